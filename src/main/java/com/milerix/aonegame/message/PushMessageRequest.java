/*
 * Builds and parses the request message with module and command number 1904, whose body carries
 * push tokens, title, content, a timeout and three style/channel strings. writeBytes lays the
 * fields out in a fixed order behind a 4-byte total-length prefix. Each string is written as a
 * 4-byte length followed by its bytes. readBytes walks the same order and stops as soon as the
 * bytes it has counted equal that prefix. Both return the byte count, or -1 after printing a
 * caught exception.
 */
package com.milerix.aonegame.message;

import java.util.ArrayList;
import java.util.List;

public class PushMessageRequest extends  AoneMessage {
	/*
	 * 构造方法，初始化number,header,body
	 */
	public PushMessageRequest(){
		//设置头
		number = 1904;										  // 模块号
		header  = new AoneMessageReqHeader();
		header.cmdNum = 1904;
		
	    // 设置包体
		body = new PushMessageReqBody();
	}
	/**
	 * Typed view of the inherited header; the constructor installs an AoneMessageReqHeader, so the
	 * cast succeeds for an instance built here.
	 */
	public AoneMessageReqHeader header(){
		return (AoneMessageReqHeader)header;
	}
	public PushMessageReqBody body(){
		return (PushMessageReqBody)(this.body);
	}
	//请求包体
	public class PushMessageReqBody implements AoneMessageBody {
	/**
	 * Sent in list order after a 4-byte element count; readBytes clears and refills this list, so
	 * earlier contents are lost.
	 */
	public List<String> tokens = new ArrayList<String>();
	public String title;
	public String content;
	/**
	 * Held as a long but carried on the wire as a 4-byte unsigned value.
	 */
	public long  timeout;
	public String push_style;
	public String push_channel;
	public String channel;
	
	/**
	 * Returns the bytes consumed, including the 4-byte prefix. The running count is compared with
	 * the prefix after the prefix and after each field, and an exact match ends parsing early,
	 * leaving later fields with whatever values they held. For example, a prefix of 8 with a token
	 * count of 0 returns 8 with the list cleared and nothing else read.
	 */
	@Override
	public int readBytes(ByteBuffer byteBuffer) {
		try
		{
			int _body_length = (int)byteBuffer.getUnsignedInt();
			int _count = 4;
			if( _count==_body_length )
				return _count;
			int tokens_count = (int)byteBuffer.getUnsignedInt();
			_count += 4;
			tokens.clear();
			for(int i=0;i<tokens_count; i++)
			{
				int tokens_len = (int)byteBuffer.getUnsignedInt();
				// A zero length still adds an empty string, so the list keeps one entry per
				// declared token.
				if(tokens_len>0)
				{
					byteBuffer.checkForUnderflow(tokens_len);
					byte[] tokens_ = new byte[tokens_len];
					byteBuffer.getBytes(tokens_);
					// new String(byte[]) decodes with the platform default charset, the same
					// charset getBytes() uses in writeBytes.
					tokens.add(new String(tokens_));
					_count += tokens_len;
				}
				else
					tokens.add(new String());
				// The 4 for the length word is counted whether or not the token had bytes.
				_count += 4;
			}
			
			if( _count==_body_length )
				return _count;
			int title_len = (int)byteBuffer.getUnsignedInt();
			// Reset to empty first, so a zero length does not leave a value from an earlier read.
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
			// timeout has no length word and always adds a fixed 4.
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
			_count += 4;
			
			// All seven fields have been read; the total is returned even if it differs from the
			// prefix.
			return _count;
		}
		catch (Exception e)
		{
			// Any exception raised while reading is printed and reported as -1; fields parsed
			// before it keep their new values.
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Writes the body and returns its total size. A zero placeholder reserves the prefix. After
	 * all fields are written, the position moves back to overwrite the placeholder with the final
	 * count and is then restored, so the buffer ends up positioned after the body. Example: one
	 * token "ab", title "t", timeout 30 and the other strings empty give 4+4+6+5+4+4+4+4+4 = 39.
	 */
	@Override
	public int writeBytes(ByteBuffer byteBuffer) {
		try
		{
			// Starts at 4 so the stored length includes the prefix itself.
			int _count = 4;
			int _mark_pos = byteBuffer.position();
			byteBuffer.putInt(0);
			byteBuffer.putUnsignedInt(tokens.size());
			_count += 4;
			for(int i=0;i<tokens.size();i++)
			{
				// The length written is the byte count from the default charset, not the character
				// count.
				byte[] tokens_ = tokens.get(i).getBytes();
				byteBuffer.putUnsignedInt(tokens_.length);
				byteBuffer.putBytes(tokens_);
				_count += 4+tokens_.length;
			}
			// Each string field is dereferenced directly; a null value throws, which is caught
			// below and yields -1.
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
			// Remember the end of the body before jumping back to patch the prefix.
			int _mark_pos2 = byteBuffer.position();
			byteBuffer.resetPosition(_mark_pos);
			byteBuffer.putUnsignedInt(_count);
			byteBuffer.resetPosition(_mark_pos2);
			return _count;
		}
		catch (Exception e)
		{
				e.printStackTrace();
		}
		return -1;
	}
	
		public PushMessageReqBody(){
		}
	}
	}
