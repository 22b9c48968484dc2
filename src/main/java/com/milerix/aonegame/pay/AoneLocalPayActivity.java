/*
 * Runs a purchase for one product through a loaded payment plugin and reports the outcome to the
 * game's pay listener. onCreate loads the plugins and reads productId, order and sdkName from the
 * intent. It then fails, shows a discounted pay-type screen with radio buttons, calls one SDK
 * directly, or shows a dialog of SDK icons. Each pay attempt goes through prepareCallPaySdk, which
 * may first commit the order to the server, and then callPaySdk, which builds the parameter table
 * and calls the plugin's pay. The plugin answers through onResult, which may commit the result or
 * a receipt to the server before the activity finishes; order numbers, chosen SDK and price pass
 * between these steps in instance fields plus two static fields.
 */
package com.milerix.aonegame.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.milerix.aonegame.AoneErrorCode;
import com.milerix.aonegame.AoneErrorInfo;
import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.model.AoneChannelManager;
import com.milerix.aonegame.model.AonePayKeeper;
import com.milerix.aonegame.model.AoneProductInfo;
import com.milerix.aonegame.model.AoneProductManager;
import com.milerix.aonegame.net.AoneRequest;
import com.milerix.aonegame.span.AoneVerticalImageSpan;
import com.milerix.aonegame.utils.AoneUiUtils;
import com.milerix.plugin.AoneAonesdkManager;
import com.milerix.plugin.AoneConfigManager;
import com.milerix.plugin.AoneIapResultListener;
import com.milerix.plugin.AoneOnclickListener;
import com.milerix.plugin.AonePluginManager;
import com.milerix.plugin.AoneProxy;
import com.milerix.plugin.AoneQueryPayKeeper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于调用支付sdk。
 * 
 */
@SuppressWarnings("deprecation")
public class AoneLocalPayActivity extends Activity implements
		View.OnClickListener, AoneIapResultListener{
	private static final String TAG = "AoneLocalPayActivity";
	/**
	 * Merchant order number shared by all instances; it is set only through setInnerOrder and
	 * copied into mInnerOrder for a fixed set of SDK names in prepareCallPaySdk.
	 */
	private static String fotumoOrder = "";
	private String mProductId;
	private ArrayList<String> mIapSdkNames;
	private ArrayList<Integer> mIapIconIds;
	private List<Map<String, Object>> mProducts;
	private ListView mOrderListView;
	private ListView mPaytypeListView;
	/**
	 * Game-side order from the intent extra "order"; it is sent as cp_ext and is the key used when
	 * saved pay records are removed or replaced.
	 */
	private String mCpOrder;
	/**
	 * SDK in use; on the aggregated screen setPayData overwrites it with the pay type parsed from
	 * the checked radio button's key.
	 */
	private String mPaySdkName;
	private Context mContext;
	private AoneChoosePayTypeDialog mDialog;
	/**
	 * Whether the chosen SDK takes a single product id; when false, initPayProduct also adds the
	 * whole product list to the parameters.
	 */
	private boolean mNeedProductId;
	/**
	 * Read from the plugin per SDK; true means the order is committed to the server after the
	 * plugin reports success, inside onResult.
	 */
	private boolean mCommitAfterPay;
	/**
	 * Order number sent to the plugin and server; empty until filled from fotumoOrder or from the
	 * server's reply in commitOrderBeforePay.
	 */
	private String mInnerOrder = "";
	/**
	 * Plugin parameter table built by initPayProduct; it stays null when the product is unknown,
	 * and onCreate and callPaySdk stop in that case.
	 */
	private Hashtable<String, String> mPayProductInfo  = null;

	/**
	 * 支付接口ui相关
	 */
	private RadioGroup radioGroup;
	private Button mConfirmButton;
	private ImageButton mBackButton;
	private View mImageViewDiver;
	private TextView mHintTextView,mProNameTextView,mPriceTextView,
	                 mPriceDiscountTextView,mDiscountTextView;
	private View mPaytypeTitle;
	/**
	 * Static, so the last stored pay infos outlive this instance; written by the radio listener
	 * and read by the confirm button through getPayStartInfos.
	 */
	private static Hashtable<String, Object> mPayInfos; 
	
	private String proName="",price="0.01";
	/**
	 * Discounted price text computed by initView; once set, initPayProduct sends it instead of the
	 * product amount.
	 */
	private String real_price_str;
	/**
	 * Discount is a whole-number percentage string where 100 or more means no discount; initView
	 * parses it with Long.parseLong.
	 */
	private String order="",discount="90";
	/**
	 * Discount percentage from the server's commit reply; initView uses it only when it lies
	 * between 1 and 100.
	 */
	private long payResponseDiscount = 0;
	private String paytype;
	private String aggregatePayType="";
	private String aggregatepayChannel="";
	private String sdkName;
	/**
	 * Lets onResume skip its check on the first resume after creation; onDestroy sets it back to
	 * true.
	 */
	private boolean   isFirst = true ;
	/**
	 * True only while the aggregated pay-type screen is shown; it decides whether the back key
	 * reports a cancel.
	 */
	private boolean   localPayHasUI = false ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContext = this;
		// When a pay status is already stored, this only stores it again and none of the setup
		// below runs, so no pay UI or plugin call follows.
		if(AonePayKeeper.getPayStatus(mContext)){
			AonePayKeeper.savePayStatus(mContext, true);
		}else{
			// The language code "zh-cn" is rewritten to "zhcn" before the plugins load.
			if("zh-cn".equals(AoneGame.getLang())) {
				AoneGame.setLang(this, "zhcn");
			}
			System.out.println("AoneLocalPayActivity==lang=="+AoneGame.getLang());
			// 加载可用的计费插件
			AonePluginManager.loadIapPlugins(this);
			// Plugins must be loaded before they receive the channel parameters and then this
			// activity as their context.
			AonePluginManager.initIapSdksParams(AoneChannelManager.getChannelParams());
			AonePluginManager.setIapSdksContext(this);
			// 清空产品列表缓存数据
			AoneProductManager.setProductList(null);
			// 订单状态保存
			AoneQueryPayKeeper.initPay(mContext);
			AoneProductManager.setIsOpenPay(true);
			Intent intent = getIntent();
			mProductId = intent.getStringExtra("productId");
			mCpOrder = intent.getStringExtra("order");
			sdkName = intent.getStringExtra("sdkName");
			
			// Branching: no SDK fails at once; when local pay display is off, the pay way setting
			// decides; one SDK is used directly; more than one opens the choice dialog.
			int count = AonePluginManager.getIapSdkCount();
			Log.d(TAG, "count==" + count);
			if(count <= 0){
				System.out.println("============count <= 0=============="+count);
				System.out.println(AoneGame.getPayListener());
				AoneGame.getPayListener().onPayFailed(new AoneErrorInfo(AoneErrorCode.PAY_FAILED,"未设置支付sdk！"));
				finish();
			}else if(!AoneProductManager.displayLocalpay()){
				System.out.println("AoneConfigManager.getPayWay()=="+AoneConfigManager.getPayWay());
				// Pay way "0" shows the aggregated screen; initPayProduct must run before
				// initView, because initView writes the discounted price into mPayProductInfo.
				if("0".equals(AoneConfigManager.getPayWay())){
					initPayProduct();
					if (mPayProductInfo == null) return;
					initView();
					initListener();
			    	localPayHasUI = true;
				}else{			
					// Without an sdkName in the intent, the plugin manager's default SDK is used.
					if(sdkName == null || sdkName.length()<=0){
						sdkName = AonePluginManager.getDefaultPaySdkName();
					}				
					// An SDK that is not in the enabled channel list is refused with a failure
					// report and the activity finishes.
					if(!AonePayManager.isEnabledPayChannel(sdkName)){
						System.out.println("=============AonePayManager.isEnabledPayChannel==========");
						System.out.println("sdkName=="+sdkName);
						AoneGame.getPayListener().onPayFailed(new AoneErrorInfo(AoneErrorCode.PAY_FAILED,"支付sdk不在可选范围内"));
						finish();
					}else {				
					    boolean needProduct=true;
					    if (AonePluginManager.notNeedProductId(sdkName)) {
						    needProduct=false;
					    }
					    prepareCallPaySdk(sdkName, needProduct);
					}
				}	
				
			}
			else if (count == 1) {
				// With exactly one SDK loaded, a missing sdkName means that one.
				if(sdkName == null || sdkName.length()<=0){
					sdkName = AonePluginManager.getIapSdkNames().get(0);
				}
				if(!AonePayManager.isEnabledPayChannel(sdkName)){
					AoneGame.getPayListener().onPayFailed(new AoneErrorInfo(AoneErrorCode.PAY_FAILED,"支付sdk不在可选范围内"));
					finish();
				}else {					
				    boolean needProduct=true;
				    if (AonePluginManager.notNeedProductId(sdkName)) {
					   needProduct=false;
				    }				
				    prepareCallPaySdk(sdkName, needProduct);
				}
			} else {
				choosePayType();
			}
		}
		
		
	}
	
