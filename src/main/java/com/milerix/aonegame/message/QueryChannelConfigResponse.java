/*
 * Defines message 1791, the response to a channel configuration query, and converts its body to
 * and from a ByteBuffer. The body holds an enable flag, an entry server address and port, three
 * lists (key/value channel parameters, pay products and app language pairs) and a bbs_url string.
 * The constructor sets number and the header's cmdNum to 1791, installs a response header and a
 * body with three empty lists, and header() and body() cast those fields back. writeBytes and
 * readBytes share one field order that differs from declaration order: channel_params,
 * channel_products, entryserver_ip, entryserver_port, app_langs, bbs_url, is_enable. A new field
 * therefore has to be added at the same place in both methods.
 */
package com.milerix.aonegame.message;

import java.util.ArrayList;
import java.util.List;

public class QueryChannelConfigResponse extends  AoneMessage {
   public QueryChannelConfigResponse() {
        this.number = 1791;
        this.header = new AoneMessageRespHeader();
        this.header.cmdNum = 1791;
        this.body = new QueryChannelConfigRespBody();
    }

    public AoneMessageRespHeader header() {
        return ((AoneMessageRespHeader)this.header);
    }
    
    public QueryChannelConfigRespBody body() {
        return ((QueryChannelConfigRespBody)this.body);
    }

    public class QueryChannelConfigRespBody implements AoneMessageBody{
        public boolean is_enable;
        /**
         * entryserver_port is an int in memory but travels as two bytes, counted as 2 in both
         * readBytes and writeBytes.
         */
        public int entryserver_port;
        /**
         * entryserver_ip and bbs_url start as null and must be set before writeBytes, which
         * otherwise fails inside getBytes and returns -1.
         */
        public String entryserver_ip;
        public List<KVPair> channel_params;
        public List<PayProductInfo> channel_products;
        public List<KVPair> app_langs;
        public String bbs_url;
        
        public QueryChannelConfigRespBody() {
            this.channel_params = new ArrayList<KVPair>();
            this.channel_products = new ArrayList<PayProductInfo>();
            this.app_langs = new ArrayList<KVPair>();
        }

