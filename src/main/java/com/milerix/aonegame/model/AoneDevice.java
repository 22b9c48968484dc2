/*
 * Collects the device facts for requests, each getter turning null into an empty string. init must
 * run first: it keeps the application context, without which the MAC, network type, operator and
 * IMEI getters answer "", and it fixes the device id. The id is chosen once: a value from
 * setDeviceId, else ANDROID_ID, else a random UUID stored in private preferences so it survives
 * restarts.
 */
package com.milerix.aonegame.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息: the device facts sent with every request. Every getter answers non-null ("" when unknown).
 */
public class AoneDevice {

    private static final String TAG = "AoneDevice";
    private static final String DEVICE = "aone_device";
    private static final String DEVICE_ID = "device_id";
    private static Context mContext;
    private static String mDeviceId;

    public static void init(Context context) {
        // The application context is kept instead of the caller's, so the static field does not
        // hold on to an activity.
        mContext = context.getApplicationContext();
        // a device id set by the game before init wins
        if (mDeviceId == null || mDeviceId.length() == 0) {
            mDeviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (mDeviceId == null || mDeviceId.length() == 0) {
                SharedPreferences sp = mContext.getSharedPreferences(DEVICE, Context.MODE_PRIVATE);
                mDeviceId = sp.getString(DEVICE_ID, "");
                // A UUID is generated only when no id was stored yet, and commit writes it
                // synchronously, so later runs read the same value back.
                if (mDeviceId.length() == 0) {
                    mDeviceId = UUID.randomUUID().toString();
                    sp.edit().putString(DEVICE_ID, mDeviceId).commit();
                }
            }
        }
        Log.d(TAG, "deviceId:" + mDeviceId);
    }

    /**
     * Calling this after init replaces the chosen id; calling it before init stops init from
     * choosing one.
     */
    public static void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public static String getDeviceId() {
        return notNull(mDeviceId);
    }

    public static String getCountry() {
        return notNull(Locale.getDefault().getCountry());
    }

    public static String getLanguage() {
        return notNull(Locale.getDefault().getLanguage());
    }

    public static String getModel() {
        return notNull(Build.MODEL);
    }

    public static String getOS() {
        // Prefixes the release string; for example, release "11" gives "Android 11".
        return "Android " + notNull(Build.VERSION.RELEASE);
    }

    public static String getIMEI() {
        TelephonyManager tm = getTelephonyManager();
        try {
            return (tm == null) ? "" : notNull(tm.getDeviceId());
        } catch (Exception e) {
            // READ_PHONE_STATE is not granted
            return "";
        }
    }

    public static String getIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte address is IPv4, so the first non-loopback IPv4 address found is
                    // returned, and a device with only IPv6 or loopback addresses gets "".
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return notNull(address.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMac() {
        if (mContext == null) {
            return "";
        }
        try {
            WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = (wm == null) ? null : wm.getConnectionInfo();
            return (info == null) ? "" : notNull(info.getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    /** 广告标识 (iOS only) */
    public static String getIdfa() {
        return "";
    }

    /** "wifi", "mobile", or "" when there is no network */
    public static String getNetworkType() {
        if (mContext == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = (cm == null) ? null : cm.getActiveNetworkInfo();
        // No active network and a network that is not yet connected both count as no network.
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as "mobile".
        return (info.getType() == ConnectivityManager.TYPE_WIFI) ? "wifi" : "mobile";
    }

    /** 运营商代码 (MCC+MNC of the SIM) */
    public static String getOpertorCode() {
        TelephonyManager tm = getTelephonyManager();
        return (tm == null) ? "" : notNull(tm.getSimOperator());
    }

    private static TelephonyManager getTelephonyManager() {
        return (mContext == null) ? null : (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String notNull(String s) {
        return (s == null) ? "" : s;
    }

}
