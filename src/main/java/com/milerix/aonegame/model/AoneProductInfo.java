/*
 * Holds one localized product built from a PayProductInfo. Id, currency, amounts, coin, type and
 * discount are copied as is. Name and description may be JSON objects keyed by language and are
 * reduced to one string for the given language. toString gives a multi-line dump for logging.
 */
package com.milerix.aonegame.model;

import android.util.Log;

import com.milerix.aonegame.message.PayProductInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AoneProductInfo {
    public String id;
    public String name;
    public String describe;
    public String currency;
    public double amount;
    public double amount_usd;
    public long coin;
    public String type;
    public String discount;
    
    public AoneProductInfo(PayProductInfo modelProduct,String lang){
    	id = modelProduct.id;
    	Log.d("AoneProductInfo","id:" + id);
    	name = parseContentWithLang(modelProduct.name,lang);
    	Log.d("AoneProductInfo","name:" + name + "," + modelProduct.name);
    	describe = parseContentWithLang(modelProduct.describe,lang);
    	Log.d("AoneProductInfo","describe:" + describe + "," + modelProduct.describe);
    	currency = modelProduct.currency;
    	Log.d("AoneProductInfo","currency:" + currency + "," + modelProduct.currency);
    	amount = modelProduct.amount;
    	Log.d("AoneProductInfo","amount:" + amount + "," + modelProduct.amount);
    	amount_usd = modelProduct.amount_usd;
    	Log.d("AoneProductInfo","amount_usd:" + amount_usd + "," + modelProduct.amount_usd);
    	coin = modelProduct.coin;
    	Log.d("AoneProductInfo","coin:" + coin + "," + modelProduct.coin);
    	type = modelProduct.type;
    	Log.d("AoneProductInfo","type:" + type + "," + modelProduct.type);
    	discount = modelProduct.discount;
    	Log.d("AoneProductInfo","discount:" + discount + "," + modelProduct.discount);
    }

	

	/**
	 * Lookup order is the full tag, then the part before the first "-", then "en"; e.g. lang
	 * "zh-TW" with {"zh":"A","en":"B"} returns "A". Content that is not JSON comes back unchanged,
	 * since result keeps langContent when parsing throws; a JSON object with no match yields "".
	 */
	private String parseContentWithLang(String langContent, String lang){
    	JSONObject json;
    	String result = langContent;
    	try {
			json = new JSONObject(langContent);
			result = json.optString(lang, null);
			if(result == null || result.length() <= 0){
				// A tag without "-" gives one element, so only the "en" fallback is tried.
				String langs[] = lang.split("-");
				if(langs.length > 1){
					result = json.optString(langs[0], null);
				}
				if(result == null || result.length() <= 0){
					result = json.optString("en", null);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	if(result == null)
    		result = "";
    	return result;
    }



	@Override
	public String toString() {
		String productDesc = "id=" + id + "\n" + 
								  "name=" + name + "\n" + 
								 "describe=" + describe + "\n" + 
								 "currency=" + currency + "\n" + 
								 "amount=" + amount + "\n" + 
								 "amount_usd=" + amount_usd + "\n" + 
								 "coin=" + coin + "\n" + 
								 "type=" + type + "\n" + 
								 "discount=" + discount;
		return productDesc;
	}
}
