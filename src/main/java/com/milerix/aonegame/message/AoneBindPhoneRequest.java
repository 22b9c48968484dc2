/*
 * Defines the bind-phone request message. The constructor sets both the message number and the
 * header command to 1718 and attaches a body whose readBytes and writeBytes move it to and from a
 * ByteBuffer. On the wire the body is a 4-byte total length, then user_id, three length-prefixed
 * strings, then nested device and version blocks that serialize themselves. writeBytes reserves
 * the length slot first and patches it at the end. readBytes uses that length to stop early, so
 * when a body is shorter, the fields after its end keep their previous values.
 */
package com.milerix.aonegame.message;

public class AoneBindPhoneRequest extends AoneMessage {
    public AoneMessageReqHeader header()
    {
        return (AoneMessageReqHeader)header;
    }

    public AoneBindPhoneReqBody body()
    {
        return (AoneBindPhoneReqBody)body;
    }

    public AoneBindPhoneRequest()
    {
        // The message number and the header's cmdNum get the same value; the matching response
        // class uses 1719.
        number = 1718;
        header = new AoneMessageReqHeader();
        header.cmdNum = 1718;
        body = new AoneBindPhoneReqBody();
    }
	/**
	 * This is an inner, non-static class, so it needs an enclosing request; the constructor
	 * creates it with this request as that instance.
	 */
	public class AoneBindPhoneReqBody implements AoneMessageBody {
		public long user_id;
		public String phone;
		public String phone_token;
		public String auth_key;
		public DeviceInfo device_info = new DeviceInfo();
		public AppVersionInfo version_info = new AppVersionInfo();

		@Override
		public int readBytes(ByteBuffer byteBuffer) {
			int result = -1;
			try
			{
				// The declared length counts its own 4 bytes, so _count starts at 4. A declared
				// value of 4 means an empty body and returns before any field is read.
				int _body_length = (int)byteBuffer.getUnsignedInt();
				int _count = 0;
				_count += 4;

				if((_count == _body_length))
				{
					return _count;
				}
				// user_id is held in a long but occupies four bytes of the count.
				user_id = byteBuffer.getUnsignedInt();
				_count += 4;

				if((_count == _body_length))
				{
					return _count;
				}
				int phone_len = (int)byteBuffer.getUnsignedInt();
				phone = "";
				// A zero length leaves phone as "" and consumes only the 4-byte prefix. Example: a
				// 5-byte phone moves _count from 8 to 8 + 5 + 4 = 17.
				if(phone_len > 0)
				{
					byteBuffer.checkForUnderflow(phone_len);
					byte[] buffer = new byte[phone_len];
					byteBuffer.getBytes(buffer);
					phone = new String(buffer);
					_count += phone_len;
				}
				_count += 4;

				if((_count == _body_length))
				{
					return _count;
				}
				int phone_token_len = (int)byteBuffer.getUnsignedInt();
				phone_token = "";
				if(phone_token_len > 0)
				{
					byteBuffer.checkForUnderflow(phone_token_len);
					byte[] buffer = new byte[phone_token_len];
					byteBuffer.getBytes(buffer);
					phone_token = new String(buffer);
					_count += phone_token_len;
				}
				_count += 4;

				if((_count == _body_length))
				{
					return _count;
				}
				int auth_key_len = (int)byteBuffer.getUnsignedInt();
				auth_key = "";
				if(auth_key_len > 0)
				{
					byteBuffer.checkForUnderflow(auth_key_len);
					byte[] buffer = new byte[auth_key_len];
					byteBuffer.getBytes(buffer);
					auth_key = new String(buffer);
					_count += auth_key_len;
				}
				_count += 4;

				if((_count == _body_length))
				{
					return _count;
				}
				device_info = new DeviceInfo();
				// Each nested block reports the bytes it consumed, or -1, which aborts the whole
				// read. Adding its size keeps the following length comparison aligned.
				int device_info_ret = device_info.readBytes(byteBuffer);
				if(device_info_ret == -1)
				{
					return -1;
				}
				_count += device_info_ret;

				if((_count == _body_length))
				{
					return _count;
				}
				version_info = new AppVersionInfo();
				int version_info_ret = version_info.readBytes(byteBuffer);
				if(version_info_ret == -1)
				{
					return -1;
				}
				_count += version_info_ret;

				// After the last field the running count is returned as it stands, without a
				// further comparison to _body_length.
				result = _count;
			}catch (Exception e){
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public int writeBytes(ByteBuffer byteBuffer) {
			int result = -1;
			try
			{
				int _mark_pos = byteBuffer.position();
				// This 4-byte zero is a placeholder for the body length, overwritten once every
				// field has been written.
				byteBuffer.putInt(0);
				int _count = 0;
				_count += 4;

				byteBuffer.putUnsignedInt(user_id);
				_count += 4;

				// getBytes uses the platform default charset, the same one new String uses in
				// readBytes. A null string here throws, and the catch turns that into -1.
				byte[] phone_ 		        = phone.getBytes();
				byteBuffer.putUnsignedInt(phone_.length);
				byteBuffer.putBytes(phone_);
				_count += phone_.length + 4;

				byte[] phone_token_ 		        = phone_token.getBytes();
				byteBuffer.putUnsignedInt(phone_token_.length);
				byteBuffer.putBytes(phone_token_);
				_count += phone_token_.length + 4;

				byte[] auth_key_ 		        = auth_key.getBytes();
				byteBuffer.putUnsignedInt(auth_key_.length);
				byteBuffer.putBytes(auth_key_);
				_count += auth_key_.length + 4;

				int device_info_ret = device_info.writeBytes(byteBuffer);
				if(device_info_ret == -1)
				{
					return -1;
				}
				_count += device_info_ret;

				int version_info_ret = version_info.writeBytes(byteBuffer);
				if(version_info_ret == -1)
				{
					return -1;
				}
				_count += version_info_ret;

				// go back and fill in the body length placeholder
				int _mark_pos2 = byteBuffer.position();
				byteBuffer.resetPosition(_mark_pos);
				byteBuffer.putUnsignedInt(_count);
				byteBuffer.resetPosition(_mark_pos2);

				result = _count;
			}catch (Exception e){
				e.printStackTrace();
			}
			return result;
		}
	}

}
