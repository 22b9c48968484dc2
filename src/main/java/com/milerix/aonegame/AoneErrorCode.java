/*
 * Holds SDK error codes as int constants, with a message for the not-initialized code.
 */
package com.milerix.aonegame;

/**
 * Aone游戏SDK错误码
 */
public class AoneErrorCode {

    /** SDK未初始化 */
    public static final int SDK_NO_INIT = 100;

    public static final String SDK_NO_INIT_MSG = "SDK not initialized";

    /** 支付失败 */
    public static final int PAY_FAILED = 1;

}
