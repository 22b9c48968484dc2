/*
 * Each change to the account list rewrites the whole list as one JSON array under the key
 * "accounts". Nicknames, portraits, refresh tokens and flags are single string entries named by a
 * prefix plus an id. Writes made before init only set mUnsaved, and init merges them into what was
 * stored. Lookups go by exact account name, and the list getters return copies, so callers cannot
 * change the stored entries.
 */
package com.milerix.aonegame.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.milerix.aonegame.AoneConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帐号保存: the saved accounts, most recent first (one temp/guest account at most), and the
 * nicknames, head portraits and refresh tokens of third-party users.
 * Kept in the SharedPreferences "aone_accounts". Until init supplies a Context (quick login
 * through the API saves without it) the data stays in memory; init then writes it out.
 */
public class AoneKeeper {

    private static final String TAG = "AoneKeeper";
    private static final String ACCOUNTS = "aone_accounts";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_TEMP_ENABLE = "temp_account_enable";
    private static final String KEY_THIRD_PARTY_UID = "third_party_uid";
    private static final String NICK_NAME = "nick_name_";
    private static final String HEAD_PORTRAIT = "head_portrait_";
    private static final String REFRESH_TOKEN = "refresh_token_";

    private static SharedPreferences mSp;
    private static List<AoneAccountInfo> mAccounts = new ArrayList<AoneAccountInfo>();
    // values saved before init
    private static Map<String, String> mValues = new HashMap<String, String>();
    /**
     * Set by any write made while mSp is null; it tells init to merge and write out the in-memory
     * data.
     */
    private static boolean mUnsaved = false;

    public static void init(Context context) {
        mSp = context.getSharedPreferences(ACCOUNTS, Context.MODE_PRIVATE);
        // The pre-init list is set aside because loadAccounts replaces mAccounts with the stored
        // list.
        List<AoneAccountInfo> unsaved = mAccounts;
        mAccounts = loadAccounts();
        if (mUnsaved) {
            // saved before init, so newer than the stored ones
            for (int i = unsaved.size() - 1; i >= 0; i--) {
                // Putting from oldest to newest leaves the newest early account at the front, and
                // drops stored entries of the same name and, for an early temp account, any stored
                // temp one; for example, stored [A, B] and early [C, A] give [C, A, B].
                put(unsaved.get(i));
            }
            SharedPreferences.Editor editor = mSp.edit();
            // Pre-init values overwrite stored ones with the same key.
            for (Map.Entry<String, String> entry : mValues.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
            }
            editor.commit();
            mValues.clear();
            mUnsaved = false;
            // Runs after mUnsaved is cleared and mSp is set, so it writes the merged list instead
            // of only setting the flag again.
            saveAccounts();
        }
        Log.d(TAG, "init, accounts:" + mAccounts.size());
    }

    public static int getAccountCount() {
        return mAccounts.size();
    }

    /** 最近的帐号, null when there is none */
    public static AoneAccountInfo getRecentAccount() {
        // Returns a copy, so changes to it do not reach the saved list.
        return mAccounts.isEmpty() ? null : copy(mAccounts.get(0));
    }

    public static void saveAccount(String account, String password, boolean isTempAccount) {
        saveAccount(account, password, isTempAccount, "", "");
    }

    public static void saveAccount(String account, String password, boolean isTempAccount, String type, String thirdPartyUId) {
        put(new AoneAccountInfo(account, password, isTempAccount, type, thirdPartyUId));
        saveAccounts();
    }

    /** 保存临时帐号; the password slot keeps the bind account */
    public static void saveTempAccount(String account, String bindAccount) {
        // Stored with type "" and no third-party id; put first removes any earlier temp account.
        saveAccount(account, bindAccount, true, "", "");
    }

    /** 以正式帐号替换临时帐号; with no temp account it is saved as a normal one */
    public static void replaceTempAccount(String account, String password) {
        // Removes every temp entry, going backwards so each removal leaves the indexes still to be
        // checked unchanged.
        for (int i = mAccounts.size() - 1; i >= 0; i--) {
            if (mAccounts.get(i).isTempAccount()) {
                mAccounts.remove(i);
            }
        }
        // The new account then goes to the front through put, which also drops an older entry of
        // the same name.
        saveAccount(account, password, false, AoneConstants.LOGINTYPE_AONE, "");
    }

    /** 第三方帐号: the account is the Aone userId, the password the third-party token */
    public static void saveThirdpartyAccount(String uid, String token, String type, String thirdPartyUId) {
        saveAccount(uid, token, false, type, thirdPartyUId);
    }

    public static List<String> getAllAccountNames() {
        List<String> names = new ArrayList<String>();
        for (AoneAccountInfo info : mAccounts) {
            names.add(info.getAccount());
        }
        return names;
    }

    /** a new ArrayList of copies, most recent first */
    public static List<AoneAccountInfo> getAllAccounts() {
        ArrayList<AoneAccountInfo> list = new ArrayList<AoneAccountInfo>();
        for (AoneAccountInfo info : mAccounts) {
            list.add(copy(info));
        }
        return list;
    }

