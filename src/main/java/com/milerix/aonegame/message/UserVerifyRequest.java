/*
 * Request message for command 1800 whose body holds a user id, two length-prefixed strings and
 * nested device and app-version records. writeBytes reserves a 4-byte length slot, writes each
 * field in a fixed order, then goes back to fill the slot with the total. readBytes takes the
 * fields in the same order and stops as soon as the bytes it has counted reach the declared
 * length. Both return the byte count, including the length slot, or -1 when anything throws or a
 * nested record reports -1.
 */
package com.milerix.aonegame.message;

/*
 * 用户验证 请求协议
 * */
public class UserVerifyRequest extends AoneMessage {
	public UserVerifyRequest() {
		this.number = 1800;
		this.header = new AoneMessageReqHeader();
		this.header.cmdNum = 1800;
		this.body = new UserVerifyReqBody();
	}
	
	// getters
	public AoneMessageReqHeader header() {
		return (AoneMessageReqHeader)this.header;
	}
	
	public UserVerifyReqBody body() {
		return (UserVerifyReqBody)this.body;
	}
	
	
	// UserVerifyReqBody
	public class UserVerifyReqBody implements AoneMessageBody {
		public long user_id;	// 用户ID
		public String token;		// 用户验证的token
		public String auth_key;		// Api参数签名验证用的key
		public DeviceInfo device_info = new DeviceInfo();	// 设备信息
		public AppVersionInfo version_info = new AppVersionInfo();	// APP版本信息
		// 读取字节
		public int readBytes(ByteBuffer byteBuffer) {
			try {
				int _count = 0;	// 统计读取的字节数
				// The declared length includes these 4 bytes themselves, so a length of 4 means an
				// empty body, and every field below keeps its previous value.
				int _body_length = (int)byteBuffer.getUnsignedInt();	// body的字节数
				_count += 4;
				if(_count == _body_length) return _count;
				
				// 1. 读取 user_id
				this.user_id = byteBuffer.getUnsignedInt();	
				_count += 4;
				if(_count == _body_length) return _count;
				
				// 2. 读取 token
				int token_len = (int)byteBuffer.getUnsignedInt();
				this.token = "";
				if(token_len > 0) {
					byteBuffer.checkForUnderflow(token_len);
					byte[] buffer = new byte[token_len];
					byteBuffer.getBytes(buffer);
					this.token = new String(buffer);
					_count += token_len;
				}
				// The 4 bytes of the length prefix are counted whether or not the string is empty;
				// with token "abc" the running count goes from 8 to 15.
				_count += 4;
				if(_count == _body_length) return _count;
				
				// 3. 读取 auth_key
				int auth_key_len = (int)byteBuffer.getUnsignedInt();
				this.auth_key = "";
				if(auth_key_len > 0) {
					byteBuffer.checkForUnderflow(auth_key_len);
					byte[] buffer = new byte[auth_key_len];
					byteBuffer.getBytes(buffer);
					this.auth_key = new String(buffer);
					_count += auth_key_len;
				}
				_count += 4;
				if(_count == _body_length) return _count;
				
				// 4. 读取 device_info
				this.device_info = new DeviceInfo();
				int device_info_ret = this.device_info.readBytes(byteBuffer);
				if(device_info_ret == -1)
					return -1;
				
				_count += device_info_ret;
				if(_count == _body_length) return _count;
				
				// 5. 读取 version_info
				this.version_info = new AppVersionInfo();
				int version_info_ret = this.version_info.readBytes(byteBuffer);
				if(version_info_ret == -1)
					return -1;
				
				_count += version_info_ret;
				return _count;
				
			}catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		}
		
		// 写入字节
		public int writeBytes(ByteBuffer byteBuffer) {
			try {
				int _count = 0;	// 统计写入的字节数
				
				// 记录当前的位置， 等会这个位置需要写入数据长度 unsigned int
				int _mark_pos = byteBuffer.position();
				// Placeholder for the body length, overwritten once the total is known, so it must
				// be written before any field.
				byteBuffer.putInt(0);
				_count += 4;
				
				// 1. 写入 user_id
				byteBuffer.putUnsignedInt(this.user_id);
				_count += 4;
				
				// 2. 写入 token
				byte[] token_ = this.token.getBytes();
				byteBuffer.putUnsignedInt(token_.length);	
				byteBuffer.putBytes(token_);
				_count += (4 + token_.length);
				
				// 3. 写入 auth_key
				byte[] auth_key_ = this.auth_key.getBytes();
				byteBuffer.putUnsignedInt(auth_key_.length);
				byteBuffer.putBytes(auth_key_);
				_count += (4 + auth_key_.length);
				
				// 4. 写入 device_info
				int device_info_ret = this.device_info.writeBytes(byteBuffer);
				if(device_info_ret == -1)	
					return -1;
				_count += device_info_ret;
				
				// 5. 写入 version_info
				int version_info_ret = this.version_info.writeBytes(byteBuffer);
				if(version_info_ret == -1)	
					return -1;
				_count += version_info_ret;
				
				// duang- 写入数据长度
				int _mark_pos2 = byteBuffer.position();
				byteBuffer.resetPosition(_mark_pos);
				byteBuffer.putUnsignedInt(_count);
				byteBuffer.resetPosition(_mark_pos2);
				
				return _count;	
			}catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		}
	}
}
