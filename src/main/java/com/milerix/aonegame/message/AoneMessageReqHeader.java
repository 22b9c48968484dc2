/*
 * Request header of five 4-byte fields in fixed order: the three common ones, then cmdSrcId and
 * cmdSession. Both methods always return 20, and the read order must stay identical to the write
 * order because nothing on the wire marks field boundaries.
 */
package com.milerix.aonegame.message;

public class AoneMessageReqHeader extends AoneMessageHeader {
    public long cmdSrcId;
    public long cmdSession;

    public int readBytes(ByteBuffer byteBuffer)
    {
        int _count = 0;
        cmdNum = byteBuffer.getUnsignedInt();
        _count += 4;
        cmdSeq = byteBuffer.getUnsignedInt();
        _count += 4;
        cmdReserve = byteBuffer.getUnsignedInt();
        _count += 4;
        cmdSrcId = byteBuffer.getUnsignedInt();
        _count += 4;
        cmdSession = byteBuffer.getUnsignedInt();
        _count += 4;

        return _count;
    }

    public int writeBytes(ByteBuffer byteBuffer)
    {
        int _count = 0;
        byteBuffer.putUnsignedInt(cmdNum);
        _count += 4;
        byteBuffer.putUnsignedInt(cmdSeq);
        _count += 4;
        byteBuffer.putUnsignedInt(cmdReserve);
        _count += 4;
        byteBuffer.putUnsignedInt(cmdSrcId);
        _count += 4;
        byteBuffer.putUnsignedInt(cmdSession);
        _count += 4;
        return _count;
    }
}
