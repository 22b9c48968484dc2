/*
 * Message 1956 pairs a request header with a body of two strings, channel then content. The
 * constructor sets the message number and the header's cmdNum to the same value and installs the
 * body. header() and body() cast the inherited fields back to these concrete types. The body
 * begins with a 4-byte length that counts itself, followed by count-prefixed strings encoded with
 * the platform default charset.
 */
package com.milerix.aonegame.message;

public class IPayNowSignRequest extends AoneMessage {
	public IPayNowSignRequest() {
		number = 1956;
		header = new AoneMessageReqHeader();
		header.cmdNum = 1956;
		body = new IPayNowSignReqBody();
	}

	public AoneMessageReqHeader header() {
		return (AoneMessageReqHeader) header;
	}

	public IPayNowSignReqBody body() {
		return (IPayNowSignReqBody) body;
	}

	/**
	 * This is a non-static inner class, so each instance is tied to an enclosing request.
	 */
	public class IPayNowSignReqBody implements AoneMessageBody {
		public String channel;
		public String content;

		public int readBytes(ByteBuffer byte_buffer) {
			int _count = 0;
			try {
				int _body_length = (int) byte_buffer.getUnsignedInt();
				_count += 4;
				if (_count != _body_length) {
					int channel_len = (int) byte_buffer.getUnsignedInt();
					channel = "";
					if (channel_len > 0) {
						byte_buffer.checkForUnderflow(channel_len);
						byte buffer[] = new byte[channel_len];
						byte_buffer.getBytes(buffer);
						channel = new String(buffer);
						_count = channel_len + 4;
					}
					_count += 4;
					// Each field is read only while the consumed count is below the declared
					// length, so a body holding only channel leaves content untouched.
					if (_count != _body_length) {
						int content_len = (int) byte_buffer.getUnsignedInt();
						content = "";
						if (content_len > 0) {
							byte_buffer.checkForUnderflow(content_len);
							byte buffer[] = new byte[content_len];
							byte_buffer.getBytes(buffer);
							content = new String(buffer);
							_count += content_len;
						}
						_count += 4;
					}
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
				byte_buffer.putInt(0);
				_count += 4;
				byte[] channel_ = channel.getBytes();
				byte_buffer.putUnsignedInt(channel_.length);
				byte_buffer.putBytes(channel_);
				_count += channel_.length + 4;
				byte[] content_ = content.getBytes();
				byte_buffer.putUnsignedInt(content_.length);
				byte_buffer.putBytes(content_);
				_count += content_.length + 4;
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
