/*
 * Serializes and parses the reply body for message number 1855, which carries a list of
 * payment-order records. Both levels use the same layout: a 4-byte total length that counts
 * itself, then the fields in a fixed order, with each string written as a 4-byte byte count
 * followed by its bytes. QueryExceptionPayOrdersRespBody writes the list size and then hands the
 * same buffer to each ExceptionPayOrder, adding the byte count each returns, so the nested record
 * lengths are included in the outer total. Reading mirrors this, and a -1 from any nested record
 * ends the whole read with -1.
 */
package com.milerix.aonegame.message;

import java.util.ArrayList;
import java.util.List;

public class QueryExceptionPayOrdersResponse extends AoneMessage
{
	/**
	 * Sets the message number and the header command number to the same value, 1855, and uses the
	 * response-header type that header() later casts to.
	 */
	public QueryExceptionPayOrdersResponse()
	{
		number = 1855;
		header = new AoneMessageRespHeader();
		header.cmdNum = 1855L;
		body = new QueryExceptionPayOrdersRespBody();
	}

	public AoneMessageRespHeader header()
	{
		// The cast succeeds as long as header still holds the AoneMessageRespHeader assigned in
		// the constructor.
		return (AoneMessageRespHeader)header;
	}

	public QueryExceptionPayOrdersRespBody body()
	{
		// The cast relies on body still holding the object assigned in the constructor.
		return (QueryExceptionPayOrdersRespBody)body;
	}

	/**
	 * Outer body layout: a 4-byte length, a 4-byte record count, then each record's own
	 * length-prefixed block, back to back.
	 */
	public class QueryExceptionPayOrdersRespBody implements AoneMessageBody
	{
		//1、异常单列表
		public List<ExceptionPayOrder> pay_orders = new ArrayList<>();
		/**
		 * One payment record. Its length prefix lets a reader stop after any field, so a block may
		 * carry only a leading subset of the thirteen fields.
		 */
		public class ExceptionPayOrder implements AoneMessageBody
		{
			//1、支付单编号
			public String pay_no;
			//2、第三方支付单编号
			public String pay_out_no;
			//3、是否验证
			public boolean is_verify;
			//4、支付状态
			public String status;
			//5、用户ID
			public long user_id;
			//6、角色ID
			public long role_id;
			//7、支付渠道代码
			public String pay_channel;
			//8、cp方透传参数
			public String cp_ext;
			//9、回执信息
			public String receipt;
			//10、通知地址
			public String notify_url;
			//11、商品ID
			public String product_id;
			//12、提交时间
			public String pay_commit_time;
			//13、完成时间
			public String pay_finished_time;


