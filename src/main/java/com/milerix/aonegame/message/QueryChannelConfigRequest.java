/*
 * Defines message 1790, a request whose body carries an auth key, device and app-version records,
 * a code string and a Wi-Fi flag, and converts that body to and from a ByteBuffer. The constructor
 * sets number and the header's cmdNum to 1790 and installs a request header and a body with fresh
 * DeviceInfo and AppVersionInfo objects. header() and body() cast those fields back. writeBytes
 * lays the fields out as auth_key, device_info, version_info, code, is_wifi behind a back-patched
 * length. readBytes reads them in that same order and stops as soon as the bytes consumed equal
 * that length.
 */
package com.milerix.aonegame.message;

public class QueryChannelConfigRequest extends  AoneMessage {
   public QueryChannelConfigRequest() {
        this.number = 1790;
        this.header = new AoneMessageReqHeader();
        this.header.cmdNum = 1790;
        this.body = new QueryChannelConfigReqBody();
    }

    public AoneMessageReqHeader header() {
        return ((AoneMessageReqHeader)this.header);
    }
    
    public QueryChannelConfigReqBody body() {
        return ((QueryChannelConfigReqBody)this.body);
    }

    public class QueryChannelConfigReqBody implements AoneMessageBody{
        public DeviceInfo device_info;
        public AppVersionInfo version_info;
        public String code;
        public boolean is_wifi;
        /**
         * auth_key and code are not set by the constructor, so both must be assigned before
         * writeBytes; a null one throws inside getBytes and the method returns -1.
         */
        public String auth_key;
        
        public QueryChannelConfigReqBody() {
            this.device_info = new DeviceInfo();
            this.version_info = new AppVersionInfo();
        }

        public int readBytes(ByteBuffer byteBuffer){
            int _count = 0;
            try {
                int _body_length = (int)byteBuffer.getUnsignedInt();
                _count = 4;
                // Each check against _body_length lets a shorter body end after any field; the
                // fields after that point keep the values they already had.
                if (_count == _body_length)
                 return _count;

                int auth_key_len = (int)byteBuffer.getUnsignedInt();
                auth_key="";
                if(auth_key_len > 0){
                    byteBuffer.checkForUnderflow(auth_key_len);
                    byte[] buffer = new byte[auth_key_len];
                    byteBuffer.getBytes(buffer);
                    auth_key = new String(buffer);
                    // Assigning here gives the same total as adding, because _count is 4 at this
                    // point. A 5-byte key makes it 9, and the line below adds the 4-byte length
                    // prefix for 13.
                    _count = auth_key_len + 4;
                }

                _count += 4;
                if (_count == _body_length)
                return _count;

                // Fresh objects are created before each nested read, so values left over from an
                // earlier read do not mix into the result.
                device_info= new DeviceInfo();
                int device_info_ret = device_info.readBytes(byteBuffer);
                if(device_info_ret == -1)
                return -1;
                _count += device_info_ret;
                if (_count == _body_length)
                return _count;

                version_info= new AppVersionInfo();
                int version_info_ret = version_info.readBytes(byteBuffer);
                if(version_info_ret == -1)
                return -1;
                _count += version_info_ret;
                if (_count == _body_length)
                return _count;

                int code_len = (int)byteBuffer.getUnsignedInt();
                code="";
                if(code_len > 0){
                    byteBuffer.checkForUnderflow(code_len);
                    byte[] buffer = new byte[code_len];
                    byteBuffer.getBytes(buffer);
                    code = new String(buffer);
                    _count += code_len;
                }

                _count += 4;
                if (_count == _body_length)
                return _count;

                // is_wifi takes one byte, matching putBoolean in writeBytes.
                is_wifi = byteBuffer.getBoolean();
                _count += 1;
                if (_count == _body_length)
                return _count;

            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            // Reached when the declared length is larger than the fields read here; the bytes
            // actually consumed are returned.
            return _count;
        }
        public int writeBytes(ByteBuffer byteBuffer){
            int _count = 0;
            try {
                int _mark_pos = byteBuffer.position();
                // placeholder for the body length, patched once the body is written
                byteBuffer.putInt(0);
                _count += 4;
                // getBytes here and new String in readBytes both use the platform default charset,
                // so the length prefix counts encoded bytes, not characters.
                byte[] auth_key_=auth_key.getBytes();
                byteBuffer.putUnsignedInt(auth_key_.length);
                byteBuffer.putBytes(auth_key_);
                _count += auth_key_.length+ 4;

                int device_info_ret = device_info.writeBytes(byteBuffer);
                if(device_info_ret == -1)
                return -1;
                _count += device_info_ret;

                int version_info_ret = version_info.writeBytes(byteBuffer);
                if(version_info_ret == -1)
                return -1;
                _count += version_info_ret;

                byte[] code_=code.getBytes();
                byteBuffer.putUnsignedInt(code_.length);
                byteBuffer.putBytes(code_);
                _count += code_.length+ 4;

                byteBuffer.putBoolean(is_wifi);
                _count += 1;

                // Example: a 3-byte auth key, a 20-byte device record, an 8-byte version record, a
                // 2-byte code and the flag give 4 + 7 + 20 + 8 + 6 + 1 = 46, which is written over
                // the placeholder.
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
