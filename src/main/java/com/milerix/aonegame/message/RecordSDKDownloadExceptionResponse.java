/*
 * Builds message 1793 from a response header, with number and cmdNum both 1793, and a body that
 * adds no fields to EmptyAoneMessageBody.
 */
package com.milerix.aonegame.message;

@SuppressWarnings("unused")
public class RecordSDKDownloadExceptionResponse extends AoneMessage
{
    public RecordSDKDownloadExceptionResponse()
    {
        number = 1793;
        header = new AoneMessageRespHeader();
        header.cmdNum = 1793;
        body = new RecordSDKDownloadExceptionRespBody();
    }

    public AoneMessageRespHeader header()
    {
        return (AoneMessageRespHeader)header;
    }
    public RecordSDKDownloadExceptionRespBody body()
    {
        return (RecordSDKDownloadExceptionRespBody)body;
    }
    
    class RecordSDKDownloadExceptionRespBody extends EmptyAoneMessageBody
    {
    }
}
