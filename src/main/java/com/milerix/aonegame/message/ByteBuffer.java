/*
 * Growable byte array used to serialize and parse network message fields, with one shared cursor,
 * position, for both writing and reading. Put methods append at position and enlarge the array
 * through expand when it is full. Get methods read from position and advance it, checking
 * remaining capacity first with checkForUnderflow. Multi-byte values follow the order string:
 * exactly "LITTLE_ENDIAN" puts the low byte first, and any other value gives big-endian. Because
 * reads and writes share the cursor, a caller that has written a message must call resetPosition
 * before reading it back, and toBytes returns only the bytes before position.
 */
package com.milerix.aonegame.message;

/**
 * @ClassName: com.milerix.aonegame.message.ByteBuffer
 * @Description: 作为网络传输数据的缓冲池
 **/
public class ByteBuffer {

    /**
     * 主要缓冲池
     */
    private byte[] buf = null;

    /**
     * 指针当前坐标
     */
    private int position = 0;

    /**
     * 长度增长因子
     */
    private float factor = 0.75F;

    /**
     * 设置大小端
     */
    private String order = "BIG_ENDIAN";

    /**
     * The buffer starts as im zero bytes with big-endian order, and factor sets how much expand
     * grows it.
     */
    public ByteBuffer(int im, float factor) {
        this.buf = new byte[im]; //以im作为初始化大小
        this.position = 0; //设置当前指针
        this.factor = factor; //长度增长因子
        this.order = "BIG_ENDIAN";
    }

    /**
     * The order argument is stored without the check that setOrder performs, and any value other
     * than "LITTLE_ENDIAN" reads and writes big-endian.
     */
    public ByteBuffer(int im, float factor, String order) {
        this.buf = new byte[im]; //以im作为初始化大小
        this.position = 0; //设置当前指针
        this.factor = factor; //长度增长因子
        this.order = order;
    }

    /**
     * Same as the three-argument constructor with the default growth factor 0.75.
     */
    public ByteBuffer(int initSize, String order) {
        this.buf = new byte[initSize];
        this.position = 0;
        this.factor = 0.75f;
        this.order = order;
    }

    /**
     * Defaults are 256 bytes, factor 0.75 and big-endian order.
     */
    public ByteBuffer() {
        this(256, 0.75f);
    }

    public ByteBuffer(String order) {
        this(256, 0.75f, order);
    }

    public ByteBuffer(int initSize) {
        this(initSize, 0.75f);
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        // Only the two exact, case-sensitive names are accepted, and a null order also fails this
        // check.
        if (!"BIG_ENDIAN".equals(order) && !"LITTLE_ENDIAN".equals(order)) {
            throw new IllegalArgumentException("ByteBuffer.order is invalid !");
        }
        this.order = order;
    }

    /**
     * 缓存区大小
     *
     * @return
     */
    public int capacity() {
        // Capacity is the array length, which can be larger than the number of bytes written,
        // position.
        return buf.length;
    }

    /**
     * 当前指针位置
     *
     * @return
     */
    public int position() {
        return position;
    }

    /**
     * 重置指针到开头
     */
    public void resetPosition() {
        position = 0;
    }

    /**
     * 设置position
     *
     * @param pos
     */
    public void resetPosition(int pos) {
        // Moves the cursor to any value as given; writers use it to jump back and overwrite a
        // length field, then return to the saved end.
        position = pos;
    }

    /**
     * 获取下一个字节
     *
     * @return
     */
    private byte get() {
        if (position >= buf.length) {
            new IllegalArgumentException("ByteBuffer.index.outOfBounds !");
        }
        // Every typed getter calls checkForUnderflow for its full width before calling this, so
        // the index is in range on those paths.
        return buf[position++];
    }

