/*
 * Tests sign-in through third-party accounts and checks that each one is remembered for the next
 * login. Each test drives a real login path: buttons on AoneLoginActivity,
 * AoneGame.thirdPartyLogin2, AoneGame.login with a chosen login way, or the overseas screen. Every
 * path ends in assertRemembered, which waits for the listener's success and compares it with the
 * most recent saved account. The login way is a static setting, so it is put back to "0" after
 * each test.
 */
package com.milerix.aonegame.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.model.AoneAccountInfo;
import com.milerix.aonegame.model.AoneLoginManager;
import com.milerix.plugin.AoneConfigManager;
import com.milerix.plugin.stub.StubAnalyticsService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Third-party sign-in through the user plug-ins and the server's oauth login. */
@RunWith(RobolectricTestRunner.class)
public class AoneThirdPartyLoginTest extends LoginTestBase {

    @After
    public void restoreLoginWay() {
        // Two tests set the static login way to "1" or "3", and the next test would start with
        // that value, so it is reset here.
        ReflectionHelpers.setStaticField(AoneConfigManager.class, "sLoginWay", "0");
    }

    /**
     * Waits for onLoginSucceed, then checks that the most recent saved account has the given type
     * and that displayName is the nickname kept for that account. It also checks that a drawable
     * named after the type exists, for example aone_account_google; getIdentifier returns 0 when
     * there is none.
     */
    void assertRemembered(String type) {
        awaitSucceed();
        AoneAccountInfo recent = AoneLoginManager.getRecentAccount();
        assertEquals(type, recent.getType());
        assertEquals(AoneLoginManager.getNickName(recent.getAccount()), result.succeed.getString("displayName"));
        assertNotEquals(0, game.getResources().getIdentifier("aone_account_" + type, "drawable", game.getPackageName()));
    }

    @Test
    public void loginScreenButtonsAndAutoLoginOfTheThirdPartyAccount() {
        Activity a = openLogin();
        assertEquals(str("aone_line_login"), ((Button) view(a, "button_line")).getText().toString());
        click(a, "button_google");
        assertRemembered("google");
        // A successful sign-in from the button closes the login screen.
        assertTrue(a.isFinishing());

        // remembered: the next login signs in again on the logging-in screen
        result.succeed = null;
        // The event list is cleared here, so the check below can only match the event sent by the
        // automatic sign-in.
        StubAnalyticsService.clearEvents();
        a = openLogin();
        assertRemembered("google");
        assertTrue(StubAnalyticsService.getEvents().stream().anyMatch(e -> e.name.equals("google login")));

        // then "another account" from the list: an Aone account, reported by its own name
        registered("switch01", "secret06");
        result.succeed = null;
        a = openLogin();
        // Cancelling the automatic sign-in leaves the login form on screen, and its open icon
        // shows the saved-accounts popup.
        click(a, "button_cancel");
        click(a, "imageOpen");
        shadowOf(game.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(id("textview_other_account")).performClick();
        type(a, "editText_user", "switch01");
        type(a, "editText_password", "secret06");
        click(a, "button_login");
        awaitSucceed();
        // The reported name is the typed account, not the earlier Google account's nickname.
        assertEquals("switch01", result.succeed.getString("displayName"));
    }

    @Test
    public void thirdPartyLogin2AndLoginWayOne() {
        // a game that inits with its AoneAppInfo directly
        ReflectionHelpers.setStaticField(AoneGame.class, "mInited", false);
        // Clearing the inited flag and the stored third-party login object makes AoneGame.init run
        // from scratch, as it would for a game that passes its app info directly.
        ReflectionHelpers.setStaticField(AoneGame.class, "thirdPartyLogin", null);
        AoneGame.init(game, AoneGame.getAppInfo());
        AoneGame.thirdPartyLogin2(game, result, "google");
        assertRemembered("google");

        result.succeed = null;
        // With login way "1", AoneGame.login signs in with a "line" account and does not open the
        // login screen.
        ReflectionHelpers.setStaticField(AoneConfigManager.class, "sLoginWay", "1");
        AoneGame.login(game, result);
        assertRemembered("line");
    }

    @Test
    public void overseasScreen() {
        // Login way "3" makes AoneGame.login start the overseas screen and pass the value as the
        // hasGoogle extra. The screen is then built from that same intent.
        ReflectionHelpers.setStaticField(AoneConfigManager.class, "sLoginWay", "3");
        AoneGame.login(game, result);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("3", intent.getStringExtra("hasGoogle"));
        Activity a = Robolectric.buildActivity(AoneOveaseasActivity.class, intent).setup().get();
        click(a, "button_line");
        assertRemembered("line");
        assertTrue(a.isFinishing());
    }
}
