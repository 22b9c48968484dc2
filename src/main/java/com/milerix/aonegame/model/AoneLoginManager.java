/*
 * Static facade for the SDK login flow. Most methods hand stored-account work (accounts,
 * passwords, temp and third-party accounts, nicknames, avatars, refresh tokens) to AoneKeeper, and
 * session values (user id, token, login type) to AoneGame. A few static fields hold per-login
 * state that callers set before a login completes. onLoginSuccess ties these together: it stores
 * the session, picks a display name and avatar URL from the plugin, the edit account or storage,
 * resets the one-shot flags, and reports a Bundle to AoneGame's login listener. init(Context)
 * passes the Context to both keepers.
 */
package com.milerix.aonegame.model;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.milerix.aonegame.AoneConstants;
import com.milerix.aonegame.AoneGame;
import com.milerix.plugin.AoneLoginResultListener;
import com.milerix.plugin.AonePluginManager;
import com.milerix.plugin.AoneQueryPayKeeper;

import java.util.List;

/**
 * Aone游戏SDK登录管理类
 * 
 */

public class AoneLoginManager {
	
	private static final String TAG = "AoneLoginManager";
	
	/**
	 * Listener registered through init(listener) and only handed back by getLoginResultListener;
	 * nothing here invokes it.
	 */
	private static AoneLoginResultListener loginResultListener;
	/**
	 * Fallback display name in onLoginSuccess when no other name is found, and the value the
	 * plugin user name is compared against.
	 */
	private static String mUserAccount = "";
	/**
	 * Copied into the login bundle as isCreateAccount; it is not reset after a login.
	 */
	private static boolean mIsCreateAccount = false;
	/**
	 * Separate from the user id: set only via setLogined, so clearing the session with cancelLogin
	 * leaves it unchanged.
	 */
	private static boolean mIsLogin = false;
	
	/**
	 * One-shot flags for onLoginSuccess: a new OAuth login fetches the plugin picture URL, and a
	 * non-empty edit account can replace the plugin name; both are reset on every success.
	 */
	private static boolean mIsOahthNew = false;
	private static String mEditAccount = "";
	
	/**
	 * 初始化
	 * @param context
	 */
	public static void init(Context context){
		// Both keepers receive the same Context, AoneKeeper first and then the pay keeper's login
		// part.
		AoneKeeper.init(context);
		AoneQueryPayKeeper.initLogin(context);
	}
	
	/**
	 * 注册登录监听器
	 * @param loginResultListener
	 */
	public static void init(AoneLoginResultListener loginResultListener){
		AoneLoginManager.loginResultListener =loginResultListener;
	}
	
	/**
	 * 是否已经存在帐号
	 * @return
	 */
	public static boolean hasAccount(){
		int counter = AoneKeeper.getAccountCount();
		// Counts come from the keeper; zero or a negative count both mean no account.
		return (counter>0)?true:false;
	}
	
	/**
	 * 获取最新的帐号
	 * @return
	 */
	public static AoneAccountInfo getRecentAccount(){
		return AoneKeeper.getRecentAccount();
	}
	
	/**
	 * 新增、保存帐号密码
	 * @param account
	 * @param password
	 */
	public static void saveAccount(String account,String password){
		Log.d(TAG,"save account and password:" + account);
		AoneKeeper.saveAccount(account, password,false);
	}
	/**
	 * 新增、保存帐号密码
	 * @param account
	 * @param password
	 * @param type
	 */
	public static void saveAccount(String account,String password,String type){
		Log.d(TAG,"save account and password:" + account);
		AoneKeeper.saveAccount(account, password,false,type,"");
	}
	/**
	 * 新增、保存帐号密码
	 * @param account
	 * @param password
	 * @param isTempAccount
	 */
	public static void saveAccount(String account,String password,boolean isTempAccount){
		Log.d(TAG,"save account and password:" + account);
		AoneKeeper.saveAccount(account, password,isTempAccount);
	}
	/**
	 * 保存临时帐号及其绑定帐号
	 * @param account
	 * @param bindAccount
	 */
	public static void saveTempAccount(String account,String bindAccount){
		Log.d(TAG,"save temp account and bindAccount:" + account + "," + bindAccount);
		AoneKeeper.saveTempAccount(account, bindAccount);
	}
	/**
	 * 返回所有的帐号名
	 * @return
	 */
	public static List<String> getAllAccountNames(){
		return AoneKeeper.getAllAccountNames();
	}
	
