/*
 * Encodes and decodes nine device-description strings, each as a 4-byte length followed by its
 * bytes, behind a 4-byte length that covers the whole block including itself. It is used as a
 * nested structure inside request bodies such as the receipt commit request, whose reader and
 * writer add its returned count to their own. writeBytes lays the strings out in declaration order
 * and back-fills the length. readBytes reads the same order and may stop after any string once the
 * consumed count matches that length. Both return the bytes handled, or -1 on any exception.
 */
package com.milerix.aonegame.message;

public class DeviceInfo implements AoneMessageBody {
    /**
     * Fields are written and read in the order they are declared here, so reordering them changes
     * the wire format.
     */
    public String device_id;
    public String locale;
    public String language;
    public String model;
    public String os;
    public String imei;
    public String ip;
    public String mac;
    public String idfa;

    @Override
    public int readBytes(ByteBuffer byteBuffer) {
        int _count = 0;
        try {
            // The leading length includes its own 4 bytes. A value of 4 means an empty block and
            // returns at once, leaving every field untouched, which is still null if it was never
            // set.
            int _body_length = (int) byteBuffer.getUnsignedInt();
            _count += 4;
            if (_count == _body_length) return _count;

            // Every string follows the same pattern: read its length, default to empty, then read
            // that many bytes when the length is positive. For example, device_id "abc" moves the
            // count from 4 to 11 (a 4-byte prefix plus 3 bytes).
            int device_idLen = (int) byteBuffer.getUnsignedInt();
            device_id = "";
            if (device_idLen > 0) {
                // The length is checked against the buffer before the array is allocated. Any
                // exception raised by this check or by getBytes ends in the catch, and the method
                // returns -1.
                byteBuffer.checkForUnderflow(device_idLen);
                byte[] buffer = new byte[device_idLen];
                byteBuffer.getBytes(buffer);
                device_id = new String(buffer);
                _count += 4 + device_idLen;
            }
            else {
                _count += 4;
            }
            // A short block may carry only its leading fields. When the count reaches the declared
            // length, the later fields are not read and keep their previous values.
            if (_count == _body_length) return _count;

            int localeLen = (int) byteBuffer.getUnsignedInt();
            locale = "";
            if (localeLen > 0) {
                byteBuffer.checkForUnderflow(localeLen);
                byte[] buffer = new byte[localeLen];
                byteBuffer.getBytes(buffer);
                locale = new String(buffer);
                _count += 4 + localeLen;
            }
            else {
                _count += 4;
            }
            if (_count == _body_length) return _count;

            int languageLen = (int) byteBuffer.getUnsignedInt();
            language = "";
            if (languageLen > 0) {
                byteBuffer.checkForUnderflow(languageLen);
                byte[] buffer = new byte[languageLen];
                byteBuffer.getBytes(buffer);
                language = new String(buffer);
                _count += 4 + languageLen;
            }
            else {
                _count += 4;
            }
            if (_count == _body_length) return _count;

            int modelLen = (int) byteBuffer.getUnsignedInt();
            model = "";
            if (modelLen > 0) {
                byteBuffer.checkForUnderflow(modelLen);
                byte[] buffer = new byte[modelLen];
                byteBuffer.getBytes(buffer);
                model = new String(buffer);
                _count += 4 + modelLen;
            }
            else {
                _count += 4;
            }
            if (_count == _body_length) return _count;

            int osLen = (int) byteBuffer.getUnsignedInt();
            os = "";
            if (osLen > 0) {
                byteBuffer.checkForUnderflow(osLen);
                byte[] buffer = new byte[osLen];
                byteBuffer.getBytes(buffer);
                os = new String(buffer);
                _count += 4 + osLen;
            }
            else {
                _count += 4;
            }
            if (_count == _body_length) return _count;

            int imeiLen = (int) byteBuffer.getUnsignedInt();
            imei = "";
            if (imeiLen > 0) {
                byteBuffer.checkForUnderflow(imeiLen);
                byte[] buffer = new byte[imeiLen];
                byteBuffer.getBytes(buffer);
                imei = new String(buffer);
                _count += 4 + imeiLen;
            }
            else {
                _count += 4;
            }
            if (_count == _body_length) return _count;

            int ipLen = (int) byteBuffer.getUnsignedInt();
            ip = "";
            if (ipLen > 0) {
                byteBuffer.checkForUnderflow(ipLen);
                byte[] buffer = new byte[ipLen];
                byteBuffer.getBytes(buffer);
                ip = new String(buffer);
                _count += 4 + ipLen;
            }
            else {
                _count += 4;
            }
            if (_count == _body_length) return _count;

            int macLen = (int) byteBuffer.getUnsignedInt();
            mac = "";
            if (macLen > 0) {
                byteBuffer.checkForUnderflow(macLen);
                byte[] buffer = new byte[macLen];
                byteBuffer.getBytes(buffer);
                mac = new String(buffer);
                _count += 4 + macLen;
            }
            else {
                _count += 4;
            }
            if (_count == _body_length) return _count;

            // No length check follows the last field, so the count is returned as consumed,
            // whatever the declared length says.
            int idfaLen = (int) byteBuffer.getUnsignedInt();
            idfa = "";
            if (idfaLen > 0) {
                byteBuffer.checkForUnderflow(idfaLen);
                byte[] buffer = new byte[idfaLen];
                byteBuffer.getBytes(buffer);
                idfa = new String(buffer);
                _count += 4 + idfaLen;
            }
            else {
                _count += 4;
            }
        }
        catch(Exception e) {
            // Any exception reports -1. Fields already assigned before the failure keep their new
            // values.
            e.printStackTrace();
            _count = -1;
        }
        return _count;
    }

