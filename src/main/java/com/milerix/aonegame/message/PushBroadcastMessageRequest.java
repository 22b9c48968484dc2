/*
 * Builds a broadcast request whose body holds title, content, a U32 timeout and three more
 * strings, in that order, and converts it to and from a ByteBuffer. The body starts with a 4-byte
 * length that counts itself; each string is a 4-byte byte count plus its bytes and the timeout
 * takes 4 bytes. readBytes stops once the declared length is consumed, leaving later fields
 * unchanged, and skips unknown trailing bytes. Both methods return the byte count or -1, after
 * printing any exception.
 */
package com.milerix.aonegame.message;

public class PushBroadcastMessageRequest extends AoneMessage
{
    public PushBroadcastMessageRequest()
    {
        number = 1908;
        // header() and body() cast to the types assigned here, so they hold only while these
        // fields are left as set.
        header = new AoneMessageReqHeader();
        header.cmdNum = 1908L;
        body = new PushBroadcastMessageReqBody();
    }

    public AoneMessageReqHeader header()
    {
        return (AoneMessageReqHeader)header;
    }

    public PushBroadcastMessageReqBody body()
    {
        return (PushBroadcastMessageReqBody)body;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing request, which the constructor
     * supplies.
     */
    public class PushBroadcastMessageReqBody implements AoneMessageBody
    {
        public String title;
        public String content;
        public long timeout;
        public String push_style;
        public String push_channel;
        public String channel;

        @Override
        public int readBytes(ByteBuffer byteBuffer) {
            int _count = 0;
            try {
                // _count includes the 4-byte length itself, so a declared length of 4 returns
                // immediately and leaves every field unchanged.
                int _body_length = (int) byteBuffer.getUnsignedInt();
                _count += 4;
                if (_count == _body_length) return _count;

                {
                    int _objLen = (int) byteBuffer.getUnsignedInt();
                    // Casting the unsigned length to int makes values above Integer.MAX_VALUE
                    // negative and rejected; the string must also fit in the bytes left after its
                    // prefix. Example: declared 20 with _count 4 allows at most 12 bytes.
                    if (_objLen < 0 || _objLen > _body_length - _count - 4) return -1;
                    title = "";
                    if(_objLen > 0)
                    {
                        byte[] _obj = new byte[_objLen];
                        byteBuffer.getBytes(_obj);
                        title = new String(_obj);
                        // _count is exactly 4 here, so this equals adding _objLen. Example: an
                        // 8-byte title gives 12, then 16 after its prefix.
                        _count  = 4 + _objLen;
                    }

                    _count += 4;
                    if (_count == _body_length) return _count;
                }

                {
                    int _objLen = (int) byteBuffer.getUnsignedInt();
                    if (_objLen < 0 || _objLen > _body_length - _count - 4) return -1;
                    content = "";
                    if(_objLen > 0)
                    {
                        byte[] _obj = new byte[_objLen];
                        byteBuffer.getBytes(_obj);
                        content = new String(_obj);
                        _count += _objLen;
                    }

                    _count += 4;
                    if (_count == _body_length) return _count;
                }

                // The timeout sits between content and push_style, so writeBytes must keep the
                // same order or both sides misread every later field.
                timeout = byteBuffer.getUnsignedInt();
                _count += 4;
                if (_count == _body_length) return _count;

                {
                    int _objLen = (int) byteBuffer.getUnsignedInt();
                    if (_objLen < 0 || _objLen > _body_length - _count - 4) return -1;
                    push_style = "";
                    if(_objLen > 0)
                    {
                        byte[] _obj = new byte[_objLen];
                        byteBuffer.getBytes(_obj);
                        push_style = new String(_obj);
                        _count += _objLen;
                    }

                    _count += 4;
                    if (_count == _body_length) return _count;
                }

                {
                    int _objLen = (int) byteBuffer.getUnsignedInt();
                    if (_objLen < 0 || _objLen > _body_length - _count - 4) return -1;
                    push_channel = "";
                    if(_objLen > 0)
                    {
                        byte[] _obj = new byte[_objLen];
                        byteBuffer.getBytes(_obj);
                        push_channel = new String(_obj);
                        _count += _objLen;
                    }

                    _count += 4;
                    if (_count == _body_length) return _count;
                }

                {
                    int _objLen = (int) byteBuffer.getUnsignedInt();
                    if (_objLen < 0 || _objLen > _body_length - _count - 4) return -1;
                    channel = "";
                    if(_objLen > 0)
                    {
                        byte[] _obj = new byte[_objLen];
                        byteBuffer.getBytes(_obj);
                        channel = new String(_obj);
                        _count += _objLen;
                    }

                    _count += 4;
                    if (_count == _body_length) return _count;
                }
                // A count beyond the declared length means the fields ran past the body, so the
                // read fails instead of moving the position backwards.
                if (_count > _body_length) return -1;
                // Skips trailing bytes this layout does not know, so the result equals the
                // declared length and the buffer ends at the body's end.
                byteBuffer.resetPosition(byteBuffer.position() + _body_length - _count);
                _count = _body_length;

            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            return _count;
        }

        @Override
        public int writeBytes(ByteBuffer byteBuffer) {
            int _count = 0;
            try {
                // Remembers the prefix slot and writes a placeholder 0 that is overwritten once
                // the total size is known.
                int _mark_pos = byteBuffer.position();
                byteBuffer.putInt(0);
                _count += 4;

                {
                    // The prefix is the byte length from getBytes in the platform default charset,
                    // matching what readBytes allocates; a null field throws and the method
                    // returns -1.
                    byte[] _obj = title.getBytes();
                    byteBuffer.putUnsignedInt( _obj.length);
                    byteBuffer.putBytes( _obj);

                    _count += 4 + _obj.length;
                }

                {
                    byte[] _obj = content.getBytes();
                    byteBuffer.putUnsignedInt( _obj.length);
                    byteBuffer.putBytes( _obj);

                    _count += 4 + _obj.length;
                }

                byteBuffer.putUnsignedInt( timeout);
                _count += 4;

                {
                    byte[] _obj = push_style.getBytes();
                    byteBuffer.putUnsignedInt( _obj.length);
                    byteBuffer.putBytes( _obj);

                    _count += 4 + _obj.length;
                }

                {
                    byte[] _obj = push_channel.getBytes();
                    byteBuffer.putUnsignedInt( _obj.length);
                    byteBuffer.putBytes( _obj);

                    _count += 4 + _obj.length;
                }

                {
                    byte[] _obj = channel.getBytes();
                    byteBuffer.putUnsignedInt( _obj.length);
                    byteBuffer.putBytes( _obj);

                    _count += 4 + _obj.length;
                }

                // Writes the total, including the prefix's own 4 bytes, into the reserved slot,
                // then returns the position to the body's end for further writes.
                int _mark_pos2 = byteBuffer.position();
                byteBuffer.resetPosition(_mark_pos);
                byteBuffer.putUnsignedInt( _count);
                byteBuffer.resetPosition(_mark_pos2);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            return _count;
        }
    }
}
