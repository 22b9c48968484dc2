/*
 * Builds message 1797 from a response header, with number and cmdNum both 1797, and a body that
 * adds no fields to EmptyAoneMessageBody.
 */
package com.milerix.aonegame.message;

@SuppressWarnings("unused")
public class RecordSDKPayExceptionResponse extends AoneMessage
{
    public RecordSDKPayExceptionResponse()
    {
        number = 1797;
        header = new AoneMessageRespHeader();
        header.cmdNum = 1797;
        body = new RecordSDKPayExceptionRespBody();
    }

    public AoneMessageRespHeader header()
    {
        return (AoneMessageRespHeader)header;
    }
    public RecordSDKPayExceptionRespBody body()
    {
        return (RecordSDKPayExceptionRespBody)body;
    }
    
    class RecordSDKPayExceptionRespBody extends EmptyAoneMessageBody
    {
    }
}
