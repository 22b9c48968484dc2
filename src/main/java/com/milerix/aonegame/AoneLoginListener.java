package com.milerix.aonegame;

import android.os.Bundle;

/**
 * 登录结果监听器 (the game implements it).
 * On success the bundle may be null; otherwise it holds displayName, pictureUrl and isCreateAccount.
 */
public interface AoneLoginListener {

    void onLoginSucceed(Bundle bundle);

    void onLoginFailed(AoneErrorInfo errorInfo);

    void onLoginCanceled();

}
