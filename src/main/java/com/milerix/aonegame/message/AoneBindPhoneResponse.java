/*
 * Defines the bind-phone response, numbered 1719 for both the message and its header command. Its
 * body subclass adds no fields to EmptyAoneMessageBody.
 */
package com.milerix.aonegame.message;

public class AoneBindPhoneResponse extends AoneMessage {
    class AoneBindPhoneRespBody extends EmptyAoneMessageBody {
    }

    public AoneMessageRespHeader header()
    {
        return (AoneMessageRespHeader)header;
    }

    public AoneBindPhoneRespBody body()
    {
        return (AoneBindPhoneRespBody)body;
    }

    public AoneBindPhoneResponse()
    {
        number = 1719;
        header = new AoneMessageRespHeader();
        header.cmdNum = 1719;
        body = new AoneBindPhoneRespBody();
    }
}
