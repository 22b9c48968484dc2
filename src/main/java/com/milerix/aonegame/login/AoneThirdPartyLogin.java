/*
 * Runs a login through a third-party SDK plugin. thirdPatyLogin registers this object with the
 * login and plugin managers, stores the context and login type, and starts the plugin flow through
 * AoneRequest. The plugin answers in onResult. A success there calls oauthLogin, which swaps the
 * plugin session id for a server userId and token. The success path then updates the cached
 * nickname, saves the account, reports the login and shows a success message. thirdPatyLogin must
 * run before onResult, because the callbacks read the mLoginContext and mLoginType that it sets.
 */
package com.milerix.aonegame.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.milerix.aonegame.AoneConstants;
import com.milerix.aonegame.AoneErrorCode;
import com.milerix.aonegame.AoneErrorInfo;
import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.AoneLoginListener;
import com.milerix.aonegame.model.AoneAppInfo;
import com.milerix.aonegame.model.AoneKeeper;
import com.milerix.aonegame.model.AoneLoginManager;
import com.milerix.aonegame.net.AoneRequest;
import com.milerix.aonegame.utils.AoneUiUtils;
import com.milerix.plugin.AoneConfigManager;
import com.milerix.plugin.AoneLoginResultListener;
import com.milerix.plugin.AonePluginManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class AoneThirdPartyLogin implements AoneLoginResultListener{

	private static final String TAG= "AoneThirdPartyLogin";
	private Context mLoginContext;
	private AoneLoginListener mLoginListener;
	private List<String> loginSdkNames = new ArrayList<String>();
	/**
	 * Nickname taken from the plugin. It persists between logins and is only refreshed while
	 * isChangeAccount is false.
	 */
	private String name = "";
	/**
	 * Set to true once a new uID has been saved. After that, for the life of this object, the
	 * nickname is not refreshed and the account-switch save does not run.
	 */
	private boolean isChangeAccount = false;
	private String mUser = "";
	private int mCurrentIconId = 0;
	private String mLoginType= "";
	
	/**
	 * Runs on every thirdPatyLogin call, so the plugins are loaded and this listener is registered
	 * again each time.
	 */
	public void init(Context context){
		AoneLoginManager.init(context);
		AoneLoginManager.init(AoneThirdPartyLogin.this);
		
		// init usersdks
		AonePluginManager.loadUserPlugins(context);
		AonePluginManager.initUserSdkResultListener(AoneThirdPartyLogin.this);
	}
	
	@Override
	public void onResult (int retcode,String msg){
		System.out.println("msg===="+msg);
		System.out.println("mLoginType===="+mLoginType);
		if(msg.contains("google")){
		}
		switch (retcode) {
		case 0: // 获取用户基本信息成功
			oauthLogin(mLoginType, AonePluginManager.getSessionID());
			break;
		case 5: // 登录取消
			break;		
		default:
			System.out.println("-----------------AoneThirdpatyLogin====");
			AoneErrorInfo errorInfo=new AoneErrorInfo(retcode,"login fail");;
			AoneGame.getLoginListener().onLoginFailed(errorInfo);
			break;
		}
	}
	
	/**
	 * init runs before the appInfo check, so plugins are loaded even when the call fails. A null
	 * appInfo reports SDK_NO_INIT straight to the given listener without storing it.
	 */
	public void thirdPatyLogin(final AoneAppInfo appInfo, final Context context, final AoneLoginListener listener,final String loginType) {
		init(context);
		mLoginContext = context;
		mLoginType = loginType;
		System.out.println("-------------------1");
		if (appInfo == null) {
			System.out.println("-------------------2");
			AoneErrorInfo errorInfo = new AoneErrorInfo(AoneErrorCode.SDK_NO_INIT,
					AoneErrorCode.SDK_NO_INIT_MSG);
			listener.onLoginFailed(errorInfo);
			return;
		}
		mLoginListener = listener;
		AoneGame.setLoginListener(mLoginListener);
		loginSdkNames = AoneConfigManager.getUserSdkNames();
			// The third-login-clicked flag is set only when a saved account exists; onLoginSuccess
			// clears it.
			if (AoneLoginManager.hasAccount()) {
				AoneGame.setThirdLoginClicked(true);
			}
			// Resolves a drawable named from the type, for example "aone_sdk_line" for loginType
			// "line".
			mCurrentIconId = AoneUiUtils.getResDrawableId(context,"aone_sdk_"+loginType);
			System.out.println("loginType=="+loginType);
			System.out.println("loginType=="+loginType);
			System.out.println("sdkname=="+AonePluginManager.getSdkTypeByIconId(mCurrentIconId));
			AonePluginManager.setSdkName(loginType);
			final AoneRequest request = AoneRequest.create();
			// No result comes back here; the plugin's outcome arrives later through onResult.
			request.thirdPartyLogin(loginType);
	}
	public void thirdPatyLogin(final AoneAppInfo appInfo, final Context context, final AoneLoginListener listener) {
		// Uses "line" as the login type when none is given.
		thirdPatyLogin(appInfo,  context, listener,"line");
	}

	/**
	 * mLoginContext must be an Activity, because the request is posted to its UI thread. On
	 * failure the error is shown and the global listener is told. On success the recent account
	 * name, or "" if none is saved, is compared with the returned userId.
	 */
	private void oauthLogin(String loginType,String token){
		System.out.println("thirdLogin oauthLogin:" + loginType);
		// The token is logged only as "***" or null, so its value never appears in the logs.
		System.out.println("token:" + (token != null ? "***" : null));
		final String loginType_final=loginType;
		
		Log.d("xyh","oauthLogin--token-->"+(token != null ? "***" : null));
		final String thirdPartyToken = token;
		((Activity) mLoginContext).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				final AoneRequest request = AoneRequest.create();
				request.oauthLogin(loginType_final,thirdPartyToken, new AoneRequest.RequestCallback2() {

					@Override
					public void onResponse(int retCode, Bundle data) {
						Log.d(TAG, "oauthLogin receive code:" + retCode);
						if (retCode != 0) {
							AoneUiUtils.showNetError(mLoginContext, retCode);
							AoneErrorInfo errorInfo=new AoneErrorInfo(retCode,"login fail");;
							AoneGame.getLoginListener().onLoginFailed(errorInfo);
						} else {
							String account = "";
							if(AoneLoginManager.getRecentAccount()!=null){
								account = AoneLoginManager.getRecentAccount().getAccount();
							}
							String uID=data.getString("userId");
							saveOrchangeNickName(loginType_final, account,uID);
							String token=data.getString("token");
							onLoginSuccess(uID,thirdPartyToken, loginType_final,token);
						}
					}
				});
			}
		});
	}
	/**
	 * Acts only for types found in the plugin's third-party list. If a cached nickname "A" exists
	 * for uID and the plugin now gives "B", then "B" is saved. If the returned uID differs from
	 * the recent account and this is the first switch, the name and session are saved under uID
	 * and isChangeAccount is set.
	 */
	private void saveOrchangeNickName(String loginType,String account,String uID){
		 List<String> ThirdPartyLoginTypes = AonePluginManager.getThirdPartyLoginType();
		if (ThirdPartyLoginTypes.contains(loginType)) {
			if(!isChangeAccount){
				name = AonePluginManager.getUserName();
			}
			if(AoneLoginManager.getNickName(uID)!=null){
				String oldName = AoneLoginManager.getNickName(uID);
				if(name!=null&&name.length()>0 && !oldName.equals(name)){
					AoneKeeper.save(uID,name);
					AonePluginManager.saveSession(uID);
				}
			}
			// if change uID ,save the new account to local cache,and change session
			if(!account.equals(uID) && !isChangeAccount){
				AoneKeeper.save(uID,name);
				AonePluginManager.saveSession(uID);

				isChangeAccount = true;
			}
		}
	}
	
	/**
	 * Non-AONE logins are saved as third-party accounts with the plugin-side token, and the recent
	 * account is copied to the plugin manager when config asks for it. The display name is the
	 * plugin nickname if it is non-empty, else the cached nickname, else the uid. Example: name ""
	 * and cached "Bob" give "Bob".
	 */
	private void onLoginSuccess(String uid,String loginToken, String type,String token) {
		// 第三方登录之后保存当前账号
		if (type != AoneConstants.LOGINTYPE_AONE) {
			AoneLoginManager.saveThirdpartyAccount(uid, loginToken, type,"");
			if(AoneConfigManager.isNeedAccountAndType()){
				AonePluginManager.setRecentAccount(AoneKeeper.getRecentAccount().getAccount());
				AonePluginManager.setRecentAccountType(AoneKeeper.getRecentAccount().getType());
			}
		}
		AoneLoginManager.setLoginType(type);
		AoneLoginManager.setLogined(true);
		AoneLoginManager.onLoginSuccess(mLoginContext, uid,token);
		if (type != AoneConstants.LOGINTYPE_AONE) {
			mUser = uid;
			String nickName ;
			if (name != null && name.length() > 0) {
				nickName = name;
			} else if (AoneLoginManager.getNickName(mUser) != null) {
				nickName = AoneLoginManager.getNickName(mUser);
			}else{
				nickName = null;
			}

			if (nickName != null && nickName.length() > 0)
				mUser = nickName;
		}
		if(!AoneConstants.LOGINTYPE_AONE.equals(type)){
			AoneGame.analytics(AonePluginManager.getLoginAnalyticsByName(type)+" login",getLoginUId(uid));
		}else{
			AoneGame.analytics("login",getLoginUId(uid));
		}
		AoneGame.setThirdLoginClicked(false);
		// The success message is skipped when the configured login way is "3".
		if (!"3".equals(AoneConfigManager.getLoginWay())) {
			AoneUiUtils.showLoginSuccess(mLoginContext,mUser);
		}
		// Only AoneOveaseasActivity is closed after login; other host contexts stay open.
		if(mLoginContext instanceof AoneOveaseasActivity){
		   ((Activity)mLoginContext).finish();
		}
	}

	/**
	 * Hashtable does not accept null values, so uid must not be null here.
	 */
	private Hashtable<String, Object> getLoginUId(String uid) {
		Hashtable<String, Object> datas = new Hashtable<String, Object>();
		datas.put("userId", uid);
		return datas;
	}
}
