/*
 * Defines message 1955, a response whose body carries a list of PayProductInfo entries, and
 * converts that body to and from a ByteBuffer. The constructor sets both number and the header's
 * cmdNum to 1955 and installs a response header and an empty body. header() and body() cast those
 * fields back to their concrete types. writeBytes emits a four-byte length, a four-byte count and
 * then each product in turn, and back-patches the length at the end. readBytes walks the same
 * layout, and the length it compares against includes its own four bytes.
 */
package com.milerix.aonegame.message;

import java.util.ArrayList;
import java.util.List;

public class QueryAppProductsResponse extends  AoneMessage {
   public QueryAppProductsResponse() {
        this.number = 1955;
        this.header = new AoneMessageRespHeader();
        this.header.cmdNum = 1955;
        this.body = new QueryAppProductsRespBody();
    }

    public AoneMessageRespHeader header() {
        return ((AoneMessageRespHeader)this.header);
    }
    
    public QueryAppProductsRespBody body() {
        return ((QueryAppProductsRespBody)this.body);
    }

    /**
     * An inner, non-static class, so each body instance is bound to an enclosing
     * QueryAppProductsResponse.
     */
    public class QueryAppProductsRespBody implements AoneMessageBody{
        public List<PayProductInfo> products;
        
        public QueryAppProductsRespBody() {
            this.products = new ArrayList<PayProductInfo>();
        }

        public int readBytes(ByteBuffer byteBuffer){
            try {
                int _body_length = (int)byteBuffer.getUnsignedInt();
                int _count = 4;
                // A length of exactly 4 means the body holds only its own length prefix, so
                // nothing more is read and products keeps whatever it already held.
                if (_count == _body_length)
                return _count;

                // The unsigned count is cast to int; a value above 2^31−1 turns negative and the
                // loop below then runs zero times.
                int products_count = (int)byteBuffer.getUnsignedInt();
                _count += 4;
                products.clear();
                for(int i=0;i<products_count;i++)
                {
                    products.add(new PayProductInfo());
                    // New entries are appended at index i, so get(i) is the product just added; a
                    // -1 from any entry aborts the whole read.
                    int products_ret = products.get(i).readBytes(byteBuffer);
                    if(products_ret == -1)
                    return -1;
                    _count += products_ret;
                }
                return _count;

            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        public int writeBytes(ByteBuffer byteBuffer){
            try {
                int _count = 0;
                int _mark_pos = byteBuffer.position();
                // placeholder for the body length, patched once the body is written
                byteBuffer.putInt(0);
                _count += 4;
                byteBuffer.putUnsignedInt(products.size());
                _count += 4;
                for(int i=0;i<products.size();i++)
                {
                    int products_ret = products.get(i).writeBytes(byteBuffer);
                    if(products_ret == -1)
                    return -1;
                    _count += products_ret;
                }

                // Example: if two products each report 10 bytes, the total is 4 + 4 + 20 = 28,
                // which is written over the placeholder before the position returns to the end of
                // the body.
                int _mark_pos2 = byteBuffer.position();
                byteBuffer.resetPosition(_mark_pos);
                byteBuffer.putUnsignedInt(_count);
                byteBuffer.resetPosition(_mark_pos2);
                return _count;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

    }

}
