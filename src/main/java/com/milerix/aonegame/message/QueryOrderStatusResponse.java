/*
 * Builds response message number 1859, whose body reports a payment order: its ID, its currency,
 * an amount in that currency, an amount in US dollars and a coin count. The layout is a 4-byte
 * self-counting length, two length-prefixed strings, two 8-byte doubles and a 4-byte coin field.
 * Fields are read and written in that same order.
 */
package com.milerix.aonegame.message;

public class QueryOrderStatusResponse extends AoneMessage
{
	public QueryOrderStatusResponse()
	{
		number = 1859;
		header = new AoneMessageRespHeader();
		header.cmdNum = 1859L;
		body = new QueryOrderStatusRespBody();
	}

	public AoneMessageRespHeader header()
	{
		return (AoneMessageRespHeader)header;
	}

	public QueryOrderStatusRespBody body()
	{
		return (QueryOrderStatusRespBody)body;
	}

	public class QueryOrderStatusRespBody implements AoneMessageBody
	{
		//1、支付单ID
		public String pay_no;
		//2、支付币种
		public String currency;
		//3、支付总价（此币种）
		public double amount;
		//4、等值总价（美元）
		public double amount_usd;
		//5、获得游戏币数量
		public long coin;

		/**
		 * Returns the bytes consumed or -1. The reader stops early at any field boundary that
		 * matches the stated length, and later fields keep their current values.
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

				int pay_no_len = (int)byteBuffer.getUnsignedInt();//获得pay_no字符串的长度
				pay_no = "";
				if(pay_no_len > 0)
				{
					byteBuffer.checkForUnderflow(pay_no_len);
					byte[] buffer = new byte[pay_no_len];
					byteBuffer.getBytes(buffer);//注意这里ByteBuffer会在读取的过程中修改游标，所以这里不需要修改游标了
					pay_no = new String(buffer);
					_count += pay_no_len;
				}
				_count += 4;//字符串长度记录字段
				if (_count == _body_length)
				{
					return _count;
				}

				int currency_len = (int)byteBuffer.getUnsignedInt();//获得currency字符串的长度
				currency = "";
				if(currency_len > 0)
				{
					byteBuffer.checkForUnderflow(currency_len);
					byte[] buffer = new byte[currency_len];
					byteBuffer.getBytes(buffer);//注意这里ByteBuffer会在读取的过程中修改游标，所以这里不需要修改游标了
					currency = new String(buffer);
					_count += currency_len;
				}
				_count += 4;//字符串长度记录字段
				if (_count == _body_length)
				{
					return _count;
				}

				// Each double counts 8 bytes. With empty pay_no and currency, amount ends at 4 + 4
				// + 4 + 8 = 20.
				amount = byteBuffer.getDouble();
				_count += 8;//double
				if (_count == _body_length)
				{
					return _count;
				}

				amount_usd = byteBuffer.getDouble();
				_count += 8;//double
				if (_count == _body_length)
				{
					return _count;
				}

				// coin is read from a 4-byte field into a long. As the last field, it returns
				// without a length check.
				coin = byteBuffer.getUnsignedInt();
				_count += 4;//int
				return _count;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return -1;
			}
		}

		/**
		 * pay_no and currency must be non-null. With both empty, the placeholder is filled with 4
		 * + 4 + 4 + 8 + 8 + 4 = 32.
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

				byte[] pay_no_ = pay_no.getBytes();
				byteBuffer.putUnsignedInt(pay_no_.length);//先存入字符串的长度
				byteBuffer.putBytes(pay_no_);//字符串内容
				_count += pay_no_.length;
				_count += 4;//字符串长度记录字段

				byte[] currency_ = currency.getBytes();
				byteBuffer.putUnsignedInt(currency_.length);//先存入字符串的长度
				byteBuffer.putBytes(currency_);//字符串内容
				_count += currency_.length;
				_count += 4;//字符串长度记录字段

				byteBuffer.putDouble(amount);//double
				_count += 8;

				byteBuffer.putDouble(amount_usd);//double
				_count += 8;

				byteBuffer.putUnsignedInt(coin);//int
				_count += 4;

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
