/*
 * Holds static payment settings shared across the process: a parameter table and an optional
 * whitelist of channel names, parsed from a semicolon-separated string and consulted by
 * isEnabledPayChannel.
 */
package com.milerix.aonegame.pay;

import java.util.Hashtable;

public class AonePayManager {

	private static Hashtable<String, String> mPayParams = null;
	private static String[] mEnabledPayChannels;
	
	public static void setPayParams(Hashtable<String, String> params){
		mPayParams = params;
	}

	public static Hashtable<String, String> getPayParams(){
		return mPayParams;
	}
	
	// extra为以分号分隔的支付渠道名
	public static void setEnabledPayChannels(String extra){
		// For example, "a;b" gives ["a","b"] and "a;" gives ["a"], since split drops trailing
		// empty strings; null or empty clears the whitelist.
		if(extra!=null && extra.length()>0){
			mEnabledPayChannels = extra.split(";");
		}else{
			mEnabledPayChannels = null;
		}
	}
	
	public static String[] getEnabledPayChannels(){
		return mEnabledPayChannels;
	}
	
	/**
	 * With no whitelist every channel is enabled; otherwise an exact, case-sensitive match is
	 * required.
	 */
	public static boolean isEnabledPayChannel(String channel){
		boolean enabled = true;
		if(mEnabledPayChannels!=null){
			enabled = false;
			for(int i=0; i<mEnabledPayChannels.length; i++){
				if(mEnabledPayChannels[i].equals(channel)){
					enabled = true;
					break;
				}
			}
		}
		return enabled;
	}
}
