/*
 * Defines the response paired with the 1906 tag request: module and command number 1907, a
 * response header, and a body class that adds nothing to EmptyAoneMessageBody.
 */
package com.milerix.aonegame.message;

public class PushTagMessageResponse extends  AoneMessage {
	/*
	 * 构造方法，初始化number,header,body
	 */
	public PushTagMessageResponse(){
		//设置头
		number = 1907;										  // 模块号
		header  = new AoneMessageRespHeader();
		header.cmdNum = 1907;
		
	    // 设置包体
		body = new PushTagMessageRespBody();
	}
	public AoneMessageRespHeader header(){
		return (AoneMessageRespHeader)header;
	}
	public PushTagMessageRespBody body(){
		return (PushTagMessageRespBody)(this.body);
	}
	//响应包体
	class PushTagMessageRespBody extends EmptyAoneMessageBody{
	}
}
