/*
 * Serializes app version details as a length-prefixed record: a 4-byte total that counts itself, a
 * 4-byte unsigned app id, two strings each as a 4-byte byte count plus bytes, three one-byte
 * version parts, and a final string. writeBytes reserves the total's slot, writes the fields and
 * then goes back to fill it in. readBytes reads that total and stops once its running count
 * reaches it, so a shorter record leaves later fields untouched. Both methods return the bytes
 * handled, or -1 after any exception.
 */
package com.milerix.aonegame.message;

public class AppVersionInfo implements AoneMessageBody {

    public long app_id;//app 编号
    public String app_lang;//app 显示语言
    public String channel;//app channel
    /**
     * Holds an unsigned byte, so values run from 0 to 255; the same holds for the next two fields.
     */
    public short major_version;//app大版本号
    public short minor_version;//app小版本号
    public short revision_version;//APP修订版本号
    public String ext;//扩展字段

    /**
     * app版本信息
     *
     */
    @Override
    public int readBytes(ByteBuffer byteBuffer) {
        int _count = 0;
        try {
            int _body_length = (int) byteBuffer.getUnsignedInt();
            _count += 4;
            // Only an exact match stops reading, so a record may end after any whole field and the
            // fields after it keep their prior values.
            if (_count == _body_length) return _count;
            app_id = byteBuffer.getUnsignedInt();
            _count += 4;
            if (_count == _body_length) return _count;
            int app_lang_len = (int) byteBuffer.getUnsignedInt();
            app_lang = "";
            if (app_lang_len > 0) {
                byteBuffer.checkForUnderflow(app_lang_len);
                byte[] buffer = new byte[app_lang_len];
                byteBuffer.getBytes(buffer);
                // Decoded with the platform default charset, as writeBytes encodes with
                // getBytes(); both ends must share that charset.
                app_lang = new String(buffer);
                _count += buffer.length;
            }
            // The 4 for the count prefix is added after the string bytes; for example, app_lang
            // "en" takes _count from 8 to 14.
            _count += 4;
            if (_count == _body_length) return _count;
            int channel_len = (int) byteBuffer.getUnsignedInt();
            channel = "";
            if (channel_len > 0) {
                byteBuffer.checkForUnderflow(channel_len);
                byte[] buffer = new byte[channel_len];
                byteBuffer.getBytes(buffer);
                channel = new String(buffer);
                _count += channel_len;
            }
            _count += 4;
            if (_count == _body_length) return _count;
            major_version = byteBuffer.getUnsignedByte();
            ++_count;
            if (_count == _body_length) return _count;
            minor_version = byteBuffer.getUnsignedByte();
            ++_count;
            if (_count == _body_length) return _count;
            revision_version = byteBuffer.getUnsignedByte();
            ++_count;
            if (_count == _body_length) return _count;
            int ext_len = (int) byteBuffer.getUnsignedInt();
            ext = "";
            if (ext_len > 0) {
                byteBuffer.checkForUnderflow(ext_len);
                byte[] buffer = new byte[ext_len];
                byteBuffer.getBytes(buffer);
                ext = new String(buffer);
                _count += buffer.length;
            }
            _count += 4;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception makes the result -1, which the request bodies test for when they read
            // this record.
            _count = -1;
        }
        return _count;
    }

    /**
     * Every string field must be non-null: getBytes() on null throws inside the try, and the
     * method returns -1.
     */
    @Override
    public int writeBytes(ByteBuffer byteBuffer) {
        int _count = 0;
        try {
            int _mark_pos = byteBuffer.position();
            byteBuffer.putInt(0);
            _count += 4;
            byteBuffer.putUnsignedInt(app_id);
            _count += 4;
            byte[] app_lang_ = app_lang.getBytes();
            byteBuffer.putUnsignedInt(app_lang_.length);
            byteBuffer.putBytes(app_lang_);
            _count += 4 + app_lang_.length;
            byte[] channel_ = channel.getBytes();
            byteBuffer.putUnsignedInt(channel_.length);
            byteBuffer.putBytes(channel_);
            _count += 4 + channel_.length;
            byteBuffer.putUnsignedByte(major_version);
            ++_count;
            byteBuffer.putUnsignedByte(minor_version);
            ++_count;
            byteBuffer.putUnsignedByte(revision_version);
            ++_count;
            byte[] ext_ = ext.getBytes();
            byteBuffer.putUnsignedInt(ext_.length);
            byteBuffer.putBytes(ext_);
            _count += 4 + ext_.length;
            // For example, app_lang "zh" with empty channel and ext gives 4+4+6+4+3+4 = 25, which
            // overwrites the 0 placeholder before the position returns to the end so that later
            // writes append.
            int _mark_pos2 = byteBuffer.position();
            byteBuffer.resetPosition(_mark_pos);
            byteBuffer.putUnsignedInt(_count);
            byteBuffer.resetPosition(_mark_pos2);
        } catch (Exception ex) {
            ex.printStackTrace();
            _count = -1;
        }
        return _count;
    }
}
