package com.milerix.plugin;

import android.content.Context;
import android.content.SharedPreferences;

import com.StringDecoder;

public class AoneQueryPayKeeper
{
    private static final String TAG = StringDecoder.decode("");
    private static final String PRODUCTID = StringDecoder.decode("");
    private static final String MINNERORDER = StringDecoder.decode("");
    private static final String MPAYSDKNAME = StringDecoder.decode("");
    private static final String MCPORDER = StringDecoder.decode("");
    private static final String RECEIPT = StringDecoder.decode("");
    private static String QUERY_PAY = StringDecoder.decode("");
    private static SharedPreferences pay_sp;
    private static SharedPreferences.Editor pay_editor;
    private static SharedPreferences login_sp;
    private static SharedPreferences.Editor login_editor;
    
    public static void initPay(Context context)
    {
        pay_sp = context.getSharedPreferences(QUERY_PAY, Context.MODE_PRIVATE);
        pay_editor = pay_sp.edit();
    }
    
    public static void initLogin(Context context)
    {
        login_sp = context.getSharedPreferences(QUERY_PAY, Context.MODE_PRIVATE);
        login_editor = login_sp.edit();
    }
    
    public static boolean savePayInfo(String productId, String innerOrder, String paySdkName, String cpOrder)
    {
        System.out.println(StringDecoder.decode("") + productId);
        System.out.println(StringDecoder.decode("") + innerOrder);
        System.out.println(StringDecoder.decode("") + paySdkName);
        System.out.println(StringDecoder.decode("") + cpOrder);
        pay_editor.putString(PRODUCTID, productId);
        pay_editor.putString(MINNERORDER, innerOrder);
        pay_editor.putString(MPAYSDKNAME, paySdkName);
        pay_editor.putString(MCPORDER, cpOrder);
        return pay_editor.commit();
    }
    
    public static boolean saveReceipt(String receipt)
    {
        login_editor.putString(RECEIPT, receipt);
        return login_editor.commit();
    }
    
    public static String getProductId()
    {
        return login_sp.getString(PRODUCTID, "");
    }
    
    public static String getInnerOrder()
    {
        return login_sp.getString(MINNERORDER, "");
    }
    
    public static String getPaySdkName()
    {
        return login_sp.getString(MPAYSDKNAME, "");
    }
    
    public static String getCpOrder()
    {
        return login_sp.getString(MCPORDER, "");
    }
    
    public static String getReceipt()
    {
        return login_sp.getString(RECEIPT, "");
    }
    
    public static boolean removePayInfo()
    {
        System.out.println(StringDecoder.decode(""));
        System.out.println(pay_editor);
        login_editor.remove(PRODUCTID);
        login_editor.remove(MINNERORDER);
        login_editor.remove(MCPORDER);
        login_editor.remove(MPAYSDKNAME);
        login_editor.remove(RECEIPT);
        login_editor.clear();
        return login_editor.commit();
    }
}
