/*
 * Base class that each payment plugin extends. AoneIapPluginManager builds subclasses through a
 * Context constructor and then calls setResultListener, configDeveloperInfo, payForProduct and the
 * getters, which default here to no-ops or empty values. Results flow back when the subclass calls
 * onResult, which forwards them to the stored listener.
 */
package com.milerix.plugin;

import android.content.Context;

import com.StringDecoder;

import java.util.Hashtable;

public class AoneInterfaceIAP
{
    public String mIconName = StringDecoder.decode("");
    protected String mSignRespData = "";
    protected String mRealPayType = "";
    protected Hashtable<String, String> mProductInfo;
    protected boolean mIsBeginPay = false;
    /**
     * getIconId dereferences this field, and nothing here assigns it. A subclass must set it
     * before icons are requested, or getIconId throws.
     */
    protected Context mContext;
    /**
     * Kept apart from mContext. Only setContext and getContext touch it.
     */
    protected Context mGameContext;
    
    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {}
    
    public void payForProduct(Hashtable<String, String> cpInfo) {}
    
    public void setDebugMode(boolean debug) {}
    
    public String getSDKVersion()
    {
        return "";
    }
    
    public String getPluginVersion()
    {
        return "";
    }
    
    public boolean canRequestProducts()
    {
        return false;
    }
    
    public void setResultListener(AoneIapResultListener resultListener)
    {
        mResultListener = resultListener;
    }
    
    public AoneIapResultListener getResultListener()
    {
        return mResultListener;
    }
    
    public void onResult(int ret, String msg)
    {
        // If no listener has been set, the result is dropped silently.
        if (mResultListener != null) {
            mResultListener.onResult(ret, msg);
        }
    }
    
    public int getIconId()
    {
        // Looks the name up among resources of the app's own package. Android returns 0 when no
        // such resource exists, which AoneIapPluginManager then logs.
        return mContext.getResources().getIdentifier(mIconName, StringDecoder.decode(""), mContext
                .getPackageName());
    }
    
    public String getProductId()
    {
        return "";
    }
    
    public String getRecipt()
    {
        return "";
    }
    
    public void setContext(Context context)
    {
        mGameContext = context;
    }
    
    public Context getContext()
    {
        return mGameContext;
    }
    
    public ActivityEventListener getActivityEventListener()
    {
        return null;
    }
    
    public Hashtable<String, Object> getPayInfoStart()
    {
        return null;
    }
    
    public String getSignReqData()
    {
        return "";
    }
    
    public void setSignRespData(String respData)
    {
        mSignRespData = respData;
    }
    
    public void setPayProductInfo(Hashtable<String, String> productInfo)
    {
        mProductInfo = productInfo;
    }
    
    public void setRealPayType(String payType)
    {
        mRealPayType = payType;
    }
    
    public void setIconName(String name)
    {
        // Hands the name to PluginWrapper and leaves mIconName unchanged, so getIconId keeps using
        // the field's current value.
        PluginWrapper.setmPayIconName(name);
    }
    
    public boolean isBeginPay()
    {
        return mIsBeginPay;
    }
    
    private AoneIapResultListener mResultListener;
}
