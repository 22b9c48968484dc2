package com.milerix.aonegame;

import android.content.Context;

import com.milerix.plugin.AoneQueryPayKeeper;

/**
 * 查询支付结果: keeps the context and opens the store of an interrupted payment
 * (AoneQueryPayKeeper). It runs before AoneGame.init, so it makes no network call.
 */
public class AoneQueryPayResult {

    private static AoneQueryPayResult mInstance;
    private Context mContext;

    public static synchronized AoneQueryPayResult getInstance() {
        if (mInstance == null) {
            mInstance = new AoneQueryPayResult();
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
        AoneQueryPayKeeper.initPay(context);
        AoneQueryPayKeeper.initLogin(context);
    }

}
