/*
 * Keeps the in-memory product catalog and a persistent store of pending purchase records.
 * setProductList turns server products into AoneProductInfo for the current language and indexes
 * them as a list, by id and by type. Purchase records are JSON strings in the private "product"
 * preferences, keyed by cpExt. saveRecord writes them; checkUncommitRecords or
 * checkUncommitReceipts resend each stored record and remove it only when the server callback
 * reports code 0. The saved role and group ids act as fallbacks when saveRecord finds none in
 * AoneGame.
 */
package com.milerix.aonegame.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.message.PayProductInfo;
import com.milerix.aonegame.net.AoneRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AoneProductManager {

	/**
	 * Three views of the same products, rebuilt by setProductList: order as received, lookup by
	 * id, and one list per type.
	 */
	private static List<AoneProductInfo> mProductInfos = new ArrayList<AoneProductInfo>();
	private static HashMap<String,AoneProductInfo> mProductMaps = new HashMap<String,AoneProductInfo>();
	private static HashMap<String, List<AoneProductInfo>> mProductTypeMaps = new HashMap<String, List<AoneProductInfo>>();
	
	
	/**
	 * Shared by saveRecord only; each call replaces them.
	 */
	private static SharedPreferences sp;
	private static SharedPreferences.Editor editor;
	private static JSONObject jsonObject;
	private static final String PRODUCT_PERFERENCE = "product";
	private static final String NROMAL_TYPE = "normal";
	private static String cpOrder;
	
	
	private static String TAG = "AoneProductManager";
	 
	/**
	 * Last non-null list passed to setProductList; a null argument rebuilds the views from this
	 * list with the current AoneGame language.
	 */
	private static List<PayProductInfo> channel_products_all = null;
	
	private static boolean mEnableLocalpay;
	private static boolean mDisplayLocalpay;
	private static boolean mIsOpenPay = false;
	private static String mCpRoleId="";
	private static String mCpGroupId="";
	
	
    public static void setProductList(List<PayProductInfo> channel_products){
        if (channel_products != null) {
        	channel_products_all = channel_products;
		}
    
        Log.d("AoneProductManager","set product list begin, count:" + channel_products_all.size());
    	mProductInfos.clear();
    	mProductTypeMaps.clear();
    	for(int i=0;i<channel_products_all.size();i++){
    		AoneProductInfo product = new AoneProductInfo(channel_products_all.get(i),AoneGame.getLang());
    		mProductInfos.add(product);
    		mProductMaps.put(product.id, product);
    		
    		String type = product.type;
    		// Products with an empty type are filed under "normal", which getNormalProducts
    		// returns; a null type stays a null key.
    		if("".equals(type)) 
    			type = NROMAL_TYPE;
    		List<AoneProductInfo> productInfos = mProductTypeMaps.get(type);
    		if (productInfos==null) {
    			productInfos = new ArrayList<AoneProductInfo>();
    			mProductTypeMaps.put(type,productInfos);
			}
    		
    		Log.d("AoneProductManager","product id:" + product.id);
			productInfos.add(product);
    	}
    }
    
    public static List<AoneProductInfo> getNormalProducts(){
    	
    	// Returns null, not an empty list, when no product has that type.
    	return mProductTypeMaps.get(NROMAL_TYPE);
    }
    
    public static List<AoneProductInfo> getProductsByType(String type){
    	
    	return mProductTypeMaps.get(type);
    }
    
    public static AoneProductInfo getProductInfoById(String id){
    	AoneProductInfo productInfo = mProductMaps.get(id);
    	return productInfo;
    }
    
    /**
     * Finds the product by id, then searches the given type's list for one with the same name and
     * returns that instead; if none matches, the id match itself is returned. An unknown id gives
     * null.
     */
    public static AoneProductInfo getProductInfoByIdAndType(String id,String type){
    	AoneProductInfo productInfo = getProductInfoById(id);
    	//为null时该ID的商品不存在
    	if(productInfo != null){
    		List<AoneProductInfo> productInfos = getProductsByType(type);
        	for(int i=0;i<productInfos.size();i++){
        		AoneProductInfo info = productInfos.get(i);
        		if (info.name.equals(productInfo.name)) { //通过名称判断产品是否一样
        			productInfo = info;
        			break;
				}
        	}
    	}else{
    		return null;
    	}
    	return productInfo;
    }
    
    public static List<AoneProductInfo> getAllProductInfos(){
    	return mProductInfos;
    }
    
  /*BEGIN//------------- 保存订单(商品)信息--——————————————*/
	
	/**
	 * 以cpExt为键保存订单记录
	 */
	public static void saveRecord(final Context context, final String productId , final String order,final String payChannel, 
			final String cpExt,final String receipt){
		 // Without a cpExt nothing is stored, since it is the record's key and resubmissions
		 // remove records by it.
		 if(cpExt != null && !"".equals(cpExt)){
		    cpOrder=cpExt;
			sp = context.getSharedPreferences(PRODUCT_PERFERENCE, Context.MODE_PRIVATE);
			editor = sp.edit();
			
			jsonObject = new JSONObject();
			try {
				jsonObject.put("id", productId == null ? "" : productId);
				jsonObject.put("order", order == null ? "" : order);
				jsonObject.put("channel", payChannel == null ? "" : payChannel);
				jsonObject.put("cpext", cpExt == null ? "" : cpExt);
				jsonObject.put("receipt", receipt == null ? "" : receipt);
				jsonObject.put("user_id", AoneGame.getUserId()==null?"":AoneGame.getUserId());
				// Group and role ids come from AoneGame when it has them, else from setSaveGroupId
				// and setSaveRoledId.
				jsonObject.put("cp_group_id", AoneGame.getcpGroupID()==null?mCpGroupId:AoneGame.getcpGroupID());
				jsonObject.put("cp_role_id", AoneGame.getcpRoleID()==null?mCpRoleId:AoneGame.getcpRoleID());
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A second save with the same cpExt overwrites the earlier record.
			editor.putString(cpExt, jsonObject.toString());
			editor.commit();
		 }else{
			 Log.e(TAG,"ERROR! no cpExt when save record!");
		 }
	}
	
	/**
	 * Scans every stored record and keeps the ids from the last one visited whose group and role
	 * ids are both non-empty; both elements stay null if none qualifies.
	 */
	public static String[] getCpGroupIDAndCpRoleID(Context context,String cpExt ) {
		String[] strs = new String[2];
		List<HashMap<String, String>> allRecords = loadAllRecords(context);
		for (HashMap<String, String> hashMap : allRecords) {
			if ( (hashMap.get("cp_group_id")!=null&&hashMap.get("cp_group_id").length()>0 )&& (hashMap.get("cp_role_id")!=null&&hashMap.get("cp_role_id").length()>0) ) {
				strs[0] = hashMap.get("cp_group_id");
				strs[1] = hashMap.get("cp_role_id");
			}
		}return strs;
	}
	
	 
	public static HashMap<String, String> loadRecord(Context context , String order){
		HashMap<String, String> hm = null;
		// A null or empty order returns null; an unknown key reads "" and jsonToMap turns that
		// into an empty map.
		if(order == null || order.equals("")){
			//order为空时返回null
		}else{
			String recordString;
			SharedPreferences  sp = context.getSharedPreferences(PRODUCT_PERFERENCE, Context.MODE_PRIVATE);
			recordString = sp.getString(order, "");
			hm = jsonToMap(recordString);
			
		}
		return hm;
	}
	
	public static void removeRecord(Context context , String cpExt){
		SharedPreferences  sp = context.getSharedPreferences(PRODUCT_PERFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(cpExt);
		editor.commit();
	}
	
	public static  List<HashMap<String, String>> loadAllRecords(Context context){
		Log.d(TAG,"loadAllRecords begin");
		System.out.println("loadAllRecoreds--------------------------------------------");
		List<HashMap<String, String>> lt = new ArrayList<HashMap<String,String>>();
		SharedPreferences sp = context.getSharedPreferences(PRODUCT_PERFERENCE, Context.MODE_PRIVATE);
		System.out.println("sp.getAll()---------------------------------");
		System.out.println(sp.getAll().size());
		System.out.println(sp.getAll());
		
		//取出每一条
		Map<String,?> allRecords = sp.getAll();
		Set<? extends Entry<String, ?>> entrySet = allRecords.entrySet();
		for (Entry<String, ?> entry : entrySet) {
			String value = (String) entry.getValue();
			HashMap<String, String> hm = jsonToMap(value);
			lt.add(hm);
			
		}
		Log.d(TAG,"loadAllRecords end");
		return lt;
	}
	
	/**
	 * getString throws on the first missing key, so the map keeps only the fields read before it;
	 * e.g. a record lacking "receipt" has id, order, channel and cpext but no user id or role ids.
	 */
	private static  HashMap<String, String> jsonToMap(String jsonString) {
		HashMap<String, String> hm = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String id = jsonObject.getString("id");
			hm.put("id", id);
			String order = jsonObject.getString("order");
			hm.put("order", order);
			String channel = jsonObject.getString("channel");
			hm.put("channel", channel);
			String cpext = jsonObject.getString("cpext");
			hm.put("cpext", cpext);
			String receipt = jsonObject.getString("receipt");
			hm.put("receipt", receipt);
			String user_id = jsonObject.getString("user_id");
			hm.put("user_id", user_id);
			String cp_group_id = jsonObject.getString("cp_group_id");
			hm.put("cp_group_id", cp_group_id);
			String cp_role_id = jsonObject.getString("cp_role_id");
			hm.put("cp_role_id", cp_role_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		return hm;
	}
	
	/**
	 * Sends every stored record; each request is asynchronous, so records are still on disk when
	 * this returns and disappear only as successful callbacks arrive.
	 */
	public static void checkUncommitRecords(Context context) {//查看是否有补发的订单
		Log.d(TAG,"checkUncommitRecords begin");
		List<HashMap<String, String>> allRecords = loadAllRecords(context);
		System.out.println("allRecords.size()");
		System.out.println(allRecords.size());
		for (int i = 0; i < allRecords.size(); i++) {
			HashMap<String, String> record = allRecords.get(i);
			System.out.println("record---check-------------------------------------");
			System.out.println(record);
			commitOrder(context, record);
		}
		Log.d(TAG,"checkUncommitRecords end");
	}

	public static void checkUncommitReceipts(Context context) {//查看是否有补发的订单
		Log.d(TAG,"checkUncommitReceives begin");
	    List<HashMap<String, String>> allRecords = loadAllRecords(context);
		for (int i = 0; i < allRecords.size(); i++) {
			HashMap<String , String>record = allRecords.get(i);
			commitReceipt(context, record);
		}
		Log.d(TAG,"checkUncommitRecords end");
	}

	
	private static void commitOrder(Context context,HashMap<String, String> record){
		Log.d(TAG,"commitOrder begin");
	    final String cpExt = record.get("cpext");
		// Failed or non-zero responses leave the record stored for the next check.
		AoneRequest.create().payCommitOrder(record, new AoneRequest.RequestCallback2() {
			
			@Override
			public void onResponse(int code, Bundle bundle) {
				Log.d(TAG,"receive code:" + code);
				if (code==0) {
					//提交成功,删除此条记录
					removeRecord(context,cpExt);
				}
			}
		});
		Log.d(TAG,"commitOrder end");
	}
	private static void commitReceipt(Context context,HashMap<String, String> record){
		Log.d(TAG,"commitOrder begin");		
	    final Context fContext = context;
		final String productId = record.get("id");
	    final String mInnerOrder = record.get("order");
	    final String mPaySdkName = record.get("channel");
	    final String mCpOrder = record.get("cpext");
	    final String receipt = record.get("receipt");
	    
	    // Records without a receipt are skipped and remain stored.
	    if(null==receipt||"".equals(receipt)||0==receipt.length()){
	    	return;//过滤空串数据提交保护
	    }else{  //丢失订单保护
	    	try {
				JSONObject jsonObject = new JSONObject(receipt);
				JSONObject purchase = jsonObject.getJSONObject("purchase");
	    		String procuctId_consumed = purchase.getString("productId");
	    		// A receipt whose purchase product id differs from the record's id is not sent; if
	    		// the receipt is not parsable or lacks those keys, the exception is only logged
	    		// and the receipt is sent anyway.
	    		if (!procuctId_consumed.equals(productId)){
					return;
	    		}
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
	    	
	    }
	    
	    AoneRequest.create().commitReceipt(productId, mInnerOrder, mPaySdkName, mCpOrder, receipt, new AoneRequest.RequestCallback2() {
	          @Override
	          public void onResponse(int code, Bundle bundle) {

				  if (code==0) {
					  Log.d(TAG,"commitReceipt Success ~");
					//提交成功,删除此条记录
					removeRecord(fContext,mCpOrder);
				  }else{
					  Log.d(TAG,"commitReceipt failed ~,retCode:" + code);
				  }
	          }
	  	});
		Log.d(TAG,"commitOrder end");
	}


    public static void setDisplayLocalpay(boolean enable){
    	mDisplayLocalpay = enable;
    }
    public static boolean displayLocalpay(){
    	return mDisplayLocalpay;
	}
	
	public static void setEnableLocalPay(boolean enable){
		mEnableLocalpay = enable;
	}
	
	public static boolean enableLocalPay(){
		return mEnableLocalpay;
	}
	
	public static void setIsOpenPay(boolean isOpenPay){
		mIsOpenPay = isOpenPay;
	}
	public static boolean getIsOpenPay(){
		return mIsOpenPay;
	}
	
	/**
	 * Fallback role id for saveRecord; it stays until replaced.
	 */
	public static void setSaveRoledId(String cpRoleId){
		mCpRoleId = cpRoleId;
	}
	public static void setSaveGroupId(String cpGroupId){
		mCpGroupId = cpGroupId;
	}
}
