/*
 * A body with no payload: reading and writing leave the buffer alone and return zero.
 */
package com.milerix.aonegame.message;

public class EmptyAoneMessageBody implements AoneMessageBody {
    @Override
    public int readBytes(ByteBuffer byteBuffer) {
        return 0;
    }

    @Override
    public int writeBytes(ByteBuffer byteBuffer) {
        return 0;
    }
}
