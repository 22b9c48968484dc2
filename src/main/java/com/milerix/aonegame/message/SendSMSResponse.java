/*
 * Response message for command 1903 whose body carries no fields; the getters cast the inherited
 * header and body fields back to their concrete types.
 */
package com.milerix.aonegame.message;

public class SendSMSResponse extends AoneMessage {
	public SendSMSResponse() {
		this.number = 1903;
		this.header = new AoneMessageRespHeader();
		this.header.cmdNum = 1903;
		this.body = new SendSMSRespBody();
	}
	
	// getters
	public AoneMessageRespHeader header() {
		return (AoneMessageRespHeader)this.header;
	}
	
	public SendSMSRespBody body() {
		return (SendSMSRespBody)this.body;
	}

	class SendSMSRespBody extends EmptyAoneMessageBody {}
}
