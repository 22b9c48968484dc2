/*
 * Defines message 1902, whose body holds a list of phone strings, content and a timeout. It is
 * encoded as a self-counting 4-byte length, then a 4-byte phone count with each phone as a byte
 * count plus bytes. The content string follows in the same form, then the timeout as 4 bytes.
 */
package com.milerix.aonegame.message;

import java.util.ArrayList;
import java.util.List;

public class SendSMSRequest extends AoneMessage {
	public SendSMSRequest ()   {
		super();
		number = 1902;
		header = new AoneMessageReqHeader();
		header.cmdNum = 1902L;
		body = new SendSMSReqBody ();
	}
	public AoneMessageReqHeader header () { return (AoneMessageReqHeader)header; }
	public SendSMSReqBody body(){return  (SendSMSReqBody)body;}
	public class SendSMSReqBody implements AoneMessageBody {
       public List<String>  phones = new ArrayList<String>();  //短信收件人号码 idlv<phone>
       public String  content;        //短信内容       LV1024
       public long  timeout;        //过期时间，单位:分 uint
/**
 * Clears phones and refills it from the count, adding an empty string for a zero-length entry.
 * After the list and after the content, an exact match with the declared length ends the read
 * early. Returns the bytes consumed, or -1 on any exception.
 */
@Override
public int readBytes(ByteBuffer byteBuffer) {
try{
int _count = 0;
int _body_length = (int)byteBuffer.getUnsignedInt();
_count += 4;
if (_count == _body_length )
{
return _count;
}
int phones_count = (int)byteBuffer.getUnsignedInt();
_count += 4;
phones.clear();
for ( int _phones_index = 0; _phones_index < phones_count; ++_phones_index)
{
    int phonesLen = (int) byteBuffer.getUnsignedInt();
    if(phonesLen > 0) {
        byteBuffer.checkForUnderflow(phonesLen);
        byte[] buffer = new byte[phonesLen];
        byteBuffer.getBytes(buffer);
        phones.add(new String(buffer));
        _count += phonesLen;
    } else {
        phones.add(new String());
    }
    _count += 4;
}
if (_count == _body_length )
{
return _count;
}
int content_len = (int) byteBuffer.getUnsignedInt();
content = "";
if (content_len > 0 )
{
byteBuffer.checkForUnderflow(content_len);
byte[] buffer  = new byte[content_len];
byteBuffer.getBytes(buffer);
content = new String( buffer );
_count +=  content_len  ;

}
_count += 4 ;
if (_count == _body_length )
{
return _count;
}
timeout =  byteBuffer.getUnsignedInt();
_count += 4 ;
return _count;
}
catch (Exception e){
e.printStackTrace();
return -1;
}
}
/**
 * Example: phones ["123"] and content "hi" give 4 + 4 + 7 + 6 + 4 = 25. The length slot reserved
 * at the start is patched with this total before the position returns to the end.
 */
@Override
public int  writeBytes(ByteBuffer byteBuffer) {
try{
 int _count = 0;
 int _mark_pos = byteBuffer.position();
 byteBuffer.putInt(0);
  _count += 4;
  byteBuffer.putUnsignedInt(phones.size());
  _count += 4;
    for (int _phones_index = 0; _phones_index < phones.size(); ++_phones_index) {
        byte[] phones_ = phones.get(_phones_index).getBytes();
        byteBuffer.putUnsignedInt(phones_.length);
        byteBuffer.putBytes(phones_);
        _count += phones_.length + 4;
    }
byte[]  content_ = content.getBytes();
 byteBuffer.putUnsignedInt(content_.length);
 byteBuffer.putBytes(content_);
 _count += content_.length +  4;
 byteBuffer.putUnsignedInt(timeout);
 _count += 4;
 int _mark_pos2 = byteBuffer.position();
 byteBuffer.resetPosition(_mark_pos);
 byteBuffer.putUnsignedInt(_count);
 byteBuffer.resetPosition(_mark_pos2);
 return _count;
}
catch (Exception e){
e.printStackTrace();
return -1;
}
}

}
}
