/*
 * Callback for pay-status query results, delivered through AoneInterfaceUser.onQueryResult with
 * one of the codes 0 to 5 as ret, plus a message.
 */
package com.milerix.plugin;

public interface AoneIapQueryResultListener
{
    public static final int QUERY_PAYRESULT_SUCCESS = 0;
    public static final int QUERY_PAYRESULT_FAIL = 1;
    public static final int QUERY_PAYRESULT_CANCEL = 2;
    public static final int QUERY_PAYRESULT_TIMEOUT = 3;
    public static final int QUERY_REQUESTRESULT_SUCCESS = 4;
    public static final int CONSUME_FAIL = 5;
    
    public void onQueryResult(int ret, String msg);
}
