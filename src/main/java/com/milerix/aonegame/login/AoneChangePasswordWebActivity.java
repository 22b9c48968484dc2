/*
 * Shows the change-password web page in a WebView and reports the outcome to the activity that
 * started it. onCreate adjusts the window flags and content, then initView reads the "account"
 * extra, wires the views and loads a GET URL built from the SDK host, the encoded account and the
 * current language. The WebView client shows a loading indicator while a page loads, shows the
 * in-page back button only when there is history, and watches navigations for the back-to-game
 * address. On success it returns result 1002 with a "username" extra, on failure it returns 1003,
 * and in both cases it finishes. The back key and the back button step through web history before
 * closing the page.
 */
package com.milerix.aonegame.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.utils.AoneAndroidWorkaround;
import com.milerix.aonegame.utils.AoneUiUtils;
import com.milerix.aonegame.utils.AoneUtils;
import com.milerix.plugin.AoneAonesdkManager;
import com.milerix.plugin.AoneConfigManager;

/**
 *	WebView页面
 */
public class AoneChangePasswordWebActivity extends Activity implements
		View.OnClickListener {

	private Context mContext;
	private WebView mWebView;
	private TextView mTextTitle;
	private String url;
	private View mButtonCloseWebView;
	private View mButtonBackWebView;
	private String mAccount = "", mLang = "";
	private String username = "";
	private String password = "";
	private String postData = "";
	private AoneCustomDialog mDialog;

	/**
	 * Loading is shown when each page starts and dismissed when it finishes; the back button's
	 * visibility is reset after every load.
	 */
	private WebViewClient webViewClient = new WebViewClient() {
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
			super.onPageStarted(view, url, favicon);
			
			AoneUiUtils.showLoading(mContext);
			
			System.out.println("--------onPageStarted------------onPageStarted---url==" + url);

		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
			
			System.out.println("--------------------onPageFinished---url==" + url);
			
			AoneUiUtils.dismissLoading(mContext);
			if (mWebView.canGoBack()) {
				mButtonBackWebView.setVisibility(View.VISIBLE);
			} else {
				mButtonBackWebView.setVisibility(View.GONE);
			}

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			//通过报错可以看到服务端发出来的数据
			System.out.println("failingUrl-------------------");
			System.out.println(failingUrl);

			System.out.println("errorCode: " + errorCode);
			
			System.out.println("description: " + description);
			
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			System.out.println("--------------------shouldOverrideUrlLoading---------11111111111");
			
			String backUrl = "https://local.portal.example/back_to_game.html";

			Intent intent = new Intent();
			//修改密码结束，返回到游戏
			
			if (url.startsWith(backUrl)) {
				// Only URLs that start with the back-to-game address and contain "account" are
				// handled here; every other URL returns false and the WebView loads it itself.
				if (url.contains("account")) {
					// The first '&' ends the account value; for a URL ending
					// "?account=abc&state=success", uIndex points at "account", adding the length
					// of "account=" skips the key, and the substring up to the '&' is "abc".
					int index = url.indexOf("&");
					if (url.contains("success")) {
						String accountKey = "account";
						String passwordKey = "password";
						int uIndex = url.indexOf(accountKey);
						int passwordIndex = url.indexOf(passwordKey);
						username = url.substring(uIndex + (accountKey + "=").length(), index);
						intent.putExtra("username", username);
						// 1002 carries the username; 1003 carries no data; returning true stops
						// the WebView from loading the back-to-game page.
						setResult(1002, intent);
						finish();
						return true;
					} else if (url.contains("failed")) {
						setResult(1003);
						finish();
						return true;
					}
				}
			}
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams params = getWindow().getAttributes();
        // Clearing FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS keeps the status bar shown and the
        // layout inside normal window bounds.
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(params);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AoneUiUtils.getResLayoutId(this, "aone_web"));
        AoneAndroidWorkaround.assistActivity(this);
		initView();

	}

	private void initView() {

		mContext = this;
		
		// 每次重新开启游戏获得上次的语言记录
		AoneUtils.setLang(mContext, AoneGame.getLang());
		Bundle bundle = this.getIntent().getExtras();
		// An intent without extras makes getExtras return null, so callers must start this
		// activity with an "account" extra, as AoneCustomDialog does.
		mAccount = bundle.getString("account");
		mWebView = (WebView) findViewById(getResId("webview_content"));
		mTextTitle = (TextView) findViewById(getResId("text_title"));
		mButtonCloseWebView = findViewById(getResId("imageview_closewebview"));
		mButtonBackWebView = findViewById(getResId("imageview_backwebview"));
		mTextTitle.setText(AoneUiUtils.getResStringId(this, "aone_change_password"));
		// 设置WebView属性，能够执行Javascript脚本
		mWebView.getSettings().setJavaScriptEnabled(true);

		// The language is rewritten before requestUrlByGet reads AoneGame.getLang() for the lang
		// parameter.
		if ("zh-cn".equals(AoneGame.getLang())) {
			AoneGame.setLang(this, "zhcn");
		}
		
		System.out.println("AoneChangePasswordActivity==lang=" + AoneGame.getLang());
		
		mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(false);
        mWebView.setBackgroundColor(AoneUiUtils.getResColorId(this, "aone_background"));

		// 设置Web视图
		mWebView.setWebViewClient(webViewClient);
		mButtonCloseWebView.setOnClickListener(this);
		mButtonBackWebView.setOnClickListener(this);
		requestUrlByGet();
	}

	private void requestUrlByGet() {
		System.out.println("get--------------");
		String host = AoneAonesdkManager.getHost();
		String port = AoneConfigManager.getWebPayPort();

		String url = "https://" + host + "/pwd.html";

		System.out.println("mAccount=====" + mAccount);
		// The account is URI-encoded so that characters such as '&' or spaces cannot break the
		// query; lang is appended as is.
		this.url = url + ("?account=" + Uri.encode(mAccount) + "&lang=" + AoneGame.getLang());

		mWebView.loadUrl(this.url);

	}

	private int getResId(String resStr) {
		return AoneUiUtils.getResId(this, resStr);
	}

	@Override
	public void onClick(View v) {
		if (v == mButtonCloseWebView) {
			this.finish();
		} else if (v == mButtonBackWebView) {
			// With no history the button does nothing, but onPageFinished hides it in that case
			// anyway.
			if (mWebView.canGoBack()) {
				mWebView.goBack(); // goBack()表示返回WebView的上一页面
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed: it goes back a page or, with no history, dismisses
		// loading and closes.
		if (KeyEvent.KEYCODE_BACK == keyCode) {// 这里是back键
			if (mWebView.canGoBack()) {
				mWebView.goBack(); // goBack()表示返回WebView的上一页面
			} else {
				// 没有上一页时关闭加载框并退出页面
				AoneUiUtils.dismissLoading(mContext);
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	
}
