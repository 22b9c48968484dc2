/*
 * Sends account, payment, sharing and channel-setup messages to a game server and hands each reply
 * back to the caller as a plain result code plus a Bundle. Every public operation fills a typed
 * request body, pairs it with an empty response object and passes both to request(), which runs
 * the exchange on a new worker thread. That thread posts exactly one outcome (reply, connect
 * failure or send/receive failure) back through a Handler bound to the caller's thread. The
 * RequestCallback2 variants turn that outcome into code 0, a server code, or -1 for transport
 * errors. The channel-config query also loads shared managers and runs deferred share or login
 * setup that share() and thirdPartyLogin() flag on the same instance.
 */
package com.milerix.aonegame.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.message.AoneBindRequest;
import com.milerix.aonegame.message.AoneBindResponse;
import com.milerix.aonegame.message.AoneCEBSignRequest;
import com.milerix.aonegame.message.AoneCEBSignResponse;
import com.milerix.aonegame.message.AoneLoginRequest;
import com.milerix.aonegame.message.AoneLoginResponse;
import com.milerix.aonegame.message.AoneMessage;
import com.milerix.aonegame.message.AoneRegisterRequest;
import com.milerix.aonegame.message.AoneRegisterResponse;
import com.milerix.aonegame.message.CommitReceiptRequest;
import com.milerix.aonegame.message.CommitReceiptResponse;
import com.milerix.aonegame.message.OAuthBindRequest;
import com.milerix.aonegame.message.OAuthBindResponse;
import com.milerix.aonegame.message.OAuthInfoRequest;
import com.milerix.aonegame.message.OAuthInfoResponse;
import com.milerix.aonegame.message.OAuthLoginRequest;
import com.milerix.aonegame.message.OAuthLoginResponse;
import com.milerix.aonegame.message.PayProductInfo;
import com.milerix.aonegame.message.PayRequest;
import com.milerix.aonegame.message.PayResponse;
import com.milerix.aonegame.message.QueryChannelConfigRequest;
import com.milerix.aonegame.message.QueryChannelConfigResponse;
import com.milerix.aonegame.message.QueryIsEnableLocalPayRequest;
import com.milerix.aonegame.message.QueryIsEnableLocalPayResponse;
import com.milerix.aonegame.message.QueryOrderStatusRequest;
import com.milerix.aonegame.message.QueryOrderStatusResponse;
import com.milerix.aonegame.message.QuickLoginRequest;
import com.milerix.aonegame.message.QuickLoginResponse;
import com.milerix.aonegame.message.QuickRegisterRequest;
import com.milerix.aonegame.message.QuickRegisterResponse;
import com.milerix.aonegame.message.RecordRoleLoginRequest;
import com.milerix.aonegame.message.RecordRoleLoginResponse;
import com.milerix.aonegame.message.SDKLoginRequest;
import com.milerix.aonegame.message.SDKLoginResponse;
import com.milerix.aonegame.message.XP_QueryOrderStatusRequest;
import com.milerix.aonegame.message.XP_QueryOrderStatusResponse;
import com.milerix.aonegame.message.XP_QueryPayNoStatusRequest;
import com.milerix.aonegame.message.XP_QueryPayNoStatusResponse;
import com.milerix.aonegame.model.AoneChannelManager;
import com.milerix.aonegame.model.AoneDevice;
import com.milerix.aonegame.model.AoneLoginManager;
import com.milerix.aonegame.model.AoneProductInfo;
import com.milerix.aonegame.model.AoneProductManager;
import com.milerix.aonegame.utils.AoneUtils;
import com.milerix.plugin.AoneAonesdkManager;
import com.milerix.plugin.AoneLoginResultListener;
import com.milerix.plugin.AonePluginManager;
import com.milerix.plugin.AoneShareResultListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Instances are cheap and hold only two one-shot flags, so each caller normally makes its own
 * through create(); all network work happens in per-call threads, and callbacks come back on the
 * calling thread.
 */
public class AoneRequest {
    private static final String TAG = "AoneRequest";

    /**
     * One-shot flags read by the channel-config success handler; a failed config query leaves them
     * set, so the next successful query on this same instance still runs the pending share or
     * login setup.
     */
    private boolean isShare = false;
    private boolean isLogin = false;

    /**
     * Flattened result form used by most operations: retCode is the server's cmdResult (0 means
     * success) or -1 when the connection or exchange failed, and the Bundle always carries a
     * "message" entry on the error path.
     */
    public static interface RequestCallback2 {
        public void onResponse(int retCode, Bundle bundle);
    }

    /**
     * Raw result form: onResponse receives the filled response message itself, and onError
     * receives a RequestError; exactly one of the two is called per request.
     */
    public static interface RequestCallback {
        public void onResponse(AoneMessage response);

        public void onError(RequestError error);
    }

    /**
     * Inner (non-static) class, so an instance is built only inside code that has an enclosing
     * AoneRequest, such as the worker thread.
     */
    public class RequestError {
        public int code;
        public String message;
        /**
         * Two transport failure kinds: 1 when the socket could not connect, 2 when sending the
         * request or reading the reply failed after connecting.
         */
        public static final int ERROR_NOT_CONNECTED  = 1;
        public static final int ERROR_NETWORK        = 2;

        public RequestError(int c, String s) {
            this.code = c;
            this.message = s;
        }
    }

    /**
     * Worker that performs one blocking request/response exchange off the caller's thread and
     * posts the outcome back; one thread is created and started per request, and it is never
     * reused.
     */
    private class RequestThread extends Thread {
        private AoneMessage mRequest;
        private AoneMessage mResponse;
        private Handler mHandler;
        private RequestCallback mCallback;

        /**
         * Runs on the caller's thread, so the logged thread id and name identify who issued the
         * request, not the worker.
         */
        public RequestThread(AoneMessage request, AoneMessage response,
                RequestCallback callback) {
            Log.d("thread",""+Thread.currentThread().getId());
            Log.d("thread-","thread name="+Thread.currentThread().getName());
            mRequest  = request;
            mResponse = response;
            // The no-argument Handler binds to the Looper of the thread constructing it, so every
            // callback later posted from run() executes on the caller's thread; constructing this
            // on a thread without a Looper throws at this point.
            mHandler  = new Handler();
            mCallback = callback;
        }
        
