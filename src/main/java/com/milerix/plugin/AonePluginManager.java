/*
 * Loads channel plugins for login, in-app payment, analytics and sharing by creating classes whose
 * names come from AoneConfigManager, then routes calls to them by configured name. All state is
 * static: each category keeps a list of loaded instances, in config order, and a map from
 * configured name to instance. init must run first, because it stores the Context and initializes
 * the config before loading analytics plugins. User, payment and share plugins are loaded only by
 * their own load calls. The login getters act on mLoginingSdk, the user plugin last picked by
 * login, getUId, toRefreshToken or isTokenInvalid.
 */
package com.milerix.plugin;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class AonePluginManager {
    private static String TAG = StringDecoder.decode("");
    /**
     * Context stored by init; initUserSdksParams reuses it to reload user plugins when the
     * selected one is missing.
     */
    private static Context sContext;

    private static AonePluginManager sManager;

    /**
     * Loaded plugin instances per category, in the order AoneConfigManager lists their names. A
     * name whose class fails to load gets no entry, so these lists can be shorter than the name
     * lists.
     */
    private static ArrayList<AoneInterfaceUser> mUserSdks = new ArrayList<AoneInterfaceUser>();
    private static ArrayList<AoneInterfaceAnalytics> mAnalyticsSdks = new ArrayList<AoneInterfaceAnalytics>();
    private static ArrayList<AoneInterfaceShare> mShareSdks = new ArrayList<AoneInterfaceShare>();
    private static ArrayList<AoneInterfaceIAP> mIapSdks = new ArrayList<AoneInterfaceIAP>();

    /**
     * Name-to-instance maps filled together with the lists above. For a duplicate name, the map
     * keeps only the last instance while the list holds both.
     */
    private static HashMap<String, Object> mUserSdkMaps = new HashMap<String, Object>();
    private static HashMap<String, Object> mIapSdkMaps = new HashMap<String, Object>();
    private static HashMap<String, Object> mAnalyticsSdkMaps = new HashMap<String, Object>();
    private static HashMap<String, Object> mShareSdkMaps = new HashMap<String, Object>();

    /**
     * Developer settings stored by setConfingInfo. They go to the selected user plugin and are
     * read by the user-protocol and bind-account getters, which treat null as absent.
     */
    private static Hashtable<String, String> mCpInfo;
    /**
     * Share settings and listener that initShareSdksParams hands to every share plugin, so both
     * must be set before that call.
     */
    private static Hashtable<String, String> mShareCpInfo;
    private static AoneShareResultListener mAoneShareResultListener;

    /**
     * Current login plugin. It is null until login, getUId, toRefreshToken or isTokenInvalid
     * assigns it; getSessionID, saveSession, getAccessToken and getFacebookObj read it without a
     * null check.
     */
    private static AoneInterfaceUser mLoginingSdk;
    /**
     * Name chosen by setSdkName. The empty string means no selection, which
     * initUserSdkResultListener checks for.
     */
    private static String mSdkName = "";
    private static String mRecentAccount = "";
    private static String mRecentAccountType = "";

    private static String mSignReqData = "";

    public interface AonePluginManagerListener {
        public void onLoadUserPluginFinished();
    }

    public static void init(Context context) {
        Log.d(TAG, StringDecoder.decode(""));

        sContext = context;
        // The wrapper and config manager are initialized before loading, because the analytics
        // names and their class names are read from AoneConfigManager.
        PluginWrapper.init(context);
        AoneConfigManager.init(context);
        AoneAonesdkManager.init(context);
        loadAnalyticsPlugins(context);

        Log.d(TAG, StringDecoder.decode(""));
    }

    public static void loadUserPlugins(Context context) {
        Log.d(TAG, StringDecoder.decode(""));
        // Listeners of the old instances are removed before the list is cleared, because
        // afterwards they can no longer be reached. removeAll then drops every remaining listener
        // on the wrapper too, including ones that other categories registered.
        for (AoneInterfaceUser sdk : mUserSdks) {
            PluginWrapper.getActivityEventListener().removeListener(
                    sdk.getActivityEventListener());
        }
        PluginWrapper.getActivityEventListener().removeAll();
        mUserSdks.clear();
        mUserSdkMaps.clear();
        // The name list is fetched again on each loop test and iteration. Each name is mapped to a
        // class name and created through initPlugin, and a null result is skipped without stopping
        // the loop.
        for (int index = 0; index < getUserSdkNames().size(); index++) {
            String sdkName = getUserSdkNames().get(index);

            Log.d(TAG, StringDecoder.decode("") + sdkName);
            Object object = initPlugin(context, AoneConfigManager.getClassName(sdkName));
            if (object == null) continue;

            mUserSdks.add((AoneInterfaceUser) object);
            mUserSdkMaps.put(sdkName, object);
        }
        Log.d(TAG, StringDecoder.decode(""));
    }

    public static void loadIapPlugins(Context context) {
        Log.d(TAG, StringDecoder.decode(""));
        // Unlike loadUserPlugins, only the old IAP instances' listeners are removed here; any
        // others stay registered.
        for (AoneInterfaceIAP sdk : mIapSdks) {
            PluginWrapper.getActivityEventListener().removeListener(
                    sdk.getActivityEventListener());
        }
        mIapSdks.clear();
        mIapSdkMaps.clear();
        for (int index = 0; index < getIapSdkNames().size(); index++) {
            String sdkName = getIapSdkNames().get(index);

            Log.d(TAG, StringDecoder.decode("") + sdkName);
            Object object = initPlugin(context, AoneConfigManager.getClassName(sdkName));
            if (object == null) continue;

            mIapSdks.add((AoneInterfaceIAP) object);
            mIapSdkMaps.put(sdkName, object);
        }
        Log.d(TAG, StringDecoder.decode(""));
    }

    public static void loadAnalyticsPlugins(Context context) {
        Log.d(TAG, StringDecoder.decode(""));
        // Analytics and share reloads detach no activity listeners; the old instances are simply
        // dropped from the list and the map.
        mAnalyticsSdks.clear();
        mAnalyticsSdkMaps.clear();
        for (int index = 0; index < getAnalyticsSdkNames().size(); index++) {
            String sdkName = getAnalyticsSdkNames().get(index);

            Log.d(TAG, StringDecoder.decode("") + sdkName);
            Object object = initPlugin(context, AoneConfigManager.getClassName(sdkName));
            if (object == null) continue;

            // The cast assumes the configured class implements the category interface. If it does
            // not, a ClassCastException is thrown here and the rest of the names are not loaded.
            mAnalyticsSdks.add((AoneInterfaceAnalytics) object);
            mAnalyticsSdkMaps.put(sdkName, object);
        }
        Log.d(TAG, StringDecoder.decode(""));
    }

    public static void loadSharePlugins(Context context) {
        Log.d(TAG, StringDecoder.decode(""));
        mShareSdks.clear();
        mShareSdkMaps.clear();
        for (int index = 0; index < getShareSdkNames().size(); index++) {
            String sdkName = getShareSdkNames().get(index);

            Log.d(TAG, StringDecoder.decode("") + sdkName);
            Object object = initPlugin(context, AoneConfigManager.getClassName(sdkName));
            if (object == null) continue;

            mShareSdks.add((AoneInterfaceShare) object);
            mShareSdkMaps.put(sdkName, object);
        }
        Log.d(TAG, StringDecoder.decode(""));
    }

    /**
     * Builds the class name from a decoded prefix plus classFullName and calls its constructor
     * that takes a Context. It returns null when the class is missing, when context is null, or
     * when the lookup or construction throws. Every loader skips a null result.
     */
    protected static Object initPlugin(Context context, String classFullName) {
        Log.d(TAG, StringDecoder.decode("") + classFullName + StringDecoder.decode(""));

        Class<?> target = null;
        try {
            target = Class.forName(StringDecoder.decode("") + classFullName);
        } catch (ClassNotFoundException e1) {
            Log.e(TAG,
                    StringDecoder.decode("") + classFullName + StringDecoder.decode(""));
            e1.printStackTrace();

            return null;
        }

        Object object = null;
        try {
            // Without a context no instance is made; the method logs and falls through to return
            // null.
            if (context != null) {
                object = target.getDeclaredConstructor(Context.class).newInstance(context);
            } else {
                Log.e(TAG,
                        StringDecoder.decode("") + classFullName
                                + StringDecoder.decode(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    public static void onActivityResult(final int requestCode, final int responseCode,
            final Intent data) {
        // Plugins register their own listeners with this wrapper listener, and the load methods
        // detach them on reload.
        PluginWrapper.getActivityEventListener().onActivityResult(requestCode, responseCode, data);
    }

    public static ArrayList<String> getUserSdkNames() {
        return AoneConfigManager.getUserSdkNames();
    }

    public static ArrayList<String> getIapSdkNames() {
        return AoneConfigManager.getIapSdkNames();
    }

    public static ArrayList<String> getAnalyticsSdkNames() {
        return AoneConfigManager.getAnalyticsSdkNames();
    }

    public static ArrayList<String> getShareSdkNames() {
        return AoneConfigManager.getShareSdkNames();
    }

    /**
     * 判断某一个渠道是否不需要安装第三方应用
     * 
     * @param name 渠道名称
     */
    public static boolean isNotNeedInstall(String name) {
        // Boolean.parseBoolean gives true only for "true" in any letter case. So "TRUE" yields
        // true, "yes" yields false, and a missing or empty value stays false.
        String isNotInstall = AoneConfigManager.getAnalyticsMaps().get(name);
        boolean notNeedInstall = false;
        if (isNotInstall != null && isNotInstall.length() > 0) {
            notNeedInstall = Boolean.parseBoolean(isNotInstall);
            System.out.println(name + StringDecoder.decode("") + notNeedInstall);
        } else {
            System.out.println(name + StringDecoder.decode(""));
        }
        return notNeedInstall;
    }

    public static int getUserSdkCount() {
        // Counts configured names, not loaded instances, so it can be larger than
        // getUserSdks().length when a class failed to load.
        return getUserSdkNames().size();
    }

    public static int getIapSdkCount() {
        return getIapSdkNames().size();
    }

    public static AoneInterfaceUser[] getUserSdks() {
        // Returns a new array, so callers cannot change the internal list through it, but the
        // plugin objects themselves are shared.
        AoneInterfaceUser sdks[] = new AoneInterfaceUser[mUserSdks.size()];
        for (int i = 0; i < sdks.length; i++) {
            sdks[i] = mUserSdks.get(i);
        }

        return sdks;
    }

    public static ArrayList<AoneInterfaceIAP> getIapSdks() {
        // Returns the live list. loadIapPlugins clears and refills this same object, so a caller
        // holding it sees the reload.
        return mIapSdks;
    }

    public static void initUserSdksParams(AoneLoginResultListener listener) {
        // Expects setSdkName and setConfingInfo to have been called. If the selected name has no
        // loaded instance, all user plugins are reloaded with the Context from init and the lookup
        // is repeated. The listener and mCpInfo then go to that one plugin only.
        System.out.println(StringDecoder.decode("") + mSdkName);
        AoneInterfaceUser sdk = (AoneInterfaceUser) mUserSdkMaps.get(mSdkName);
        if (sdk == null) {
            System.out.println(StringDecoder.decode("") + mSdkName);
            loadUserPlugins(sContext);
            sdk = (AoneInterfaceUser) mUserSdkMaps.get(mSdkName);
        }
        sdk.setResultListener(listener);
        sdk.configDeveloperInfo(mCpInfo);
    }

    public static void initUserSdkResultListener(AoneLoginResultListener listener) {
        // Does nothing while no SDK name is selected.
        if (!"".equals(mSdkName)) {
            AoneInterfaceUser sdk = (AoneInterfaceUser) mUserSdkMaps.get(mSdkName);
            sdk.setResultListener(listener);
        }
    }

    public static void initIapSdksParams(Hashtable<String, String> info) {
        // Every loaded IAP plugin receives the same info table.
        for (int i = 0; i < mIapSdks.size(); i++) {
            System.out.println(StringDecoder.decode(""));
            System.out.println(mIapSdks.get(i));
            mIapSdks.get(i).configDeveloperInfo(info);
        }
    }

    public static void initAnalyticsSdksParams() {
        for (int i = 0; i < mAnalyticsSdks.size(); i++) {

            mAnalyticsSdks.get(i).configDeveloperInfo();
        }

    }

    public static void initShareSdksParams(Hashtable<String, String> info) {
        // The share info and listener stored earlier through setShareCpInfo and
        // setAoneShareResultListener are applied before configDeveloperInfo. The info parameter is
        // the same for every share plugin.
        for (int i = 0; i < mShareSdks.size(); i++) {
            mShareSdks.get(i).setShareCpInfo(mShareCpInfo);
            mShareSdks.get(i).setResultListener(mAoneShareResultListener);
            mShareSdks.get(i).configDeveloperInfo(info);
        }
    }

    public static int[] getUserIconIds() {
        // Icon ids follow the loaded-list order, so index i matches getUserSdks()[i]. A
        // non-positive id is logged but still kept in the array.
        int[] ids = new int[mUserSdks.size()];
        for (int index = 0; index < mUserSdks.size(); index++) {
            int iconId = mUserSdks.get(index).getIconId();
            if (iconId <= 0) {
                Log.e(TAG, StringDecoder.decode(""));
            }
            ids[index] = iconId;
        }
        return ids;
    }

    public static int[] getIapIconIds() {
        // Same as getUserIconIds, in the order of getIapSdks().
        int[] ids = new int[mIapSdks.size()];
        for (int index = 0; index < mIapSdks.size(); index++) {
            int iconId = mIapSdks.get(index).getIconId();
            if (iconId <= 0) {
                Log.e(TAG, StringDecoder.decode(""));
            }
            ids[index] = iconId;
        }
        return ids;
    }

    public static int getIapIconIdByName(String sdkName) {
        // Returns 0 when no IAP plugin is loaded under this name.
        AoneInterfaceIAP sdk = (AoneInterfaceIAP) mIapSdkMaps.get(sdkName);
        if (sdk == null) {
            Log.e(TAG, StringDecoder.decode("") + sdkName);
            return 0;
        }
        return sdk.getIconId();
    }

    public static void login(String sdkType) {
        // call login request
        mLoginingSdk = (AoneInterfaceUser) mUserSdkMaps.get(sdkType);
        mLoginingSdk.login();
    }

    public static String getUId(String sdkName) {

        // sdkName is used only when no login plugin is set yet. Otherwise the current plugin
        // answers and the argument is ignored.
        if (mLoginingSdk == null) {
            mLoginingSdk = (AoneInterfaceUser) mUserSdkMaps.get(sdkName);
        }
        return mLoginingSdk.getUId();
    }

    public static String getPictureUrl() {
        if (mLoginingSdk != null) {
            return mLoginingSdk.getPictureUrl();
        } else {
            return "";
        }
    }

    public static String getSessionID() {
        return mLoginingSdk.getSessionID();
    }

    public static String getRefreshToken() {
        // A missing current plugin and a null token both give the empty string. The plugin's
        // getter is called a second time to produce the returned value.
        if (mLoginingSdk == null) {
            return "";
        } else if (mLoginingSdk.getRefreshToken() == null) {
            return "";
        } else {
            return mLoginingSdk.getRefreshToken();

        }
    }

    public static String getUserName() {
        if (mLoginingSdk != null) {
            return mLoginingSdk.getUserName();
        } else {
            return "";
        }
    }

    public static void saveSession(String uId) {
        mLoginingSdk.saveSession(uId);
    }

    public static Object getAccessToken() {
        return mLoginingSdk.getAccessToken();
    }

    public static Object getFacebookObj() {
        return mLoginingSdk.getFacebookObj();
    }

    public static String getSdkTypeByIconId(int iconId) {
        // Returns the first loaded user plugin whose icon id matches, turned into a type through
        // AoneConfigManager. HashMap order is unspecified, so if two plugins share an icon id,
        // which one wins is not fixed. Returns null when nothing matches.
        for (Map.Entry<String, ?> entry : mUserSdkMaps.entrySet()) {
            AoneInterfaceUser sdk = (AoneInterfaceUser) entry.getValue();
            if (sdk.getIconId() == iconId) {
                String typeName = entry.getKey();
                return AoneConfigManager.getTypeByName(typeName);
            }

        }
        return null;
    }

    public static void pay(String sdkName, Hashtable<String, String> info) {
        System.out.println(StringDecoder.decode("") + sdkName);
        // An unloaded name is only logged; no payment is attempted.
        AoneInterfaceIAP sdk = (AoneInterfaceIAP) mIapSdkMaps.get(sdkName);
        if (sdk == null) {
            Log.e(TAG, StringDecoder.decode("") + sdkName);
        } else {
            sdk.payForProduct(info);
        }
    }

    public static void analytics(String name, String eventId, Hashtable<String, Object> info) {
        AoneInterfaceAnalytics sdk = (AoneInterfaceAnalytics) mAnalyticsSdkMaps.get(name);
        if (sdk == null) {
            Log.e(TAG, StringDecoder.decode("") + name);
        } else {
            // The event is dropped only when eventId equals the decoded constant and the channel
            // is configured as not needing install. For any other id, or when isNotNeedInstall is
            // false, logEvent runs.
            if (!StringDecoder.decode("").equals(eventId) || !isNotNeedInstall(name)) {
                sdk.logEvent(eventId, info);
            }
        }
    }

    public static void share(String name, Hashtable<String, String> shareInfo,
            AoneShareResultListener shareListener) {
        AoneInterfaceShare sdk = (AoneInterfaceShare) mShareSdkMaps.get(name);
        if (sdk == null) {
            Log.e(TAG, StringDecoder.decode("") + name);
        } else {
            // This listener is passed per call, separately from the one initShareSdksParams sets
            // on each plugin.
            sdk.share(shareInfo, shareListener);
        }
    }

    public static boolean isDefaultPaySdk(String sdkName) {
        return AoneConfigManager.isDefaultPaySdk(sdkName);
    }

    public static String getDefaultPaySdkName() {

        return AoneConfigManager.getDefaultPaySdkName();
    }

    public static String getSdkTypeByName(String sdkName) {
        return AoneConfigManager.getTypeByName(sdkName);
    }

    /**
     * 是否需要产品ID
     */
    public static boolean notNeedProductId(String sdkName) {
        return AoneConfigManager.notNeedProductId(sdkName);
    }

    /**
     * 是否需要支付后提交
     */
    public static boolean commitAfterPay(String sdkName) {
        return AoneConfigManager.commitAfterPay(sdkName);

    }

    /**
     * 获取产品ID
     */
    public static String getProductId(String sdkName) {

        // Falls back to the empty string when the plugin is not loaded, as getReceipt does.
        AoneInterfaceIAP sdk = (AoneInterfaceIAP) mIapSdkMaps.get(sdkName);
        String productId = "";
        if (sdk != null) {
            productId = sdk.getProductId();
        }

        return productId;
    }

    /**
     * 获取回执信息
     */
    public static String getReceipt(String sdkName) {

        AoneInterfaceIAP sdk = (AoneInterfaceIAP) mIapSdkMaps.get(sdkName);
        String receipt = "";
        if (sdk != null) {
            receipt = sdk.getRecipt();
        }
        return receipt;
    }

    /**
     * 设置支付渠道context
     */
    public static void setIapSdksContext(Context context) {
        for (int i = 0; i < mIapSdks.size(); i++) {
            // The context must also implement AoneIapResultListener, or the cast throws
            // ClassCastException. Each plugin gets the listener first and then the context.
            mIapSdks.get(i).setResultListener((AoneIapResultListener) context);
            mIapSdks.get(i).setContext(context);
        }
    }

    public static void setConfingInfo(Hashtable<String, String> cpInfo) {
        // Stores the table reference itself, so later changes to the caller's table are seen by
        // every reader of mCpInfo.
        mCpInfo = cpInfo;
    }

    public static Hashtable<String, String> getConfingInfo() {
        return mCpInfo;

    }

    public static void setSdkName(String sdkName) {
        System.out.println(StringDecoder.decode("") + sdkName);
        // Selects which user plugin initUserSdksParams and initUserSdkResultListener work on.
        mSdkName = sdkName;
    }

    public static String getSdkName() {
        return mSdkName;
    }

    public static String getAnalyticsAppidByName(String sdkName) {
        return AoneConfigManager.getAnalyticsAppidByName(sdkName);
    }

    public static String getAnalyticsappSignature(String sdkName) {
        return AoneConfigManager.getAnalyticsappSignature(sdkName);
    }

    public static String getAnalyticsChannelId(String sdkName) {
        return AoneConfigManager.getAnalyticsChannelId(sdkName);
    }

    public static void setRecentAccount(String recentAccount) {
        AonePluginManager.mRecentAccount = recentAccount;
    }

    public static String getRecentAccount() {
        return mRecentAccount;
    }

    public static void setRecentAccountType(String recentAccountType) {
        AonePluginManager.mRecentAccountType = recentAccountType;
    }

    public static String getRecentAccountType() {
        return mRecentAccountType;
    }

    public static List<String> getThirdPartyLoginType() {
        return AoneConfigManager.getThirdPartyLoginType();
    }

    public static void setActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first loaded share plugin receives the result; with no share plugins the call
        // does nothing.
        if (mShareSdks.size() > 0) {
            AoneInterfaceShare sdk = mShareSdks.get(0);
            if (sdk != null) {
                // 回调处理
                sdk.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public static String getShareSdkName(String sdkName) {
        return AoneConfigManager.getShareSdkName(sdkName);
    }

    public static Hashtable<String, String> toRefreshToken(String refreshToken, String loginType) {
        // Like login, this replaces the current login plugin with the one under loginType before
        // refreshing.
        mLoginingSdk = (AoneInterfaceUser) mUserSdkMaps.get(loginType);
        return mLoginingSdk.toRefreshAccessToken(refreshToken);
    }

    public static boolean isTokenInvalid(String accessToken, String loginType) {
        // Also replaces the current login plugin, so later session getters read the plugin for
        // loginType.
        mLoginingSdk = (AoneInterfaceUser) mUserSdkMaps.get(loginType);
        return mLoginingSdk.isTokenInvalid(accessToken);
    }

    public static String getLoginAnalyticsByName(String sdkName) {
        return AoneConfigManager.getLoginAnalyticsByName(sdkName);
    }

    public static void setAoneShareResultListener(AoneShareResultListener aoneShareResultListener) {
        mAoneShareResultListener = aoneShareResultListener;
    }

    public static void setShareCpInfo(Hashtable<String, String> shareCpInfo) {
        mShareCpInfo = shareCpInfo;
    }

    public static String getSignReqData(String sdkName) {


        AoneInterfaceIAP sdk = (AoneInterfaceIAP) mIapSdkMaps.get(sdkName);
        // Returns the empty string when no IAP plugin has this name.
        if (sdk == null) {
            Log.e(TAG, StringDecoder.decode("") + sdkName);
            return "";
        } else {
            return sdk.getSignReqData();
        }

    }

    public static boolean isBeginPay(String sdkName) {

        AoneInterfaceIAP sdk = (AoneInterfaceIAP) mIapSdkMaps.get(sdkName);

        // Reports false when no IAP plugin has this name.
        if (sdk == null) {
            Log.e(TAG, StringDecoder.decode("") + sdkName);
            return false;
        } else {
            return sdk.isBeginPay();
        }

    }

    public static void setPayProductInfo(String sdkName, Hashtable<String, String> payProductInfo) {
        AoneInterfaceIAP sdk = (AoneInterfaceIAP) mIapSdkMaps.get(sdkName);
        // Each IAP setter here logs and does nothing when the named plugin is not loaded.
        if (sdk == null) {
            Log.e(TAG, StringDecoder.decode("") + sdkName);
        } else {
            sdk.setPayProductInfo(payProductInfo);
        }

    }

    public static void setSignRespData(String sdkName, String strData) {
        AoneInterfaceIAP sdk = (AoneInterfaceIAP) mIapSdkMaps.get(sdkName);
        if (sdk == null) {
            Log.e(TAG, StringDecoder.decode("") + sdkName);
        } else {
            sdk.setSignRespData(strData);
        }
    }

    public static void setRealPayType(String sdkName, String realPayType) {
        AoneInterfaceIAP sdk = (AoneInterfaceIAP) mIapSdkMaps.get(sdkName);
        if (sdk == null) {
            Log.e(TAG, StringDecoder.decode("") + sdkName);
        } else {
            sdk.setRealPayType(realPayType);
        }
    }

    public static List<String> getPayIconNames() {
        return PluginWrapper.getmPayIconNames();
    }

    /**
     * 得到渠道在线渠道上的用户协议的url，无则为""
     */
    public static String getUserProtocolUrl() {
        // A null mCpInfo, which stays so until setConfingInfo is called, is handled the same way
        // as a missing key.
        return mCpInfo != null && mCpInfo.containsKey(StringDecoder.decode("userProtocolUrl"))
                ? mCpInfo.get(StringDecoder.decode("userProtocolUrl")) : "";
    }

    /**
     * @return 是否显示，显示则返回true，否则返回false
     */
    public static boolean isShowUserProtocol() {
        // The value goes through Boolean.parseBoolean, so only "true" in any letter case gives
        // true. A missing key or a null mCpInfo gives false.
        return mCpInfo != null && mCpInfo.containsKey(StringDecoder.decode("showUserProtocol"))
                ? Boolean.parseBoolean(mCpInfo.get(StringDecoder.decode("showUserProtocol"))) : false;
    }

    /**
     * 获取渠道版本号
     */
    public static String getSDKVersion(String sdkName) {
        // Only loaded user plugins are asked; a name whose class failed to load gives the empty
        // string.
        if (mUserSdkMaps != null && mUserSdkMaps.containsKey(sdkName)) {
            AoneInterfaceUser sdk = (AoneInterfaceUser) mUserSdkMaps.get(sdkName);
            return sdk.getSDKVersion();
        }
        return "";
    }

    /**
     * 获取是否需要绑定游客账号到渠道账号
     */
    public static String isNeedBindQuickLoginAccount() {
        // Unlike isShowUserProtocol, this returns the raw configured string, with a decoded
        // default when the key or mCpInfo is absent.
        return mCpInfo != null && mCpInfo.containsKey(StringDecoder.decode("needBindQuickLoginAccount"))
                ? mCpInfo.get(StringDecoder.decode("needBindQuickLoginAccount"))
                : StringDecoder.decode("");
    }

}
