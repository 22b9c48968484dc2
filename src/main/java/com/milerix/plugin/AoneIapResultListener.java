/*
 * Callback that payment plugins fire through AoneInterfaceIAP.onResult, passing one of the result
 * codes 0 to 5 and a message.
 */
package com.milerix.plugin;

public interface AoneIapResultListener
{
    public static final int PAYRESULT_SUCCESS = 0;
    public static final int PAYRESULT_FAIL = 1;
    public static final int PAYRESULT_CANCEL = 2;
    public static final int PAYRESULT_TIMEOUT = 3;
    public static final int REQUESTRESULT_SUCCESS = 4;
    public static final int CONSUME_FAIL = 5;
    
    public void onResult(int ret, String msg);
}
