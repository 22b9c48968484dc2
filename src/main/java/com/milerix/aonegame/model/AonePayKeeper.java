/*
 * Persists one payment status flag in the private "pay_status" preferences file; getPayStatus
 * returns false until savePayStatus has written a value, and commit writes synchronously on the
 * calling thread.
 */
package com.milerix.aonegame.model;

import android.content.Context;
import android.content.SharedPreferences;

public class AonePayKeeper {
	
	//保存支付状态
	public static void savePayStatus( Context context ,boolean pay_status){
		SharedPreferences sp = context.getSharedPreferences("pay_status", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("pay_status",pay_status);
		editor.commit();
	}
	//读取支付状态，默认为false
	public static boolean getPayStatus(Context context){
		SharedPreferences sp = context.getSharedPreferences("pay_status", Context.MODE_PRIVATE);
		boolean pay_status = sp.getBoolean("pay_status",false);
		return pay_status;
	}
}
