package com.milerix.plugin.stub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.milerix.plugin.AoneInterfaceUser;
import com.milerix.plugin.AoneLoginResultListener;

import java.util.UUID;

/**
 * Stand-in for an outside sign-in SDK (the LINE / Google sign-in adapters that the config names
 * as user plug-ins). There is no account service behind it: login() always succeeds, with a uid
 * derived from the app and the device (the same on every login) and a session token made from
 * that uid, a login counter and the time (different on every login). The result is posted to
 * the main thread, as a real SDK reports it.
 */
public class StubSignInService extends AoneInterfaceUser {
    private static final String TAG = "StubSignInService";
    private static int sLoginCount = 0;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mUId = "";
    private String mSessionId = "";
    private String mUserName = "";
    private boolean mLogined = false;

    public StubSignInService(Context context) {
        mContext = context;
    }

    @Override
    public void login() {
        sLoginCount++;
        String device = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String seed = mContext.getPackageName() + "/" + device;
        mUId = UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "").substring(0, 16);
        mSessionId = mUId + "-" + sLoginCount + "-" + System.currentTimeMillis();
        mUserName = "user_" + mUId.substring(0, 6);
        mLogined = true;
        Log.d(TAG, "login uid=" + mUId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onResult(AoneLoginResultListener.ACTION_RET_LOGIN_SUCCEED, "login success");
            }
        });
    }

    @Override
    public void logout() {
        mUId = "";
        mSessionId = "";
        mUserName = "";
        mLogined = false;
    }

    @Override
    public boolean isLogined() {
        return mLogined;
    }

    @Override
    public String getUId() {
        return mUId;
    }

    @Override
    public String getSessionID() {
        return mSessionId;
    }

    @Override
    public String getUserName() {
        return mUserName;
    }
}
