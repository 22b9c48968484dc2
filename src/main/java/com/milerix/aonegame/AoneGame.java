/*
 * Static entry point of the SDK, holding all of its state in static fields shared by every caller.
 * One of the init overloads must run first: each chains into init(Context, AoneAppInfo), which
 * records the app info, sets up device and version info and starts a server check for unfinished
 * purchase records. login and pay read mAppInfo to tell whether init has run, store the caller's
 * listener, and start the matching login or pay activity. Role data, analytics events and host
 * lifecycle calls are passed on to the request, plugin and proxy classes.
 */
package com.milerix.aonegame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.milerix.aonegame.login.AoneLoginActivity;
import com.milerix.aonegame.login.AoneOveaseasActivity;
import com.milerix.aonegame.login.AoneThirdPartyLogin;
import com.milerix.aonegame.message.AppVersionInfo;
import com.milerix.aonegame.message.DeviceInfo;
import com.milerix.aonegame.model.AoneAppInfo;
import com.milerix.aonegame.model.AoneDevice;
import com.milerix.aonegame.model.AoneLoginManager;
import com.milerix.aonegame.model.AonePayKeeper;
import com.milerix.aonegame.model.AoneProductInfo;
import com.milerix.aonegame.model.AoneProductManager;
import com.milerix.aonegame.model.AoneStartKeeper;
import com.milerix.aonegame.net.AoneRequest;
import com.milerix.aonegame.net.AoneSocket;
import com.milerix.aonegame.pay.AoneLocalPayActivity;
import com.milerix.aonegame.pay.AonePayActivity;
import com.milerix.aonegame.pay.AonePayManager;
import com.milerix.aonegame.pay.AoneWebViewPayActivity;
import com.milerix.aonegame.utils.AoneUiUtils;
import com.milerix.aonegame.utils.AoneUtils;
import com.milerix.plugin.AoneAonesdkManager;
import com.milerix.plugin.AoneConfigManager;
import com.milerix.plugin.AonePluginManager;
import com.milerix.plugin.AoneProxy;
import com.milerix.plugin.AoneShareResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

public class AoneGame {

    private final static String TAG = "AoneGame";
	private static Context mContext;

    /**
     * Set only at the end of init(Context, AoneAppInfo), so a second call to that overload returns
     * at once and keeps the first app info.
     */
    private static boolean mInited = false;
    private static boolean mChannelInited = false;
    /**
     * Stays null until init(Context, AoneAppInfo) runs; login, quickLogin and both pay methods
     * fail with SDK_NO_INIT while it is null.
     */
    private static AoneAppInfo mAppInfo;
    private static DeviceInfo mDeviceInfo = new DeviceInfo();
    private static AppVersionInfo mVersionInfo = new AppVersionInfo();
    private static String mUserId;
    static String mToken;
    static String mUid;
    private static AoneLoginListener mLoginListener;
	private static AonePayListener mPayListener;
    /**
     * Starts as the default login type and changes only through setLoginType.
     */
    private static String mLoginType = AoneConstants.LOGINTYPE_AONE;
    private static String mPayType = "";

    /**
     * Role and server data from the game, set by submitRoleData or setCpInfo and read back through
     * the getters below.
     */
    private static String cpRoleID = "";
    private static String cpGroupID = "";
    private static String cpRoleName = "";
    private static int cpLevel = 0;
    private static String cpGroupName = "";
    private static int cpRoleVip = 0;

    private static Hashtable<String, String> mChannelParams;
    private static boolean isTestMode = false;
	private static String test_deviceId;
    private static boolean isLocalPay;
    private static String loginWay;
	private static AoneThirdPartyLogin thirdPartyLogin;
	private static boolean mClick=false ; 
	
