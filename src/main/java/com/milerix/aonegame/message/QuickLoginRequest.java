package com.milerix.aonegame.message;

public class QuickLoginRequest extends AoneMessage {
    public QuickLoginRequest() {
        this.number = 1700;
        this.header = new AoneMessageReqHeader();
        ((AoneMessageReqHeader)this.header).cmdNum = 1700;
        this.body = new QuickLoginReqBody();
    }

    public AoneMessageReqHeader header() {
        return (AoneMessageReqHeader)this.header;
    }

    public QuickLoginRequest.QuickLoginReqBody body() {
        return (QuickLoginRequest.QuickLoginReqBody)this.body;
    }

    public class QuickLoginReqBody implements AoneMessageBody {
        public String auth_key;
        public DeviceInfo device_info = new DeviceInfo();
        public AppVersionInfo version_info = new AppVersionInfo();
        public long delay_ms;

        public QuickLoginReqBody() {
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
                                    if (_count1 == _body_length) {
                                        result = _count1;
                                    } else {
                                        this.delay_ms = resultBR.getUnsignedInt();
                                        _count1 += 4;
                                        if (_count1 == _body_length) {
                                            result = _count1;
                                        } else if (_count1 <= _body_length) {
                                            resultBR.resetPosition(resultBR.position() + _body_length - _count1);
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

        public int writeBytes(ByteBuffer resultBR) {
            byte _count = 0;
            int result = -1;

            try {
                int _mark_pos2 = resultBR.position();
                resultBR.putInt(0);
                int _count1 = _count + 4;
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
                        resultBR.putUnsignedInt(this.delay_ms);
                        _count1 += 4;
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