			/**
			 * Reads one record and returns the bytes consumed, prefix included, or -1 if anything
			 * throws. After each field the running count is compared with the stated length, and
			 * on a match the method returns at once. Later fields keep their current values, which
			 * are null, 0 or false for a new record. Example: a stated length of 10 with pay_no
			 * "AB" stops right after pay_no, because 4 + 4 + 2 = 10.
			 */
			@Override
			public int readBytes(ByteBuffer byteBuffer)
			{
				int _count = 0;
				try
				{
					// The stated length includes these 4 bytes, so a value of 4 means an empty
					// record.
					int _body_length = (int)byteBuffer.getUnsignedInt();//消息内容长度
					_count += 4;
					if (_count == _body_length)
					{
						return _count;
					}

					int pay_no_len = (int)byteBuffer.getUnsignedInt();//获得pay_no字符串的长度
					pay_no = "";
					// A zero length leaves the empty string set above. The underflow check runs
					// before the array is allocated, and if it throws, the catch below turns that
					// into -1.
					if(pay_no_len > 0)
					{
						byteBuffer.checkForUnderflow(pay_no_len);
						byte[] buffer = new byte[pay_no_len];
						byteBuffer.getBytes(buffer);//注意这里ByteBuffer会在读取的过程中修改游标，所以这里不需要修改游标了
						pay_no = new String(buffer);
						_count += pay_no_len;
					}
					// The 4-byte length field is counted even when the string was empty.
					_count += 4;//字符串长度记录字段
					if (_count == _body_length)
					{
						return _count;
					}

					int pay_out_no_len = (int)byteBuffer.getUnsignedInt();//获得pay_out_no字符串的长度
					pay_out_no = "";
					if(pay_out_no_len > 0)
					{
						byteBuffer.checkForUnderflow(pay_out_no_len);
						byte[] buffer = new byte[pay_out_no_len];
						byteBuffer.getBytes(buffer);//注意这里ByteBuffer会在读取的过程中修改游标，所以这里不需要修改游标了
						pay_out_no = new String(buffer);
						_count += pay_out_no_len;
					}
					_count += 4;//字符串长度记录字段
					if (_count == _body_length)
					{
						return _count;
					}

					is_verify = byteBuffer.getBoolean();
					_count += 1;//boolean
					if (_count == _body_length)
					{
						return _count;
					}

					int status_len = (int)byteBuffer.getUnsignedInt();//获得status字符串的长度
					status = "";
					if(status_len > 0)
					{
						byteBuffer.checkForUnderflow(status_len);
						byte[] buffer = new byte[status_len];
						byteBuffer.getBytes(buffer);//注意这里ByteBuffer会在读取的过程中修改游标，所以这里不需要修改游标了
						status = new String(buffer);
						_count += status_len;
					}
					_count += 4;//字符串长度记录字段
					if (_count == _body_length)
					{
						return _count;
					}

					// user_id and role_id each take 4 bytes on the wire, although they are held in
					// long fields.
					user_id = byteBuffer.getUnsignedInt();
					_count += 4;//int
					if (_count == _body_length)
					{
						return _count;
					}

					role_id = byteBuffer.getUnsignedInt();
					_count += 4;//int
					if (_count == _body_length)
					{
						return _count;
					}

					int pay_channel_len = (int)byteBuffer.getUnsignedInt();//获得pay_channel字符串的长度
					pay_channel = "";
					if(pay_channel_len > 0)
					{
						byteBuffer.checkForUnderflow(pay_channel_len);
						byte[] buffer = new byte[pay_channel_len];
						byteBuffer.getBytes(buffer);//注意这里ByteBuffer会在读取的过程中修改游标，所以这里不需要修改游标了
						pay_channel = new String(buffer);
						_count += pay_channel_len;
					}
					_count += 4;//字符串长度记录字段
					if (_count == _body_length)
					{
						return _count;
					}

					int cp_ext_len = (int)byteBuffer.getUnsignedInt();//获得cp_ext字符串的长度
					cp_ext = "";
					if(cp_ext_len > 0)
					{
						byteBuffer.checkForUnderflow(cp_ext_len);
						byte[] buffer = new byte[cp_ext_len];
						byteBuffer.getBytes(buffer);//注意这里ByteBuffer会在读取的过程中修改游标，所以这里不需要修改游标了
						cp_ext = new String(buffer);
						_count += cp_ext_len;
					}
					_count += 4;//字符串长度记录字段
					if (_count == _body_length)
					{
						return _count;
					}

					int receipt_len = (int)byteBuffer.getUnsignedInt();//获得receipt字符串的长度
					receipt = "";
					if(receipt_len > 0)
					{
						byteBuffer.checkForUnderflow(receipt_len);
						byte[] buffer = new byte[receipt_len];
						byteBuffer.getBytes(buffer);//注意这里ByteBuffer会在读取的过程中修改游标，所以这里不需要修改游标了
						receipt = new String(buffer);
						_count += receipt_len;
					}
					_count += 4;//字符串长度记录字段
					if (_count == _body_length)
					{
						return _count;
					}

					int notify_url_len = (int)byteBuffer.getUnsignedInt();//获得notify_url字符串的长度
					notify_url = "";
					if(notify_url_len > 0)
					{
						byteBuffer.checkForUnderflow(notify_url_len);
						byte[] buffer = new byte[notify_url_len];
						byteBuffer.getBytes(buffer);//注意这里ByteBuffer会在读取的过程中修改游标，所以这里不需要修改游标了
						notify_url = new String(buffer);
						_count += notify_url_len;
					}
					_count += 4;//字符串长度记录字段
					if (_count == _body_length)
					{
						return _count;
					}

					int product_id_len = (int)byteBuffer.getUnsignedInt();//获得product_id字符串的长度
					product_id = "";
					if(product_id_len > 0)
					{
						byteBuffer.checkForUnderflow(product_id_len);
						byte[] buffer = new byte[product_id_len];
						byteBuffer.getBytes(buffer);//注意这里ByteBuffer会在读取的过程中修改游标，所以这里不需要修改游标了
						product_id = new String(buffer);
						_count += product_id_len;
					}
					_count += 4;//字符串长度记录字段
					if (_count == _body_length)
					{
						return _count;
					}

					int pay_commit_time_len = (int)byteBuffer.getUnsignedInt();//获得pay_commit_time字符串的长度
					pay_commit_time = "";
					if(pay_commit_time_len > 0)
					{
						byteBuffer.checkForUnderflow(pay_commit_time_len);
						byte[] buffer = new byte[pay_commit_time_len];
						byteBuffer.getBytes(buffer);//注意这里ByteBuffer会在读取的过程中修改游标，所以这里不需要修改游标了
						pay_commit_time = new String(buffer);
						_count += pay_commit_time_len;
					}
					_count += 4;//字符串长度记录字段
					if (_count == _body_length)
					{
						return _count;
					}

					int pay_finished_time_len = (int)byteBuffer.getUnsignedInt();//获得pay_finished_time字符串的长度
					pay_finished_time = "";
					if(pay_finished_time_len > 0)
					{
						byteBuffer.checkForUnderflow(pay_finished_time_len);
						byte[] buffer = new byte[pay_finished_time_len];
						byteBuffer.getBytes(buffer);//注意这里ByteBuffer会在读取的过程中修改游标，所以这里不需要修改游标了
						pay_finished_time = new String(buffer);
						_count += pay_finished_time_len;
					}
					_count += 4;//字符串长度记录字段
					// After the last field the count is returned as it is, with no comparison
					// against the stated length.
					return _count;
				}
				catch (Exception e)
				{
					// Any exception, including one from a short buffer, is printed and reported as
					// -1 so that the caller can stop.
					e.printStackTrace();
					return -1;
				}
			}

