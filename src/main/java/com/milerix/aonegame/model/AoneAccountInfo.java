package com.milerix.aonegame.model;

/**
 * 保存的帐号: one saved login, built by AoneKeeper.
 * For a third-party account the account is the Aone userId and the password the third-party token.
 */
public class AoneAccountInfo {

    private String mAccount;
    private String mPassword;
    private boolean mTempAccount;
    private String mThirdPartyUId;
    /** 登录类型: "", "aone" or a third-party type. Written directly by the login screen. */
    public String mType;

    AoneAccountInfo(String account, String password, boolean isTempAccount, String type, String thirdPartyUId) {
        mAccount = account;
        mPassword = password;
        mTempAccount = isTempAccount;
        mType = (type == null) ? "" : type;
        mThirdPartyUId = (thirdPartyUId == null) ? "" : thirdPartyUId;
    }

    public String getAccount() {
        return mAccount;
    }

    public String getPassword() {
        return mPassword;
    }

    public boolean isTempAccount() {
        return mTempAccount;
    }

    public String getType() {
        return mType;
    }

    public String getThirdPartyUId() {
        return mThirdPartyUId;
    }

}
