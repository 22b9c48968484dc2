/*
 * Builds message 1961 from a response header, with number and cmdNum both 1961, and a body that
 * adds no fields to EmptyAoneMessageBody.
 */
package com.milerix.aonegame.message;

@SuppressWarnings("unused")
public class RecordRoleLoginResponse extends AoneMessage
{
    public RecordRoleLoginResponse()
    {
        number = 1961;
        header = new AoneMessageRespHeader();
        header.cmdNum = 1961;
        body = new RecordRoleLoginRespBody();
    }

    public AoneMessageRespHeader header()
    {
        return (AoneMessageRespHeader)header;
    }
    public RecordRoleLoginRespBody body()
    {
        return (RecordRoleLoginRespBody)body;
    }
    
    class RecordRoleLoginRespBody extends EmptyAoneMessageBody
    {
    }
}