			/**
			 * Writes one record: a 4-byte placeholder, then the fields in the order readBytes
			 * expects, then it goes back and fills the placeholder with the total. Every string
			 * field must be non-null, because getBytes on null throws and the method then returns
			 * -1. Example: with all strings empty the total is 4 + 10×4 + 1 + 4 + 4 = 53.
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

					// getBytes uses the platform default charset, as does new String(buffer) in
					// readBytes, so both ends must share that charset for lengths and text to
					// match.
					byte[] pay_no_ = pay_no.getBytes();
					byteBuffer.putUnsignedInt(pay_no_.length);//先存入字符串的长度
					byteBuffer.putBytes(pay_no_);//字符串内容
					_count += pay_no_.length;
					_count += 4;//字符串长度记录字段

					byte[] pay_out_no_ = pay_out_no.getBytes();
					byteBuffer.putUnsignedInt(pay_out_no_.length);//先存入字符串的长度
					byteBuffer.putBytes(pay_out_no_);//字符串内容
					_count += pay_out_no_.length;
					_count += 4;//字符串长度记录字段

					byteBuffer.putBoolean(is_verify);//boolean
					_count += 1;

					byte[] status_ = status.getBytes();
					byteBuffer.putUnsignedInt(status_.length);//先存入字符串的长度
					byteBuffer.putBytes(status_);//字符串内容
					_count += status_.length;
					_count += 4;//字符串长度记录字段

					byteBuffer.putUnsignedInt(user_id);//int
					_count += 4;

					byteBuffer.putUnsignedInt(role_id);//int
					_count += 4;

					byte[] pay_channel_ = pay_channel.getBytes();
					byteBuffer.putUnsignedInt(pay_channel_.length);//先存入字符串的长度
					byteBuffer.putBytes(pay_channel_);//字符串内容
					_count += pay_channel_.length;
					_count += 4;//字符串长度记录字段

					byte[] cp_ext_ = cp_ext.getBytes();
					byteBuffer.putUnsignedInt(cp_ext_.length);//先存入字符串的长度
					byteBuffer.putBytes(cp_ext_);//字符串内容
					_count += cp_ext_.length;
					_count += 4;//字符串长度记录字段

					byte[] receipt_ = receipt.getBytes();
					byteBuffer.putUnsignedInt(receipt_.length);//先存入字符串的长度
					byteBuffer.putBytes(receipt_);//字符串内容
					_count += receipt_.length;
					_count += 4;//字符串长度记录字段

					byte[] notify_url_ = notify_url.getBytes();
					byteBuffer.putUnsignedInt(notify_url_.length);//先存入字符串的长度
					byteBuffer.putBytes(notify_url_);//字符串内容
					_count += notify_url_.length;
					_count += 4;//字符串长度记录字段

					byte[] product_id_ = product_id.getBytes();
					byteBuffer.putUnsignedInt(product_id_.length);//先存入字符串的长度
					byteBuffer.putBytes(product_id_);//字符串内容
					_count += product_id_.length;
					_count += 4;//字符串长度记录字段

					byte[] pay_commit_time_ = pay_commit_time.getBytes();
					byteBuffer.putUnsignedInt(pay_commit_time_.length);//先存入字符串的长度
					byteBuffer.putBytes(pay_commit_time_);//字符串内容
					_count += pay_commit_time_.length;
					_count += 4;//字符串长度记录字段

					byte[] pay_finished_time_ = pay_finished_time.getBytes();
					byteBuffer.putUnsignedInt(pay_finished_time_.length);//先存入字符串的长度
					byteBuffer.putBytes(pay_finished_time_);//字符串内容
					_count += pay_finished_time_.length;
					_count += 4;//字符串长度记录字段

					// The end position is saved so that, after the placeholder is overwritten, the
					// cursor returns past the record and the caller or outer body can keep
					// writing.
					int _mark_pos2 = byteBuffer.position();//暂停位置
					byteBuffer.resetPosition(_mark_pos);
					// _count includes the placeholder's own 4 bytes, matching how readBytes
					// compares its count with the stated length.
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
		/**
		 * Reads the length, then the record count, and rebuilds pay_orders from scratch, appending
		 * each record before reading it. The result is 4 + 4 + the sum of the records' returned
		 * counts. A stated length of 4 returns before the list is touched, so pay_orders stays as
		 * it was.
		 */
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

