/*
 * Request message for command 2014 whose body carries one length-prefixed string. writeBytes
 * back-fills a reserved length slot with the total byte count. readBytes checks its count against
 * the declared length and skips any trailing bytes it does not know.
 */
package com.milerix.aonegame.message;

public class XP_QueryPayNoStatusRequest extends AoneMessage {
	public XP_QueryPayNoStatusRequest() {
		this.number = 2014;
		this.header = new AoneMessageReqHeader();
		this.header.cmdNum = 2014;
		this.body = new XP_QueryPayNoStatusReqBody();
	}

	// getters
	public AoneMessageReqHeader header() {
		return (AoneMessageReqHeader)this.header;
	}

	public XP_QueryPayNoStatusReqBody body() {
		return (XP_QueryPayNoStatusReqBody)this.body;
	}

	
	/*
	 * get pay_no status request body
	 * */
	public class XP_QueryPayNoStatusReqBody implements AoneMessageBody {
		public String pay_no;
		
		// 读取字节
		public int readBytes(ByteBuffer byteBuffer) {
			int _count = 0;	// 统计读取的字节数
			try {
				int _body_length = (int)byteBuffer.getUnsignedInt();	// body的字节数
				_count += 4;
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
				// Reading past the declared length is an error, while a shorter read advances the
				// position over the rest; with length 20 and pay_no "abc" the count is 11, so 9
				// bytes are skipped and 20 is returned.
				if(_count == _body_length) return _count;
				else if (_count > _body_length)
					return -1;
				else {
					// 跳过未知的剩余字段
					byteBuffer.resetPosition(byteBuffer.position() + _body_length - _count);
					_count = _body_length;
				}
				
			} catch(Exception e) {
				e.printStackTrace();
				return -1;
			}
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
				
				// duang- 写入数据长度
				int _mark_pos2 = byteBuffer.position();
				byteBuffer.resetPosition(_mark_pos);
				byteBuffer.putUnsignedInt(_count);
				byteBuffer.resetPosition(_mark_pos2);
				
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
			return _count;
		}
	}
}