	public static List<AoneAccountInfo> getAllAccounts(){
		return AoneKeeper.getAllAccounts();
	}
	
	/**
	 * 删除帐号
	 * @param index
	 * @return
	 */
	public static String removeAccount(int index){
		return AoneKeeper.removeAccount(index);
	}
	
	/**
	 * 删除帐号
	 * @param account
	 * @return
	 */
	public static String removeAccount(String account){
		return AoneKeeper.removeAccount(account);
	}
	/**
	 * 取消登录
	 */
	public static void cancelLogin(){
		// Clears only the AoneGame session values; stored accounts and the mIsLogin flag stay as
		// they are.
		AoneGame.setUserId(null);
		AoneGame.setToken(null);
	}
	
	/**
	 * 保存userId
	 * @param userId
	 */
	public static void saveUserId(String userId){
		Log.d(TAG,"save userId:" + userId);
		AoneGame.setUserId(userId);
	}
	
	/**
	 * 保存token
	 * @param token
	 */
	public static void saveToken(String token){
		Log.d(TAG,"save token");
		AoneGame.setToken(token);
	}
	
	/**
	 * 根据帐号返回密码
	 * @param account
	 * @return
	 */
	public static String getPasswordByAccount(String account){
		return AoneKeeper.getPasswordByAccount(account);
	}
	
	/**
	 * 登录成功处理
	 * @param context
	 * @param userId
	 * @param token
	 */
	public static void onLoginSuccess(Context context, String userId, String token) {
		// The session is stored before the display name is worked out, and getNickName and the
		// avatar lookup below key on this same userId.
		saveUserId(userId);
		saveToken(token);
		
		// For the Aone login type the name starts empty and later falls back to mUserAccount;
		// every other type, including a null type, starts from the plugin user name.
		String displayName = AoneConstants.LOGINTYPE_AONE.equals(getLoginType()) ? "" : AonePluginManager.getUserName();
		System.out.println("AoneLoginMananger==========displayName=1=" + displayName);
		System.out.println("AoneLoginMananger==========getLoginType()=" + getLoginType());
		String pictureUrl = "";
		if(mIsOahthNew){
			pictureUrl = AonePluginManager.getPictureUrl();
		}
		// Example: a non-Aone type with plugin name "Tom", mEditAccount "Tom2", mUserAccount "abc"
		// and mIsOahthNew false ends as "Tom2"; with an empty plugin name, the stored nickname for
		// userId is used instead.
		if (getLoginType() != null && getLoginType().length() > 0
				&& !AoneConstants.LOGINTYPE_AONE.equals(getLoginType())) {
			if (displayName != null && displayName.length() > 0) {
				if(!mIsOahthNew && mEditAccount != null && mEditAccount.length() > 0 && !displayName.equals(mUserAccount)){
					displayName = mEditAccount;
				}
			} else {
				displayName = getNickName(userId);
			}
		} 
		// Reset before the bundle is built so a later login does not reuse this login's flags.
		mIsOahthNew = false;
		mEditAccount = "";
		Bundle bundle = new Bundle();
		if (displayName == null) {
			displayName = "";
		}
		if (pictureUrl == null) {
			pictureUrl = "";
		}
		// Any path that left the name null or empty ends up with the account set through
		// setUserAccount.
		if("".equals(displayName)){
			displayName = mUserAccount;
		}

		 System.out.println("pictureUrl=1="+pictureUrl);
		// A fetched picture URL is stored against userId so later non-Aone logins can read it
		// back.
		if(pictureUrl.length() > 0){
			saveHeadPortraitUrl(userId, pictureUrl);
		}
		 System.out.println("userId==="+userId);
		// For non-Aone types the bundle carries the stored URL for userId rather than the one just
		// fetched, which also covers logins where nothing was fetched.
		if (getLoginType() != null && getLoginType().length() > 0
				&& !AoneConstants.LOGINTYPE_AONE.equals(getLoginType())) {
			pictureUrl = getHeadPortraitUrl(userId);
		} 
		 System.out.println("pictureUrl=2="+pictureUrl);
		 System.out.println();
		bundle.putString("displayName", displayName);
		bundle.putString("pictureUrl", pictureUrl);
		bundle.putBoolean("isCreateAccount", mIsCreateAccount);
		// Reports to AoneGame's listener, not to loginResultListener.
		AoneGame.getLoginListener().onLoginSucceed(bundle);
	}

