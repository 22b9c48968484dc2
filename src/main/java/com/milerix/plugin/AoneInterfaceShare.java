/*
 * Base class for share plugins, whose methods default to no-ops or empty strings. A subclass
 * implements share and reports back through onResult, which forwards to the stored listener when
 * one is set. The cpInfo table for a share can be stored and fetched with setShareCpInfo and
 * getShareCpInfo.
 */
package com.milerix.plugin;

import android.content.Context;
import android.content.Intent;

import java.util.Hashtable;

public class AoneInterfaceShare
{
    public final int PluginType = 4;
    protected Context mContext;
    protected AoneShareResultListener mResultListener;
    protected Hashtable<String, String> mShareCpInfo;
    
    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {}
    
    /**
     * The listener passed here is separate from mResultListener. onResult uses only the field, so
     * this listener is reached only if it is stored there first.
     */
    public void share(Hashtable<String, String> cpInfo, AoneShareResultListener listener) {}
    
    public void setDebugMode(boolean debug) {}
    
    public String getSDKVersion()
    {
        return "";
    }
    
    public String getPluginVersion()
    {
        return "";
    }
    
    public void setResultListener(AoneShareResultListener resultListener)
    {
        mResultListener = resultListener;
    }
    
    public AoneShareResultListener getResultListener()
    {
        return mResultListener;
    }
    
    public void onResult(int ret, String msg)
    {
        // Only the generic onResult callback fires from here; onSuccessed, onFailed and onCanceled
        // are never called by this class.
        if (mResultListener != null) {
            mResultListener.onResult(ret, msg);
        }
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    
    public void setShareCpInfo(Hashtable<String, String> mShareCpInfo)
    {
        this.mShareCpInfo = mShareCpInfo;
    }
    
    public Hashtable<String, String> getShareCpInfo()
    {
        return mShareCpInfo;
    }
}
