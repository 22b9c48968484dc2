/*
 * Builds request message number 1858, whose body carries a user ID, an auth key and nested device
 * and app-version blocks. Reading and writing share one layout: a 4-byte length that counts
 * itself, a 4-byte user ID and a length-prefixed string. The nested objects are then serialized
 * into the same buffer, and their byte counts are added to the body total.
 */
package com.milerix.aonegame.message;

public class QueryOrderStatusRequest extends AoneMessage
{
	public QueryOrderStatusRequest()
	{
		number = 1858;
		header = new AoneMessageReqHeader();
		header.cmdNum = 1858L;
		body = new QueryOrderStatusReqBody();
	}

	public AoneMessageReqHeader header()
	{
		return (AoneMessageReqHeader)header;
	}

	public QueryOrderStatusReqBody body()
	{
		return (QueryOrderStatusReqBody)body;
	}

	public class QueryOrderStatusReqBody implements AoneMessageBody
	{
		//1、用户ID
		public long user_id;
		//2、收据检验凭证
		public String auth_key;
		//3、设备信息
		public DeviceInfo device_info = new DeviceInfo();
		//4、APP版本信息
		public AppVersionInfo version_info = new AppVersionInfo();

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

				// user_id takes 4 bytes on the wire, although it is stored in a long. A stated
				// length of 8 stops the read here.
				user_id = byteBuffer.getUnsignedInt();
				_count += 4;//int
				if (_count == _body_length)
				{
					return _count;
				}

				int auth_key_len = (int)byteBuffer.getUnsignedInt();//获得auth_key字符串的长度
				auth_key = "";
				if(auth_key_len > 0)
				{
					byteBuffer.checkForUnderflow(auth_key_len);
					byte[] buffer = new byte[auth_key_len];
					byteBuffer.getBytes(buffer);//注意这里ByteBuffer会在读取的过程中修改游标，所以这里不需要修改游标了
					auth_key = new String(buffer);
					_count += auth_key_len;
				}
				_count += 4;//字符串长度记录字段
				if (_count == _body_length)
				{
					return _count;
				}

				// device_info is replaced before reading so that no earlier values remain, and a
				// -1 from the nested read is passed up.
				device_info = new DeviceInfo();
				int device_info_ret = device_info.readBytes(byteBuffer);
				if (device_info_ret == -1)
				{
					return -1;
				}
				else
				{
					_count += device_info_ret;
				}
				if (_count == _body_length)
				{
					return _count;
				}

				version_info = new AppVersionInfo();
				int version_info_ret = version_info.readBytes(byteBuffer);
				if (version_info_ret == -1)
				{
					return -1;
				}
				else
				{
					_count += version_info_ret;
				}
				// No length check follows version_info, so the count after the last nested read is
				// returned as it is.
				return _count;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return -1;
			}
		}

		/**
		 * auth_key, device_info and version_info must be non-null or the method returns -1.
		 * Example with an empty auth_key: 4 + 4 + 4 = 12 bytes, plus whatever the two nested
		 * objects report.
		 */
		@Override
		public int writeBytes(ByteBuffer byteBuffer)
		{
			int _count = 0;
			try
			{
				int _mark_pos = byteBuffer.position();//标记开始值
				byteBuffer.putInt(0);//占位符，消息内容长度
				_count += 4;

				byteBuffer.putUnsignedInt(user_id);//int
				_count += 4;

				byte[] auth_key_ = auth_key.getBytes();
				byteBuffer.putUnsignedInt(auth_key_.length);//先存入字符串的长度
				byteBuffer.putBytes(auth_key_);//字符串内容
				_count += auth_key_.length;
				_count += 4;//字符串长度记录字段

				int device_info_ret = device_info.writeBytes(byteBuffer);
				if (device_info_ret == -1)
				{
					return -1;
				}
				else
				{
					_count += device_info_ret;
				}

				int version_info_ret = version_info.writeBytes(byteBuffer);
				if (version_info_ret == -1)
				{
					return -1;
				}
				else
				{
					_count += version_info_ret;
				}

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
