/*
 * Login response message with command number 1705. Its body is a 4-byte user id and two
 * length-prefixed strings, after a 4-byte length that counts itself. writeBytes back-fills that
 * length once the fields are written. readBytes reads the fields in the same order, stops early
 * when the declared length is reached, and returns the bytes consumed or -1 if a step throws.
 */
package com.milerix.aonegame.message;

public class OAuthLoginResponse extends AoneMessage
{
	public OAuthLoginResponse() {
		super.number = 1705;
		super.header = new AoneMessageRespHeader();
		super.header.cmdNum = 1705;
		super.body = new OAuthLoginRespBody();
	}
	
	public AoneMessageRespHeader header() {
		return (AoneMessageRespHeader)super.header;
	}

	public OAuthLoginRespBody body() {
		return (OAuthLoginRespBody)super.body;
	}
	
	public class OAuthLoginRespBody implements AoneMessageBody
	{
		public long user_id;
		public String user_account;
		public String token;

		@Override
		public int readBytes(ByteBuffer byteBuffer) {
			int _body_length;
			int _count = 0;
			try {

				int _length = 4;
				// A declared length of 4 returns at once with user_id, user_account and token
				// untouched.
				_body_length = (int)byteBuffer.getUnsignedInt();
				_count += _length;
				if(_count == _body_length) {
					return _count;
				}
				// user_id takes 4 unsigned bytes into a long, so a body of length 8 carries only
				// the id.
				user_id = byteBuffer.getUnsignedInt();
				_count += 4;
				if(_count == _body_length) {
					return _count;
				}
				int user_account_len;
				user_account_len = (int)byteBuffer.getUnsignedInt();
				// Strings decode with the platform default charset. A zero length leaves "" and
				// counts just the prefix.
				user_account = "";
				if(user_account_len > 0)
				{
					byteBuffer.checkForUnderflow(user_account_len);
					byte[] buffer = new byte[user_account_len];
					byteBuffer.getBytes(buffer);
					user_account = new String(buffer);
					_count += user_account_len;
				}
				_count += _length;
				if(_count == _body_length) {
					return _count;
				}
				int token_len;
				token_len = (int)byteBuffer.getUnsignedInt();
				token = "";
				if(token_len > 0)
				{
					byteBuffer.checkForUnderflow(token_len);
					byte[] buffer = new byte[token_len];
					byteBuffer.getBytes(buffer);
					token = new String(buffer);
					_count += token_len;
				}
				// The token is the last field read. For example, account "bob" and token "xy" give
				// 4+4+7+6 = 21.
				_count += _length;

			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
			return _count;
		}

		@Override
		public int writeBytes(ByteBuffer byteBuffer) {
			int _count = 0;
			try {

				int _mark_pos = byteBuffer.position();
				int _length = 4;
				// placeholder for the body length, filled in once the body is written
				byteBuffer.putInt(0);
				_count += _length;
				byteBuffer.putUnsignedInt(this.user_id);
				_count += 4;
				// A null user_account or token makes getBytes throw, and the catch turns that into
				// -1.
				byte[] user_account_buffer = this.user_account.getBytes();
				byteBuffer.putUnsignedInt(user_account_buffer.length);
				byteBuffer.putBytes(user_account_buffer);
				_count += _length + user_account_buffer.length;
				byte[] token_buffer = this.token.getBytes();
				byteBuffer.putUnsignedInt(token_buffer.length);
				byteBuffer.putBytes(token_buffer);
				_count += _length + token_buffer.length;
				int _mark_pos_end = byteBuffer.position();
				int _body_count = _count;
				// The method returns to the saved position to write the total, then jumps back to
				// the end so later writes follow this body.
				byteBuffer.resetPosition(_mark_pos);
				byteBuffer.putUnsignedInt(_body_count);
				byteBuffer.resetPosition(_mark_pos_end);

			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
			return _count;
		}
	}
}
