package com.milerix.aonegame;

/**
 * Aone游戏SDK常量
 */
public class AoneConstants {

    /** Login type of a plain Aone account (a compile-time constant: callers compare it with ==). */
    public static final String LOGINTYPE_AONE = "aone";

}
