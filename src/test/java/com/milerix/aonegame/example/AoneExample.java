package com.milerix.aonegame.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.server.AoneServer;

import org.cocos2dx.plugin.UserWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the example under Robolectric (the Android host here): `mvn -B test -Dtest=AoneExample`.
 * The platform server stand-in runs on loopback and the SDK's API host points at it; the game
 * Activity starts, and this prints what the host was told and which SDK screen opened.
 * Not part of the test suite (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class AoneExample {

    @Test
    public void start() throws Exception {
        AoneServer server = AoneServer.start(0);
        AoneGame.setApiHost(server.getHost());

        ActivityController<AoneExampleGame> game = Robolectric.buildActivity(AoneExampleGame.class).setup();
        Intent opened = null;
        long end = System.currentTimeMillis() + 10000;
        while ((opened == null || !AoneGame.isChannelInited()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (opened == null) {
                opened = shadowOf(game.get()).getNextStartedActivity();
            }
            Thread.sleep(5);
        }
        if (opened != null) {
            // the screen comes up as Android would start it
            Class<? extends Activity> screen = Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(screen, opened).setup();
        }
        game.pause().stop().destroy();
        server.stop();

        System.out.println();
        System.out.println("=== Aone example: what the host was told ===");
        for (UserWrapper.ActionResult result : UserWrapper.results) {
            System.out.println("onActionResult " + result.code + " \"" + result.msg + "\"");
        }
        System.out.println("SDK screen opened: " + (opened == null ? "none" : opened.getComponent().getClassName()));
    }
}
