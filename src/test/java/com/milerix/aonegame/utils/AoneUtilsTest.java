/*
 * Runs the account and password checks under Robolectric and compares the toast each refusal shows
 * with the app's string resource formatted the same way.
 */
package com.milerix.aonegame.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account and password input checks of the login screens. */
@RunWith(RobolectricTestRunner.class)
public class AoneUtilsTest {

    @Test
    public void inputChecksRefuseWithAToastAndPassValidInput() {
        Context context = RuntimeEnvironment.getApplication();

        assertFalse(AoneUtils.checkUserValid(context, "abc"));
        // The expected text is the length message formatted with 6 and 50; "abc" has 3 characters.
        assertEquals(string(context, "aone_user_length_error", 6, 50), ShadowToast.getTextOfLatestToast());

        assertFalse(AoneUtils.checkPasswordValid(context, ""));
        assertEquals(string(context, "aone_password_empty"), ShadowToast.getTextOfLatestToast());
        assertFalse(AoneUtils.checkPasswordValid(context, null));

        // Clears recorded toasts so the null check at the end proves the two valid inputs showed
        // none.
        ShadowToast.reset();
        assertTrue(AoneUtils.checkUserValid(context, "player1"));
        assertTrue(AoneUtils.checkPasswordValid(context, "secret1"));
        assertNull(ShadowToast.getLatestToast());
    }

    private static String string(Context context, String name, Object... args) {
        // Looks the string up by name at run time, so the test needs no R class; an unknown name
        // gives id 0 and getString then throws.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()), args);
    }
}
