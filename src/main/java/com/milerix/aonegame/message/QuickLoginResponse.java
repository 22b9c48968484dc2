package com.milerix.aonegame.message;

public class QuickLoginResponse extends AoneMessage {
    public QuickLoginResponse() {
        this.number = 1701;
        this.header = new AoneMessageRespHeader();
        ((AoneMessageRespHeader)this.header).cmdNum = 1701;
        this.body = new QuickLoginResponse.QuickLoginRespBody();
    }

    public AoneMessageRespHeader header() {
        return (AoneMessageRespHeader)this.header;
    }

    public QuickLoginResponse.QuickLoginRespBody body() {
        return (QuickLoginResponse.QuickLoginRespBody)this.body;
    }

    public class QuickLoginRespBody implements AoneMessageBody {
        public long user_id;
        public String user_account;
        public String aone_account;
        public String token;

        public QuickLoginRespBody() {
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
                    this.user_id = resultBR.getUnsignedInt();
                    _count1 += 4;
                    if (_count1 == _body_length) {
                        result = _count1;
                    } else {
                        int user_account_len = (int)resultBR.getUnsignedInt();
                        this.user_account = "";
                        if (user_account_len > 0) {
                            checkFieldLength(user_account_len, _count1 + 4, _body_length);
                            byte[] user_account_ = new byte[user_account_len];
                            resultBR.getBytes(user_account_);
                            this.user_account = new String(user_account_);
                            _count1 += user_account_len;
                        }

                        _count1 += 4;
                        if (_count1 == _body_length) {
                            result = _count1;
                        } else {
                            int aone_account_len = (int)resultBR.getUnsignedInt();
                            this.aone_account = "";
                            if (aone_account_len > 0) {
                                checkFieldLength(aone_account_len, _count1 + 4, _body_length);
                                byte[] aone_account_ = new byte[aone_account_len];
                                resultBR.getBytes(aone_account_);
                                this.aone_account = new String(aone_account_);
                                _count1 += aone_account_len;
                            }

                            _count1 += 4;
                            if (_count1 == _body_length) {
                                result = _count1;
                            } else {
                                int token_len = (int)resultBR.getUnsignedInt();
                                this.token = "";
                                if (token_len > 0) {
                                    checkFieldLength(token_len, _count1 + 4, _body_length);
                                    byte[] token_ = new byte[token_len];
                                    resultBR.getBytes(token_);
                                    this.token = new String(token_);
                                    _count1 += token_len;
                                }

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
                resultBR.putUnsignedInt(this.user_id);
                _count1 += 4;
                byte[] user_account_ = this.user_account.getBytes();
                resultBR.putUnsignedInt((long)user_account_.length);
                resultBR.putBytes(user_account_);
                _count1 += user_account_.length + 4;
                byte[] aone_account_ = this.aone_account.getBytes();
                resultBR.putUnsignedInt((long)aone_account_.length);
                resultBR.putBytes(aone_account_);
                _count1 += aone_account_.length + 4;
                byte[] token_ = this.token.getBytes();
                resultBR.putUnsignedInt((long)token_.length);
                resultBR.putBytes(token_);
                _count1 += token_.length + 4;
                int _mark_pos3 = resultBR.position();
                resultBR.resetPosition(_mark_pos2);
                resultBR.putUnsignedInt((long)_count1);
                resultBR.resetPosition(_mark_pos3);
                result = _count1;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }
}