    @Override
    public int writeBytes(ByteBuffer byteBuffer) {
        int _count = 0;
        try {
            // Save the position of the length slot so it can be patched after all the strings are
            // written.
            int _msg_length_mark_pos = byteBuffer.position();
            byteBuffer.putInt(0);           // 写入传输消息是长度
            _count += 4;

            // A null string throws NullPointerException here, which becomes -1. A fresh instance
            // has all nine fields null, so each one must be set before writing.
            byte[] device_id_ = device_id.getBytes();
            byteBuffer.putUnsignedInt(device_id_.length);
            byteBuffer.putBytes(device_id_);     // 写入device_id
            // Each string adds its byte length plus 4, so with all nine strings empty the block
            // totals 4 + 9 × 4 = 40 bytes.
            _count += device_id_.length + 4;

            byte[] locale_ = locale.getBytes();
            byteBuffer.putUnsignedInt(locale_.length);
            byteBuffer.putBytes(locale_);     // 写入locale
            _count += locale_.length + 4;

            byte[] language_ = language.getBytes();
            byteBuffer.putUnsignedInt(language_.length);
            byteBuffer.putBytes(language_);     // 写入language
            _count += language_.length + 4;

            byte[] model_ = model.getBytes();
            byteBuffer.putUnsignedInt(model_.length);
            byteBuffer.putBytes(model_);     // 写入model
            _count += model_.length + 4;

            byte[] os_ = os.getBytes();
            byteBuffer.putUnsignedInt(os_.length);
            byteBuffer.putBytes(os_);     // 写入os
            _count += os_.length + 4;

            byte[] imei_ = imei.getBytes();
            byteBuffer.putUnsignedInt(imei_.length);
            byteBuffer.putBytes(imei_);     // 写入imei
            _count += imei_.length + 4;

            byte[] ip_ = ip.getBytes();
            byteBuffer.putUnsignedInt(ip_.length);
            byteBuffer.putBytes(ip_);     // 写入ip
            _count += ip_.length + 4;

            byte[] mac_ = mac.getBytes();
            byteBuffer.putUnsignedInt(mac_.length);
            byteBuffer.putBytes(mac_);     // 写入mac
            _count += mac_.length + 4;

            byte[] idfa_ = idfa.getBytes();
            byteBuffer.putUnsignedInt(idfa_.length);
            byteBuffer.putBytes(idfa_);     // 写入idfa
            _count += idfa_.length + 4;

            // Patch the total into the slot, then return to the end of the block so that following
            // data is written after it.
            int current_position_mark = byteBuffer.position();
            byteBuffer.resetPosition(_msg_length_mark_pos);
            byteBuffer.putUnsignedInt(_count);
            byteBuffer.resetPosition(current_position_mark);
        }
        catch(Exception e) {
            e.printStackTrace();
            _count = -1;
        }
        return _count;
    }
}
