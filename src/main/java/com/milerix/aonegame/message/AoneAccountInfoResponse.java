/*
 * Builds and parses the account-info response, command 1733, whose body carries a user id, seven
 * strings, a 32-bit flag word and a creation-time string. Each string travels as a 4-byte byte
 * count followed by its bytes in the platform default charset, and the body opens with a 4-byte
 * total length that includes itself. readBytes reads the fields in wire order and returns as soon
 * as the bytes consumed equal that total, so a shorter body fills only a leading run of fields.
 * writeBytes always writes every field and patches the total at the end.
 */
package com.milerix.aonegame.message;

/**
 * 返回一个用户的信息
 * 
 */
public class AoneAccountInfoResponse extends AoneMessage
{
	public AoneAccountInfoResponse()
	{
		number = 1733;
		header = new AoneMessageRespHeader();
		header.cmdNum = 1733;
		body = new AoneAccountInfoRespBody();
	}
	
	public AoneMessageRespHeader header()
	{
		return (AoneMessageRespHeader)header;
	}
	
	public AoneAccountInfoRespBody body()
	{
		return (AoneAccountInfoRespBody)body;
	}
	
	public class AoneAccountInfoRespBody implements AoneMessageBody
	{
		public long user_id;			// 用户id
		public String account;			// 账号
		public String device_id;		// 设备编号
		public String phone;			// 绑定的手机号码
		public String mail;				// 绑定的邮箱
		public String weixin;			// 绑定的微信
		public String real_name;		// 真实姓名
		public String identity_number;	// 身份证号码
		/**
		 * Read and written as 4 unsigned bytes; the long type keeps values up to 2^32-1
		 * non-negative.
		 */
		public long flag;				// 标志位，用位表示，从最低位表示，每个位代表是否有这个字段，1代表有，0代表没有，从0位到20位，分别表示：
										// 0、phone，1、mail，2、weixin，3、real_name，4、identity_number
		public String create_time;		// 创建时间
		
		@Override
		public int readBytes(ByteBuffer byteBuffer)
		{
			int _count = 0;
			try {
				// Every later field is guarded by a comparison against this total. For example, a
				// declared length of 8 yields only user_id, and the strings keep their previous
				// values, null on a fresh instance.
				int _body_length = (int)byteBuffer.getUnsignedInt();
				_count += 4;
				if(_count == _body_length)
					return _count;
				
				user_id = byteBuffer.getUnsignedInt();
				_count += 4;
				if(_count == _body_length)
					return _count;
				
				// The length is cast to int, so a prefix above Integer.MAX_VALUE turns negative
				// and takes the else branch. account is then left as "", and only the 4 prefix
				// bytes are counted.
				int account_len = (int)byteBuffer.getUnsignedInt();
				account = "";
				if(account_len > 0) {
					// The length is checked against the buffer before an array of that size is
					// allocated.
					byteBuffer.checkForUnderflow(account_len);
					byte[] buffer = new byte[account_len];
					byteBuffer.getBytes(buffer);
					// Decoding uses the platform default charset, matching getBytes() in
					// writeBytes, so both ends need the same charset for non-ASCII text.
					account = new String(buffer);
					_count += (4+account_len);
				}else
					_count += 4;
				if(_count == _body_length)
					return _count;
				
				int device_id_len = (int)byteBuffer.getUnsignedInt();
				device_id = "";
				if(device_id_len > 0) {
					byteBuffer.checkForUnderflow(device_id_len);
					byte[] buffer = new byte[device_id_len];
					byteBuffer.getBytes(buffer);
					device_id = new String(buffer);
					_count += (4+device_id_len);
				}else
					_count += 4;
				if(_count == _body_length)
					return _count;
				
				int phone_len = (int)byteBuffer.getUnsignedInt();
				phone = "";
				if(phone_len > 0) {
					byteBuffer.checkForUnderflow(phone_len);
					byte[] buffer = new byte[phone_len];
					byteBuffer.getBytes(buffer);
					phone = new String(buffer);
					_count += (4+phone_len);
				}else
					_count += 4;
				if(_count == _body_length)
					return _count;
				
				int mail_len = (int)byteBuffer.getUnsignedInt();
				mail = "";
				if(mail_len > 0) {
					byteBuffer.checkForUnderflow(mail_len);
					byte[] buffer = new byte[mail_len];
					byteBuffer.getBytes(buffer);
					mail = new String(buffer);
					_count += (4+mail_len);
				}else
					_count += 4;
				if(_count == _body_length)
					return _count;
				
				int weixin_len = (int)byteBuffer.getUnsignedInt();
				weixin = "";
				if(weixin_len > 0) {
					byteBuffer.checkForUnderflow(weixin_len);
					byte[] buffer = new byte[weixin_len];
					byteBuffer.getBytes(buffer);
					weixin = new String(buffer);
					_count += (4+weixin_len);
				}else
					_count += 4;
				if(_count == _body_length)
					return _count;
				
				int real_name_len = (int)byteBuffer.getUnsignedInt();
				real_name = "";
				if(real_name_len > 0) {
					byteBuffer.checkForUnderflow(real_name_len);
					byte[] buffer = new byte[real_name_len];
					byteBuffer.getBytes(buffer);
					real_name = new String(buffer);
					_count += (4+real_name_len);
				}else
					_count += 4;
				if(_count == _body_length)
					return _count;
				
				int identity_number_len = (int)byteBuffer.getUnsignedInt();
				identity_number = "";
				if(identity_number_len > 0) {
					byteBuffer.checkForUnderflow(identity_number_len);
					byte[] buffer = new byte[identity_number_len];
					byteBuffer.getBytes(buffer);
					identity_number = new String(buffer);
					_count += (4+identity_number_len);
				}else
					_count += 4;
				if(_count == _body_length)
					return _count;
				
				flag = byteBuffer.getUnsignedInt();
				_count += 4;
				if(_count == _body_length)
					return _count;
				
				int create_time_len = (int)byteBuffer.getUnsignedInt();
				create_time = "";
				if(create_time_len > 0) {
					byteBuffer.checkForUnderflow(create_time_len);
					byte[] buffer = new byte[create_time_len];
					byteBuffer.getBytes(buffer);
					create_time = new String(buffer);
					_count += (4+create_time_len);
				}else
					_count += 4;
				if(_count == _body_length)
					return _count;
			} catch (Exception e) {
				// Any exception raised while reading is printed and the result becomes -1, but
				// fields already read keep their new values.
				e.printStackTrace();
				_count = -1;
			}
			return _count;
		}

