/*
 * Builds and parses the 1951 response, a list of KVPair channel entries behind a 4-byte
 * total-length prefix and a 4-byte element count. Each entry reads or writes itself, and the byte
 * count it returns is added to the body total. An entry returning -1 makes the whole body return
 * -1.
 */
package com.milerix.aonegame.message;

import java.util.ArrayList;
import java.util.List;

public class QueryAppChannelsResponse extends  AoneMessage {
	/*
	 * 构造方法，初始化number,header,body
	 */
	public QueryAppChannelsResponse(){
		//设置头
		number = 1951;										  // 模块号
		header  = new AoneMessageRespHeader();
		header.cmdNum = 1951;
		
	    // 设置包体
		body = new QueryAppChannelsRespBody();
	}
	public AoneMessageRespHeader header(){
		return (AoneMessageRespHeader)header;
	}
	public QueryAppChannelsRespBody body(){
		return (QueryAppChannelsRespBody)(this.body);
	}
	//响应包体
	public class QueryAppChannelsRespBody implements AoneMessageBody {
	/**
	 * Cleared and refilled by readBytes.
	 */
	public List<KVPair> channels = new ArrayList<KVPair>();
	
	/**
	 * Unlike the single-value bodies, the prefix is compared only once, before the element count.
	 * After that, the declared count alone decides how many entries are read. Example: two entries
	 * reporting 10 bytes each give 4+4+10+10 = 28.
	 */
	@Override
	public int readBytes(ByteBuffer byteBuffer) {
		try
		{
			int _body_length = (int)byteBuffer.getUnsignedInt();
			int _count = 4;
			if( _count==_body_length )
				return _count;
			int channels_count = (int)byteBuffer.getUnsignedInt();
			_count += 4;
			channels.clear();
			for(int i=0;i<channels_count;i++)
			{
				// Each entry is appended before it reads, so after a -1 the list still holds the
				// partly read entry.
				channels.add(new KVPair());
				int channels_ret =channels.get(i).readBytes(byteBuffer);
				if(channels_ret==-1)
					return -1;
				_count += channels_ret;
			}
			
			return _count;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return -1;
	}
	
	@Override
	public int writeBytes(ByteBuffer byteBuffer) {
		try
		{
			int _count = 4;
			int _mark_pos = byteBuffer.position();
			byteBuffer.putInt(0);
			byteBuffer.putUnsignedInt(channels.size());
			_count += 4;
			for(int i=0;i<channels.size() ;i++ )
			{
				// Entry sizes come from KVPair.writeBytes; the running total becomes the patched
				// prefix.
				int channels_ret = channels.get(i).writeBytes(byteBuffer);		
				if(channels_ret ==-1)
					return -1;		
				_count += channels_ret;
			}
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
	
		public QueryAppChannelsRespBody(){
		}
	}
	}
