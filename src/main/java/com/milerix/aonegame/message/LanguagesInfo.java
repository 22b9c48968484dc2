/*
 * Holds a language entry of three strings (code, name, describe) in the same self-inclusive,
 * length-prefixed layout as the other message bodies. readBytes returns early whenever the
 * consumed count equals the declared length, so trailing fields missing from a shorter body keep
 * their previous values. writeBytes emits all three strings and then backpatches the total.
 */
package com.milerix.aonegame.message;

public class LanguagesInfo implements AoneMessageBody {
	public String code;
	public String name;
	public String describe;

	public int readBytes(ByteBuffer byte_buffer) {
			int _count=0;
			try{
				int _body_length = (int)byte_buffer.getUnsignedInt();
				_count+=4;
				// A body of length 4 carries no fields and is accepted as is.
				if (_count==_body_length)
					return _count;
				int code_len = (int)byte_buffer.getUnsignedInt();
				code = new String();
				if (code_len>0){
					byte_buffer.checkForUnderflow(code_len);
					byte buffer[] = new byte[code_len];
					byte_buffer.getBytes(buffer);
					code =new String(buffer);
					// This equals adding here, since _count is 4 before this string.
					_count = code_len + 4;
				}
				_count+=4;
				if (_count==_body_length)
					return _count;
				int name_len = (int)byte_buffer.getUnsignedInt();
				name = new String();
				if (name_len>0){
					byte_buffer.checkForUnderflow(name_len);
					byte buffer[] = new byte[name_len];
					byte_buffer.getBytes(buffer);
					name =new String(buffer);
					_count += name_len;
				}
				_count+=4;
				if (_count==_body_length)
					return _count;
				int describe_len = (int)byte_buffer.getUnsignedInt();
				describe = new String();
				if (describe_len>0){
					byte_buffer.checkForUnderflow(describe_len);
					byte buffer[] = new byte[describe_len];
					byte_buffer.getBytes(buffer);
					describe =new String(buffer);
					_count += describe_len;
				}
				_count+=4;
			}
			catch(Exception e){
				e.printStackTrace();
				_count=-1;
			}
			return _count;
		}

	public int writeBytes(ByteBuffer byte_buffer) {
			int _count=0;
			try{
				int _mark_pos=byte_buffer.position();
				byte_buffer.putInt(0);
				_count+=4;
				byte[] code_ = code.getBytes();
				byte_buffer.putUnsignedInt(code_.length);
				byte_buffer.putBytes(code_);
				_count+=code_.length+4;
				byte[] name_ = name.getBytes();
				byte_buffer.putUnsignedInt(name_.length);
				byte_buffer.putBytes(name_);
				_count+=name_.length+4;
				byte[] describe_ = describe.getBytes();
				byte_buffer.putUnsignedInt(describe_.length);
				byte_buffer.putBytes(describe_);
				// For code "en", name "English" and an empty describe, the total is 4 + 6 + 11 + 4
				// = 25, the value stored in the first 4 bytes.
				_count+=describe_.length+4;
				int _mark_pos2=byte_buffer.position();
				byte_buffer.resetPosition(_mark_pos);
				byte_buffer.putUnsignedInt(_count);
				byte_buffer.resetPosition(_mark_pos2);
			}
			catch(Exception e){
				e.printStackTrace();
				_count=-1;
			}
			return _count;
		}

}
