package com.milerix.aonegame;

import android.content.Context;
import android.os.Bundle;

import com.milerix.aonegame.net.AoneRequest;

/**
 * Quick-register callback of AoneGame.quickLogin: keeps the password the server
 * returned and hands the response on to AoneQuickLoginCallback, which logs the guest
 * in (or shows the error) and dismisses the loading dialog.
 */
class AoneQuickRegisterCallback implements AoneRequest.RequestCallback2 {
    private final Context context;

    AoneQuickRegisterCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(int retCode, Bundle data) {
        if (retCode == 0) {
            //快速注册返回的密码
            AoneGame.mBindPassword = data.getString("aonePassword");
        }
        new AoneQuickLoginCallback(this.context).onResponse(retCode, data);
    }
}
