/*
 * Persists a single pending payment record in SharedPreferences so it can be read back later.
 * savePayInfo writes the product id, inner order, SDK name and CP order; saveReceipt adds a
 * receipt; the getters read them back; and removePayInfo empties the store. initPay and initLogin
 * open the same preferences file name, each keeping its own static handle and editor. initPay must
 * run before savePayInfo, and initLogin before saveReceipt, the getters and removePayInfo, or the
 * null handle throws.
 */
package com.milerix.plugin;

import android.content.Context;
import android.content.SharedPreferences;

import com.StringDecoder;

public class AoneQueryPayKeeper
{
    private static final String TAG = StringDecoder.decode("");
    private static final String PRODUCT_ID = StringDecoder.decode("");
    private static final String INNER_ORDER = StringDecoder.decode("");
    private static final String PAY_SDK_NAME = StringDecoder.decode("");
    private static final String CP_ORDER = StringDecoder.decode("");
    private static final String RECEIPT = StringDecoder.decode("");
    private static String QUERY_PAY = StringDecoder.decode("");
    private static SharedPreferences pay_sp;
    private static SharedPreferences.Editor pay_editor;
    private static SharedPreferences login_sp;
    private static SharedPreferences.Editor login_editor;
    
    public static void initPay(Context context)
    {
        // MODE_PRIVATE limits the file to this app.
        pay_sp = context.getSharedPreferences(QUERY_PAY, Context.MODE_PRIVATE);
        pay_editor = pay_sp.edit();
    }
    
    public static void initLogin(Context context)
    {
        login_sp = context.getSharedPreferences(QUERY_PAY, Context.MODE_PRIVATE);
        login_editor = login_sp.edit();
    }
    
    /**
     * Each call overwrites the one stored record. There is a single slot, not a queue, so a second
     * payment saved before removal replaces the first.
     */
    public static boolean savePayInfo(String productId, String innerOrder, String paySdkName, String cpOrder)
    {
        System.out.println(StringDecoder.decode("") + productId);
        System.out.println(StringDecoder.decode("") + innerOrder);
        System.out.println(StringDecoder.decode("") + paySdkName);
        System.out.println(StringDecoder.decode("") + cpOrder);
        pay_editor.putString(PRODUCT_ID, productId);
        pay_editor.putString(INNER_ORDER, innerOrder);
        pay_editor.putString(PAY_SDK_NAME, paySdkName);
        pay_editor.putString(CP_ORDER, cpOrder);
        // commit writes synchronously and returns false if the write fails.
        return pay_editor.commit();
    }
    
    public static boolean saveReceipt(String receipt)
    {
        login_editor.putString(RECEIPT, receipt);
        return login_editor.commit();
    }
    
    public static String getProductId()
    {
        // A missing key reads as the supplied default "", so callers never get null for an absent
        // value.
        return login_sp.getString(PRODUCT_ID, "");
    }
    
    public static String getInnerOrder()
    {
        return login_sp.getString(INNER_ORDER, "");
    }
    
    public static String getPaySdkName()
    {
        return login_sp.getString(PAY_SDK_NAME, "");
    }
    
    public static String getCpOrder()
    {
        return login_sp.getString(CP_ORDER, "");
    }
    
    public static String getReceipt()
    {
        return login_sp.getString(RECEIPT, "");
    }
    
    public static boolean removePayInfo()
    {
        System.out.println(StringDecoder.decode(""));
        System.out.println(pay_editor);
        login_editor.remove(PRODUCT_ID);
        login_editor.remove(INNER_ORDER);
        login_editor.remove(CP_ORDER);
        login_editor.remove(PAY_SDK_NAME);
        login_editor.remove(RECEIPT);
        // clear removes every key in the file when committed, including any key not named above.
        login_editor.clear();
        return login_editor.commit();
    }
}
