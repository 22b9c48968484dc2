package org.cocos2dx.plugin;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for cocos2d-x plugin-x's PluginWrapper (the host side that runs plug-in
 * code on the game's thread and forwards the activity lifecycle); not served by any
 * package registry. Only the members UserAonegame calls.
 */
public class PluginWrapper {
    private static final ActivityEventListener sActivityEventListener = new ActivityEventListener();

    public static ActivityEventListener getActivityEventListener() {
        return sActivityEventListener;
    }

    /** Runs the task on the main thread (posted to the main Looper). */
    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