    /**
     * Later init overloads finish here; callers of this overload skip the share plugins and the
     * pay-result setup done by init(Context, String, String).
     */
    public static void init(Context context, AoneAppInfo appInfo) {

        if (mInited) {
            return;
        }
        mAppInfo = appInfo;
		thirdPartyLogin=new AoneThirdPartyLogin();

		// The start keeper is set up before isFirstStart is read below, and the plugin manager
		// before analytics params and events are used.
		AoneStartKeeper.init(context);
		AonePluginManager.init(context);

        AoneDevice.init(context);

        AonePluginManager.initAnalyticsSdksParams();

        // The first-start flag is saved as false right after the Install event, so the event is
        // sent once per install.
        if(AoneStartKeeper.isFirstStart()) {
            analytics("Install");
			AoneStartKeeper.save(false);
		}

        setDeviceInfo();
        setVersionInfo();

        // When the channel config reply comes, each stored record that has a non-empty receipt
        // starts a check of uncommitted data: receipts when the against-fake-pay setting is on,
        // records when it is off. The return code is not looked at.
        AoneRequest.create().queryChannelConfig(new AoneRequest.RequestCallback2() {
            @Override
            public void onResponse(int retcode, Bundle data) {
                List<HashMap<String, String>> records = AoneProductManager.loadAllRecords(context);

                for (HashMap<String, String> map: records) {
                    String receipt = map.get("receipt");
                    if (receipt != null && receipt.length() > 0) {
                        if(AoneAonesdkManager.getAgainstFakePay()) {
                            AoneProductManager.checkUncommitReceipts(context);
                        } else {
                            AoneProductManager.checkUncommitRecords(context);
                        }
                    }
                }
            }
        });

        // Set after the request is only queued, so the guard counts init as done before the
        // channel config reply arrives.
        mInited = true;
    }

    /**
     * Reads the app id and key from the SDK manager's config and passes them to the three-argument
     * overload.
     */
    public static void init(Context context) {
        System.out.println("init______________________");
        AoneAonesdkManager.init(context);
        String appId = AoneAonesdkManager.getAppId();

        System.out.println("appId==="+appId);
        String appKey = AoneAonesdkManager.getAppKey();
        init(context, appId, appKey);
    }
    
    /**
     * This overload has no guard of its own, so each call sets up the pay-result query and loads
     * the share plugins again, even when the inner init returns early.
     */
    public static void init(Context context, String appId, String appKey) {
        AoneAppInfo appInfo = new AoneAppInfo();
		thirdPartyLogin=new AoneThirdPartyLogin();

        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        AoneQueryPayResult.getInstance().init(context);
        init(context, appInfo);
		AonePluginManager.loadSharePlugins(context);
    }

    /**
     * cpInfo must not be null. Its "Api_Host" entry is applied to the socket before init, so later
     * requests use it; when the entry is missing or empty only an error is logged.
     */
    public static void init(Context context, String appId, String appKey, Hashtable<String, String> cpInfo) {
        mChannelParams = cpInfo;
        Log.d(TAG, "AoneGame init begin!!!");

        String apiHost = mChannelParams.get("Api_Host");
        Log.d(TAG, "api host:" + apiHost);

        if (apiHost != null && apiHost.length() > 0) {
            AoneSocket.setHost(apiHost);
        }else {
            Log.e(TAG, "Error! not set the api host!!!");
        }

        init(context, appId, appKey);
        Log.d(TAG, "AoneGame init end!!!");
    }


