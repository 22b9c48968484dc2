/*
 * Builds and parses the account-info request, command 1732, whose body is just a user id after a
 * 4-byte total length.
 */
package com.milerix.aonegame.message;

/**
 * 请求一个账号的信息
 * 
 */
public class AoneAccountInfoRequest extends AoneMessage
{
	public AoneAccountInfoRequest()
	{
		number = 1732;
		
		header = new AoneMessageReqHeader();
		header.cmdNum = 1732;
		body = new AoneAccountInfoReqBody();
	}
	
	public AoneMessageReqHeader header()
	{
		return (AoneMessageReqHeader)header;
	}
	
	public AoneAccountInfoReqBody body()
	{
		return (AoneAccountInfoReqBody)body;
	}
	
	public class AoneAccountInfoReqBody implements AoneMessageBody
	{
		/**
		 * Held as a long so the full unsigned 32-bit wire value stays non-negative; only 4 bytes
		 * are read and written.
		 */
		public long user_id;		// 用户id

		@Override
		public int readBytes(ByteBuffer byteBuffer)
		{
			int _count = 0;
			try {
				// A declared length of 4 returns before user_id is read, leaving it unchanged.
				int _body_length = (int)byteBuffer.getUnsignedInt();
				_count += 4;
				if(_count == _body_length)
					return _count;
				
				user_id = byteBuffer.getUnsignedInt();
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
				
				byteBuffer.putUnsignedInt(user_id);	// 用户id
				// The total written is always 8: 4 for the length slot and 4 for user_id.
				_count += 4;
				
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
