/*
 * Static forwarders that a host Activity calls from its matching lifecycle callbacks. Each passes
 * the event unchanged to the listener that PluginWrapper holds, so plugins see the Activity's
 * lifecycle. Every call dereferences that listener directly, so it must be non-null before the
 * first forwarded callback, or a NullPointerException follows.
 */
package com.milerix.plugin;

import android.content.Intent;
import android.os.Bundle;

public class AoneProxy
{
    public static void onCreate(Bundle savedInstanceState)
    {
        PluginWrapper.getActivityEventListener().onActivityCreate(savedInstanceState);
    }
    
    public static void onStart()
    {
        PluginWrapper.getActivityEventListener().onActivityStart();
    }
    
    public static void onResume()
    {
        PluginWrapper.getActivityEventListener().onActivityResume();
    }
    
    public static void onRestart()
    {
        PluginWrapper.getActivityEventListener().onActivityRestart();
    }
    
    public static void onPause()
    {
        PluginWrapper.getActivityEventListener().onActivityPause();
    }
    
    public static void onStop()
    {
        PluginWrapper.getActivityEventListener().onActivityStop();
    }
    
    public static void onDestroy()
    {
        PluginWrapper.getActivityEventListener().onActivityDestroy();
    }
    
    public static void onSaveInstanceState(Bundle outState)
    {
        PluginWrapper.getActivityEventListener().onSaveInstanceState(outState);
    }
    
    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // AoneIapPluginManager.onActivityResult forwards to the same listener, so a host should
        // route each result through only one of them.
        PluginWrapper.getActivityEventListener().onActivityResult(requestCode, resultCode, data);
    }
    
    public static void onNewIntent(Intent intent)
    {
        PluginWrapper.getActivityEventListener().onNewIntent(intent);
    }
}