    /**
     * The context is kept in mContext so that onResume can call login again. Which path runs
     * depends on the configured login way; for a value not listed below nothing happens and the
     * listener is never called.
     */
    public static void login(Context context, AoneLoginListener l) {

        mContext = context;
        loginWay = AoneConfigManager.getLoginWay();
        // These ways open the login activity, passing the way string in the "hasRegAndQReg" extra;
        // the listener is stored only when the SDK has been initialized.
        if("0".equals(loginWay) || "6".equals(loginWay) || "8".equals(loginWay)){
            Intent intent = new Intent();
            intent.putExtra("hasRegAndQReg", loginWay);
            if (mAppInfo == null) {
                AoneErrorInfo info = new AoneErrorInfo(AoneErrorCode.SDK_NO_INIT, AoneErrorCode.SDK_NO_INIT_MSG);
                l.onLoginFailed(info);
            }else {
                mLoginListener = l;
                intent.setClass(context, AoneLoginActivity.class);
                context.startActivity(intent);
            }
        }else if("1".equals(loginWay)){
            //第三方登录
			thirdPartyLogin(context, l);
        }else if("2".equals(loginWay)){
            //快速登录
			quickLogin(context, l);
        }else if ("3".equals(loginWay)   || "4".equals(loginWay) || "5".equals(loginWay) || "7".equals(loginWay)) {
                // These ways open the overseas login activity, passing the way string in the
                // "hasGoogle" extra, with the same init check as above.
                Intent intent = new Intent();
                intent.putExtra("hasGoogle", loginWay);
                if (mAppInfo == null) {
                    AoneErrorInfo info = new AoneErrorInfo(AoneErrorCode.SDK_NO_INIT, AoneErrorCode.SDK_NO_INIT_MSG);
                    l.onLoginFailed(info);
                }else {
                    mLoginListener = l;
                    intent.setClass(context, AoneOveaseasActivity.class);
                    context.startActivity(intent);
                }
        }
    }

	/**
	 * Hands the listener straight to the third-party login helper without storing it in
	 * mLoginListener. The helper is created by init, so this must not run before init.
	 */
	public static void thirdPartyLogin(Context context, AoneLoginListener l){
		thirdPartyLogin.thirdPatyLogin(mAppInfo,  context,  l);
	}
	public static void thirdPartyLogin2(Context context, AoneLoginListener l,String logintype){
		thirdPartyLogin.thirdPatyLogin(mAppInfo,  context,  l,logintype);
	}
	public static void quickLogin(Context context, AoneLoginListener l) {
        if (mAppInfo == null) {
            AoneErrorInfo info = new AoneErrorInfo(AoneErrorCode.SDK_NO_INIT, AoneErrorCode.SDK_NO_INIT_MSG);
            l.onLoginFailed(info);
        }else {
            // The listener is stored before the request so that the login result can be delivered
            // through getLoginListener later.
            mLoginListener = l;
            //请求网络时显示进度条
            AoneUiUtils.showLoading(context);
            AoneRequest.create().quickRegister(new AoneQuickRegisterCallback(context));
        }
	}

    /**
     * Package-private so the quick-login callback can store the account the server returned before
     * it calls onQuickLoginSuccess.
     */
    static String mBindAccount;
	static String mBindPassword;
    /**
     * Uses mBindAccount, which the caller must have set already, as the saved account name, then
     * marks the user as logged in and passes userId and token to the login manager before sending
     * the "Quick login" event.
     */
    static void onQuickLoginSuccess(Context context, String userId, String token, String loginType) {
    	AoneLoginManager.saveTempAccount(AoneGame.mBindAccount, AoneGame.mBindAccount);
    	AoneLoginManager.setLoginType(loginType);
    	AoneLoginManager.setUserAccount(AoneGame.mBindAccount);
    	AoneLoginManager.setLogined(true);
    	AoneLoginManager.onLoginSuccess(context, userId, token);
    	
		Hashtable<String, Object> datas = new Hashtable<String, Object>();
		datas.put("userId",userId);
		System.out.println("datas==="+datas);

        AoneGame.analytics("Quick login", datas);

		// loginWay is set only by login; when quickLogin was called directly it is null, so the
		// success message is still shown.
		if(!"3".equals(AoneGame.loginWay))  {
			AoneUiUtils.showLoginSuccess(context, AoneGame.mBindAccount);
		}
		// Only the overseas login activity is closed here; any other context is left open.
		if(context instanceof AoneOveaseasActivity) {
			Activity loginActivity = (Activity)context;
	        loginActivity.finish();
		}
    }

    public static AoneAppInfo getAppInfo() {
        return AoneGame.mAppInfo;
    }
    