    /**
     * 获取指定长度的字节
     *
     * @param ba     传入byte数组
     * @param length 获取的字节长度
     */
    private void get(byte[] ba, int length) {
        // A zero length is rejected, so getBytes with an empty array throws; callers reading
        // length-prefixed strings skip the call when the length is 0.
        if (length <= 0) {
            throw new IllegalArgumentException("ByteBuffer.get.length is invalid !");
        }
        if (ba.length  < length) {
            throw new IllegalArgumentException("ByteBuffer.get.length is invalid !");
        }

        // Fails before copying, leaving position unchanged, when fewer than length bytes remain up
        // to capacity.
        checkForUnderflow(length);
        System.arraycopy(buf, position, ba, 0, length);
        position += length;
    }


    /**
     * 检查位置指针与缓存区大小关系
     * 防止溢出过程
     *
     * @param length
     */
    public void checkForUnderflow(int length) {
        // Compares against the full array length, not the amount written, so bytes past the last
        // write, such as zeros or old data left after clear, can be read without error.
        if ((buf.length - position) < length) {
            throw new IllegalArgumentException("ByteBuffer.index.outOfBounds !");
        }
    }

    /**
     * 缓存区扩容
     *
     * @param expandLen 需要扩增长度
     */
    private void expand(int expandLen) {
        byte[] bakBuf = buf;
        // Growth is the larger of factor times capacity and the requested amount, e.g. capacity
        // 256 and factor 0.75 give 192, so a full buffer appending one byte grows to 448, while a
        // request for 200 more grows it to 456.
        int factorValue = (int) ((float) buf.length * factor);

        //预留factorValue的扩容长度
        if (factorValue >= expandLen) {
            buf = new byte[buf.length + factorValue]; //重新初始化缓存
        } else {
            buf = new byte[buf.length + expandLen]; //扩容 buf.length + expandLen
        }
        // Only bytes before position are copied; anything past position in the old array is
        // dropped.
        System.arraycopy(bakBuf, 0, buf, 0, position);
    }

    /**
     * 字节块get
     *
     * @param ba 字节数组
     */
    public void getBytes(byte[] ba) {
        get(ba, ba.length);
    }

    /**
     * 字节块get
     *
     * @param ba     字节数组
     * @param length 指定长度
     */
    public void getBytes(byte[] ba, int length) {
        get(ba, length);
    }

    /**
     * 布尔get
     *
     * @return boolean
     */
    public boolean getBoolean() {
        checkForUnderflow(1);
        // Only the byte value 1 reads as true; 0, 2 and every other value read as false.
        return (this.get() == (byte)1);
    }

    /**
     * 字节get
     *
     * @return
     */
    public byte getByte() {
        checkForUnderflow(1);
        return this.get();
    }

    /**
     * 无符号字节get
     *
     * @return
     */
    public short getUnsignedByte() {
        checkForUnderflow(1);
        // Masking gives 0..255, e.g. byte 0xFF returns 255 instead of -1.
        return (short)(this.get() & 0xFF);
    }

    /**
     * short类型get
     *
     * @return
     */
    public short getShort() {
        if ("LITTLE_ENDIAN".equals(order)) {
            checkForUnderflow(2);
            int v1, v2;
            v1 = (this.get() & 0xFF);
            // The high byte keeps its sign through the shift and the short cast keeps the low 16
            // bits of the sum, e.g. bytes 0xFE 0xFF give 254 + (-256) = -2.
            v2 = (this.get() << 8);
            return (short) (v1 + v2);
        } else {
            checkForUnderflow(2);
            int v1, v2;
            v1 = (this.get() << 8);
            v2 = (this.get() & 0xFF);
            return (short) (v1 + v2);
        }
    }

    /**
     * unsigned short get
     *
     * @return
     */
    public int getUnsignedShort() {
        if ("LITTLE_ENDIAN".equals(order)) {
            checkForUnderflow(2);
            int v1, v2;
            v1 = (this.get() & 0xFF);
            v2 = (this.get() & 0xFF);
            // Both bytes are masked so the result is 0..65535, e.g. 0xFF 0xFF gives 65535.
            return v1 | (v2 << 8);
        } else {
            checkForUnderflow(2);
            int v1, v2;
            v1 = (this.get() & 0xFF);
            v2 = (this.get() & 0xFF);
            return (v1 << 8) | v2;
        }
    }