	/**
	 * 更新帐号密码
	 */
	public static void replaceTempAccount(String account,String password){
		AoneKeeper.replaceTempAccount(account, password);
	}

	public static int getAccountCount() {
		return AoneKeeper.getAccountCount();
	}
	
	/**
	 * 游戏账号登录时是否允许、显示临时账号
	 * @return
	 */
	public static boolean isTempAccountEnable() {
		return AoneKeeper.isTempAccountEnable();
	}
	
	/**
	 * 不容许显示临时账号
	 */
	public static void disableTempAccount(){
		AoneKeeper.disableTempAccount();
	}
	
	/**
	 * 设置登录类型
	 * @param loginType
	 */
	public static void setLoginType(String loginType) {
		AoneGame.setLoginType(loginType);
	}
	
	/**
	 * 获取登录类型
	 * @return
	 */
	public static String getLoginType() {
		return AoneGame.getLoginType();
	}
	
	/**
	 * 设置登录的帐号
	 * @param userAccount
	 */
	public static void setUserAccount(String userAccount) {
		// Has to be set before onLoginSuccess to serve as its display-name fallback.
		mUserAccount = userAccount;
	}
	/**
	 * 设置当前用户账号是否是新创建的
	 * @param isCAccount
	 */
	public static void isCreateAccount(boolean isCAccount){
		mIsCreateAccount = isCAccount;
	}
	
	public static void saveThirdpartyAccount(String uid,String token,String type,String thirdPartyUid){
		AoneKeeper.saveThirdpartyAccount(uid, token, type,thirdPartyUid);
	}
	
	public static String getAccountType(String account){
		return AoneKeeper.getAccountType(account);
	}
	
	public static AoneLoginResultListener getLoginResultListener(){
		return loginResultListener;
	}
	
	public static String getNickName(String account){
		return AoneKeeper.getNickName(account);
	}
	
	public static void saveHeadPortraitUrl(String account,String picUrl){
		AoneKeeper.saveHeadPortraitUrl(account, picUrl);
	}
	
	public static String getHeadPortraitUrl(String account){
		return AoneKeeper.getHeadPortraitUrl(account);
	}
	/**
	 * 保存refreshToken
	 * @param mUser
	 * @param refreshToken
	 */
	public static void saveRefreshToken(String mUser, String refreshToken){
		AoneKeeper.saveRefreshToken(mUser, refreshToken);
	}
	/**
	 * 获取refreshToken
	 * @param mUser
	 * @return
	 */
	public static String getRefreToken(String mUser){
		return AoneKeeper.getRefreshToken(mUser);
	}
	public static void saveThirdPartyUId(String thirdPartyUid){
		AoneKeeper.saveThirdPartyUId(thirdPartyUid);
	}
	public static String getThirdPartyUId(){
		return AoneKeeper.getThirdPartyUId();
	}
	/**
	 * 设置是否登录成功-包括快速登录,以及渠道登录
	 * @param isLogin
	 */
	public static void setLogined(boolean isLogin){
		mIsLogin = isLogin;
	}
	/**
	 * 返回是否登录游戏状态
	 * @return boolean
	 */
	public static boolean isLogined(){
		return mIsLogin;
	}
	
	public static void setEditAccount(String account){
		mEditAccount = account;
	}
	/**
	 * Set before onLoginSuccess; this flag and setEditAccount only affect the next successful
	 * login.
	 */
	public static void isOahthNew(boolean isOahthNew){
		mIsOahthNew = isOahthNew;
	}
	
}
