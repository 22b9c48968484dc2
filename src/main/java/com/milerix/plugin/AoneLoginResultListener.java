/*
 * Callback for login plugins, fired through AoneInterfaceUser.onResult with a code from 0 to 6
 * covering login, logout, request and init outcomes.
 */
package com.milerix.plugin;

public interface AoneLoginResultListener
{
    public static final int ACTION_RET_LOGIN_SUCCEED = 0;
    public static final int ACTION_RET_LOGIN_FAILED = 1;
    public static final int ACTION_RET_LOGIN_CANCEL = 2;
    public static final int ACTION_RET_LOGOUT_SUCCEED = 3;
    public static final int ACTION_RET_REQUEST_SUCCEED = 4;
    public static final int ACTION_RET_INIT_SUCCESS = 5;
    public static final int ACTION_RET_INIT_FAIL = 6;
    
    public void onResult(int ret, String msg);
}
