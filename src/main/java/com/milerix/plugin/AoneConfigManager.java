/*
 * Loads the asset aone_config.json into static lists and maps through init, then answers lookups
 * by plug-in name. init clears every collection and reads the asset as UTF-8 through readAsset.
 * loadSdks then records each entry of the four plug-in arrays in a per-kind name list and in the
 * shared name-to-entry map. From those entries init builds the analytics and share-option maps,
 * then reads the top-level settings. Every getter reads this shared static state, so before init
 * it gives empty lists, nulls or the field defaults, and the list getters hand out the live
 * collections themselves.
 */
package com.milerix.plugin;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The SDK's build-time configuration, read from the asset aone_config.json: the user, IAP,
 * analytics and share plug-ins (name, class_name, type and their flags), the login and pay
 * ways, and the switches of the screens.
 */
public class AoneConfigManager {
    private static final String TAG = "AoneConfigManager";
    private static final String ASSET = "aone_config.json";

    /**
     * Names keep the order of their config array, which matters for IAP because
     * getDefaultPaySdkName falls back to the first one.
     */
    private static final ArrayList<String> sUserSdkNames = new ArrayList<String>();
    private static final ArrayList<String> sIapSdkNames = new ArrayList<String>();
    private static final ArrayList<String> sAnalyticsSdkNames = new ArrayList<String>();
    private static final ArrayList<String> sShareSdkNames = new ArrayList<String>();
    // every plug-in entry of the config by its name
    private static final HashMap<String, JSONObject> sSdks = new HashMap<String, JSONObject>();
    // analytics name -> "true"/"false": the SDK needs no installed app
    private static final HashMap<String, String> sAnalyticsMaps = new HashMap<String, String>();
    // share option (e.g. "facebook") -> share plug-in name
    private static final HashMap<String, String> sShareOptions = new HashMap<String, String>();

    /**
     * These defaults hold before init; if init throws before its setting lines run, they keep
     * whatever values they had.
     */
    private static String sLoginWay = "0";
    private static String sPayWay = "1";
    private static String sLanguage = "";
    private static String sWebPayPort = "";
    private static String sWebProductPayPage = "";
    private static String sWebCardPayPage = "";
    private static boolean sSmartspace = false;
    private static boolean sNotNeedLogo = false;
    private static boolean sNational = false;
    private static boolean sNeedAccountAndType = false;

    /**
     * Clearing first makes a second call replace the previous config rather than append to it.
     */
    public static void init(Context context) {
        sUserSdkNames.clear();
        sIapSdkNames.clear();
        sAnalyticsSdkNames.clear();
        sShareSdkNames.clear();
        sSdks.clear();
        sAnalyticsMaps.clear();
        sShareOptions.clear();
        // Any failure (missing asset, bad JSON, an entry without "name") is logged and swallowed,
        // leaving whatever was loaded before it: for example, the user SDKs but no IAP SDKs when
        // iap_sdks holds an entry with no name.
        try {
            JSONObject json = new JSONObject(readAsset(context, ASSET));
            loadSdks(json.optJSONArray("user_sdks"), sUserSdkNames);
            loadSdks(json.optJSONArray("iap_sdks"), sIapSdkNames);
            loadSdks(json.optJSONArray("analytics_sdks"), sAnalyticsSdkNames);
            loadSdks(json.optJSONArray("share_sdks"), sShareSdkNames);
            // Every analytics name is in sSdks because loadSdks put it there; a missing key gives
            // "false". A name also used by a share entry reads the share entry, since that array
            // is loaded last.
            for (String name : sAnalyticsSdkNames) {
                sAnalyticsMaps.put(name, String.valueOf(sSdks.get(name).optBoolean("not_need_install")));
            }
            for (String name : sShareSdkNames) {
                // The option falls back to the plug-in name; when two plug-ins declare the same
                // option, the later one wins the mapping.
                sShareOptions.put(sSdks.get(name).optString("option", name), name);
            }
            sLoginWay = json.optString("loginWay", "0");
            sPayWay = json.optString("payWay", "1");
            sLanguage = json.optString("language", "");
            sWebPayPort = json.optString("webPayPort", "");
            sWebProductPayPage = json.optString("webProductPayPage", "");
            sWebCardPayPage = json.optString("webCardPayPage", "");
            sSmartspace = json.optBoolean("smartspace", false);
            sNotNeedLogo = json.optBoolean("notNeedLogo", false);
            sNational = json.optBoolean("national", false);
            sNeedAccountAndType = json.optBoolean("needAccountAndType", false);
            Log.d(TAG, "user sdks:" + sUserSdkNames + " iap sdks:" + sIapSdkNames
                    + " analytics sdks:" + sAnalyticsSdkNames + " share sdks:" + sShareSdkNames);
        } catch (Exception e) {
            Log.e(TAG, "can not read " + ASSET);
            e.printStackTrace();
        }
    }

