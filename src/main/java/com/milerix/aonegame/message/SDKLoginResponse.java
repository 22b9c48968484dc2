/*
 * Defines message 1703, whose body carries a user id and three strings: user_account, token and
 * ext. The constructor pairs a response header holding the same command number with an
 * SDKLoginRespBody, and both are exposed through typed accessors. On the wire the body is a
 * self-counting 4-byte length, then user_id as 4 bytes, then each string as a 4-byte byte count
 * plus its bytes, in that order.
 */
package com.milerix.aonegame.message;

public class SDKLoginResponse extends AoneMessage {
	public SDKLoginResponse ()   { 
		super();
		number = 1703;
		header = new AoneMessageRespHeader();   
        header.cmdNum = 1703;   
        body = new SDKLoginRespBody ();
	}	
	public AoneMessageRespHeader header () { return (AoneMessageRespHeader)header; }
	public SDKLoginRespBody body(){return  (SDKLoginRespBody)body;}
	public  class SDKLoginRespBody implements AoneMessageBody {
		public long user_id;     //平台分配用户id uint
		public String user_account;  //平台分配用户账号
		public String token;   //平台分配token
		public String ext;   //平台分发的用户扩展信息
 /**
  * Unlike the other bodies, it nests each later field in the else branch of the previous length
  * check and stores the outcome in result instead of returning early. result starts at -1, so an
  * exception (caught and printed) or a count beyond the declared length yields -1. Example: a
  * declared length of 8 reads only user_id and returns 8, leaving the strings untouched.
  */
 @Override
 public int readBytes(ByteBuffer byteBuffer) { 
      int result = -1;int _count = 0;
      try {
            int _body_length = (int) byteBuffer.getUnsignedInt();
            _count += 4;
              if (_count == _body_length )
              {
                  result = _count;
              }
              else{
                   user_id =  byteBuffer.getUnsignedInt();
                   _count += 4 ;
                   if (_count == _body_length )
                   {
                        result =  _count;
                   }
                   else {
                       int user_account_len = (int) byteBuffer.getUnsignedInt();
                       user_account = "";
                       // A zero byte count leaves user_account as the empty string assigned just
                       // above.
                       if (user_account_len > 0) {
                           byteBuffer.checkForUnderflow(user_account_len);
                           byte[] buffer = new byte[user_account_len];
                           byteBuffer.getBytes(buffer);
                           user_account = new String(buffer);
                           _count += user_account_len;

                       }
                       _count += 4;
                       if (_count == _body_length) {
                           result = _count;
                       } else {
                           int token_len = (int) byteBuffer.getUnsignedInt();
                           token = "";
                           if (token_len > 0) {
                               byteBuffer.checkForUnderflow(token_len);
                               byte[] buffer = new byte[token_len];
                               byteBuffer.getBytes(buffer);
                               token = new String(buffer);
                               _count += token_len;

                           }
                           _count += 4;
                           if (_count == _body_length) {
                               result = _count;
                           } else {
                               int ext_len = (int) byteBuffer.getUnsignedInt();
                               ext = "";
                               if (ext_len > 0) {
                                   byteBuffer.checkForUnderflow(ext_len);
                                   byte[] buffer = new byte[ext_len];
                                   byteBuffer.getBytes(buffer);
                                   ext = new String(buffer);
                                   _count += ext_len;

                               }
                               _count += 4;
                               if (_count == _body_length) {
                                   result = _count;
                               } else if (_count <= _body_length) {   //跳过未识别的多余字节

                                   // Example: declared 40 with 32 consumed skips 8 bytes and
                                   // returns 40.
                                   byteBuffer.resetPosition((byteBuffer.position() + _body_length - _count));
                                   result = _body_length;
                               } else {
                                   result = -1;
                               }
                           }
                       }
                   }
              }
          } catch (Exception e) {
              e.printStackTrace();
          }
          return  result;
     }
 /**
  * Reserves the length slot, writes user_id and the three strings, then patches the slot with the
  * total and restores the end position. With user_account "ab" and the other strings empty the
  * total is 4 + 4 + 6 + 4 + 4 = 22. A null string makes getBytes throw, and the method returns -1.
  */
 @Override
 public int  writeBytes(ByteBuffer byteBuffer) {
         try{
            int _count = 0;
            int _mark_pos = byteBuffer.position();
            byteBuffer.putInt(0);
            _count += 4;

            byteBuffer.putUnsignedInt(user_id);
           _count += 4;
         byte[]  user_account_ = user_account.getBytes();
            byteBuffer.putUnsignedInt(user_account_.length);
            byteBuffer.putBytes(user_account_);
            _count += user_account_.length + 4;
         byte[]  token_ = token.getBytes();
            byteBuffer.putUnsignedInt(token_.length);
            byteBuffer.putBytes(token_);
            _count += token_.length +  4;
         byte[]  ext_ = ext.getBytes();
            byteBuffer.putUnsignedInt(ext_.length);
            byteBuffer.putBytes(ext_);
            _count += ext_.length +  4;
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
