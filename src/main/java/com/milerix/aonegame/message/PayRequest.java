/*
 * Defines a pay request whose body carries user and role ids, several strings, nested device and
 * app-version structures and a quantity, and converts that body to and from a ByteBuffer. The
 * constructor fixes the message and header number and attaches a fresh body; callers either fill
 * it through body() before writeBytes or let readBytes populate it. Both directions share one
 * layout: a 4-byte total length that counts itself, then the fields in a fixed order, each U32 as
 * 4 bytes and each string as a 4-byte byte count followed by its bytes. readBytes stops as soon as
 * the consumed count reaches the declared length and skips any extra trailing bytes. Both methods
 * return the body's byte count on success and -1 on any failure.
 */
package com.milerix.aonegame.message;

public class PayRequest extends AoneMessage
{
    public PayRequest()
    {
        number = 1850;
        // header() casts to the request header type chosen here and body() to PayReqBody, so
        // replacing either field with another type makes those accessors throw ClassCastException.
        header = new AoneMessageReqHeader();
        header.cmdNum = 1850L;
        body = new PayReqBody();
    }

    public AoneMessageReqHeader header()
    {
        return (AoneMessageReqHeader)header;
    }

    public PayReqBody body()
    {
        return (PayReqBody)body;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing PayRequest, which the
     * constructor supplies through this.
     */
    public class PayReqBody implements AoneMessageBody
    {
        public long user_id;            //U32
        public long role_id;            //U32
        public String receipt;          //STR
        public String pay_channel;      //STR

        public String cp_ext;           //STR：CP扩展字段
        public String pay_no;           //STR：订单号
        public String product_id;       //STR：商品ID
        public String auth_key;         //STR

        /**
         * Both nested structures are created up front so writeBytes can call them on a freshly
         * built request; readBytes replaces them with new instances rather than filling these.
         */
        public DeviceInfo device_info = new DeviceInfo();
        public AppVersionInfo version_info = new AppVersionInfo();
        public String cp_role_id;       //STR:角色ID
        public String cp_group_id;      //STR:区号
        public String channel_user_id;  //STR:渠道账号ID


        public long product_quantity;   //U32：购买数量

        @Override
        public int readBytes(ByteBuffer byteBuffer) {

            // _count counts bytes consumed from the start of the body, including the length
            // prefix, so it can be compared directly with the declared length.
            int _count = 0;
            try {
                // The declared length includes its own 4 bytes, so a value of 4 means an empty
                // body and the method returns 4 at once.
                int _body_length = (int) byteBuffer.getUnsignedInt();
                _count += 4;
                // Each check like this ends the read once the declared length is used up, so a
                // shorter body leaves every later field with whatever value it held before the
                // call.
                if (_count == _body_length) return _count;

                user_id = byteBuffer.getUnsignedInt();
                _count += 4;
                if (_count == _body_length) return _count;

                role_id = byteBuffer.getUnsignedInt();
                _count += 4;
                if (_count == _body_length) return _count;

                {
                    // Casting the unsigned length to int makes values above Integer.MAX_VALUE
                    // negative, which the < 0 test rejects; the upper bound requires the string to
                    // fit in the bytes left after its own prefix. Example: with _body_length 30
                    // and _count 12, at most 14 bytes are accepted.
                    int _objLen = (int) byteBuffer.getUnsignedInt();
                    if (_objLen < 0 || _objLen > _body_length - _count - 4) return -1;
                    // A zero-length string leaves the field as an empty string rather than null,
                    // which writeBytes needs since it calls getBytes on it.
                    receipt = "";
                    if(_objLen > 0)
                    {
                        byte[] _obj = new byte[_objLen];
                        byteBuffer.getBytes(_obj);
                        // Decoding uses the platform default charset, the same one getBytes uses
                        // in writeBytes, and the prefix counts bytes, not characters.
                        receipt = new String(_obj);

                        // Here the body prefix, user_id and role_id have taken exactly 12 bytes,
                        // so this assignment gives the same total as adding _objLen. Example: a
                        // 10-byte receipt sets _count to 22, and the string's prefix below brings
                        // it to 26.
                        _count = 8 + 4 + _objLen;
                    }

                    _count += 4;
                    if (_count == _body_length) return _count;
                }

                {
                    int _objLen = (int) byteBuffer.getUnsignedInt();
                    if (_objLen < 0 || _objLen > _body_length - _count - 4) return -1;
                    pay_channel = "";
                    if(_objLen > 0)
                    {
                        byte[] _obj = new byte[_objLen];
                        byteBuffer.getBytes(_obj);
                        pay_channel = new String(_obj);
                        _count += _objLen;
                    }

                    _count += 4;
                    if (_count == _body_length) return _count;
                }

                {
                    int _objLen = (int) byteBuffer.getUnsignedInt();
                    if (_objLen < 0 || _objLen > _body_length - _count - 4) return -1;
                    cp_ext = "";
                    if(_objLen > 0)
                    {
                        byte[] _obj = new byte[_objLen];
                        byteBuffer.getBytes(_obj);
                        cp_ext = new String(_obj);
                        _count += _objLen;
                    }

                    _count += 4;
                    if (_count == _body_length) return _count;
                }

                {
                    int _objLen = (int) byteBuffer.getUnsignedInt();
                    if (_objLen < 0 || _objLen > _body_length - _count - 4) return -1;
                    pay_no = "";
                    if(_objLen > 0)
                    {
                        byte[] _obj = new byte[_objLen];
                        byteBuffer.getBytes(_obj);
                        pay_no = new String(_obj);
                        _count += _objLen;
                    }

                    _count += 4;
                    if (_count == _body_length) return _count;
                }

                {
                    int _objLen = (int) byteBuffer.getUnsignedInt();
                    if (_objLen < 0 || _objLen > _body_length - _count - 4) return -1;
                    product_id = "";
                    if(_objLen > 0)
                    {
                        byte[] _obj = new byte[_objLen];
                        byteBuffer.getBytes(_obj);
                        product_id = new String(_obj);
                        _count += _objLen;
                    }

                    _count += 4;
                    if (_count == _body_length) return _count;
                }

                {
                    int _objLen = (int) byteBuffer.getUnsignedInt();
                    if (_objLen < 0 || _objLen > _body_length - _count - 4) return -1;
                    auth_key = "";
                    if(_objLen > 0)
                    {
                        byte[] _obj = new byte[_objLen];
                        byteBuffer.getBytes(_obj);
                        auth_key = new String(_obj);
                        _count += _objLen;
                    }

                    _count += 4;
                    if (_count == _body_length) return _count;
                }

                // A fresh DeviceInfo is read in place of the old one; its readBytes returns the
                // bytes it consumed, and -1 from it aborts the whole body.
                device_info = new DeviceInfo();
                int _device_info_ret = device_info.readBytes(byteBuffer);
                if (_device_info_ret == -1) return -1;
                _count += _device_info_ret;
                if (_count == _body_length) return _count;

                version_info = new AppVersionInfo();
                int _version_info_ret = version_info.readBytes(byteBuffer);
                if (_version_info_ret == -1) return -1;
                _count += _version_info_ret;
                if (_count == _body_length) return _count;

                {
                    // If the nested reads pushed _count past the declared length, the bound below
                    // turns negative and any string length, even 0, fails the read.
                    int _objLen = (int) byteBuffer.getUnsignedInt();
                    if (_objLen < 0 || _objLen > _body_length - _count - 4) return -1;
                    cp_role_id = "";
                    if(_objLen > 0)
                    {
                        byte[] _obj = new byte[_objLen];
                        byteBuffer.getBytes(_obj);
                        cp_role_id = new String(_obj);
                        _count += _objLen;
                    }

                    _count += 4;
                    if (_count == _body_length) return _count;
                }

                {
                    int _objLen = (int) byteBuffer.getUnsignedInt();
                    if (_objLen < 0 || _objLen > _body_length - _count - 4) return -1;
                    cp_group_id = "";
                    if(_objLen > 0)
                    {
                        byte[] _obj = new byte[_objLen];
                        byteBuffer.getBytes(_obj);
                        cp_group_id = new String(_obj);
                        _count += _objLen;
                    }

                    _count += 4;
                    if (_count == _body_length) return _count;
                }

                {
                    int _objLen = (int) byteBuffer.getUnsignedInt();
                    if (_objLen < 0 || _objLen > _body_length - _count - 4) return -1;
                    channel_user_id = "";
                    if(_objLen > 0)
                    {
                        byte[] _obj = new byte[_objLen];
                        byteBuffer.getBytes(_obj);
                        channel_user_id = new String(_obj);
                        _count += _objLen;
                    }

                    _count += 4;
                    if (_count == _body_length) return _count;
                }
                product_quantity = byteBuffer.getUnsignedInt();
                _count += 4;
                if (_count == _body_length) return _count;

                // Reaching here means every known field was read without meeting the declared
                // length exactly; a count beyond it means the fields ran past the body and the
                // read fails.
                if(_count > _body_length) return -1;
                else
                {
                    // Skips trailing bytes the layout does not know, so the buffer ends at the
                    // body's end and the return value equals the declared length. Example:
                    // declared 120 with 100 bytes read moves the position forward 20.
                    byteBuffer.resetPosition(byteBuffer.position() + _body_length - _count);
                    _count = _body_length;
                }

            } catch (Exception e) {
                // Any exception from the buffer or decoding is printed and reported as -1, and
                // fields assigned before it keep their new values.
                e.printStackTrace();
                return -1;
            }
            return _count;
        }

        @Override
        public int writeBytes(ByteBuffer byteBuffer) {
            int _count = 0;
            try
            {
                // Remembers where the length prefix goes; a placeholder 0 is written now and
                // overwritten once the total size is known.
                int _mark_pos = byteBuffer.position();
                byteBuffer.putInt(0);
                _count += 4;

                byteBuffer.putUnsignedInt(user_id);
                _count += 4;

                byteBuffer.putUnsignedInt(role_id);
                _count += 4;

                {
                    // The prefix is the byte length from getBytes, matching what readBytes
                    // allocates; a null field throws, which the catch turns into -1.
                    byte[] _obj = receipt.getBytes();
                    byteBuffer.putUnsignedInt( _obj.length);
                    byteBuffer.putBytes( _obj);

                    _count += _obj.length + 4;
                }

                {
                    byte[] _obj = pay_channel.getBytes();
                    byteBuffer.putUnsignedInt( _obj.length);
                    byteBuffer.putBytes( _obj);

                    _count += _obj.length + 4;
                }

                {
                    byte[] _obj = cp_ext.getBytes();
                    byteBuffer.putUnsignedInt( _obj.length);
                    byteBuffer.putBytes( _obj);

                    _count += _obj.length + 4;
                }

                {
                    byte[] _obj = pay_no.getBytes();
                    byteBuffer.putUnsignedInt( _obj.length);
                    byteBuffer.putBytes( _obj);

                    _count += _obj.length + 4;
                }

                {
                    byte[] _obj = product_id.getBytes();
                    byteBuffer.putUnsignedInt( _obj.length);
                    byteBuffer.putBytes( _obj);

                    _count += _obj.length + 4;
                }

                {
                    byte[] _obj = auth_key.getBytes();
                    byteBuffer.putUnsignedInt( _obj.length);
                    byteBuffer.putBytes( _obj);

                    _count += _obj.length + 4;
                }

                {
                    // The nested write returns the bytes it wrote, which are added to the total so
                    // the prefix covers them, or -1, which ends this write with -1.
                    int _ret = device_info.writeBytes(byteBuffer);
                    if (_ret == -1) return -1;
                    _count += _ret;
                }

                {
                    int _ret = version_info.writeBytes(byteBuffer);
                    if (_ret == -1) return -1;
                    _count += _ret;
                }

                {
                    byte[] _obj = cp_role_id.getBytes();
                    byteBuffer.putUnsignedInt( _obj.length);
                    byteBuffer.putBytes( _obj);

                    _count += _obj.length + 4;
                }

                {
                    byte[] _obj = cp_group_id.getBytes();
                    byteBuffer.putUnsignedInt( _obj.length);
                    byteBuffer.putBytes( _obj);

                    _count += _obj.length + 4;
                }

                {
                    byte[] _obj = channel_user_id.getBytes();
                    byteBuffer.putUnsignedInt( _obj.length);
                    byteBuffer.putBytes( _obj);

                    _count += _obj.length + 4;
                }

                byteBuffer.putUnsignedInt( product_quantity);
                _count += 4;

                // Backpatches the prefix with the total, which includes the prefix's own 4 bytes
                // as readBytes expects, then restores the position to just after the body so the
                // caller can keep writing.
                int _mark_pos2 = byteBuffer.position();
                byteBuffer.resetPosition(_mark_pos);
                byteBuffer.putUnsignedInt( _count);
                byteBuffer.resetPosition(_mark_pos2);
            }
            catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            return _count;
        }
    }

}
