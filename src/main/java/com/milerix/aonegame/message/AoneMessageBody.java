/*
 * Contract for body codecs that read or write at the buffer's current position.
 */
package com.milerix.aonegame.message;

public interface AoneMessageBody {
    int readBytes(ByteBuffer byteBuffer);
    int writeBytes(ByteBuffer byteBuffer);
}