				int pay_orders_count = (int)byteBuffer.getUnsignedInt();//获得pay_orders列表的条数
				_count += 4;
				// Clearing first keeps records from an earlier read out of the new result.
				pay_orders.clear();
				for(int i = 0; i < pay_orders_count; i++)
				{
					pay_orders.add(new ExceptionPayOrder());
					// get(i) is the record just added, because the list was cleared before the
					// loop.
					int pay_orders_ret = pay_orders.get(i).readBytes(byteBuffer);
					if (pay_orders_ret == -1)
					{
						return -1;
					}
					else
					{
						_count += pay_orders_ret;
					}
				}

				return _count;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return -1;
			}
		}

		/**
		 * Example: two records with all strings empty write 4 + 4 + 53 + 53 = 114 into the
		 * placeholder.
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

				// The count is written before the records so that readBytes knows how many blocks
				// follow.
				byteBuffer.putUnsignedInt(pay_orders.size());//存入pay_orders列表的长度
				_count += 4;
				for(int i = 0; i < pay_orders.size(); i++)
				{
					int pay_orders_ret = pay_orders.get(i).writeBytes(byteBuffer);
					if (pay_orders_ret == -1)
					{
						return -1;
					}
					else
					{
						_count += pay_orders_ret;
					}
				}

				// The position is restored after back-filling so that any following bytes go after
				// the whole list.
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
