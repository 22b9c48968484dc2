/*
 * Builds and parses the mail-binding request, command 1726, whose body carries a user id, the mail
 * address and token, the auth key and nested device and version records. The wire order is
 * user_id, mail, mail_token, auth_key, device_info, version_info, which differs from the field
 * declaration order, so any layout change must follow the read and write methods rather than the
 * declarations. A 4-byte total length that counts itself opens the body and is back-filled after
 * writing.
 */
package com.milerix.aonegame.message;

/**
 * 邮箱绑定请求
 * 
 */
public class AoneBindMailRequest extends AoneMessage
{
	public AoneBindMailRequest()
	{
		number = 1726;
		header = new AoneMessageReqHeader();
		header.cmdNum = 1726;
		body = new AoneBindMailReqBody();
	}
	
	public AoneMessageReqHeader header()
	{
		return (AoneMessageReqHeader)header;
	}
	
	public AoneBindMailReqBody body()
	{
		return (AoneBindMailReqBody)body;
	}
	
	public class AoneBindMailReqBody implements AoneMessageBody
	{
		public long user_id;				// 用户id
		public String mail;					// 要绑定的邮箱
		public String mail_token;			// 绑定邮箱的token，显示在绑定邮箱的激活码
		/**
		 * Initialised here so writeBytes works on a new instance; readBytes replaces it with a
		 * fresh object only when the body is long enough to reach it.
		 */
		public DeviceInfo device_info = new DeviceInfo();			// device info
		public AppVersionInfo version_info = new AppVersionInfo();		// version info
		public String auth_key;				// 用户登录授权码，为空则是游客
		
		@Override
		public int readBytes(ByteBuffer byteBuffer)
		{
			// result stays -1 until the very end, so an exception or a nested read of -1 gives -1,
			// while each early length match returns the count directly.
			int result = -1;
			int _count = 0;
			try {
				int _body_length = (int)byteBuffer.getUnsignedInt();
				_count += 4;
				if(_count == _body_length)
					return _count;
				
				user_id = byteBuffer.getUnsignedInt();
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
				
				int mail_token_len = (int)byteBuffer.getUnsignedInt();
				mail_token = "";
				if(mail_token_len > 0) {
					byteBuffer.checkForUnderflow(mail_token_len);
					byte[] buffer = new byte[mail_token_len];
					byteBuffer.getBytes(buffer);
					mail_token = new String(buffer);
					_count += (4+mail_token_len);
				}else
					_count += 4;
				if(_count == _body_length)
					return _count;
				
				int auth_key_len = (int)byteBuffer.getUnsignedInt();
				auth_key = "";
				if(auth_key_len > 0) {
					byteBuffer.checkForUnderflow(auth_key_len);
					byte[] buffer = new byte[auth_key_len];
					byteBuffer.getBytes(buffer);
					auth_key = new String(buffer);
					_count += (4+auth_key_len);
				}else
					_count += 4;
				if(_count == _body_length)
					return _count;
				
				// A fresh DeviceInfo is read into, so no values from an earlier read carry over.
				device_info = new DeviceInfo();
				int device_info_ret = device_info.readBytes(byteBuffer);
				if(device_info_ret == -1)
					return result;
				_count += device_info_ret;
				if(_count == _body_length)
					return _count;
				
				version_info = new AppVersionInfo();
				int version_info_ret = version_info.readBytes(byteBuffer);
				if(version_info_ret == -1)
					return result;
				_count += version_info_ret;
				
				result = _count;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public int writeBytes(ByteBuffer byteBuffer)
		{
			int _count = 0;
			int result = -1;
			try {
				int _mark_pos = byteBuffer.position();
				byteBuffer.putInt(0);	// 消息长度
				_count += 4;	// 消息长度
				
				byteBuffer.putUnsignedInt(user_id);
				_count += 4;
				
				// mail, mail_token and auth_key must be non-null, at least "", or getBytes throws
				// and -1 is returned.
				byte[] mail_ = mail.getBytes();
				byteBuffer.putUnsignedInt(mail_.length);
				byteBuffer.putBytes(mail_);
				_count += (4 + mail_.length);
				
				byte[] mail_token_ = mail_token.getBytes();
				byteBuffer.putUnsignedInt(mail_token_.length);
				byteBuffer.putBytes(mail_token_);
				_count += (4 + mail_token_.length);
				
				byte[] auth_key_ = auth_key.getBytes();
				byteBuffer.putUnsignedInt(auth_key_.length);
				byteBuffer.putBytes(auth_key_);
				_count += (4 + auth_key_.length);
				
				result = device_info.writeBytes(byteBuffer);
				if(result == -1)
					return result;
				_count += result;
				
				result = version_info.writeBytes(byteBuffer);
				if(result == -1)
					return result;
				_count += result;
				
				// Example: mail "a@b" with an empty mail_token and auth_key gives 4 + 4 + 7 + 4 +
				// 4 = 23, plus the device and version counts.
				int _mark_pos2 = byteBuffer.position();
				byteBuffer.resetPosition(_mark_pos);
				byteBuffer.putUnsignedInt(_count);
				byteBuffer.resetPosition(_mark_pos2);
				
				result = _count;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
	}
}
