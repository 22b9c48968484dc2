/*
 * Pairs a response header set to command 0x0741, one above the request's 0x0740, with a body that
 * carries no bytes.
 */
package com.milerix.aonegame.message;

public class CommitReceiptResponse extends AoneMessage {
    public CommitReceiptResponse() {
        this.number = 0x0741;
        this.header = new AoneMessageRespHeader();
        header().cmdNum = 0x0741;
        this.body = new CommitReceiptRespBody();
    }

    public AoneMessageRespHeader header() { return (AoneMessageRespHeader) this.header; }

    public CommitReceiptRespBody body() { return (CommitReceiptRespBody) this.body; }

    /**
     * Reads and writes nothing, so the message's content is all in the header.
     */
    class CommitReceiptRespBody extends EmptyAoneMessageBody {
    }
}
