/*
 * Defines message 1702, whose body carries the SDK user id and token, an auth key, device and
 * version details, the SDK version and a delay value. The constructor sets the message number and
 * the request header's command number to the same value and installs an SDKLoginReqBody. header()
 * and body() return these cast to their concrete types. The body uses a 4-byte total length that
 * counts itself and strings sent as a 4-byte byte count plus bytes. DeviceInfo and AppVersionInfo
 * appear in their own encodings, followed by sdk_version and delay_ms.
 */
package com.milerix.aonegame.message;

//sdk－》RPC
public class SDKLoginRequest extends AoneMessage {
	
	public SDKLoginRequest ()   { 
		super();
		number = 1702;
		 header = new AoneMessageReqHeader();   
             header.cmdNum = 1702;   
             body = new SDKLoginReqBody ();
	}	
	/**
	 * The casts hold only while header and body still reference the objects set in the
	 * constructor; if another type is assigned, these accessors throw ClassCastException.
	 */
	public AoneMessageReqHeader header () { return (AoneMessageReqHeader)header; }
	public SDKLoginReqBody body(){return  (SDKLoginReqBody)body;}
	/**
	 * An inner, non-static class, so creating one outside the constructor needs an enclosing
	 * SDKLoginRequest instance.
	 */
	public  class SDKLoginReqBody implements AoneMessageBody {
       public String sdk_userid;//sdk传来用户id：　stringLV1024
       public String sdk_token;  // sdk传来的token： stringLV1024
       public String auth_key;   //验证字段hash  stringLV1024
       public DeviceInfo device_info = new DeviceInfo();   //设备信息 DeviceInfo  LV512
       public AppVersionInfo version_info = new AppVersionInfo();   //版本信息
       public String sdk_version;   //sdk版本号     stringLV32
       public long delay_ms;     //测试用的，上传延时　uint
 /**
  * Reads the fields in write order and returns the declared body length or the bytes consumed.
  * After each field, an exact match with the declared length ends the read early and later fields
  * keep their old values. Returns -1 if a nested read fails, if the consumed count passes the
  * declared length, or on any exception.
  */
 @Override
 public int readBytes(ByteBuffer byteBuffer) { 
      int _count = 0;
      try {
          int _body_length = (int) byteBuffer.getUnsignedInt();
          _count += 4;
          if (_count == _body_length )
          {
                return _count;
          }
          int sdk_userid_len = (int) byteBuffer.getUnsignedInt();
          sdk_userid = "";
          if (sdk_userid_len > 0 )
          {
              byteBuffer.checkForUnderflow(sdk_userid_len);
              byte[] buffer  = new byte[sdk_userid_len];
              byteBuffer.getBytes(buffer);
              sdk_userid = new String( buffer );
              _count +=  sdk_userid_len  ;

          }
          _count += 4 ;
          if (_count == _body_length )
          {
               return _count;
          }
          int sdk_token_len = (int) byteBuffer.getUnsignedInt();
          sdk_token = "";
          if (sdk_token_len > 0 )
          {
              byteBuffer.checkForUnderflow(sdk_token_len);
              byte[] buffer  = new byte[sdk_token_len];
              byteBuffer.getBytes(buffer);
              sdk_token = new String( buffer );
              _count +=  sdk_token_len  ;

          }
          _count += 4 ;
          if (_count == _body_length )
          {
              return _count;
          }
          int auth_key_len = (int) byteBuffer.getUnsignedInt();
          auth_key = "";
          if (auth_key_len > 0 )
          {
              byteBuffer.checkForUnderflow(auth_key_len);
              byte[] buffer  = new byte[auth_key_len];
              byteBuffer.getBytes(buffer);
              auth_key = new String( buffer );
              _count +=  auth_key_len  ;

          }
          _count += 4 ;
          if (_count == _body_length )
          {
             return _count;
           }
          // A fresh DeviceInfo replaces the old one before reading so no values from an earlier
          // read remain; its readBytes returns the bytes it consumed, which join the running
          // count.
          device_info =  new DeviceInfo();
          int  device_info_ret = device_info.readBytes(byteBuffer);
          if (device_info_ret == -1) {
              return -1;
          }
          _count += device_info_ret;
          if (_count == _body_length )
          {
              return _count;
          }
          version_info =  new AppVersionInfo();
          int  version_info_ret = version_info.readBytes(byteBuffer);
          if (version_info_ret == -1) {
              return -1;
          }
          _count += version_info_ret;
          if (_count == _body_length )
          {
              return _count;
          }
          int sdk_version_len = (int) byteBuffer.getUnsignedInt();
          sdk_version = "";
          if (sdk_version_len > 0 )
          {
              byteBuffer.checkForUnderflow(sdk_version_len);
              byte[] buffer  = new byte[sdk_version_len];
              byteBuffer.getBytes(buffer);
              sdk_version = new String( buffer );
              _count +=  sdk_version_len  ;

          }
          _count += 4 ;
          if (_count == _body_length )
          {
              return _count;
          }
          delay_ms =  byteBuffer.getUnsignedInt();
          _count += 4 ;
          if ( _count == _body_length )
          {
               return _count;
          }
          else if (_count <= _body_length ){   //跳过未识别的多余字节

              // Example: declared 120 with 110 consumed moves the position ahead 10 bytes, so the
              // caller's next read starts after this body.
              byteBuffer.resetPosition(( byteBuffer.position() +  _body_length - _count ) );
              return _body_length;
          }
          else{
              return -1;
          }
      }
      catch (Exception e){
          e.printStackTrace();
          return -1;
      }
 }
 /**
  * Writes a placeholder length, the strings and the nested objects' own encodings, then patches
  * the placeholder with the total and restores the end position. A null string field makes
  * getBytes throw, and the catch turns that into -1. A -1 from a nested writer is passed back too.
  * With empty strings and nested writers reporting d and v bytes, the total is 24 + d + v.
  */
 @Override
 public int  writeBytes(ByteBuffer byteBuffer) {
         try{
          int _count = 0;
          int _mark_pos = byteBuffer.position();
          byteBuffer.putInt(0);
            _count += 4;
         byte[]  sdk_userid_ = sdk_userid.getBytes();
          byteBuffer.putUnsignedInt(sdk_userid_.length);
          byteBuffer.putBytes(sdk_userid_);
          _count += sdk_userid_.length + 4;
         byte[]  sdk_token_ = sdk_token.getBytes();
          byteBuffer.putUnsignedInt(sdk_token_.length);
          byteBuffer.putBytes(sdk_token_);
          _count += sdk_token_.length +  4;
         byte[]  auth_key_ = auth_key.getBytes();
          byteBuffer.putUnsignedInt(auth_key_.length);
          byteBuffer.putBytes(auth_key_);
          _count += auth_key_.length +  4;
          int  device_info_ret = device_info.writeBytes(byteBuffer);
          if (device_info_ret == -1) {
              return -1;
          }
           _count += device_info_ret;
          int  version_info_ret = version_info.writeBytes(byteBuffer);
          if (version_info_ret == -1) {
              return -1;
          }
           _count += version_info_ret;
         byte[]  sdk_version_ = sdk_version.getBytes();
          byteBuffer.putUnsignedInt(sdk_version_.length);
          byteBuffer.putBytes(sdk_version_);
          _count += sdk_version_.length +  4;
          byteBuffer.putUnsignedInt(delay_ms);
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
 }}
}
