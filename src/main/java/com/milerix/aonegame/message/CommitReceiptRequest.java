/*
 * Builds the request for command 0x0740 and encodes its body as four length-prefixed strings
 * followed by a nested DeviceInfo and AppVersionInfo. writeBytes emits the fields in a fixed order
 * behind a 4-byte total length, which it back-fills at the end. readBytes walks the same order and
 * stops as soon as the consumed count equals that length. Both methods return the bytes handled,
 * or -1 after any exception or a nested -1.
 */
package com.milerix.aonegame.message;

public class CommitReceiptRequest extends AoneMessage {

    public CommitReceiptRequest() {
        // The same command number is set on the message and on its header, so changing only one of
        // the two leaves them different.
        this.number = 0x0740;
        this.header = new AoneMessageReqHeader();
        header().cmdNum = 0x0740;
        this.body = new CommitReceiptReqBody();
    }

    public AoneMessageReqHeader header() { return (AoneMessageReqHeader) this.header; }

    public CommitReceiptReqBody body() { return (CommitReceiptReqBody) this.body; }

    /**
     * This is a non-static inner class, so an instance needs an enclosing CommitReceiptRequest.
     * The field order below is the wire order that both readBytes and writeBytes use.
     */
    public class CommitReceiptReqBody implements AoneMessageBody {
        public String pay_no;
        public String receipt;
        public String pay_channel;
        public String auth_key;
        public DeviceInfo device_info = new DeviceInfo();
        public AppVersionInfo version_info = new AppVersionInfo();

        @Override
        public int readBytes(ByteBuffer byteBuffer) {
            int _count = 0;
            try {
                // The length covers the whole body, including these 4 bytes. For example, a body
                // holding only pay_no "ab" has length 4 + 4 + 2 = 10, so the read returns 10 right
                // after pay_no. Fields that are not reached keep their previous values.
                int _body_length = (int) byteBuffer.getUnsignedInt();
                _count += 4;
                if (_count == _body_length) return _count;

                int pay_noLen = (int) byteBuffer.getUnsignedInt();
                // Each string that is reached is reset to empty first. A length that is zero or
                // negative after the int cast gives an empty string and counts only its 4-byte
                // prefix.
                pay_no = "";
                if (pay_noLen > 0) {
                    byteBuffer.checkForUnderflow(pay_noLen);
                    byte[] buffer = new byte[pay_noLen];
                    byteBuffer.getBytes(buffer);
                    pay_no = new String(buffer);
                    _count += 4 + pay_noLen;
                }
                else {
                   _count += 4;
                }
                if (_count == _body_length) return _count;

                int receiptLen = (int) byteBuffer.getUnsignedInt();
                receipt = "";
                if (receiptLen > 0) {
                    byteBuffer.checkForUnderflow(receiptLen);
                    byte[] buffer = new byte[receiptLen];
                    byteBuffer.getBytes(buffer);
                    receipt = new String(buffer);
                    _count += 4 + receiptLen;
                }
                else {
                    _count += 4;
                }
                if (_count == _body_length) return _count;

                int pay_channelLen = (int) byteBuffer.getUnsignedInt();
                pay_channel = "";
                if (pay_channelLen > 0) {
                    byteBuffer.checkForUnderflow(pay_channelLen);
                    byte[] buffer = new byte[pay_channelLen];
                    byteBuffer.getBytes(buffer);
                    pay_channel = new String(buffer);
                    _count += 4 + pay_channelLen;
                }
                else {
                    _count += 4;
                }
                if (_count == _body_length) return _count;

                int auth_keyLen = (int) byteBuffer.getUnsignedInt();
                auth_key = "";
                if (auth_keyLen > 0) {
                    byteBuffer.checkForUnderflow(auth_keyLen);
                    byte[] buffer = new byte[auth_keyLen];
                    byteBuffer.getBytes(buffer);
                    auth_key = new String(buffer);
                    _count += 4 + auth_keyLen;
                }
                else {
                    _count += 4;
                }
                if (_count == _body_length) return _count;

                device_info = new DeviceInfo();
                // The nested read returns the bytes it consumed, or -1. A -1 aborts the whole body
                // read.
                int _offset = device_info.readBytes(byteBuffer);
                if (_offset == -1) {
                    _count = -1;
                    return _count;
                }
                _count += _offset;
                if (_count == _body_length) return _count;

                version_info = new AppVersionInfo();
                _offset = version_info.readBytes(byteBuffer);
                if (_offset == -1) {
                    _count = -1;
                    return _count;
                }
                _count += _offset;
            }
            catch(Exception e) {
                e.printStackTrace();
                _count = -1;
            }
            return _count;
        }

        @Override
        public int writeBytes(ByteBuffer byteBuffer) {
            int _count = 0;
            try {
                // The length slot gets a zero placeholder now and is overwritten once the body's
                // size is known.
                int _msg_length_mark_pos = byteBuffer.position();
                byteBuffer.putInt(0);           // 写入传输消息是长度
                _count += 4;

                // getBytes uses the platform default charset, and the prefix counts bytes, not
                // characters, so a multi-byte character adds more than one. A null field throws
                // here, and the catch turns that into -1.
                byte[] pay_no_ = pay_no.getBytes();
                byteBuffer.putUnsignedInt(pay_no_.length);
                byteBuffer.putBytes(pay_no_);     // 写入pay_no
                _count += pay_no_.length + 4;

                byte[] receipt_ = receipt.getBytes();
                byteBuffer.putUnsignedInt(receipt_.length);
                byteBuffer.putBytes(receipt_);     // 写入receipt
                _count += receipt_.length + 4;

                byte[] pay_channel_ = pay_channel.getBytes();
                byteBuffer.putUnsignedInt(pay_channel_.length);
                byteBuffer.putBytes(pay_channel_);     // 写入pay_channel
                _count += pay_channel_.length + 4;

                byte[] auth_key_ = auth_key.getBytes();
                byteBuffer.putUnsignedInt(auth_key_.length);
                byteBuffer.putBytes(auth_key_);     // 写入auth_key
                _count += auth_key_.length + 4;

                // Each nested writer adds its own length prefix. For example, with pay_no "P1",
                // the other strings empty and an all-empty DeviceInfo (40 bytes), the total is 4 +
                // 6 + 4 + 4 + 4 + 40 = 62 before version_info is added.
                int _offset = device_info.writeBytes(byteBuffer);
                if (_offset == -1) {
                    _count = -1;
                    return _count;
                }
                _count += _offset;

                _offset = version_info.writeBytes(byteBuffer);
                if (_offset == -1) {
                    _count = -1;
                    return _count;
                }
                _count += _offset;
				
                // Patch the total in at the saved mark, then restore the position so writing
                // continues after the body.
                int current_position_mark = byteBuffer.position();
                byteBuffer.resetPosition(_msg_length_mark_pos);
                byteBuffer.putUnsignedInt(_count);
                byteBuffer.resetPosition(current_position_mark);
            }
            catch(Exception e) {
                e.printStackTrace();
                _count = -1;
            }
            return _count;
        }
    }
}
