/*
 * Shows the overseas login chooser. On create it reveals and labels one button for each user SDK
 * name from AoneConfigManager, found by resource name, and wires a guest button. Clicks go to
 * AoneGame.quickLogin or AoneGame.thirdPartyLogin2 with the game's shared login listener, and the
 * back key reports a cancel to that listener. Activity results are forwarded to AonePluginManager,
 * so SDK login screens opened from here can deliver their results.
 */
package com.milerix.aonegame.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.utils.AoneUiUtils;
import com.milerix.aonegame.utils.AoneUtils;
import com.milerix.plugin.AoneConfigManager;
import com.milerix.plugin.AonePluginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 海外登录界面 (overseas login chooser, started by AoneGame.login for loginWay "3", "4", "5", "7"):
 * one button per configured user sdk and a guest (quick login) button.
 * AoneThirdPartyLogin and AoneGame.onQuickLoginSuccess finish it after a successful login.
 */
public class AoneOveaseasActivity extends Activity implements View.OnClickListener {

    public static String TAG = "AoneOveaseasActivity";
    private Context mContext;
    private List<String> loginSdkNames = new ArrayList<String>();// 第三方登录名称列表
    private View mButtonQuickLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AoneUtils.setLang(mContext, AoneGame.getLang());
        setContentView(AoneUiUtils.getResLayoutId(mContext, "aone_overseas_login"));

        // Replaces the initial empty list; onClick matches against this same list, so a name not
        // in it never starts a login.
        loginSdkNames = AoneConfigManager.getUserSdkNames();
        Log.d(TAG, "loginSdkNames:" + loginSdkNames);
        for (String sdkName : loginSdkNames) {
            // Button and label are looked up by name, so an sdk name needs a view id "button_"
            // plus the name and a string "aone_" plus the name plus "_login" in the resources.
            View loginSdkButton = findViewById(AoneUiUtils.getResId(mContext, "button_" + sdkName));
            loginSdkButton.setVisibility(View.VISIBLE);
            loginSdkButton.setOnClickListener(this);
            ((Button) loginSdkButton).setText(AoneUiUtils.getResString(mContext, "aone_" + sdkName + "_login"));
        }

        mButtonQuickLogin = findViewById(AoneUiUtils.getResId(mContext, "button_quickLogin"));
        mButtonQuickLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 游客登录
        if (v.getId() == AoneUiUtils.getResId(mContext, "button_quickLogin")) {
            AoneGame.quickLogin(this, AoneGame.getLoginListener());
            return;
        }
        // 第三方登录
        for (String sdkName : loginSdkNames) {
            if (v.getId() == AoneUiUtils.getResId(mContext, "button_" + sdkName)) {
                // Only third-party logins are debounced; a rapid second tap is ignored but still
                // ends the loop.
                if (!AoneUiUtils.isFastDoubleClick()) {
                    Log.d(TAG, "sdkName:" + sdkName);
                    AoneGame.thirdPartyLogin2(this, AoneGame.getLoginListener(), sdkName);
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        AoneGame.getLoginListener().onLoginCanceled();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult, resultCode:" + resultCode);
        // Third-party SDK login flows started from this activity return here, so their results
        // reach the plugin manager before the default handling.
        AonePluginManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
