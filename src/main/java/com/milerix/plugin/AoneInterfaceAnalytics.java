/*
 * Base class for analytics plugins. Every method here does nothing, and every String getter
 * returns an empty string. A subclass therefore overrides only what its SDK supports, and callers
 * can invoke the rest without checks.
 */
package com.milerix.plugin;

import android.content.Context;

import java.util.Hashtable;

public class AoneInterfaceAnalytics
{
    protected Context mContext;
    /**
     * An instance constant, not static, so it is read through a plugin object. The share base
     * class uses 4 for the same field.
     */
    public final int PluginType = 2;
    
    public void configDeveloperInfo() {}
    
    public void startSession(String gameKey) {}
    
    public void stopSession() {}
    
    public void setSessionContinueMillis(int milliseconds) {}
    
    public void setCaptureUncaughtException(boolean enabled) {}
    
    public void setDebugMode(boolean enabled) {}
    
    public void logError(String errorId, String message) {}
    
    public void logEvent(String eventId) {}
    
    public void logEvent(String eventId, Hashtable<String, Object> paramMap) {}
    
    public void logTimedEventBegin(String eventId) {}
    
    public void logTimedEventEnd(String eventId) {}
    
    public void logTimedKVEventBegin(String event_id, Hashtable<String, String> paramMap) {}
    
    public void logTimedKVEventEnd(String event_id) {}
    
    public String getSDKVersion()
    {
        return "";
    }
    
    public String getPluginVersion()
    {
        return "";
    }
    
    public void logPageStart(String pageName) {}
    
    public void logPageEnd(String pageName) {}
    
    public String getConfigParams(String key)
    {
        return "";
    }
}