        public int readBytes(ByteBuffer byteBuffer){
            int _count = 0;
            try {
                // The length read here includes its own four bytes, matching the total that
                // writeBytes patches in.
                int _body_length = (int)byteBuffer.getUnsignedInt();
                _count = 4;
                if (_count == _body_length)
                 return _count;

                int channel_params_count = (int)byteBuffer.getUnsignedInt();
                _count += 4;
                // Each list is cleared just before its elements are read, so reading into a reused
                // body replaces the contents rather than appending to them. A body that ends
                // before a list's count leaves that list untouched.
                channel_params.clear();
                for(int i=0;i<channel_params_count;i++)
                {
                    channel_params.add(new KVPair());
                    // Elements are appended at index i, so get(i) is the element just added; a -1
                    // from any element aborts the whole body read.
                    int channel_params_ret = channel_params.get(i).readBytes(byteBuffer);
                    if(channel_params_ret == -1)
                    return -1;
                    _count += channel_params_ret;
                }
                // A stop point after every field lets a body shorter than the full layout be read,
                // with the later fields left as they were.
                if (_count == _body_length)
                return _count;

                int channel_products_count = (int)byteBuffer.getUnsignedInt();
                _count += 4;
                channel_products.clear();
                for(int i=0;i<channel_products_count;i++)
                {
                    channel_products.add(new PayProductInfo());
                    int channel_products_ret = channel_products.get(i).readBytes(byteBuffer);
                    if(channel_products_ret == -1)
                    return -1;
                    _count += channel_products_ret;
                }
                if (_count == _body_length)
                return _count;

                // The string length is a four-byte prefix; a length of zero leaves entryserver_ip
                // as the empty string and adds only those four bytes to _count.
                int entryserver_ip_len = (int)byteBuffer.getUnsignedInt();
                entryserver_ip="";
                if(entryserver_ip_len > 0){
                    byteBuffer.checkForUnderflow(entryserver_ip_len);
                    byte[] buffer = new byte[entryserver_ip_len];
                    byteBuffer.getBytes(buffer);
                    entryserver_ip = new String(buffer);
                    _count += entryserver_ip_len;
                }

                _count += 4;
                if (_count == _body_length)
                return _count;

                entryserver_port = byteBuffer.getUnsignedShort();
                _count += 2;
                if (_count == _body_length)
                return _count;

                int app_langs_count = (int)byteBuffer.getUnsignedInt();
                _count += 4;
                app_langs.clear();
                for(int i=0;i<app_langs_count;i++)
                {
                    app_langs.add(new KVPair());
                    int app_langs_ret = app_langs.get(i).readBytes(byteBuffer);
                    if(app_langs_ret == -1)
                    return -1;
                    _count += app_langs_ret;
                }
                if (_count == _body_length)
                return _count;

                int bbs_url_len = (int)byteBuffer.getUnsignedInt();
                bbs_url="";
                if(bbs_url_len > 0){
                    byteBuffer.checkForUnderflow(bbs_url_len);
                    byte[] buffer = new byte[bbs_url_len];
                    byteBuffer.getBytes(buffer);
                    bbs_url = new String(buffer);
                    _count += bbs_url_len;
                }

                _count += 4;
                if (_count == _body_length)
                return _count;

                // is_enable is read last although it is declared first, mirroring its position in
                // writeBytes.
                is_enable = byteBuffer.getBoolean();
                _count += 1;
                if (_count == _body_length)
                return _count;

            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            // Reached when the declared length exceeds every field read here; the bytes actually
            // consumed are returned.
            return _count;
        }
        public int writeBytes(ByteBuffer byteBuffer){
            try {
                int _count = 0;
                int _mark_pos = byteBuffer.position();
                // placeholder for the body length, patched once the body is written
                byteBuffer.putInt(0);
                _count += 4;
                // Each list is written as a four-byte element count followed by each element's own
                // encoding, and the size of each element is taken from its writeBytes return
                // value.
                byteBuffer.putUnsignedInt(channel_params.size());
                _count += 4;
                for(int i=0;i<channel_params.size();i++)
                {
                    int channel_params_ret = channel_params.get(i).writeBytes(byteBuffer);
                    if(channel_params_ret == -1)
                    return -1;
                    _count += channel_params_ret;
                }
                byteBuffer.putUnsignedInt(channel_products.size());
                _count += 4;
                for(int i=0;i<channel_products.size();i++)
                {
                    int channel_products_ret = channel_products.get(i).writeBytes(byteBuffer);
                    if(channel_products_ret == -1)
                    return -1;
                    _count += channel_products_ret;
                }
                // getBytes uses the platform default charset, as new String does in readBytes, so
                // the prefix counts encoded bytes.
                byte[] entryserver_ip_=entryserver_ip.getBytes();
                byteBuffer.putUnsignedInt(entryserver_ip_.length);
                byteBuffer.putBytes(entryserver_ip_);
                _count += entryserver_ip_.length+ 4;

                byteBuffer.putUnsignedShort(entryserver_port);
                _count += 2;
                byteBuffer.putUnsignedInt(app_langs.size());
                _count += 4;
                for(int i=0;i<app_langs.size();i++)
                {
                    int app_langs_ret = app_langs.get(i).writeBytes(byteBuffer);
                    if(app_langs_ret == -1)
                    return -1;
                    _count += app_langs_ret;
                }
                byte[] bbs_url_=bbs_url.getBytes();
                byteBuffer.putUnsignedInt(bbs_url_.length);
                byteBuffer.putBytes(bbs_url_);
                _count += bbs_url_.length+ 4;

                byteBuffer.putBoolean(is_enable);
                _count += 1;
                // Example: one 12-byte channel param, no products, a 9-byte IP, one 10-byte
                // language pair, an empty bbs_url and the flag give 4 + 16 + 4 + 13 + 2 + 14 + 4 +
                // 1 = 58.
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
