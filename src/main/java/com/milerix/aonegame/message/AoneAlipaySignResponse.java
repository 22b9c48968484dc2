/*
 * Builds and parses the response with command 1959, one above request 1958, carrying one
 * sign_content string after a 4-byte total length that counts itself. readBytes returns the bytes
 * consumed, or -1 on any exception. writeBytes returns the bytes written, which it back-fills into
 * the reserved length slot.
 */
package com.milerix.aonegame.message;

/**
 * 支付宝计费串响应
 * 
 */
public class AoneAlipaySignResponse extends AoneMessage
{
	public AoneAlipaySignResponse()
	{
		number = 1959;
		header = new AoneMessageRespHeader();
		header.cmdNum = 1959;
		body = new AoneAlipaySignRespBody();
	}
	
	public AoneMessageRespHeader header()
	{
		return (AoneMessageRespHeader)header;
	}
	
	public AoneAlipaySignRespBody body()
	{
		return (AoneAlipaySignRespBody)body;
	}
	
	public class AoneAlipaySignRespBody implements AoneMessageBody
	{
		public String sign_content;		// 计费串
		
		@Override
		public int readBytes(ByteBuffer byteBuffer)
		{
			int _count = 0;
			try {
				int _body_length = (int)byteBuffer.getUnsignedInt();
				_count += 4;
				if(_count == _body_length)
					return _count;
				
				int sign_content_len = (int)byteBuffer.getUnsignedInt();
				sign_content = "";
				// A zero length, or one the int cast turns negative, leaves sign_content as "" and
				// counts only the 4 prefix bytes.
				if(sign_content_len > 0) {
					byteBuffer.checkForUnderflow(sign_content_len);
					byte[] buffer = new byte[sign_content_len];
					byteBuffer.getBytes(buffer);
					sign_content = new String(buffer);
					_count += (4+sign_content_len);
				}else
					_count += 4;
			} catch (Exception e) {
				e.printStackTrace();
				_count = -1;
			}
			return _count;
		}

		@Override
		public int writeBytes(ByteBuffer byteBuffer)
		{
			int _count = 0;
			try {
				int _mark_pos = byteBuffer.position();
				byteBuffer.putInt(0);	// 消息长度
				_count += 4;	// 消息长度
				
				// Example: "xyz" gives a total of 4 + 4 + 3 = 11.
				byte[] sign_content_ = sign_content.getBytes();
				byteBuffer.putUnsignedInt(sign_content_.length);
				byteBuffer.putBytes(sign_content_);
				_count += (4 + sign_content_.length);
				
				int _mark_pos2 = byteBuffer.position();
				byteBuffer.resetPosition(_mark_pos);
				byteBuffer.putUnsignedInt(_count);
				byteBuffer.resetPosition(_mark_pos2);
			} catch (Exception e) {
				e.printStackTrace();
				_count = -1;
			}
			return _count;
		}
		
	}
}