    /**
     * int类型get
     *
     * @return
     */
    public int getInt() {
        if ("LITTLE_ENDIAN".equals(order)) {
            checkForUnderflow(4);
            int v1, v2, v3, v4;
            v1 = (this.get() & 0xFF);
            v2 = ((this.get() & 0xFF) << 8);
            v3 = ((this.get() & 0xFF) << 16);
            // Only the top byte is left unmasked, so its sign becomes the sign of the int; the
            // lower three are masked to avoid sign extension.
            v4 = (this.get() << 24);
            return v1 + v2 + v3 + v4;
        } else {
            checkForUnderflow(4);
            int v1, v2, v3, v4;
            // E.g. bytes 0xFF 0xFF 0xFF 0xFE give 0xFF000000 + 0xFF0000 + 0xFF00 + 0xFE =
            // 0xFFFFFFFE, which is -2.
            v1 = (this.get() << 24);
            v2 = ((this.get() & 0xFF) << 16);
            v3 = ((this.get() & 0xFF) << 8);
            v4 = (this.get() & 0xFF);
            return v1 + v2 + v3 + v4;
        }
    }

    /**
     * unsigned int get
     *
     * @return
     */
    public long getUnsignedInt() {
        if ("LITTLE_ENDIAN".equals(order)) {
            checkForUnderflow(4);
            long v1, v2, v3, v4;
            v1 = (this.get() & 0xFF);
            v2 = ((this.get() & 0xFF) << 8);
            v3 = ((this.get() & 0xFF) << 16);
            // This int shift is negative when the byte is 0x80 or more and is then sign-extended
            // on widening to long; the final mask with 0xFFFFFFFFL clears those upper bits, e.g.
            // four 0xFF bytes give 4294967295.
            v4 = ((this.get() & 0xFF) << 24);
            return (v1 | v2 | v3 | v4) & 0xFFFFFFFFL;
        } else {
            checkForUnderflow(4);
            long v1, v2, v3, v4;
            v1 = ((this.get() & 0xFF) << 24);
            v2 = ((this.get() & 0xFF) << 16);
            v3 = ((this.get() & 0xFF) << 8);
            v4 = (this.get() & 0xFF);
            return (v1 | v2 | v3 | v4) & 0xFFFFFFFFL;

        }
    }

    /**
     * long类型get
     *
     * @return
     */
    public long getLong() {
        if ("LITTLE_ENDIAN".equals(order)) {
            checkForUnderflow(8);
            long v1, v2, v3, v4, v5, v6, v7, v8;
            v1 = (this.get() & 0xFF);
            v2 = ((this.get() & 0xFF) << 8);
            v3 = ((this.get() & 0xFF) << 16);
            // From shift 24 upward the mask is a long literal, so the shift cannot turn negative
            // and sign-extend; the top byte is cast to long unmasked so that it carries the sign.
            v4 = ((this.get() & 0xFFl) << 24);
            v5 = ((this.get() & 0xFFl) << 32);
            v6 = ((this.get() & 0xFFl) << 40);
            v7 = ((this.get() & 0xFFl) << 48);
            v8 = ((long) this.get() << 56);

            return v1 + v2 + v3 + v4 + v5 + v6 + v7 + v8;
        } else {
            checkForUnderflow(8);
            long v1, v2, v3, v4, v5, v6, v7, v8;
            v1 = ((long) this.get() << 56);
            v2 = ((this.get() & 0xFFl) << 48);
            v3 = ((this.get() & 0xFFl) << 40);
            v4 = ((this.get() & 0xFFl) << 32);
            v5 = ((this.get() & 0xFFl) << 24);
            v6 = ((this.get() & 0xFF) << 16);
            v7 = ((this.get() & 0xFF) << 8);
            v8 = (this.get() & 0xFF);

            return v1 + v2 + v3 + v4 + v5 + v6 + v7 + v8;
        }
    }

