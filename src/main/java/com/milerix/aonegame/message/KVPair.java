/*
 * Encodes one key/value string pair as a body whose first 4 bytes give its total size, counting
 * themselves. Each string follows as a 4-byte byte count and its bytes. readBytes stops once the
 * declared size is consumed. Both methods return the byte count, or -1 on an exception.
 */
package com.milerix.aonegame.message;

public class KVPair implements AoneMessageBody {
	public String key;
	public String value;

	public int readBytes(ByteBuffer byte_buffer) {
		int _count = 0;
		try {
			int _body_length = (int) byte_buffer.getUnsignedInt();
			_count += 4;
			if (_count != _body_length) {
				int key_len = (int) byte_buffer.getUnsignedInt();
				key = "";
				// A zero length leaves the field as an empty string and counts only its 4-byte
				// prefix.
				if (key_len > 0) {
					byte_buffer.checkForUnderflow(key_len);
					byte buffer[] = new byte[key_len];
					byte_buffer.getBytes(buffer);
					key = new String(buffer);
					_count = key_len + 4;
				}
				_count += 4;
				if (_count != _body_length) {
					int value_len = (int) byte_buffer.getUnsignedInt();
					value = "";
					if (value_len > 0) {
						byte_buffer.checkForUnderflow(value_len);
						byte buffer[] = new byte[value_len];
						byte_buffer.getBytes(buffer);
						value = new String(buffer);
						_count += value_len;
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
			// A null key or value throws here. The catch returns -1, with the placeholder and any
			// earlier bytes already in the buffer.
			byte[] key_ = key.getBytes();
			byte_buffer.putUnsignedInt(key_.length);
			byte_buffer.putBytes(key_);
			_count += key_.length + 4;
			byte[] value_ = value.getBytes();
			byte_buffer.putUnsignedInt(value_.length);
			byte_buffer.putBytes(value_);
			_count += value_.length + 4;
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
