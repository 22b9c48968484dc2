package com.milerix.plugin;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Host side of the plug-ins: the one composite that receives the game's lifecycle events
 * (AoneProxy) and the names of the pay types the IAP plug-ins announce (setIconName).
 */
public class PluginWrapper {
    private static Context sContext;
    // created here, so that lifecycle calls that come before init() find it
    private static final ActivityEventListener sActivityEventListener = new ActivityEventListener();
    private static final List<String> mPayIconNames = new ArrayList<String>();

    public static void init(Context context) {
        sContext = context;
    }

    public static ActivityEventListener getActivityEventListener() {
        return sActivityEventListener;
    }

    public static List<String> getmPayIconNames() {
        return mPayIconNames;
    }

    /** Adds a pay-type name; the IAP plug-ins are loaded again on every pay screen, so once only. */
    public static void setmPayIconName(String name) {
        if (!mPayIconNames.contains(name)) {
            mPayIconNames.add(name);
        }
    }
}