    /**
     * Copies the values from AoneDevice once during init; setDeviceId does not itself refresh this
     * copy.
     */
    private static void setDeviceInfo() {
        mDeviceInfo.device_id = AoneDevice.getDeviceId();
        mDeviceInfo.locale = AoneDevice.getCountry();
        mDeviceInfo.language = AoneDevice.getLanguage();
        mDeviceInfo.model = AoneDevice.getModel();
        mDeviceInfo.os = AoneDevice.getOS();
        mDeviceInfo.imei = AoneDevice.getIMEI();
        mDeviceInfo.ip = AoneDevice.getIp();
        mDeviceInfo.mac = AoneDevice.getMac();
        mDeviceInfo.idfa = AoneDevice.getIdfa();
    }
    
    public static void setDeviceId(String id) {
    	AoneDevice.setDeviceId(id);
    }
    
    public static DeviceInfo getDeviceInfo() {
        return AoneGame.mDeviceInfo;
    }
    
    private static void setVersionInfo() {
        // The app id must be a decimal string, since Integer.parseInt throws for anything else and
        // stops init before mInited is set.
        mVersionInfo.app_id = Integer.parseInt(mAppInfo.getAppId());
        mVersionInfo.app_lang = "zh-cn";
        mVersionInfo.major_version = 1;
        mVersionInfo.minor_version = 1;
        mVersionInfo.revision_version = 1;
        mVersionInfo.channel = AoneAonesdkManager.getChannel();
        // For example, ad channel "abc" and ad activity "x" give "ad_channel=abc&ad_active=x"; a
        // null value is written as "null".
        mVersionInfo.ext = String.format("ad_channel=%s&ad_active=%s", AoneAonesdkManager.getAdChannel(), AoneAonesdkManager.getAdActivity());

        Log.d(TAG, "channel:" + mVersionInfo.channel);

    }

    public static AppVersionInfo getVersionInfo() {
    	return AoneGame.mVersionInfo;
    }
    
    public static String getVersion() {
		return "1.0.0";
    }
    
    public static void setUserId(String id) {
        mUserId = id;
    }
    
    public static String getUserId() {
    	return AoneGame.mUserId;
    }
    
    public static void setToken(String token) {
        mToken = token;
    }
    
    public static String getToken() {
        return mToken;
    }

    public static AoneLoginListener getLoginListener() {
        return mLoginListener;
    }

    public static void setLoginListener(AoneLoginListener l) {
        mLoginListener = l;
    }
    
    /**
     * A login listener must have been stored first, or getLoginListener returns null and the call
     * throws; the listener gets null instead of user data.
     */
    public static void onLoginSuccess(String userId, String token) {
    	mUserId = userId;
    	mToken = token;
        AoneGame.getLoginListener().onLoginSucceed(null);
    }

    public static void setChannelInited(boolean inited) {
        mChannelInited = inited;
    }

    public static boolean isChannelInited() {
        Log.d(TAG, "is inited:" + mChannelInited);
        return mChannelInited;
    }

    /**
     * The order is passed to both pay activities, so either pay path sees it.
     */
    public static void setInnerOrder(String order) {
        AonePayActivity.setInnerOrder(order);
        AoneLocalPayActivity.setInnerOrder(order);
    }

    /**
     * The role fields are stored before the request starts; the analytics event is sent only when
     * the server returns code 0.
     */
    public static void submitRoleData(String roleID, String name, int level, String groupID,  String groupName, int vip) {
        cpRoleID       = roleID;
        cpGroupID      = groupID;
        cpRoleName     = name;
        cpLevel        = level;
        cpGroupName    = groupName;
        cpRoleVip      = vip;

        Log.d(TAG, "sendRoleDataLogin begin");
        AoneRequest.create().sendRoleDataLogin(new AoneRequest.RequestCallback2() {
            @Override
            public void onResponse(int retcode, Bundle data) {
                Log.d(TAG, "sendRoleDataLogin---retCode=" + retcode);
                if (retcode == 0) {

                    Log.d(TAG, "submit role data successed");

					Hashtable<String, Object> registerInfos = new Hashtable<String, Object>();
					registerInfos.put("roleId", roleID);

					AoneGame.analytics("submit role data", registerInfos);
                }
            }
        });

    }

