/*
 * Defines message 1960, a request whose body carries a user id, group and role ids and names, and
 * nested device and app-version records, and converts that body to and from a ByteBuffer. The
 * constructor pairs a request header with a body instance, and header() and body() cast the
 * inherited fields back to these types. The body is a 4-byte total length, then fields in a fixed
 * order: strings as a 4-byte byte count plus bytes, numbers as unsigned 4-byte values, nested
 * records through their own readBytes and writeBytes. The reader has no field tags, so readBytes
 * and writeBytes must keep the same order.
 */
package com.milerix.aonegame.message;

@SuppressWarnings("unused")
public class RecordRoleLoginRequest extends AoneMessage
{
    public RecordRoleLoginRequest()
    {
        // The message number and the header's cmdNum are both 1960; the response below uses 1961.
        number = 1960;
        header = new AoneMessageReqHeader();
        header.cmdNum = 1960;
        body = new RecordRoleLoginReqBody();
    }

    public AoneMessageReqHeader header()
    {
        return (AoneMessageReqHeader)header;
    }

    public RecordRoleLoginReqBody body()
    {
        return (RecordRoleLoginReqBody)body;
    }

    /**
     * Non-static inner class, so each body belongs to the request built in the constructor. The
     * four strings start null and writeBytes calls getBytes on each, so all must be set before
     * writing or the write returns -1.
     */
    public class RecordRoleLoginReqBody implements AoneMessageBody
    {
        /**
         * Read and written as an unsigned 4-byte value, hence a long.
         */
        public long user_id;
        public String group_id;
        public String role_id;
        public DeviceInfo device_info = new DeviceInfo();           // 设备信息
        public AppVersionInfo version_info = new AppVersionInfo();  // 应用版本信息
        public String group_name;
        public String role_name;

        /**
         * Returns the bytes consumed including the 4-byte prefix, or -1 on an exception or nested
         * failure. After each field it returns as soon as the count equals the declared length, so
         * a shorter body leaves later fields as they were: declared 8 stops after user_id (4 + 4).
         */
        public int readBytes(ByteBuffer byteBuffer)
        {
            int result = -1;
            int _count = 0;
            try
            {
                // body_length
                int _body_length = (int)byteBuffer.getUnsignedInt();
                // The count includes the prefix itself, so a declared length of 4 means an empty
                // body.
                _count += 4;
                if (_count == _body_length) return _count;

                // user_id
                user_id = byteBuffer.getUnsignedInt();
                _count += 4;
                if (_count == _body_length) return _count;

                // group_id
                int group_id_length = (int)byteBuffer.getUnsignedInt();
                // A zero or negative length after the int cast leaves an empty string and reads no
                // bytes; text is decoded with the platform default charset.
                group_id = "";
                if (group_id_length > 0)
                {
                    byteBuffer.checkForUnderflow(group_id_length);
                    byte[] _bytes = new byte[group_id_length];
                    byteBuffer.getBytes(_bytes);
                    group_id = new String(_bytes);
                    _count += group_id_length;
                }
                _count += 4;
                if (_count == _body_length) return _count;

                // role_id
                int role_id_length = (int)byteBuffer.getUnsignedInt();
                role_id = "";
                if (role_id_length > 0)
                {
                    byteBuffer.checkForUnderflow(role_id_length);
                    byte[] _bytes = new byte[role_id_length];
                    byteBuffer.getBytes(_bytes);
                    role_id = new String(_bytes);
                    _count += role_id_length;
                }
                _count += 4;
                if (_count == _body_length) return _count;

                // 设备信息
                device_info = new DeviceInfo();
                // A fresh instance replaces the old one before its own readBytes runs; -1 from it
                // ends the whole read.
                int device_info_length = device_info.readBytes(byteBuffer);
                if (device_info_length == -1) return device_info_length;
                _count += device_info_length;
                if (_count == _body_length) return _count;

                // 应用版本信息
                version_info = new AppVersionInfo();
                int version_info_length = version_info.readBytes(byteBuffer);
                if (version_info_length == -1) return version_info_length;
                _count += version_info_length;
                if (_count == _body_length) return _count;

                // group_name
                int group_name_length = (int)byteBuffer.getUnsignedInt();
                group_name = "";
                if (group_name_length > 0)
                {
                    byteBuffer.checkForUnderflow(group_name_length);
                    byte[] _bytes = new byte[group_name_length];
                    byteBuffer.getBytes(_bytes);
                    group_name = new String(_bytes);
                    _count += group_name_length;
                }
                _count += 4;
                if (_count == _body_length) return _count;

                // role_name
                int role_name_length = (int)byteBuffer.getUnsignedInt();
                role_name = "";
                if (role_name_length > 0)
                {
                    byteBuffer.checkForUnderflow(role_name_length);
                    byte[] _bytes = new byte[role_name_length];
                    byteBuffer.getBytes(_bytes);
                    role_name = new String(_bytes);
                    _count += role_name_length;
                }
                _count += 4;
                // Once every field is read, the code below returns -1 if the count overshot the
                // declared length, otherwise moves the position past the unread rest: declared 100
                // and parsed 90 skips 10 bytes and reports 100.
                if (_count == _body_length) return _count;

                // 当前读取的长度（报头长度 + 报体长度）不能比整个报文长度还要长
                if (_count > _body_length) return result;

                // 如果接收的数据长度比消息体内部数据的实际长度还要长，则应该直接跳过多余的部分。
                byteBuffer.resetPosition(byteBuffer.position() + (_body_length - _count));
                _count = _body_length;

                result = _count;
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            return result;
        }

        /**
         * Returns the body size including the 4-byte prefix, or -1 on failure. A zero placeholder
         * is written first because the size is known only after every field, and is patched at the
         * end.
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

                // user_id
                byteBuffer.putUnsignedInt(user_id);
                _count += 4;

                // group_id
                byte[] group_idBuff = group_id.getBytes();
                byteBuffer.putUnsignedInt(group_idBuff.length);
                byteBuffer.putBytes(group_idBuff);
                _count += 4;
                _count += group_idBuff.length;

                // role_id
                byte[] role_idBuff = role_id.getBytes();
                byteBuffer.putUnsignedInt(role_idBuff.length);
                byteBuffer.putBytes(role_idBuff);
                _count += 4;
                _count += role_idBuff.length;

                // device_info 设备信息
                int device_info_length = device_info.writeBytes(byteBuffer);
                // On -1 it returns at once; bytes already written stay in the buffer and the
                // placeholder stays zero.
                if (device_info_length == -1) return device_info_length;
                _count += device_info_length;

                // version_info 应用版本信息
                int version_info_length = version_info.writeBytes(byteBuffer);
                if (version_info_length == -1) return version_info_length;
                _count += version_info_length;

                // group_name
                byte[] group_nameBuff = group_name.getBytes();
                byteBuffer.putUnsignedInt(group_nameBuff.length);
                byteBuffer.putBytes(group_nameBuff);
                _count += 4;
                _count += group_nameBuff.length;

                // role_name
                byte[] role_nameBuff = role_name.getBytes();
                byteBuffer.putUnsignedInt(role_nameBuff.length);
                byteBuffer.putBytes(role_nameBuff);
                _count += 4;
                _count += role_nameBuff.length;

                // Go back to the placeholder, store the final count, then restore the end so later
                // writes follow this body. With all strings empty the count is 4 + 4 + 4 × 4 = 24
                // plus the two nested lengths.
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
