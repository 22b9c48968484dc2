/*
 * Hosts the web payment flow in a full-screen WebView. onCreate reads the product id and order
 * from the intent, initView wires the views and reads server settings, and requestUrlByPost builds
 * a form payload, signs it with MD5 and POSTs it to a product or card payment page. The
 * WebViewClient watches navigation for four kinds of URL: fixed back-to-game URLs that report
 * failure, success or cancel to the pay listener and close the activity; a local-pay URL that
 * hands off to AoneGame.pay; pages on the payment host; and third-party URLs, including SMS links.
 * Page start and finish toggle a loading indicator and the in-page back button. The back key walks
 * WebView history before offering the exit dialog.
 */
package com.milerix.aonegame.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.milerix.aonegame.AoneErrorCode;
import com.milerix.aonegame.AoneErrorInfo;
import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.message.AppVersionInfo;
import com.milerix.aonegame.message.DeviceInfo;
import com.milerix.aonegame.model.AoneProductInfo;
import com.milerix.aonegame.model.AoneProductManager;
import com.milerix.aonegame.net.AoneRequest;
import com.milerix.aonegame.utils.AoneAndroidWorkaround;
import com.milerix.aonegame.utils.AoneMD5;
import com.milerix.aonegame.utils.AoneUiUtils;
import com.milerix.aonegame.utils.AoneUtils;
import com.milerix.aonegame.utils.AoneWebPayUtils;
import com.milerix.plugin.AoneAonesdkManager;
import com.milerix.plugin.AoneConfigManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class AoneWebViewPayActivity extends Activity implements View.OnClickListener {
	
	private final static String TAG = "AoneWebViewPayActivity";
	/**
	 * Server host and port for the payment pages, read in initView before requestUrlByPost builds
	 * firstUrl; host also decides in shouldOverrideUrlLoading which URLs stay inside the WebView.
	 */
	private String host;
	private String port;
	
	private String cp_group_id = "";
	private String roleid = "";
	private long appid = 0;
	private String channel = "";
	private String userid = "";

	AppVersionInfo appVersionInfo;
	private Hashtable<String, String> productInfo;

	/**
	 * Product amount from AoneProductManager, or 0 for the card page; sent as the price field of
	 * postData.
	 */
	private double price;

	private Context mContext;
	protected TextView mTextTtile = null;
	protected WebView mWebViewContent;

	protected Button mButtonCloseWebView;
	protected int mButtonCloseWebViewId;
	protected Button mButtonBackWebview;
	protected int mButtonBackWebViewId;

	protected Button mButtonExit;
	protected Button mButtonExitCancel;
	protected TextView mTextExitMsg;

	/**
	 * Product id from the intent; a non-empty value selects the product page, while null or empty
	 * selects the card page.
	 */
	protected String item = "";
	/**
	 * Order string from the intent, forwarded as cp_ext in postData and as order in local pay.
	 */
	protected String order = "";

	/**
	 * Payment page URL without a query; the signed entry URL is firstUrl plus sign=smd and
	 * lang=lang_, built the same way in requestUrlByPost, onPageFinished and onKeyDown.
	 */
	protected String firstUrl = "";
	private String webProductPayPage;
	private String webCardPayPage;

	protected String lang = "";
	/**
	 * app_lang with its hyphens removed, e.g. zh-CN becomes zhCN; used in the signed entry URL and
	 * the local-pay URL match.
	 */
	protected String lang_ = "";
	/**
	 * URL of the page that most recently finished loading.
	 */
	private String goBackUrl = "";
	/**
	 * Set false once the first page finishes.
	 */
	protected boolean isFirst = true;

	/**
	 * Appended to on each 100% progress report; nothing here removes entries.
	 */
	private List<String> loadHistoryUrls = new ArrayList<String>();

	/**
	 * MD5 of postData, sent as the sign query parameter; postData is kept so the same body can be
	 * posted again.
	 */
	private String smd;
	private String postData;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(AoneUiUtils.getResourceId(this, "layout", "aone_web"));
		AoneAndroidWorkaround.assistActivity(this);
		Intent intent = this.getIntent();
		// The extras bundle is read without a null check, so the starting intent must carry
		// extras; a missing key gives a null string.
		Bundle bundle = intent.getExtras();
		this.item = bundle.getString("productId");
		this.order = bundle.getString("order");

		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		this.mContext = AoneWebViewPayActivity.this;
		
		Log.d(TAG, "initview lang=" + AoneGame.getLang());
		AoneUtils.setLang(mContext, AoneGame.getLang());
		this.mWebViewContent = (WebView) this.findViewById(AoneUiUtils.getResourceId(this, "id", "webview_content"));

		this.mButtonCloseWebViewId = AoneUiUtils.getResourceId(this.mContext, "id", "imageview_closewebview");
		this.mButtonBackWebViewId = AoneUiUtils.getResourceId(this.mContext, "id", "imageview_backwebview");

		this.mTextTtile = (TextView) this.findViewById(AoneUiUtils.getResourceId(this.mContext, "id", "text_title"));

		this.mButtonCloseWebView = (Button) this.findViewById(this.mButtonCloseWebViewId);
		this.mButtonBackWebview = (Button) this.findViewById(this.mButtonBackWebViewId);
		// Title choice: the pay-center text when no logo is wanted, otherwise the smartspace or
		// the default web-pay title.
		if (AoneConfigManager.getNotNeedLogo()) {
			mTextTtile.setText(mContext.getText(AoneUiUtils.getResourceId(this.mContext, "string", "aone_pay_center")));
		} else {
			if(AoneConfigManager.getIsSmartspace()){
				mTextTtile.setText(mContext.getString(AoneUiUtils.getResourceId(this.mContext, "string", "aone_smartspace_select_webpay_title")));
			}else{
				mTextTtile.setText(mContext.getString(AoneUiUtils.getResourceId(this.mContext, "string", "aone_select_webpay_title")));
			}
			
		}
		Log.d(TAG, "string="+mContext.getString(AoneUiUtils.getResourceId(mContext, "string", "aone_select_webpay_title")));
		this.mWebViewContent.getSettings().setJavaScriptEnabled(true);
		this.mWebViewContent.setHorizontalScrollBarEnabled(false);// 不显示滚动条
		this.mWebViewContent.setHorizontalScrollbarOverlay(false);

		this.mWebViewContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 禁止缓存
		this.mButtonCloseWebView.setOnClickListener(this);
		this.mButtonBackWebview.setOnClickListener(this);

		// These settings must be read before requestUrlByPost, which builds firstUrl from host,
		// port and the page names.
		port = AoneConfigManager.getWebPayPort();
		webProductPayPage = AoneConfigManager.getWebProductPayPage();
		webCardPayPage = AoneConfigManager.getWebCardPayPage();
		host = AoneAonesdkManager.getHost();
		
		Log.d(TAG, "webCardPayPage="+webCardPayPage);
		Log.d(TAG, "webProductPayPage="+webProductPayPage);
		Log.d(TAG, "port="+port);
		
		// Starts the POST load; the clients are attached right after, within the same UI-thread
		// call.
		this.requestUrlByPost();
		this.mWebViewContent.setBackgroundColor(AoneUiUtils.getResourceId(mContext, "color", "aone_background"));

		this.mWebViewContent.setWebViewClient(this.webViewClient);
		this.mWebViewContent.setWebChromeClient(this.wcc);
		// Registers this WebView so onKeyDown and the shared helpers reach it through
		// AoneWebPayUtils.
		AoneWebPayUtils.setWebView(mWebViewContent);
	}

	private WebViewClient webViewClient = new WebViewClient() {
		// Returning true keeps the WebView from loading the URL, and false lets it load. The three
		// back-to-game URLs are matched exactly, so one with any extra query parameter falls
		// through to the host check.
		public boolean shouldOverrideUrlLoading(final WebView view, String url) {
			System.out.println("shouldOverrideUrlLoading");
			System.out.println("url=" + url);

			if (url.equals("https://local.paysite.example/back_to_game.html?status=failed")) {
				Log.d(TAG, "AoneWebViewPayActivity pay back_to_game failed");
		    	AoneErrorInfo error = new AoneErrorInfo(AoneErrorCode.PAY_FAILED, "支付失败");
				AoneGame.getPayListener().onPayFailed(error);

				((Activity) mContext).finish();
				return true;
			} else if (url.equals("https://local.paysite.example/back_to_game.html?status=success")) {
				Log.d(TAG, "AoneWebViewPayActivity pay back_to_game success");

				// finish runs right after the query is issued. The callback calls onPaySucceed
				// with the returned bundle whatever retCode is, and logs currency and price either
				// way.
				AoneRequest myRequest = AoneRequest.create();
				myRequest.queryOrderStatusAPI(new AoneRequest.RequestCallback2() {

					@Override
					public void onResponse(int retCode, Bundle bundle) {
						Log.d(TAG, "queryOrderStatus----retCode="+retCode);
						if(retCode == 0){
							String currency = bundle.getString("currency");
							double price = bundle.getDouble("price");
							Log.d(TAG, "currency="+currency);
							Log.d(TAG, "price="+price);
						}else{
							String currency = bundle.getString("currency");
							double price = bundle.getDouble("price");
							Log.d(TAG, "currency="+currency);
							Log.d(TAG, "price="+price);
						}
						AoneGame.getPayListener().onPaySucceed(bundle);
					}
				});

				((Activity) mContext).finish();
				return true;
			} else if (url.equals("https://local.paysite.example/back_to_game.html?status=cancel")) {
				Log.d(TAG, "AoneWebViewPayActivity pay back_to_game cancel");
				AoneGame.getPayListener().onPayCanceled();
				((Activity) mContext).finish();
				return true;
			} else if (url.equals("https://local.paysite.example/localpay.html?lang=" + lang_)) {
				System.out.println("localpay-----------------");
				final Hashtable<String, String> cpInfo = new Hashtable<String, String>();
				cpInfo.put("id", item);

				// The local-pay flag is set only around the AoneGame.pay call; localPay clears it
				// again and finishes the activity.
				AoneGame.setIsLocalPay(true);
				
				// localPay
				String sdkName = "googleplay";
				localPay(item, sdkName);

				return true;
			} else if (url.contains(host)) {
				return false;
			} else {
				System.out.println("third host in");
				AoneWebPayUtils.isThirdHost(true);
				// Matches any URL containing sms. The slicing assumes the form
				// sms:<number>?body=<text>, e.g. sms:1234?body=PAY gives recipient 1234 and body
				// PAY, which go to the system messaging app through ACTION_SENDTO.
				if (url.contains("sms")) {
					// 第三方短信支付：交给系统短信应用发送
					String START_STR = "sms:";
					String BODY_STR = "?body=";
					int bodyIndex = url.indexOf(BODY_STR);
					String smsTo = url.substring(START_STR.length(), bodyIndex);
					String smsbody = url.substring(bodyIndex + BODY_STR.length());
					Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
					sendIntent.setData(Uri.parse("smsto" + ":" + smsTo));
					sendIntent.putExtra("sms_body", smsbody);
					startActivity(sendIntent);
					return true;
				}
			}
			// Other third-party URLs load inside the WebView.
			return false;
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			System.out.println("onPageStarted");
			
			// An analytics event is sent on every page start.
			AoneGame.analytics("Initial P");
			
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Skipped once the activity is finishing, as happens right after a
					// back-to-game URL calls finish.
					if (!((Activity) mContext).isFinishing()) {
						AoneUiUtils.showLoading(mContext);
					}
				}
			});
			if (url.contains(host)) {
				Log.d(TAG, "host="+host);
			}

		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			System.out.println("onPageFinished");
			System.out.println(url);
			// Stored so the progress callback and the entry-page check below see the URL of the
			// last finished page.
			goBackUrl = url;
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!((Activity) mContext).isFinishing()) {
						AoneUiUtils.dismissLoading(mContext);
					}
				}
			});

			isFirst = false;
			
			if(mWebViewContent != null){
				// The in-page back button is visible only while the WebView has history.
				if (mWebViewContent.canGoBack()) {
					mButtonBackWebview.setVisibility(View.VISIBLE);
				}else{
					mButtonBackWebview.setVisibility(View.GONE);
				}
				
				// 回到首页时重新提交支付参数
				if (mWebViewContent.canGoBack() && goBackUrl.equals(firstUrl+"?sign="+smd+"&lang="+lang_)) {
					System.out.println("-----gobackurl--same");
					mWebViewContent.postUrl(firstUrl+"?sign="+smd+"&lang="+lang_, EncodingUtils.getBytes(postData, "base64"));
				}
			}

		}

		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			System.out.println("onLoadResource");
			System.out.println("url=" + url);
		}

		// Load errors are only logged here; the base-class call decides how the load proceeds.
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			System.out.println("failingUrl-------------------");
			System.out.println(failingUrl);
			System.out.println("errorCode: " + errorCode);
			System.out.println("description: " + description);
		}

		// Only logs the error; the base class by default cancels the load through the handler.
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
			System.out.println("error-----------");
			System.out.println(error);
		}
	};

	private WebChromeClient wcc = new WebChromeClient() {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

			// At 100% the URL last stored by onPageFinished is appended.
			if (newProgress == 100) {
				System.out.println("--------100");
				loadHistoryUrls.add(goBackUrl);
			} else {
				System.out.println("newProgress=" + newProgress);
			}
		}
	};

	@Override
	public void onClick(View view) {

		// Ids are compared against those cached in initView; back acts only when there is history,
		// matching the button's visibility.
		if (view.getId() == this.mButtonCloseWebViewId) {
			this.exit();
		} else if (view.getId() == this.mButtonBackWebViewId) {
			if (mWebViewContent.canGoBack()) {
				mWebViewContent.goBack();
			}
		}
	}

	/**
	 * 显示退出确认界面
	 */
	protected void exit() {
		// Shows the shared exit confirmation instead of closing directly; the back key opens the
		// same dialog when there is no history.
		AoneWebPayUtils.showExitUI(mContext);
	}

	private void requestUrlByPost() {
		// Product payments use webProductPayPage and the product amount; with no item the card
		// page is used with price 0. If the product is unknown, the failure is reported but the
		// page is still posted, with price left at its prior value.
		if (this.item!=null && this.item.length()>0) {
			firstUrl = "http://"+this.host+":"+port+"/"+webProductPayPage;
			AoneProductInfo productInfo = AoneProductManager.getProductInfoById(item);
			if(productInfo == null){
				AoneErrorInfo error = new AoneErrorInfo(AoneErrorCode.PAY_FAILED,"支付失败");
				AoneGame.getPayListener().onPayFailed(error);
			}else{
				price = productInfo.amount;
			}

		} else {
			firstUrl = "http://"+this.host+":"+port+"/"+webCardPayPage;
			price = 0;
		}

		appVersionInfo = AoneGame.getVersionInfo();
		appid = appVersionInfo.app_id;
		channel = appVersionInfo.channel;
		userid = AoneGame.getUserId();
		roleid = AoneGame.getcpRoleID();
		cp_group_id = AoneGame.getcpGroupID();
		DeviceInfo deviceInfo = AoneGame.getDeviceInfo();
		String device_id = deviceInfo.device_id;
		String locale = deviceInfo.locale;
		String device_lang = deviceInfo.language;
		String model = deviceInfo.model;
		String os = deviceInfo.os;
		String imei = deviceInfo.imei;
		String ip = deviceInfo.ip;
		String mac = deviceInfo.mac;
		String idfa = deviceInfo.idfa;

		lang = appVersionInfo.app_lang;
		short major_version = appVersionInfo.major_version;
		short minor_version = appVersionInfo.minor_version;
		short revision_version = appVersionInfo.revision_version;
		// Splitting on hyphens and concatenating the parts removes them, e.g. zh-TW gives zhTW.
		// lang_ is appended to, so it depends on this method running once, from initView.
		String[] langs = lang.split("-");
		for (int i = 0; i < langs.length; i++) {
			if (!langs[i].equals("-")) {
				lang_ += langs[i];
			}
		}
		Log.d(TAG, "order="+order);
		// Form body of name=value pairs joined by &. Values are concatenated as they are, and
		// appid and channel appear more than once.
		postData = "appid=" + appid 
				+ "&channel=" + channel 
				+ "&userid=" + userid 
				+ "&roleid=" + roleid 
				+ "&cp_group_id=" + cp_group_id 
				+ "&item=" + item 
				+ "&price=" + price 
				+ "&cp_ext=" + order 
				+ "&device_id=" + device_id 
				+ "&locale=" + locale 
				+ "&device_lang=" + device_lang 
				+ "&model=" + model 
				+ "&os=" + os 
				+ "&imei=" + imei 
				+ "&ip=" + ip 
				+ "&mac=" + mac + "&app_id=" + appid + "&app_lang=" + lang + "&channel=" + channel + "&major_version="
				+ major_version + "&minor_version=" + minor_version + "&revision_version=" + revision_version
				+ "&idfa=" + idfa + "&appid=" + appid;

		Log.d(TAG, "postData="+postData);
		// smd is the MD5 of this exact body string and goes into the sign query parameter.
		smd = AoneMD5.md5(postData);
		AoneMD5.md5_bytes(postData);
		
		// The POST body is the byte form of postData from EncodingUtils.getBytes, with base64 as
		// the charset name.
		mWebViewContent.postUrl(firstUrl+"?sign="+smd+"&lang="+lang_, EncodingUtils.getBytes(postData, "base64"));

	}

	/**
	 * 使用本地支付 调用本地方法，执行支付。
	 * 
	 * @param productId
	 * @param sdkName
	 */
	private void localPay(final String productId, final String sdkName) {
		// isShow is false here, so each call starts the payment, clears the local-pay flag and
		// closes the activity.
		boolean isShow = false;
		
		Log.d(TAG, "productId="+productId);
		Log.d(TAG, "order="+order);

		final Hashtable<String, String> payInfo = new Hashtable<String, String>();
		payInfo.put("item", productId);
		payInfo.put("order", order);
		payInfo.put("sdkName", sdkName);
		
		if (!isShow) {
			AoneGame.pay(mContext, payInfo, AoneGame.getPayListener());
			AoneGame.setIsLocalPay(false);
			((Activity) mContext).finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks WebView history first and opens the exit dialog only at the first page. True
		// is returned for every key, so all key-down events are consumed here.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if(AoneWebPayUtils.getWebView().canGoBack()){
				System.out.println("goBackUrl="+this.goBackUrl);
				System.out.println("url="+this.firstUrl+"?sign="+smd+"&lang="+lang_);
				AoneWebPayUtils.getWebView().goBack();
			}else{
				AoneWebPayUtils.showExitUI(mContext);
			}
		}

		return true;
	}

	/**
	 * Counts deleted entries depth-first. A child is deleted only when its lastModified value, a
	 * millisecond timestamp, is below numDays, which therefore acts as a cutoff time. The loop
	 * expects listFiles to return an array.
	 */
	private int clearCacheFolder(File dir, long numDays) {
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			for (File child : dir.listFiles()) {
				// first delete subdirectories recursively
				if (child.isDirectory()) {
					deletedFiles += clearCacheFolder(child, numDays);
				}

				// then delete the files and subdirectories in this dir
				// only empty directories can be deleted, so subdirs have been done first
				if (child.lastModified() < numDays) {
					if (child.delete()) {
						deletedFiles++;
					}
				}
			}
		}
		return deletedFiles;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the loading indicator in case the activity closes while a page is still
		// loading.
		AoneUiUtils.dismissLoading(mContext);
	}
}
