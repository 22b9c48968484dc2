/*
 * Defines the CEB sign response, number 1969. Its body holds a single sign_content string, written
 * as a 4-byte length and its bytes and preceded by a 4-byte body total. readBytes consumes the
 * string and then reconciles the count with the total, skipping trailing bytes or returning -1
 * just as the request body does. writeBytes reserves the total slot and later patches it.
 */
package com.milerix.aonegame.message;

public class AoneCEBSignResponse extends AoneMessage {
    public AoneMessageRespHeader header()
    {
        return (AoneMessageRespHeader)header;
    }

    public AoneCEBSignRespBody body()
    {
        return (AoneCEBSignRespBody)body;
    }

    public AoneCEBSignResponse()
    {
        number = 1969;
        header = new AoneMessageRespHeader();
        header.cmdNum = 1969;
        body = new AoneCEBSignRespBody();
    }

    public class AoneCEBSignRespBody implements AoneMessageBody {
        public String sign_content;

        @Override
        public int readBytes(ByteBuffer byteBuffer) {
            int result = -1;
            try
            {
                int _body_length = (int)byteBuffer.getUnsignedInt();
                int _count = 0;
                _count += 4;

                if((_count == _body_length))
                {
                    return _count;
                }
                // A total of 8 means an empty sign_content: 4 bytes for the total plus 4 for its
                // zero length.
                int sign_content_len = (int)byteBuffer.getUnsignedInt();
                sign_content = "";
                if(sign_content_len > 0)
                {
                    byteBuffer.checkForUnderflow(sign_content_len);
                    byte[] buffer = new byte[sign_content_len];
                    byteBuffer.getBytes(buffer);
                    sign_content = new String(buffer);
                    _count += sign_content_len;
                }
                _count += 4;
                if((_count == _body_length))
                {
                    return _count;
                }else if(_count > _body_length) {
                    return result;
                }else{
                    // skip trailing bytes of fields not known here
                    byteBuffer.resetPosition(byteBuffer.position()+(_body_length-_count));
                    _count = _body_length;
                }
                result = _count;
            }catch (Exception e){
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public int writeBytes(ByteBuffer byteBuffer) {
            int result = -1;
            try
            {
                int _mark_pos = byteBuffer.position();
                byteBuffer.putInt(0);
                int _count = 0;
                _count += 4;

                byte[] sign_content_ 		        = sign_content.getBytes();
                byteBuffer.putUnsignedInt(sign_content_.length);
                byteBuffer.putBytes(sign_content_);
                _count += sign_content_.length + 4;

                // go back and fill in the body length placeholder
                int _mark_pos2 = byteBuffer.position();
                byteBuffer.resetPosition(_mark_pos);
                // With a 5-byte sign_content the patched total is 4 + 4 + 5 = 13.
                byteBuffer.putUnsignedInt(_count);
                byteBuffer.resetPosition(_mark_pos2);

                result = _count;
            }catch (Exception e){
                e.printStackTrace();
            }
            return result;
        }
    }

}
