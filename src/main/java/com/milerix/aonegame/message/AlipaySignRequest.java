/*
 * Builds and parses the request with command 1852, whose body holds a content string, an auth key
 * and nested device and version records. The constructor sets both the message number and the
 * header cmdNum to 1852 and installs the concrete header and body, which header() and body() then
 * cast back. On the wire the body is a 4-byte total length followed by content, auth_key,
 * device_info and version_info in that order, which is not the field declaration order.
 */
package com.milerix.aonegame.message;

/**
 * 支付宝计费串请求
 * 
 */
public class AlipaySignRequest extends AoneMessage
{
	public AlipaySignRequest()
	{
		number = 1852;
		header = new AoneMessageReqHeader();
		header.cmdNum = 1852;
		body = new AlipaySignReqBody();
	}
	
	public AoneMessageReqHeader header()
	{
		return (AoneMessageReqHeader)header;
	}
	
	public AlipaySignReqBody body()
	{
		return (AlipaySignReqBody)body;
	}
	
	public class AlipaySignReqBody implements AoneMessageBody
	{
		public String content;		// 商品描述
		public DeviceInfo device_info = new DeviceInfo();			// device info
		public AppVersionInfo version_info = new AppVersionInfo();		// version info
		public String auth_key;		// 用户登录授权码，为空则是游客
		
		@Override
		public int readBytes(ByteBuffer byteBuffer)
		{
			int result = -1;
			int _count = 0;
			try {
				// The declared length counts its own 4 bytes, so a value of 4 means an empty body
				// and every field keeps its previous value.
				int _body_length = (int)byteBuffer.getUnsignedInt();
				_count += 4;
				if(_count == _body_length)
					return _count;
				
				int content_len = (int)byteBuffer.getUnsignedInt();
				content = "";
				if(content_len > 0) {
					byteBuffer.checkForUnderflow(content_len);
					byte[] buffer = new byte[content_len];
					byteBuffer.getBytes(buffer);
					// Decoding uses the platform default charset, and the length prefix counts
					// bytes, not characters.
					content = new String(buffer);
					_count += (4+content_len);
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
				
				device_info = new DeviceInfo();
				int device_info_ret = device_info.readBytes(byteBuffer);
				// result stays -1 until the end, so a nested read returning -1 or any caught
				// exception makes the whole read return -1.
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
				
				// A null string field throws here, and the catch returns the still-unset result of
				// -1.
				byte[] content_ = content.getBytes();
				byteBuffer.putUnsignedInt(content_.length);
				byteBuffer.putBytes(content_);
				_count += (4 + content_.length);
				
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
				
				// Example: content "abc" and an empty auth_key give 4 + 7 + 4 = 15 plus the device
				// and version byte counts. That total is patched into the placeholder at
				// _mark_pos, and the position then moves back to the end of the body.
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
