package com.milerix.aonegame;

/**
 * Error reported to the game's login and pay listeners: a code and a message.
 */
public class AoneErrorInfo {

    private int mCode;
    private String mMessage;

    public AoneErrorInfo(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    @Override
    public String toString() {
        return "AoneErrorInfo{code=" + mCode + ", message=" + mMessage + "}";
    }

}