        @Override
        public void run()
        {
            // A fresh socket is opened per request; its connected field is checked before any data
            // is sent.
            AoneSocket connector = new AoneSocket();
            // Connection failure ends the thread after posting ERROR_NOT_CONNECTED; the return
            // keeps the send step and the success callback from also running.
            if (!connector.connected) {
                Log.e(TAG, "Error! connect failed!");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onError(new RequestError(
                                RequestError.ERROR_NOT_CONNECTED, "connect failed!"));
                    }
                });
                return;
            }

            // call() fills mResponse in place, so the same response object passed into request()
            // is what onResponse later receives; a false return posts ERROR_NETWORK and stops.
            if (!connector.call(mRequest, mResponse)) {
                Log.e(TAG, "Error! send or response failed!");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onError(new RequestError(
                                RequestError.ERROR_NETWORK,
                                    " send or response message failed!"));
                    }
                });
                return;
            }

            // Only reached when both connect and call succeed; the response is still handed over
            // even if its header reports a non-zero cmdResult, leaving that check to the callback.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onResponse(mResponse);
                }
            });
        }
    }

    /**
     * Plain factory; each instance keeps its own isShare and isLogin flags.
     */
    public static AoneRequest create() {
        return new AoneRequest();
    }

    /**
     * The key is derived only from the device id concatenated with the app key, so it stays the
     * same for one device and app across calls; every method that sets auth_key recomputes it
     * here.
     */
    public String getAuthKey() {
        return AoneUtils.make_authkeyA(
                AoneDevice.getDeviceId()
                +AoneGame.getAppInfo().getAppKey());
    }

    /**
     * Fetches channel configuration and, on success, loads it into the channel, plugin and product
     * managers before reporting back; thirdPartyLogin and share depend on that ordering, because
     * their follow-up runs in the callback after the setup below has finished.
     */
    public void queryChannelConfig(final RequestCallback2 callback){
        System.out.println("queryChannelConfig=============");

        QueryChannelConfigRequest request = new QueryChannelConfigRequest();
        request.body().auth_key = getAuthKey();
        request.body().device_info = AoneGame.getDeviceInfo();
        request.body().version_info = AoneGame.getVersionInfo();
        request.body().code = AoneDevice.getOpertorCode();
        String wifiType=AoneDevice.getNetworkType();
        // is_wifi is true only when the network type text equals exactly "wifi"; any other value,
        // including a different letter case, sends false.
        request.body().is_wifi =wifiType.equals("wifi")? true : false;
        QueryChannelConfigResponse response = new QueryChannelConfigResponse();
        request(request, response, new RequestCallback(){
            @Override
            public void onResponse(AoneMessage aResponse) {
                QueryChannelConfigResponse response = (QueryChannelConfigResponse) aResponse;
                int result = response.header().cmdResult;
                Log.d(TAG, "receive code:" + result);
                final Bundle bundle = new Bundle();
                    // On code 0 the message is "success" rather than the getMessage text, and all
                    // manager updates happen before the callback.
                    if (result==0){
                        Log.d(TAG, "aone query channel config success:");
                        bundle.putString("message", "success");
                    // Channel params are stored first and then read back, so the plugin manager
                    // receives the table as the channel manager holds it.
                    AoneChannelManager.setChannelParams(response.body().channel_params);
                    Hashtable<String, String> cpInfo = AoneChannelManager.getChannelParams();
                    AonePluginManager.setConfingInfo(cpInfo);

                    // Share SDK parameters are set up only when share() requested it; clearing the
                    // flag first keeps a later plain config query from repeating the setup.
                    if (isShare) {
                        isShare = false;
                        AonePluginManager.initShareSdksParams(cpInfo);
                    }
                    // Same one-shot pattern for login: user SDKs are initialised with the
                    // currently registered login listener only after thirdPartyLogin() set the
                    // flag.
                    if (isLogin){
                        isLogin = false;
                        AoneLoginResultListener mLoginResultListener = AoneLoginManager.getLoginResultListener();
                        AonePluginManager.initUserSdksParams(mLoginResultListener);
                    }
                    System.out.println("along==="+AoneGame.getLang());
                    for(int i=0;i<response.body().channel_products.size();++i){
                        PayProductInfo pi=response.body().channel_products.get(i);
                    }
                    // The product list and local-pay flag from the reply replace what the product
                    // manager holds, so later payment lookups by product id use this reply's
                    // catalogue.
                    AoneProductManager.setProductList(response.body().channel_products);
                    AoneProductManager.setDisplayLocalpay(response.body().is_enable);
                    System.out.println("queryChannelConfig==end");
                    // Marks the channel as ready; oauthLogin, SDKLogin, oauthBind, oauthInfo and
                    // queryPaynoStatus check this flag and do nothing until it is set.
                    AoneGame.setChannelInited(true);
                }else{
                    // Non-zero server results skip every manager update and keep the previous
                    // channel state.
                    bundle.putString("message", getMessage(result));
                }
                // This is the only operation here that accepts a null callback; the others call
                // theirs without a null check.
                if (callback != null) {
                    callback.onResponse(result, bundle);
                }
            }
            
            // Transport failures are reported as code -1 with the same message shape as a server
            // error, so callers cannot tell connect failures from send failures here.
            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "Error! recive error code:" + (-1));
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                if (callback != null) {
                    callback.onResponse(-1, bundle);
                }
            }
        });
    }
    
    /**
     * Account login with the result flattened to a code and Bundle; on success the Bundle holds
     * "userId" and "token" in addition to "message".
     */
    public void login2(String account, String pwd, RequestCallback2 callback) {
        AoneLoginRequest request = new AoneLoginRequest();
        try {
            // Credentials are URL-encoded as UTF-8 before being placed in the body, so for example
            // "a b@c" is sent as "a+b%40c".
            request.body().account = URLEncoder.encode(account, "UTF-8");
            request.body().password = URLEncoder.encode(pwd, "UTF-8");
            request.body().auth_key = getAuthKey();
            request.body().device_info = AoneGame.getDeviceInfo();
            request.body().version_info = AoneGame.getVersionInfo();
        }
        catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        AoneLoginResponse response = new AoneLoginResponse();
        request(request, response, new RequestCallback(){
            @Override
            public void onResponse(AoneMessage aResponse) {
                int result = ((AoneLoginResponse) aResponse).header().cmdResult;
                Log.d(TAG, "receive code:" + result);
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(result));
                    if (result == 0) {
                        // Concatenating with "" turns the field into text whatever its type, so a
                        // numeric id 42 becomes "42".
                        bundle.putString("userId", "" + ((AoneLoginResponse) aResponse).body().user_id);
                        bundle.putString("token", "" + ((AoneLoginResponse) aResponse).body().token);
                    }
                callback.onResponse(result, bundle);
            }
            
            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "Error! recive error code:" + (-1));
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                callback.onResponse(-1, bundle);
            }
        });
    }

    /**
     * Requests a config refresh with login setup pending, then starts the named SDK's login; on a
     * non-zero or -1 result the login is not started and the caller is not told.
     */
    public void thirdPartyLogin(final String sdkName){
        isLogin = true;

        queryChannelConfig(new RequestCallback2() {
            @Override
            public void onResponse(int retCode, Bundle bundle) {
                // By the time this runs, the config handler has already initialised the user SDKs,
                // because it invokes this callback after that setup.
                if(retCode == 0){
                    AonePluginManager.login(sdkName);
                }
            }
        });
    }

    /**
     * Registers the share content and listener with the plugin manager, refreshes channel config
     * with share setup pending, and only then starts the share through the SDK mapped from the
     * "option" entry.
     */
    public void share(final Hashtable<String, String> info, final AoneShareResultListener listener){
        isShare = true;
        System.out.println("info==="+info);
        // The "option" entry selects the share target; a null info table throws here before
        // anything is registered.
        final String name = info.get("option");
        System.out.println("name====="+name);
        System.out.println("AonePluginManager.getShareSdkName(name)=="+AonePluginManager.getShareSdkName(name));
        // Info and listener are stored before the config query so they are in place when share SDK
        // parameters are initialised inside the config handler.
        AonePluginManager.setShareCpInfo(info);
        AonePluginManager.setAoneShareResultListener(listener);
        
        // On any non-zero or -1 result the share is not started and the listener passed in is not
        // called from here.
        queryChannelConfig(new RequestCallback2() {
            @Override
            public void onResponse(int retCode, Bundle bundle) {
                if(retCode == 0){
                    AonePluginManager.share(AonePluginManager.getShareSdkName(name), info, listener);
                }
            }
        });
    }

    /**
     * Returns the same fixed text for every result code here; subclasses may override it to map
     * codes to their own messages.
     */
    protected String getMessage(int resultCode)
    {
        return "Net Error";
    }
    
    /**
     * Raw-callback form of login2: same encoded request, but the caller receives the
     * AoneLoginResponse message itself and must check its cmdResult.
     */
    public void login(String account, String pwd, RequestCallback callback)
    {
        AoneLoginRequest request = new AoneLoginRequest();
        try {
            request.body().account = URLEncoder.encode(account, "UTF-8");
            request.body().password = URLEncoder.encode(pwd, "UTF-8");
            request.body().auth_key = getAuthKey();
            request.body().device_info = AoneGame.getDeviceInfo();
            request.body().version_info = AoneGame.getVersionInfo();
        }
        catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        AoneLoginResponse response = new AoneLoginResponse();
        request(request, response, callback);
    }
    
    /**
     * Device-based login that needs no credentials; on success the Bundle carries the server-side
     * account, user account, user id and token as text.
     */
    public void quickLogin2(RequestCallback2 callback) {
        QuickLoginRequest request = new QuickLoginRequest();
        request.body().auth_key = getAuthKey();
        request.body().device_info = AoneGame.getDeviceInfo();
        request.body().version_info = AoneGame.getVersionInfo();
        QuickLoginResponse response = new QuickLoginResponse();
        request(request, response, new RequestCallback(){
            @Override
            public void onResponse(AoneMessage aResponse) {
                int result = ((QuickLoginResponse) aResponse).header().cmdResult;
                Log.d(TAG, "quickLogin2 receive code:" + result);
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(result));
                    if (result == 0) {
                        bundle.putString("aoneAccount", ""+ ((QuickLoginResponse) aResponse).body().aone_account);
                        bundle.putString("userAccount", ""+ ((QuickLoginResponse) aResponse).body().user_account);
                        bundle.putString("userId", ""+ ((QuickLoginResponse) aResponse).body().user_id);
                        bundle.putString("token", ""+ ((QuickLoginResponse) aResponse).body().token);
                    }
                callback.onResponse(result, bundle);
            }
            
            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "Error! recive error code:" + (-1));
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                callback.onResponse(-1, bundle);
            }
        });
    }
    
    /**
     * Creates an account for this device; on success the Bundle carries the generated account, its
     * password, the user id and the token, all converted to text with "".
     */
    public void quickRegister(RequestCallback2 callback) {
        QuickRegisterRequest request = new QuickRegisterRequest();
        request.body().auth_key = getAuthKey();
        request.body().device_info = AoneGame.getDeviceInfo();
        request.body().version_info = AoneGame.getVersionInfo();
        Log.d(TAG, "auth_key: <hidden>");
        QuickRegisterResponse response = new QuickRegisterResponse();
        request(request, response, new RequestCallback(){
            @Override
            public void onResponse(AoneMessage aResponse) {
                int result = ((QuickRegisterResponse) aResponse).header().cmdResult;
                Log.d(TAG, "quickRegister receive code:" + result);
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(result));
                    if (result == 0) {
                        bundle.putString("aoneAccount", ""+ ((QuickRegisterResponse) aResponse).body().aone_account);
                        bundle.putString("aonePassword", ""+ ((QuickRegisterResponse) aResponse).body().aone_password);
                        bundle.putString("userId", ""+ ((QuickRegisterResponse) aResponse).body().user_id);
                        bundle.putString("token", ""+ ((QuickRegisterResponse) aResponse).body().token);
                    }
                callback.onResponse(result, bundle);
            }
            
            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "Error! recive error code:" + (-1));
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                callback.onResponse(-1, bundle);
            }
        });
    }

    /**
     * Raw-callback form of quickLogin2.
     */
    public void quickLogin(RequestCallback callback)
    {
        QuickLoginRequest request = new QuickLoginRequest();
        request.body().auth_key = getAuthKey();
        request.body().device_info = AoneGame.getDeviceInfo();
        request.body().version_info = AoneGame.getVersionInfo();
        QuickLoginResponse response = new QuickLoginResponse();
        request(request, response, callback);
    }
    
    /**
     * Registers a named account; the name and password are URL-encoded as in login2, and a
     * successful Bundle holds "userId" and "token".
     */
    public void regist2(String userName, String pwd, RequestCallback2 callback) {
        AoneRegisterRequest request = new AoneRegisterRequest();
        try {
            request.body().account = URLEncoder.encode(userName, "UTF-8");
            request.body().password = URLEncoder.encode(pwd, "UTF-8");
            request.body().auth_key = getAuthKey();
            request.body().device_info = AoneGame.getDeviceInfo();
            request.body().version_info = AoneGame.getVersionInfo();
        }
        catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AoneRegisterResponse response = new AoneRegisterResponse();
        request(request, response, new RequestCallback(){
            @Override
            public void onResponse(AoneMessage aResponse) {
                int result = ((AoneRegisterResponse) aResponse).header().cmdResult;
                Log.d(TAG, "receive code:" + result);
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(result));
                    if (result == 0) {
                        bundle.putString("userId", ""+ ((AoneRegisterResponse) aResponse).body().user_id);
                        bundle.putString("token", ""+ ((AoneRegisterResponse) aResponse).body().token);
                    }
                callback.onResponse(result, bundle);
            }
            
            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "Error! recive error code:" + (-1));
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                callback.onResponse(-1, bundle);
            }
        });
    }
    
    /**
     * Raw-callback form of regist2.
     */
    public void regist(String userName, String pwd, RequestCallback callback) {
        AoneRegisterRequest request = new AoneRegisterRequest();
        try {
            request.body().account = URLEncoder.encode(userName, "UTF-8");
            request.body().password = URLEncoder.encode(pwd, "UTF-8");
            request.body().auth_key = getAuthKey();
            request.body().device_info = AoneGame.getDeviceInfo();
            request.body().version_info = AoneGame.getVersionInfo();
        }
        catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AoneRegisterResponse response = new AoneRegisterResponse();
        request(request, response, callback);
    }
    
    
    /**
     * Binds a named account and password, encoded as in login2; on success the Bundle holds
     * "userId" and "token".
     */
    public void bindAccount2(String userName, String pwd, RequestCallback2 callback) {
        AoneBindRequest request = new AoneBindRequest();
        try {
            request.body().account = URLEncoder.encode(userName, "UTF-8");
            request.body().password = URLEncoder.encode(pwd, "UTF-8");
            request.body().auth_key = getAuthKey();
            request.body().device_info = AoneGame.getDeviceInfo();
            request.body().version_info = AoneGame.getVersionInfo();
        }
        catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AoneBindResponse response = new AoneBindResponse();
        request(request, response, new RequestCallback(){
            @Override
            public void onResponse(AoneMessage aResponse) {
                int result = ((AoneBindResponse)aResponse).header().cmdResult;
                Log.d(TAG, "receive code:" + result);
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(result));
                    if (result == 0) {
                        bundle.putString("userId", ""+ ((AoneBindResponse) aResponse).body().user_id);
                        bundle.putString("token", ""+ ((AoneBindResponse) aResponse).body().token);
                    }
                callback.onResponse(result, bundle);
            }
            
            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "Error! recive error code:" + (-1));
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                callback.onResponse(-1, bundle);
            }
        });
    }
    
    /**
     * Raw-callback form of bindAccount2.
     */
    public void bindAccount(String userName, String pwd, RequestCallback callback) {
        AoneBindRequest request = new AoneBindRequest();
        try {
            request.body().account = URLEncoder.encode(userName, "UTF-8");
            request.body().password = URLEncoder.encode(pwd, "UTF-8");
            request.body().auth_key = getAuthKey();
            request.body().device_info = AoneGame.getDeviceInfo();
            request.body().version_info = AoneGame.getVersionInfo();
        }
        catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AoneBindResponse response = new AoneBindResponse();
        request(request, response, callback);
    }

    /**
     * Exchanges a third-party OAuth token for this service's user id and token.
     */
    public void oauthLogin(final String type, final String token, final RequestCallback2 callback){
        System.out.println("--------oauthLogin-------Aonequest");
        // Before channel config has succeeded the method returns without sending anything and
        // without calling the callback, so callers must not wait on a reply in that state.
        if (AoneGame.isChannelInited()) {
            OAuthLoginRequest request = new OAuthLoginRequest();
            request.body().oauth_type = type;
            request.body().oauth_token = token;

            request.body().auth_key = getAuthKey();
            request.body().device_info = AoneGame.getDeviceInfo();
            request.body().version_info = AoneGame.getVersionInfo();

            OAuthLoginResponse oauthLoginResponse = new OAuthLoginResponse();

            request(request, oauthLoginResponse, new RequestCallback() {
                @Override
                public void onResponse(AoneMessage aResponse) {
                    int result = ((OAuthLoginResponse) aResponse).header().cmdResult;
                    System.out.println("AoneRequest---oauthLogin---result:" + result);
                    Log.d(TAG, "receive code:" + result);
                    final Bundle bundle = new Bundle();
                    bundle.putString("message", getMessage(result));
                    if (result == 0) {
                        Log.e("dev", "token--request--> <hidden>");
                        bundle.putString("userId", "" + ((OAuthLoginResponse) aResponse).body().user_id);
                        bundle.putString("token", "" + ((OAuthLoginResponse) aResponse).body().token);

                    }
                    callback.onResponse(result, bundle);
                }

                @Override
                public void onError(RequestError error) {
                    Log.e(TAG, "Error! recive error code:" + (-1));
                    final Bundle bundle = new Bundle();
                    bundle.putString("message", getMessage(-1));
                    callback.onResponse(-1, bundle);
                }
            });
        }
    }

    /**
     * Commits a purchase for the current user; the group and role ids come either from the game's
     * current role (open-pay path) or from decoding cpExt, and a successful reply is enriched with
     * local product details.
     */
    public void payCommitOrder(Context context, String productId, String order, String payChannel, String cpExt, String receipt, RequestCallback2 callback){
        // Kept final so the anonymous callback can capture it.
        final RequestCallback2 fCallback = callback;

        PayRequest request = new PayRequest();
        // The user id is parsed as a decimal long, so a missing or non-numeric id throws
        // NumberFormatException before any request is sent.
        request.body().user_id = Long.parseLong(AoneGame.getUserId());
        request.body().auth_key = getAuthKey();
        request.body().device_info = AoneGame.getDeviceInfo();
        request.body().version_info = AoneGame.getVersionInfo();

        request.body().product_id=productId;
        request.body().pay_no=order;
        request.body().pay_channel=payChannel;
        request.body().cp_ext=cpExt;
        request.body().receipt=receipt;
        request.body().channel_user_id=AoneGame.getUserId();
        // Quantity is fixed at one unit per commit.
        request.body().product_quantity=1;
        // Open-pay is a one-shot mode: its ids come from the current role, and the flag is cleared
        // so the next commit derives ids from cpExt again.
        if (AoneProductManager.getIsOpenPay()) {
            request.body().cp_group_id=AoneGame.getcpGroupID();
            request.body().cp_role_id=AoneGame.getcpRoleID();
            AoneProductManager.setIsOpenPay(false);
        }else{
            // The helper returns a pair whose index 0 is the group id and index 1 the role id; it
            // is called once per field.
            request.body().cp_group_id=AoneProductManager.getCpGroupIDAndCpRoleID(context, cpExt)[0];
            request.body().cp_role_id=AoneProductManager.getCpGroupIDAndCpRoleID(context, cpExt)[1];
        }
        // The logged pair is always the cpExt-derived one, even when the open-pay branch filled
        // the request from the current role.
        Log.d(TAG, "cp_group_id:"+AoneProductManager.getCpGroupIDAndCpRoleID(context, cpExt)[0]+"  cp_role_id:"+AoneProductManager.getCpGroupIDAndCpRoleID(context, cpExt)[1]);

        System.out.println("productId+++++++++++++++==========="+productId);
        System.out.println("order+++++++++++++++==========="+order);
        System.out.println("payChannel+++++++++++++++==========="+payChannel);
        System.out.println("cpExt+++++++++++++++==========="+cpExt);
        System.out.println("receipt+++++++++++++++==========="+receipt);
        System.out.println("receipt+++++++++++++++==========="+AoneGame.getcpGroupID());
        System.out.println("receipt+++++++++++++++==========="+AoneGame.getcpRoleID());

        PayResponse payResponse = new PayResponse();
        request(request, payResponse, new RequestCallback() {
            @Override
            public void onResponse(AoneMessage aResponse) {
                int result = ((PayResponse) aResponse).header().cmdResult;
                Log.d(TAG, "receive code:" + result);
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(result));
                // Besides the order number and discount, the Bundle gets currency, price and name
                // from the local product catalogue rather than from the server reply.
                if (result == 0) {
                    Log.d(TAG, "payCommitOrder order:" + ((PayResponse) aResponse).body().pay_no);
                    bundle.putString("order", ((PayResponse) aResponse).body().pay_no);
                    bundle.putLong("discount", ((PayResponse) aResponse).body().discount);

                    // Lookup by the product id passed in; the catalogue is the one the product
                    // manager holds, which channel config loads.
                    AoneProductInfo productInfo = AoneProductManager.getProductInfoById(productId);
                    String currency = productInfo.currency;
                    Double price = productInfo.amount;
                    String productName = productInfo.name;
                    bundle.putString("currency", currency);
                    bundle.putDouble("price", price);
                    bundle.putString("name", productName);
                }
                fCallback.onResponse(result, bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "Error! recive error code:" + (-1));
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });
    }


    /**
     * Recommits a stored payment record instead of reading live game state; keys used are
     * "user_id", "id", "order", "channel", "cpext", "receipt", "cp_group_id" and "cp_role_id", and
     * a successful Bundle holds only "message" and "order".
     */
    public void payCommitOrder(HashMap<String, String>paymentInfoRecord, RequestCallback2 callback){
        final RequestCallback2 fCallback = callback;

        PayRequest request = new PayRequest();
        // A record without a numeric "user_id" entry throws NumberFormatException here, since
        // parsing a null or non-numeric value fails.
        request.body().user_id = Long.parseLong(paymentInfoRecord.get("user_id"));
        request.body().auth_key = getAuthKey();
        request.body().device_info = AoneGame.getDeviceInfo();
        request.body().version_info = AoneGame.getVersionInfo();

        request.body().product_id=paymentInfoRecord.get("id");
        request.body().pay_no=paymentInfoRecord.get("order");
        request.body().pay_channel=paymentInfoRecord.get("channel");
        request.body().cp_ext=paymentInfoRecord.get("cpext");
        request.body().receipt=paymentInfoRecord.get("receipt");
        // The same "user_id" text fills both the numeric user_id and the channel_user_id field.
        request.body().channel_user_id=paymentInfoRecord.get("user_id");
        request.body().product_quantity=1;

        // Group and role ids are taken as recorded, so this path never consults the open-pay flag
        // or cpExt decoding.
        request.body().cp_group_id=paymentInfoRecord.get("cp_group_id");
        request.body().cp_role_id=paymentInfoRecord.get("cp_role_id");
        Log.d(TAG, "cp_group_id:"+paymentInfoRecord.get("cp_group_id")+"  cp_role_id:"+paymentInfoRecord.get("cp_role_id"));

        PayResponse payResponse = new PayResponse();
        request(request, payResponse, new RequestCallback() {
            @Override
            public void onResponse(AoneMessage aResponse) {
                int result = ((PayResponse) aResponse).header().cmdResult;
                Log.d(TAG, "receive code:" + result);
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(result));
                if (result == 0) {
                    bundle.putString("order", ((PayResponse) aResponse).body().pay_no);
                }
                fCallback.onResponse(result, bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "Error! recive error code:" + (-1));
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });
    }

    /**
     * Every operation funnels through here; each call starts its own thread, so concurrent
     * requests run in parallel and their callbacks may arrive in any order.
     */
    public void request(AoneMessage request, AoneMessage response,
            RequestCallback callback) {

        // Built on the calling thread so its Handler binds to that thread's Looper.
        final RequestThread rt = new RequestThread(request, response, callback);

        rt.start();
    }

    /**
     * Queries the current user's order status; unlike most requests, no auth key is set, and on a
     * non-zero server result the Bundle is empty, without even a "message".
     */
    public void queryOrderStatus(RequestCallback2 callback){
        final RequestCallback2 fCallback = callback;
        XP_QueryOrderStatusRequest request = new XP_QueryOrderStatusRequest();
        Log.d(TAG, "userid="+AoneGame.getUserId());
        Log.d(TAG, "deviceInfo="+AoneGame.getDeviceInfo());
        Log.d(TAG, "versionInfo="+AoneGame.getVersionInfo());
        // Parsing fails with NumberFormatException for a missing or non-numeric user id, before
        // any thread is started.
        request.body().user_id = Long.parseLong(AoneGame.getUserId());
        request.body().device_info = AoneGame.getDeviceInfo();
        request.body().version_info = AoneGame.getVersionInfo();

        XP_QueryOrderStatusResponse response = new XP_QueryOrderStatusResponse();

        request(request, response, new RequestCallback(){
            @Override
            public void onResponse(AoneMessage aResponse) {
                int result = ((XP_QueryOrderStatusResponse)aResponse).header().cmdResult;
                Log.d(TAG, "receive code:" + result);
                final Bundle bundle = new Bundle();

                // On success the Bundle holds "message", "currency" and the amount as "price".
                if (result==0){
                    bundle.putString("message", getMessage(result));
                    bundle.putString("currency", ((XP_QueryOrderStatusResponse) aResponse).body().currency);
                    bundle.putDouble("price", ((XP_QueryOrderStatusResponse) aResponse).body().amount);
                }
                fCallback.onResponse(result,bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "Error! recive error code:" + (-1));
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });

        }

    /**
     * Reports the current role login with group, role and user data taken from the game's shared
     * state; no auth key is attached.
     */
    public void sendRoleDataLogin(RequestCallback2 callback){
        RecordRoleLoginRequest request = new RecordRoleLoginRequest();
        request.body().device_info = AoneGame.getDeviceInfo();
        request.body().group_id = AoneGame.getcpGroupID();
        request.body().role_id = AoneGame.getcpRoleID();
        request.body().role_name = AoneGame.getCpRoleName();
        request.body().group_name = AoneGame.getCpGroupName();
        // Same numeric user id requirement as the payment paths; the parse repeats in the log line
        // below.
        request.body().user_id = Long.parseLong(AoneGame.getUserId());
        request.body().version_info = AoneGame.getVersionInfo();

        Log.d(TAG, "device_info:"+AoneGame.getDeviceInfo());
        Log.d(TAG, "group_id:"+AoneGame.getcpGroupID());
        Log.d(TAG, "role_id:"+AoneGame.getcpRoleID());
        Log.d(TAG, "role_name:"+AoneGame.getCpRoleName());
        Log.d(TAG, "group_name:"+AoneGame.getCpGroupName());
        Log.d(TAG, "user_id:"+Long.parseLong(AoneGame.getUserId()));
        Log.d(TAG, "version_info:"+AoneGame.getVersionInfo());

        RecordRoleLoginResponse response = new RecordRoleLoginResponse();
        request(request, response, new RequestCallback(){
            @Override
            public void onResponse(AoneMessage aResponse) {
                int result = ((RecordRoleLoginResponse)aResponse).header().cmdResult;
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(result));
                // A successful record also fires the "Create role" analytics event before the
                // callback.
                if (result == 0) {
                    AoneGame.analytics("Create role");
                }
                callback.onResponse(result,bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "Error! recive error code:" + (-1));
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                callback.onResponse(-1, bundle);
            }
        });
    }

    /**
     * Asks whether local payment is enabled, sending the same operator code and is_wifi test as
     * queryChannelConfig, and stores the answer in the product manager.
     */
    public void queryisEnableLocalPay(RequestCallback2 callback)
    {
        QueryIsEnableLocalPayRequest request = new QueryIsEnableLocalPayRequest();
        request.body().auth_key = getAuthKey();
        request.body().code = AoneDevice.getOpertorCode();
        request.body().device_info = AoneGame.getDeviceInfo();
        String wifiType = AoneDevice.getNetworkType();
        request.body().is_wifi = wifiType.equals("wifi") ? true : false;
        request.body().version_info = AoneGame.getVersionInfo();
        QueryIsEnableLocalPayResponse response = new QueryIsEnableLocalPayResponse();
        request(request, response, new RequestCallback() {
            @Override
            public void onResponse(AoneMessage aResponse) {
                int result = ((QueryIsEnableLocalPayResponse) aResponse).header().cmdResult;
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(result));
                if (result == 0) {
                    Log.d(TAG, "aone query channel config success:");
                    // On success the "message" set just above is overwritten with "success".
                    bundle.putString("message", "success");
                    // The flag is stringified with String.valueOf before going into the Bundle and
                    // is also stored in the product manager, so later code can read it without
                    // another query.
                    bundle.putString("is_enable", String.valueOf(((QueryIsEnableLocalPayResponse) aResponse).body().is_enable));
                    Log.d(TAG, "is_enable=" + ((QueryIsEnableLocalPayResponse) aResponse).body().is_enable);
                    AoneProductManager.setEnableLocalPay(((QueryIsEnableLocalPayResponse) aResponse).body().is_enable);
                } else {
                    bundle.putString("message", getMessage(result));
                }
                Log.d(TAG, "result=" + result);
                callback.onResponse(result, bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "Error! recive error code:" + (-1));
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                callback.onResponse(-1, bundle);
            }
        });

    }

    /**
     * Submits a receipt for an existing order; productId is not sent to the server, it only drives
     * the local catalogue lookup and is echoed back as "productId".
     */
    public void commitReceipt(final String productId, final String order, String payChannel, String cpExt, String receipt,RequestCallback2 callback){
        final RequestCallback2 fCallback = callback;
        CommitReceiptRequest request = new CommitReceiptRequest();
        request.body().auth_key = getAuthKey();
        request.body().device_info = AoneGame.getDeviceInfo();
        request.body().pay_channel=payChannel;
        // The order number and receipt identify the purchase on the server; channel and device
        // data accompany them.
        request.body().pay_no=order;
        request.body().receipt=receipt;
        request.body().version_info = AoneGame.getVersionInfo();

        CommitReceiptResponse commitReceiptResponse = new CommitReceiptResponse();
        request(request, commitReceiptResponse, new RequestCallback() {
            @Override
            public void onResponse(AoneMessage aResponse) {
                int result = ((CommitReceiptResponse) aResponse).header().cmdResult;
                Log.d(TAG, "receive code:" + result);
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(result));
                // Product details in the success Bundle come from the local catalogue, so they
                // reflect what channel config loaded.
                if (result == 0) {
                    AoneProductInfo productInfo = AoneProductManager.getProductInfoById(productId);
                    String currency = productInfo.currency;
                    double price = productInfo.amount;
                    String productName = productInfo.name;
                    bundle.putString("currency", currency);
                    bundle.putDouble("price", price);
                    bundle.putString("name", productName);
                    bundle.putString("productId", productId);
                }
                fCallback.onResponse(result, bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "Error! recive error code:" + (-1));
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });
    }


    /**
     * Order status query that, unlike queryOrderStatus, sends the auth key; its result Bundle
     * never carries "message" unless the transport failed.
     */
    public void queryOrderStatusAPI(RequestCallback2 callback){
        final RequestCallback2 fCallback=callback;
        QueryOrderStatusRequest request=new QueryOrderStatusRequest();
        request.body().auth_key = getAuthKey();
        request.body().device_info=AoneGame.getDeviceInfo();
        request.body().user_id = Long.parseLong(AoneGame.getUserId());
        request.body().version_info = AoneGame.getVersionInfo();

        QueryOrderStatusResponse response=new QueryOrderStatusResponse();
        request(request, response, new RequestCallback() {
            @Override
            public void onResponse(AoneMessage aResponse) {
                int result = ((QueryOrderStatusResponse) aResponse).header().cmdResult;
                final Bundle bundle=new Bundle();
                // Success copies the currency and amount from the reply.
                if (result==0) {
                        bundle.putString("currency", ((QueryOrderStatusResponse) aResponse).body().currency);
                        bundle.putDouble("price", ((QueryOrderStatusResponse) aResponse).body().amount);
                } else {
                        bundle.putString("currency","");
                        bundle.putDouble("price",0.0);
                    }
                fCallback.onResponse(result, bundle);
            }
            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "Error! recive error code:" + (-1));
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });
    }
    /**
     * Asks the server to sign signContent for the current channel and app id; the callback comes
     * first in the parameter list, and a successful Bundle holds "signRespData".
     */
    public void queryCEBSign(RequestCallback2 callback,String signContent){
        AoneCEBSignRequest request =new AoneCEBSignRequest();
        try {
            request.body().channel=AoneAonesdkManager.getChannel();
            request.body().appid=AoneAonesdkManager.getAppId();
            // Encoding to UTF-8 bytes and decoding them again yields an equal string for
            // well-formed text; a null signContent throws NullPointerException here, outside the
            // catch.
            request.body().content=new String(signContent.getBytes("UTF-8"),"UTF-8");
        }
        catch(UnsupportedEncodingException e){
             e.printStackTrace();
        }
        System.out.println("channel="+AoneAonesdkManager.getChannel());
        System.out.println("appid="+AoneAonesdkManager.getAppId());
        System.out.println("content="+signContent);
        System.out.println("content utf8="+request.body().content);
        AoneCEBSignResponse response=new AoneCEBSignResponse();
        request(request,response, new RequestCallback(){
            @Override
            public void onResponse(AoneMessage aResponse) {
                int result=((AoneCEBSignResponse) aResponse).header().cmdResult;
                System.out.println("queryCEBSign "+" result:"+result);
                final Bundle bundle=new Bundle();
                // Only a successful reply adds data; a non-zero server result returns an empty
                // Bundle with no "message".
                if(result==0){
                    String signRespData=((AoneCEBSignResponse) aResponse).body().sign_content;
                    System.out.println("AoneRequest "+" sign_content=="+signRespData);
                    bundle.putString("signRespData",signRespData);
                }
                callback.onResponse(result,bundle);

                }
            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "Error! recive error code:" + (-1));
                final Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                callback.onResponse(-1, bundle);
            }
        });
    }


    /**
     * Exchanges a third-party SDK's user id and token for this service's user id, account, token
     * and ext; like the OAuth calls, it does nothing until channel config has succeeded.
     */
    public void SDKLogin(String userId, String token, String type, RequestCallback2 callback)
    {
        if (AoneGame.isChannelInited()) {
            SDKLoginRequest request = new SDKLoginRequest();
            request.body().sdk_userid = userId;
            request.body().sdk_token = token;

            request.body().auth_key = getAuthKey();
            request.body().device_info = AoneGame.getDeviceInfo();
            request.body().version_info = AoneGame.getVersionInfo();

            // The SDK version is looked up per login type, so each SDK reports its own version.
            request.body().sdk_version = AoneGame.getSDKVersion(type);
            // Sent as a fixed 10000 with every SDK login.
            request.body().delay_ms = 10000;

            Log.d(TAG, "SDKLogin userId:" + userId);
            Log.d(TAG, "SDKLogin sdk_token: <hidden>");
            Log.d(TAG, "SDKLogin getAuthKey: <hidden>");
            Log.d(TAG, "SDKLogin device_info:" + AoneGame.getDeviceInfo());
            Log.d(TAG, "SDKLogin type:" + type);
            Log.d(TAG, "SDKLogin sdk_version:" + AoneGame.getSDKVersion(type));

            SDKLoginResponse response = new SDKLoginResponse();
            request(request, response, new RequestCallback() {
                @Override
                public void onResponse(AoneMessage aResponse) {
                    int result = ((SDKLoginResponse) aResponse).header().cmdResult;
                    Log.d(TAG, "sdkLogin receive code:" + result);
                    final Bundle bundle = new Bundle();
                    bundle.putString("message", getMessage(result));
                    if (result == 0) {
                        // Only userId is converted to text; account, token and ext are put as
                        // received, so a null field becomes a null Bundle value.
                        bundle.putString("userId", "" + ((SDKLoginResponse) aResponse).body().user_id);
                        bundle.putString("userAccount", ((SDKLoginResponse) aResponse).body().user_account);
                        bundle.putString("token", ((SDKLoginResponse) aResponse).body().token);
                        bundle.putString("ext", ((SDKLoginResponse) aResponse).body().ext);
                    }
                    callback.onResponse(result, bundle);
                }

                @Override
                public void onError(RequestError error) {
                    Log.e(TAG, "sdkLogin Error! recive error code:" + (-1));
                    final Bundle bundle = new Bundle();
                    bundle.putString("message", getMessage(-1));
                    callback.onResponse(-1, bundle);
                }
            });
        }
    }

    /**
     * Binds a third-party OAuth identity to the user; skipped entirely, with no callback, until
     * channel config has succeeded.
     */
    public void oauthBind(String userId, String type, String token, RequestCallback2 callback){
        if (AoneGame.isChannelInited()){
            OAuthBindRequest request = new OAuthBindRequest();
            request.body().oauth_type=type;
            request.body().oauth_token=token;
            request.body().auth_key=getAuthKey();
            request.body().device_info=AoneGame.getDeviceInfo();
            request.body().version_info=AoneGame.getVersionInfo();
            // The account string joins user id and type with "@", so user id "42" and type "x"
            // give "42@x".
            request.body().oauth_account=new StringBuilder().append(userId).append("@").append(type).toString();


            OAuthBindResponse response=new OAuthBindResponse();
            request(request, response, new RequestCallback(){
                @Override
                public void onResponse(AoneMessage aResponse){
                    int result=((OAuthBindResponse)aResponse).header().cmdResult;
                    Log.d(TAG, "oauthBind receive code:" + result);
                    final Bundle bundle = new Bundle();
                    bundle.putString("message", getMessage(result));
                    if (result == 0) {
                        bundle.putString("userId", "" + ((OAuthBindResponse) aResponse).body().user_id);
                        bundle.putString("userAccount", ((OAuthBindResponse) aResponse).body().user_account);
                        bundle.putString("token", ((OAuthBindResponse) aResponse).body().token);
                        bundle.putString("ext", ((OAuthBindResponse) aResponse).body().ext);
                    }
                    callback.onResponse(result, bundle);
                }
                @Override
                public void onError(RequestError error){
                    Log.e(TAG, "oauthBind Error! recive error code:" + (-1));
                    final Bundle bundle=new Bundle();
                    bundle.putString("message",getMessage(-1));
                    callback.onResponse(-1,bundle);
                }
            });
        }
    }
    
    /**
     * Checks with the server whether this device and this OAuth identity are already registered;
     * skipped, with no callback, until channel config has succeeded.
     */
    public void oauthInfo(String type, String token, RequestCallback2 callback){
    	if (AoneGame.isChannelInited()){
            OAuthInfoRequest request = new OAuthInfoRequest();
            request.body().oauth_type=type;
            request.body().oauth_token=token;
            request.body().auth_key=getAuthKey();
            request.body().device_info=AoneGame.getDeviceInfo();
            request.body().version_info=AoneGame.getVersionInfo();
            
            OAuthInfoResponse response=new OAuthInfoResponse();
            request(request, response, new RequestCallback(){
                @Override
                public void onResponse(AoneMessage aResponse){
                    int result=((OAuthInfoResponse)aResponse).header().cmdResult;
                    Log.d(TAG, "oauthInfo receive code:" + result);
                    final Bundle bundle = new Bundle();
                    bundle.putString("message", getMessage(result));
                    if (result == 0) {
                        // Both answers are returned as booleans so the caller can choose between
                        // login, registration and binding.
                        bundle.putBoolean("is_register_device", ((OAuthInfoResponse) aResponse).body().is_register_device);
                        bundle.putBoolean("is_register_oauth", ((OAuthInfoResponse) aResponse).body().is_register_oauth);
                    }
                    callback.onResponse(result, bundle);
                }
                @Override
                public void onError(RequestError error){
                    Log.e(TAG, "oauthInfo Error! recive error code:" + (-1));
                    final Bundle bundle=new Bundle();
                    bundle.putString("message",getMessage(-1));
                    callback.onResponse(-1,bundle);
                }
            });
        }
    }
    /**
     * Looks up the status of one payment number; only pay_no is sent, with no auth key, device or
     * version data, and nothing happens before channel config has succeeded.
     */
    public void queryPaynoStatus(String pay_no,RequestCallback2 callback){
    	if (AoneGame.isChannelInited()){
            final RequestCallback2 fCallback = callback;
            XP_QueryPayNoStatusRequest request = new XP_QueryPayNoStatusRequest();
            request.body().pay_no=pay_no;
            
            XP_QueryPayNoStatusResponse response=new XP_QueryPayNoStatusResponse();
            request(request, response, new RequestCallback(){
                @Override
                public void onResponse(AoneMessage aResponse){
                    int result=((XP_QueryPayNoStatusResponse)aResponse).header().cmdResult;
                    Log.d(TAG, "queryPaynoStatus receive code:" + result);
                    final Bundle bundle = new Bundle();
                    bundle.putString("message", getMessage(result));
                    if (result == 0) {
                        // The server's status text is passed through unchanged under
                        // "payno_status".
                        bundle.putString("payno_status", ((XP_QueryPayNoStatusResponse) aResponse).body().status);
                    }
                    fCallback.onResponse(result, bundle);
                }
                @Override
                public void onError(RequestError error){
                    Log.e(TAG, "oauthInfo Error! recive error code:" + (-1));
                    final Bundle bundle=new Bundle();
                    bundle.putString("message",getMessage(-1));
                    fCallback.onResponse(-1,bundle);
                }
            });
        }
    }
}
