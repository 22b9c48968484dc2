/*
 * Holds one role's summary and converts it to and from the binary form used by the message bodies.
 * That form is a 4-byte length that counts itself and the whole body. After it, each uint takes 4
 * bytes and each string is a 4-byte byte count followed by its bytes. role_features is a 4-byte
 * count followed by each KVPair's own encoding. writeBytes produces this layout and readBytes
 * consumes it in the same field order, so a new field must go at the same place in both, and only
 * at the end if shorter bodies must still be read.
 */
package com.milerix.aonegame.message;

import java.util.ArrayList;
import java.util.List;

//角色登录服返回
public class RoleShortInfo implements AoneMessageBody {
       /**
        * The uint fields are held in long so the full unsigned 32-bit range from getUnsignedInt
        * fits without turning negative; writeBytes sends each one as 4 bytes again, so values
        * should stay between 0 and 4294967295.
        */
       public long  user_id;            //用户id
       public long  role_id;         //角色id
       public long  owner_groupid;      //所属群组id
       public long  last_groupid;       //最后一次所在的群组id
       public String  last_logintime;     //最后一次登陆，形如20160908155028
       public String  role_createtime;    //角色创建时间，形如20160908155028
       public long  role_type;        //角色类型
       public long  role_level;       //角色等级
       public String  role_name;      //角色呢称
       /**
        * Starts as an empty list so writeBytes can send a count of 0 without a null check;
        * readBytes clears and refills it.
        */
       public List<KVPair>  role_features = new ArrayList<KVPair>();  //角色特征值
       public String  channel;        //渠道号
       public String  device_id;      //设备id
       public long  role_vip;        //角色vip

