package com.milerix.plugin.stub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.milerix.plugin.AoneIapResultListener;
import com.milerix.plugin.AoneInterfaceIAP;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Hashtable;
import java.util.UUID;

/**
 * Stand-in for an outside billing SDK (Google Play billing, the "googleplay" IAP plug-in of the
 * config). Nothing is charged: payForProduct answers PAYRESULT_FAIL ("not paid") unless a test
 * has called setWillPay(true); then it answers PAYRESULT_SUCCESS with the product id and a
 * receipt made from the product info it was given and a purchase token of its own, so that no
 * two purchases have the same receipt. Results are posted to the main thread, as a real SDK
 * reports them. The icon is a framework drawable, named in full because the plug-in interface
 * looks icons up without a resource type.
 */
public class StubBillingService extends AoneInterfaceIAP {
    private static final String TAG = "StubBillingService";
    private static boolean sWillPay = false;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mProductId = "";
    private String mReceipt = "";

    public StubBillingService(Context context) {
        this(context, "android:drawable/ic_menu_send");
    }

    protected StubBillingService(Context context, String iconName) {
        mContext = context;
        mIconName = iconName;
    }

    /** Test hook: whether the following payments succeed (true) or are not paid (false). */
    public static void setWillPay(boolean willPay) {
        sWillPay = willPay;
    }

    @Override
    public void payForProduct(Hashtable<String, String> info) {
        Log.d(TAG, "payForProduct " + info);
        mProductId = "";
        mReceipt = "";
        final int code;
        final String msg;
        if (sWillPay) {
            JSONObject purchase = new JSONObject();
            try {
                purchase.put("productId", info.get("id"));
                purchase.put("order", info.get("order"));
                purchase.put("price", info.get("price"));
                purchase.put("currency", info.get("currency"));
                purchase.put("name", info.get("name"));
                purchase.put("purchaseToken", UUID.randomUUID().toString()); // one per purchase
                mProductId = info.get("id");
                mReceipt = new JSONObject().put("purchase", purchase).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            code = AoneIapResultListener.PAYRESULT_SUCCESS;
            msg = "pay success" + purchase.toString();
        } else {
            code = AoneIapResultListener.PAYRESULT_FAIL;
            msg = "pay failed";
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onResult(code, msg);
            }
        });
    }

    @Override
    public String getProductId() {
        return mProductId;
    }

    @Override
    public String getRecipt() {
        return mReceipt;
    }
}
