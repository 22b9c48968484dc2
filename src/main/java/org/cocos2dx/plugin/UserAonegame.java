/*
 * Connects a game SDK to the plugin framework's InterfaceUser contract. configDeveloperInfo reads
 * appId and appKey from a bundled asset and initialises the SDK on the main thread; only after
 * that does login hand the shared listener to the SDK. The listener stores the user id, token,
 * display name and account-creation flag in instance fields that the getters read later. Outcomes
 * go back through UserWrapper.onActionResult with a numeric code: 0 success, 1 failure, 2 cancel,
 * 3 logout. An inner listener, registered in the constructor, passes activity lifecycle and result
 * events on to the SDK.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.milerix.aonegame.AoneErrorInfo;
import com.milerix.aonegame.AoneGame;
import com.milerix.aonegame.AoneLoginListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAonegame implements InterfaceUser {
    private static boolean isDebug = false;
    private static String TAG = "UserAonegame";
    private Activity activity;
    private InterfaceUser mAdapter;
    private boolean isInited = false;
    private boolean isLogined = false;
	private String uid;
    private String session ="";
    private String mDisplayName = "";
    private boolean mIsCreateAccount = false;
    private JSONObject jsonExData;
    private String appId;
    private String appKey;

    /**
     * The context must be an Activity, or the cast throws ClassCastException. mAdapter is this
     * instance, so every result reported through UserWrapper is attributed to this plugin.
     */
    public UserAonegame(Context context) {
        activity = (Activity) context;
        mAdapter = this;
        PluginWrapper.getActivityEventListener().addListener(new OnegameActivityEventListener());
    }

    @Override
    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
        // A call after a successful init returns with no callback at all. isInited is set only
        // once init succeeds, so a failed attempt can be made again.
        if (isInited)
            return;
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try{
                	// A null result means the asset could not be opened. It is turned into a
                	// JSONException so that it reports the same code-1 failure as malformed JSON.
                	String jsonStr = getStringFromFile("aonesdk.json");
                    if (jsonStr == null) {
                        throw new JSONException("aonesdk.json not found");
                    }
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // get throws JSONException when a key is absent, so a missing appId or appKey
                    // ends in the json-format message.
                    appId = (String)jsonObject.get("appId");
                    appKey = (String)jsonObject.get("appKey");
                }catch(JSONException e){
                	e.printStackTrace();
                    UserWrapper.onActionResult(mAdapter,1,"init failed! json format error!");
                    return;
                }
                if(appId ==null || appKey==null){
                	 UserWrapper.onActionResult(mAdapter,1,"init failed! appId or appKey is null!");
                     return;
                }
                System.out.print("appId:11::" + appId);
                System.out.print("appKey:11::<hidden>");

                // isInited is set only after this call, so login keeps refusing with code 1 until
                // the SDK has been initialised.
                AoneGame.init(activity, appId,appKey);
                isInited=true;
        		System.out.print("---------------init ok");
                UserWrapper.onActionResult(mAdapter,0,"init success");
            }
        });
    }

	private String getStringFromFile(String fileName){
    	String res=null;
		try {
			InputStream in = activity.getAssets().open(fileName);
			// The size reported by available() is taken as the whole asset, which is read in one
			// call and decoded as UTF-8.
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			in.close();
			res = new String(buffer, "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
    }
    
    
    @Override
    public void setDebugMode(boolean debug) {
    	isDebug = debug;
    }

    @Override
    public String getSessionID() {
        return session;
    }

    @Override
    public String getPluginVersion() {
        return "1.0.0";
    }

    @Override
    public void login() {
        PluginWrapper.runOnMainThread(new Runnable() {      
        	@Override
            public void run() {
                // Both checks run on the main thread. If the user is already logged in, code 0 is
                // reported and the SDK is not asked to log in again.
                if (!isInited) {
                	UserWrapper.onActionResult(mAdapter,1,"SDK init failed");
                    return;
                }
                if (isLogined()) {
                	UserWrapper.onActionResult(mAdapter,0,"SDK already logined");
                    return;
                }
                System.out.println("listener-------------------");

                System.out.println(listener);
                AoneGame.login(activity,listener);
            }
        });
    }

	
	
	/**
	 * A single listener is shared by every login call. On success, the id and token come from the
	 * SDK's own getters and not from the bundle.
	 */
	AoneLoginListener listener = new AoneLoginListener() {

		@Override
		public void onLoginSucceed(Bundle bundle) {
			isLogined = true;
			uid = AoneGame.getUserId();
			session=AoneGame.getToken();
			// With a null bundle, mDisplayName and mIsCreateAccount keep their earlier values,
			// which start as "" and false.
			if(bundle!=null){
				mDisplayName= bundle.getString("displayName");
				String pictureUrl = bundle.getString("pictureUrl");
				// Bundle.getBoolean returns false when the key is absent.
				mIsCreateAccount = bundle.getBoolean("isCreateAccount");
				AonegameWrapper.setDisplayName(mDisplayName);
				AonegameWrapper.setPictureUrl(pictureUrl);
			}
			System.out.println("succeed-uid:::"+uid);
			System.out.println("succeed-session:::<hidden>");
			System.out.println("succeed-arg0:::"+bundle);
			System.out.println(activity);
			System.out.println(activity.isFinishing());
			Log.d("xyh", "---------------------------------------------------uuuu="+uid);
			Log.d("xyh", "bnb nb nb  mnb vvbn445---uuuu=<hidden>");
			Log.d("xyh", "---------------------------------------------------uuuu="+bundle);
			String userInfo = AonegameWrapper.getUserInfo();
			Log.d("xyh", "---------------------------------------------------userInfo="+userInfo);
			
			 UserWrapper.onActionResult(mAdapter,0,"Login successed"); 
		}

		@Override
		public void onLoginFailed(AoneErrorInfo errorInfo) {
			System.out.print("ErrorInfo-arg0:::"+errorInfo);
			 UserWrapper.onActionResult(mAdapter,1,"Login failed"); 
		}

		@Override
		public void onLoginCanceled() {
			 UserWrapper.onActionResult(mAdapter,2,"Login cancel"); 
		}
	};
	

    /**
     * Returns "" until a login delivers a bundle that carries a display name.
     */
    public String getUserAccount() {
        System.out.println("getUserAccount==mDisplayName==" + mDisplayName);
        return mDisplayName;
    }
    
    public boolean isCreateAccount() {
        System.out.println("getUserAccount==isCreateAccount==" + mIsCreateAccount);
        return mIsCreateAccount;
    }
    
    public static void setDeviceId(String deviceId) {
        AoneGame.setDeviceId(deviceId);
    }
    
    @Override
    public boolean isLogined() {
        return isLogined;
    }

    @Override
    public String getSDKVersion() {
        return AoneGame.getVersion();
    }

    @Override
    public String getUId() {
        return uid;
    }

    @Override
    public void logout() {
        // Only the local flag is cleared; the SDK is not called, and uid and session keep their
        // last values.
        isLogined = false;
        UserWrapper.onActionResult(mAdapter,3,"logout succeed");
    }

    protected static void LogE(String msg, Exception e) {
        Log.e(TAG, msg, e);
        e.printStackTrace();
    }

    /**
     * Output appears only after setDebugMode(true), because isDebug is static and shared by all
     * instances.
     */
    protected static void LogD(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }
    
    
    /**
     * Each override hands one activity event to the matching SDK hook. The result, resume and
     * pause overrides call the superclass first.
     */
    private class OnegameActivityEventListener extends ActivityEventListener{

    	@Override
    	public void onActivityCreate(Bundle savedInstanceState) {
    		Log.d(TAG, "onCreate");
    		AoneGame.onCreate(savedInstanceState);
    	}

    	@Override
    	public void onActivityDestroy() {
    		AoneGame.onDestroy();
    	}

    	@Override
    	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    		super.onActivityResult(requestCode, resultCode, data);
    		AoneGame.setActivityResult(requestCode, resultCode, data);
    	}

    	@Override
    	public void onActivityResume() {
    		super.onActivityResume();
    		Log.d(TAG, "onResume");
    		AoneGame.onResume();
    	}

    	@Override
    	public void onActivityPause() {
    		super.onActivityPause();
    		Log.d(TAG, "onPause");
    		AoneGame.onPause();
    	}
    }

    
    public void selectLang(String lang) {
		AoneGame.setLang(activity, lang);
	}
	
	public String getLoginType() {
		return AoneGame.getLoginType();
	}
	
	public String getPayType(){
		return AoneGame.getPayType();
	}
	
	public void enablePayChannels(String payCh) {
		AoneGame.enablePayChannels(payCh);
	}
	
	/**
	 * Fields are checked before anything is posted. getString throws JSONException for a missing
	 * key, and parseInt rejects a non-integer level or vip: "12" passes, "12a" throws
	 * NumberFormatException. Any failure is only printed, so nothing is submitted and no callback
	 * fires.
	 */
	public void submitRoleData(JSONObject cpInfo) {
		try {
	        Log.d(TAG,"submitRoleData before");
	        Log.d(TAG,"submitRoleData cpInfo==" + cpInfo);
	        final JSONObject curInfo = cpInfo;
	        // Validate the required fields before handing them to the SDK
	        curInfo.getString("aoneRoleId");
	        curInfo.getString("aoneRoleName");
	        String roleLevel =  curInfo.getString("aoneRoleLevel");
	        Integer.parseInt(roleLevel);
	        curInfo.getString("aoneGroupId");
	        curInfo.getString("aoneGroupName");
	        String vip =  curInfo.getString("aoneRoleVip");
	        Integer.parseInt(vip);
	        // Submission happens later on the main thread, using the same JSONObject the caller
	        // passed in.
	        PluginWrapper.runOnMainThread(new Runnable() {      
	            @Override
	            public void run() {
	                AoneGame.submitRoleData(curInfo);
	            }
	        });
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Unlike login and submitRoleData, this reaches the SDK on the calling thread.
	 */
	public void logEvent(String logVal) {
		System.out.println("UserAoneGame---logEvent:"+logVal);
		AoneGame.analytics(logVal);
	}

}