    /**
     * 浮点型数据get
     *
     * @return double
     */
    public double getDouble() {
        // Reads 8 bytes in the current byte order and reinterprets them as IEEE 754 bits.
        return Double.longBitsToDouble(this.getLong());
    }

    /**
     * 布尔put
     *
     */
    public void putBoolean(boolean b) {
        // Written as one byte, 1 or 0, which getBoolean reads back.
        this.append((byte)((b) ? 1 : 0));
    }

    /**
     * 字节put
     * write one byte
     *
     * @param b
     */
    public void putByte(byte b) {
        this.append(b);
    }

    /**
     * 字节块put
     * write bytes
     *
     * @param b
     */
    public void putBytes(byte[] b) {

        this.append(b);
    }

    /**
     * unsigned byte
     * write one unsigned byte
     *
     * @param us
     */
    public void putUnsignedByte(short us) {
        // Keeps only the low 8 bits, so 256 is written as 0 and -1 as 0xFF.
        this.append((byte)(us & 0xFF));
    }

    /**
     * short put
     * write two bytes(short"int16")
     *
     * @param s
     */
    public void putShort(short s) {
        if ("LITTLE_ENDIAN".equals(order)) {
            // The byte cast keeps the low 8 bits, so each shift selects the next byte; e.g. 0x1234
            // is written 34 12 here and 12 34 in the big-endian branch.
            this.append((byte)s);
            this.append((byte)(s >> 8));
        } else {
            this.append((byte)(s >> 8));
            this.append((byte)s);
        }
    }

    /**
     * unsigned short put
     * write two unsigned bytes(uint16)
     *
     * @param us
     */
    public void putUnsignedShort(int us) {
        if ("LITTLE_ENDIAN".equals(order)) {
            this.append((byte)(us & 0xFF));
            // Bits above 16 are dropped, e.g. 70000 (0x11170) is written as 0x1170.
            this.append((byte)((us & 0xFF00) >> 8));
        } else {
            this.append((byte)((us & 0xFF00) >> 8));
            this.append((byte)(us & 0xFF));
        }
    }

    /**
     * integer put
     * write four byte(int32)
     *
     * @param i
     */
    public void putInt(int i) {
        if ("LITTLE_ENDIAN".equals(order)) {
            this.append((byte)i);
            this.append((byte)(i >> 8));
            this.append((byte)(i >> 16));
            this.append((byte)(i >> 24));
        } else {
            this.append((byte)(i >> 24));
            this.append((byte)(i >> 16));
            this.append((byte)(i >> 8));
            this.append((byte)i);
        }
    }

    /**
     * unsigned integer put
     * * write four bytes(uint32)
     *
     * @param ui
     */
    public void putUnsignedInt(long ui) {
        if ("LITTLE_ENDIAN".equals(order)) {
            this.append((byte)(ui & 0xFF));
            this.append((byte)((ui & 0xFF00) >> 8));
            this.append((byte)((ui & 0xFF0000) >> 16));
            // The long mask 0xFF000000L keeps bit 31 from turning the value negative before the
            // shift; bits above 32 are not written.
            this.append((byte)((ui & 0xFF000000L) >> 24));
        } else {
            this.append((byte)((ui & 0xFF000000L) >> 24));
            this.append((byte)((ui & 0xFF0000) >> 16));
            this.append((byte)((ui & 0xFF00) >> 8));
            this.append((byte)(ui & 0xFF));
        }
    }