    /**
     * An absent array is skipped, but a non-object entry or a missing name throws and aborts init;
     * a name repeated within one array is listed twice.
     */
    private static void loadSdks(JSONArray sdks, ArrayList<String> names) throws Exception {
        if (sdks == null) {
            return;
        }
        for (int i = 0; i < sdks.length(); i++) {
            JSONObject sdk = sdks.getJSONObject(i);
            String name = sdk.getString("name");
            names.add(name);
            sSdks.put(name, sdk);
        }
    }

    /**
     * The asset is copied in 1 KB chunks and decoded only at the end, so a multi-byte character
     * split across two chunks still decodes; the stream is closed even when reading fails.
     */
    static String readAsset(Context context, String name) throws Exception {
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Returns fallback for a null or unknown name and for an entry lacking the key; optString
     * turns a non-string value, such as a number, into its text.
     */
    private static String getField(String name, String key, String fallback) {
        JSONObject sdk = getSdk(name);
        return sdk == null ? fallback : sdk.optString(key, fallback);
    }

    /**
     * False for a null or unknown name and for a missing key; optBoolean also accepts the strings
     * "true" and "false".
     */
    private static boolean getFlag(String name, String key) {
        JSONObject sdk = getSdk(name);
        return sdk != null && sdk.optBoolean(key, false);
    }

    private static JSONObject getSdk(String name) {
        return name == null ? null : sSdks.get(name);
    }

    /**
     * The caller gets the live list, so any change it makes alters the config every other caller
     * sees.
     */
    public static ArrayList<String> getUserSdkNames() {
        return sUserSdkNames;
    }

    public static ArrayList<String> getIapSdkNames() {
        return sIapSdkNames;
    }

    public static ArrayList<String> getAnalyticsSdkNames() {
        return sAnalyticsSdkNames;
    }

    public static ArrayList<String> getShareSdkNames() {
        return sShareSdkNames;
    }

    /** Fully qualified class name of the plug-in called name, null if there is none. */
    public static String getClassName(String name) {
        return getField(name, "class_name", null);
    }

    public static String getTypeByName(String name) {
        return getField(name, "type", null);
    }

    public static HashMap<String, String> getAnalyticsMaps() {
        return sAnalyticsMaps;
    }

    public static String getAnalyticsAppidByName(String name) {
        return getField(name, "appid", null);
    }

    public static String getAnalyticsappSignature(String name) {
        return getField(name, "app_signature", null);
    }

    public static String getAnalyticsChannelId(String name) {
        return getField(name, "channel_id", null);
    }

    /** Label of the "&lt;label&gt; login" analytics event; the name itself when none is set. */
    public static String getLoginAnalyticsByName(String name) {
        // An entry with login_analytics "FB" gives "FB"; a known name without the key, such as
        // "line", gives "line"; a null name gives null.
        return getField(name, "login_analytics", name);
    }

    /**
     * Null for an option that no share plug-in declares.
     */
    public static String getShareSdkName(String option) {
        return sShareOptions.get(option);
    }

    /** Login types whose nickname is kept: the user plug-ins. */
    public static List<String> getThirdPartyLoginType() {
        // The same live list that getUserSdkNames returns.
        return sUserSdkNames;
    }

    public static boolean isDefaultPaySdk(String name) {
        // Checking membership first means a user or share plug-in flagged default is never taken
        // for a pay SDK.
        return sIapSdkNames.contains(name) && getFlag(name, "default");
    }

    /** The IAP plug-in flagged default; the first one when none is; "" when there is none. */
    public static String getDefaultPaySdkName() {
        // With IAP names [a, b] and only b flagged, the loop returns b; with neither flagged it
        // returns a; with no IAP entries it returns "".
        for (String name : sIapSdkNames) {
            if (isDefaultPaySdk(name)) {
                return name;
            }
        }
        return sIapSdkNames.size() > 0 ? sIapSdkNames.get(0) : "";
    }

    public static boolean notNeedProductId(String name) {
        return getFlag(name, "not_need_product_id");
    }

    public static boolean commitAfterPay(String name) {
        return getFlag(name, "commit_after_pay");
    }

    public static boolean getIsSmartspace() {
        return sSmartspace;
    }

    public static boolean getNotNeedLogo() {
        return sNotNeedLogo;
    }

    public static boolean isNationalSdks() {
        return sNational;
    }

    public static boolean isNeedAccountAndType() {
        return sNeedAccountAndType;
    }

    public static String getLanguage() {
        return sLanguage;
    }

    public static String getLoginWay() {
        return sLoginWay;
    }

    public static String getPayWay() {
        return sPayWay;
    }

    public static String getWebPayPort() {
        return sWebPayPort;
    }

    public static String getWebProductPayPage() {
        return sWebProductPayPage;
    }

    public static String getWebCardPayPage() {
        return sWebCardPayPage;
    }
}
