/*
 * Defines a broadcast response whose body subclass adds no fields, so its byte layout comes
 * entirely from EmptyAoneMessageBody.
 */
package com.milerix.aonegame.message;

public class PushBroadcastMessageResponse extends AoneMessage
{
    public PushBroadcastMessageResponse()
    {
        number = 1909;
        header = new AoneMessageRespHeader();
        header.cmdNum = 1909L;
        body = new PushBroadcastMessageRespBody();
    }

    public AoneMessageRespHeader header()
    {
        return (AoneMessageRespHeader)header;
    }

    public PushBroadcastMessageRespBody body()
    {
        return (PushBroadcastMessageRespBody)body;
    }

    /**
     * Declared without public, so code outside the package can call body() but cannot name its
     * return type.
     */
    class PushBroadcastMessageRespBody extends EmptyAoneMessageBody {}
}
