/*
 * Builds and parses the 1954 request, whose body carries one channel string as a 4-byte length
 * plus bytes. The string sits behind a 4-byte total-length prefix that writeBytes fills in once
 * the size is known.
 */
package com.milerix.aonegame.message;

public class QueryAppProductsRequest extends  AoneMessage {
	/*
	 * 构造方法，初始化number,header,body
	 */
	public QueryAppProductsRequest(){
		//设置头
		number = 1954;										  // 模块号
		header  = new AoneMessageReqHeader();
		header.cmdNum = 1954;
		
	    // 设置包体
		body = new QueryAppProductsReqBody();
	}
	public AoneMessageReqHeader header(){
		return (AoneMessageReqHeader)header;
	}
	public QueryAppProductsReqBody body(){
		return (QueryAppProductsReqBody)(this.body);
	}
	//请求包体
	public class QueryAppProductsReqBody implements AoneMessageBody {
	public String channel;
	
	/**
	 * Returns 4 for an empty body, otherwise 8 plus the channel's byte length. For "abc" the count
	 * runs 4, then 3+4, then +4, giving 11.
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
			int channel_len = (int)byteBuffer.getUnsignedInt();
			// Reset to empty so a zero length does not leave an earlier value.
			channel = "";
			if(channel_len>0)
			{
				byteBuffer.checkForUnderflow(channel_len);
				byte[] channel_ = new byte[channel_len];
				byteBuffer.getBytes(channel_);
				channel = new String(channel_);
				// _count is 4 here, so this equals adding channel_len; the length word is added
				// after the branch.
				_count = channel_len+4;
			}
			_count += 4;
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			_count =-1;
		}
		return _count;
	}
	
	@Override
	public int writeBytes(ByteBuffer byteBuffer) {
		int _count = 0;
		try
		{
			int _mark_pos = byteBuffer.position();
			byteBuffer.putInt(0);
			_count += 4;
			// Encoded with the platform default charset, the same charset readBytes decodes with;
			// a null channel throws, which is caught and gives -1.
			byte[] channel_ = channel.getBytes();
			byteBuffer.putUnsignedInt(channel_.length);
			byteBuffer.putBytes(channel_);
			_count += 4+channel_.length;
			int _mark_pos2 = byteBuffer.position();
			byteBuffer.resetPosition(_mark_pos);
			// Stores the full body size, prefix included, over the zero placeholder.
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
	
		public QueryAppProductsReqBody(){
		}
	}
	}
