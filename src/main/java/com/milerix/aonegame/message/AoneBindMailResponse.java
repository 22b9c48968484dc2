/*
 * Defines the mail-binding response, command 1727, one above request 1726, whose package-private
 * body class adds nothing to EmptyAoneMessageBody.
 */
package com.milerix.aonegame.message;

/**
 * 邮箱绑定响应
 * 
 */
public class AoneBindMailResponse extends AoneMessage
{
	public AoneBindMailResponse()
	{
		number = 1727;
		header = new AoneMessageRespHeader();
		header.cmdNum = 1727;
		body = new AoneBindMailRespBody();
	}
	
	public AoneMessageRespHeader header()
	{
		return (AoneMessageRespHeader)header;
	}
	
	public AoneBindMailRespBody body()
	{
		return (AoneBindMailRespBody)body;
	}
	
	class AoneBindMailRespBody extends EmptyAoneMessageBody
	{
		
	}
}
