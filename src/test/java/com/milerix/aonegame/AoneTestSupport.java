package com.milerix.aonegame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.milerix.aonegame.server.AoneServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Shared by the tests: the platform server stand-in on loopback, and waiting for the SDK's request threads. */
public final class AoneTestSupport {
    private static AoneServer sServer;

    /** The server stand-in, started once per test JVM; the SDK's socket points at it. */
    public static AoneServer server() {
        if (sServer == null) {
            sServer = AoneServer.start(0);
        }
        AoneGame.setApiHost(sServer.getHost());
        return sServer;
    }

    /** Runs the main looper (where request results are posted) until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A game activity with the SDK initialised from its shipped settings and the channel config received. */
    public static Activity initedGame() {
        server();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AoneGame.init(game);
        await(AoneGame::isChannelInited);
        return game;
    }
}
