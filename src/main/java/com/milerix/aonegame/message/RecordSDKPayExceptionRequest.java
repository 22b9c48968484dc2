/*
 * Defines message 1796, a request whose body carries code, detail and auth_key strings plus nested
 * device and app-version records, and converts it to and from a ByteBuffer. The constructor pairs
 * a request header with the body, and header() and body() cast the inherited fields back. The body
 * is a 4-byte total length followed by the fields in a fixed order, strings as a 4-byte byte count
 * plus bytes, so readBytes and writeBytes must keep the same order.
 */
package com.milerix.aonegame.message;

@SuppressWarnings("unused")
public class RecordSDKPayExceptionRequest extends AoneMessage
{
    public RecordSDKPayExceptionRequest()
    {
        // 1796 is both the message number and header cmdNum; the response below uses 1797.
        number = 1796;
        header = new AoneMessageReqHeader();
        header.cmdNum = 1796;
        body = new RecordSDKPayExceptionReqBody();
    }

    public AoneMessageReqHeader header()
    {
        return (AoneMessageReqHeader)header;
    }

    public RecordSDKPayExceptionReqBody body()
    {
        return (RecordSDKPayExceptionReqBody)body;
    }

    /**
     * Inner class bound to its enclosing request; the three strings start null and must be set
     * before writeBytes, which otherwise returns -1.
     */
    public class RecordSDKPayExceptionReqBody implements AoneMessageBody
    {
        public String code;
        public String detail;
        public String auth_key;
        public DeviceInfo device_info = new DeviceInfo();           // 设备信息
        public AppVersionInfo version_info = new AppVersionInfo();  // 应用版本信息

        /**
         * Returns bytes consumed including the 4-byte prefix, or -1 on an exception or nested
         * failure, returning early whenever the count reaches the declared length, e.g. declared 8
         * with an empty code stops right after code (4 + 4).
         */
        public int readBytes(ByteBuffer byteBuffer)
        {
            int result = -1;
            int _count = 0;
            try
            {
                // body_length
                int _body_length = (int)byteBuffer.getUnsignedInt();
                _count += 4;
                if (_count == _body_length) return _count;

                // code
                int code_length = (int)byteBuffer.getUnsignedInt();
                // A zero or negative length after the int cast gives an empty string and reads
                // nothing; other text is decoded with the platform default charset.
                code = "";
                if (code_length > 0)
                {
                    byteBuffer.checkForUnderflow(code_length);
                    byte[] _bytes = new byte[code_length];
                    byteBuffer.getBytes(_bytes);
                    code = new String(_bytes);
                    _count += code_length;
                }
                _count += 4;
                if (_count == _body_length) return _count;

                // detail
                int detail_length = (int)byteBuffer.getUnsignedInt();
                detail = "";
                if (detail_length > 0)
                {
                    byteBuffer.checkForUnderflow(detail_length);
                    byte[] _bytes = new byte[detail_length];
                    byteBuffer.getBytes(_bytes);
                    detail = new String(_bytes);
                    _count += detail_length;
                }
                _count += 4;
                if (_count == _body_length) return _count;

                // auth_key
                int auth_key_length = (int)byteBuffer.getUnsignedInt();
                auth_key = "";
                if (auth_key_length > 0)
                {
                    byteBuffer.checkForUnderflow(auth_key_length);
                    byte[] _bytes = new byte[auth_key_length];
                    byteBuffer.getBytes(_bytes);
                    auth_key = new String(_bytes);
                    _count += auth_key_length;
                }
                _count += 4;
                if (_count == _body_length) return _count;

                // 设备信息
                device_info = new DeviceInfo();
                int device_info_length = device_info.readBytes(byteBuffer);
                if (device_info_length == -1) return device_info_length;
                _count += device_info_length;
                if (_count == _body_length) return _count;

                // 应用版本信息
                version_info = new AppVersionInfo();
                int version_info_length = version_info.readBytes(byteBuffer);
                if (version_info_length == -1) return version_info_length;
                _count += version_info_length;

                // After version_info the parsed count is returned as is, with no comparison
                // against the declared length and no skip, so declared bytes beyond the parsed
                // fields stay unread in the buffer.
                result = _count;
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            return result;
        }

        /**
         * Writes a zero placeholder, then the fields, then patches the placeholder with the final
         * count including itself; returns that count or -1. With all strings empty the count is 4
         * + 3 × 4 = 16 plus the two nested lengths.
         */
        public int writeBytes(ByteBuffer byteBuffer)
        {
            int _count = 0;
            int result = -1;
            try
            {
                // body_length
                int _mark_pos1= byteBuffer.position();
                byteBuffer.putInt(0);
                _count += 4;

                // code
                byte[] codeBuff = code.getBytes();
                byteBuffer.putUnsignedInt(codeBuff.length);
                byteBuffer.putBytes(codeBuff);
                _count += 4;
                _count += codeBuff.length;

                // detail
                byte[] detailBuff = detail.getBytes();
                byteBuffer.putUnsignedInt(detailBuff.length);
                byteBuffer.putBytes(detailBuff);
                _count += 4;
                _count += detailBuff.length;

                // auth_key
                byte[] auth_keyBuff = auth_key.getBytes();
                byteBuffer.putUnsignedInt(auth_keyBuff.length);
                byteBuffer.putBytes(auth_keyBuff);
                _count += 4;
                _count += auth_keyBuff.length;

                // device_info 设备信息
                int device_info_length = device_info.writeBytes(byteBuffer);
                // A nested -1 returns at once, leaving written bytes in the buffer and the
                // placeholder zero.
                if (device_info_length == -1) return device_info_length;
                _count += device_info_length;

                // version_info 应用版本信息
                int version_info_length = version_info.writeBytes(byteBuffer);
                if (version_info_length == -1) return version_info_length;
                _count += version_info_length;

                int _mark_pos2 = byteBuffer.position();
                byteBuffer.resetPosition(_mark_pos1);
                byteBuffer.putUnsignedInt(_count);
                byteBuffer.resetPosition(_mark_pos2);

                result = _count;
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            return result;
        }
    }
}
