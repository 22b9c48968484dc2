/*
 * Lets a visitor (quick-login) user either go into the game with the visitor account or go on to
 * bind an account. The bind button only leaves two extras on the host activity's intent and asks
 * mChangeListener to switch fragments with (1, 4). The back button finishes the quick login from
 * the stored quick-account info and closes the activity. bindAccount checks the typed user and
 * password, sends them to the server, and then either reports that the account is already bound or
 * saves the new credentials and makes the same (1, 4) switch. The edit fields, mUser, mPassword
 * and mChangeListener are inherited from InputUserFragment.
 */
package com.milerix.aonegame.login;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milerix.aonegame.AoneConstants;
import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.model.AoneLoginManager;
import com.milerix.aonegame.net.AoneRequest;
import com.milerix.aonegame.utils.AoneQuickRegisterUtils;
import com.milerix.aonegame.utils.AoneUiUtils;
import com.milerix.aonegame.utils.AoneUtils;
import com.milerix.plugin.AonePluginManager;

import java.util.Map;

public class AoneBindAccountFragment extends InputUserFragment implements View.OnClickListener{
	public static String TAG = "AoneBindAccountFragment";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getResLayoutId("aone_bind_account"), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(getResId("button_bind_account")).setOnClickListener(this);
		view.findViewById(getResId("button_back")).setOnClickListener(this);
		
		// The hints and the password requirement are set only when the layout gives both edit
		// fields.
		if (mEditText_user!=null && mEditText_password!=null){
			mEditText_user.setHint(getResStringId("aone_regist_username_hint"));
			mEditText_password.setHint(getResStringId("aone_regist_password_hint"));
			setNeedPassword(true);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == getResId("button_back")) {
			// Back does not just close this screen; it logs in with the quick account and finishes
			// the activity.
			onQuickLoginSuccess();
		} else if (id == getResId("button_bind_account")) {
			bindThirdpartyAccount();
		}
	}
	
	private void bindThirdpartyAccount(){
		// Both extras are written before onChangeFragment, so they are already on the intent when
		// the switch happens.
		getActivity().getIntent().putExtra("hasRegAndQReg", "8");
		getActivity().getIntent().putExtra("oauthBind", "oauthBind");
		mChangeListener.onChangeFragment(1, 4);
	}
	
	public void bindAccount() {
		mUser = mEditText_user.getText().toString();
		mPassword = mEditText_password.getText().toString();
		// 判断账号/密码的合法性
		if (AoneUtils.checkUserValid(mContext, mUser) && AoneUtils.checkPasswordValid(mContext, mPassword)) {
			AoneUiUtils.showLoading(mContext);
			AoneRequest.create().bindAccount2(mUser, mPassword, new AoneRequest.RequestCallback2() {
				@Override
				public void onResponse(int result, Bundle data) {
					Log.d(TAG, "receive code:" + result);
					// Any nonzero code is an error passed to showNetError; only 0 counts as
					// success.
					if (result != 0) {
						AoneUiUtils.showNetError(mContext, result);
					} else {
						String account = data.getString("aoneAccount");
						Log.d(TAG, "quick login aone account:" + account);
						// A non-empty aoneAccount in the reply means the account is already bound:
						// a dialog is shown and nothing is saved.
						if (account != null && account.length() > 0) {
							showAlreadyBindAccount(account);
						} else {
							AoneGame.setLoginType(AoneConstants.LOGINTYPE_AONE);
							onBindAccountSuccess(data.getString("userId"), data.getString("token"));
						}
					}
					// This sits after the if/else, so the loading indicator is dismissed on error,
					// on already-bound and on success alike.
					AoneUiUtils.dismissLoading(mContext);
				}
			});
		}
	}
	
	private void onBindAccountSuccess(String userId, String token) {

		// The stored temp account is replaced with the typed credentials first, then the server's
		// user id and token are saved.
		AoneLoginManager.replaceTempAccount(mUser, mPassword);
		AoneLoginManager.saveUserId(userId);
		AoneLoginManager.saveToken(token);

		 AoneUiUtils.showNetSuccess(mContext, getResString("aone_bind_success"));
		 mChangeListener.onChangeFragment(1, 4);
		
	}
	
	/**
	 * 显示账号已绑定
	 */
	public void showAlreadyBindAccount(String aoneAccount) {
		final AoneCustomDialog dialog = new AoneCustomDialog(mContext, 1);
		dialog.setTitle(getResString("aone_repeat_bind"));
		String msg = getResString("aone_repeat_bind_remind");
		// The remind text is a format string, and the bound account fills its placeholder.
		msg = String.format(msg, aoneAccount);
		dialog.setContentText(msg);
		dialog.show();
	}
	
	private void onQuickLoginSuccess(){
		this.onQuickLoginSuccess(AoneConstants.LOGINTYPE_AONE);
	}
	
	private void onQuickLoginSuccess(String loginType){
		Map<String, String> info = AoneQuickRegisterUtils.getQAccountInfo();
		String account = info.get("account");
		String password = info.get("password");
		String userId = info.get("userId");
		String token = info.get("token");
		// 访客账号名称为 tempAccount + userId
		mUser = mContext.getString(AoneUiUtils.getResourceId(mContext, "string", "aone_temp_account")) + userId;
		
		System.out.println("AoneLoginFragment.onQuickLoginSuccess()==mBindAccount==" + account);
		
		
		// When binding is required, the visitor is saved under the display name (temp prefix plus
		// user id) with the real account beside it; otherwise the account is saved under its own
		// name.
		if (AonePluginManager.isNeedBindQuickLoginAccount().equals("yes")) {//显示绑账号界面
			AoneLoginManager.saveTempAccount(mUser, account);
		} else {
			AoneLoginManager.saveTempAccount(account, account);
		}
		
		AoneLoginManager.setLoginType(loginType);
		AoneLoginManager.setUserAccount(account);
		AoneLoginManager.isCreateAccount(false);
		AoneLoginManager.onLoginSuccess(mContext, userId, token);
		// The analytics event gets a table holding only the user id.
		AoneGame.analytics("Quick login", getLoginUId(userId));
		
		if (AonePluginManager.isNeedBindQuickLoginAccount().equals("yes")) {
			Log.d(TAG, "need bind account show login success yes");
			AoneUiUtils.showLoginSuccess(mContext, mUser);
		} else {
			Log.d(TAG, "not need bind account show login success no");
			AoneUiUtils.showLoginSuccess(mContext, account);
		}
		((Activity)mContext).finish();
	}
	
	
}
