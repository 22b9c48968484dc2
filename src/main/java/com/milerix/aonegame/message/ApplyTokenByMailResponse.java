/*
 * Builds command 1725, the reply to the mail token request, with a response header carrying the
 * same number and a body that adds nothing to EmptyAoneMessageBody.
 */
package com.milerix.aonegame.message;

public class ApplyTokenByMailResponse extends AoneMessage {
    public ApplyTokenByMailResponse() {
        number = 1725;
        header = new AoneMessageRespHeader();
        header.cmdNum = number;
        body = new ApplyTokenByMailRespBody();
    }

    public AoneMessageRespHeader header() {
        return (AoneMessageRespHeader) header;
    }

    public ApplyTokenByMailRespBody body() {
        return (ApplyTokenByMailRespBody) body;
    }

    class ApplyTokenByMailRespBody extends EmptyAoneMessageBody {

    }
}
