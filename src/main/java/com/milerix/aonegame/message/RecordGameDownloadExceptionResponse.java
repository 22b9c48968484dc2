/*
 * Builds the command-1795 response, whose body is an EmptyAoneMessageBody subclass with no fields
 * of its own.
 */
package com.milerix.aonegame.message;

public class RecordGameDownloadExceptionResponse extends AoneMessage {
    public RecordGameDownloadExceptionResponse() {
        this.number = 1795;
        this.header = new AoneMessageRespHeader();
        this.header.cmdNum = 1795;
        this.body = new RecordGameDownloadExceptionRespBody();
    }

    public AoneMessageRespHeader header() {
        return (AoneMessageRespHeader)this.header;
    }

    public RecordGameDownloadExceptionRespBody body() {
        return (RecordGameDownloadExceptionRespBody)this.body;
    }

    /**
     * Package-private, so code outside this package can call body() but cannot name the returned
     * type.
     */
    class RecordGameDownloadExceptionRespBody extends EmptyAoneMessageBody {
        RecordGameDownloadExceptionRespBody() {
        }
    }
}
