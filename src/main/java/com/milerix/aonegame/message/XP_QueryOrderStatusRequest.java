/*
 * Request message for command 2008 whose body carries a user id followed by nested device and
 * app-version records. Writing reserves a 4-byte length slot, appends the user id and both
 * records, then back-fills the slot with the total. Reading takes the fields in that order until
 * the counted bytes reach the declared length. A -1 from either nested record, or any exception,
 * makes the whole body report -1.
 */
package com.milerix.aonegame.message;

public class XP_QueryOrderStatusRequest extends AoneMessage {
	public XP_QueryOrderStatusRequest() {
		this.number = 2008;
		this.header = new AoneMessageReqHeader();
		this.header.cmdNum = 2008;
		this.body = new XP_QueryOrderStatusReqBody();
	}

	// getters
	public AoneMessageReqHeader header() {
		return (AoneMessageReqHeader)this.header;
	}

	public XP_QueryOrderStatusReqBody body() {
		return (XP_QueryOrderStatusReqBody)this.body;
	}


	/*
	 * get order status request body
	 * */
	public class XP_QueryOrderStatusReqBody implements AoneMessageBody {
		public long user_id;
		
		// 设备信息
		public DeviceInfo device_info = new DeviceInfo();
		
		// APP版本信息
		public AppVersionInfo version_info = new AppVersionInfo();
		
		// 读取字节
		public int readBytes(ByteBuffer byteBuffer) {
			int _count = 0;	// 统计读取的字节数
			try {
				int _body_length = (int)byteBuffer.getUnsignedInt();	// body的字节数
				_count += 4;
				if(_count == _body_length) return _count;
				
				// 1. 读取 user_id
				this.user_id = byteBuffer.getUnsignedInt();	
				_count += 4;
				// A declared length of 8 ends the body after the user id, leaving device_info and
				// version_info as they were.
				if(_count == _body_length) return _count;
				
				// 2. 读取 device_info
				this.device_info = new DeviceInfo();
				int device_info_ret = this.device_info.readBytes(byteBuffer);
				if(device_info_ret == -1)
					return -1;
				
				_count += device_info_ret;
				if(_count == _body_length) return _count;
				
				// 3. 读取 version_info
				this.version_info = new AppVersionInfo();
				int version_info_ret = this.version_info.readBytes(byteBuffer);
				if(version_info_ret == -1)	
					return -1;
				_count += version_info_ret;
				
			}catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
			return _count;
		}

		// 写入字节
		public int writeBytes(ByteBuffer byteBuffer) {
			int _count = 0;	// 统计写入的字节数
			try {
				// 记录当前的位置， 等会这个位置需要写入数据长度 unsigned int
				int _mark_pos = byteBuffer.position();
				byteBuffer.putInt(0);
				_count += 4;
				
				// 1. 写入 user_id
				byteBuffer.putUnsignedInt(this.user_id);
				_count += 4;
				
				// 2. 写入 device_info
				int device_info_ret = this.device_info.writeBytes(byteBuffer);
				if(device_info_ret == -1) return -1;
				_count += device_info_ret;
				
				// 3. 写入 version_info
				int version_info_ret = this.version_info.writeBytes(byteBuffer);
				if(version_info_ret == -1)
					return -1;
				_count += version_info_ret;
				
				// duang- 写入数据长度
				int _mark_pos2 = byteBuffer.position();
				byteBuffer.resetPosition(_mark_pos);
				byteBuffer.putUnsignedInt(_count);
				byteBuffer.resetPosition(_mark_pos2);
			}catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
			return _count;
		}
	}
}
