/*
 * init copies the width and height in pixels and the density from the activity's display metrics
 * into static fields, overwriting them on each call.
 */
package com.milerix.aonegame.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Keeps the screen metrics of the login activity.
 */
public class AoneScreenUtils {
    private static int mScreenWidth;
    private static int mScreenHeight;
    private static float mDensity;

    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mDensity = metrics.density;
    }
}