    /**
     * Every field is read with getString. A missing key or a level or vip that is not an integer
     * throws and is caught below; fields already set stay changed and no request is sent. For
     * example, aoneRoleLevel "12" sets cpLevel to 12, while "12a" throws after role id, group id
     * and name are set.
     */
    public static void submitRoleData(JSONObject data) {
        try {
            cpRoleID       = data.getString("aoneRoleId");
            cpGroupID      = data.getString("aoneGroupId");
            cpRoleName     = data.getString("aoneRoleName");
            cpLevel        = Integer.parseInt(data.getString("aoneRoleLevel"));
            cpGroupName    = data.getString("aoneGroupName");
            cpRoleVip      = Integer.parseInt(data.getString("aoneRoleVip"));
            final String action = data.getString("action");
            Log.d(TAG, "sendRoleDataLogin begin");
            AoneRequest.create().sendRoleDataLogin(new AoneRequest.RequestCallback2() {
                @Override
                public void onResponse(int retcode, Bundle data) {
                    Log.d(TAG, "sendRoleDataLogin---retCode=" + retcode);
                    if (retcode == 0) {

                        Log.d(TAG, "submit role data successed");

                        Hashtable<String, Object> registerInfos = new Hashtable<String, Object>();
                        registerInfos.put("roleId", cpRoleID);
                        registerInfos.put("action",action);

                        AoneGame.analytics("submit role data", registerInfos);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * If either value is null, neither field changes.
     */
    public static void setCpInfo(String roleID, String groupID) {
        if(roleID==null || groupID==null){
            return ;
        }
        cpRoleID = roleID;
        cpGroupID = groupID;
    }
    
    public static String getcpRoleID() {
        return cpRoleID;
    }
    
    public static String getcpGroupID() {
        return cpGroupID;
    }

    public static String getCpRoleName() {
        return cpRoleName;
    }

    public static int getCpLevel() {
        return cpLevel;
    }

    public static String getCpGroupName() {
        return cpGroupName;
    }

    public static int getCpRoleVip() {
        return cpRoleVip;
    }

    /**
     * The listener is stored before the server is asked, so the pay activity can find it through
     * getPayListener. The language is applied again on each call from the stored app language.
     */
    public static void pay(Context context, String productId, String orderId, AonePayListener l) {


        AoneUtils.setLang(context, mVersionInfo.app_lang);

        analytics("Inital P");
        mPayListener = l;

        Log.d(TAG, "queryIsEnabkeLocalPay begin ~");
        final Intent intent = new Intent();

        AoneRequest.create().queryisEnableLocalPay(new AoneRequest.RequestCallback2() {
            @Override
            public void onResponse(int retcode, Bundle data) {
            // The init check runs only when the query succeeds; if the query fails the web view
            // pay activity opens without that check.
            if (retcode == 0) {
            	if (AoneGame.mAppInfo == null) {
                    AoneErrorInfo info = new AoneErrorInfo(AoneErrorCode.SDK_NO_INIT, AoneErrorCode.SDK_NO_INIT_MSG);
                    l.onPayFailed(info);
                }else {
                    // When enableLocalPay() is false, the saved pay status is reset and the local
                    // pay activity opens; when it is true, the web view pay activity opens.
                    if (!AoneProductManager.enableLocalPay()) {
                        AonePayKeeper.savePayStatus(context,false);
                        intent.setClass(context, AoneLocalPayActivity.class);
                    } else {
                        intent.setClass(context, AoneWebViewPayActivity.class);
                    }
                    intent.putExtra("productId", productId);
                    intent.putExtra("order", orderId);
                    context.startActivity(intent);
                }
            }else {
                // Any non-zero code falls back to the web view pay activity with the same product
                // and order extras.
                Log.d(TAG, "queryisEnableLocalPay-----retCode=" + retcode);
                intent.setClass(context, AoneWebViewPayActivity.class);
                intent.putExtra("productId", productId);
                intent.putExtra("order", orderId);
                context.startActivity(intent);
            }
            }
        });
    }

    /**
     * Always opens the local pay activity. The "item", "order" and "sdkName" entries become
     * extras, and the whole table is given to the pay manager before the activity starts.
     */
    public static void pay(Context context, Hashtable<String, String> payInfo, AonePayListener l) {
    	if (AoneGame.mAppInfo == null) {
	        AoneErrorInfo info = new AoneErrorInfo(AoneErrorCode.SDK_NO_INIT, AoneErrorCode.SDK_NO_INIT_MSG);
	        l.onPayFailed(info);
    	}else {
			AoneUtils.setLang(context, mVersionInfo.app_lang);
			mPayListener = l;
	        AonePayManager.setPayParams(payInfo);

	        final Intent intent = new Intent();
	        intent.setClass(context, AoneLocalPayActivity.class);
	        intent.putExtra("productId", payInfo.get("item"));
	        intent.putExtra("order", payInfo.get("order"));

            intent.putExtra("sdkName", payInfo.get("sdkName"));
	        context.startActivity(intent);
		}
    }

    /**
     * A null params table fails at once with PARAMS_IS_NULL. Otherwise the listener is wrapped so
     * that a successful share also sends the "FB Share" analytics event.
     */
    public static void share(Hashtable<String, String> params, final AoneShareResultListener listener) {
        if (params == null) {
            listener.onFailed(AoneShareResultListener.PARAMS_IS_NULL, "params must be not null");
        } else {
            AoneRequest request = new AoneRequest();
            request.share(params, new AoneShareResultListener() {
                @Override
                public void onCanceled() {
                    listener.onCanceled();
                }

                // Results that arrive through onResult are not passed on to the caller's listener.
                @Override
                public void onResult(int code, String message) {

                }

                @Override
                public void onSuccessed() {

                    AoneGame.analytics("FB Share");
                    listener.onSuccessed();
                }

                @Override
                public void onFailed(int code, String message) {
                    listener.onFailed(code, message);
                }
            });
        }
    }
    public static AonePayListener getPayListener() {
        return mPayListener;
    }
    
    public static List<AoneProductInfo> getProducts() {
        return AoneProductManager.getNormalProducts();
    }
    
    
    
    public static String getLang() {
        String lang = mVersionInfo.app_lang;
		System.out.println("mVersionInfo.app_lang");
		System.out.println(lang);
        // The config language is used only when app_lang is null or empty, for example after
        // setLang(context, ""), since init sets "zh-cn".
        if (lang == null || lang.length() <= 0) {
            lang = AoneConfigManager.getLanguage();
			System.out.println("AoneConfigManager.getLanguage");
			System.out.println(lang);
        }

        return lang;
    }

    public static String getLoginType() {
        return mLoginType;
    }

    public static void setLoginType(String loginType) {
        mLoginType = loginType;
    }

    public static String getPayType() {
        return mPayType;
    }

    public static void setPayType(String payType) {
        mPayType = payType;
    }

    public static Hashtable<String, String> getChannelParams() {
        return mChannelParams;
    }

    /**
     * Updates the stored language that pay applies and applies it to the context at once.
     */
    public static void setLang(Context context, String lang) {
        mVersionInfo.app_lang = lang;
        AoneUtils.setLang(context, lang);
    }

    public static void enablePayChannels(String channels) {
        AonePayManager.setEnabledPayChannels(channels);
    }

    public static void setApiHost(String host) {
        AoneSocket.setHost(host);
    }

    public static void setChannel(String channel) {
        mVersionInfo.channel = channel;
    }

    public static void setTestMode(boolean mode) { isTestMode = mode; }

    public static boolean getTestMode() { return isTestMode; }

    /**
     * Makes a new id on each call from "aone_" and the current time in milliseconds, so two calls
     * rarely give the same value.
     */
    public static String getTestDeviceId() {
		test_deviceId="aone_" + System.currentTimeMillis();
        return test_deviceId;
    }

    public static void setIsLocalPay(boolean localPay) {
        isLocalPay = localPay;
    }

    public static boolean isWifi() {
        String netWorkType = AoneDevice.getNetworkType();
        Log.d(TAG, "netWorkType:"+netWorkType);
        // The match ignores case, so "WIFI" and "wifi" both count as Wi-Fi.
        boolean isWifi = "wifi".equalsIgnoreCase(netWorkType);
        return isWifi;
    }

    public static void enableLocalPay(final QueryLocalpayRequest queryRequest) {
        AoneRequest.create().queryisEnableLocalPay(new AoneRequest.RequestCallback2() {
            @Override
            public void onResponse(int retCode, Bundle data) {
                if (retCode == 0) {
                    // Boolean.parseBoolean is true only for "true" in any case, so a missing or
                    // other value gives false. With a non-zero code the callback is never called.
                    String is_enable = data.getString("is_enable");
                    boolean enable = Boolean.parseBoolean(is_enable);
                    queryRequest.onResponse(enable);
                }
            }
        });
    }

    public interface QueryLocalpayRequest {
        void onResponse(boolean enable);
    }
    
    /**
     * Sends the event with an empty parameter table.
     */
    public static void analytics(String event) {
		Hashtable<String, Object> datas = new Hashtable<String, Object>();
		analytics(event, datas);
	}
	
	/**
	 * Sends the same event and table to each analytics SDK name the plugin manager returns; an
	 * empty list sends nothing.
	 */
	public static void analytics(String event, Hashtable<String, Object> params) {
		ArrayList<String> sdkNames = AonePluginManager.getAnalyticsSdkNames();
		for (String sdkName: sdkNames) {
			AonePluginManager.analytics(sdkName, event, params);
		}
	}
	
	public static void onCreate(Bundle savedInstanceState) {
		
		
		AoneProxy.onCreate(savedInstanceState);
	}

	
	public static void onStart() {
		AoneProxy.onStart();
	}


	public static void onResume() {
		
		// For login ways "3", "4" and "5", each resume while the user is not logged in and a
		// listener is stored runs login again with the context saved by the last login call.
		if("3".equals(AoneConfigManager.getLoginWay()) && !AoneLoginManager.isLogined()&& mLoginListener != null) {
			
			System.out.println("AoneGame onResume login()");
			login(mContext, mLoginListener);
			
	    } else  if("4".equals(AoneConfigManager.getLoginWay()) && !AoneLoginManager.isLogined()&& mLoginListener != null) {
			
			System.out.println("AoneGame onResume login()2");
			login(mContext, mLoginListener);
	    } else  if("5".equals(AoneConfigManager.getLoginWay()) && !AoneLoginManager.isLogined()&& mLoginListener != null) {
			
			System.out.println("AoneGame onResume login()2");
			login(mContext, mLoginListener);
	    }
		// Forwarded after any login restart, and on every resume.
		AoneProxy.onResume();
	}

	
	public static void onRestart() {
		AoneProxy.onRestart();
	}


	public static void onPause() {
		AoneProxy.onPause();
	}


	public static void onStop() {
		AoneProxy.onStop();
	}


	public static void onDestroy() {
		AoneProxy.onDestroy();
	}

	
	public static void onSaveInstanceState(Bundle outState) {
		AoneProxy.onSaveInstanceState(outState);
	}

	
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		AoneProxy.onActivityResult(requestCode, resultCode, data);
	}


	public static void onNewIntent(Intent intent) {
		AoneProxy.onNewIntent(intent);
	}

	/**
	 * Only stores the flag; isThirdLoginClicked reads it back.
	 */
	public static void  setThirdLoginClicked(boolean click){
		mClick=click;
	
	}
	public static boolean isThirdLoginClicked(){
		return mClick;
	
	}
	

	/**
	 * Goes to the plugin manager, unlike onActivityResult, which goes to the proxy.
	 */
	public static void  setActivityResult(int requestCode, int resultCode, Intent data){
			AonePluginManager.setActivityResult(  requestCode,  resultCode,  data);
	}

	public static String getSDKVersion(String sdkName) {
		return AonePluginManager.getSDKVersion(sdkName);
	}

}
