package com.milerix.aonegame.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.Toast;

import com.milerix.aonegame.login.AoneLoginConstants;

import java.util.Locale;

/**
 * 工具类: the app language, the account/password input checks and the request auth key.
 */
public class AoneUtils {

    /** 设置语言: "zh-cn", "zhcn", "zh" -> zh_CN; "zh-tw", "zh-hk" -> zh_TW; else the first two letters */
    public static void setLang(Context context, String lang) {
        if (lang == null || lang.length() == 0) {
            return;
        }
        String name = lang.toLowerCase(Locale.US).replace("-", "").replace("_", "");
        Locale locale;
        if (name.equals("zhcn") || name.equals("zh")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (name.equals("zhtw") || name.equals("zhhk")) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else {
            locale = new Locale(name.length() > 2 ? name.substring(0, 2) : name);
        }
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** 检查帐号: not empty, MIN_USER_LENGTH..MAX_USER_LENGTH; tells the user why when it is not */
    public static boolean checkUserValid(Context context, String user) {
        if (user == null || user.length() == 0) {
            showToast(context, "aone_user_empty");
            return false;
        }
        if (user.length() < AoneLoginConstants.MIN_USER_LENGTH || user.length() > AoneLoginConstants.MAX_USER_LENGTH) {
            showToast(context, "aone_user_length_error",
                    AoneLoginConstants.MIN_USER_LENGTH, AoneLoginConstants.MAX_USER_LENGTH);
            return false;
        }
        return true;
    }

    /** 检查密码: not empty, MIN_PASSWORD_LENGTH..MAX_PASSWORD_LENGTH; tells the user why when it is not */
    public static boolean checkPasswordValid(Context context, String password) {
        if (password == null || password.length() == 0) {
            showToast(context, "aone_password_empty");
            return false;
        }
        if (password.length() < AoneLoginConstants.MIN_PASSWORD_LENGTH
                || password.length() > AoneLoginConstants.MAX_PASSWORD_LENGTH) {
            showToast(context, "aone_password_length_error",
                    AoneLoginConstants.MIN_PASSWORD_LENGTH, AoneLoginConstants.MAX_PASSWORD_LENGTH);
            return false;
        }
        return true;
    }

    /** 请求的auth_key: the MD5 of data (deviceId + appKey) */
    public static String make_authkeyA(String data) {
        return AoneMD5.md5(data);
    }

    private static void showToast(Context context, String name, Object... args) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        String text = (id == 0) ? name : context.getString(id, args);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

}
