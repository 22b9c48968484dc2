/*
 * Builds message number 1901 with a response header carrying the same command number and a body
 * that adds no fields to EmptyAoneMessageBody.
 */
package com.milerix.aonegame.message;

public class SendMailResponse extends AoneMessage {
	public SendMailResponse ()   {
		super();
		number = 1901;
		header = new AoneMessageRespHeader();
		header.cmdNum = 1901L;
		body = new SendMailRespBody ();
	}
	public AoneMessageRespHeader header () { return (AoneMessageRespHeader)header; }
	public SendMailRespBody body(){return  (SendMailRespBody)body;}
	class SendMailRespBody extends EmptyAoneMessageBody {
	}
}
