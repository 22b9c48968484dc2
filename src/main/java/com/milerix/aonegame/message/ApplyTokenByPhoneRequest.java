/*
 * Builds command 1716, the phone-number counterpart of the mail token request, with the same
 * request header setup and body layout. The body holds a self-counting 4-byte total, the action,
 * phone and auth_key strings each as a 4-byte count plus bytes, then the DeviceInfo and
 * AppVersionInfo records. Unlike the mail body, these methods keep a separate result that starts
 * at -1 and takes _count only once every field has been handled. Nested failures and caught
 * exceptions therefore both come back as -1.
 */
package com.milerix.aonegame.message;

public class ApplyTokenByPhoneRequest extends AoneMessage {
    public ApplyTokenByPhoneRequest() {
        number = 1716;
        header = new AoneMessageReqHeader();
        header.cmdNum = number;
        body = new ApplyTokenByPhoneReqBody();
    }

    public AoneMessageReqHeader header() {
        return (AoneMessageReqHeader) header;
    }

    /**
     * Narrows the inherited body to the body type that the constructor creates.
     */
    public ApplyTokenByPhoneReqBody body() {
        return (ApplyTokenByPhoneReqBody) body;
    }

    public class ApplyTokenByPhoneReqBody implements AoneMessageBody {

        public String action;
        public String phone;//用户手机号码
        public String auth_key;//认证信息
        public DeviceInfo device_info;//设备相关信息
        public AppVersionInfo version_info;//app版本相关信息

        /**
         * Defaults that writeBytes needs, and that readBytes keeps when the record ends before the
         * nested records.
         */
        public ApplyTokenByPhoneReqBody() {
            device_info = new DeviceInfo();
            version_info = new AppVersionInfo();
        }

        /**
         * 根据手机号获取token
         * <p>
         * action:string
         * phone:string,用户手机号码
         * auth_key：string,认证信息
         * device_info:struct,设备相关信息
         * version_info：struct,app版本相关信息
         *
         * @param byteBuffer
         * @return
         */
        @Override
        public int readBytes(ByteBuffer byteBuffer) {
            // result stays -1 unless the end of the try is reached; the early exits on an exact
            // length match return _count directly instead.
            int result = -1;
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
                int phone_len = (int) byteBuffer.getUnsignedInt();
                phone = "";
                if (phone_len > 0) {
                    byteBuffer.checkForUnderflow(phone_len);
                    byte[] buffer = new byte[phone_len];
                    byteBuffer.getBytes(buffer);
                    phone = new String(buffer);
                    _count += buffer.length;
                }
                _count += 4;

                // For example, a total of 21 with action "ab" and phone "123" stops here: the
                // count goes 4, then 10, then 17, plus 4 for the phone's count prefix, giving 21.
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
                device_info = new DeviceInfo();
                int device_info_ret = device_info.readBytes(byteBuffer);
                if (device_info_ret == -1) {
                    // result has not been assigned yet, so this returns -1.
                    return result;
                } else {
                    _count += device_info_ret;
                }

                if (_count == _body_length) return _count;
                version_info = new AppVersionInfo();
                int version_info_ret = version_info.readBytes(byteBuffer);
                if (version_info_ret == -1) {
                    return result;
                } else {
                    _count += version_info_ret;
                }
                result = _count;
            } catch (Exception ex) {
                // No assignment is needed, because result still holds -1 whenever the try did not
                // finish.
                ex.printStackTrace();
            }
            return result;
        }

        /**
         * Every string and both nested records must be non-null; a null throws inside the try and
         * leaves result at -1.
         */
        @Override
        public int writeBytes(ByteBuffer byteBuffer) {
            int result = -1;
            int _count = 0;
            try {
                int _mark_pos = byteBuffer.position();
                byteBuffer.putInt(0);
                _count += 4;

                byte[] action_ = action.getBytes();
                byteBuffer.putUnsignedInt(action_.length);
                byteBuffer.putBytes(action_);
                _count += 4 + action_.length;

                byte[] phone_ = phone.getBytes();
                byteBuffer.putUnsignedInt(phone_.length);
                byteBuffer.putBytes(phone_);
                _count += 4 + phone_.length;

                byte[] auth_key_ = auth_key.getBytes();
                byteBuffer.putUnsignedInt(auth_key_.length);
                byteBuffer.putBytes(auth_key_);
                _count += 4 + auth_key_.length;

                int device_info_ret = device_info.writeBytes(byteBuffer);

                if (device_info_ret == -1) return result;
                _count += device_info_ret;
                int version_info_ret = version_info.writeBytes(byteBuffer);

                if (version_info_ret == -1) return result;
                _count += version_info_ret;

                int _mark_pos2 = byteBuffer.position();
                byteBuffer.resetPosition(_mark_pos);
                byteBuffer.putUnsignedInt(_count);
                byteBuffer.resetPosition(_mark_pos2);
                // Set only after the placeholder has been patched, so a body that stopped partway
                // through returns -1.
                result = _count;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }
    }
}
