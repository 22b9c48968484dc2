/*
 * Defines the change-password response message with command number 1715, pairing a response header
 * with a body that declares no fields of its own; header() and body() return both with their
 * concrete types.
 */
package com.milerix.aonegame.message;

public class AoneChangePasswordResponse extends AoneMessage {
    class AoneChangePasswordRespBody extends EmptyAoneMessageBody
    {
    }

    public AoneChangePasswordResponse()
    {
        number = 1715;
        header = new AoneMessageRespHeader();
        header.cmdNum = number;
        body = new AoneChangePasswordRespBody();

    }

    public AoneMessageRespHeader header()
    {
        return (AoneMessageRespHeader)header;
    }

    public AoneChangePasswordRespBody body()
    {
        return (AoneChangePasswordRespBody)body;
    }


}
