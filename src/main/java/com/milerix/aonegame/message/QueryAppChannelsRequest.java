/*
 * Builds and parses the 1950 request, whose body is an app id sent as a 4-byte unsigned value
 * followed by a boolean flag. Both sit behind a 4-byte total-length prefix that writeBytes patches
 * in after writing them.
 */
package com.milerix.aonegame.message;

public class QueryAppChannelsRequest extends  AoneMessage {
	/*
	 * 构造方法，初始化number,header,body
	 */
	public QueryAppChannelsRequest(){
		//设置头
		number = 1950;										  // 模块号
		header  = new AoneMessageReqHeader();
		header.cmdNum = 1950;
		
	    // 设置包体
		body = new QueryAppChannelsReqBody();
	}
	public AoneMessageReqHeader header(){
		return (AoneMessageReqHeader)header;
	}
	public QueryAppChannelsReqBody body(){
		return (QueryAppChannelsReqBody)(this.body);
	}
	//请求包体
	public class QueryAppChannelsReqBody implements AoneMessageBody {
	public long appid;
	public boolean is_use_alias;
	
	/**
	 * Returns 4, 8 or 9 depending on where the prefix says the body ends; a prefix of 8 reads
	 * appid only and leaves is_use_alias unchanged.
	 */
	@Override
	public int readBytes(ByteBuffer byteBuffer) {
		int _count = 0;
		try
		{
			int _body_length = (int)byteBuffer.getUnsignedInt();
			_count = 4;
			if( _count==_body_length )
				return _count;
			appid = byteBuffer.getUnsignedInt();
			_count += 4;
			
			if( _count==_body_length )
				return _count;
			is_use_alias = byteBuffer.getBoolean();
			// Counted as one byte, matching the one byte added in writeBytes.
			_count += 1;
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			_count =-1;
		}
		return _count;
	}
	
	/**
	 * A full body always comes to 9 bytes (prefix 4, appid 4, flag 1), and that 9 is what gets
	 * stored in the prefix.
	 */
	@Override
	public int writeBytes(ByteBuffer byteBuffer) {
		int _count = 0;
		try
		{
			int _mark_pos = byteBuffer.position();
			byteBuffer.putInt(0);
			_count += 4;
			byteBuffer.putUnsignedInt(appid);
			_count += 4;
			byteBuffer.putBoolean(is_use_alias);
			_count += 1;
			int _mark_pos2 = byteBuffer.position();
			byteBuffer.resetPosition(_mark_pos);
			byteBuffer.putUnsignedInt(_count);
			byteBuffer.resetPosition(_mark_pos2);
		}
		catch (Exception e)
		{
				e.printStackTrace();
				_count = -1;
		}
		return _count;
	}
	
		public QueryAppChannelsReqBody(){
		}
	}
	}
