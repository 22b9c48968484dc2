/*
 * Describes the account bind request, number 1708. Its body carries account, password and auth_key
 * strings plus nested device and app-version blocks, and readBytes and writeBytes define its wire
 * layout. Each string is a 4-byte length followed by that many bytes, and the whole body starts
 * with a 4-byte total that includes itself. writeBytes writes a zero into that slot first and
 * overwrites it after the nested blocks report their sizes. readBytes compares its running count
 * with the total after each field and returns as soon as they match.
 */
package com.milerix.aonegame.message;

public class AoneBindRequest extends AoneMessage {
    public AoneMessageReqHeader header()
    {
        return (AoneMessageReqHeader)header;
    }

    public AoneBindReqBody body()
    {
        return (AoneBindReqBody)body;
    }

    public AoneBindRequest()
    {
        // number and header.cmdNum get the same value; the paired response uses 1709.
        number = 1708;
        header = new AoneMessageReqHeader();
        header.cmdNum = 1708;
        // The body is an inner class, so it is created here with this request as its enclosing
        // instance.
        body = new AoneBindReqBody();
    }

    public class AoneBindReqBody implements AoneMessageBody {
        public String account;
        public String password;
        public String auth_key;
        /**
         * These defaults let writeBytes serialize a body whose caller never filled them. readBytes
         * replaces them with fresh instances only when the body is long enough to reach them.
         */
        public DeviceInfo device_info = new DeviceInfo();
        public AppVersionInfo version_info = new AppVersionInfo();

        @Override
        public int readBytes(ByteBuffer byteBuffer) {
            int result = -1;
            try
            {
                // Example: a body holding only the 3-byte account "abc" has a total of 4 + 4 + 3 =
                // 11. The check after account then returns 11, and password, auth_key and the
                // nested blocks keep their existing values.
                int _body_length = (int)byteBuffer.getUnsignedInt();
                int _count = 0;
                _count += 4;

                if((_count == _body_length))
                {
                    return _count;
                }
                int account_len = (int)byteBuffer.getUnsignedInt();
                account = "";
                // A length of 0 skips the allocation and leaves account as the empty string.
                if(account_len > 0)
                {
                    byteBuffer.checkForUnderflow(account_len);
                    byte[] buffer = new byte[account_len];
                    byteBuffer.getBytes(buffer);
                    account = new String(buffer);
                    _count += account_len;
                }
                _count += 4;

                if((_count == _body_length))
                {
                    return _count;
                }
                int password_len = (int)byteBuffer.getUnsignedInt();
                password = "";
                if(password_len > 0)
                {
                    byteBuffer.checkForUnderflow(password_len);
                    byte[] buffer = new byte[password_len];
                    byteBuffer.getBytes(buffer);
                    password = new String(buffer);
                    _count += password_len;
                }
                _count += 4;

                if((_count == _body_length))
                {
                    return _count;
                }
                int auth_key_len = (int)byteBuffer.getUnsignedInt();
                auth_key = "";
                if(auth_key_len > 0)
                {
                    byteBuffer.checkForUnderflow(auth_key_len);
                    byte[] buffer = new byte[auth_key_len];
                    byteBuffer.getBytes(buffer);
                    auth_key = new String(buffer);
                    _count += auth_key_len;
                }
                _count += 4;

                if((_count == _body_length))
                {
                    return _count;
                }
                device_info = new DeviceInfo();
                // A -1 from the nested reader is passed straight up. Otherwise its byte count is
                // added so the length comparisons stay aligned.
                int device_info_ret = device_info.readBytes(byteBuffer);
                if(device_info_ret == -1)
                {
                    return -1;
                }
                _count += device_info_ret;

                if((_count == _body_length))
                {
                    return _count;
                }
                version_info = new AppVersionInfo();
                int version_info_ret = version_info.readBytes(byteBuffer);
                if(version_info_ret == -1)
                {
                    return -1;
                }
                _count += version_info_ret;

                // Reaching here means all five fields were read; the total is returned without
                // being compared to _body_length.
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
                // Reserves 4 bytes for the total; _mark_pos remembers where to patch it.
                byteBuffer.putInt(0);
                int _count = 0;
                _count += 4;

                // Each string costs its byte length plus 4. Example: account "abc" with an empty
                // password and an empty auth_key adds 7 + 4 + 4 = 15 to the initial 4, giving 19
                // before the nested blocks.
                byte[] account_ 		        = account.getBytes();
                byteBuffer.putUnsignedInt(account_.length);
                byteBuffer.putBytes(account_);
                _count += account_.length + 4;

                byte[] password_ 		        = password.getBytes();
                byteBuffer.putUnsignedInt(password_.length);
                byteBuffer.putBytes(password_);
                _count += password_.length + 4;

                byte[] auth_key_ 		        = auth_key.getBytes();
                byteBuffer.putUnsignedInt(auth_key_.length);
                byteBuffer.putBytes(auth_key_);
                _count += auth_key_.length + 4;

                int device_info_ret = device_info.writeBytes(byteBuffer);
                if(device_info_ret == -1)
                {
                    return -1;
                }
                _count += device_info_ret;

                int version_info_ret = version_info.writeBytes(byteBuffer);
                if(version_info_ret == -1)
                {
                    return -1;
                }
                _count += version_info_ret;

                // go back and fill in the body length placeholder
                int _mark_pos2 = byteBuffer.position();
                byteBuffer.resetPosition(_mark_pos);
                // The patched total includes the 4-byte slot itself, which matches readBytes
                // starting its count at 4. Restoring _mark_pos2 afterwards leaves the buffer
                // positioned after the body.
                byteBuffer.putUnsignedInt(_count);
                byteBuffer.resetPosition(_mark_pos2);

                result = _count;
            }catch (Exception e){
                // A failure anywhere, including a null string field, is printed and reported as
                // -1.
                e.printStackTrace();
            }
            return result;
        }
    }

}
