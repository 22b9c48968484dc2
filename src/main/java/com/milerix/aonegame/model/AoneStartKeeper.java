/*
 * Records a start-up flag in the private "start_up" preferences; init stores the Context and the
 * preferences handle and has to run before save or isFirstStart, both of which use mSp.
 */
package com.milerix.aonegame.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AoneStartKeeper{
	
	private static final String TAG = "AoneStartKeeper";
	private static final String START_UP = "start_up";
	private static final String ISNOTFIRST = "is_not_first";
	private static Context mContext;

	private static SharedPreferences mSp;
	private static SharedPreferences.Editor mEditor;
	
	public static void init(Context context) {
		AoneStartKeeper.mContext = context;
		AoneStartKeeper.mSp = mContext.getSharedPreferences(START_UP, Context.MODE_PRIVATE);
	}
	
	public static void save(boolean isNotFirst){
		mEditor = mSp.edit();
		mEditor.putBoolean(ISNOTFIRST, isNotFirst);
		mEditor.commit();
	}
	
	public static boolean isFirstStart(){
		Log.d(TAG, "isFirstStart:" + mSp.getBoolean(ISNOTFIRST, true));
		// Returns the stored value as is, true until save has written one; after save(false) it
		// returns false.
		return mSp.getBoolean(ISNOTFIRST, true);
	}

}
