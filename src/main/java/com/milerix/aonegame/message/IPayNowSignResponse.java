/*
 * Message 1957 carries one string, sign_content, under a response header. The constructor sets
 * number and cmdNum alike and installs the body, which header() and body() cast back.
 */
package com.milerix.aonegame.message;

public class IPayNowSignResponse extends AoneMessage {
	public IPayNowSignResponse() {
		number = 1957;
		header = new AoneMessageRespHeader();
		header.cmdNum = 1957;
		body = new IPayNowSignRespBody();
	}

	public AoneMessageRespHeader header() {
		return (AoneMessageRespHeader) header;
	}

	public IPayNowSignRespBody body() {
		return (IPayNowSignRespBody) body;
	}

	public class IPayNowSignRespBody implements AoneMessageBody {
		public String sign_content;

		public int readBytes(ByteBuffer byte_buffer) {
			int _count = 0;
			try {
				int _body_length = (int) byte_buffer.getUnsignedInt();
				_count += 4;
				if (_count != _body_length) {
					int sign_content_len = (int) byte_buffer.getUnsignedInt();
					sign_content = "";
					if (sign_content_len > 0) {
						byte_buffer.checkForUnderflow(sign_content_len);
						byte buffer[] = new byte[sign_content_len];
						byte_buffer.getBytes(buffer);
						sign_content = new String(buffer);
						// _count is 4 here, so this equals adding. For "ab" it gives 6, then 10
						// after the prefix, matching writeBytes.
						_count = sign_content_len + 4;
					}
					_count += 4;
				}
			} catch (Exception e) {
				e.printStackTrace();
				_count = -1;
			}
			return _count;
		}

		public int writeBytes(ByteBuffer byte_buffer) {
			int _count = 0;
			try {
				int _mark_pos = byte_buffer.position();
				// Reserves the length slot with 0. Once the total is known, the position is
				// rewound to this slot, the count is written and the end position is restored.
				byte_buffer.putInt(0);
				_count += 4;
				byte[] sign_content_ = sign_content.getBytes();
				byte_buffer.putUnsignedInt(sign_content_.length);
				byte_buffer.putBytes(sign_content_);
				_count += sign_content_.length + 4;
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
