/*
 * Response message for command 2009 whose body carries two length-prefixed strings, two doubles
 * and a 4-byte unsigned value. writeBytes reserves a length slot, writes the five fields in order
 * and back-fills the slot with the total. readBytes reads the same order and stops early once the
 * counted bytes equal the declared length. Any exception turns the result into -1.
 */
package com.milerix.aonegame.message;

public class XP_QueryOrderStatusResponse extends AoneMessage {
	public XP_QueryOrderStatusResponse() {
		this.number = 2009;
		this.header = new AoneMessageRespHeader();
		this.header.cmdNum = 2009;
		this.body = new XP_QueryOrderStatusRespBody();
	}

	// getters
	public AoneMessageRespHeader header() {
		return (AoneMessageRespHeader)this.header;
	}

	public XP_QueryOrderStatusRespBody body() {
		return (XP_QueryOrderStatusRespBody)this.body;
	}


	/*
	 * get order status response body
	 * */
	public class XP_QueryOrderStatusRespBody implements AoneMessageBody {
		public String pay_no;
		public String currency;
		public double amount;
		public double amount_usd;
		public long coin;

		// 读取字节
		public int readBytes(ByteBuffer byteBuffer) {
			int _count = 0;	// 统计读取的字节数
			try {
				int _body_length = (int)byteBuffer.getUnsignedInt();	// body的字节数
				_count += 4;
				// If the declared length stops short, the unread fields keep whatever they held,
				// which is null for strings never set.
				if(_count == _body_length) return _count;
				
				// 1. 读取 pay_no
				int pay_no_len = (int)byteBuffer.getUnsignedInt();
				this.pay_no = "";
				if(pay_no_len > 0) {
					byteBuffer.checkForUnderflow(pay_no_len);
					byte[] buffer = new byte[pay_no_len];
					byteBuffer.getBytes(buffer);
					this.pay_no = new String(buffer);
					_count += pay_no_len;
				}
				_count += 4;
				if(_count == _body_length) return _count;
 				
				// 2. 读取 currency
				int currency_len = (int)byteBuffer.getUnsignedInt();
				this.currency = "";
				if(currency_len > 0) {
					byteBuffer.checkForUnderflow(currency_len);
					byte[] buffer = new byte[currency_len];
					byteBuffer.getBytes(buffer);
					this.currency = new String(buffer);
					_count += currency_len;
				}
				_count += 4;
				if(_count == _body_length) return _count;
				
				// 3. 读取 amount
				this.amount = byteBuffer.getDouble();
				_count += 8;
				if(_count == _body_length) return _count;
				
				// 4. 读取 amount_usd
				this.amount_usd = byteBuffer.getDouble();
				_count += 8;
				if(_count == _body_length) return _count;
				
				// 5. 读取 coin
				this.coin = byteBuffer.getUnsignedInt();
				_count += 4;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
			// After coin, the count is returned without being compared to the declared length.
			return _count;
		}

		// 写入字节
		public int writeBytes(ByteBuffer byteBuffer) {
			int _count = 0;	// 统计写入的字节数
			try {
				// 记录当前的位置， 等会这个位置需要写入数据长度 unsigned int
				int _mark_pos = byteBuffer.position();
				byteBuffer.putInt(0);
				_count += 4;
				
				// 1. 写入 pay_no
				byte[] pay_no_ = this.pay_no.getBytes();
				byteBuffer.putUnsignedInt(pay_no_.length);
				byteBuffer.putBytes(pay_no_);
				_count += (4 + pay_no_.length);
				
				// 2. 写入 currency
				byte[] currency_ = this.currency.getBytes();
				byteBuffer.putUnsignedInt(currency_.length);
				byteBuffer.putBytes(currency_);
				_count += (4 + currency_.length);
				
				// 3. 写入 amount
				byteBuffer.putDouble(this.amount);
				_count += 8;
				
				// 4. 写入 amount_usd
				byteBuffer.putDouble(this.amount_usd);
				_count += 8;
				
				// 5. 写入 coin
				byteBuffer.putUnsignedInt(this.coin);
				_count += 4;
				
				// duang- 写入数据长度
				int _mark_pos2 = byteBuffer.position();
				byteBuffer.resetPosition(_mark_pos);
				byteBuffer.putUnsignedInt(_count);
				byteBuffer.resetPosition(_mark_pos2);
			}catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
			return _count;
		}
	}
}
