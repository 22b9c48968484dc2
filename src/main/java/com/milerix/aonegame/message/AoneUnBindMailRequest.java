/*
 * Encodes and decodes the request body for message 1728: a user id, a mail address, a mail token,
 * an auth key, and nested DeviceInfo and AppVersionInfo blocks. The constructor stamps 1728 on the
 * message and its request header and attaches an AoneUnBindMailReqBody, which body() casts back.
 * The wire form is a 4-byte length that counts itself, a 4-byte user id, three length-prefixed
 * strings, then the two nested blocks. readBytes and writeBytes must agree on this order, and each
 * returns -1 on failure.
 */
package com.milerix.aonegame.message;

public class AoneUnBindMailRequest extends AoneMessage {

	public AoneUnBindMailRequest() {

		number = 1728;
		header = new AoneMessageReqHeader();
		header.cmdNum = 1728;
		body = new AoneUnBindMailReqBody();
	}

	public AoneMessageReqHeader header()
	{
		return (AoneMessageReqHeader)header;
	}

	public AoneUnBindMailReqBody body()
	{
		return (AoneUnBindMailReqBody)body;
	}

	public class AoneUnBindMailReqBody implements AoneMessageBody {
		public long user_id;
		public String mail;
		public String mail_token;
        public String auth_key;
        public DeviceInfo device_info = new DeviceInfo();
        public AppVersionInfo version_info = new AppVersionInfo();
		/**
		 * Returns the bytes consumed, prefix included, or -1 on a nested failure or a caught
		 * exception. Reading stops as soon as the count exactly equals the declared length. A
		 * declared length of 8 therefore yields only user_id, and all other fields keep their
		 * previous values.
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
				// user_id travels as 4 unsigned bytes, so a value read here lies in 0 to
				// 4294967295 even though the field is a long.
				user_id = byteBuffer.getUnsignedInt();
				_count += 4;
				if (_count == _body_length) {
					return _count;
				}

				//读取mail_;
				int mail_len = (int)byteBuffer.getUnsignedInt();
				mail = "";
				// A zero length gives "" and adds only the 4 prefix bytes. Non-empty bytes are
				// decoded with the platform default charset.
				if (mail_len > 0) {
					byteBuffer.checkForUnderflow(mail_len);
					byte[] buffer = new byte[mail_len];
					byteBuffer.getBytes(buffer);
					mail = new String(buffer);
					_count += mail_len;
				}
				_count += 4;
				if (_count == _body_length) {
					return _count;
				}
				//读取mail_token;
				int mail_token_len = (int)byteBuffer.getUnsignedInt();
				mail_token = "";
				if (mail_token_len > 0) {
					byteBuffer.checkForUnderflow(mail_token_len);
					byte[] buffer = new byte[mail_token_len];
					byteBuffer.getBytes(buffer);
					mail_token = new String(buffer);
					_count += mail_token_len;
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
		 * Puts a 0 placeholder, writes user_id and the fields in reading order, then seeks back to
		 * fill in the total. Example: a 5-byte mail, a 4-byte token and an empty auth key total
		 * 4+4+9+8+4 = 29 before the nested blocks. A null string is caught as an exception and the
		 * method returns -1 with part of the body written.
		 */
		public int writeBytes(ByteBuffer byteBuffer)
		{
			int result = -1;
			int _count = 0;
			try {
				int _mark_pos = byteBuffer.position();
				byteBuffer.putInt(0);
				_count += 4;
				byteBuffer.putUnsignedInt(user_id);
				_count += 4;
				//写入mail_;
				byte[] mail_ = mail.getBytes();
				byteBuffer.putUnsignedInt(mail_.length);
				byteBuffer.putBytes(mail_);
				_count += mail_.length;
				_count += 4;

				//写入mail_token;
				byte[] mail_token_ = mail_token.getBytes();
				byteBuffer.putUnsignedInt(mail_token_.length);
				byteBuffer.putBytes(mail_token_);
				_count += mail_token_.length;
				_count += 4;

				//写入auth_key;
				byte[] auth_key_ = auth_key.getBytes();
				byteBuffer.putUnsignedInt(auth_key_.length);
				byteBuffer.putBytes(auth_key_);
				_count += auth_key_.length;
				_count += 4;

				// On -1 from a nested writer, the method returns before the length is patched.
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
	}
}
