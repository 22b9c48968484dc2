/*
 * Response message with command number 1735. Its body carries two boolean flags, read and written
 * in the same order after a 4-byte length that counts itself.
 */
package com.milerix.aonegame.message;

public class OAuthInfoResponse extends AoneMessage
{
	public OAuthInfoResponse() {
		super.number = 1735;
		super.header = new AoneMessageRespHeader();
		super.header.cmdNum = 1735;
		super.body = new OAuthInfoRespBody();
	}
	
	public AoneMessageRespHeader header() {
		return (AoneMessageRespHeader)super.header;
	}

	public OAuthInfoRespBody body() {
		return (OAuthInfoRespBody)super.body;
	}
	
	public class OAuthInfoRespBody implements AoneMessageBody
	{
		public boolean is_register_device;
		public boolean is_register_oauth;

		@Override
		public int readBytes(ByteBuffer byteBuffer) {
			int _body_length;
			int _count = 0;
			try {

				int _length = 4;
				// A length of 4 means no flags were sent and 5 means only the first was sent. Any
				// flag not reached keeps its previous value.
				_body_length = (int)byteBuffer.getUnsignedInt();
				_count += _length;
				if(_count == _body_length) {
					return _count;
				}
				// Each boolean counts as one byte, so a full body is 4 + 1 + 1 = 6.
				is_register_device = byteBuffer.getBoolean();
				_count += 1;
				if(_count == _body_length) {
					return _count;
				}
				is_register_oauth = byteBuffer.getBoolean();
				_count += 1;
				if(_count == _body_length) {
					return _count;
				}
				// A length below 4 reads both flags and then fails here with -1. A length above 6
				// leaves trailing bytes, which are skipped; for example, 9 skips 3 and returns 9.
				if(_count > _body_length)
				{
					return -1;
				}
				else
				{
					// skip fields this version does not know
					byteBuffer.resetPosition(byteBuffer.position() + _body_length - _count);
				}
				_count = _body_length;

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
				byteBuffer.putBoolean(this.is_register_device);
				_count ++;
				byteBuffer.putBoolean(this.is_register_oauth);
				_count ++;
				int _mark_pos_end = byteBuffer.position();
				int _body_count = _count;
				// The length slot is back-filled with 6, then the end position is restored.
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