/*************************************************************************/
	private void initPayProduct(){
		// Builds the plugin parameters for mProductId. An unknown product reports failure and
		// finishes, leaving mPayProductInfo null so callers return early.
		Hashtable<String, String> params = new Hashtable<String, String>();
		AoneProductInfo product = AoneProductManager.getProductInfoById(mProductId);
		if(product == null){
			AoneErrorInfo errorInfo = new AoneErrorInfo(AoneErrorCode.PAY_FAILED,"支付失败");
			AoneGame.getPayListener().onPayFailed(errorInfo);
			((Activity) mContext).finish();
		}else{
			//初始化SDK需要的支付参数  
			if (!mNeedProductId) {
				// When the SDK takes no single product id, every product becomes a JSON object in
				// product_list; a product whose fields throw JSONException is left out because the
				// put into the array is skipped.
				JSONArray jsonArray = new JSONArray();
			    List<AoneProductInfo> infos = AoneProductManager.getAllProductInfos();
			    for(int i = 0 ; i < infos.size() ; i++){
			    	JSONObject jsonObject = new JSONObject();
			    	try {
						jsonObject.put("id", infos.get(i).id);
						jsonObject.put("name", infos.get(i).name);
						jsonObject.put("describe", infos.get(i).describe);
						jsonObject.put("currency", infos.get(i).currency);
						jsonObject.put("amount", infos.get(i).amount);
						jsonObject.put("amount_usd", infos.get(i).amount_usd);
						jsonObject.put("coin", infos.get(i).coin);
						jsonObject.put("type", infos.get(i).type);
						String discount = infos.get(i).discount;
						jsonObject.put("discount", discount);
						jsonArray.put(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			    	
			    }
				params.put("product_list", jsonArray.toString());
			}
			System.out.println("initPayProductInfo=mInnerOrder=="+mInnerOrder);
			// The order is whatever mInnerOrder holds now: empty, the static merchant order, or
			// the server's order from commitOrderBeforePay.
			params.put("order", mInnerOrder);
			// real_price_str is set only by initView on the aggregated screen, so that path sends
			// the discounted price while every other path sends product.amount.
			if(real_price_str != null && real_price_str.length() > 0){
				params.put("price", real_price_str);
			}else{
				params.put("price", product.amount+"");
			}
			params.put("price_usd", product.amount_usd+"");
			if(product.describe!=null)
				params.put("desc", product.describe);
			else
			    params.put("desc", "");
			params.put("name", product.name);
			params.put("cp_ext", mCpOrder);
			params.put("id", product.id);
			params.put("coin", product.coin+"");
			params.put("currency", product.currency);
			String discount = product.discount;
			params.put("discount", discount);
			params.put("cp_role_id", AoneGame.getcpRoleID());
			
			// A record with an empty result is saved before paying; onResult and the commit steps
			// later remove or replace it using mCpOrder as the key.
			AoneProductManager.saveRecord(mContext, product.id, mInnerOrder, mPaySdkName, mCpOrder, "");
			// On the first call from onCreate's aggregated branch mPaySdkName is still unset, so
			// the table is only kept locally; later calls from callPaySdk also hand it to the
			// plugin.
			if(mPaySdkName!=null && mPaySdkName.length()>0){
				AonePluginManager.setPayProductInfo(mPaySdkName, params);
				System.out.println("initPayProduct params:"+params);
			}		
			mPayProductInfo = params;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 选择支付方式
	 */
	private void choosePayType() {
		AoneProductInfo product = AoneProductManager.getProductInfoById(mProductId);
		// The dialog shows the product name and the amount as currency, a space, then the amount.
		mDialog = new AoneChoosePayTypeDialog(mContext);
		mDialog.setProductName(product.name);
		mDialog.setAmount(product.currency + " " + product.amount);
		mDialog.setOnCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AoneGame.getPayListener().onPayCanceled();
				((Activity) mContext).finish();
			}
		});
		// mIapSdkNames and mIapIconIds are parallel lists of the enabled SDKs and their icon ids;
		// onClick maps a clicked view back to an SDK through the shared index.
		mIapSdkNames = new ArrayList<String>();
		mIapIconIds = new ArrayList<Integer>();
		ArrayList<String> iapSdkNames = AonePluginManager.getIapSdkNames();
		for (int i=0;i<iapSdkNames.size();i++) {
			String sdkName = iapSdkNames.get(i);
			if (AonePayManager.isEnabledPayChannel(sdkName)) {
				mIapSdkNames.add(sdkName);
				mIapIconIds.add(AonePluginManager.getIapIconIdByName(sdkName));
			}
		}
		AoneChoosePayTypeDialog.setIapSdk(iapSdkNames, mIapIconIds);
		ArrayList<Integer> iconImageViewList = new ArrayList<Integer>();
		// Icons with an id of 0 or less are logged and left out of the dialog.
		for (int i = 0; i < mIapIconIds.size(); i++) {
			int iconId = mIapIconIds.get(i);
			if (iconId <= 0) {
				Log.e(TAG, "Error! not find sdk icon!");
				continue;
			}
			AoneUiUtils.loadImageViewByResId(mContext,
					iconId, this);
			iconImageViewList.add(iconId);
		}
		// This activity listens for icon clicks, which arrive in onClick.
		mDialog.addPayTypeImages(iconImageViewList, (View.OnClickListener) mContext);
		mDialog.show();
	}

	/**
	 * 调起支付
	 * @param sdkName
	 * @param
	 * 	true:需求productId参数
	 * 	false:不需要productId参数  
	 */
	public void prepareCallPaySdk(String sdkName,
			boolean needProductId) {
		System.out.println("prepareCallPaySdk  sdkName=="+sdkName);
		// Without a product id nothing is set up or paid.
		if (mProductId == null || mProductId == "") {
			return;
		}
		//设置支付方式
		AoneGame.setPayType(sdkName);
		//设置fotumo商户订单号
		mInnerOrder = "";
		// These SDK names take the static merchant order set through setInnerOrder; every other
		// SDK starts with an empty order.
		if(sdkName.equals("fortumo")
				|| sdkName.equals("molpoints_Cards")
				|| sdkName.equals("bluepay_12call")
				|| sdkName.equals("bluepay")
				|| sdkName.equals("googleplay")){
			mInnerOrder = fotumoOrder;
		}
		mPaySdkName = sdkName;
		mNeedProductId = needProductId;
		// Against-fake-pay mode and SDKs that do not commit after pay both commit the order first,
		// and callPaySdk then runs from the server reply; only commit-after-pay SDKs in normal
		// mode call the plugin at once.
		mCommitAfterPay = AonePluginManager.commitAfterPay(sdkName);
		if (AoneAonesdkManager.getAgainstFakePay()) {
				commitOrderBeforePay(mProductId, mPaySdkName, mCpOrder);
				return;
		}
		if (!mCommitAfterPay) {
			// 先提交订单，接收到回应后再调起SDK计费
			Log.d(TAG,"mPaySdkName="+mPaySdkName);
			commitOrderBeforePay(mProductId, mPaySdkName, mCpOrder);
			return;
		}
		callPaySdk();
	}
	
	private void callPaySdk(){	
		// initPayProduct runs again here so the table carries the current mInnerOrder and SDK
		// name.
		initPayProduct();
		if (mPayProductInfo == null) return;
		// On the aggregated screen the pay type from the radio buttons is used; "ceb" first needs
		// a signature from the server, which cebPay fetches before paying.
		if("0".equals(AoneConfigManager.getPayWay())){
			if(!aggregatePayType.equals("ceb")){
				AonePluginManager.pay(aggregatePayType, mPayProductInfo);
			}else{
				AonePluginManager.setPayProductInfo(aggregatePayType, mPayProductInfo);
				System.out.println("callPaySdk mPayProductInfo:"+mPayProductInfo);
				if(aggregatePayType.equals("ceb")){
					cebPay();
				}
			}
		}else{
			AonePluginManager.pay(mPaySdkName, mPayProductInfo);
		}
	}
/*************************************************************************/
	/**
	 * 支付前提交订单给服务器
	 * @param productId
	 * @param payChannel
	 * @param cpExt    CP订单
	 */
	private void commitOrderBeforePay(final String productId,
			final String payChannel, final String cpExt) {
		Log.d(TAG, "commit order before pay");
		Log.d(TAG, productId);
		Log.d(TAG, payChannel);
		Log.d(TAG, cpExt);
		// Commits with an empty order and result; on code 0 a non-empty order from the server
		// replaces mInnerOrder and callPaySdk proceeds.
		AoneRequest.create().payCommitOrder(mContext, productId, "",
				payChannel, cpExt, "", new AoneRequest.RequestCallback2() { 
					@Override
					public void onResponse(int retCode, Bundle bundle) {
						Log.d(TAG, "commitOrderBeforePay receive code:" + retCode);
						if (retCode != 0) {
							// Code 2011 shows a hint string and reports failure; other nonzero
							// codes finish without any listener call.
							if(retCode == 2011){
								AoneUiUtils.showLongToast(mContext,mContext.getString(AoneUiUtils.getResourceId(mContext, "string", "aone_generation_charge_hint")));
								AoneErrorInfo errorInfo = new AoneErrorInfo(1,"支付失败");
								AoneGame.getPayListener().onPayFailed(errorInfo);
							}
							((Activity) mContext).finish();
							return;
						}
						String order = bundle.getString("order");
						// Bundle.getLong returns 0 for a missing key, which initView treats as no
						// server discount.
						payResponseDiscount = bundle.getLong("discount");						
						Log.d(TAG, "order:" + order);
						Log.d(TAG, "currency:" + bundle.getString("currency"));
						Log.d(TAG, "price:" + bundle.getDouble("price"));
						Log.d(TAG, "payResponseDiscount:" + payResponseDiscount);
						if (order != null && order.length() > 0) {
							mInnerOrder = order;
						}							
						callPaySdk();
					}
				});
	}

	/**
	 * 向服务器提交计费结果
	 * @param productId
	 * @param order
	 * @param payChannel
	 * @param cpExt
	 * @param result
	 */
	private void commitOrderAfterPay(final String productId,final String order,
			final String payChannel, final String cpExt, String result) {		
		Log.d(TAG, "commit order after pay");
		System.out.println("order================"+order);
		// The saved record for this game order is replaced by one carrying the payment result
		// before the server is asked to commit it.
		AoneProductManager.removeRecord(mContext, cpExt);
		AoneProductManager.saveRecord(mContext, productId, order, payChannel, cpExt, result);
		AoneRequest.create().payCommitOrder(mContext, productId, order, payChannel, cpExt, result, new AoneRequest.RequestCallback2() {
						@Override
						public void onResponse(int retCode, Bundle bundle) {
							Log.d(TAG, "receive code:" + retCode);
							Log.d(TAG, "productId:" + productId);
							Log.d(TAG, "payChannel:" + payChannel);
							Log.d(TAG, "cpExt:" + cpExt);
							Log.d(TAG, "receive code:" + retCode);
							Log.d(TAG, "order:" + order);
							// Only code 0 clears the saved record and logs a purchase with the
							// server's currency, price and name; onPaySucceed and finish run for
							// every code.
							if(retCode == 0){					
								String currency = bundle.getString("currency");
								double price = bundle.getDouble("price");
								String name = bundle.getString("name");
								Log.d(TAG, "currency:" + currency);
								Log.d(TAG, "price:" + price);
								//成功提交订单后清除该订单号
								AoneProductManager.removeRecord(mContext, cpExt);
								Hashtable<String, Object> infos = new Hashtable<String, Object>();
								infos.put("currency", currency);
								infos.put("price_double", price);
								infos.put("name", name);
								AoneGame.analytics("purchase", infos);
							}
							AoneGame.getPayListener().onPaySucceed(bundle);						
							finish();
						}
					});
	}

	private void chooseProductId(List<AoneProductInfo> products) {
		// Shows the products in a dialog list with name, price and coin per row; a tap is handled
		// by listener.
		ListView listView = new ListView(mContext);
		mProducts = getProductItemDatas(products);
		SimpleAdapter adapter = new SimpleAdapter(
				mContext,
				mProducts,
				AoneUiUtils.getResourceId(mContext, "layout", "aone_pay_listitem"),
				new String[] { "name", "price", "coin" },
				new int[] { AoneUiUtils.getResourceId(mContext, "id", "textview_name"),
						AoneUiUtils.getResourceId(mContext, "id", "textview_price"),
						AoneUiUtils.getResourceId(mContext, "id", "textview_coin") });
		listView.setAdapter(adapter);
		listView.setCacheColorHint(0);
		listView.setOnItemClickListener(listener);
		AlertDialog.Builder build = new AlertDialog.Builder(mContext);
		build.setTitle(mContext.getString(AoneUiUtils.getResourceId(mContext, "string", "aone_select_pay_item")));
		build.setView(listView);
		build.create().show();
	}

	private List<Map<String, Object>> getProductItemDatas(
			List<AoneProductInfo> products) {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < products.size(); i++) {
			AoneProductInfo product = products.get(i);
			Map<String, Object> maps = new HashMap<String, Object>();
			maps.put("name", product.name);
			maps.put("price", product.amount);
			maps.put("coin", product.coin);
			data.add(maps);
		}
		return data;
	}

	private List<Map<String, Object>> getProductTypes(List<String> productTypes) {
		// One map per type string, stored under the key "name".
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < productTypes.size(); i++) {
			String name = productTypes.get(i);
			Map<String, Object> maps = new HashMap<String, Object>();
			maps.put("name", name);
			data.add(maps);
		}
		return data;
	}
	
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row index is looked up in AoneGame.getProducts(), so that list must
				// have the same order as the list that was shown.
				mProductId = AoneGame.getProducts().get(position).id;
				AoneLocalPayActivity.this.prepareCallPaySdk(mPaySdkName, true);
			}
		};
		
	/************************************************************************/
	public static void setInnerOrder(String order){
		// A null order is ignored and the previous merchant order stays.
		if(order != null){
			fotumoOrder = order;
		}		
	}


	@Override
	public void onResult(int retcode, String msg) {
		System.out.println("AoneLocalPayActivity===msg=="+msg);
		System.out.println("AoneLocalPayActivity===mCommitAfterPay=="+mCommitAfterPay);
		// Codes: 0 success, 1 failure, 2 cancel, 5 no report, and any other code counts as
		// failure; unless a branch returns, the activity finishes after the switch.
		switch (retcode) {
		case 0:
			if (mCommitAfterPay) {
				//google play支付成功后，使用真实的productId
				String productId = AonePluginManager.getProductId(mPaySdkName);
				if(productId == null || productId.length() <= 0){
					productId = mProductId;
				}
				//获取onestore需要的Receipt字段，验签时需要用到
				String receipt = AonePluginManager.getReceipt(mPaySdkName);
				// A null receipt becomes empty so it can be saved and sent.
				if (receipt == null) {
					receipt = "";
				}
				System.out.println("onResult------receipt-----");
				System.out.println(receipt);
				// In against-fake-pay mode the receipt goes to commitReceipt instead of
				// commitOrderAfterPay.
				if (AoneAonesdkManager.getAgainstFakePay()) {
						// 删除该订单记录
						AoneProductManager.removeRecord(mContext, mCpOrder);
						// 保存新订单
						AoneProductManager.saveRecord(mContext, productId, mInnerOrder,
								mPaySdkName, mCpOrder, receipt);
						Log.d(TAG, "commitReceipt begin~");
						Log.d(TAG, "productId=" + productId);
						Log.d(TAG, "mInnerOrder=" + mInnerOrder);
						Log.d(TAG, "mPaySdkName=" + mPaySdkName);
						Log.d(TAG, "mCpOrder=" + mCpOrder);
						Log.d(TAG, "receipt=" + receipt);
						
						try {
							// If the receipt is JSON with purchase.productId and that differs from
							// productId, the activity finishes without a listener call or a
							// commit; a receipt that is not JSON only logs the exception and the
							// commit goes ahead.
							JSONObject jsonObj = new JSONObject(receipt);
							if (jsonObj.has("purchase")) {
								Log.d("xyh", "has purchase...");
								JSONObject jsonObject = jsonObj.getJSONObject("purchase");
								if (jsonObject.has("productId")) {
									String productId1=(String)jsonObject.get("productId");
									if (!productId1.equals(productId)) {
										((Activity)mContext).finish();
										return;
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// On code 0 the record is cleared, the purchase is logged with the
						// server's currency, price, name and productId, and success is reported;
						// other codes are only logged; the callback then finishes the activity.
						AoneRequest.create().commitReceipt(productId, mInnerOrder, mPaySdkName, mCpOrder, receipt, new AoneRequest.RequestCallback2() {
			        		@Override
			        		public void onResponse(int retCode, Bundle bundle) {
			        			if (retCode == 0) {
									Log.d(TAG, "commitReceipt Success ~");
									AoneProductManager.removeRecord(mContext, mCpOrder);
									String currency = bundle.getString("currency");
									double price = bundle.getDouble("price");
									String name = bundle.getString("name");
									String productId = bundle.getString("productId");
									Log.d(TAG, "currency:" + currency);
									Log.d(TAG, "price:" + price);
									Hashtable<String, Object> tables = new Hashtable<String, Object>();
									tables.put("currency", currency);
									tables.put("price_double", price);
									tables.put("name", name);
									tables.put("productId", productId);
									AoneGame.analytics("purchase", tables);
									Log.d(TAG, "commitReceipt Success ~");
									AoneGame.getPayListener().onPaySucceed(bundle);
			        			} else {
			        				Log.d(TAG, "commitReceipt failed ~,retCode:" + retCode);
			        			}
			        			((Activity)mContext).finish();
			        			return;
			        		}
			        	});
						// The break reaches the finish after the switch, so the activity finishes
						// right after starting the request instead of waiting for its reply.
						break;
				}
				// The return leaves finishing to commitOrderAfterPay's callback.
				commitOrderAfterPay(productId, mInnerOrder, mPaySdkName, mCpOrder,receipt);
				// 提交结果回应后再关闭
				return;
			} else {
				if (msg != null && msg.length() > 0) {
					// msg must start with the 11-character text "pay success", and the rest is
					// parsed as a JSON object; for example "pay success{\"price\":\"6\"}" logs
					// price 6.0 and puts "6" in the bundle.
					String infos=msg.substring("pay success".length(),msg.length());
					System.out.println(infos);
					try {
						JSONObject json=new JSONObject(infos);
						Hashtable<String, Object> infos2 = new Hashtable<String, Object>();
						Iterator iterator=json.keys();
						Bundle bundle=new Bundle();
						while (iterator.hasNext()) {
							String key=(String)iterator.next();
							String value=json.getString(key);
							if (key.equals("price")) {
								// Only price becomes a float for analytics; the bundle keeps every
								// value as a string.
								infos2.put(key, Float.parseFloat(value));
							}else {
								infos2.put(key, value);
							}
							bundle.putString(key, value);
						}
						AoneGame.analytics("purchase", infos2);
						AoneGame.getPayListener().onPaySucceed(bundle);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
		     }
			break;
		case 2://取消
			// Cancel and failure both drop the saved record for this game order before reporting.
			AoneProductManager.removeRecord(mContext, mCpOrder);
			AoneErrorInfo errorInfo = new AoneErrorInfo(2, "支付取消");
			AoneGame.getPayListener().onPayFailed(errorInfo);
			break;
		case 1:
			AoneProductManager.removeRecord(mContext, mCpOrder);
			AoneErrorInfo errorInfo1 = new AoneErrorInfo(1, "支付失败");
			AoneGame.getPayListener().onPayFailed(errorInfo1);
			break;
		case 5:
			// Code 5 reports nothing but still finishes.
			break;
	    default:
	    	AoneProductManager.removeRecord(mContext, mCpOrder);
	    	AoneErrorInfo errorInfo2 = new AoneErrorInfo(1, "支付失败");
	    	AoneGame.getPayListener().onPayFailed(errorInfo2);
	    	break;
		}
		finish();
	}
	@Override
	public void onClick(View v) {
		// Finds the clicked view's id among the icon ids; the SDK at that index is paid with or
		// without a product id as its plugin requires, and unmatched clicks do nothing.
		int position = -1;
		for (int i = 0; i < mIapIconIds.size(); i++) {
			if (v.getId() == mIapIconIds.get(i)) {
				position = i;
				break;
			}
		}
		if (position >= 0) {
			String sdkName = mIapSdkNames.get(position);
			if (AonePluginManager.notNeedProductId(sdkName)) {
				prepareCallPaySdk(sdkName, false);
			} else {
				prepareCallPaySdk(sdkName, true);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("Pay activity", "onActivityResult, requestCode:"+requestCode+" , resultCode:"+resultCode);
		// Results are passed to the plugins, which can then report back through onResult.
		AonePluginManager.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("Pay activity", "onActivityResult, mPaySdkName:"+mPaySdkName + " , order:"+order);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The first-resume flag is reset and the enabled channel list is set to null when the
		// activity is destroyed.
		isFirst = true;
		System.out.println("localpayactivity---onDestroy");
		AoneProxy.onDestroy();
		AonePayManager.setEnabledPayChannels(null);
	}

//----------------------------------------------------------------------
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Down touches outside the window bounds, beyond the touch slop, are consumed here.
    	if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
    		Log.d("AonePayActivity", "on touch outside dialog!!");
    		return true;
    	}
    	return super.onTouchEvent(event);
    }

    private boolean isOutOfBounds(Activity context, MotionEvent event) {

    	final int x = (int) event.getX();
    	final int y = (int) event.getY();
    	final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
    	final View decorView = context.getWindow().getDecorView();
    	// Example: with a decor width of 1080 and a slop of 16, an x of 1097 or more is outside,
    	// as is any x or y below -16.
    	return (x < -slop) || (y < -slop)
    			|| (x > (decorView.getWidth()+slop))
    			|| (y > (decorView.getHeight()+slop));
    }
    
    private void initView(){   	
    	AoneProductInfo product = AoneProductManager.getProductInfoById(mProductId);
		// A server discount between 1 and 100 wins; otherwise the product's own discount string is
		// used.
		if (payResponseDiscount > 0 && payResponseDiscount <= 100) {
			discount = payResponseDiscount + "";
		}else{				
			discount = product.discount;
		}
		price = product.amount+"";
		proName = product.name;
		// A discount of 100 or more picks the plain layout; below 100 the discount layout, which
		// also holds the original price, the divider and the discount label.
		if (Long.parseLong(discount) >= 100) {
			setContentView(AoneUiUtils.getResLayoutId(mContext, 
					   "aone_aggregate_main_layout"));
		}else{
		    setContentView(AoneUiUtils.getResLayoutId(mContext, 
						  "aone_aggregate_main_layout_discount"));
		}		
		mConfirmButton = (Button) findViewById(AoneUiUtils.getResId(this, 
				   "aone_aggregate_pay_confirm"));
		mBackButton = (ImageButton) findViewById(AoneUiUtils.getResId(this, 
				   "aone_aggregate_back"));
		mHintTextView = (TextView) findViewById(AoneUiUtils.getResId(this, 
				   "aone_aggregate_paytype_hint"));
		mProNameTextView = (TextView) findViewById(AoneUiUtils.getResId(this, 
				   "aone_aggregate_pro_name"));
		mPriceDiscountTextView = (TextView) findViewById(AoneUiUtils.getResId(this, 
				   "aone_aggregate_pro_price_discount"));
		mDiscountTextView = (TextView) findViewById(AoneUiUtils.getResId(this, 
				   "aone_aggregate_pro_discount"));
		mPaytypeTitle = findViewById(AoneUiUtils.getResId(mContext, 
				   "aone_aggregate_paytype_title"));
		
		String rmb =  getString(AoneUiUtils.getResStringId(this, 
				   "aone_aggregate_rmb"));
		String discount_word =  getString(AoneUiUtils.getResStringId(this, 
				  "aone_aggregate_discount"));
		String confirmPay = getString(AoneUiUtils.getResStringId(this, 
				  "aone_aggregate_confirm_pay"));
		
		mProNameTextView.setText(proName);
		if (Long.parseLong(discount) < 100) {
			// The divider is sized to the measured width of the original price text plus 20
			// pixels, and 30 pixels high.
			mImageViewDiver = findViewById(AoneUiUtils.getResId(this,
					"aone_price_indiver"));
			FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) mImageViewDiver.getLayoutParams();
			mPriceTextView = (TextView) findViewById(AoneUiUtils.getResId(this, 
					   "aone_aggregate_pro_price"));
			mPriceTextView.setText(price + rmb);
			fl.width = (int) mPriceTextView.getPaint().measureText(mPriceTextView.getText().toString())+20;
			fl.height = 30;
			mImageViewDiver.setLayoutParams(fl);
		}
		float price_f = Float.parseFloat(price);
		long discount_l = Long.parseLong(discount);
		// Example: price "6.0" and discount 90 give 90 * 6.0 / 100 = 5.4, rounded half up to two
		// places, so real_price_str is "5.4", and the label shows 9.0 from 90 / 10.
		float real_parice_w = discount_l * price_f / 100;
		float real_parice = new BigDecimal(real_parice_w).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
		real_price_str = String.valueOf(real_parice);
		// Because real_price_str is now set, the later initPayProduct call in callPaySdk sends the
		// same discounted price.
		mPayProductInfo.put("price", real_price_str);
		mPriceDiscountTextView.setText(real_price_str + rmb);
		float discount_show = discount_l / 10f;
		if (Long.parseLong(discount) < 100) {
			mDiscountTextView.setText(discount_show + discount_word);
		}
		mConfirmButton.setText(confirmPay+real_price_str);
		radioGroup = (RadioGroup)findViewById(AoneUiUtils.getResId(this, 
				   "aone_aggregate_radiogroup"));
		// The radio buttons are added before the listener below starts handling checks.
		initAggregatePayTypeUI();
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {				
			   mHintTextView.setVisibility(View.INVISIBLE);
			   int radioButtonId = group.getCheckedRadioButtonId();
			   String radioButtonIdKey = "";
			   String pType = "";
			   // Each known button sets the numeric paytype code, the pay type name used in the
			   // infos, and its key; the ceb button sets only its key, leaving pType empty.
			   if(radioButtonId == AoneUiUtils.getResId(AoneLocalPayActivity.this, 
					   "radiobutton_aone_aggregate_ipaynow_wechat")){
				   paytype = "13";
				   pType = "weixinpay";
				   radioButtonIdKey = "radiobutton_aone_aggregate_ipaynow_wechat";
			   }else if(radioButtonId == AoneUiUtils.getResId(AoneLocalPayActivity.this, 
					    "radiobutton_aone_aggregate_ipaynow_alipay")){
				   paytype = "12";
				   pType = "alipay";
				   radioButtonIdKey = "radiobutton_aone_aggregate_ipaynow_alipay";
			   }else if(radioButtonId == AoneUiUtils.getResId(AoneLocalPayActivity.this, 
					    "radiobutton_aone_aggregate_ceb_cloudpay")){
				   radioButtonIdKey = "radiobutton_aone_aggregate_ceb_cloudpay";
			   }
			  
			   RadioButton button = (RadioButton) findViewById(radioButtonId);
			   // setPayData parses the key into aggregatePayType and the channel, which the
			   // confirm button depends on.
			   setPayData(radioButtonIdKey);
			   // These infos are stored statically and returned to the confirm button's listener
			   // through getPayInfos.
			   Hashtable<String,Object> pInfos = new Hashtable<String,Object>();
			   pInfos.put("order", mInnerOrder);
			   pInfos.put("currency", "CNY");
			   pInfos.put("payType", pType);
			   pInfos.put("price", real_price_str);
			   pInfos.put("productId", mPayProductInfo.get("id"));
			   pInfos.put("productName", mPayProductInfo.get("name"));
			   pInfos.put("productNum", mPayProductInfo.get("coin"));				  
			   System.out.println("aggregate=order=="+mInnerOrder);
			   System.out.println("aggregate==pInfos=="+pInfos);
			   System.out.println("aggregate==price=="+real_price_str);
			   System.out.println("aggregate==id=="+mPayProductInfo.get("id"));
			   System.out.println("aggregate==name=="+mPayProductInfo.get("name"));
			   System.out.println("aggregate==coin=="+mPayProductInfo.get("coin"));
			   setPayInfos(pInfos);
			}
		});
    }
	
	/**
	 * 根据radiobutton ID 初始化每个布局
	 */
	@SuppressWarnings("static-access")
	private void initAggregatePayTypeUI() {
		List<String> iconNames = AonePluginManager.getPayIconNames();
    	// With no icon names the pay type title is hidden.
    	if (iconNames.size() <= 0) {
    		mPaytypeTitle.setVisibility(View.GONE);
    	}
    	System.out.println("iconNames=="+iconNames);
    	for (String iconName : iconNames) {    		
    		// Empty names are skipped; each name needs a layout, a drawable and a string named
    		// after it, a string named with "_desc", and a radio button whose id is "radiobutton_"
    		// plus the name.
    		if (iconName.length() > 0) {
    			//add layout for the pay type
    		    View radioButtonView = LayoutInflater.from(mContext).inflate(AoneUiUtils.getResLayoutId(mContext, 
    				                                     "radiobutton_"+iconName), null);
	    		radioGroup.addView(radioButtonView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    		//add layout for the divider line
	    		View intervelView = LayoutInflater.from(mContext).inflate(AoneUiUtils.getResLayoutId(mContext, 
											                         "aone_aggregate_line_dark_gray"), null);						
			    radioGroup.addView(intervelView, ViewGroup.LayoutParams.FILL_PARENT, getResources().
						getDimensionPixelSize(AoneUiUtils.getResDimenId(mContext, 
	                                       "aone_aggregate_line_paytype_interval")));  	   
	    	    //load the pay type icon at half size
		        int iconId = AoneUiUtils.getResDrawableId(AoneLocalPayActivity.this, iconName);
		        Drawable iconDrawable = getResources().getDrawable(iconId);
		        // The icon is drawn at half its intrinsic width and height.
		        iconDrawable.setBounds(0, 0,
		    		   iconDrawable.getIntrinsicWidth()/2, 
		      		   iconDrawable.getIntrinsicHeight()/2); 
		        AoneVerticalImageSpan iconSpan = new AoneVerticalImageSpan(iconDrawable);
		        //add the text for the pay type and little changed the styles of text		       
		        String usePayType = getString(AoneUiUtils.getResStringId(mContext,
							    iconName));
			    String payDesc = getString(AoneUiUtils.getResStringId(mContext,
							   iconName+"_desc"));
			    String payShowDesc = usePayType+"\n"+payDesc;
			    SpannableString paySpan = new SpannableString(payShowDesc);
			    // Title characters from index 1 to the title's end get 48 px and the description
			    // from title length plus 2 gets 28 px; for "Alipay\nFast" the spans cover 1–6 and
			    // 8–11.
			    paySpan.setSpan(new AbsoluteSizeSpan(48),1,usePayType.length(),paySpan.SPAN_EXCLUSIVE_EXCLUSIVE);
			    paySpan.setSpan(new AbsoluteSizeSpan(28),usePayType.length()+2,
					            payShowDesc.length(),paySpan.SPAN_EXCLUSIVE_EXCLUSIVE);
		        RadioButton payTypeButton = (RadioButton)findViewById(AoneUiUtils.getResId(this, "radiobutton_"+iconName));
		        payTypeButton.setText(paySpan);
    		}
    	}
	}
	
    private void initListener(){
    	
    	mConfirmButton.setOnClickListener(new AoneOnclickListener() {
    		@Override
    		public boolean isAnalysis() {
				return true;
			}
    		@Override
    		public Hashtable<String, Object> getPayStartInfos() {
    			return AoneLocalPayActivity.this.getPayInfos();
    		}    		
			
    		@Override
			public void onClick(View v) {
    		    // Without a chosen pay type a hint toast appears; otherwise the chosen type is
    		    // paid, with the product-id flag taken from the intent's sdkName field rather than
    		    // from the chosen type.
    		    if (aggregatePayType == null || aggregatePayType.length() <= 0) {
    		        String hintText = getString(AoneUiUtils.getResStringId(AoneLocalPayActivity.this, 
    					   "aone_aggregate_hint_text"));
    		        Toast.makeText(AoneLocalPayActivity.this, hintText, Toast.LENGTH_LONG).show();		        
    		    }else {					
    		    	prepareCallPaySdk(aggregatePayType, !AonePluginManager.notNeedProductId(sdkName));
    		    	System.out.println("confirm==aggregatePayType=="+aggregatePayType);
    		    	System.out.println("confirm==mPayProductInfo=="+mPayProductInfo);
				    // The click then goes to the base listener, which is given isAnalysis true and
				    // the stored pay infos.
				    super.onClick(v);
    		    }		
    		}   		
		});
    	
    	mBackButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// 支付取消
				AoneGame.getPayListener().onPayCanceled();
				// The back arrow reports a cancel before closing.
				finish();
			}
		});
    }
    public void setPayInfos(Hashtable<String, Object> infos){
    	mPayInfos = infos;
    }
    public Hashtable<String, Object> getPayInfos(){
    	return mPayInfos;
    }
    
	private void setPayData(String radioButtonIdKey){
		String[] subRadioButtonIdStr = radioButtonIdKey.split("_");
		// Example: "radiobutton_aone_aggregate_ipaynow_wechat" splits into five parts, giving pay
		// type "ipaynow" and channel "wechat"; the ceb key gives "ceb" and "cloudpay", so keys
		// need at least five underscore-separated parts.
		aggregatePayType = subRadioButtonIdStr[3];
		mPaySdkName = aggregatePayType;
		aggregatepayChannel = subRadioButtonIdStr[4];
		AonePluginManager.setRealPayType(mPaySdkName,aggregatepayChannel);
	}
	
	private void cebPay(){
		// The plugin's sign request data goes to the server; on code 0 the reply's signRespData is
		// handed to the plugin before pay, and any other code reports failure and finishes.
		String signReqData = AonePluginManager.getSignReqData(mPaySdkName);		
		AoneRequest.create().queryCEBSign(new AoneRequest.RequestCallback2(){
			@Override
			public void onResponse(int retCode, Bundle bundle) {
				System.out.println("retCode===="+retCode);
				if (retCode == 0) {
					AonePluginManager.setSignRespData(mPaySdkName, bundle.getString("signRespData"));		 
					AonePluginManager.pay(mPaySdkName, mPayProductInfo);
				}else {
					AoneErrorInfo errorInfo2 = new AoneErrorInfo(AoneErrorCode.PAY_FAILED, "支付失败");
				    AoneGame.getPayListener().onPayFailed(errorInfo2);
				    ((Activity)mContext).finish();
				}			
			}
		}, signReqData);	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("AoneLocalPayActivity onResume");
		// The first resume after creation is skipped; on later resumes, if an onestore payment has
		// begun and the checked package is not installed, failure is reported and the activity
		// finishes.
		if (isFirst) {
			isFirst = false;
		}else{
			System.out.println("AoneLocalPayActivity onResume2");
			if (!isAppInstalled("com.skt.skaf.A000Z00040")&&AonePluginManager.isBeginPay("onestore")) {	
				    System.out.println("AoneLocalPayActivity onResume");
					AoneErrorInfo errorInfo = new AoneErrorInfo(1,"onestore app is not installed");
					AoneGame.getPayListener().onPayFailed(errorInfo);
					finish();
			}
		}		
	}
	
	private boolean isAppInstalled(String uri) {
		PackageManager pm = mContext.getPackageManager();
		boolean installed = false;
		try {
			// getPackageInfo throws NameNotFoundException for an absent package, which maps to
			// false.
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed; it reports a cancel and finishes only while the aggregated
		// screen is shown, and only once because the flag is cleared first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (localPayHasUI) {
				localPayHasUI = false;
				// 支付取消
				AoneGame.getPayListener().onPayCanceled();
				((Activity)mContext).finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
//*****************************************************************************	
}
