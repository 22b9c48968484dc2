/*
 * Builds the command-1700 request and converts its body to and from a length-prefixed byte layout.
 * The layout is a 4-byte total that counts itself, a length-prefixed auth_key, the nested
 * device_info and version_info records, and a 4-byte delay_ms. writeBytes patches that total in
 * after writing the fields. readBytes relies on it to find where the body ends. Both methods
 * return the byte count, or -1 on failure, because exceptions are caught and only printed.
 */
package com.milerix.aonegame.message;

public class QuickLoginRequest extends AoneMessage {
    public QuickLoginRequest() {
        // The message number and the header's cmdNum carry the same value; change both together.
        this.number = 1700;
        this.header = new AoneMessageReqHeader();
        this.header.cmdNum = 1700;
        this.body = new QuickLoginReqBody();
    }

    public AoneMessageReqHeader header() {
        return (AoneMessageReqHeader)this.header;
    }

    public QuickLoginReqBody body() {
        return (QuickLoginReqBody)this.body;
    }

    /**
     * As a non-static inner class, a body can only be created through an enclosing
     * QuickLoginRequest.
     */
    public class QuickLoginReqBody implements AoneMessageBody {
        public String auth_key;
        public DeviceInfo device_info = new DeviceInfo();
        public AppVersionInfo version_info = new AppVersionInfo();
        public long delay_ms;

        public QuickLoginReqBody() {
        }

        /**
         * Here consumed already includes the string's own 4-byte prefix, and the long subtraction
         * cannot overflow. Example: with body length 20 and 12 bytes consumed, a string may be at
         * most 8 bytes, so 9 throws and readBytes returns -1.
         */
        private void checkFieldLength(int fieldLength, int consumed, int bodyLength) {
            if (fieldLength > (long)bodyLength - consumed) {
                throw new IndexOutOfBoundsException("field length " + fieldLength + " exceeds body length " + bodyLength);
            }
        }

        /**
         * Fields are read in write order. After each one the count is compared with the declared
         * length, so a body that ends early stops there and leaves later fields at their current
         * values. Returns -1 if a nested read fails, an exception is caught, or more bytes were
         * read than declared.
         */
        public int readBytes(ByteBuffer byteBuffer) {
            int _count = 0;
            int result = -1;

            try {
                int _body_length = (int)byteBuffer.getUnsignedInt();
                _count += 4;
                if (_count == _body_length) {
                    result = _count;
                } else {
                    int auth_key_len = (int)byteBuffer.getUnsignedInt();
                    // Resetting first means a zero length yields an empty string, not a leftover
                    // value.
                    this.auth_key = "";
                    if (auth_key_len > 0) {
                        checkFieldLength(auth_key_len, _count + 4, _body_length);
                        byte[] auth_key_ = new byte[auth_key_len];
                        byteBuffer.getBytes(auth_key_);
                        this.auth_key = new String(auth_key_);
                        _count += auth_key_len;
                    }

                    // The 4-byte prefix is counted after the string bytes. Example: "abc" adds 3 +
                    // 4 = 7.
                    _count += 4;
                    if (_count == _body_length) {
                        result = _count;
                    } else {
                        this.device_info = new DeviceInfo();
                        int device_info_ret = this.device_info.readBytes(byteBuffer);
                        if (device_info_ret == -1) {
                            result = device_info_ret;
                        } else {
                            _count += device_info_ret;
                            if (_count == _body_length) {
                                result = _count;
                            } else {
                                this.version_info = new AppVersionInfo();
                                int version_info_ret = this.version_info.readBytes(byteBuffer);
                                if (version_info_ret == -1) {
                                    result = version_info_ret;
                                } else {
                                    _count += version_info_ret;
                                    if (_count == _body_length) {
                                        result = _count;
                                    } else {
                                        this.delay_ms = byteBuffer.getUnsignedInt();
                                        _count += 4;
                                        if (_count == _body_length) {
                                            result = _count;
                                        } else if (_count <= _body_length) {
                                            // The declared body is longer than the known fields,
                                            // so the rest is skipped to leave the buffer at the
                                            // body's end. Example: declared 40, read 33, so the
                                            // position advances 7 and 40 is returned.
                                            byteBuffer.resetPosition(byteBuffer.position() + _body_length - _count);
                                            result = _body_length;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Writes a zero placeholder, then the fields, then seeks back to store the total and
         * restores the end position. Example: auth_key "abc" with nested records of 10 and 8 bytes
         * gives 4 + 7 + 10 + 8 + 4 = 33. A null auth_key or a failed nested write returns -1 and
         * leaves the partial bytes in the buffer.
         */
        public int writeBytes(ByteBuffer byteBuffer) {
            int _count = 0;
            int result = -1;

            try {
                int _mark_pos = byteBuffer.position();
                byteBuffer.putInt(0);
                _count += 4;
                byte[] auth_key_ = this.auth_key.getBytes();
                byteBuffer.putUnsignedInt(auth_key_.length);
                byteBuffer.putBytes(auth_key_);
                _count += auth_key_.length + 4;
                int device_info_ret = this.device_info.writeBytes(byteBuffer);
                if (device_info_ret == -1) {
                    result = device_info_ret;
                } else {
                    _count += device_info_ret;
                    int version_info_ret = this.version_info.writeBytes(byteBuffer);
                    if (version_info_ret == -1) {
                        result = version_info_ret;
                    } else {
                        _count += version_info_ret;
                        byteBuffer.putUnsignedInt(this.delay_ms);
                        _count += 4;
                        int _mark_pos2 = byteBuffer.position();
                        byteBuffer.resetPosition(_mark_pos);
                        byteBuffer.putUnsignedInt(_count);
                        byteBuffer.resetPosition(_mark_pos2);
                        result = _count;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }
}
