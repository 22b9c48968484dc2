package com.milerix.aonegame;

import android.os.Bundle;

/**
 * 支付结果监听器 (the game implements it).
 */
public interface AonePayListener {

    void onPaySucceed(Bundle bundle);

    void onPayFailed(AoneErrorInfo errorInfo);

    void onPayCanceled();

}
