/*
 * Serializes a channel name and a list of type strings as a standalone body with no message
 * header. The layout is a 4-byte length counting itself, the channel as a 4-byte byte count plus
 * bytes, then a 4-byte element count followed by each element in the same prefixed form. readBytes
 * and writeBytes return the body's byte count or -1.
 */
package com.milerix.aonegame.message;

import java.util.ArrayList;
import java.util.List;

public class Payways implements AoneMessageBody
{
    public String pay_channel;
    /**
     * Created empty so writeBytes can write a count of 0; readBytes clears it before adding, so
     * entries from an earlier read do not remain.
     */
    public List<String> pay_type = new ArrayList<String>();

    @Override
    public int readBytes(ByteBuffer byteBuffer) {

        try {
            int _count = 0;
            int _body_length = (int) byteBuffer.getUnsignedInt();
            _count += 4;
            if (_count == _body_length) return _count;

            {
                int _objLen = (int) byteBuffer.getUnsignedInt();
                // Lengths above Integer.MAX_VALUE turn negative after the cast and are rejected,
                // as are strings longer than the bytes left after their prefix.
                if (_objLen < 0 || _objLen > _body_length - _count - 4) return -1;
                pay_channel = "";
                if(_objLen > 0)
                {
                    byte[] _obj = new byte[_objLen];
                    byteBuffer.getBytes(_obj);
                    pay_channel = new String(_obj);
                    // _count is exactly 4 here, so this equals adding _objLen. Example: a 5-byte
                    // channel gives 9, then 13 after its prefix.
                    _count = 4 + _objLen;
                }

                _count += 4;
                if (_count == _body_length) return _count;
            }

            {
                int _pay_type_count = (int) byteBuffer.getUnsignedInt();
                // Every element needs at least its own 4-byte prefix, so the count may not exceed
                // the remaining bytes divided by 4. Example: 12 bytes left after the count field
                // allow at most 3 entries.
                if (_pay_type_count < 0 || _pay_type_count > (_body_length - _count - 4) / 4) return -1;
                _count += 4;
                pay_type.clear();
                for(int _ii = 0;_ii < _pay_type_count;_ii ++)
                {
                    {
                        int _objLen = (int) byteBuffer.getUnsignedInt();
                        if (_objLen < 0 || _objLen > _body_length - _count - 4) return -1;
                        // A zero-length entry is still added as an empty string, so the list size
                        // always matches the count that was read.
                        if(_objLen > 0)
                        {
                            byte[] _obj = new byte[_objLen];
                            byteBuffer.getBytes(_obj);
                            pay_type.add(new String(_obj));

                            _count += _objLen;
                        }
                        else
                            pay_type.add(new String());

                        _count += 4;
                    }
                }
                // Unlike the single fields, the length check runs only after the whole list, so
                // the list is never cut short mid-way.
                if (_count == _body_length) return _count;
            }
            if (_count > _body_length) return -1;
            // Skips unknown trailing bytes so the position ends at the body's end and the result
            // equals the declared length.
            byteBuffer.resetPosition(byteBuffer.position() + _body_length - _count);
            _count = _body_length;
            return _count;

        } catch (Exception e) {
            // Exceptions fall through to the -1 below; entries added before the failure stay in
            // pay_type.
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int writeBytes(ByteBuffer byteBuffer) {
        try {
            int _count = 0;
            int _mark_pos = byteBuffer.position();
            byteBuffer.putInt(0);
            _count += 4;

            {
                byte[] _obj = pay_channel.getBytes();
                byteBuffer.putUnsignedInt( _obj.length);
                byteBuffer.putBytes( _obj);

                _count += 4 + _obj.length;
            }

            {
                // The element count comes first so readBytes knows how many prefixed strings
                // follow; a null pay_channel or element throws and yields -1.
                byteBuffer.putUnsignedInt( pay_type.size());
                _count += 4;
                for (int _ii=0; _ii<pay_type.size(); ++_ii)
                {
                    {
                        byte[] _obj = pay_type.get(_ii).getBytes();
                        byteBuffer.putUnsignedInt( _obj.length);
                        byteBuffer.putBytes( _obj);

                        _count += 4 + _obj.length;
                    }
                }
            }

            // Writes the total, including the prefix itself, into the reserved slot and returns
            // the position to the body's end.
            int _mark_pos2 = byteBuffer.position();
            byteBuffer.resetPosition(_mark_pos);
            byteBuffer.putUnsignedInt( _count);
            byteBuffer.resetPosition(_mark_pos2);
            return _count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
