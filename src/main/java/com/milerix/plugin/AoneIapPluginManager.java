/*
 * Holds the process-wide set of login and in-app-purchase plugins. init stores the Context, sets
 * up PluginWrapper and AoneConfigManager, then builds one object per configured SDK name by
 * reflection. User plugins go into an ordered list that login(index) and getUserIconIds index
 * into. IAP plugins go both into a list and into a map keyed by SDK name, which pay, getProductId
 * and getReceipt look up. All state is static, so init must run before any other call, and login
 * must run before getUId or getSessionID.
 */
package com.milerix.plugin;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class AoneIapPluginManager
{
    private static String TAG = StringDecoder.decode("");
    private static Context sContext;
    private static ArrayList<AoneInterfaceUser> mUserSdks = new ArrayList<AoneInterfaceUser>();
    private static ArrayList<AoneInterfaceIAP> mIapSdks = new ArrayList<AoneInterfaceIAP>();
    /**
     * Keyed by configured SDK name. If a name appears twice, this map keeps only the last plugin
     * built for it, while mIapSdks keeps both.
     */
    private static HashMap<String, Object> mIapSdkMaps = new HashMap<String, Object>();
    /**
     * Set by login and read by getUId and getSessionID. It stays null until the first login, so
     * those getters throw a NullPointerException if called before it.
     */
    private static AoneInterfaceUser mLoginingSdk;
    private static AoneIapPluginManager sManager = null;
    
    public static void init(Context context)
    {
        // Must be set before loadPlugins, because initPlugin passes it to every plugin constructor
        // and returns null when it is missing.
        sContext = context;
        
        PluginWrapper.init(context);
        // AoneConfigManager has to be ready before loading, since both the SDK name lists and the
        // class names come from it.
        AoneConfigManager.init(context);
        
        loadPlugins();
    }
    
    private static void loadPlugins()
    {
        loadPluginObjects();
    }
    
    private static void loadPluginObjects()
    {
        // A name whose plugin fails to build is skipped, so positions in mUserSdks can drift from
        // getUserSdkNames(). For example, with names A, B, C and B failing, index 1 of mUserSdks
        // is C.
        for (int i = 0; i < getUserSdkNames().size(); i++)
        {
            String sdkName = getUserSdkNames().get(i);
            AoneInterfaceUser user = (AoneInterfaceUser)initPlugin(AoneConfigManager.getClassName(sdkName));
            if (user == null) continue;
            mUserSdks.add(user);
        }
        for (int i = 0; i < getIapSdkNames().size(); i++)
        {
            String sdkName = getIapSdkNames().get(i);
            AoneInterfaceIAP iap = (AoneInterfaceIAP)initPlugin(AoneConfigManager.getClassName(sdkName));
            if (iap == null) continue;
            mIapSdks.add(iap);
            mIapSdkMaps.put(sdkName, iap);
        }
    }
    
    // Loads the plugin class by prefixed name and builds it with a Context constructor; null on failure.
    protected static Object initPlugin(String classFullName)
    {
        Object obj = null;
        Log.d(TAG, StringDecoder.decode("") + classFullName + StringDecoder.decode(""));
        try
        {
            // The class is looked up with a decoded package prefix placed in front of the
            // configured class name.
            Class<?> forName = Class.forName(StringDecoder.decode("") + classFullName);
            try
            {
                if (sContext != null) {
                    // Uses the constructor declared with a single Context parameter. If a class
                    // lacks one, or construction throws, the inner catch prints the error and obj
                    // stays null.
                    obj = forName.getDeclaredConstructor(Context.class).newInstance(sContext);
                } else {
                    Log.e(TAG, StringDecoder.decode("") + classFullName + StringDecoder.decode(""));
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        catch (ClassNotFoundException e)
        {
            Log.e(TAG, StringDecoder.decode("") + classFullName + StringDecoder.decode(""));
            e.printStackTrace();
        }
        return obj;
    }
    
    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // AoneProxy.onActivityResult does the same forwarding, so a host calling both delivers
        // each result to plugins twice.
        PluginWrapper.getActivityEventListener().onActivityResult(requestCode, resultCode, data);
    }
    
    public static ArrayList<String> getUserSdkNames()
    {
        return AoneConfigManager.getUserSdkNames();
    }
    
    public static ArrayList<String> getIapSdkNames()
    {
        return AoneConfigManager.getIapSdkNames();
    }
    
    public static int getUserSdkCount()
    {
        // Counts configured names, not loaded plugins. It can exceed getUserSdks().length when a
        // plugin failed to build.
        return getUserSdkNames().size();
    }
    
    public static int getIapSdkCount()
    {
        return getIapSdkNames().size();
    }
    
    public static AoneInterfaceUser[] getUserSdks()
    {
        // Copies into a new array, so callers cannot change the loaded set through it. getIapSdks,
        // by contrast, returns the internal list itself.
        AoneInterfaceUser[] results = new AoneInterfaceUser[mUserSdks.size()];
        for (int i = 0; i < results.length; i++) {
            results[i] = mUserSdks.get(i);
        }
        return results;
    }
    
    public static ArrayList<AoneInterfaceIAP> getIapSdks()
    {
        return mIapSdks;
    }
    
    public static void initUserSdksParams(AoneLoginResultListener listener, Hashtable<String, String> cpInfo)
    {
        // Every user plugin gets the same listener and cpInfo table. If init loaded nothing, this
        // loop does nothing.
        for (int i = 0; i < mUserSdks.size(); i++)
        {
            mUserSdks.get(i).setResultListener(listener);
            
            mUserSdks.get(i).configDeveloperInfo(cpInfo);
        }
    }
    
    public static void initIapSdksParams(AoneIapResultListener listener, Hashtable<String, String> cpInfo)
    {
        for (int i = 0; i < mIapSdks.size(); i++)
        {
            mIapSdks.get(i).setResultListener(listener);
            
            mIapSdks.get(i).configDeveloperInfo(cpInfo);
        }
    }
    
    public static int[] getUserIconIds()
    {
        // Entry i matches mUserSdks index i, the same index that login takes.
        int[] iconIds = new int[mUserSdks.size()];
        for (int i = 0; i < mUserSdks.size(); i++)
        {
            int resId = mUserSdks.get(i).getIconId();
            // A resource id of zero or less is logged but still stored, so the array length always
            // equals the plugin count.
            if (resId <= 0) {
                Log.e(TAG, StringDecoder.decode(""));
            }
            iconIds[i] = resId;
        }
        return iconIds;
    }
    
    public static int[] getIapIconIds()
    {
        int[] iconIds = new int[mIapSdks.size()];
        for (int i = 0; i < mIapSdks.size(); i++)
        {
            int resId = mIapSdks.get(i).getIconId();
            if (resId <= 0) {
                Log.e(TAG, StringDecoder.decode(""));
            }
            iconIds[i] = resId;
        }
        return iconIds;
    }
    
    public static void login(int index)
    {
        // index must be in 0..size-1 of mUserSdks, otherwise get throws IndexOutOfBoundsException.
        // The chosen plugin is remembered for getUId and getSessionID.
        mLoginingSdk = mUserSdks.get(index);
        mLoginingSdk.login();
    }
    
    public static String getUId()
    {
        return mLoginingSdk.getUId();
    }
    
    public static String getSessionID()
    {
        return mLoginingSdk.getSessionID();
    }
    
    public static void pay(String iapSdkName, Hashtable<String, String> cpInfo)
    {
        AoneInterfaceIAP iapSdk = (AoneInterfaceIAP)mIapSdkMaps.get(iapSdkName);
        // For an unknown name, this only logs. No result listener is called, so the caller gets no
        // callback at all.
        if (iapSdk == null) {
            Log.e(TAG, StringDecoder.decode("") + iapSdkName);
        } else {
            iapSdk.payForProduct(cpInfo);
        }
    }
    
    public static boolean isDefaultPaySdk(String iapSdkName)
    {
        return AoneConfigManager.isDefaultPaySdk(iapSdkName);
    }
    
    public static String getDefaultPaySdkName()
    {
        return AoneConfigManager.getDefaultPaySdkName();
    }
    
    public static String getIapSdkTypeByName(String iapSdkName)
    {
        return AoneConfigManager.getTypeByName(iapSdkName);
    }
    
    public static boolean notNeedProductId(String name)
    {
        return AoneConfigManager.notNeedProductId(name);
    }
    
    public static boolean commitAfterPay(String name)
    {
        return AoneConfigManager.commitAfterPay(name);
    }
    
    public static String getProductId(String iapSdkName)
    {
        AoneInterfaceIAP iapSdk = (AoneInterfaceIAP)mIapSdkMaps.get(iapSdkName);
        if (iapSdk == null) {
            // An unknown SDK name yields an empty string rather than null, and the same holds for
            // getReceipt.
            return "";
        }
        return iapSdk.getProductId();
    }
    
    public static String getReceipt(String iapSdkName)
    {
        AoneInterfaceIAP iapSdk = (AoneInterfaceIAP)mIapSdkMaps.get(iapSdkName);
        if (iapSdk == null) {
            return "";
        }
        return iapSdk.getRecipt();
    }
}
