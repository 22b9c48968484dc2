/*
 * Declares message 1729, coupling a response header stamped 1729 with a body class that inherits
 * all its behaviour from EmptyAoneMessageBody.
 */
package com.milerix.aonegame.message;

public class AoneUnBindMailResponse extends AoneMessage {

	public AoneUnBindMailResponse() {

		number = 1729;
		header = new AoneMessageRespHeader();
		header.cmdNum = 1729;
		body = new AoneUnBindMailRespBody();
	}

	public AoneMessageRespHeader header()
	{
		return (AoneMessageRespHeader)header;
	}

	public AoneUnBindMailRespBody body()
	{
		return (AoneUnBindMailRespBody)body;
	}

	class AoneUnBindMailRespBody extends EmptyAoneMessageBody {
	};
}
