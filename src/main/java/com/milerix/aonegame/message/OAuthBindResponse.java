/*
 * Message 1707 answers the bind request with a response header and a body holding a user id, an
 * account name, a token and an extra string. The constructor sets number and cmdNum to the same
 * value, and header() and body() cast the inherited fields. The body uses the self-inclusive
 * 4-byte length prefix. readBytes stops early at that length and skips unknown trailing bytes, and
 * writeBytes backpatches the length.
 */
package com.milerix.aonegame.message;

public class OAuthBindResponse extends AoneMessage {
	public OAuthBindResponse() {
		number = 1707;
		header = new AoneMessageRespHeader();
		header.cmdNum = 1707;
		body = new OAuthBindRespBody();
	}

	public AoneMessageRespHeader header() {
		return (AoneMessageRespHeader) header;
	}

	public OAuthBindRespBody body() {
		return (OAuthBindRespBody) body;
	}

	public class OAuthBindRespBody implements AoneMessageBody {
		/**
		 * Read and written as a 4-byte unsigned value; the long field has room for its full range.
		 */
		public long user_id;
		public String user_account;
		public String token;
		public String ext;

		public int readBytes(ByteBuffer byte_buffer) {
			int _result = -1;
			int _count = 0;
			try {
				int _body_length = (int) byte_buffer.getUnsignedInt();
				_count += 4;
				if (_count == _body_length)
					return _count;
				user_id = byte_buffer.getUnsignedInt();
				_count += 4;
				if (_count == _body_length)
					return _count;
				int user_account_len = (int) byte_buffer.getUnsignedInt();
				user_account = "";
				if (user_account_len > 0) {
					byte_buffer.checkForUnderflow(user_account_len);
					byte buffer[] = new byte[user_account_len];
					byte_buffer.getBytes(buffer);
					user_account = new String(buffer);
					// _count is 8 after the length and id, so this equals adding. With account
					// "u1", token "t" and an empty ext, the reader reaches 4+4+6+5+4 = 23, the
					// same length writeBytes stores.
					_count = user_account_len + 8;
				}
				_count += 4;
				if (_count == _body_length)
					return _count;
				int token_len = (int) byte_buffer.getUnsignedInt();
				token = "";
				if (token_len > 0) {
					byte_buffer.checkForUnderflow(token_len);
					byte buffer[] = new byte[token_len];
					byte_buffer.getBytes(buffer);
					token = new String(buffer);
					_count += token_len;
				}
				_count += 4;
				if (_count == _body_length)
					return _count;
				int ext_len = (int) byte_buffer.getUnsignedInt();
				ext = "";
				if (ext_len > 0) {
					byte_buffer.checkForUnderflow(ext_len);
					byte buffer[] = new byte[ext_len];
					byte_buffer.getBytes(buffer);
					ext = new String(buffer);
					_count += ext_len;
				}
				_count += 4;
				if (_count == _body_length)
					return _count;
				// Bytes beyond the four known fields are skipped by moving the position, and the
				// declared length is returned. A count past the declared length returns -1.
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
			int _count = 0;
			try {
				int _mark_pos = byte_buffer.position();
				byte_buffer.putInt(0);
				_count += 4;
				byte_buffer.putUnsignedInt(user_id);
				_count += 4;
				byte[] user_account_ = user_account.getBytes();
				byte_buffer.putUnsignedInt(user_account_.length);
				byte_buffer.putBytes(user_account_);
				_count += user_account_.length + 4;
				byte[] token_ = token.getBytes();
				byte_buffer.putUnsignedInt(token_.length);
				byte_buffer.putBytes(token_);
				_count += token_.length + 4;
				byte[] ext_ = ext.getBytes();
				byte_buffer.putUnsignedInt(ext_.length);
				byte_buffer.putBytes(ext_);
				_count += ext_.length + 4;
				int _mark_pos2 = byte_buffer.position();
				byte_buffer.resetPosition(_mark_pos);
				byte_buffer.putUnsignedInt(_count);
				byte_buffer.resetPosition(_mark_pos2);
			} catch (Exception e) {
				e.printStackTrace();
				_count = -1;
			}
			return _count;
		}
	}
}
