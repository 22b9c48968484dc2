/*
 * Builds and parses the 1906 request, which targets a tag instead of a token list but otherwise
 * carries the same title, content, timeout and style/channel strings as the 1904 request.
 * writeBytes emits a 4-byte total-length prefix, each string as a 4-byte length plus bytes, and
 * timeout as a 4-byte unsigned value. readBytes reads the fields back in the same order and stops
 * once the counted bytes equal the prefix. Both methods keep their result in one variable, which
 * is set to -1 when a caught exception is printed.
 */
package com.milerix.aonegame.message;

public class PushTagMessageRequest extends  AoneMessage {
	/*
	 * 构造方法，初始化number,header,body
	 */
	public PushTagMessageRequest(){
		//设置头
		number = 1906;										  // 模块号
		header  = new AoneMessageReqHeader();
		header.cmdNum = 1906;
		
	    // 设置包体
		body = new PushTagMessageReqBody();
	}
	public AoneMessageReqHeader header(){
		return (AoneMessageReqHeader)header;
	}
	public PushTagMessageReqBody body(){
		return (PushTagMessageReqBody)(this.body);
	}
	//请求包体
	public class PushTagMessageReqBody implements AoneMessageBody {
	/**
	 * Written first after the prefix, where the 1904 body places its token list.
	 */
	public String tag;
	public String title;
	public String content;
	public long  timeout;
	public String push_style;
	public String push_channel;
	public String channel;
	
	/**
	 * Returns the bytes consumed, prefix included, or -1. Because _count lives outside the try,
	 * every path except the early returns reaches the single return at the end. Example: with tag
	 * "vip", an empty title and a prefix of 15, the count runs 4, 11, 15 and parsing stops before
	 * content.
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
			int tag_len = (int)byteBuffer.getUnsignedInt();
			tag = "";
			if(tag_len>0)
			{
				byteBuffer.checkForUnderflow(tag_len);
				byte[] tag_ = new byte[tag_len];
				byteBuffer.getBytes(tag_);
				tag = new String(tag_);
				// _count is 4 here, so assigning tag_len+4 has the same effect as adding tag_len.
				_count = tag_len+4;
			}
			// Counts the tag's length word whether or not bytes followed.
			_count += 4;
			
			if( _count==_body_length )
				return _count;
			int title_len = (int)byteBuffer.getUnsignedInt();
			// Reset to empty so a zero length does not keep an earlier value.
			title = "";
			if(title_len>0)
			{
				byteBuffer.checkForUnderflow(title_len);
				byte[] title_ = new byte[title_len];
				byteBuffer.getBytes(title_);
				title = new String(title_);
				_count += title_len;
			}
			_count += 4;
			
			if( _count==_body_length )
				return _count;
			int content_len = (int)byteBuffer.getUnsignedInt();
			content = "";
			if(content_len>0)
			{
				byteBuffer.checkForUnderflow(content_len);
				byte[] content_ = new byte[content_len];
				byteBuffer.getBytes(content_);
				content = new String(content_);
				_count += content_len;
			}
			_count += 4;
			
			if( _count==_body_length )
				return _count;
			// Fixed 4 bytes with no length word.
			timeout = byteBuffer.getUnsignedInt();
			_count += 4;
			
			if( _count==_body_length )
				return _count;
			int push_style_len = (int)byteBuffer.getUnsignedInt();
			push_style = "";
			if(push_style_len>0)
			{
				byteBuffer.checkForUnderflow(push_style_len);
				byte[] push_style_ = new byte[push_style_len];
				byteBuffer.getBytes(push_style_);
				push_style = new String(push_style_);
				_count += push_style_len;
			}
			_count += 4;
			
			if( _count==_body_length )
				return _count;
			int push_channel_len = (int)byteBuffer.getUnsignedInt();
			push_channel = "";
			if(push_channel_len>0)
			{
				byteBuffer.checkForUnderflow(push_channel_len);
				byte[] push_channel_ = new byte[push_channel_len];
				byteBuffer.getBytes(push_channel_);
				push_channel = new String(push_channel_);
				_count += push_channel_len;
			}
			_count += 4;
			
			if( _count==_body_length )
				return _count;
			int channel_len = (int)byteBuffer.getUnsignedInt();
			channel = "";
			if(channel_len>0)
			{
				byteBuffer.checkForUnderflow(channel_len);
				byte[] channel_ = new byte[channel_len];
				byteBuffer.getBytes(channel_);
				channel = new String(channel_);
				_count += channel_len;
			}
			// After the last field the count stands as the result, even when it does not match the
			// prefix.
			_count += 4;
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// -1 replaces any partial count; fields already parsed keep their new values.
			_count =-1;
		}
		return _count;
	}
	
	/**
	 * Reserves the prefix with a zero, writes the fields, then rewinds to store the final count
	 * and restores the position to the end of the body. Example: tag "a", title "hi", timeout 5
	 * and the rest empty give 4+5+6+4+4+4+4+4 = 35.
	 */
	@Override
	public int writeBytes(ByteBuffer byteBuffer) {
		int _count = 0;
		try
		{
			int _mark_pos = byteBuffer.position();
			byteBuffer.putInt(0);
			_count += 4;
			// Encoded with the platform default charset, matching the decoding in readBytes; a
			// null field throws and the method returns -1.
			byte[] tag_ = tag.getBytes();
			byteBuffer.putUnsignedInt(tag_.length);
			byteBuffer.putBytes(tag_);
			_count += 4+tag_.length;
			byte[] title_ = title.getBytes();
			byteBuffer.putUnsignedInt(title_.length);
			byteBuffer.putBytes(title_);
			_count += 4+title_.length;
			byte[] content_ = content.getBytes();
			byteBuffer.putUnsignedInt(content_.length);
			byteBuffer.putBytes(content_);
			_count += 4+content_.length;
			byteBuffer.putUnsignedInt(timeout);
			_count += 4;
			byte[] push_style_ = push_style.getBytes();
			byteBuffer.putUnsignedInt(push_style_.length);
			byteBuffer.putBytes(push_style_);
			_count += 4+push_style_.length;
			byte[] push_channel_ = push_channel.getBytes();
			byteBuffer.putUnsignedInt(push_channel_.length);
			byteBuffer.putBytes(push_channel_);
			_count += 4+push_channel_.length;
			byte[] channel_ = channel.getBytes();
			byteBuffer.putUnsignedInt(channel_.length);
			byteBuffer.putBytes(channel_);
			_count += 4+channel_.length;
			int _mark_pos2 = byteBuffer.position();
			byteBuffer.resetPosition(_mark_pos);
			// Stores the whole body length, so the prefix comparison in readBytes sees the same
			// total.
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
	
		public PushTagMessageReqBody(){
		}
	}
	}
