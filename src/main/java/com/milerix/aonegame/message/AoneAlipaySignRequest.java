/*
 * Builds and parses the request with command 1958, whose body holds a channel string and a content
 * string after a 4-byte total length that counts itself. readBytes stops once the declared length
 * is consumed, so a length of 4 leaves both fields untouched, and a length covering only channel
 * leaves content unchanged. writeBytes writes both strings and back-fills the total.
 */
package com.milerix.aonegame.message;

/**
 * 支付宝计费串请求
 * 
 */
public class AoneAlipaySignRequest extends AoneMessage
{
	public AoneAlipaySignRequest()
	{
		number = 1958;
		header = new AoneMessageReqHeader();
		header.cmdNum = 1958;
		body = new AoneAlipaySignReqBody();
	}
	
	public AoneMessageReqHeader header()
	{
		return (AoneMessageReqHeader)header;
	}
	
	public AoneAlipaySignReqBody body()
	{
		return (AoneAlipaySignReqBody)body;
	}
	
	public class AoneAlipaySignReqBody implements AoneMessageBody
	{
		public String channel;	// 服务器的渠道号
		public String content;	// 计费内容	

		@Override
		public int readBytes(ByteBuffer byteBuffer)
		{
			int _count = 0;
			try {
				int _body_length = (int)byteBuffer.getUnsignedInt();
				_count += 4;
				if(_count == _body_length)
					return _count;
				
				// The prefix is a byte count, not a character count, because writeBytes stores
				// getBytes().length.
				int channel_len = (int)byteBuffer.getUnsignedInt();
				channel = "";
				if(channel_len > 0) {
					byteBuffer.checkForUnderflow(channel_len);
					byte[] buffer = new byte[channel_len];
					byteBuffer.getBytes(buffer);
					channel = new String(buffer);
					_count += (4+channel_len);
				}else
					_count += 4;
				if(_count == _body_length)
					return _count;
				
				int content_len = (int)byteBuffer.getUnsignedInt();
				content = "";
				if(content_len > 0) {
					byteBuffer.checkForUnderflow(content_len);
					byte[] buffer = new byte[content_len];
					byteBuffer.getBytes(buffer);
					content = new String(buffer);
					_count += (4+content_len);
				}else
					_count += 4;
				if(_count == _body_length)
					return _count;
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
				
				// Both strings must be non-null; a null one throws, the exception is caught, and
				// -1 is returned.
				byte[] channel_ = channel.getBytes();
				byteBuffer.putUnsignedInt(channel_.length);
				byteBuffer.putBytes(channel_);
				_count += (4 + channel_.length);
				
				byte[] content_ = content.getBytes();
				byteBuffer.putUnsignedInt(content_.length);
				byteBuffer.putBytes(content_);
				_count += (4 + content_.length);
				
				// Example: channel "ab" and empty content give 4 + 6 + 4 = 14. That value is
				// written into the slot reserved at _mark_pos before the position moves back to
				// the end.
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
