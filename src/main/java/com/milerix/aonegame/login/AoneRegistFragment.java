/*
 * Runs the account registration screen. It takes the username and password from the input fields
 * it inherits, checks both locally, and sends a register request. On success it stores the
 * account, reports a login and closes the hosting activity. Clicks on the register button, the
 * back button and the protocol link all go to onClick, which matches the view id against resource
 * ids. The register button is disabled when tapped, so each path that stops short of success must
 * enable it again.
 */
package com.milerix.aonegame.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.milerix.aonegame.AoneConstants;
import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.model.AoneLoginManager;
import com.milerix.aonegame.net.AoneRequest;
import com.milerix.aonegame.utils.AoneUiUtils;
import com.milerix.aonegame.utils.AoneUtils;
import com.milerix.plugin.AoneConfigManager;
import com.milerix.plugin.AonePluginManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AoneRegistFragment extends InputUserFragment implements View.OnClickListener {
	public static String TAG = "AoneRegistFragment";
	private View mButtonRegister, mButtonBack,mTextReadProtol;
	private WebView mWebview;
	private AlertDialog dialog;
	private View mDialogView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Puts the shared UI login state to 2 before any view is built; the meaning of the value
		// is kept in AoneUiUtils.
		AoneUiUtils.setLoginState(2);
		AoneUtils.setLang(mContext, AoneGame.getLang());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container itself.
		return inflater.inflate(getResLayoutId("aone_regist"), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// mEditText_user, mEditText_password and mImageOpen come from InputUserFragment and are
		// used only after this super call.
		super.onViewCreated(view, savedInstanceState);
		mButtonRegister = view.findViewById(getResId("button_regist"));
		mButtonBack = view.findViewById(getResId("button_back"));
		mTextReadProtol =  view.findViewById(getResId("text_read_protol"));
		mEditText_user.setHint(getResStringId("aone_regist_username_hint"));
		mEditText_password.setHint(getResStringId("aone_regist_password_hint"));
		mButtonRegister.setOnClickListener(this);
		mButtonBack.setOnClickListener(this);
		mTextReadProtol.setOnClickListener(this);
		setNeedPassword(true);
		// INVISIBLE hides mImageOpen but keeps its layout space, unlike GONE below.
		mImageOpen.setVisibility(View.INVISIBLE);
		System.out.println("AonePluginManager.isShowUserProtocol:"+AonePluginManager.isShowUserProtocol());
		// The plugin manager decides whether the protocol link is shown; GONE also removes its
		// space from the layout.
		if(AonePluginManager.isShowUserProtocol()){
			mTextReadProtol.setVisibility(View.VISIBLE);
		}else{
			mTextReadProtol.setVisibility(View.GONE);
		}
	}

	/**
	 * Called from onClick after the button is disabled. A failed local check enables the button
	 * again and returns before any loading indicator or request, so nothing is left on screen.
	 */
	public void regist() {
		mUser = mEditText_user.getText().toString();
		mPassword = mEditText_password.getText().toString();
		if(!AoneUtils.checkUserValid(mContext, mUser)){
			AoneUiUtils.isViewCanClick(mButtonRegister,true);
			return;
		}
		if(!AoneUtils.checkPasswordValid(mContext, mPassword)){
			AoneUiUtils.isViewCanClick(mButtonRegister,true);
			return;
		}
		// The loading indicator is dismissed at the end of the callback for both outcomes.
		AoneUiUtils.showLoading(mContext);
		final AoneRequest request = AoneRequest.create();
		request.regist2(mUser, mPassword, new AoneRequest.RequestCallback2() {

			@Override
			public void onResponse(int retCode, Bundle data) {
				Log.d(TAG, "receive code:" + retCode);
				// Any non-zero code is a failure: the error is shown and the button is enabled for
				// another try. On success the button stays disabled, because the activity is
				// finished.
				if (retCode != 0) {
					AoneUiUtils.showNetError(mContext, retCode);
					AoneUiUtils.isViewCanClick(mButtonRegister,true);
				} else {
					//save aone token
					AoneGame.setToken(data.getString("token"));
					AoneGame.setLoginType(AoneConstants.LOGINTYPE_AONE);
					AoneGame.analytics("account register");
					onRegistSuccess(data.getString("userId"),data.getString("token"));
				}
				AoneUiUtils.dismissLoading(mContext);
			}
		});
	}

	/**
	 * Saves the credentials that were typed (mUser, mPassword) as an AONE account, marks it as
	 * newly created, and reports the login with analytics keyed by userId. mContext must be an
	 * Activity, since the last step casts it and finishes it.
	 */
	private void onRegistSuccess(String userId,String token) {
		AoneLoginManager.saveAccount(mUser, mPassword,AoneConstants.LOGINTYPE_AONE);
		AoneLoginManager.setUserAccount(mUser);
		AoneLoginManager.isCreateAccount(true);
		AoneLoginManager.onLoginSuccess(mContext,userId,token);
		AoneGame.analytics("login",getLoginUId(userId));
		AoneUiUtils.showLoginSuccess(mContext,mUser);
		((Activity)mContext).finish();
	}

	/**
	 * Each branch disables the tapped view first, so a second tap can't fire the action again
	 * while it is in progress.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == getResId("button_back")) {
			AoneUiUtils.isViewCanClick(mButtonBack,false);
			// Asks the host listener to switch fragments with the arguments 1 and 2.
			mChangeListener.onChangeFragment(1, 2);
		} else if (v.getId() == getResId("button_regist")) {// regist
			AoneUiUtils.isViewCanClick(mButtonRegister,false);
			regist();
		} else if(v.getId() == getResId("text_read_protol")){
			AoneUiUtils.isViewCanClick(mTextReadProtol,false);
			AoneUiUtils.setViewReadProtol(mTextReadProtol);
			showProtocolByWebview();
		}
	}

	/**
	 * Loads the protocol text from an asset into a custom dialog; the smartspace flag picks which
	 * asset. Each line is followed by "\n", so the lines "a" and "b" give "a\nb\n". If the read
	 * throws an IOException the stack trace is printed and no dialog is shown.
	 */
	private void showProtocol(){
		AoneCustomDialog dialog = null;
		try {
			dialog = new AoneCustomDialog(mContext,-1);
			dialog.setTitle(getResString("aone_user_protocol"));
			InputStreamReader inputReader = null;
			if(AoneConfigManager.getIsSmartspace()){
				inputReader = new InputStreamReader( getResources().getAssets().open("user_protocol_en_smartspace.txt"));
			}else{
				inputReader = new InputStreamReader( getResources().getAssets().open("user_protocol_en.txt"));
			}
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line="";
			String Result="";
			while((line = bufReader.readLine()) != null){
				Result += line;
				Result += "\n";
			}
			dialog.setContentText(Result);
			dialog.show();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
	}

	/**
	 * Opens the protocol in its own activity through an explicit intent, instead of using a
	 * dialog.
	 */
	private void showProtocolByWebview(){
		Intent intent=new Intent();
		intent.setClass(mContext, AoneUserProtocolActivity.class);
		mContext.startActivity(intent);
	}
	
	/**
	 * Looks up the WebView inside mDialogView, so that view must be inflated first. It turns on
	 * JavaScript, attaches the shared static clients and loads the protocol URL from the plugin
	 * manager.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initUserProtocolWebView(){
		mWebview = (WebView) mDialogView.findViewById(mContext.getResources().getIdentifier("protocol_webview", "id", mContext.getPackageName()));
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.setWebViewClient(webViewClient);
		mWebview.setWebChromeClient(wcc);
		mWebview.setScrollbarFadingEnabled(false); 
		String url =AonePluginManager.getUserProtocolUrl();
		mWebview.loadUrl(url);
	}
	
	/**
	 * The static clients are shared by every instance of this fragment and do nothing but log
	 * progress and page events.
	 */
	private static WebChromeClient wcc = new WebChromeClient(){

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			if (newProgress == 100) {
				System.out.println("--------100");
			}else{
				System.out.println("newProgress="+newProgress);
			}
			
		}
		
	};
	
	private static WebViewClient webViewClient = new WebViewClient() { 
        @Override 
        public boolean shouldOverrideUrlLoading(WebView view, String url) { 
        	System.out.println("shouldOverrideUrlLoading===url=="+url);
            // Returning false lets the WebView load the URL itself.
            return false; 
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	super.onPageStarted(view, url, favicon);
        	System.out.println("onPageStarted===url==="+url);
        	
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
        	super.onPageFinished(view, url);
        	System.out.println("onPageFinished===url==="+url);
        	
        }
    }; 
}
