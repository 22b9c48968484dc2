package com.milerix.plugin;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * The game's identity on the Aone platform, read from the asset aonesdk.json:
 * appId, appKey, channel, ad channel and activity, against-fake-pay and the platform host.
 * Every getter answers "" (or false) until the asset has been read.
 */
public class AoneAonesdkManager {
    private static final String TAG = "AoneAonesdkManager";
    private static final String ASSET = "aonesdk.json";

    private static boolean sLoaded = false;
    private static String sAppId = "";
    private static String sAppKey = "";
    private static String sChannel = "";
    private static String sAdChannel = "";
    private static String sAdActivity = "";
    private static boolean sAgainstFakePay = false;
    private static String sHost = "";

    /** Reads the asset once; later calls do nothing. */
    public static void init(Context context) {
        if (sLoaded) {
            return;
        }
        try {
            JSONObject json = new JSONObject(AoneConfigManager.readAsset(context, ASSET));
            sAppId = json.optString("appId", "");
            sAppKey = json.optString("appKey", "");
            sChannel = json.optString("channel", "");
            sAdChannel = json.optString("adChannel", "");
            sAdActivity = json.optString("adActivity", "");
            sAgainstFakePay = json.optBoolean("againstFakePay", false);
            sHost = json.optString("host", "");
            sLoaded = true;
            Log.d(TAG, "appId=" + sAppId + " channel=" + sChannel + " host=" + sHost);
        } catch (Exception e) {
            Log.e(TAG, "can not read " + ASSET);
            e.printStackTrace();
        }
    }

    public static String getAppId() {
        return sAppId;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static String getChannel() {
        return sChannel;
    }

    public static String getAdChannel() {
        return sAdChannel;
    }

    public static String getAdActivity() {
        return sAdActivity;
    }

    public static boolean getAgainstFakePay() {
        return sAgainstFakePay;
    }

    public static String getHost() {
        return sHost;
    }
}
