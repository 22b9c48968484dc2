/*
 * Holds what the login tests share: the inited game activity, a listener that records the login
 * result, and helpers that find views by resource name. setUp empties the saved-accounts store and
 * resets toasts and the click guard, so no test sees another test's accounts or clicks. The
 * helpers idle the main looper after each action, so work posted by a click or a new screen has
 * run before the next assertion.
 */
package com.milerix.aonegame.login;

import static com.milerix.aonegame.AoneTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.view.View;

import com.milerix.aonegame.AoneErrorInfo;
import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.AoneLoginListener;
import com.milerix.aonegame.AoneTestSupport;
import com.milerix.aonegame.model.AoneKeeper;
import com.milerix.aonegame.model.AoneLoginManager;
import com.milerix.aonegame.net.AoneRequest;
import com.milerix.aonegame.utils.AoneUiUtils;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** What the login job tests share: the inited game, its listener, and the screens' views by name. */
abstract class LoginTestBase {
    /**
     * Static so that the static helpers can resolve resource ids and strings. It is replaced in
     * every setUp.
     */
    static Activity game;
    /**
     * A new Result for each test instance, so a test starts with no answer recorded.
     */
    final Result result = new Result();

    /**
     * Records the last login answer. A test clears succeed before it starts another login, so that
     * awaitSucceed waits for the new answer.
     */
    static class Result implements AoneLoginListener {
        Bundle succeed;
        AoneErrorInfo failed;
        boolean canceled;

        public void onLoginSucceed(Bundle b) { succeed = b; }
        public void onLoginFailed(AoneErrorInfo e) { failed = e; }
        public void onLoginCanceled() { canceled = true; }
    }

    @Before
    public void setUp() {
        game = AoneTestSupport.initedGame();
        AoneLoginManager.init(game);
        // Removes the account at index 0 until the count reaches 0. Saved accounts persist in the
        // static keeper between tests.
        while (AoneKeeper.getAccountCount() > 0) {
            AoneKeeper.removeAccount(0);
        }
        ShadowToast.reset();
        // the double-click guard keeps the last click time of the previous test, whose clock was reset
        ReflectionHelpers.setStaticField(AoneUiUtils.class, "mClicked", false);
    }

    /** AoneGame.login from the game, and the login screen it starts. */
    Activity openLogin() {
        AoneGame.login(game, result);
        // Takes the intent that login started and checks it names the login screen, then builds
        // that screen with Robolectric, since Robolectric does not launch it.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(AoneLoginActivity.class.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(AoneLoginActivity.class, intent).setup().get();
        // Runs the work the screen posted while starting, such as an automatic sign-in.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Waits for onLoginSucceed, letting delayed posts (the logging-in screen's pause) run. */
    void awaitSucceed() {
        await(() -> {
            // Each poll moves the looper clock forward by 500 ms. Posts delayed by that much or
            // less therefore run before the result is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return result.succeed != null;
        });
    }

    /** An account the server knows. */
    static void registered(String name, String password) {
        final boolean[] done = {false};
        // Registers through the real request path. The one-element array lets the callback lambda
        // set the flag, and await polls it until the server has answered.
        AoneRequest.create().regist2(name, password, (code, data) -> done[0] = true);
        await(() -> done[0]);
    }

    static int id(String name) {
        // Returns 0 when the app has no id of that name. findViewById then finds nothing, and the
        // helpers fail when they use the view.
        return game.getResources().getIdentifier(name, "id", game.getPackageName());
    }

    static View view(Activity a, String name) {
        return a.findViewById(id(name));
    }

    static void click(Activity a, String name) {
        view(a, name).performClick();
        // Idling runs whatever the click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, String name, String text) {
        ((EditText) view(a, name)).setText(text);
    }

    static String text(Activity a, String name) {
        return ((TextView) view(a, name)).getText().toString();
    }

    static String str(String name, Object... args) {
        // Formats the string resource of that name with the given args, the same way the screens
        // do.
        return game.getString(game.getResources().getIdentifier(name, "string", game.getPackageName()), args);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
