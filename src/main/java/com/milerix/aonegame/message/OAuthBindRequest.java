/*
 * Message 1706 binds an OAuth login: a request header plus a body of three strings, a nested
 * device record, a nested version record and a trailing account string. The constructor sets
 * number and cmdNum to the same value, and header() and body() cast the inherited fields. The body
 * starts with a 4-byte length that counts itself. readBytes returns early once that length is
 * reached and skips any bytes left after the last known field. writeBytes backpatches the length
 * after writing every field. Both return the byte count, or -1 on failure.
 */
package com.milerix.aonegame.message;

public class OAuthBindRequest extends AoneMessage {
	public OAuthBindRequest() {
		number = 1706;
		header = new AoneMessageReqHeader();
		header.cmdNum = 1706;
		body = new OAuthBindReqBody();
	}

	public AoneMessageReqHeader header() {
		return (AoneMessageReqHeader) header;
	}

	public OAuthBindReqBody body() {
		return (OAuthBindReqBody) body;
	}

	public class OAuthBindReqBody implements AoneMessageBody {
		public String oauth_type;
		public String oauth_token;
		public String auth_key;
		/**
		 * Initialized so writeBytes can run on a fresh body. readBytes replaces both nested
		 * objects before reading them.
		 */
		public DeviceInfo device_info = new DeviceInfo();
		public AppVersionInfo version_info = new AppVersionInfo();
		public String oauth_account;

		public int readBytes(ByteBuffer byte_buffer) {
			// Stays -1 because the catch does not assign it, so any exception also yields -1.
			int _result = -1;
			int _count = 0;
			try {
				int _body_length = (int) byte_buffer.getUnsignedInt();
				_count += 4;
				if (_count == _body_length)
					return _count;
				int oauth_type_len = (int) byte_buffer.getUnsignedInt();
				oauth_type = "";
				if (oauth_type_len > 0) {
					byte_buffer.checkForUnderflow(oauth_type_len);
					byte buffer[] = new byte[oauth_type_len];
					byte_buffer.getBytes(buffer);
					oauth_type = new String(buffer);
					// _count is 4 here, so this is the same as adding the length.
					_count = oauth_type_len + 4;
				}
				_count += 4;
				if (_count == _body_length)
					return _count;
				int oauth_token_len = (int) byte_buffer.getUnsignedInt();
				oauth_token = "";
				if (oauth_token_len > 0) {
					byte_buffer.checkForUnderflow(oauth_token_len);
					byte buffer[] = new byte[oauth_token_len];
					byte_buffer.getBytes(buffer);
					oauth_token = new String(buffer);
					_count += oauth_token_len;
				}
				_count += 4;
				if (_count == _body_length)
					return _count;
				int auth_key_len = (int) byte_buffer.getUnsignedInt();
				auth_key = "";
				if (auth_key_len > 0) {
					byte_buffer.checkForUnderflow(auth_key_len);
					byte buffer[] = new byte[auth_key_len];
					byte_buffer.getBytes(buffer);
					auth_key = new String(buffer);
					_count += auth_key_len;
				}
				_count += 4;
				if (_count == _body_length)
					return _count;
				device_info = new DeviceInfo();
				// The nested reader's returned byte count is added to the running total, and a -1
				// aborts the whole body.
				int device_info_ret = device_info.readBytes(byte_buffer);
				if (device_info_ret == -1)
					return _result;
				_count += device_info_ret;
				if (_count == _body_length)
					return _count;
				version_info = new AppVersionInfo();
				int version_info_ret = version_info.readBytes(byte_buffer);
				if (version_info_ret == -1)
					return _result;
				_count += version_info_ret;
				if (_count == _body_length)
					return _count;
				int oauth_account_len = (int) byte_buffer.getUnsignedInt();
				oauth_account = "";
				if (oauth_account_len > 0) {
					byte_buffer.checkForUnderflow(oauth_account_len);
					byte buffer[] = new byte[oauth_account_len];
					byte_buffer.getBytes(buffer);
					oauth_account = new String(buffer);
					_count += oauth_account_len;
				}
				_count += 4;
				if (_count == _body_length)
					return _count;
				// A body longer than the fields known here is accepted: the position moves past
				// the extra bytes and the declared length is returned. A total beyond the declared
				// length yields -1.
				if (_count <= _body_length) {
					byte_buffer.resetPosition(byte_buffer.position()
							+ _body_length - _count);
					_count = _body_length;
					return _count;
				}
				return _result;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return _result;
		}

		public int writeBytes(ByteBuffer byte_buffer) {
			int _result = -1;
			int _count = 0;
			try {
				int _mark_pos = byte_buffer.position();
				byte_buffer.putInt(0);
				_count += 4;
				byte[] oauth_type_ = oauth_type.getBytes();
				byte_buffer.putUnsignedInt(oauth_type_.length);
				byte_buffer.putBytes(oauth_type_);
				_count += oauth_type_.length + 4;
				byte[] oauth_token_ = oauth_token.getBytes();
				byte_buffer.putUnsignedInt(oauth_token_.length);
				byte_buffer.putBytes(oauth_token_);
				_count += oauth_token_.length + 4;
				byte[] auth_key_ = auth_key.getBytes();
				byte_buffer.putUnsignedInt(auth_key_.length);
				byte_buffer.putBytes(auth_key_);
				_count += auth_key_.length + 4;
				// Nested records are written in place in the same order readBytes expects. A -1
				// from either stops writing, leaving the partial bytes in the buffer.
				int device_info_ret = device_info.writeBytes(byte_buffer);
				if (device_info_ret == -1)
					return _result;
				_count += device_info_ret;
				int version_info_ret = version_info.writeBytes(byte_buffer);
				if (version_info_ret == -1)
					return _result;
				_count += version_info_ret;
				byte[] oauth_account_ = oauth_account.getBytes();
				byte_buffer.putUnsignedInt(oauth_account_.length);
				byte_buffer.putBytes(oauth_account_);
				_count += oauth_account_.length + 4;
				int _mark_pos2 = byte_buffer.position();
				byte_buffer.resetPosition(_mark_pos);
				byte_buffer.putUnsignedInt(_count);
				byte_buffer.resetPosition(_mark_pos2);
				return _count;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return _result;
		}

	}
}
