/*
 * Serializes a group record as a body whose first 4 bytes hold its total size, counting those 4
 * bytes. After that come a 32-bit unsigned id and then a string stored as a 4-byte byte count
 * followed by its bytes. writeBytes and readBytes share this layout. Each returns the number of
 * bytes handled, or -1 after printing any exception.
 */
package com.milerix.aonegame.message;

public class GroupInfo implements AoneMessageBody {
	public long aone_group_id;
	public String cp_group_id;

	public int readBytes(ByteBuffer byte_buffer) {
		int _count = 0;
		try {
			int _body_length = (int) byte_buffer.getUnsignedInt();
			_count += 4;
			// Reading stops once the consumed count reaches the declared length, so a body of
			// length 4 leaves both fields at their prior values.
			if (_count != _body_length) {
				aone_group_id = byte_buffer.getUnsignedInt();
				_count += 4;
				if (_count != _body_length) {
					int cp_group_id_len = (int) byte_buffer.getUnsignedInt();
					cp_group_id = "";
					if (cp_group_id_len > 0) {
						byte_buffer.checkForUnderflow(cp_group_id_len);
						byte buffer[] = new byte[cp_group_id_len];
						byte_buffer.getBytes(buffer);
						cp_group_id = new String(buffer);
						// This assigns rather than adds, but _count is 8 here, so for "abc" it
						// becomes 11 and then 15, matching what writeBytes wrote.
						_count = cp_group_id_len + 8;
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
			byte_buffer.putUnsignedInt(aone_group_id);
			_count += 4;
			byte[] cp_group_id_ = cp_group_id.getBytes();
			byte_buffer.putUnsignedInt(cp_group_id_.length);
			byte_buffer.putBytes(cp_group_id_);
			_count += cp_group_id_.length + 4;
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
