/*
 * Builds and parses the 1953 response: language entries as KVPair objects behind a 4-byte
 * total-length prefix and a 4-byte count. Layout and counting match the 1951 channels response.
 * Each entry's readBytes or writeBytes result is summed into the total, and a -1 from any entry
 * makes the body return -1.
 */
package com.milerix.aonegame.message;

import java.util.ArrayList;
import java.util.List;

public class QueryAppLangsResponse extends  AoneMessage {
	/*
	 * 构造方法，初始化number,header,body
	 */
	public QueryAppLangsResponse(){
		//设置头
		number = 1953;										  // 模块号
		header  = new AoneMessageRespHeader();
		header.cmdNum = 1953;
		
	    // 设置包体
		body = new QueryAppLangsRespBody();
	}
	public AoneMessageRespHeader header(){
		return (AoneMessageRespHeader)header;
	}
	public QueryAppLangsRespBody body(){
		return (QueryAppLangsRespBody)(this.body);
	}
	//响应包体
	public class QueryAppLangsRespBody implements AoneMessageBody {
	/**
	 * readBytes empties this list first, so entries never accumulate across reads.
	 */
	public List<KVPair> langs = new ArrayList<KVPair>();
	
	/**
	 * The prefix is compared only before the count, so a nonzero count is always followed by that
	 * many entry reads. Example: three entries of 6 bytes each give 4+4+18 = 26.
	 */
	@Override
	public int readBytes(ByteBuffer byteBuffer) {
		try
		{
			int _body_length = (int)byteBuffer.getUnsignedInt();
			int _count = 4;
			if( _count==_body_length )
				return _count;
			int langs_count = (int)byteBuffer.getUnsignedInt();
			_count += 4;
			langs.clear();
			for(int i=0;i<langs_count;i++)
			{
				// Appending before reading keeps index i pointing at the new entry.
				langs.add(new KVPair());
				int langs_ret =langs.get(i).readBytes(byteBuffer);
				if(langs_ret==-1)
					return -1;
				_count += langs_ret;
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
			byteBuffer.putUnsignedInt(langs.size());
			_count += 4;
			for(int i=0;i<langs.size() ;i++ )
			{
				int langs_ret = langs.get(i).writeBytes(byteBuffer);		
				if(langs_ret ==-1)
					return -1;		
				_count += langs_ret;
			}
			// Saving the end position lets the writer jump back to patch the prefix and then
			// resume after the body.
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
	
		public QueryAppLangsRespBody(){
		}
	}
	}
