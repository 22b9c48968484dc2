/*
 * Signs in the most recently saved account automatically, then either finishes the host activity
 * or hands control back to another screen. onViewCreated chooses one of three paths: quick login
 * for a temporary account, third-party login for a saved account of a non-Aone type, or account
 * and password login otherwise. Each request callback ignores its reply once cancelLoginSuccess
 * has set mDissming, returns to state 1 on an error code, and on success schedules
 * onLoginSuccessWithDelay. For "wechat", a stored refresh token is first exchanged in
 * OauthLoginAsyncTask before the server login; if that fails, a plugin third-party login starts
 * instead.
 */
package com.milerix.aonegame.login;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milerix.aonegame.AoneConstants;
import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.model.AoneAccountInfo;
import com.milerix.aonegame.model.AoneLoginManager;
import com.milerix.aonegame.net.AoneRequest;
import com.milerix.aonegame.utils.AoneFragmentListener;
import com.milerix.aonegame.utils.AoneQuickRegisterUtils;
import com.milerix.aonegame.utils.AoneUiUtils;
import com.milerix.aonegame.utils.AoneUtils;
import com.milerix.plugin.AonePluginManager;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class AoneLoginingFragment extends Fragment implements View.OnClickListener {
	
	public static String TAG = "AoneLoginingFragment";
	
	/**
	 * Milliseconds between a successful reply and recording the login, during which this screen
	 * stays shown.
	 */
	private static long LOGIN_DURATION = 3000;
	
	
	protected String account;
	
	protected Context mContext;
	
	protected AoneFragmentListener mChangeListener;

	private AoneAccountInfo mAccountInfo;
	
	private Handler mHandler;
	
	/**
	 * Set only by cancelLoginSuccess and never cleared, so replies that arrive after a cancel or a
	 * failure are ignored.
	 */
	private boolean mDissming;
	
	private long mLoginStartTime;
	
	/**
	 * Filled from the saved account in oauthLogin when empty.
	 */
	private String thirdPartyUId = "";
	
	/**
	 * Set on quick-login success and cleared by the delayed runnable, which uses it to choose
	 * between binding and finishing.
	 */
	private boolean isQuickLogin = false; // 是否为快速登陆
	
	/** 第三方登陆类型 */
	private String mLoginType = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host's back key acts only in state 1, so on this screen back can only dismiss a
		// loading dialog.
		AoneUiUtils.setLoginState(3);

		AonePluginManager.loadUserPlugins(getActivity());
		mContext = getActivity();
		AoneUtils.setLang(mContext, AoneGame.getLang());
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getResLayoutId("aone_logining"), container, false);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	
		// The host activity must implement AoneFragmentListener, or this cast throws
		// ClassCastException.
		mChangeListener = (AoneFragmentListener) mContext;
		mAccountInfo = AoneLoginManager.getRecentAccount();
		
		System.out.println("AoneLoginingFragment====mAccountInfo.getThirdPartyUId()=="+mAccountInfo.getThirdPartyUId());
		view.findViewById(getResId("button_cancel")).setOnClickListener(this);

		String loginType = mAccountInfo.getType();
		account = mAccountInfo.getAccount();
		// For a non-empty type other than Aone, a saved nickname replaces the account name that is
		// shown here and later stored by onLoginSuccess.
		if (!"".equals(loginType) && !AoneConstants.LOGINTYPE_AONE.equals(loginType)) {
			AoneGame.setLoginType(loginType);
			
			String nickName = AoneLoginManager.getNickName(account);
			if (nickName.length() > 0) {
				account = nickName;
			}
		}
				
		
		((TextView) view.findViewById(getResId("textviewAccount"))).setText(account);

		Log.d(TAG, "onViewCreated" + mAccountInfo.isTempAccount());
		
		// A temporary account always takes the quick path, whatever its type.
		if (mAccountInfo.isTempAccount()) {
			quickLogin();
		} else {
			if ((loginType != null && !loginType.equals("")) && !loginType.equals(AoneConstants.LOGINTYPE_AONE)) {
				// For third-party accounts, the saved password field carries the token passed to
				// the server.
				oauthLogin(mAccountInfo.getType(), mAccountInfo.getPassword());
			} else {
				login();
			}
			
		}

		
	}
	
	private Hashtable<String , Object> getLoginUId(String uid){
		Hashtable<String , Object> datas = new Hashtable<String, Object>();
		datas.put("userId", uid);
		return datas;
	}
	
	/**
	 * Sends the saved account and password; code 0 stores the token and the Aone type and
	 * schedules success, while any other code shows the network error and cancels back to state 1.
	 */
	public void login() {
		mLoginStartTime = System.currentTimeMillis();
		AoneRequest.create().login2(mAccountInfo.getAccount(), mAccountInfo.getPassword(), new AoneRequest.RequestCallback2() {

			@Override
			public void onResponse(int code, Bundle data) {
				Log.d(TAG, "login receive code:" + code);
				if (mDissming) {
				} else if (code != 0) {
					AoneUiUtils.showNetError(mContext, code);
					cancelLoginSuccess();
				} else {
					System.out.println("LOGIN_DURATION============"+LOGIN_DURATION);
					
					AoneGame.setToken(data.getString("token"));
					AoneGame.setLoginType(AoneConstants.LOGINTYPE_AONE);
					onLoginSuccessWithDelay(data.getString("userId"), data.getString("token"), LOGIN_DURATION);
				}
			}
		});
	}

	/**
	 * For "wechat" with a non-empty uid, the stored refresh token is exchanged off the main thread
	 * and the method returns; every other case, including an empty uid, goes straight to
	 * oauthLogin2 with the saved token.
	 */
	private void oauthLogin(final String loginType, String token) {
		
		System.out.println("oauthLogin loginType=="+loginType);
		
		if ("wechat".equals(loginType)) {
			if(thirdPartyUId == null || thirdPartyUId.length() <= 0 ){
				thirdPartyUId = mAccountInfo.getThirdPartyUId();
				System.out.println("AoneLoginingFragment===thirdPartyUId==="+thirdPartyUId);
						
				if((thirdPartyUId == null ||thirdPartyUId.length() < 0)) {
					Log.e("AoneLoginingFragment", "login type is " + loginType + ",thirdPartyUId must has a value");
					return;
				}
			} 	
			System.out.println("AoneLoginFragment===isTokenInvalid");
			if(thirdPartyUId != null && thirdPartyUId.length() > 0){
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("loginType", loginType);
				String refreshToken = AoneLoginManager.getRefreToken(thirdPartyUId);
				System.out.println("thirdPartyUid=="+thirdPartyUId);
				System.out.println("AoneLoginManager.getRefreToken(thirdPartyUid)=="+(refreshToken == null ? "null" : "***"));
				params.put("refreshToken", AoneLoginManager.getRefreToken(thirdPartyUId));
				new OauthLoginAsyncTask().execute(params);
				return ;
			} 	
		}
		Log.d("AoneDebug", "AoneLoginingFragment==oauthLogin--token-->"+(token == null ? "null" : "***"));
		oauthLogin2(loginType, token);
			
	}

	/**
	 * mLoginType is set before the request so the delayed success can label its analytics event
	 * with this type.
	 */
	private void oauthLogin2(final String loginType, String token) {
		mLoginType = loginType;
		AoneRequest.create().oauthLogin(loginType, token, new AoneRequest.RequestCallback2() {

			@Override
			public void onResponse(int code, Bundle data) {
				Log.d(TAG, "login receive code:" + code);
				if (mDissming) {
				} else if (code != 0) {
					AoneUiUtils.showNetError(mContext, code);
					cancelLoginSuccess();
				} else {
					AoneGame.setLoginType(loginType);
					
					AoneGame.setToken(data.getString("token"));
					onLoginSuccessWithDelay(data.getString("userId"), data.getString("token"), LOGIN_DURATION);
				}
			}
		});
	}
	
	/**
	 * An error returns to state 1 without cancelLoginSuccess, so the temporary account is not
	 * disabled. On success, the account name saved with the userId and token is "userAccount" when
	 * binding is required and "aoneAccount" otherwise.
	 */
	public void quickLogin() {
		mLoginStartTime = System.currentTimeMillis();
		AoneRequest.create().quickLogin2(new AoneRequest.RequestCallback2() {

			@Override
			public void onResponse(int code, Bundle data) {
				Log.d(TAG, "quickLogin receive code:" + code);
				if (mDissming) {
				} else if (code != 0) {
					AoneUiUtils.showNetError(mContext, code);
					mChangeListener.onChangeFragment(1, 3);
				} else {
					String bindAccount;
					if (AonePluginManager.isNeedBindQuickLoginAccount().equals("yes")) {
						bindAccount = data.getString("userAccount");
					} else {
						bindAccount = data.getString("aoneAccount");
					}
					String userId = data.getString("userId");
					String token = data.getString("token");
					Map<String, String> infos = new HashMap<String, String>();
					infos.put("account", bindAccount);
					infos.put("userId", userId);
					infos.put("token", token);
					AoneQuickRegisterUtils.setQAccountInfo(infos);

					// Must be set before scheduling, because the runnable reads it when it fires.
					isQuickLogin = true;
					onLoginSuccessWithDelay(data.getString("userId"), data.getString("token"), LOGIN_DURATION);
					
					Log.d(TAG, "mBindAccount:"+bindAccount);
					Log.d(TAG, "==================quickLogin=================");
				}
			}
		});
	}
	
	
	@Override
	public void onClick(View v) {
		if (v.getId() == getResId("button_cancel")) {
			cancelLoginSuccess();
		}
	}
	
	/**
	 * Shared by the cancel button and every failure path: it blocks later replies, cancels the
	 * login, disables the temporary account, returns to state 1 and drops any pending delayed
	 * success.
	 */
	private void cancelLoginSuccess() {
		mDissming = true;
		
		AoneLoginManager.cancelLogin();
		
		AoneLoginManager.disableTempAccount();
		
		mChangeListener.onChangeFragment(1, 3);
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}
	
	/**
	 * Stores the shown account name, reports success with the uid and token, shows the success
	 * message and finishes the host activity.
	 */
	private void onLoginSuccess(String uid, String token) {
		AoneLoginManager.setUserAccount(account);
		AoneLoginManager.isCreateAccount(false);
		
		AoneLoginManager.onLoginSuccess(mContext, uid, token);
		AoneUiUtils.showLoginSuccess(mContext, account);
		((Activity)mContext).finish();
	}
	
	/**
	 * A delay of zero or less runs onLoginSuccess at once on the calling thread; otherwise the
	 * work is posted on the looper of the thread that first created mHandler.
	 */
	private void onLoginSuccessWithDelay(final String uid, String token, long delay) {
		if (delay <= 0) {
			onLoginSuccess(uid, token);
		} else {
			final String fUserId = uid;
			final String fToken = token;
			
			if (mHandler == null) {
				mHandler = new Handler();
			}
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (isQuickLogin) {
						isQuickLogin = false;
						// When binding is required, the bind screen (state 4) opens instead of
						// finishing; "quick login" analytics is sent either way.
						if (AonePluginManager.isNeedBindQuickLoginAccount().equals("yes")) {
							mChangeListener.onChangeFragment(4, 3);
						} else {
							onLoginSuccess(fUserId, fToken);
						}						
						AoneGame.analytics("quick login", getLoginUId(uid));
						Log.d(TAG, "onLoginSuccessWithDelay quick login" );
					} else {
						onLoginSuccess(fUserId, fToken);
					
						// Password logins leave mLoginType empty and log plain "login";
						// third-party logins use the plugin's analytics name followed by " login".
						if(mLoginType != null && mLoginType.length() > 0) {
							Log.d(TAG, "onLoginSuccessWithDelay login:" +mLoginType);
							AoneGame.analytics(AonePluginManager.getLoginAnalyticsByName(mLoginType) + " login", getLoginUId(uid));
						} else {
							Log.d(TAG, "onLoginSuccessWithDelay login" );
							AoneGame.analytics("login", getLoginUId(uid));
						}
					
					}
				}
				
			}, delay);
		}
		
	}
	
	private int getResId(String str) {
		return AoneUiUtils.getResId(mContext, str);
	}

	private int getResLayoutId(String str) {
		return AoneUiUtils.getResLayoutId(mContext, str);
	}
	
	
	/**
	 * These fields hide the outer ones; the type read from the params reaches the outer mLoginType
	 * only through oauthLogin2.
	 */
	private class OauthLoginAsyncTask extends AsyncTask<HashMap<String,String>, Void, Void> {
		private String mLoginType = "";
		private String mThirdPartyToken = "";
		private String mErrCode = "";
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			System.out.println("AoneLoginingFragment==onPostExecute=AoneLoginingFragment==mLoginType=="+mLoginType);
			System.out.println("AoneLoginingFragment==onPostExecute=AoneLoginingFragment==mThirdPartyToken=="+(mThirdPartyToken == null ? "null" : "***"));
			System.out.println("OauthLoginAsyncTask==onPostExecute=AoneLoginingFragment==mErrCode=="+mErrCode);
			
			// Errcode "0" means the refresh worked, so the server login goes ahead with the new
			// access token.
			if (mErrCode.equals("0")) {
				oauthLogin2(mLoginType, mThirdPartyToken);
			} else {
			
				// On failure it cancels back to state 1, then starts the plugin's third-party
				// login for this type and shows the loading dialog.
				cancelLoginSuccess();
				
				System.out.println("OauthLoginAsyncTask==AoneLoginingFragment=====oauthLogin====else");
				AonePluginManager.loadUserPlugins(getActivity());
				AonePluginManager.setSdkName(mLoginType);
				AoneRequest request = AoneRequest.create();
				request.thirdPartyLogin(mLoginType);
				AoneUiUtils.showLoading(mContext);
			}
						
		}

		@Override
		protected Void doInBackground(HashMap<String, String>... params) {
			HashMap<String, String> infos = params[0];
			System.out.println("AoneLoginingFragment==params[0]===loginType="+infos.get("loginType"));
			String refreshToken = infos.get("refreshToken");
			mLoginType = infos.get("loginType");
			Hashtable<String, String> refresInfo = AonePluginManager.toRefreshToken(refreshToken, mLoginType);
			System.out.println("refresInfo==errcode="+refresInfo.get("errcode"));
			mErrCode = refresInfo.get("errcode");
			mThirdPartyToken = refresInfo.get("accessToken");
			return null;
		}
		
	}
	
}
