/*
 * Holds a game's appId and appKey as plain strings, set and read through accessors with no
 * checking or conversion.
 */
package com.milerix.aonegame.model;

/**
 * 游戏信息: appId (numeric) and appKey.
 */
public class AoneAppInfo {

    private String mAppId;
    private String mAppKey;

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

}
