/*
 * Holds cmdNum, cmdSeq and cmdReserve for both header kinds; each subclass adds its own fields and
 * byte layout.
 */
package com.milerix.aonegame.message;

public abstract class AoneMessageHeader {
    public long cmdNum;
    public long cmdSeq;
    public long cmdReserve;

    public abstract int readBytes(ByteBuffer byteBuffer);
    public abstract int writeBytes(ByteBuffer byteBuffer);
}
