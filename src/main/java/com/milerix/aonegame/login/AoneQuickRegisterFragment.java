/*
 * Shows the account and password produced by quick registration and logs in with them. onCreate
 * marks login state 5, onViewCreated fills the inherited mUser and mPassword from
 * AoneQuickRegisterUtils, and the enter-game button sends those values to login2. On success the
 * account is saved, the session recorded, analytics sent and the hosting activity finished; on
 * failure the network error is shown and the button is enabled again.
 */
package com.milerix.aonegame.login;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milerix.aonegame.AoneConstants;
import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.model.AoneLoginManager;
import com.milerix.aonegame.net.AoneRequest;
import com.milerix.aonegame.utils.AoneQuickRegisterUtils;
import com.milerix.aonegame.utils.AoneUiUtils;
import com.milerix.aonegame.utils.AoneUtils;

import java.util.Map;

/**
 * 快速注册结果界面 (fragment state 5 of AoneLoginActivity): shows the account and password the
 * server generated in AoneLoginFragment.quickRegister(), and logs in with them on "enter game".
 */
public class AoneQuickRegisterFragment extends InputUserFragment implements View.OnClickListener {
    public static String TAG = "AoneQuickRegisterFragment";
    private TextView mTextAccount, mTextPassword;
    private View mButtonEnterGame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AoneUiUtils.setLoginState(5);
        AoneUtils.setLang(mContext, AoneGame.getLang());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(getResLayoutId("aone_quick_register"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextAccount = (TextView) view.findViewById(getResId("textview_account"));
        mTextPassword = (TextView) view.findViewById(getResId("textview_password"));
        mButtonEnterGame = view.findViewById(getResId("button_enter_game"));

        // The values stay in fields because enterGame sends them in the login request and
        // onLoginSuccess saves them as the account.
        Map<String, String> infos = AoneQuickRegisterUtils.getQAccountInfo();
        mUser = infos.get("account");
        mPassword = infos.get("password");
        mTextAccount.setText(mUser);
        mTextPassword.setText(mPassword);
        mButtonEnterGame.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getResId("button_enter_game")) {
            // Disabled before the request so repeated taps cannot send several logins; only the
            // failure branch enables it again, since success finishes the activity.
            AoneUiUtils.isViewCanClick(mButtonEnterGame, false);
            enterGame();
        }
    }

    private void enterGame() {
        AoneUiUtils.showLoading(mContext);
        AoneRequest.create().login2(mUser, mPassword, new AoneRequest.RequestCallback2() {

            @Override
            public void onResponse(int retCode, Bundle data) {
                Log.d(TAG, "receive code:" + retCode);
                if (retCode != 0) {
                    AoneUiUtils.showNetError(mContext, retCode);
                    AoneUiUtils.isViewCanClick(mButtonEnterGame, true);
                } else {
                    // Marks the session as a plain Aone login before the success steps run.
                    AoneGame.setLoginType(AoneConstants.LOGINTYPE_AONE);
                    onLoginSuccess(data.getString("userId"), data.getString("token"));
                }
                // Runs on both branches, so the loading dialog opened in enterGame is closed
                // whether the login succeeded or not.
                AoneUiUtils.dismissLoading(mContext);
            }
        });
    }

    // same as AoneRegistFragment.onRegistSuccess; isCreateAccount(true) was set by quickRegister()
    private void onLoginSuccess(String userId, String token) {
        // Saves the shown credentials under the plain Aone type, then records the user and
        // session, sends the login analytics event and shows the welcome message.
        AoneLoginManager.saveAccount(mUser, mPassword, AoneConstants.LOGINTYPE_AONE);
        AoneLoginManager.setUserAccount(mUser);
        AoneLoginManager.onLoginSuccess(mContext, userId, token);
        AoneGame.analytics("login", getLoginUId(userId));
        AoneUiUtils.showLoginSuccess(mContext, mUser);
        ((Activity) mContext).finish();
    }
}
