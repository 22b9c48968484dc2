/*
 * Builds the command-1701 response and converts its body to and from bytes. The body is a
 * self-counting 4-byte total, a 4-byte user_id, then user_account, aone_account and token, each
 * with a 4-byte length prefix. readBytes stops at whichever field the declared total ends on, and
 * skips any bytes declared beyond token. writeBytes writes a placeholder total and patches it once
 * the real size is known. Failures are printed and reported as -1.
 */
package com.milerix.aonegame.message;

public class QuickLoginResponse extends AoneMessage {
    public QuickLoginResponse() {
        this.number = 1701;
        this.header = new AoneMessageRespHeader();
        this.header.cmdNum = 1701;
        this.body = new QuickLoginRespBody();
    }

    public AoneMessageRespHeader header() {
        return (AoneMessageRespHeader)this.header;
    }

    public QuickLoginRespBody body() {
        return (QuickLoginRespBody)this.body;
    }

    public class QuickLoginRespBody implements AoneMessageBody {
        /**
         * This holds an unsigned 32-bit value, so it is read and written through the unsigned int
         * calls, and a long is needed to keep values above Integer.MAX_VALUE positive.
         */
        public long user_id;
        /**
         * The string fields start null, and writeBytes calls getBytes on each. Every one must be
         * assigned before writing, or the method returns -1.
         */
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

        public int readBytes(ByteBuffer byteBuffer) {
            int _count = 0;
            // This stays -1 on every path that does not set it, including a caught exception and a
            // body that declares fewer bytes than were read.
            int result = -1;

            try {
                // The declared total includes these 4 bytes, so a value of exactly 4 means an
                // empty body, and the method returns 4 with no fields changed.
                int _body_length = (int)byteBuffer.getUnsignedInt();
                _count += 4;
                if (_count == _body_length) {
                    result = _count;
                } else {
                    this.user_id = byteBuffer.getUnsignedInt();
                    _count += 4;
                    if (_count == _body_length) {
                        result = _count;
                    } else {
                        int user_account_len = (int)byteBuffer.getUnsignedInt();
                        this.user_account = "";
                        if (user_account_len > 0) {
                            checkFieldLength(user_account_len, _count + 4, _body_length);
                            byte[] user_account_ = new byte[user_account_len];
                            byteBuffer.getBytes(user_account_);
                            // The bytes are decoded with the platform default charset, which
                            // matches writeBytes's getBytes only when both ends share that
                            // default.
                            this.user_account = new String(user_account_);
                            _count += user_account_len;
                        }

                        _count += 4;
                        if (_count == _body_length) {
                            result = _count;
                        } else {
                            int aone_account_len = (int)byteBuffer.getUnsignedInt();
                            this.aone_account = "";
                            if (aone_account_len > 0) {
                                checkFieldLength(aone_account_len, _count + 4, _body_length);
                                byte[] aone_account_ = new byte[aone_account_len];
                                byteBuffer.getBytes(aone_account_);
                                this.aone_account = new String(aone_account_);
                                _count += aone_account_len;
                            }

                            _count += 4;
                            if (_count == _body_length) {
                                result = _count;
                            } else {
                                int token_len = (int)byteBuffer.getUnsignedInt();
                                this.token = "";
                                if (token_len > 0) {
                                    checkFieldLength(token_len, _count + 4, _body_length);
                                    byte[] token_ = new byte[token_len];
                                    byteBuffer.getBytes(token_);
                                    this.token = new String(token_);
                                    _count += token_len;
                                }

                                _count += 4;
                                if (_count == _body_length) {
                                    result = _count;
                                } else if (_count <= _body_length) {
                                    // Skips bytes declared past token so the next read starts
                                    // after this body. Example: declared 50, read 44, so 6 bytes
                                    // are skipped and 50 is returned.
                                    byteBuffer.resetPosition(byteBuffer.position() + _body_length - _count);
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

        /**
         * Field order here must match readBytes. Example: user_id, then "ab", "c" and "xyz", gives
         * 4 + 4 + 6 + 5 + 7 = 26, which is patched into the placeholder before the position
         * returns to the end.
         */
        public int writeBytes(ByteBuffer byteBuffer) {
            int _count = 0;
            int result = -1;

            try {
                int _mark_pos = byteBuffer.position();
                byteBuffer.putInt(0);
                _count += 4;
                byteBuffer.putUnsignedInt(this.user_id);
                _count += 4;
                byte[] user_account_ = this.user_account.getBytes();
                byteBuffer.putUnsignedInt(user_account_.length);
                byteBuffer.putBytes(user_account_);
                _count += user_account_.length + 4;
                byte[] aone_account_ = this.aone_account.getBytes();
                byteBuffer.putUnsignedInt(aone_account_.length);
                byteBuffer.putBytes(aone_account_);
                _count += aone_account_.length + 4;
                byte[] token_ = this.token.getBytes();
                byteBuffer.putUnsignedInt(token_.length);
                byteBuffer.putBytes(token_);
                _count += token_.length + 4;
                int _mark_pos2 = byteBuffer.position();
                byteBuffer.resetPosition(_mark_pos);
                byteBuffer.putUnsignedInt(_count);
                byteBuffer.resetPosition(_mark_pos2);
                result = _count;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }
}
