package com.milerix.plugin.stub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.milerix.plugin.AoneInterfaceShare;
import com.milerix.plugin.AoneShareResultListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Stand-in for an outside share SDK (the Facebook share adapter, plug-in "fbshare" of the
 * config). It posts nothing anywhere: share() keeps what it was given (getShared()) and reports
 * success to the listener on the main thread.
 */
public class StubShareService extends AoneInterfaceShare {
    private static final String TAG = "StubShareService";
    private static final List<Hashtable<String, String>> sShared = new ArrayList<Hashtable<String, String>>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public StubShareService(Context context) {
        mContext = context;
    }

    /** What share() was given, oldest first. */
    public static List<Hashtable<String, String>> getShared() {
        return new ArrayList<Hashtable<String, String>>(sShared);
    }

    public static void clearShared() {
        sShared.clear();
    }

    @Override
    public void share(Hashtable<String, String> cpInfo, final AoneShareResultListener listener) {
        Log.d(TAG, "share " + cpInfo);
        sShared.add(cpInfo);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccessed();
            }
        });
    }
}
