/*
 * Handles the server reply to a quick-login request, using the context given at creation. On code
 * 0 it stores the returned account and passes userId and token to AoneGame.onQuickLoginSuccess; on
 * any other code it shows a network error. The loading dialog is closed either way.
 */
package com.milerix.aonegame;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.milerix.aonegame.net.AoneRequest;
import com.milerix.aonegame.utils.AoneUiUtils;

class AoneQuickLoginCallback implements AoneRequest.RequestCallback2 {
    private final Context context;

    AoneQuickLoginCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(int retCode, Bundle data) {
        Log.d("AoneGame", "receive code:" + retCode);
        if(retCode != 0) {
            AoneUiUtils.showNetError(this.context, retCode);
        } else {
            //快速登录返回的账号
            AoneGame.mBindAccount = data.getString("aoneAccount");
            // The account is stored in AoneGame before onQuickLoginSuccess runs, because that
            // method reads it as the saved account name.
            Log.d("AoneGame", "quick login aone account:" + AoneGame.mBindAccount);

            Log.d("AoneGame", "quick login aone userId:" + data.getString("userId"));
            AoneGame.onQuickLoginSuccess(
                    this.context,
                    data.getString("userId"),
                    data.getString("token"),
                    AoneConstants.LOGINTYPE_AONE
            );
        }
        //取消等待dialog
        AoneUiUtils.dismissLoading(this.context);
    }
}
