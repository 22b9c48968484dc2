/*
 * Defines the response paired with the 1904 request: module and command number 1905, a response
 * header, and a body class that adds nothing to EmptyAoneMessageBody.
 */
package com.milerix.aonegame.message;

public class PushMessageResponse extends  AoneMessage {
	/*
	 * 构造方法，初始化number,header,body
	 */
	public PushMessageResponse(){
		//设置头
		number = 1905;										  // 模块号
		header  = new AoneMessageRespHeader();
		header.cmdNum = 1905;
		
	    // 设置包体
		body = new PushMessageRespBody();
	}
	public AoneMessageRespHeader header(){
		return (AoneMessageRespHeader)header;
	}
	public PushMessageRespBody body(){
		return (PushMessageRespBody)(this.body);
	}
	//响应包体
	class PushMessageRespBody extends EmptyAoneMessageBody{
	}
}
