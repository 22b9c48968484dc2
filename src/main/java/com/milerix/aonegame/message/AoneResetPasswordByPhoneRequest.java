/*
 * Encodes and decodes the request body for message 1722: a phone number, a phone token, a new
 * password, an auth key, then nested DeviceInfo and AppVersionInfo blocks. The constructor stamps
 * 1722 on both the message and its request header and attaches an AoneResetPasswordByPhoneReqBody,
 * which the typed accessors cast back. The layout is a 4-byte body length that counts itself, four
 * length-prefixed strings, then the two nested blocks. The reader and writer must keep the same
 * field order, and both signal failure with -1.
 */
package com.milerix.aonegame.message;

public class AoneResetPasswordByPhoneRequest extends AoneMessage {

	public AoneResetPasswordByPhoneRequest() {

		// Keep number and header.cmdNum equal when changing the command value.
		number = 1722;
		header = new AoneMessageReqHeader();
		header.cmdNum = 1722;
		body = new AoneResetPasswordByPhoneReqBody();
	}

	public AoneMessageReqHeader header()
	{
		return (AoneMessageReqHeader)header;
	}

	public AoneResetPasswordByPhoneReqBody body()
	{
		return (AoneResetPasswordByPhoneReqBody)body;
	}

	public class AoneResetPasswordByPhoneReqBody implements AoneMessageBody {
		public String phone;
		public String phone_token;
		public String password;
		public String auth_key;
		public DeviceInfo device_info = new DeviceInfo();
		public AppVersionInfo version_info = new AppVersionInfo();
		/**
		 * Returns the bytes consumed including the 4-byte length, or -1 on a nested failure or any
		 * caught exception. After each field the count is checked against the declared length. An
		 * exact match ends the read early, which lets shorter bodies omit trailing fields; skipped
		 * fields retain whatever they held before. For example, a declared length of 8 stops right
		 * after an empty phone string (4 + 4).
		 */
		public int readBytes(ByteBuffer byteBuffer)
		{
			int result = -1;
			int _count = 0;
			try {
				int _body_length = (int)byteBuffer.getUnsignedInt();
				_count += 4;
				if (_count == _body_length) {
					return _count;
				}
				//读取phone_;
				int phone_len = (int)byteBuffer.getUnsignedInt();
				phone = "";
				// With a zero length the string becomes "" and only its 4-byte prefix is counted;
				// other lengths are decoded with the platform default charset.
				if (phone_len > 0) {
					byteBuffer.checkForUnderflow(phone_len);
					byte[] buffer = new byte[phone_len];
					byteBuffer.getBytes(buffer);
					phone = new String(buffer);
					_count += phone_len;
				}
				_count += 4;
				if (_count == _body_length) {
					return _count;
				}

				//读取phone_token;
				int phone_token_len = (int)byteBuffer.getUnsignedInt();
				phone_token = "";
				if (phone_token_len > 0) {
					byteBuffer.checkForUnderflow(phone_token_len);
					byte[] buffer = new byte[phone_token_len];
					byteBuffer.getBytes(buffer);
					phone_token = new String(buffer);
					_count += phone_token_len;
				}
				_count += 4;
				if (_count == _body_length) {
					return _count;
				}

				//读取password;
				int password_len = (int)byteBuffer.getUnsignedInt();
				password = "";
				if (password_len > 0) {
					byteBuffer.checkForUnderflow(password_len);
					byte[] buffer = new byte[password_len];
					byteBuffer.getBytes(buffer);
					password = new String(buffer);
					_count += password_len;
				}
				_count += 4;
				if (_count == _body_length) {
					return _count;
				}

				//读取auth_key;
				int auth_key_len = (int)byteBuffer.getUnsignedInt();
				auth_key = "";
				if (auth_key_len > 0) {
					byteBuffer.checkForUnderflow(auth_key_len);
					byte[] buffer = new byte[auth_key_len];
					byteBuffer.getBytes(buffer);
					auth_key = new String(buffer);
					_count += auth_key_len;
				}
				_count += 4;
				if (_count == _body_length) {
					return _count;
				}

				// The device block is read into a new object. A -1 from it abandons the read, and
				// the remaining result is still -1.
				device_info = new DeviceInfo();
				int device_info_ret = device_info.readBytes(byteBuffer);
				if (device_info_ret == -1) {
					return result;
				}

				_count += device_info_ret;
				if (_count == _body_length) {
					result = _count;
					return _count;
				}

				version_info = new AppVersionInfo();
				int version_info_ret = version_info.readBytes(byteBuffer);
				if (version_info_ret == -1) {
					return result;
				}
				result = _count + version_info_ret;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		/**
		 * Reserves 4 bytes with a 0, writes each field in reading order, then jumps back to store
		 * the total and returns the position to the end. Example: an 11-byte phone, a 6-byte
		 * token, an 8-byte password and a 0-byte auth key total 4+15+10+12+4 = 45 plus the nested
		 * blocks. A null string throws inside the try, so the method returns -1 with a partial
		 * body already in the buffer.
		 */
		public int writeBytes(ByteBuffer byteBuffer)
		{
			int result = -1;
			int _count = 0;
			try {
				int _mark_pos = byteBuffer.position();
				byteBuffer.putInt(0);
				_count += 4;
				//写入phone_;
				byte[] phone_ = phone.getBytes();
				byteBuffer.putUnsignedInt(phone_.length);
				byteBuffer.putBytes(phone_);
				_count += phone_.length;
				_count += 4;

				//写入phone_token;
				byte[] phone_token_ = phone_token.getBytes();
				byteBuffer.putUnsignedInt(phone_token_.length);
				byteBuffer.putBytes(phone_token_);
				_count += phone_token_.length;
				_count += 4;

				//写入password;
				byte[] password_ = password.getBytes();
				byteBuffer.putUnsignedInt(password_.length);
				byteBuffer.putBytes(password_);
				_count += password_.length;
				_count += 4;

				//写入auth_key;
				byte[] auth_key_ = auth_key.getBytes();
				byteBuffer.putUnsignedInt(auth_key_.length);
				byteBuffer.putBytes(auth_key_);
				_count += auth_key_.length;
				_count += 4;

				// A -1 from either nested writer returns early and leaves the placeholder 0 in
				// place.
				int device_info_ret = device_info.writeBytes(byteBuffer);
				if (device_info_ret == -1) {
					return result;
				}
				_count += device_info_ret;

				int version_info_ret = version_info.writeBytes(byteBuffer);
				if(version_info_ret == -1) {
					return result;
				}
				_count += version_info_ret;

				int _mark_pos2 = byteBuffer.position();
				byteBuffer.resetPosition(_mark_pos);
				byteBuffer.putUnsignedInt(_count);
				byteBuffer.resetPosition(_mark_pos2);
				result = _count;
				return result;

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	};
}
