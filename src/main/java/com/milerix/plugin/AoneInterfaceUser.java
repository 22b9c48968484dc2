/*
 * Base class for login plugins. AoneIapPluginManager loads and indexes them, sets the result
 * listener and developer info, and later calls login, getUId and getSessionID. Every SDK call here
 * is a no-op or returns an empty string, null or false, so a subclass overrides what its SDK
 * offers. There are two separate callbacks: login results go through onResult and pay-query
 * results through onQueryResult, and each forwards only when its listener is set.
 */
package com.milerix.plugin;

import android.content.Context;

import com.StringDecoder;

import java.util.Hashtable;

public class AoneInterfaceUser
{
    private AoneLoginResultListener mResultListener;
    private AoneIapQueryResultListener mQueryResultListener;
    public String mIconName = StringDecoder.decode("");
    /**
     * getIconId dereferences this field, and nothing here assigns it. A subclass must set it
     * before icon ids are read.
     */
    protected Context mContext;
    
    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {}
    
    public void login() {}
    
    public void logout() {}
    
    public boolean isLogined()
    {
        // Defaults to false, so a plugin that does not override it reports being logged out.
        return false;
    }
    
    public String getSessionID()
    {
        return "";
    }
    
    public String getUId()
    {
        return "";
    }
    
    public String getUserName()
    {
        return "";
    }
    
    public String getPictureUrl()
    {
        return "";
    }
    
    public void setDebugMode(boolean debug) {}
    
    public String getSDKVersion()
    {
        return "";
    }
    
    public String getPluginVersion()
    {
        return "";
    }
    
    public Object getAccessToken()
    {
        return null;
    }
    
    public Object getFacebookObj()
    {
        return null;
    }
    
    public void setResultListener(AoneLoginResultListener resultListener)
    {
        mResultListener = resultListener;
    }
    
    public AoneLoginResultListener getResultListener()
    {
        return mResultListener;
    }
    
    public void onResult(int ret, String msg)
    {
        if (mResultListener != null) {
            mResultListener.onResult(ret, msg);
        }
    }
    
    public void setQueryResultListener(AoneIapQueryResultListener resultListener)
    {
        mQueryResultListener = resultListener;
    }
    
    public AoneIapQueryResultListener getQueryResultListener()
    {
        return mQueryResultListener;
    }
    
    public void onQueryResult(int ret, String msg)
    {
        // Query results are dropped if setQueryResultListener was never called, independently of
        // the login listener.
        if (mQueryResultListener != null) {
            mQueryResultListener.onQueryResult(ret, msg);
        }
    }
    
    public int getIconId()
    {
        return mContext.getResources().getIdentifier(mIconName, StringDecoder.decode(""), mContext
                .getPackageName());
    }
    
    public ActivityEventListener getActivityEventListener()
    {
        return null;
    }
    
    public void saveSession(String msg) {}
    
    public String getRefreshToken()
    {
        return "";
    }
    
    public Hashtable<String, String> toRefreshAccessToken(String refreshToken)
    {
        // A null return means no refreshed token, so callers that reach the base method must
        // handle null.
        return null;
    }
    
    public boolean isTokenInvalid(String accessToken)
    {
        return false;
    }
}
