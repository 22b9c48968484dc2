/*
 * Response message for command 2015 whose body carries one length-prefixed status string.
 * writeBytes reserves a 4-byte length slot, writes the status, then returns to fill the slot with
 * the total. readBytes reads the status, then reconciles its count with the declared length,
 * returning -1 when it overshot or skipping the unread remainder otherwise. The result is the byte
 * count, including the length slot, or -1 on any exception.
 */
package com.milerix.aonegame.message;

public class XP_QueryPayNoStatusResponse extends AoneMessage {
        public XP_QueryPayNoStatusResponse() {
                this.number = 2015;
                this.header = new AoneMessageRespHeader();
                this.header.cmdNum = 2015;
                this.body = new XP_QueryPayNoStatusRespBody();
        }

        // getters
        public AoneMessageRespHeader header() {
                return (AoneMessageRespHeader)this.header;
        }

        public XP_QueryPayNoStatusRespBody body() {
                return (XP_QueryPayNoStatusRespBody)this.body;
        }

        /*
         * get pay_no status response body
         * */
        public class XP_QueryPayNoStatusRespBody implements AoneMessageBody {
                public String status;
                // 读取字节
                public int readBytes(ByteBuffer byteBuffer) {
                        try {
                                int _count = 0; // 统计读取的字节数
                                // The declared length includes its own 4 bytes, so a length of 4
                                // returns at once and leaves status unchanged.
                                int _body_length = (int) byteBuffer.getUnsignedInt(); // body的字节数
                                _count += 4;
                                if (_count == _body_length)
                                        return _count;
                                
                                // 1. 读取 status
                                int status_len = (int)byteBuffer.getUnsignedInt();
                                this.status = "";
                                if(status_len > 0) {
                                        byteBuffer.checkForUnderflow(status_len);
                                        byte[] buffer = new byte[status_len];
                                        byteBuffer.getBytes(buffer);
                                        this.status = new String(buffer);
                                        _count += status_len;
                                }
                                _count += 4;
                                
                                // A declared length of 10 with status "abcd" counts 12 and returns
                                // -1, with the position already past the status; a length of 16
                                // counts 12 and skips 4 bytes.
                                if(_count == _body_length) return _count;
                                else if (_count > _body_length)
                                        return -1;
                                else {
                                        // 跳过未知的剩余字段
                                        byteBuffer.resetPosition(byteBuffer.position() + _body_length - _count);
                                        _count = _body_length;
                                }
                                return _count;
                                
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                        // Reached only after an exception, because every path through the try
                        // returns.
                        return -1;
                }

                // 写入字节
                public int writeBytes(ByteBuffer byteBuffer) {
                        int _count = 0; // 统计写入的字节数
                        try {
                                // 记录当前的位置， 等会这个位置需要写入数据长度 unsigned int
                                int _mark_pos = byteBuffer.position();
                                byteBuffer.putInt(0);
                                _count += 4;
                                
                                // 1. 写入 status
                                byte[] status_ = this.status.getBytes();
                                byteBuffer.putUnsignedInt(status_.length);
                                byteBuffer.putBytes(status_);
                                _count += (4 + status_.length);

                                // duang- 写入数据长度
                                int _mark_pos2 = byteBuffer.position();
                                byteBuffer.resetPosition(_mark_pos);
                                byteBuffer.putUnsignedInt(_count);
                                byteBuffer.resetPosition(_mark_pos2);
                        } catch(Exception e) {
                                e.printStackTrace();
                                return -1;
                        }
                        return _count;
                }
        }
}
