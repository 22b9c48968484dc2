/*
 * Callback for share plugins, with separate success, failure and cancel hooks plus a generic
 * onResult taking codes 0 to 3, or -1 for PARAMS_IS_NULL.
 */
package com.milerix.plugin;

public interface AoneShareResultListener
{
    public static final int SHARERESULT_SUCCESS = 0;
    public static final int SHARERESULT_FAIL = 1;
    public static final int SHARERESULT_CANCEL = 2;
    public static final int SHARERESULT_TIMEOUT = 3;
    public static final int PARAMS_IS_NULL = -1;
    
    public void onSuccessed();
    
    public void onFailed(int code, String msg);
    
    public void onCanceled();
    
    public void onResult(int ret, String msg);
}
