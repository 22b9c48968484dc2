/*
 * Defines the login request message with command number 1712, made of a request header and a body
 * holding account, password, auth_key, device and version info, and delay_ms. The body writer
 * emits a 4-byte length placeholder and then the fields in a fixed order, and finally patches the
 * placeholder with the total. The reader walks the same layout and stops as soon as the declared
 * length is used up, so a sender may leave out any trailing fields. AoneMessage drives both
 * directions through the header and body objects that the constructor sets up.
 */
package com.milerix.aonegame.message;

public class AoneLoginRequest extends AoneMessage {
    public class AoneLoginReqBody implements AoneMessageBody
    {
        public String account;
        public String password;
        public String auth_key;
        public DeviceInfo device_info;
        public AppVersionInfo version_info;
        public long delay_ms;

        /**
         * Creates the nested objects up front so writeBytes has something to serialize for them,
         * even when a caller fills in only the string fields.
         */
        public AoneLoginReqBody()
        {
            device_info = new DeviceInfo();
            version_info = new AppVersionInfo();
        }

        /**
         * Returns the number of bytes consumed, including the 4-byte length, or -1 for a bad
         * length, a failing nested read or an exception. Example: a body holding only account "ab"
         * declares length 10. After the prefix _count is 4, account_len 2 passes the check 2 <=
         * 10-4-4, and _count reaches 10, so the method returns 10 and leaves the later fields as
         * they were.
         */
        public int readBytes(ByteBuffer byteBuffer)
        {
            int ret = -1;
            int _count = 0;
            try {
                int _body_length = (int)byteBuffer.getUnsignedInt();
                // The declared length counts its own 4 bytes and may not exceed 0xffff.
                if (_body_length < 0 || _body_length > 0xffff) {
                    return -1;
                }
                _count += 4;
                // A length of exactly 4 is an empty body; each check of this kind lets a shorter
                // body end after any complete field.
                if (_count == _body_length) {
                    return _count;
                }

                int account_len = (int)byteBuffer.getUnsignedInt();
                // Rejects a string that would run past the declared end; the extra 4 is for this
                // length word, which _count has not added yet.
                if (account_len > _body_length - _count - 4) {
                    return -1;
                }
                account = "";
                if (account_len > 0) {
                    byte[] buffer = new byte[account_len];
                    byteBuffer.getBytes(buffer);
                    account = new String(buffer);
                    _count += account_len;
                }
                _count += 4;
                if (_count == _body_length) {
                    return _count;
                }

                int password_len = (int)byteBuffer.getUnsignedInt();
                if (password_len > _body_length - _count - 4) {
                    return -1;
                }
                password = "";
                if (password_len > 0) {
                    byte[] buffer = new byte[password_len];
                    byteBuffer.getBytes(buffer);
                    password = new String(buffer);
                    _count += password_len;
                }
                _count += 4;
                if (_count == _body_length) {
                    return _count;
                }

                int auth_key_len = (int)byteBuffer.getUnsignedInt();
                if (auth_key_len > _body_length - _count - 4) {
                    return -1;
                }
                auth_key = "";
                if (auth_key_len > 0) {
                    byte[] buffer = new byte[auth_key_len];
                    byteBuffer.getBytes(buffer);
                    auth_key = new String(buffer);
                    _count += auth_key_len;
                }
                _count += 4;
                if (_count == _body_length) {
                    return _count;
                }

                // Reads into fresh instances so no values from an earlier read carry over.
                device_info = new DeviceInfo();
                ret = device_info.readBytes(byteBuffer);
                if (ret == -1) {
                    return ret;
                }
                _count += ret;
                if (_count == _body_length) {
                    return _count;
                }

                version_info = new AppVersionInfo();
                ret = version_info.readBytes(byteBuffer);
                if (ret == -1) {
                    return ret;
                }
                _count += ret;
                if (_count == _body_length) {
                    return _count;
                }

                // delay_ms is the last field, so no end check follows it.
                delay_ms = byteBuffer.getUnsignedInt();
                _count += 4;

                return _count;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            return -1;
        }

        public int writeBytes(ByteBuffer byteBuffer)
        {
            int ret = -1;
            int _count = 0;
            try {
                // Remembers where the length placeholder sits so it can be patched once the total
                // is known.
                int _mark_pos = byteBuffer.position();
                byteBuffer.putInt(0);
                _count += 4;

                // Each string goes out as a 4-byte length followed by its bytes, encoded with the
                // platform default charset, which is also what new String(...) in readBytes
                // decodes with.
                byte[] account_ = account.getBytes();
                byteBuffer.putUnsignedInt(account_.length);
                byteBuffer.putBytes(account_);
                _count += 4;
                _count += account_.length;

                byte[] password_ = password.getBytes();
                byteBuffer.putUnsignedInt(password_.length);
                byteBuffer.putBytes(password_);
                _count += 4;
                _count += password_.length;

                byte[] auth_key_ = auth_key.getBytes();
                byteBuffer.putUnsignedInt(auth_key_.length);
                byteBuffer.putBytes(auth_key_);
                _count += 4;
                _count += auth_key_.length;

                // Nested writers return their own byte counts, which are added to the total; a -1
                // returns at once and the placeholder is never patched.
                ret = device_info.writeBytes(byteBuffer);
                if (ret == -1) {
                    return ret;
                }
                _count += ret;

                ret = version_info.writeBytes(byteBuffer);
                if (ret == -1) {
                    return ret;
                }
                _count += ret;

                byteBuffer.putUnsignedInt(delay_ms);
                _count += 4;

                // Jumps back to the placeholder, writes the total (which counts the placeholder
                // itself), then returns to the end so later writes append.
                int _mark_pos2 = byteBuffer.position();
                byteBuffer.resetPosition(_mark_pos);
                byteBuffer.putUnsignedInt(_count);
                byteBuffer.resetPosition(_mark_pos2);
                return _count;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * Sets command number 1712 both as this message's number and in the header;
     * AoneMessage.writeBytes stamps header.cmdNum again before writing.
     */
    public AoneLoginRequest()
    {
        number = 1712;
        header = new AoneMessageReqHeader();
        header.cmdNum = number;
        body = new AoneLoginReqBody();
    }

    public AoneMessageReqHeader header()
    {
        return (AoneMessageReqHeader)header;
    }

    public AoneLoginReqBody body()
    {
        return (AoneLoginReqBody)body;
    }

}
