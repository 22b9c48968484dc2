/*
 * Builds command 1724, a request carrying a mail address and an authentication string together
 * with device and app version records. The constructor gives the request header the same command
 * number and creates the body. The body uses the same layout as AppVersionInfo: a self-counting
 * 4-byte total, three strings as a 4-byte count plus bytes, then the DeviceInfo and AppVersionInfo
 * records, each written by its own methods. The nested results are added into the outer total, and
 * a -1 from either nested record is passed straight up.
 */
package com.milerix.aonegame.message;

public class ApplyTokenByMailRequest extends AoneMessage {
    public ApplyTokenByMailRequest() {
        number = 1724;
        header = new AoneMessageReqHeader();
        header.cmdNum = number;
        body = new ApplyTokenByMailReqBody();
    }

    /**
     * Narrows the inherited header to the request header type that the constructor creates.
     */
    public AoneMessageReqHeader header() {
        return (AoneMessageReqHeader) header;
    }

    public ApplyTokenByMailReqBody body() {
        return (ApplyTokenByMailReqBody) body;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing ApplyTokenByMailRequest;
     * the outer constructor creates it that way.
     */
    public class ApplyTokenByMailReqBody implements AoneMessageBody {

        public String action;
        public String mail;//用户邮箱
        public String auth_key;//认证信息
        public DeviceInfo device_info;//设备相关信息
        public AppVersionInfo version_info;//app版本相关信息

        /**
         * Creating the nested records up front gives writeBytes objects to call. readBytes leaves
         * these instances in place when a record ends before them.
         */
        public ApplyTokenByMailReqBody() {
            device_info = new DeviceInfo();
            version_info = new AppVersionInfo();
        }

        /**
         * 根据邮箱获取token
         * <p>
         * action:string
         * mail:string,用户邮箱
         * auth_key：string,认证信息
         * device_info:struct,设备相关信息
         * version_info：struct,app版本相关信息
         *
         * @param byteBuffer
         * @return
         */
        @Override
        public int readBytes(ByteBuffer byteBuffer) {
            int _count = 0;
            try {
                int _body_length = (int) byteBuffer.getUnsignedInt();
                _count += 4;
                if (_count == _body_length) return _count;
                int action_len = (int) byteBuffer.getUnsignedInt();
                action = "";
                if (action_len > 0) {
                    byteBuffer.checkForUnderflow(action_len);
                    byte[] buffer = new byte[action_len];
                    byteBuffer.getBytes(buffer);
                    action = new String(buffer);
                    _count += buffer.length;
                }
                _count += 4;
                if (_count == _body_length) return _count;
                int mail_len = (int) byteBuffer.getUnsignedInt();
                mail = "";
                if (mail_len > 0) {
                    byteBuffer.checkForUnderflow(mail_len);
                    byte[] buffer = new byte[mail_len];
                    byteBuffer.getBytes(buffer);
                    mail = new String(buffer);
                    _count += buffer.length;
                }
                _count += 4;
                // For example, a total of 14 with action "ab" and an empty mail stops here: the
                // count goes 4, then 10, then 14.
                if (_count == _body_length) return _count;
                int auth_key_len = (int) byteBuffer.getUnsignedInt();
                auth_key = "";
                if (auth_key_len > 0) {
                    byteBuffer.checkForUnderflow(auth_key_len);
                    byte[] buffer = new byte[auth_key_len];
                    byteBuffer.getBytes(buffer);
                    auth_key = new String(buffer);
                    _count += buffer.length;
                }
                _count += 4;
                if (_count == _body_length) return _count;

                // A fresh DeviceInfo replaces the current one on each read. Its return value
                // already counts its own bytes, so it is added as it is.
                device_info = new DeviceInfo();
                int device_info_ret = device_info.readBytes(byteBuffer);
                if (device_info_ret == -1) {
                    // Returned from inside the try without reaching the catch, so the fields read
                    // so far stay set.
                    return -1;
                } else {
                    _count += device_info_ret;
                }

                if (_count == _body_length) return _count;
                version_info = new AppVersionInfo();
                int version_info_ret = version_info.readBytes(byteBuffer);
                if (version_info_ret == -1) {
                    return -1;
                } else {
                    _count += version_info_ret;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                _count = -1;
            }
            return _count;
        }

        /**
         * The three strings and both nested records must be non-null; a null throws inside the try
         * and yields -1.
         */
        @Override
        public int writeBytes(ByteBuffer byteBuffer) {
            int _count = 0;
            try {
                int _mark_pos = byteBuffer.position();
                byteBuffer.putInt(0);
                _count += 4;

                byte[] action_ = action.getBytes();
                byteBuffer.putUnsignedInt(action_.length);
                byteBuffer.putBytes(action_);
                _count += 4 + action_.length;

                byte[] mail_ = mail.getBytes();
                byteBuffer.putUnsignedInt(mail_.length);
                byteBuffer.putBytes(mail_);
                _count += 4 + mail_.length;

                byte[] auth_key_ = auth_key.getBytes();
                byteBuffer.putUnsignedInt(auth_key_.length);
                byteBuffer.putBytes(auth_key_);
                _count += 4 + auth_key_.length;

                int device_info_ret = device_info.writeBytes(byteBuffer);
                if (device_info_ret == -1) {
                    return -1;
                } else {
                    _count += device_info_ret;
                }

                int version_info_ret = version_info.writeBytes(byteBuffer);
                if (version_info_ret == -1) {
                    return -1;
                } else {
                    _count += version_info_ret;
                }

                // Patches the placeholder with the full total, nested records included, then moves
                // the position back to the end of the body.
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
}
