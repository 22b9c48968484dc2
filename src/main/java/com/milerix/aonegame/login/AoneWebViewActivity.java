/*
 * Shows a web page picked by an integer type passed in the intent extras. AoneUrlManager maps that
 * type to both the URL and the title text. Links open inside the same WebView, and the back key
 * steps back through page history before it closes the activity.
 */
package com.milerix.aonegame.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.milerix.aonegame.model.AoneUrlManager;
import com.milerix.aonegame.utils.AoneUiUtils;

public class AoneWebViewActivity extends Activity {

	public static String TAG = "AoneWebViewActivity";
	private Context mContext;
	private WebView mWebView;
	/**
	 * Static, so every instance overwrites it. initTitle sets it and initWebView reads it, which
	 * is why onCreate calls them in that order.
	 */
	private static String mUrl;
	private static String mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(AoneUiUtils.getResourceId(mContext, "layout", "aone_webview"));
		initTitle();
		initWebView();
	}
	
	private void initTitle(){
		// The intent must carry extras or this throws. If the TYPE key is missing, getInt returns
		// 0.
		Bundle extras = getIntent().getExtras();
		int type = extras.getInt(AoneUrlManager.TYPE);
		mUrl = AoneUrlManager.getURL(type);
		((TextView)findViewById(AoneUiUtils.getResourceId(mContext, "id", "title"))).setText(AoneUrlManager.getTitle(type));
		((ImageView)findViewById(AoneUiUtils.getResourceId(mContext, "id", "imageBack"))).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity)mContext).finish();
			}
		});
	}

	private void initWebView(){
		mWebView = (WebView) findViewById(AoneUiUtils.getResourceId(mContext, "id", "webview"));
		WebSettings settings = mWebView.getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				// Loading the URL in this view and returning true keeps every link inside this
				// activity.
				view.loadUrl(url);
				return true;
			}

		});
		mWebView.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onProgressChanged(WebView view,
					int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

		});
		mWebView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down is handled. Back is consumed only while there is history to go
				// back to; otherwise false lets the activity handle back and close.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						Log.d(TAG,"WEBVIEW GO BACK");
					}
					if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
						mWebView.goBack();
						return true;
					}
				}
				return false;
			}
		});
		mWebView.loadUrl(mUrl);
		mWebView.requestFocus();
	}
}
