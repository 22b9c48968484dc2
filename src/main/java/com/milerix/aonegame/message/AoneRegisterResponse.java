/*
 * Defines the register response message with command number 1711, with a response header and a
 * body of user_id, user_account and token. The body writer emits a 4-byte length placeholder, then
 * user_id and two length-prefixed strings, and patches the placeholder with the total. The reader
 * checks the declared length after each field, so a shorter body ends early and leaves later
 * fields untouched.
 */
package com.milerix.aonegame.message;

public class AoneRegisterResponse extends AoneMessage {
    public class AoneRegisterRespBody implements AoneMessageBody
    {
        public long user_id;
        public String user_account;
        public String token;

        public AoneRegisterRespBody()
        {
        }

        /**
         * Returns the bytes consumed, including the length word, or -1 on a bad length, an
         * oversize string or an exception. Example: user_account "ab" and an empty token give
         * length 4+4+4+2+4+0 = 18. After user_id _count is 8; 2 <= 18-8-4 passes and _count
         * becomes 14; token_len 0 passes 0 <= 18-14-4, and _count ends at 18.
         */
        public int readBytes(ByteBuffer byteBuffer)
        {
            int _count = 0;
            try {
                int _body_length = (int)byteBuffer.getUnsignedInt();
                // The length includes its own 4 bytes and may not exceed 0xffff.
                if (_body_length < 0 || _body_length > 0xffff) {
                    return -1;
                }
                _count += 4;
                if (_count == _body_length) {
                    return _count;
                }

                user_id = byteBuffer.getUnsignedInt();
                _count += 4;
                if (_count == _body_length) {
                    return _count;
                }

                int user_account_len = (int)byteBuffer.getUnsignedInt();
                // The subtracted 4 covers this string's length word, which is not yet in _count.
                if (user_account_len > _body_length - _count - 4) {
                    return -1;
                }
                user_account = "";
                if (user_account_len > 0) {
                    byte[] buffer = new byte[user_account_len];
                    byteBuffer.getBytes(buffer);
                    user_account = new String(buffer);
                    _count += user_account_len;
                }
                _count += 4;
                if (_count == _body_length) {
                    return _count;
                }

                int token_len = (int)byteBuffer.getUnsignedInt();
                if (token_len > _body_length - _count - 4) {
                    return -1;
                }
                token = "";
                if (token_len > 0) {
                    byte[] buffer = new byte[token_len];
                    byteBuffer.getBytes(buffer);
                    token = new String(buffer);
                    _count += token_len;
                }
                // token is the last field, so the method returns without checking the end again.
                _count += 4;


                return _count;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            return -1;
        }

        /**
         * Writes a zero placeholder, the fields in the order readBytes expects, then overwrites
         * the placeholder with the total and moves back to the end.
         */
        public int writeBytes(ByteBuffer byteBuffer)
        {
            int _count = 0;
            try {
                int _mark_pos = byteBuffer.position();
                byteBuffer.putInt(0);
                _count += 4;

                byteBuffer.putUnsignedInt(user_id);
                _count += 4;

                byte[] user_account_ = user_account.getBytes();
                byteBuffer.putUnsignedInt(user_account_.length);
                byteBuffer.putBytes(user_account_);
                _count += 4;
                _count += user_account_.length;

                byte[] token_ = token.getBytes();
                byteBuffer.putUnsignedInt(token_.length);
                byteBuffer.putBytes(token_);
                _count += 4;
                _count += token_.length;

                int _mark_pos2 = byteBuffer.position();
                byteBuffer.resetPosition(_mark_pos);
                // The total counts the placeholder's own 4 bytes, the same convention readBytes
                // uses.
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
     * Sets command number 1711 on the message and its header; AoneMessage.readBytes rejects frames
     * carrying a different number.
     */
    public AoneRegisterResponse()
    {
        number = 1711;
        header = new AoneMessageRespHeader();
        header.cmdNum = number;
        body = new AoneRegisterRespBody();
    }

    public AoneMessageRespHeader header()
    {
        return (AoneMessageRespHeader)header;
    }

    public AoneRegisterRespBody body()
    {
        return (AoneRegisterRespBody)body;
    }

}