    /**
     * long put
     * write eight bytes(long/int64)
     * @param l long
     */
    public void putLong(long l) {
        if ("LITTLE_ENDIAN".equals(order)) {
            this.append((byte) l);
            this.append((byte) (l >> 8));
            this.append((byte) (l >> 16));
            this.append((byte) (l >> 24));
            this.append((byte) (l >> 32));
            this.append((byte) (l >> 40));
            this.append((byte) (l >> 48));
            this.append((byte) (l >> 56));
        } else {
            this.append((byte) (l >> 56));
            this.append((byte) (l >> 48));
            this.append((byte) (l >> 40));
            this.append((byte) (l >> 32));
            this.append((byte) (l >> 24));
            this.append((byte) (l >> 16));
            this.append((byte) (l >> 8));
            this.append((byte) l);
        }
    }

    /**
     * 浮点型put
     *
     * @param d
     */
    public void putDouble(double d) {
        // Stores the raw IEEE 754 bits in the current byte order, and getDouble reverses it.
        putLong(Double.doubleToLongBits(d));
    }

    /**
     * 尾部追加
     *
     * @param b
     */
    public void append(byte b) {
        // Grows only when completely full; expand adds at least one byte and usually factor times
        // the capacity.
        if (position == buf.length) {
            expand(1); //扩容一个
        }

        buf[position++] = b;
    }

    /**
     * 字节数组
     * 尾部追加
     *
     * @param ba
     */
    public void append(byte[] ba) {
        if (ba == null) {
            throw new IllegalArgumentException("bytes is null");
        }

        append(ba, 0, ba.length);
    }

    /**
     * 指定字节数组及追加长度
     * 尾部追加
     *
     * @param ba
     * @param length
     */
    public void append(byte[] ba, int pos, int length) {
        if (ba == null) {
            throw new IllegalArgumentException("bytes is null");
        }
        if (pos > ba.length || pos < 0) {
            throw new IllegalArgumentException("ByteBuffer.append.pos is invalid !");
        }
        if (length > ba.length || length < 0) {
            throw new IllegalArgumentException("ByteBuffer.append.length is invalid !");
        }

        // Growth is sized for the overflow, and the recursive call then finds room and copies;
        // e.g. position 200, capacity 256 and 100 bytes need 44 more, but factor 0.75 grows the
        // array to 448.
        if ((position + length) > buf.length) {
            expand(((position + length) - buf.length)); //扩容
            append(ba, pos, length);
        } else {
            System.arraycopy(ba, pos, buf, position, length);
            position += length;
        }
    }

    /**
     * 取指定位置字节
     *
     * @return
     */
    public byte getByteAt(int pos) {
        // Direct index access, not limited to position and ignoring byte order.
        return buf[pos];
    }

    public byte[] getBytesAt(int pos, int length) {
        byte[] ba = new byte[length];
        System.arraycopy(buf, pos, ba, 0, ba.length);
        return ba;
    }

    /**
     * 获取指定长度的内存区域
     *
     * @param pos        开始位置
     * @param dstBa      获取的数据
     * @param desPos     目标数组的索引
     * @param desLength  复制的长度
     */
    public void getBytesAt(int pos, byte[] dstBa, int desPos, int desLength) {
        if (dstBa == null) {
            throw new IllegalArgumentException("ByteBuffer.getBytesAt.destByte.null");
        }
        // Unlike the cursor reads, this form and the two-argument form only allow ranges inside
        // the written bytes, from 0 up to position.
        if (pos > position) {
            throw new IllegalArgumentException("ByteBuffer.index.outOfBounds");
        }
        if ((pos + desLength ) > position) {
            throw new IllegalArgumentException("ByteBuffer.index.outOfBounds");
        }

        System.arraycopy(buf, pos, dstBa, desPos, desLength);
    }

    public void getBytesAt(int pos, byte[] ba) {
        if (ba == null) {
            throw new IllegalArgumentException("ByteBuffer.getBytesAt.destByte.null");
        }
        if ((pos + ba.length) > position) {
            throw new IllegalArgumentException("ByteBuffer.index.outOfBounds");
        }

        System.arraycopy(buf, pos, ba, 0, ba.length);
    }

