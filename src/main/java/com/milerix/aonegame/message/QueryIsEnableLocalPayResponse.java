/*
 * Builds response message number 1799, whose body holds a single flag written after a 4-byte
 * length prefix that counts itself.
 */
package com.milerix.aonegame.message;

public class QueryIsEnableLocalPayResponse extends AoneMessage
{
	public QueryIsEnableLocalPayResponse()
	{
		number = 1799;
		header = new AoneMessageRespHeader();
		header.cmdNum = 1799L;
		body = new QueryIsEnableLocalPayRespBody();
	}

	public AoneMessageRespHeader header()
	{
		return (AoneMessageRespHeader)header;
	}

	public QueryIsEnableLocalPayRespBody body()
	{
		return (QueryIsEnableLocalPayRespBody)body;
	}

	public class QueryIsEnableLocalPayRespBody implements AoneMessageBody
	{
		//1、配置是否开启
		public boolean is_enable;

		@Override
		public int readBytes(ByteBuffer byteBuffer)
		{
			int _count = 0;
			try
			{
				int _body_length = (int)byteBuffer.getUnsignedInt();//消息内容长度
				_count += 4;
				if (_count == _body_length)
				{
					return _count;
				}

				// This is the only field. A stated length of 4 returns early with is_enable
				// unchanged; otherwise one byte is read and 5 is returned.
				is_enable = byteBuffer.getBoolean();
				_count += 1;//boolean
				return _count;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return -1;
			}
		}

		@Override
		public int writeBytes(ByteBuffer byteBuffer)
		{
			int _count = 0;
			try
			{
				int _mark_pos = byteBuffer.position();//标记开始值
				byteBuffer.putInt(0);//占位符，消息内容长度
				_count += 4;

				// The total written into the placeholder is 4 + 1 = 5.
				byteBuffer.putBoolean(is_enable);//boolean
				_count += 1;

				int _mark_pos2 = byteBuffer.position();//暂停位置
				byteBuffer.resetPosition(_mark_pos);
				byteBuffer.putUnsignedInt(_count);//消息内容长度
				byteBuffer.resetPosition(_mark_pos2);

				return _count;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return -1;
			}
		}
	}
}
