/*
 * Defines message 1900, whose body holds a list of recipient strings, a subject, content and a
 * timeout. The body is written as a self-counting 4-byte length and a 4-byte recipient count, then
 * each recipient as a byte count plus bytes. The two strings follow in the same form, then the
 * timeout as 4 bytes, and readBytes reads them in that same order.
 */
package com.milerix.aonegame.message;

import java.util.ArrayList;
import java.util.List;

public class SendMailRequest extends AoneMessage {
	public AoneMessageReqHeader header () { return (AoneMessageReqHeader)header; }
	public SendMailReqBody body(){return  (SendMailReqBody) body;}

	public SendMailRequest ()   {
		super();
		number = 1900;
		header = new AoneMessageReqHeader();
		header.cmdNum = 1900L;
		body = new SendMailReqBody ();
	}
	public class SendMailReqBody implements AoneMessageBody {
       public List<String>  recipients = new ArrayList<String>();  //邮件收件人
       public String  subject;   //邮件标题       LV1024
       public String  content;    //邮件内容       LV4096
       public long  timeout;      //过期时间，单位:分 uint
/**
 * Returns the bytes consumed, stopping early when that matches the declared length, or -1 on any
 * exception. The recipients list is cleared first and refilled. A zero-length entry is added as an
 * empty string so list positions stay in step with the count.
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
int recipients_count = (int)byteBuffer.getUnsignedInt();
_count += 4;
recipients.clear();
for ( int _recipients_index = 0; _recipients_index < recipients_count; ++_recipients_index)
{
    int recipientsLen = (int) byteBuffer.getUnsignedInt();
    if(recipientsLen > 0) {
        byteBuffer.checkForUnderflow(recipientsLen);
        byte[] buffer = new byte[recipientsLen];
        byteBuffer.getBytes(buffer);
        recipients.add(new String(buffer));
        _count += recipientsLen;
    } else {
        recipients.add(new String());
    }
    _count += 4;
}
if (_count == _body_length )
{
return _count;
}
int subject_len = (int) byteBuffer.getUnsignedInt();
subject = "";
if (subject_len > 0 )
{
byteBuffer.checkForUnderflow(subject_len);
byte[] buffer  = new byte[subject_len];
byteBuffer.getBytes(buffer);
subject = new String( buffer );
_count +=  subject_len  ;

}
_count += 4 ;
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
 * Example: recipients ["ab"] with an empty subject and content give 4 + 4 + (4 + 2) + 4 + 4 + 4 =
 * 26, the value patched into the leading slot and returned. A null subject, content or recipient
 * makes getBytes throw, and the method returns -1.
 */
@Override
public int  writeBytes(ByteBuffer byteBuffer) {
try{
 int _count = 0;
 int _mark_pos = byteBuffer.position();
 byteBuffer.putInt(0);
  _count += 4;
  byteBuffer.putUnsignedInt(recipients.size());
  _count += 4;
    for (int _recipients_index = 0; _recipients_index < recipients.size(); ++_recipients_index) {
        byte[] recipients_ = recipients.get(_recipients_index).getBytes();
        byteBuffer.putUnsignedInt(recipients_.length);
        byteBuffer.putBytes(recipients_);
        _count += recipients_.length + 4;
    }
byte[]  subject_ = subject.getBytes();
 byteBuffer.putUnsignedInt(subject_.length);
 byteBuffer.putBytes(subject_);
 _count += subject_.length +  4;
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
