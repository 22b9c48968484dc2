/*
 * Builds and parses the 1952 request, whose body holds a single app id as a 4-byte unsigned value
 * behind a 4-byte length prefix, so a complete body is 8 bytes.
 */
package com.milerix.aonegame.message;

public class QueryAppLangsRequest extends  AoneMessage {
	/*
	 * 构造方法，初始化number,header,body
	 */
	public QueryAppLangsRequest(){
		//设置头
		number = 1952;										  // 模块号
		header  = new AoneMessageReqHeader();
		header.cmdNum = 1952;
		
	    // 设置包体
		body = new QueryAppLangsReqBody();
	}
	public AoneMessageReqHeader header(){
		return (AoneMessageReqHeader)header;
	}
	public QueryAppLangsReqBody body(){
		return (QueryAppLangsReqBody)(this.body);
	}
	//请求包体
	public class QueryAppLangsReqBody implements AoneMessageBody {
	public long appid;
	
	/**
	 * Returns 4 when the prefix marks an empty body, leaving appid unchanged, and otherwise 8. On
	 * any caught exception it prints the trace and returns -1.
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
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			_count =-1;
		}
		return _count;
	}
	
	/**
	 * Reserves the prefix with a zero, writes appid, then seeks back to store 8 and returns to the
	 * end of the body.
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
	
		public QueryAppLangsReqBody(){
		}
	}
	}
