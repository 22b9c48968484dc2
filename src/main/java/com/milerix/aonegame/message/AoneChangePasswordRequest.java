/*
 * Defines the change-password request, number 1714. Its body carries user_id, a token, the old and
 * new passwords, an auth_key, and nested device and app-version blocks. writeBytes lays them out
 * in that order after a 4-byte total that it patches at the end. readBytes walks the same order
 * and returns as soon as its running count equals the declared total, so a body that ends after
 * any field still parses. Fields beyond that point keep the values the body already held, which
 * for the nested blocks are the defaults created at construction.
 */
package com.milerix.aonegame.message;

public class AoneChangePasswordRequest extends AoneMessage {
    public AoneMessageReqHeader header() {
        return (AoneMessageReqHeader) header;
    }

    public AoneChangePasswordReqBody body() {
        return (AoneChangePasswordReqBody) body;
    }

    public AoneChangePasswordRequest() {
        // number and cmdNum are set to the same value.
        number = 1714;
        header = new AoneMessageReqHeader();
        header.cmdNum = 1714;
        body = new AoneChangePasswordReqBody();
    }

    public class AoneChangePasswordReqBody implements AoneMessageBody {
        public long user_id;
        public String token;
        public String old_password;
        public String new_password;
        public String auth_key;
        /**
         * These default nested blocks let writeBytes serialize a body whose caller never filled
         * them. readBytes swaps in new instances only when it reaches them.
         */
        public DeviceInfo device_info = new DeviceInfo();
        public AppVersionInfo version_info = new AppVersionInfo();

        @Override
        public int readBytes(ByteBuffer byteBuffer) {
            int result = -1;
            try {
                // The total includes these 4 bytes, which is why _count starts at 4 rather than 0.
                int _body_length = (int) byteBuffer.getUnsignedInt();
                int _count = 0;
                _count += 4;

                if ((_count == _body_length)) {
                    return _count;
                }
                // user_id takes four bytes of the count although it is held in a long.
                user_id = byteBuffer.getUnsignedInt();
                _count += 4;

                if ((_count == _body_length)) {
                    return _count;
                }
                int token_len = (int) byteBuffer.getUnsignedInt();
                token = "";
                // A zero-length token is left as "" and contributes only its 4-byte prefix.
                if (token_len > 0) {
                    byteBuffer.checkForUnderflow(token_len);
                    byte[] buffer = new byte[token_len];
                    byteBuffer.getBytes(buffer);
                    token = new String(buffer);
                    _count += token_len;
                }
                _count += 4;

                if ((_count == _body_length)) {
                    return _count;
                }
                // Example: user_id plus a 16-byte token bring _count to 8 + 20 = 28 before
                // old_password's prefix is read.
                int old_password_len = (int) byteBuffer.getUnsignedInt();
                old_password = "";
                if (old_password_len > 0) {
                    byteBuffer.checkForUnderflow(old_password_len);
                    byte[] buffer = new byte[old_password_len];
                    byteBuffer.getBytes(buffer);
                    old_password = new String(buffer);
                    _count += old_password_len;
                }
                _count += 4;

                if ((_count == _body_length)) {
                    return _count;
                }
                int new_password_len = (int) byteBuffer.getUnsignedInt();
                new_password = "";
                if (new_password_len > 0) {
                    byteBuffer.checkForUnderflow(new_password_len);
                    byte[] buffer = new byte[new_password_len];
                    byteBuffer.getBytes(buffer);
                    new_password = new String(buffer);
                    _count += new_password_len;
                }
                _count += 4;

                if ((_count == _body_length)) {
                    return _count;
                }
                int auth_key_len = (int) byteBuffer.getUnsignedInt();
                auth_key = "";
                if (auth_key_len > 0) {
                    byteBuffer.checkForUnderflow(auth_key_len);
                    byte[] buffer = new byte[auth_key_len];
                    byteBuffer.getBytes(buffer);
                    auth_key = new String(buffer);
                    _count += auth_key_len;
                }
                _count += 4;

                if ((_count == _body_length)) {
                    return _count;
                }
                // A new DeviceInfo replaces the current one before reading, so values from an
                // earlier read are not carried over. Its returned size keeps _count in step with
                // the total, and a -1 aborts the read.
                device_info = new DeviceInfo();
                int device_info_ret = device_info.readBytes(byteBuffer);
                if (device_info_ret == -1) {
                    return -1;
                }
                _count += device_info_ret;

                if ((_count == _body_length)) {
                    return _count;
                }
                version_info = new AppVersionInfo();
                int version_info_ret = version_info.readBytes(byteBuffer);
                if (version_info_ret == -1) {
                    return -1;
                }
                _count += version_info_ret;

                // After version_info the count is returned as it stands, with no comparison to
                // _body_length.
                result = _count;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public int writeBytes(ByteBuffer byteBuffer) {
            int result = -1;
            try {
                int _mark_pos = byteBuffer.position();
                // This is the placeholder for the body total; _mark_pos records its position so it
                // can be overwritten after the nested blocks report their sizes.
                byteBuffer.putInt(0);
                int _count = 0;
                _count += 4;

                byteBuffer.putUnsignedInt(user_id);
                _count += 4;

                // Strings are encoded with the platform default charset, the same one new String
                // uses in readBytes. A null field throws here, and the method ends with -1.
                byte[] token_ = token.getBytes();
                byteBuffer.putUnsignedInt(token_.length);
                byteBuffer.putBytes(token_);
                _count += token_.length + 4;

                byte[] old_password_ = old_password.getBytes();
                byteBuffer.putUnsignedInt(old_password_.length);
                byteBuffer.putBytes(old_password_);
                _count += old_password_.length + 4;

                byte[] new_password_ = new_password.getBytes();
                byteBuffer.putUnsignedInt(new_password_.length);
                byteBuffer.putBytes(new_password_);
                _count += new_password_.length + 4;

                byte[] auth_key_ = auth_key.getBytes();
                byteBuffer.putUnsignedInt(auth_key_.length);
                byteBuffer.putBytes(auth_key_);
                _count += auth_key_.length + 4;

                // A -1 from a nested writer returns -1 at once, skipping the length patch below.
                int device_info_ret = device_info.writeBytes(byteBuffer);
                if (device_info_ret == -1) {
                    return -1;
                }
                _count += device_info_ret;

                int version_info_ret = version_info.writeBytes(byteBuffer);
                if (version_info_ret == -1) {
                    return -1;
                }
                _count += version_info_ret;

                // go back and fill in the body length placeholder
                int _mark_pos2 = byteBuffer.position();
                byteBuffer.resetPosition(_mark_pos);
                // Example: with all four strings empty and nested blocks writing 20 and 12 bytes,
                // the total is 4 + 4 + 4*4 + 20 + 12 = 56.
                byteBuffer.putUnsignedInt(_count);
                byteBuffer.resetPosition(_mark_pos2);

                result = _count;
            } catch (Exception e) {
                // Any exception is printed, and the method reports -1 instead of a byte count.
                e.printStackTrace();
            }
            return result;
        }
    }

}
