/*
 * Declares message 1731, which pairs a response header stamped 1731 with a body class that adds
 * nothing to EmptyAoneMessageBody, so all of its encoding comes from that base class.
 */
package com.milerix.aonegame.message;

public class AoneResetPasswordByMailResponse extends AoneMessage {

	public AoneResetPasswordByMailResponse() {

		number = 1731;
		header = new AoneMessageRespHeader();
		header.cmdNum = 1731;
		body = new AoneResetPasswordByMailRespBody();
	}

	public AoneMessageRespHeader header()
	{
		return (AoneMessageRespHeader)header;
	}

	public AoneResetPasswordByMailRespBody body()
	{
		return (AoneResetPasswordByMailRespBody)body;
	}

	class AoneResetPasswordByMailRespBody extends EmptyAoneMessageBody {
	};
}
