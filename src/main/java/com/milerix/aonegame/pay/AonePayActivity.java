/*
 * Runs one in-app purchase from start to finish. It reads the "productId" and "order" extras and
 * picks a payment plugin: the default one when local pay is displayed, the only one when just one
 * is registered, or the user's pick from a dialog of enabled channel icons. prepareCallPaySdk sets
 * the shared fields mPaySdkName, mNeedProductId, mCommitAfterPay and mInnerOrder, and callPaySdk
 * and onResult then read them, so it must run first. Depending on the plugin, the order is
 * committed to the server either before the plugin is called or after it reports success. The
 * final outcome goes to the game's pay listener before the activity finishes.
 */
package com.milerix.aonegame.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.milerix.aonegame.AoneErrorCode;
import com.milerix.aonegame.AoneErrorInfo;
import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.model.AoneProductInfo;
import com.milerix.aonegame.model.AoneProductManager;
import com.milerix.aonegame.net.AoneRequest;
import com.milerix.aonegame.utils.AoneUiUtils;
import com.milerix.plugin.AoneIapResultListener;
import com.milerix.plugin.AonePluginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AonePayActivity extends Activity implements View.OnClickListener,
		AoneIapResultListener {
	private static final String TAG = "AonePayActivity";
	private String mProductId;
	private Context mContext;
	private String mCpOrder;
	/**
	 * Sent to the plugin as "order". Each prepareCallPaySdk resets it to empty, then fills it from
	 * fotumoOrder for four channels or from the server order when committing before pay.
	 */
	private String mInnerOrder = "";// CP或者服务器提供的订单号
	private List<Map<String, Object>> mProducts;
	private AoneChoosePayTypeDialog mDialog;
	private ArrayList<String> mIapSdkNames;
	private ArrayList<Integer> mIapIconIds;
	/**
	 * True when the order is committed to the server only after the plugin reports success; false
	 * means it is committed before the plugin is called.
	 */
	private boolean mCommitAfterPay;
	/**
	 * When false, callPaySdk also sends the whole product catalogue as "product_list".
	 */
	private boolean mNeedProductId;
	private String mPaySdkName;
	/**
	 * Static, so a value set through setInnerOrder before this activity exists is still there when
	 * prepareCallPaySdk reads it.
	 */
	private static String fotumoOrder = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = AonePayActivity.this;
		// Gives the plugin manager this activity before any plugin is counted, queried or invoked.
		AonePluginManager.setIapSdksContext(this);
		AoneProductManager.setProductList(null);
		Intent intent = getIntent();
		mProductId = intent.getStringExtra("productId");
		mCpOrder = intent.getStringExtra("order");
		int sdkCount = AonePluginManager.getIapSdkCount();

		// Branches are tried in order: no plugin fails at once, then local pay uses the default
		// plugin, then a single plugin is used directly, and otherwise the user chooses.
		if (sdkCount <= 0) {
			AoneGame.getPayListener().onPayFailed(
					new AoneErrorInfo(AoneErrorCode.PAY_FAILED, "未设置支付sdk！"));
		} else if (AoneProductManager.displayLocalpay()) {
			String paySdkName = AonePluginManager.getDefaultPaySdkName();
			if (!AonePayManager.isEnabledPayChannel(paySdkName)) {
				AoneGame.getPayListener().onPayFailed(
						new AoneErrorInfo(AoneErrorCode.PAY_FAILED,
								"支付sdk不在可选范围内"));
			} else {
				// The second argument is true unless the plugin declares that it needs no product
				// id.
				prepareCallPaySdk(
						paySdkName,
						!AonePluginManager.notNeedProductId(paySdkName));
			}
		} else if (sdkCount == 1) {
			String paySdkName = AonePluginManager.getIapSdkNames().get(0);
			if (!AonePayManager.isEnabledPayChannel(paySdkName)) {
				AoneGame.getPayListener().onPayFailed(
						new AoneErrorInfo(AoneErrorCode.PAY_FAILED,
								"支付sdk不在可选范围内"));
			} else {
				prepareCallPaySdk(
						paySdkName,
						!AonePluginManager.notNeedProductId(paySdkName));
			}
		} else {
			choosePayType();
		}
	}

	/**
	 * Returns true when any entry equals element; it scans the whole array without stopping early,
	 * and a null entry would throw.
	 */
	private boolean isElementInArray(String element, String[] arrays){
		boolean back = false;
		for(int i=0; i< arrays.length; i++){
			if (arrays[i].equals(element)) {
				back = true;
			}
		}
		return back;
	}
	
	/**
	 * Copies the registered plugin names into a new list, keeping their order.
	 */
	private ArrayList<String> getPayTypes() {
		ArrayList<String> payTypes = null;
		ArrayList<String> paySdkNames = AonePluginManager.getIapSdkNames();

		payTypes = new ArrayList<String>();

		for (int i = 0; i < paySdkNames.size(); i++) {
			payTypes.add(paySdkNames.get(i));
		}

		return payTypes;
	}

	private void choosePayType() {
		// Expects a product for mProductId; a null result would throw at product.name.
		AoneProductInfo product = AoneProductManager
				.getProductInfoById(mProductId);
		mDialog = new AoneChoosePayTypeDialog(mContext);
		mDialog.setProductName(product.name);
		mDialog.setAmount(product.currency + " " + product.amount);

		// Cancelling reports onPayCanceled and closes the activity, so no plugin is ever called.
		mDialog.setOnCancelListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AoneGame.getPayListener().onPayCanceled();
				((Activity) mContext).finish();
			}
		});

		mIapSdkNames = new ArrayList<String>();
		mIapIconIds = new ArrayList<Integer>();

		ArrayList<String> paySdkNames = AonePluginManager.getIapSdkNames();
		// Keeps only enabled channels and adds name and icon together, so mIapSdkNames and
		// mIapIconIds stay index-aligned for onClick. For example, names [a,b,c] with b disabled
		// give names [a,c] and icons [iconA,iconC].
		for(int i=0; i<paySdkNames.size(); i++){

			String sdkName = paySdkNames.get(i);
			if(AonePayManager.isEnabledPayChannel(sdkName)){
				mIapSdkNames.add(sdkName);
				mIapIconIds.add(AonePluginManager
						.getIapIconIdByName(sdkName));
			}

		}
		AoneChoosePayTypeDialog.setIapSdk(paySdkNames, mIapIconIds);

		ArrayList<Integer> iconViews = new ArrayList<Integer>();

		for (int i = 0; i < mIapIconIds.size(); i++) {
			int iconId = mIapIconIds.get(i);
			// An icon id of zero or less is left out of the dialog but stays in mIapIconIds, so
			// the index alignment with mIapSdkNames holds.
			if (iconId <= 0) {
				Log.e(TAG, "Error! not find sdk icon!");
				continue;
			}
			AoneUiUtils.loadImageViewByResId(mContext, iconId, this);
			iconViews.add(iconId);
		}
		// The activity itself is the click listener, so icon taps arrive in onClick.
		mDialog.addPayTypeImages(iconViews, (View.OnClickListener) mContext);

	
		mDialog.show();
	}

	/**
	 * Returns silently when the product id is null or empty. Otherwise it records the chosen
	 * channel and then either commits an order first or calls the plugin directly.
	 */
	public void prepareCallPaySdk(String paySdkName, boolean needToChoosePid) {
		if (mProductId == null || mProductId.length() == 0) {
			return;
		}

		AoneGame.setPayType(paySdkName);
		
		mInnerOrder = ""; // 默认为空

		// For these four channel names the order is the static value supplied earlier through
		// setInnerOrder; other channels keep the empty string unless the server returns an order.
		if(paySdkName.equals("fortumo") || 
				paySdkName.equals("molpoints_Cards") || 
				paySdkName.equals("bluepay_12call") ||
				paySdkName.equals("bluepay")){
				mInnerOrder = fotumoOrder;
			
		}
		
		mPaySdkName = paySdkName;
		mNeedProductId = needToChoosePid;
		mCommitAfterPay = AonePluginManager.commitAfterPay(paySdkName);
		
		Log.d(TAG, "mPaySdkName=***"+mPaySdkName);

		if (!mCommitAfterPay) {
			Log.d(TAG, "mPaySdkName="+mPaySdkName);
			// In this case callPaySdk runs only from the server callback, once the order has been
			// created.
			commitOrderBeforePay(mProductId, mPaySdkName, mCpOrder);
		} else {
			callPaySdk();
		}

	}

	// 不需要商品ID的支付sdk会额外收到完整的商品列表
	private void callPaySdk() {

		// Every value put into a Hashtable must be non-null, since Hashtable.put throws
		// NullPointerException on null, and that includes mCpOrder and the product's text fields.
		Hashtable<String, String> payInfo = new Hashtable<String, String>();

		AoneProductInfo product = AoneProductManager
				.getProductInfoById(mProductId);
		if (!mNeedProductId) {
			JSONArray ja = new JSONArray();
			List<AoneProductInfo> pds = AoneProductManager.getAllProductInfos();
			for(int i=0; i<pds.size(); i++){
				JSONObject jo = new JSONObject();
				// If a JSONException is thrown, ja.put(jo) is skipped, so that product is logged
				// and left out while the loop carries on.
				try {
					jo.put("id", pds.get(i).id);
					jo.put("name", pds.get(i).name);
					jo.put("describe", pds.get(i).describe);
					jo.put("currency", pds.get(i).currency);
					jo.put("amount", pds.get(i).amount);
					jo.put("amount_usd", pds.get(i).amount_usd);
					jo.put("coin", pds.get(i).coin);
					jo.put("type", pds.get(i).type);
					ja.put(jo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			payInfo.put("product_list", ja.toString());
		}
		payInfo.put("order", mInnerOrder);
		// Numeric fields become strings by concatenation; an amount of 0.99, for example, becomes
		// "0.99".
		payInfo.put("price", product.amount + "");
		payInfo.put("price_usd", product.amount_usd + "");
		payInfo.put("desc", product.describe);
		payInfo.put("name", product.name);
		payInfo.put("cp_ext", mCpOrder);
		payInfo.put("id", product.id);
		payInfo.put("coin", product.coin + "");
		payInfo.put("currency", product.currency);
		AonePluginManager.pay(mPaySdkName, payInfo);

	}

	private void commitOrderBeforePay(String productId, String payChannel,
			String extraStr) {
		Log.d(TAG, "commit order before pay");
		AoneUiUtils.showLoading(mContext);
		Log.d(TAG, productId);
		Log.d(TAG, payChannel);
		Log.d(TAG, extraStr);

		// Empty order and receipt arguments mark this as the before-pay commit.
		AoneRequest.create().payCommitOrder(mContext, productId, "",
				payChannel, extraStr, "", new AoneRequest.RequestCallback2() {

					@Override
					public void onResponse(int code, Bundle data) {
						Log.d(TAG, "receive code:" + code);
						// A non-zero code shows a network error and the plugin is never called;
						// the loading indicator is dismissed on both paths.
						if (code != 0) {
							AoneUiUtils.showNetError(mContext, code);
						} else {
							String order = data.getString("order");
							// When the server returns no order, the earlier value stays, either
							// empty or fotumoOrder.
							if (order != null && order.length() > 0) {
								mInnerOrder = order;
							}

							callPaySdk();

						}
						AoneUiUtils.dismissLoading(mContext);
					}
				});
	}

	private void commitOrderAfterPay(String productId, String order,
			String payChannel, String extraStr, String payreceipt) {
		Log.d(TAG, "commit order after pay");
		AoneUiUtils.showLoading(mContext);
		// The record is saved locally before the request, so it survives a failed commit. It is
		// removed only on code 0, keyed by extraStr, the CP order.
		AoneProductManager.saveRecord(mContext, productId, order, payChannel,
				extraStr, payreceipt);
		final String fOrder = order;
		AoneRequest.create().payCommitOrder(mContext, productId, order,
				payChannel, extraStr, payreceipt, new AoneRequest.RequestCallback2() {
					@Override
					public void onResponse(int code, Bundle data) {
						Log.d(TAG, "receive code:" + code);
						if (code == 0) {
							AoneProductManager.removeRecord(mContext, extraStr);
						}
						AoneUiUtils.dismissLoading(mContext);
						// Success is reported and the activity finishes whatever code the server
						// returns.
						AoneGame.getPayListener().onPaySucceed(new Bundle());
						AonePayActivity.this.finish();
					}
				});
	}

	/**
	 * Shows a list dialog of products. The tapped position indexes AoneGame.getProducts(), so that
	 * list must match the order of products for the right id to be chosen.
	 */
	private void chooseProductId(List<AoneProductInfo> products) {
		ListView listView = new ListView(mContext);

		mProducts = getProductItemDatas(products);

		// Binds the map keys name, price and coin, by position, to the three text views of
		// aone_pay_listitem.
		SimpleAdapter adapter = new SimpleAdapter(
				mContext,
				mProducts,
				AoneUiUtils.getResourceId(mContext, "layout",
						"aone_pay_listitem"), new String[] { "name", "price",
						"coin" }, new int[] {
						AoneUiUtils.getResourceId(mContext, "id",
								"textview_name"),
						AoneUiUtils.getResourceId(mContext, "id",
								"textview_price"),
						AoneUiUtils.getResourceId(mContext, "id",
								"textview_coin") });
		listView.setAdapter(adapter);
		listView.setCacheColorHint(0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mProductId = AoneGame.getProducts().get(position).id;

				prepareCallPaySdk(mPaySdkName, true);

			}
		});

		AlertDialog.Builder build = new AlertDialog.Builder(mContext);
		build.setTitle(mContext.getString(AoneUiUtils.getResourceId(mContext,
				"string", "aone_select_pay_item")));

		build.setView(listView);

		build.create().show();

	}

	/**
	 * Builds one map per product with name, amount (under the key price) and coin, keeping the
	 * list order.
	 */
	private List<Map<String, Object>> getProductItemDatas(
			List<AoneProductInfo> products) {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < products.size(); i++) {
			AoneProductInfo product = products.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", product.name);
			map.put("price", product.amount);
			map.put("coin", product.coin);
			data.add(map);
		}
		return data;
	}

	/**
	 * Wraps each type name in a single-entry map under the key "name".
	 */
	private List<Map<String, Object>> getProductTypes(List<String> types) {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < types.size(); i++) {
			String name = types.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", name);
			data.add(map);
		}
		return data;
	}

	/**
	 * A null argument keeps the previous value; a call is only useful before prepareCallPaySdk
	 * reads it.
	 */
	public static void setInnerOrder(String order) {
		if (order != null) {
			fotumoOrder = order;
		}
	}

	@Override
	public void onResult(int code, String msg) {
		// Code 0 is success, 2 is reported as failure code 2 with a cancel message, and 1 or any
		// other code as failure code 1.
		switch (code) {
		case 0:
			if (mCommitAfterPay) {
				// The plugin's own product id wins; when it is null or empty, the id requested
				// through the intent is used.
				String pid = AonePluginManager.getProductId(mPaySdkName);
				if (pid == null || pid.length() <= 0) {
					pid = mProductId;
				}

				String receipt = AonePluginManager.getReceipt(mPaySdkName);
				if (receipt == null) {
					receipt = "";
				}
				commitOrderAfterPay(pid, mInnerOrder, mPaySdkName, mCpOrder,
						receipt);
				// Returns without finishing, because commitOrderAfterPay finishes the activity
				// from its server callback.
				return;
			}
			AoneGame.getPayListener().onPaySucceed(new Bundle());
			break;
		case 1:
			AoneErrorInfo errorInfo = new AoneErrorInfo(1, "支付失败");
			AoneGame.getPayListener().onPayFailed(errorInfo);
			break;
		case 2:
			errorInfo = new AoneErrorInfo(2, "支付取消");
			AoneGame.getPayListener().onPayFailed(errorInfo);
			break;
			default:
				errorInfo = new AoneErrorInfo(1, "支付失败");
				AoneGame.getPayListener().onPayFailed(errorInfo);
				break;
		}
		this.finish();
	}

	@Override
	public void onClick(View v) {

		int index = -1;
		// Maps the tapped view id back to its position in mIapIconIds, which is also its position
		// in mIapSdkNames; an id that matches nothing does nothing.
		for (int i = 0; i < mIapIconIds.size(); i++) {
			if (v.getId() == mIapIconIds.get(i)) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			String paySdkName = mIapSdkNames.get(index);
			if (AonePluginManager.notNeedProductId(paySdkName)) {
				prepareCallPaySdk(paySdkName, false);
			} else {
				prepareCallPaySdk(paySdkName, true);
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("Pay activity", "onActivityResult, resultCode:" + resultCode);
		// Passed on to the plugin manager so that plugin flows coming back through this activity
		// get their results.
		AonePluginManager.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clearing the whitelist makes isEnabledPayChannel accept every channel until it is set
		// again.
		AonePayManager.setEnabledPayChannels(null);
	}
	
	   @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        // A press that starts outside the window is consumed and logged; every other event
	        // gets the default handling.
	        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
	            Log.d(TAG, "on touch outside dialog!!");
	            return true;
	        }
	        return super.onTouchEvent(event);
	    }
	    
	    /**
	     * Counts as outside when the point lies more than the scaled window touch slop beyond an
	     * edge of the decor view. With a slop of 16 and a width of 720, x 737 is outside and x 730
	     * is not.
	     */
	    private boolean isOutOfBounds(Activity context, MotionEvent event) {
	        final int x = (int) event.getX();
	        final int y = (int) event.getY();
	        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
	        final View decorView = context.getWindow().getDecorView();
	        return (x < -slop) || (y < -slop)
	                || (x > (decorView.getWidth() + slop))
	                || (y > (decorView.getHeight() + slop));
	    }
}
