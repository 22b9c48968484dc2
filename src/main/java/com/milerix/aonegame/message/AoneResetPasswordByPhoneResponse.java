/*
 * Declares message 1723 with a response header stamped 1723 and a body class that adds no fields
 * to EmptyAoneMessageBody, so its encoding is entirely inherited from that class.
 */
package com.milerix.aonegame.message;

public class AoneResetPasswordByPhoneResponse extends AoneMessage {

	public AoneResetPasswordByPhoneResponse() {

		number = 1723;
		header = new AoneMessageRespHeader();
		header.cmdNum = 1723;
		body = new AoneResetPasswordByPhoneRespBody();
	}

	public AoneMessageRespHeader header()
	{
		return (AoneMessageRespHeader)header;
	}

	public AoneResetPasswordByPhoneRespBody body()
	{
		return (AoneResetPasswordByPhoneRespBody)body;
	}

	class AoneResetPasswordByPhoneRespBody extends EmptyAoneMessageBody {
	};
}
