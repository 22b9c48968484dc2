/*
 * Builds the command-1794 request and converts its body to and from bytes. The body has four
 * length-prefixed strings (url, code, detail and auth_key), then the nested device_info and
 * version_info records, all behind a 4-byte total that counts itself. readBytes checks the
 * declared total after each field, so a shorter body fills only its leading fields. After
 * version_info, the bytes consumed are returned without a trailing skip. writeBytes mirrors that
 * order and patches the total in at the end. Every failure, whether a caught exception or a nested
 * -1, is returned as -1.
 */
package com.milerix.aonegame.message;

public class RecordGameDownloadExceptionRequest extends AoneMessage {
    public RecordGameDownloadExceptionRequest() {
        this.number = 1794;
        this.header = new AoneMessageReqHeader();
        this.header.cmdNum = 1794;
        this.body = new RecordGameDownloadExceptionReqBody();
    }

    public AoneMessageReqHeader header() {
        return (AoneMessageReqHeader)this.header;
    }

    public RecordGameDownloadExceptionReqBody body() {
        return (RecordGameDownloadExceptionReqBody)this.body;
    }

    /**
     * The four strings start null, while the two nested records are preset. All four strings
     * therefore need values before writeBytes, or it returns -1.
     */
    public class RecordGameDownloadExceptionReqBody implements AoneMessageBody {
        public String url;
        public String code;
        public String detail;
        public String auth_key;
        public DeviceInfo device_info = new DeviceInfo();
        public AppVersionInfo version_info = new AppVersionInfo();

        public RecordGameDownloadExceptionReqBody() {
        }

        private void checkFieldLength(int fieldLength, int consumed, int bodyLength) {
            if (fieldLength > (long)bodyLength - consumed) {
                throw new IndexOutOfBoundsException("field length " + fieldLength + " exceeds body length " + bodyLength);
            }
        }

        /**
         * Reads fields in the order writeBytes writes them, returning -1 through result's initial
         * value on a caught exception. Example: a declared total of 12 holding url "ab" stops
         * after url with count 4 + 2 + 4 = 10, then reads code's prefix, since 10 is not 12.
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
                    int url_len = (int)byteBuffer.getUnsignedInt();
                    // Each string is reset to empty before its length is examined, so a zero
                    // length leaves it empty. A positive one must fit in the rest of the declared
                    // body.
                    this.url = "";
                    if (url_len > 0) {
                        checkFieldLength(url_len, _count + 4, _body_length);
                        byte[] url_ = new byte[url_len];
                        byteBuffer.getBytes(url_);
                        this.url = new String(url_);
                        _count += url_len;
                    }

                    _count += 4;
                    if (_count == _body_length) {
                        result = _count;
                    } else {
                        int code_len = (int)byteBuffer.getUnsignedInt();
                        this.code = "";
                        if (code_len > 0) {
                            checkFieldLength(code_len, _count + 4, _body_length);
                            byte[] code_ = new byte[code_len];
                            byteBuffer.getBytes(code_);
                            this.code = new String(code_);
                            _count += code_len;
                        }

                        _count += 4;
                        if (_count == _body_length) {
                            result = _count;
                        } else {
                            int detail_len = (int)byteBuffer.getUnsignedInt();
                            this.detail = "";
                            if (detail_len > 0) {
                                // Within checkFieldLength, consumed covers the 4-byte prefix just
                                // read. Example: with 20 bytes consumed before detail, a body of
                                // 50 allows at most 50 - 24 = 26 bytes.
                                checkFieldLength(detail_len, _count + 4, _body_length);
                                byte[] detail_ = new byte[detail_len];
                                byteBuffer.getBytes(detail_);
                                this.detail = new String(detail_);
                                _count += detail_len;
                            }

                            _count += 4;
                            if (_count == _body_length) {
                                result = _count;
                            } else {
                                int auth_key_len = (int)byteBuffer.getUnsignedInt();
                                this.auth_key = "";
                                if (auth_key_len > 0) {
                                    checkFieldLength(auth_key_len, _count + 4, _body_length);
                                    byte[] auth_key_ = new byte[auth_key_len];
                                    byteBuffer.getBytes(auth_key_);
                                    this.auth_key = new String(auth_key_);
                                    _count += auth_key_len;
                                }

                                _count += 4;
                                if (_count == _body_length) {
                                    result = _count;
                                } else {
                                    // The nested record is created fresh on each read, so no
                                    // values from an earlier decode survive. Its returned count is
                                    // added to the running total.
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
                                                // The count is returned as consumed, with no check
                                                // against the declared total and no skip of extra
                                                // declared bytes.
                                                result = _count;
                                            }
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
         * The total is patched into the placeholder after every field is written. Example: url
         * "u", code "c", detail "", auth_key "k", with nested records of 10 and 8 bytes, gives 4 +
         * 5 + 5 + 4 + 5 + 10 + 8 = 41. A nested write returning -1 stops here with the placeholder
         * still 0.
         */
        public int writeBytes(ByteBuffer byteBuffer) {
            int _count = 0;
            int result = -1;

            try {
                int _mark_pos = byteBuffer.position();
                byteBuffer.putInt(0);
                _count += 4;
                byte[] url_ = this.url.getBytes();
                byteBuffer.putUnsignedInt(url_.length);
                byteBuffer.putBytes(url_);
                _count += url_.length + 4;
                byte[] code_ = this.code.getBytes();
                byteBuffer.putUnsignedInt(code_.length);
                byteBuffer.putBytes(code_);
                _count += code_.length + 4;
                byte[] detail_ = this.detail.getBytes();
                byteBuffer.putUnsignedInt(detail_.length);
                byteBuffer.putBytes(detail_);
                _count += detail_.length + 4;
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
