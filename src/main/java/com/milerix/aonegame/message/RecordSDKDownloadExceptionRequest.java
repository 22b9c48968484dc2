/*
 * Defines message 1792, a request whose body carries dns, ip, url, code, detail and auth_key
 * strings, a use_ms number and nested device and app-version records, and converts it to and from
 * a ByteBuffer. The constructor pairs a request header with the body, and header() and body() cast
 * the inherited fields back to these types. The body is a 4-byte total length, then the fields in
 * a fixed order, strings as a 4-byte byte count plus bytes, so readBytes and writeBytes must list
 * fields in the same order.
 */
package com.milerix.aonegame.message;

@SuppressWarnings("unused")
public class RecordSDKDownloadExceptionRequest extends AoneMessage
{
    public RecordSDKDownloadExceptionRequest()
    {
        // Both the message number and header cmdNum are 1792; the response below uses 1793.
        number = 1792;
        header = new AoneMessageReqHeader();
        header.cmdNum = 1792;
        body = new RecordSDKDownloadExceptionReqBody();
    }

    public AoneMessageReqHeader header()
    {
        return (AoneMessageReqHeader)header;
    }

    public RecordSDKDownloadExceptionReqBody body()
    {
        return (RecordSDKDownloadExceptionReqBody)body;
    }

    /**
     * Non-static inner class tied to the enclosing request. All six strings start null and
     * writeBytes calls getBytes on each, so every one must be set before writing or the write
     * returns -1.
     */
    public class RecordSDKDownloadExceptionReqBody implements AoneMessageBody
    {
        public String dns;
        public String ip;
        public String url;
        public String code;
        public String detail;
        /**
         * Read and written as an unsigned 4-byte value, hence the long type.
         */
        public long use_ms;
        public String auth_key;
        public DeviceInfo device_info = new DeviceInfo();           // 设备信息
        public AppVersionInfo version_info = new AppVersionInfo();  // 应用版本信息

        /**
         * Returns bytes consumed including the 4-byte prefix, or -1 on an exception or nested
         * failure. After each field it returns once the count equals the declared length, so
         * trailing fields may be omitted: declared 12 with empty dns and ip reads prefix, dns
         * length and ip length (4 + 4 + 4) and leaves url onward untouched.
         */
        public int readBytes(ByteBuffer byteBuffer)
        {
            int _count = 0;
            try
            {
                // body_length
                int _body_length = (int)byteBuffer.getUnsignedInt();
                _count += 4;
                if (_count == _body_length) return _count;

                // dns
                int dns_length = (int)byteBuffer.getUnsignedInt();
                dns = "";
                // A zero or negative length after the int cast gives an empty string with no bytes
                // read; other text is decoded with the platform default charset.
                if (dns_length > 0)
                {
                    byteBuffer.checkForUnderflow(dns_length);
                    byte[] _bytes = new byte[dns_length];
                    byteBuffer.getBytes(_bytes);
                    dns = new String(_bytes);
                    _count += dns_length;
                }
                _count += 4;
                if (_count == _body_length) return _count;

                // ip
                int ip_length = (int)byteBuffer.getUnsignedInt();
                ip = "";
                if (ip_length > 0)
                {
                    byteBuffer.checkForUnderflow(ip_length);
                    byte[] _bytes = new byte[ip_length];
                    byteBuffer.getBytes(_bytes);
                    ip = new String(_bytes);
                    _count += ip_length;
                }
                _count += 4;
                if (_count == _body_length) return _count;

                // url
                int url_length = (int)byteBuffer.getUnsignedInt();
                url = "";
                if (url_length > 0)
                {
                    byteBuffer.checkForUnderflow(url_length);
                    byte[] _bytes = new byte[url_length];
                    byteBuffer.getBytes(_bytes);
                    url = new String(_bytes);
                    _count += url_length;
                }
                _count += 4;
                if (_count == _body_length) return _count;

                // code
                int code_length = (int)byteBuffer.getUnsignedInt();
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

                // use_ms
                use_ms = byteBuffer.getUnsignedInt();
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
                if (device_info_length == -1)
                {
                    return -1;
                }
                else
                {
                    _count += device_info_length;
                    if (_count == _body_length) return _count;

                    // 应用版本信息
                    version_info = new AppVersionInfo();
                    int version_info_length = version_info.readBytes(byteBuffer);
                    if (version_info_length == -1)
                    {
                        return -1;
                    }
                    else
                    {
                        _count += version_info_length;
                        // There is no early return after version_info: an overshoot of the
                        // declared length gives -1, otherwise the position skips the unread rest,
                        // e.g. declared 120 and parsed 110 skips 10 bytes and reports 120; equal
                        // counts skip zero.
                        if (_count > _body_length) return -1;
                        byteBuffer.resetPosition(byteBuffer.position() + _body_length - _count);
                        _count = _body_length;
                    }
                }
            }
            catch (Exception exception)
            {
                // Exceptions are printed and turned into -1.
                exception.printStackTrace();
                return -1;
            }
            return _count;
        }

        /**
         * Returns the body size including the 4-byte prefix, or -1 on failure. A zero placeholder
         * is written first and overwritten with the final count once every field, nested records
         * included, is written.
         */
        public int writeBytes(ByteBuffer byteBuffer)
        {
            int _count = 0;
            try
            {
                // body_length
                int _mark_pos1= byteBuffer.position();
                byteBuffer.putInt(0);
                _count += 4;

                // dns
                byte[] dnsBuff = dns.getBytes();
                byteBuffer.putUnsignedInt(dnsBuff.length);
                byteBuffer.putBytes(dnsBuff);
                _count += 4;
                _count += dnsBuff.length;

                // ip
                byte[] ipBuff = ip.getBytes();
                byteBuffer.putUnsignedInt(ipBuff.length);
                byteBuffer.putBytes(ipBuff);
                _count += 4;
                _count += ipBuff.length;

                // url
                byte[] urlBuff = url.getBytes();
                byteBuffer.putUnsignedInt(urlBuff.length);
                byteBuffer.putBytes(urlBuff);
                _count += 4;
                _count += urlBuff.length;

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

                // use_ms
                byteBuffer.putUnsignedInt(use_ms);
                _count += 4;

                // auth_key
                byte[] auth_keyBuff = auth_key.getBytes();
                byteBuffer.putUnsignedInt(auth_keyBuff.length);
                byteBuffer.putBytes(auth_keyBuff);
                _count += 4;
                _count += auth_keyBuff.length;

                // device_info 设备信息
                int device_info_length = device_info.writeBytes(byteBuffer);
                // On -1 it returns at once; bytes already written stay in the buffer and the
                // placeholder stays zero.
                if (device_info_length == -1)
                {
                    return -1;
                }
                else
                {
                    _count += device_info_length;

                    // version_info 应用版本信息
                    int version_info_length = version_info.writeBytes(byteBuffer);
                    if (version_info_length == -1)
                    {
                        return -1;
                    }
                    else
                    {
                        _count += version_info_length;

                        // Go back to the placeholder, write the final count, then restore the end
                        // so later writes follow this body. With all six strings empty the count
                        // is 4 + 6 × 4 + 4 for use_ms = 32, plus the two nested lengths.
                        int _mark_pos2 = byteBuffer.position();
                        byteBuffer.resetPosition(_mark_pos1);
                        byteBuffer.putUnsignedInt(_count);
                        byteBuffer.resetPosition(_mark_pos2);
                    }
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                return -1;
            }
            return _count;
        }
    }
}
