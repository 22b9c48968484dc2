/*
 * A message dialog with a title, scrollable content and two buttons whose roles depend on the flag
 * given to the constructor. With flag 0 it is an account notice: the left button opens the
 * change-password page for the account set through setAccount, and that button is hidden when the
 * login way is "6". With flag 1 it is a bind prompt: when quick-account binding is required, the
 * left button finishes the quick login and closes the host activity. The confirm button, with any
 * flag, dismisses the dialog and passes the click to the listener set through
 * setOnConfirmListener. The change-password and quick-login paths cast the context to Activity, so
 * it must be one.
 */
package com.milerix.aonegame.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.milerix.aonegame.AoneConstants;
import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.model.AoneLoginManager;
import com.milerix.aonegame.utils.AoneJumpQQ;
import com.milerix.aonegame.utils.AoneQuickRegisterUtils;
import com.milerix.aonegame.utils.AoneUiUtils;
import com.milerix.aonegame.utils.AoneUtils;
import com.milerix.plugin.AoneConfigManager;
import com.milerix.plugin.AonePluginManager;

import java.util.Hashtable;
import java.util.Map;

/**
 * 
 * 自定义Dialog,包括取消,修改密码和确定按钮
 * 
 * 
 */
public class AoneCustomDialog extends Dialog implements View.OnClickListener {

	/**
	 * The request code for the web page; its 1002 or 1003 result reaches the host activity's
	 * onActivityResult, not this dialog.
	 */
	private static final int CHANGE_PASSWORD_CODE = 1001;
	private Button mButtonChangePwd; // 修改/取消
	private Button mButtonConfirm; // 确定
	private TextView mTextViewTitle;
	private TextView mTextViewContent;

	private View.OnClickListener mOnClickListener;
	private Context mContext;
	private static final String TAG = "AoneCustomDialog";
	private String mAccount = "";
	/**
	 * Holds -100 only until the constructor stores the flag; any flag other than 1, such as 2,
	 * gets the change-password click behaviour, with the button texts left as the layout sets
	 * them.
	 */
	private int skipFlag = -100;

