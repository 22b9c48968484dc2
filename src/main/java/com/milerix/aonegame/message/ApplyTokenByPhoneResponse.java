/*
 * Builds command 1717, the reply to the phone token request, with a response header carrying the
 * same number and a body that adds nothing to EmptyAoneMessageBody.
 */
package com.milerix.aonegame.message;

public class ApplyTokenByPhoneResponse extends AoneMessage {
    public ApplyTokenByPhoneResponse() {
        number = 1717;
        header = new AoneMessageRespHeader();
        header.cmdNum = number;
        body = new ApplyTokenByPhoneRespBody();
    }

    public AoneMessageRespHeader header() {
        return (AoneMessageRespHeader) header;
    }

    public ApplyTokenByPhoneRespBody body() {
        return (ApplyTokenByPhoneRespBody) body;
    }

    class ApplyTokenByPhoneRespBody extends EmptyAoneMessageBody {

    }
}
