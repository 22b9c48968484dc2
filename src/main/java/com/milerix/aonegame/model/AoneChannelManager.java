package com.milerix.aonegame.model;

import com.milerix.aonegame.message.KVPair;

import java.util.Hashtable;
import java.util.List;

/**
 * 渠道参数: the per-channel key/value parameters the server sends with the channel config.
 */
public class AoneChannelManager {

    private static Hashtable<String, String> mChannelParams = new Hashtable<String, String>();

    public static void setChannelParams(List<KVPair> params) {
        Hashtable<String, String> table = new Hashtable<String, String>();
        if (params != null) {
            for (KVPair pair : params) {
                // Hashtable takes no null; a pair cut short by the body keeps a null key or value
                if (pair != null && pair.key != null && pair.value != null) {
                    table.put(pair.key, pair.value);
                }
            }
        }
        mChannelParams = table;
    }

    public static Hashtable<String, String> getChannelParams() {
        return mChannelParams;
    }

}