		@Override
		public int writeBytes(ByteBuffer byteBuffer)
		{
			int _count = 0;
			try {
				int _mark_pos = byteBuffer.position();
				byteBuffer.putInt(0);	// 消息长度
				_count += 4;	// 消息长度
				
				byteBuffer.putUnsignedInt(user_id);
				_count += 4;
				
				// A null string field throws here or further down, so every string must be set, at
				// least to "", before writing.
				byte[] account_ = account.getBytes();
				byteBuffer.putUnsignedInt(account_.length);
				byteBuffer.putBytes(account_);
				_count += (4 + account_.length);
				
				byte[] device_id_ = device_id.getBytes();
				byteBuffer.putUnsignedInt(device_id_.length);
				byteBuffer.putBytes(device_id_);
				_count += (4 + device_id_.length);
				
				byte[] phone_ = phone.getBytes();
				byteBuffer.putUnsignedInt(phone_.length);
				byteBuffer.putBytes(phone_);
				_count += (4 + phone_.length);
				
				byte[] mail_ = mail.getBytes();
				byteBuffer.putUnsignedInt(mail_.length);
				byteBuffer.putBytes(mail_);
				_count += (4 + mail_.length);
				
				byte[] weixin_ = weixin.getBytes();
				byteBuffer.putUnsignedInt(weixin_.length);
				byteBuffer.putBytes(weixin_);
				_count += (4 + weixin_.length);
				
				byte[] real_name_ = real_name.getBytes();
				byteBuffer.putUnsignedInt(real_name_.length);
				byteBuffer.putBytes(real_name_);
				_count += (4 + real_name_.length);
				
				byte[] identity_number_ = identity_number.getBytes();
				byteBuffer.putUnsignedInt(identity_number_.length);
				byteBuffer.putBytes(identity_number_);
				_count += (4 + identity_number_.length);
				
				byteBuffer.putUnsignedInt(flag);
				_count += 4;
				
				byte[] create_time_ = create_time.getBytes();
				byteBuffer.putUnsignedInt(create_time_.length);
				byteBuffer.putBytes(create_time_);
				_count += (4 + create_time_.length);
				
				// Example: with all strings empty the total is 4 + 4 + 8 × 4 + 4 = 44, and an
				// account of "abc" raises it to 47. That total overwrites the placeholder at
				// _mark_pos, and the position then returns to the end of the body.
				int _mark_pos2 = byteBuffer.position();
				byteBuffer.resetPosition(_mark_pos);
				byteBuffer.putUnsignedInt(_count);
				byteBuffer.resetPosition(_mark_pos2);
			} catch (Exception e) {
				e.printStackTrace();
				_count = -1;
			}
			return _count;
		}
		
	}
}
