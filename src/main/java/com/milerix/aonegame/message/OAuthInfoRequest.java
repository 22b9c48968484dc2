/*
 * Builds the request message with command number 1734 and converts its body to and from a
 * ByteBuffer. The body is a 4-byte unsigned length that counts itself, then three length-prefixed
 * strings, then the nested DeviceInfo and AppVersionInfo records, in that order. readBytes and
 * writeBytes walk the fields in the same order, so a field that is added or moved must change in
 * both. Each returns the bytes it consumed or produced, or -1 when a step throws or a nested
 * record reports -1.
 */
package com.milerix.aonegame.message;

public class OAuthInfoRequest extends AoneMessage
{
	/**
	 * The message number and the header command number are both set to 1734. The body is an inner
	 * class, so it is created here against this message instance.
	 */
	public OAuthInfoRequest() {
		super.number = 1734;
		super.header = new AoneMessageReqHeader();
		super.header.cmdNum = 1734;
		super.body = new OAuthInfoReqBody();
	}
	
	public AoneMessageReqHeader header() {
		return (AoneMessageReqHeader)super.header;
	}

	public OAuthInfoReqBody body() {
		return (OAuthInfoReqBody)super.body;
	}
	
	public class OAuthInfoReqBody implements AoneMessageBody
	{
		public String oauth_type;
		public String oauth_token;
		public String auth_key;
		public DeviceInfo device_info;
		public AppVersionInfo version_info;

		/**
		 * The nested records start non-null so writeBytes can run on a fresh body. The strings
		 * start null and must be set before writing, or getBytes throws and writeBytes returns -1.
		 */
		public OAuthInfoReqBody() {
			this.device_info = new DeviceInfo();
			this.version_info = new AppVersionInfo();
		}
		
		@Override
		public int readBytes(ByteBuffer byteBuffer) {
			int _body_length;
			int _count = 0;
			try {

				int _length = 4;
				// _body_length includes these 4 bytes, so a value of 4 means an empty body. The
				// method then returns 4 and leaves every field as it was.
				_body_length = (int)byteBuffer.getUnsignedInt();
				_count += _length;
				if(_count == _body_length) {
					return _count;
				}
				// Each string is a 4-byte length followed by that many bytes, decoded with the
				// platform default charset. A length of 0 yields "" and counts only the 4 prefix
				// bytes.
				int oauth_type_len;
				oauth_type_len = (int)byteBuffer.getUnsignedInt();
				oauth_type = "";
				if(oauth_type_len > 0)
				{
					// The remaining data is checked before the array is allocated and filled.
					byteBuffer.checkForUnderflow(oauth_type_len);
					byte[] buffer = new byte[oauth_type_len];
					byteBuffer.getBytes(buffer);
					oauth_type = new String(buffer);
					_count += oauth_type_len;
				}
				_count += _length;
				// A sender may stop after any field. Once the running count reaches _body_length,
				// the later fields keep their previous values.
				if(_count == _body_length) {
					return _count;
				}
				int oauth_token_len;
				oauth_token_len = (int)byteBuffer.getUnsignedInt();
				oauth_token = "";
				if(oauth_token_len > 0)
				{
					byteBuffer.checkForUnderflow(oauth_token_len);
					byte[] buffer = new byte[oauth_token_len];
					byteBuffer.getBytes(buffer);
					oauth_token = new String(buffer);
					_count += oauth_token_len;
				}
				_count += _length;
				if(_count == _body_length) {
					return _count;
				}
				int auth_key_len;
				auth_key_len = (int)byteBuffer.getUnsignedInt();
				auth_key = "";
				if(auth_key_len > 0)
				{
					byteBuffer.checkForUnderflow(auth_key_len);
					byte[] buffer = new byte[auth_key_len];
					byteBuffer.getBytes(buffer);
					auth_key = new String(buffer);
					_count += auth_key_len;
				}
				_count += _length;
				if(_count == _body_length) {
					return _count;
				}
				// A fresh DeviceInfo replaces the one from the constructor only when the body
				// reaches this field. Its readBytes result is added as bytes consumed, and a -1 is
				// passed straight up.
				device_info = new DeviceInfo();
				int device_info_ret;
				device_info_ret = device_info.readBytes(byteBuffer);
				if (device_info_ret == -1) {
					return -1;
				}
				_count += device_info_ret;
				if(_count == _body_length) {
					return _count;
				}
				version_info = new AppVersionInfo();
				int version_info_ret;
				version_info_ret = version_info.readBytes(byteBuffer);
				if (version_info_ret == -1) {
					return -1;
				}
				_count += version_info_ret;
				if(_count == _body_length) {
					return _count;
				}
				// A count above the declared length means the fields used more bytes than were
				// declared, so the read fails. Otherwise the extra bytes are skipped. For example,
				// a length of 60 and a count of 52 move the position 8 bytes ahead and return 60.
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

				// The start position is saved so the length slot written next can be back-filled.
				int _mark_pos = byteBuffer.position();
				int _length = 4;
				// placeholder for the body length, filled in once the body is written
				byteBuffer.putInt(0);
				_count += _length;
				byte[] oauth_type_buffer = this.oauth_type.getBytes();
				byteBuffer.putUnsignedInt(oauth_type_buffer.length);
				byteBuffer.putBytes(oauth_type_buffer);
				// Each string costs 4 prefix bytes plus its encoded length. For example, "ab",
				// "xyz" and "" with nested writers returning 10 and 6 give 4+6+7+4+10+6 = 37.
				_count += _length + oauth_type_buffer.length;
				byte[] oauth_token_buffer = this.oauth_token.getBytes();
				byteBuffer.putUnsignedInt(oauth_token_buffer.length);
				byteBuffer.putBytes(oauth_token_buffer);
				_count += _length + oauth_token_buffer.length;
				byte[] auth_key_buffer = this.auth_key.getBytes();
				byteBuffer.putUnsignedInt(auth_key_buffer.length);
				byteBuffer.putBytes(auth_key_buffer);
				_count += _length + auth_key_buffer.length;
				int device_info_ret;
				device_info_ret = this.device_info.writeBytes(byteBuffer);
				if (device_info_ret == -1) {
					return -1;
				}
				_count += device_info_ret;
				int version_info_ret;
				version_info_ret = this.version_info.writeBytes(byteBuffer);
				if (version_info_ret == -1) {
					return -1;
				}
				_count += version_info_ret;
				int _mark_pos_end = byteBuffer.position();
				int _body_count = _count;
				// The final count is written over the placeholder, then the end position is
				// restored so the next writer appends after this body.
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
