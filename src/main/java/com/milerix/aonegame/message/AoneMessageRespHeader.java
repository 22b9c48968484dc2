/*
 * Response header of four 4-byte fields, so both methods return 16. cmdResult goes last and is
 * handled as a signed int, unlike the unsigned fields before it. AoneMessage reads this result to
 * decide whether a body follows.
 */
package com.milerix.aonegame.message;

public class AoneMessageRespHeader extends AoneMessageHeader {
    public int cmdResult;

    public int readBytes(ByteBuffer byteBuffer)
    {
        int _count = 0;
        cmdNum = byteBuffer.getUnsignedInt();
        _count += 4;
        cmdSeq = byteBuffer.getUnsignedInt();
        _count += 4;
        cmdReserve = byteBuffer.getUnsignedInt();
        _count += 4;
        cmdResult = byteBuffer.getInt();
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
        byteBuffer.putInt(cmdResult);
        _count += 4;

        return _count;
    }
}
