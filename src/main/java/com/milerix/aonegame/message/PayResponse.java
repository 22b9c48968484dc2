/*
 * Pairs a response header with a body of one string and one U32, and converts that body to and
 * from a ByteBuffer. The layout is a 4-byte length counting itself, then the string as a 4-byte
 * byte count plus its bytes, then the 4-byte value; both methods return the byte count or -1.
 */
package com.milerix.aonegame.message;

public class PayResponse extends AoneMessage
{
    public PayResponse()
    {
        number = 1851;
        // header() and body() cast to the types assigned here, so they hold only while these
        // fields are left as set.
        header = new AoneMessageRespHeader();
        header.cmdNum = 1851L;
        body = new PayRespBody();
    }

    public AoneMessageRespHeader header()
    {
        return (AoneMessageRespHeader)header;
    }

    public PayRespBody body()
    {
        return (PayRespBody)body;
    }

    public class PayRespBody implements AoneMessageBody
    {
        public String pay_no;
        public long discount;

        @Override
        public int readBytes(ByteBuffer byteBuffer) {
            int _count = 0;
            try {
                // A declared length of 4 means an empty body, leaving pay_no and discount
                // unchanged.
                int _body_length = (int) byteBuffer.getUnsignedInt();
                _count += 4;
                if (_count == _body_length) return _count;

                {
                    int _objLen = (int) byteBuffer.getUnsignedInt();
                    // The cast makes lengths above Integer.MAX_VALUE negative and rejected; the
                    // string must also fit in the bytes left after its 4-byte prefix.
                    if (_objLen < 0 || _objLen > _body_length - _count - 4) return -1;
                    pay_no = "";
                    if(_objLen > 0)
                    {
                        byte[] _obj = new byte[_objLen];
                        byteBuffer.getBytes(_obj);
                        pay_no = new String(_obj);
                        // _count is exactly 4 here, so this equals adding _objLen. Example: a
                        // 6-byte pay_no gives 10, then 14 after its prefix.
                        _count = 4 + _objLen;
                    }

                    _count += 4;
                    if (_count == _body_length) return _count;
                }

                discount = byteBuffer.getUnsignedInt();
                _count += 4;
                if (_count == _body_length) return _count;

                if(_count > _body_length) return -1;
                else
                {
                    // Skips unknown trailing bytes so the position ends at the body's end and the
                    // result equals the declared length.
                    byteBuffer.resetPosition(byteBuffer.position() + _body_length - _count);
                    _count = _body_length;
                }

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
                int _mark_pos = byteBuffer.position();
                byteBuffer.putInt(0);
                _count += 4;

                {
                    byte[] _obj = pay_no.getBytes();
                    byteBuffer.putUnsignedInt( _obj.length);
                    byteBuffer.putBytes( _obj);

                    _count += 4 + _obj.length;
                }

                byteBuffer.putUnsignedInt( discount);
                _count += 4;

                // Writes the total, including the prefix itself, into the reserved slot and
                // returns the position to the body's end.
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
