/*
 * Declares message 1721, with a response header stamped 1721 and a body class that adds nothing to
 * EmptyAoneMessageBody.
 */
package com.milerix.aonegame.message;

public class AoneUnBindPhoneResponse extends AoneMessage {

	public AoneUnBindPhoneResponse() {

		number = 1721;
		header = new AoneMessageRespHeader();
		header.cmdNum = 1721;
		body = new AoneUnBindPhoneRespBody();
	}

	public AoneMessageRespHeader header()
	{
		return (AoneMessageRespHeader)header;
	}

	public AoneUnBindPhoneRespBody body()
	{
		return (AoneUnBindPhoneRespBody)body;
	}

	class AoneUnBindPhoneRespBody extends EmptyAoneMessageBody {
	};
}
