package com.milerix.plugin.stub;

import android.content.Context;

/**
 * Stand-in for the ipaynow aggregate pay SDK (the "ipaynow" IAP plug-in of the config), which
 * the in-SDK aggregate cashier (payWay "0") pays through. It pays like StubBillingService, has
 * an icon of its own for the pay-type chooser, and announces the cashier's pay type
 * aone_aggregate_ipaynow_wechat.
 */
public class StubIpaynowService extends StubBillingService {

    public StubIpaynowService(Context context) {
        super(context, "android:drawable/ic_menu_add");
        setIconName("aone_aggregate_ipaynow_wechat");
    }
}
