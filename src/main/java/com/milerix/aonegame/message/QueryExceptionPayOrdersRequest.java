/*
 * Defines message 1854, a request carrying a role id, a pay channel and begin and end time
 * strings, and converts that body to and from a ByteBuffer. The constructor sets number and the
 * header's cmdNum to 1854 and installs a request header and an empty body. header() and body()
 * cast those fields back. writeBytes writes role_id as four bytes and each string as a four-byte
 * length plus its bytes, all behind a back-patched body length. readBytes follows the same order
 * and returns once the consumed byte count equals that length.
 */
package com.milerix.aonegame.message;

public class QueryExceptionPayOrdersRequest extends  AoneMessage {
   public QueryExceptionPayOrdersRequest() {
        this.number = 1854;
        this.header = new AoneMessageReqHeader();
        this.header.cmdNum = 1854;
        this.body = new QueryExceptionPayOrdersReqBody();
    }

    public AoneMessageReqHeader header() {
        return ((AoneMessageReqHeader)this.header);
    }
    
    public QueryExceptionPayOrdersReqBody body() {
        return ((QueryExceptionPayOrdersReqBody)this.body);
    }

    public class QueryExceptionPayOrdersReqBody implements AoneMessageBody{
        /**
         * role_id is a long in memory but takes four bytes on the wire in both directions.
         */
        public long role_id;
        public String pay_channel;
        /**
         * The three strings are unset after construction and must be assigned before writeBytes,
         * which otherwise prints the exception and returns -1.
         */
        public String begin_time;
        public String end_time;
        
        public QueryExceptionPayOrdersReqBody() {
        }

        public int readBytes(ByteBuffer byteBuffer){
            int _count = 0;
            try {
                int _body_length = (int)byteBuffer.getUnsignedInt();
                _count = 4;
                // A length of exactly 4 means the body holds nothing but its own prefix, so every
                // field keeps its current value.
                if (_count == _body_length)
                return _count;

                role_id = byteBuffer.getUnsignedInt();
                _count += 4;
                if (_count == _body_length)
                return _count;

                int pay_channel_len = (int)byteBuffer.getUnsignedInt();
                pay_channel="";
                if(pay_channel_len > 0){
                    byteBuffer.checkForUnderflow(pay_channel_len);
                    byte[] buffer = new byte[pay_channel_len];
                    byteBuffer.getBytes(buffer);
                    pay_channel = new String(buffer);
                    // Assigning here matches adding, because _count is 8 at this point (length
                    // prefix plus role_id). A 6-byte channel gives 14, and the next line adds the
                    // length prefix for 18.
                    _count = pay_channel_len + 8;
                }

                _count += 4;
                if (_count == _body_length)
                return _count;

                int begin_time_len = (int)byteBuffer.getUnsignedInt();
                begin_time="";
                if(begin_time_len > 0){
                    byteBuffer.checkForUnderflow(begin_time_len);
                    byte[] buffer = new byte[begin_time_len];
                    byteBuffer.getBytes(buffer);
                    begin_time = new String(buffer);
                    _count += begin_time_len;
                }

                _count += 4;
                if (_count == _body_length)
                return _count;

                int end_time_len = (int)byteBuffer.getUnsignedInt();
                end_time="";
                if(end_time_len > 0){
                    byteBuffer.checkForUnderflow(end_time_len);
                    byte[] buffer = new byte[end_time_len];
                    byteBuffer.getBytes(buffer);
                    end_time = new String(buffer);
                    _count += end_time_len;
                }

                _count += 4;
                if (_count == _body_length)
                return _count;

            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            // Reached when the declared length exceeds these four fields; the bytes actually
            // consumed are returned.
            return _count;
        }
        public int writeBytes(ByteBuffer byteBuffer){
            int _count = 0;
            try {
                int _mark_pos = byteBuffer.position();
                // placeholder for the body length, patched once the body is written
                byteBuffer.putInt(0);
                _count += 4;
                byteBuffer.putUnsignedInt(role_id);
                _count += 4;
                // getBytes uses the platform default charset, matching new String in readBytes, so
                // each prefix counts encoded bytes rather than characters.
                byte[] pay_channel_=pay_channel.getBytes();
                byteBuffer.putUnsignedInt(pay_channel_.length);
                byteBuffer.putBytes(pay_channel_);
                _count += pay_channel_.length+ 4;

                byte[] begin_time_=begin_time.getBytes();
                byteBuffer.putUnsignedInt(begin_time_.length);
                byteBuffer.putBytes(begin_time_);
                _count += begin_time_.length+ 4;

                byte[] end_time_=end_time.getBytes();
                byteBuffer.putUnsignedInt(end_time_.length);
                byteBuffer.putBytes(end_time_);
                _count += end_time_.length+ 4;

                // Example: role_id, a 3-byte channel and two 19-byte times give 4 + 4 + 7 + 23 +
                // 23 = 61, which is patched into the placeholder.
                int _mark_pos2 = byteBuffer.position();
                byteBuffer.resetPosition(_mark_pos);
                byteBuffer.putUnsignedInt(_count);
                byteBuffer.resetPosition(_mark_pos2);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            return _count;
        }

    }

}
