/*
 * Base class for every message; it holds the command number, a header and a body, and moves a
 * whole frame between them and a stream. A frame is a 4-byte total length, which counts itself,
 * followed by the header and then the body, except that the body is left out when a response
 * header carries a non-success cmdResult. Subclass constructors must set number, header and body
 * before either method is called. Both methods return the frame size in bytes, or -1.
 */
package com.milerix.aonegame.message;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class AoneMessage {

    protected int number;
    protected AoneMessageHeader header;
    protected AoneMessageBody body;

    public int getNumber()
    {
        return number;
    }

    /**
     * Reads one frame. The length prefix is read byte by byte, and the rest is read in a loop
     * because read may return fewer bytes than asked. Example: a prefix of 41 leaves 37 bytes; a
     * 16-byte header plus a 21-byte body makes 37, so 41 is returned.
     */
    public int readBytes(InputStream inputStream)
    {
        int ret = -1;
        int _count = 0;
        try {
            ByteBuffer byteBuffer = new ByteBuffer(10240, "LITTLE_ENDIAN");
            int ch1 = inputStream.read();
            int ch2 = inputStream.read();
            int ch3 = inputStream.read();
            int ch4 = inputStream.read();
            int _total_length = 0;
            // only the low 16 bits of the length prefix are used
            if ("LITTLE_ENDIAN".equals(byteBuffer.getOrder())) {
                _total_length = (ch1 & 0xff | ((ch2 & 0xff) << 8) | ((ch3 & 0xff) << 16) | ((ch4 & 0xff) << 24)) & 0xffff;
            } else {
                _total_length = (ch4 & 0xff | ((ch3 & 0xff) << 8) | ((ch2 & 0xff) << 16) | ((ch1 & 0xff) << 24)) & 0xffff;
            }
            // A frame no longer than its own prefix has no header, so it is rejected.
            if (_total_length <= 4) {
                return ret;
            }
            _total_length -= 4;
            byte[] buffer = new byte[_total_length];
            int _async_read_count = 0;
            do {
                int _read_count = inputStream.read(buffer, _async_read_count, _total_length - _async_read_count);
                if (_read_count == -1) {
                    return _read_count;
                }
                _async_read_count += _read_count;
            } while (_async_read_count < _total_length);

            byteBuffer.putBytes(buffer);
            // Rewinds so the header is parsed from the first buffered byte.
            byteBuffer.resetPosition();
            ret = header.readBytes(byteBuffer);
            if (ret == -1) {
                return ret;
            }
            _count += ret;
            // Error responses carry no body, so the body is read only on success.
            if ((header == null) || (((AoneMessageRespHeader)header).cmdResult == EC.SUCCESS)) {
                ret = body.readBytes(byteBuffer);
                if (ret == -1) {
                    return ret;
                }
                _count += ret;
            }
            // Rejects a frame meant for another command or one with bytes left unparsed.
            if ((header.cmdNum != getNumber()) || (_count != _total_length)) {
                return -1;
            }

            _count += 4;
            return _count;
        }
        catch (Exception ex)
        {
            System.out.print(ex.getMessage());
        }
        return -1;
    }

    /**
     * Builds the whole frame in memory so the length can be patched at offset 0 before a single
     * write and flush.
     */
    public int writeBytes(OutputStream outputStream)
    {
        int ret = -1;
        int _count = 0;
        try {
            ByteBuffer byteBuffer = new ByteBuffer(10240, "LITTLE_ENDIAN");
            byteBuffer.putInt(0);
            _count += 4;
            // Stamps this message's number into the header so the receiver's cmdNum check passes.
            header.cmdNum = getNumber();
            ret = header.writeBytes(byteBuffer);
            if (ret == -1) {
                return ret;
            }
            _count += ret;
            if (!(header instanceof AoneMessageRespHeader) || (((AoneMessageRespHeader)header).cmdResult == EC.SUCCESS)) {
                ret = body.writeBytes(byteBuffer);
                if (ret == -1) {
                    return ret;
                }
                _count += ret;
            }

            int _mark_pos = byteBuffer.position();
            byteBuffer.resetPosition();
            // The total includes the 4 prefix bytes, which is what readBytes expects.
            byteBuffer.putInt(_count);
            byteBuffer.resetPosition(_mark_pos);
            byte[] buffer = byteBuffer.toBytes();
            outputStream.write(buffer);
            outputStream.flush();
            return _count;
        }
        catch (Exception ex)
        {
            System.out.print(ex.getMessage());
        }
        return -1;
    }

}
