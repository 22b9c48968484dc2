package com.milerix.aonegame.message;

public class RecordGameDownloadExceptionRequest extends AoneMessage {
    public RecordGameDownloadExceptionRequest() {
        this.number = 1794;
        this.header = new AoneMessageReqHeader();
        ((AoneMessageReqHeader)this.header).cmdNum = 1794;
        this.body = new RecordGameDownloadExceptionRequest.RecordGameDownloadExceptionReqBody();
    }

    public AoneMessageReqHeader header() {
        return (AoneMessageReqHeader)this.header;
    }

    public RecordGameDownloadExceptionRequest.RecordGameDownloadExceptionReqBody body() {
        return (RecordGameDownloadExceptionRequest.RecordGameDownloadExceptionReqBody)this.body;
    }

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

        public int readBytes(ByteBuffer resultBR) {
            byte _count = 0;
            int result = -1;

            try {
                int _body_length = (int)resultBR.getUnsignedInt();
                int _count1 = _count + 4;
                if (_count1 == _body_length) {
                    result = _count1;
                } else {
                    int url_len = (int)resultBR.getUnsignedInt();
                    this.url = "";
                    if (url_len > 0) {
                        checkFieldLength(url_len, _count1 + 4, _body_length);
                        byte[] url_ = new byte[url_len];
                        resultBR.getBytes(url_);
                        this.url = new String(url_);
                        _count1 += url_len;
                    }

                    _count1 += 4;
                    if (_count1 == _body_length) {
                        result = _count1;
                    } else {
                        int code_len = (int)resultBR.getUnsignedInt();
                        this.code = "";
                        if (code_len > 0) {
                            checkFieldLength(code_len, _count1 + 4, _body_length);
                            byte[] code_ = new byte[code_len];
                            resultBR.getBytes(code_);
                            this.code = new String(code_);
                            _count1 += code_len;
                        }

                        _count1 += 4;
                        if (_count1 == _body_length) {
                            result = _count1;
                        } else {
                            int detail_len = (int)resultBR.getUnsignedInt();
                            this.detail = "";
                            if (detail_len > 0) {
                                checkFieldLength(detail_len, _count1 + 4, _body_length);
                                byte[] detail_ = new byte[detail_len];
                                resultBR.getBytes(detail_);
                                this.detail = new String(detail_);
                                _count1 += detail_len;
                            }

                            _count1 += 4;
                            if (_count1 == _body_length) {
                                result = _count1;
                            } else {
                                int auth_key_len = (int)resultBR.getUnsignedInt();
                                this.auth_key = "";
                                if (auth_key_len > 0) {
                                    checkFieldLength(auth_key_len, _count1 + 4, _body_length);
                                    byte[] auth_key_ = new byte[auth_key_len];
                                    resultBR.getBytes(auth_key_);
                                    this.auth_key = new String(auth_key_);
                                    _count1 += auth_key_len;
                                }

                                _count1 += 4;
                                if (_count1 == _body_length) {
                                    result = _count1;
                                } else {
                                    this.device_info = new DeviceInfo();
                                    int device_info_ret = this.device_info.readBytes(resultBR);
                                    if (device_info_ret == -1) {
                                        result = device_info_ret;
                                    } else {
                                        _count1 += device_info_ret;
                                        if (_count1 == _body_length) {
                                            result = _count1;
                                        } else {
                                            this.version_info = new AppVersionInfo();
                                            int version_info_ret = this.version_info.readBytes(resultBR);
                                            if (version_info_ret == -1) {
                                                result = version_info_ret;
                                            } else {
                                                _count1 += version_info_ret;
                                                result = _count1;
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

        public int writeBytes(ByteBuffer resultBR) {
            byte _count = 0;
            int result = -1;

            try {
                int _mark_pos2 = resultBR.position();
                resultBR.putInt(0);
                int _count1 = _count + 4;
                byte[] url_ = this.url.getBytes();
                resultBR.putUnsignedInt((long)url_.length);
                resultBR.putBytes(url_);
                _count1 += url_.length + 4;
                byte[] code_ = this.code.getBytes();
                resultBR.putUnsignedInt((long)code_.length);
                resultBR.putBytes(code_);
                _count1 += code_.length + 4;
                byte[] detail_ = this.detail.getBytes();
                resultBR.putUnsignedInt((long)detail_.length);
                resultBR.putBytes(detail_);
                _count1 += detail_.length + 4;
                byte[] auth_key_ = this.auth_key.getBytes();
                resultBR.putUnsignedInt((long)auth_key_.length);
                resultBR.putBytes(auth_key_);
                _count1 += auth_key_.length + 4;
                int device_info_ret = this.device_info.writeBytes(resultBR);
                if (device_info_ret == -1) {
                    result = device_info_ret;
                } else {
                    _count1 += device_info_ret;
                    int version_info_ret = this.version_info.writeBytes(resultBR);
                    if (version_info_ret == -1) {
                        result = version_info_ret;
                    } else {
                        _count1 += version_info_ret;
                        int _mark_pos3 = resultBR.position();
                        resultBR.resetPosition(_mark_pos2);
                        resultBR.putUnsignedInt((long)_count1);
                        resultBR.resetPosition(_mark_pos3);
                        result = _count1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }
}