    /**
     * Indexes are those of getAllAccounts, newest first; an index outside the list makes
     * List.remove throw IndexOutOfBoundsException.
     */
    public static String removeAccount(int index) {
        AoneAccountInfo info = mAccounts.remove(index);
        saveAccounts();
        return info.getAccount();
    }

    public static String removeAccount(String account) {
        int index = indexOf(account);
        if (index < 0) {
            return null;
        }
        return removeAccount(index);
    }

    /** null when the account is unknown */
    public static String getPasswordByAccount(String account) {
        int index = indexOf(account);
        return (index < 0) ? null : mAccounts.get(index).getPassword();
    }

    public static String getAccountType(String account) {
        int index = indexOf(account);
        return (index < 0) ? "" : mAccounts.get(index).getType();
    }

    public static boolean isTempAccountEnable() {
        // Enabled unless "false" was saved, so an unset key, which reads as "", means enabled.
        return !"false".equals(getValue(KEY_TEMP_ENABLE));
    }

    public static void disableTempAccount() {
        putValue(KEY_TEMP_ENABLE, "false");
    }

    /** 保存昵称 */
    public static void save(String userId, String name) {
        // Stored under the nick_name_ prefix plus the given id; getNickName must be given the same
        // string to read it back.
        putValue(NICK_NAME + userId, name);
    }

    public static String getNickName(String account) {
        return getValue(NICK_NAME + account);
    }

    public static void saveHeadPortraitUrl(String userId, String url) {
        putValue(HEAD_PORTRAIT + userId, url);
    }

    public static String getHeadPortraitUrl(String userId) {
        return getValue(HEAD_PORTRAIT + userId);
    }

    public static void saveRefreshToken(String thirdPartyUId, String refreshToken) {
        putValue(REFRESH_TOKEN + thirdPartyUId, refreshToken);
    }

    public static String getRefreshToken(String thirdPartyUId) {
        return getValue(REFRESH_TOKEN + thirdPartyUId);
    }

    public static void saveThirdPartyUId(String thirdPartyUId) {
        putValue(KEY_THIRD_PARTY_UID, thirdPartyUId);
    }

    public static String getThirdPartyUId() {
        return getValue(KEY_THIRD_PARTY_UID);
    }

    // insert at the front, dropping the entry of the same name (and any other temp one for a temp account)
    private static void put(AoneAccountInfo info) {
        // Goes backwards so that removing an entry does not skip the one after it.
        for (int i = mAccounts.size() - 1; i >= 0; i--) {
            AoneAccountInfo old = mAccounts.get(i);
            // TextUtils.equals treats two nulls as equal, so an account with a null name replaces
            // an earlier one with a null name.
            if (TextUtils.equals(old.getAccount(), info.getAccount())
                    || (info.isTempAccount() && old.isTempAccount())) {
                mAccounts.remove(i);
            }
        }
        mAccounts.add(0, info);
    }

    private static int indexOf(String account) {
        for (int i = 0; i < mAccounts.size(); i++) {
            if (TextUtils.equals(mAccounts.get(i).getAccount(), account)) {
                return i;
            }
        }
        return -1;
    }

    private static AoneAccountInfo copy(AoneAccountInfo info) {
        return new AoneAccountInfo(info.getAccount(), info.getPassword(), info.isTempAccount(),
                info.getType(), info.getThirdPartyUId());
    }

    // "" when unknown
    private static String getValue(String key) {
        // Before init, values come from the pending map, so a value saved early can be read back
        // before it reaches storage.
        String value = (mSp != null) ? mSp.getString(key, "") : mValues.get(key);
        return (value == null) ? "" : value;
    }

    private static void putValue(String key, String value) {
        if (mSp != null) {
            // commit writes synchronously, so the value is on disk when the call returns.
            mSp.edit().putString(key, value).commit();
        } else {
            mValues.put(key, value);
            mUnsaved = true;
        }
    }

    private static void saveAccounts() {
        if (mSp == null) {
            // Without storage the in-memory list already holds the change, and init writes it out
            // later.
            mUnsaved = true;
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (AoneAccountInfo info : mAccounts) {
                JSONObject obj = new JSONObject();
                obj.put("account", info.getAccount());
                obj.put("password", info.getPassword());
                obj.put("temp", info.isTempAccount());
                obj.put("type", info.getType());
                obj.put("thirdPartyUId", info.getThirdPartyUId());
                array.put(obj);
            }
        } catch (JSONException e) {
            // If a put fails, the entries added before it are still written below.
            e.printStackTrace();
        }
        mSp.edit().putString(KEY_ACCOUNTS, array.toString()).commit();
    }

    private static List<AoneAccountInfo> loadAccounts() {
        List<AoneAccountInfo> list = new ArrayList<AoneAccountInfo>();
        try {
            // A missing key reads as an empty array, which gives an empty list on the first run.
            JSONArray array = new JSONArray(mSp.getString(KEY_ACCOUNTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // optString with a null default keeps a missing account or password null, while a
                // missing type or id reads as "".
                list.add(new AoneAccountInfo(obj.optString("account", null), obj.optString("password", null),
                        obj.optBoolean("temp"), obj.optString("type"), obj.optString("thirdPartyUId")));
            }
        } catch (JSONException e) {
            // A malformed entry stops the loading; entries read before it are kept.
            e.printStackTrace();
        }
        return list;
    }

}