       /**
        * Returns the number of body bytes consumed, or -1 if a KVPair read fails, if the consumed
        * count passes the declared length, or on any exception (its stack trace is printed). After
        * each field the running count is compared with the declared length, and an exact match
        * ends the read early, so later fields keep whatever values they held before. Example: a
        * declared length of 8 reads only user_id and returns 8.
        */
       @Override
       public int readBytes(ByteBuffer byteBuffer) {
           int _count = 0;
           try {
               // The length is read as an unsigned 32-bit value and cast to int; it includes these
               // 4 prefix bytes, which is why _count starts at 4.
               int _body_length = (int)byteBuffer.getUnsignedInt();
               _count += 4;
               if (_count == _body_length )
               {
                   return _count;
               }
               user_id =  byteBuffer.getUnsignedInt();
               _count += 4 ;
               if (_count == _body_length )
               {
                   return _count;
               }
               role_id =  byteBuffer.getUnsignedInt();
               _count += 4 ;
               if (_count == _body_length )
               {
                   return _count;
               }
               owner_groupid =  byteBuffer.getUnsignedInt();
               _count += 4 ;
               if (_count == _body_length )
               {
                   return _count;
               }
               last_groupid =  byteBuffer.getUnsignedInt();
               _count += 4 ;
               if (_count == _body_length )
               {
                   return _count;
               }
               int last_logintime_len = (int) byteBuffer.getUnsignedInt();
               last_logintime = "";
               if (last_logintime_len > 0 )
               {
                   byteBuffer.checkForUnderflow(last_logintime_len);
                   byte[] buffer  = new byte[last_logintime_len];
                   byteBuffer.getBytes(buffer);
                   // new String(byte[]) decodes with the platform default charset, the same one
                   // getBytes uses in writeBytes, so text round-trips only when both ends share
                   // that default.
                   last_logintime = new String( buffer );
                   _count +=  last_logintime_len  ;

               }
               // The 4 bytes of the length word are added outside the if, so they count whether or
               // not the string was empty.
               _count += 4 ;
               if (_count == _body_length )
               {
                   return _count;
               }
               int role_createtime_len = (int) byteBuffer.getUnsignedInt();
               role_createtime = "";
               if (role_createtime_len > 0 )
               {
                   byteBuffer.checkForUnderflow(role_createtime_len);
                   byte[] buffer  = new byte[role_createtime_len];
                   byteBuffer.getBytes(buffer);
                   role_createtime = new String( buffer );
                   _count +=  role_createtime_len  ;

               }
               _count += 4 ;
               if (_count == _body_length )
               {
                   return _count;
               }
               role_type =  byteBuffer.getUnsignedInt();
               _count += 4 ;
               if (_count == _body_length )
               {
                   return _count;
               }
               role_level =  byteBuffer.getUnsignedInt();
               _count += 4 ;
               if (_count == _body_length )
               {
                   return _count;
               }
               int role_name_len = (int) byteBuffer.getUnsignedInt();
               role_name = "";
               if (role_name_len > 0 )
               {
                   byteBuffer.checkForUnderflow(role_name_len);
                   byte[] buffer  = new byte[role_name_len];
                   byteBuffer.getBytes(buffer);
                   role_name = new String( buffer );
                   _count +=  role_name_len  ;

               }
               _count += 4 ;
               if (_count == _body_length )
               {
                   return _count;
               }
               // The list is cleared before refilling so a reused object keeps no elements from an
               // earlier read.
               int role_features_count = (int) byteBuffer.getUnsignedInt();
               _count += 4;
               role_features.clear();
               for (int _role_features_index = 0; _role_features_index < role_features_count; ++_role_features_index) {
                       role_features.add(new KVPair());
                       // Each KVPair reads its own encoding and returns how many bytes it used,
                       // which joins the running total; a -1 from any element aborts the whole
                       // read.
                       int  role_features_ret = role_features.get(_role_features_index).readBytes(byteBuffer);
                       if (role_features_ret == -1) {
                           return -1;
                       }
                       _count += role_features_ret;
              }
              if (_count == _body_length )
              {
                   return _count;
              }
               int channel_len = (int) byteBuffer.getUnsignedInt();
               channel = "";
               if (channel_len > 0 )
               {
                   byteBuffer.checkForUnderflow(channel_len);
                   byte[] buffer  = new byte[channel_len];
                   byteBuffer.getBytes(buffer);
                   channel = new String( buffer );
                   _count +=  channel_len  ;

               }
               _count += 4 ;
               if (_count == _body_length )
               {
                   return _count;
               }
               int device_id_len = (int) byteBuffer.getUnsignedInt();
               device_id = "";
               if (device_id_len > 0 )
               {
                   byteBuffer.checkForUnderflow(device_id_len);
                   byte[] buffer  = new byte[device_id_len];
                   byteBuffer.getBytes(buffer);
                   device_id = new String( buffer );
                   _count +=  device_id_len  ;

               }
               _count += 4 ;
               if (_count == _body_length )
               {
                   return _count;
               }
               role_vip =  byteBuffer.getUnsignedInt();
               _count += 4 ;
               // After the last known field, any surplus up to the declared length is skipped by
               // moving the position forward, so the next message starts at the right byte.
               // Example: declared 70 with 60 consumed moves ahead 10 bytes and returns 70.
               if (_count > _body_length) return -1;
               byteBuffer.resetPosition(byteBuffer.position() + _body_length - _count);
               _count = _body_length;
               return _count;
           }
           catch (Exception e){
               e.printStackTrace();
               return -1;
           }
       }
       /**
        * Writes the body and returns its total length in bytes. It returns -1 if a KVPair write
        * fails or an exception occurs, for example a null string field making getBytes throw. With
        * all strings empty and no features the result is 56: the 4-byte prefix plus thirteen
        * 4-byte words.
        */
       @Override
       public int writeBytes(ByteBuffer byteBuffer) {
         try{
           int _count = 0;
           int _mark_pos = byteBuffer.position();
           // Reserves the 4-byte length slot at the start, since the total is known only after
           // every field has been written.
           byteBuffer.putInt(0);
           _count += 4;

           byteBuffer.putUnsignedInt(user_id);
           _count += 4;
           byteBuffer.putUnsignedInt(role_id);
           _count += 4;
           byteBuffer.putUnsignedInt(owner_groupid);
           _count += 4;
           byteBuffer.putUnsignedInt(last_groupid);
           _count += 4;
        // The length written is the encoded byte length, not the character count, and the two
        // differ for multi-byte characters.
        byte[]  last_logintime_ = last_logintime.getBytes();
           byteBuffer.putUnsignedInt(last_logintime_.length);
           byteBuffer.putBytes(last_logintime_);
           _count += last_logintime_.length +  4;
        byte[]  role_createtime_ = role_createtime.getBytes();
           byteBuffer.putUnsignedInt(role_createtime_.length);
           byteBuffer.putBytes(role_createtime_);
           _count += role_createtime_.length +  4;
           byteBuffer.putUnsignedInt(role_type);
           _count += 4;
           byteBuffer.putUnsignedInt(role_level);
           _count += 4;
        byte[]  role_name_ = role_name.getBytes();
           byteBuffer.putUnsignedInt(role_name_.length);
           byteBuffer.putBytes(role_name_);
           _count += role_name_.length +  4;
           byteBuffer.putUnsignedInt(role_features.size());
           _count += 4;
           for (int _role_features_index = 0; _role_features_index < role_features.size(); ++_role_features_index) {
                   int role_features_ret =  role_features.get(_role_features_index).writeBytes(byteBuffer);
                   if (role_features_ret == -1) {
                       return -1;
                   }
                   _count += role_features_ret;
           }
        byte[]  channel_ = channel.getBytes();
           byteBuffer.putUnsignedInt(channel_.length);
           byteBuffer.putBytes(channel_);
           _count += channel_.length +  4;
        byte[]  device_id_ = device_id.getBytes();
           byteBuffer.putUnsignedInt(device_id_.length);
           byteBuffer.putBytes(device_id_);
           _count += device_id_.length +  4;
           byteBuffer.putUnsignedInt(role_vip);
           _count += 4;

           // Jumps back to the reserved slot to patch in the total, then restores the end position
           // so later writes continue after this body.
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
