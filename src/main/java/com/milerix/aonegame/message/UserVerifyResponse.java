/*
 * Response message for command 1801 whose body carries a user id and a length-prefixed account
 * name. writeBytes reserves a length slot, writes the fields and back-fills the slot with the
 * total byte count, while readBytes counts up toward the declared length.
 */
package com.milerix.aonegame.message;

/*
 * 用户验证 响应协议
 * */
public class UserVerifyResponse extends AoneMessage {
	public UserVerifyResponse() {
		this.number = 1801;
		this.header = new AoneMessageRespHeader();
		this.header.cmdNum = 1801;
		this.body = new UserVerifyRespBody();
	}
	
	// getters
	public AoneMessageRespHeader header() {
		return (AoneMessageRespHeader)this.header;
	}
	
	public UserVerifyRespBody body() {
		return (UserVerifyRespBody)this.body;
	}
	
	// UserVerifyRespBody
	public class UserVerifyRespBody implements AoneMessageBody {
		public long user_id;	// 用户ID
		public String user_account;
		
		// 读取字节
		public int readBytes(ByteBuffer byteBuffer) {
			int _count = 0;	// 统计读取的字节数
			try {
				int _body_length = (int)byteBuffer.getUnsignedInt();
				_count += 4;
				if(_count == _body_length) return _count;
				
				// 1. 读取 user_id
				this.user_id = byteBuffer.getUnsignedInt();	
				_count += 4;
				if(_count == _body_length) return _count;
				
				// 2. 读取 user_account
				int user_account_len = (int)byteBuffer.getUnsignedInt();
				this.user_account = "";
				if(user_account_len > 0) {
					byteBuffer.checkForUnderflow(user_account_len);
					byte[] buffer = new byte[user_account_len];
					byteBuffer.getBytes(buffer);
					this.user_account = new String(buffer);
					_count += user_account_len;
				}
				// No comparison with the declared length follows the account, so the count
				// actually consumed is returned; an account "bob" gives 4 + 4 + 4 + 3 = 15.
				_count += 4;
				
			}catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
			return _count;
		}
		
		// 写入字节
		public int writeBytes(ByteBuffer byteBuffer) {
			try {
				int _count = 0;	// 统计写入的字节数
				
				// 记录当前的位置， 等会这个位置需要写入数据长度 unsigned int
				int _mark_pos = byteBuffer.position();
				byteBuffer.putInt(0);
				_count += 4;
				
				// 1. 写入 user_id
				byteBuffer.putUnsignedInt(this.user_id);
				_count += 4;
				
				// 2. 写入 user_account
				byte[] user_account_ = this.user_account.getBytes();
				byteBuffer.putUnsignedInt(user_account_.length);	
				byteBuffer.putBytes(user_account_);
				_count += (4 + user_account_.length);
				
				// duang- 写入数据长度
				int _mark_pos2 = byteBuffer.position();
				byteBuffer.resetPosition(_mark_pos);
				byteBuffer.putUnsignedInt(_count);
				byteBuffer.resetPosition(_mark_pos2);
				
				return _count;	
			}catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		}
	}
}