    /**
     * 写入指定位置字节
     *
     * @param pos
     * @param b
     */
    public void setByteAt(int pos, byte b) {
        // Overwrites in place without moving position; any index inside the array is allowed.
        this.buf[pos] = b;
    }

    public void setBytesAt(int pos, byte[] b) {
        if (b == null) {
            throw new IllegalArgumentException("ByteBuffer.sourceByte.null");
        }
        setBytesAt(pos, b, 0, b.length);
    }

    /**
     * 指定位置写入指定长度的内存区域
     *
     * @param pos
     * @param srcBa
     * @param desPos
     * @param length
     */
    public void setBytesAt(int pos, byte[] srcBa, int desPos, int length) {
        if (srcBa == null) {
            throw new IllegalArgumentException("ByteBuffer.sourceByte.null");
        }
        if ((pos < 0) || (pos > buf.length)) {
            throw new IllegalArgumentException("ByteBuffer.index.outOfBounds");
        }
        // Only bytes already written can be overwritten, and this never grows the buffer or moves
        // position.
        if ((pos + length) > position) {
            throw new IllegalArgumentException("ByteBuffer.index.outOfBounds");
        }

        for (int i=0;i<length;i++) {
            buf[pos + i] = srcBa[desPos + i];
        }
    }

    /**
     * 删除指定位置字节
     *
     * @param fromIndex 开始位置
     */
    public void remove(int fromIndex) {
        remove(fromIndex, 1);
    }

    /**
     * 删除指定长度的字节
     *
     * @param fromIndex
     * @param length
     */
    public void remove(int fromIndex, int length) {
        if (fromIndex >= this.position()) {
            throw new IllegalArgumentException("fromIndex >= buffer's position!");
        }
        if (fromIndex < 0) {
            throw new IllegalArgumentException("fromIndex < 0!");
        }
        if (length <= 0) {
            throw new IllegalArgumentException("length <= 0");
        }

        // The new array is sized to the remaining content, so capacity shrinks to position minus
        // length and the next append triggers expand; e.g. position 10 and remove(3, 2) keep bytes
        // 0..2 and 5..9, leaving position 8.
        byte[] ba = new byte[this.position()-length];
        System.arraycopy(buf, 0, ba, 0, fromIndex);
        System.arraycopy(buf, fromIndex+length, ba, fromIndex, ba.length-fromIndex);
        position = position - length;
        buf = ba;
    }

    /**
     * 返回字节数组
     *
     * @return byte[]
     */
    public byte[] toBytes() {
        // Returns a new array holding only the written bytes, so later changes to the buffer do
        // not affect it.
        byte[] b = new byte[position];
        System.arraycopy(buf, 0, b, 0, position);
        return b;
    }


    /**
     * 清空
     */
    public void clear() {
        // Only rewinds position; the array and its old bytes stay and are overwritten by later
        // puts.
        position = 0;
    }

    /**
     * 获取16进制字符串
     */
    public String toHexString() {
        byte[] src = toBytes();
        StringBuffer stringBuffer = new StringBuffer();

        // Empty content returns null rather than an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }

        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Single-digit values get a leading zero so every byte shows as two hex digits.
            if (hv.length() < 2) {
                stringBuffer.append(0);
            }
            stringBuffer.append(hv);
            stringBuffer.append(" ");
            // Layout is 16 bytes per line with two extra spaces after the eighth, e.g. nine 0x01
            // bytes give eight "01 " groups, two spaces, then "01 ".
            if (((i + 1) % 8 == 0) && ((i + 1) % 16 != 0)) {
                stringBuffer.append("  ");
            }
            if ((i + 1) % 16 == 0) {
                stringBuffer.append("\n");
            }
        }
        return stringBuffer.toString();
    }
}
