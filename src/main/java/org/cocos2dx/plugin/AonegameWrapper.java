package org.cocos2dx.plugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the profile of the logged-in user for the game side of the cocos2d-x plug-in.
 */
public class AonegameWrapper {
    private static String mDisplayName = "";
    private static String mPictureUrl = "";

    public static void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public static void setPictureUrl(String pictureUrl) {
        mPictureUrl = pictureUrl;
    }

    /** {"displayName":..,"pictureUrl":..} */
    public static String getUserInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("displayName", mDisplayName);
            info.put("pictureUrl", mPictureUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }
}