	public AoneCustomDialog(Context context, int flag) {
		super(context, AoneUiUtils.getResStyleId(context, "aone_dialog"));
		mContext = context;
		
		// 每次重新开启游戏获得上次的语言记录
		AoneUtils.setLang(context, AoneGame.getLang());
		
		View view = View.inflate(context,
				AoneUiUtils.getResLayoutId(context, "aone_custom_dialog"), null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		setContentView(view);
		mButtonChangePwd = (Button) view.findViewById(getResId("button_change_password"));
		mButtonConfirm = (Button) view.findViewById(getResId("button_confirm"));
		mButtonChangePwd.setOnClickListener(this);
		mButtonConfirm.setOnClickListener(this);
		mTextViewTitle = (TextView) view.findViewById(getResId("textview_title"));
		mTextViewContent = (TextView) view.findViewById(getResId("textview_content"));
		// 让内容超出时可以滚动。
		mTextViewContent.setMovementMethod(ScrollingMovementMethod.getInstance());

		Log.d(TAG, "show change password button before");
		skipFlag = flag;
		// Under flag 0 the button texts are set only when the change-password button is shown.
		if(flag == 0){
			Log.d(TAG, "show change password button flag=0");
			if("6".equals(AoneConfigManager.getLoginWay())){
				Log.d(TAG, "not show change password button");
				mButtonChangePwd.setVisibility(View.GONE);
			} else{
				Log.d(TAG, "show change password button");
				mButtonChangePwd.setVisibility(View.VISIBLE);
				mButtonChangePwd.setText(AoneUiUtils.getResString(mContext, "aone_change_password"));
				mButtonConfirm.setText(AoneUiUtils.getResString(mContext, "aone_confirm"));
			}
		} else if(flag == 1){
			mButtonChangePwd.setVisibility(View.VISIBLE);
			//需要绑定快速登录账号时显示绑定选项的按钮文字
			if (AonePluginManager.isNeedBindQuickLoginAccount().equals("yes")){
				// When binding is not required, both buttons keep the texts from the layout.
				mButtonChangePwd.setText(AoneUiUtils.getResString(mContext, "aone_account_bind_action_no"));
				mButtonConfirm.setText(AoneUiUtils.getResString(mContext, "aone_account_bind_action_yes"));
			}
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		mTextViewTitle.setText(title);
	}

	public void setContentText(String ContentText) {
		// Content mentioning "QQ" or "qq" goes through AoneJumpQQ.packageTextView; null, empty or
		// other text is set directly.
		if (ContentText != null && ContentText.length() > 0
				&& (ContentText.contains("QQ") || ContentText.contains("qq"))) {
			AoneJumpQQ.packageTextView(mContext, mTextViewContent,
					ContentText);
		} else {
			mTextViewContent.setText(ContentText);
		}
	}

	public void setOnConfirmListener(
			View.OnClickListener onClickListener) {
		mOnClickListener = onClickListener;
	}

	private int getResId(String resStr) {
		return AoneUiUtils.getResId(mContext, resStr);
	}

	public void setAccount(String account) {
		mAccount = account;
	}

	@Override
	public void onClick(View v) {
		if (v == mButtonChangePwd) {
			// Under flag 1 with no binding requirement, the left button does nothing and the
			// dialog stays open.
			if (skipFlag == 1){
				if (AonePluginManager.isNeedBindQuickLoginAccount().equals("yes")){
					this.onQuickLoginSuccess();
				}
				
			} else{
				Intent i = new Intent();
				// An account whose name contains the temp-account string gets a toast instead of
				// the web page, and the dialog stays open.
				i.putExtra("account", mAccount);
				// 判断是否是临时账号
				if (mAccount.contains(AoneUiUtils.getResString(mContext, "aone_temp_account"))) {
					Toast.makeText(mContext, AoneUiUtils.getResString(mContext, "aone_temp_change_password_tip"), Toast.LENGTH_SHORT).show();
				} else{
					i.setClass(mContext,
							AoneChangePasswordWebActivity.class);
					((Activity) mContext).startActivityForResult(i,
							CHANGE_PASSWORD_CODE);
				}
			}
			
		} else if (v == mButtonConfirm) {
			// The view from getViewReadProtol(), when there is one, is passed to isViewCanClick
			// with true before the dialog closes.
			if (AoneUiUtils.getViewReadProtol() != null) {
				AoneUiUtils.isViewCanClick(AoneUiUtils.getViewReadProtol(), true);
			}
			this.dismiss();
			// The listener runs after dismiss; with no listener, confirm only closes the dialog.
			if (mOnClickListener != null) {
				mOnClickListener.onClick(v);
			}
		}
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
		String user = mContext.getString(AoneUiUtils.getResourceId(mContext, "string", "aone_temp_account")) + userId;
		
		// The account handling below matches AoneBindAccountFragment: the display name is the temp
		// prefix plus the user id, and the saved names depend on whether binding is required.
		System.out.println("AoneLoginFragment.onQuickLoginSuccess()==mBindAccount==" + account);
		
		
		if (AonePluginManager.isNeedBindQuickLoginAccount().equals("yes")) {//显示绑账号界面
			AoneLoginManager.saveTempAccount(user, account);
		} else {
			AoneLoginManager.saveTempAccount(account, account);
		}
		
		AoneLoginManager.setLoginType(loginType);
		AoneLoginManager.setUserAccount(account);
		AoneLoginManager.isCreateAccount(false);
		AoneLoginManager.onLoginSuccess(mContext, userId, token);
		AoneGame.analytics("Quick login", getLoginUId(userId));
		
		if (AonePluginManager.isNeedBindQuickLoginAccount().equals("yes")) {
			Log.d(TAG, "need bind account show login success yes");
			AoneUiUtils.showLoginSuccess(mContext, user);
		} else{
			Log.d(TAG, "not need bind account show login success no");
			AoneUiUtils.showLoginSuccess(mContext, account);
		}
		((Activity)mContext).finish();
	}
	
	/**
	 * Wraps the user id in a one-entry table under "userId" for the analytics call.
	 */
	private Hashtable<String, Object> getLoginUId(String uId) {
		Hashtable<String, Object> item = new Hashtable<String, Object>();
		item.put("userId", uId);
		return item;
	}
}
