/*
 * Defines the CEB sign request, number 1968. It carries three strings, appid, channel and content,
 * each written as a 4-byte length plus its bytes after a 4-byte body total. Its readBytes differs
 * from the bind messages: after the last known field it compares the count with the declared
 * total. When the total is larger it skips the extra bytes, and when it is smaller it returns -1,
 * so a successful read leaves the buffer exactly after this body.
 */
package com.milerix.aonegame.message;

public class AoneCEBSignRequest extends AoneMessage {
    public AoneMessageReqHeader header()
    {
        return (AoneMessageReqHeader)header;
    }

    public AoneCEBSignReqBody body()
    {
        return (AoneCEBSignReqBody)body;
    }

    public AoneCEBSignRequest()
    {
        // The message number and header command are both 1968; the response uses 1969.
        number = 1968;
        header = new AoneMessageReqHeader();
        header.cmdNum = 1968;
        body = new AoneCEBSignReqBody();
    }

    public class AoneCEBSignReqBody implements AoneMessageBody {
        public String appid;
        public String channel;
        public String content;

        @Override
        public int readBytes(ByteBuffer byteBuffer) {
            int result = -1;
            try
            {
                // The total includes its own 4 bytes. A total of 4 returns at once and leaves all
                // three strings unchanged.
                int _body_length = (int)byteBuffer.getUnsignedInt();
                int _count = 0;
                _count += 4;

                if((_count == _body_length))
                {
                    return _count;
                }
                int appid_len = (int)byteBuffer.getUnsignedInt();
                appid = "";
                if(appid_len > 0)
                {
                    byteBuffer.checkForUnderflow(appid_len);
                    byte[] buffer = new byte[appid_len];
                    byteBuffer.getBytes(buffer);
                    appid = new String(buffer);
                    _count += appid_len;
                }
                _count += 4;

                if((_count == _body_length))
                {
                    return _count;
                }
                int channel_len = (int)byteBuffer.getUnsignedInt();
                channel = "";
                if(channel_len > 0)
                {
                    byteBuffer.checkForUnderflow(channel_len);
                    byte[] buffer = new byte[channel_len];
                    byteBuffer.getBytes(buffer);
                    channel = new String(buffer);
                    _count += channel_len;
                }
                _count += 4;

                if((_count == _body_length))
                {
                    return _count;
                }
                // content is the last known field; after it, _count holds every byte consumed so
                // far.
                int content_len = (int)byteBuffer.getUnsignedInt();
                content = "";
                if(content_len > 0)
                {
                    byteBuffer.checkForUnderflow(content_len);
                    byte[] buffer = new byte[content_len];
                    byteBuffer.getBytes(buffer);
                    content = new String(buffer);
                    _count += content_len;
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
                // This zero is a placeholder for the body total, overwritten below once all three
                // strings are written.
                byteBuffer.putInt(0);
                int _count = 0;
                _count += 4;

                byte[] appid_ 		        = appid.getBytes();
                byteBuffer.putUnsignedInt(appid_.length);
                byteBuffer.putBytes(appid_);
                _count += appid_.length + 4;

                byte[] channel_ 		        = channel.getBytes();
                byteBuffer.putUnsignedInt(channel_.length);
                byteBuffer.putBytes(channel_);
                _count += channel_.length + 4;

                byte[] content_ 		        = content.getBytes();
                byteBuffer.putUnsignedInt(content_.length);
                byteBuffer.putBytes(content_);
                // Example: appid of 3 bytes, channel of 2 and content of 10 give 4 + 7 + 6 + 14 =
                // 31.
                _count += content_.length + 4;

                // go back and fill in the body length placeholder
                int _mark_pos2 = byteBuffer.position();
                byteBuffer.resetPosition(_mark_pos);
                byteBuffer.putUnsignedInt(_count);
                byteBuffer.resetPosition(_mark_pos2);

                result = _count;
            }catch (Exception e){
                // Exceptions, including one from getBytes on a null field, are printed and give
                // -1.
                e.printStackTrace();
            }
            return result;
        }
    }

}
