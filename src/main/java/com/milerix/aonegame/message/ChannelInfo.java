/*
 * Reads and writes the binary form of a channel record, with its parameters, products, codes and
 * two payment-way lists, through the shared ByteBuffer. The body is a 4-byte unsigned total
 * length, then id, alias and name each as a 4-byte length plus bytes, then five lists each as a
 * 4-byte count followed by elements that encode themselves through their own readBytes and
 * writeBytes. Both methods return the number of bytes handled, including the length prefix itself,
 * or -1 when a nested element fails or an exception is caught. writeBytes fills in the length
 * afterwards, so the buffer position must mark where this body starts.
 */
package com.milerix.aonegame.message;

import java.util.ArrayList;
import java.util.List;

public class ChannelInfo implements AoneMessageBody {

	public String id;
	public String alias;
	public String name;
	/**
	 * Lists start empty and non-null; writeBytes writes each list's size as its count, and
	 * readBytes clears each list before refilling it.
	 */
	public List<KVPair> channel_params = new ArrayList<>();
	public List<PayProductInfo> channel_products = new ArrayList<>();
	public List<KVPair> mcc_codes = new ArrayList<>();
	public List<Payways> bank_payways = new ArrayList<>();
	public List<Payways> card_payways = new ArrayList<>();

	@Override
	public int readBytes(ByteBuffer byteBuffer) {
		int _count = 0;
		try {
			int _body_length = (int)byteBuffer.getUnsignedInt();
			// The count starts with these 4 bytes because the declared length includes its own
			// prefix.
			_count += 4;
			// E.g. a declared length of 8 with an empty id gives 4 for the prefix plus 4 for the
			// id length, so reading stops before alias.
			if (_count == _body_length) {
				return _count;
			}

			// A length of zero, or one above Integer.MAX_VALUE that turns negative in the int
			// cast, leaves the string empty and consumes nothing beyond the 4-byte length.
			int id_len = (int)byteBuffer.getUnsignedInt();
			this.id = "";
			if (id_len > 0){
				// Checked before allocating, so a length larger than the rest of the buffer fails,
				// is caught and returns -1 without creating the array.
				byteBuffer.checkForUnderflow(id_len);
				byte[] buffer = new byte[id_len];
				byteBuffer.getBytes(buffer);
				// Decoded with the platform default charset, the same one String.getBytes() uses
				// in writeBytes.
				this.id = new String(buffer);
				_count += id_len;
			}
			_count += 4;
			if (_count == _body_length) {
				return _count;
			}

			int alias_len = (int)byteBuffer.getUnsignedInt();
			this.alias = "";
			if (alias_len > 0){
				byteBuffer.checkForUnderflow(alias_len);
				byte[] buffer = new byte[alias_len];
				byteBuffer.getBytes(buffer);
				this.alias = new String(buffer);
				_count += alias_len;
			}
			_count += 4;
			if (_count == _body_length) {
				return _count;
			}

			int name_len = (int)byteBuffer.getUnsignedInt();
			this.name = "";
			if (name_len > 0){
				byteBuffer.checkForUnderflow(name_len);
				byte[] buffer = new byte[name_len];
				byteBuffer.getBytes(buffer);
				this.name = new String(buffer);
				_count += name_len;
			}
			_count += 4;
			if (_count == _body_length) {
				return _count;
			}

			int channel_params_count = (int)byteBuffer.getUnsignedInt();
            _count += 4;
            // Cleared so a reused instance does not keep old entries, and element i is then the
            // one just added.
            this.channel_params.clear();
            for (int i=0;i<channel_params_count;i++) {
                this.channel_params.add(new KVPair());
                int channel_params_ret = this.channel_params.get(i).readBytes(byteBuffer);
                // A nested failure stops the whole read with -1, and bytes already consumed are
                // not rewound.
                if (channel_params_ret == -1) {
                    return -1;
                } else {
                    _count += channel_params_ret;
                }

            }

			if (_count == _body_length) {
				return _count;
			}

			int channel_products_count = (int)byteBuffer.getUnsignedInt();
            _count += 4;
            this.channel_products.clear();
            for (int i=0;i<channel_products_count;i++) {
                this.channel_products.add(new PayProductInfo());
                int channel_products_ret = this.channel_products.get(i).readBytes(byteBuffer);
                if (channel_products_ret == -1) {
                    return -1;
                } else {
                    _count += channel_products_ret;
                }

            }

			if (_count == _body_length) {
				return _count;
			}

			int mcc_codes_count = (int)byteBuffer.getUnsignedInt();
            _count += 4;
            this.mcc_codes.clear();
            for (int i=0;i<mcc_codes_count;i++) {
                this.mcc_codes.add(new KVPair());
                int mcc_codes_ret = this.mcc_codes.get(i).readBytes(byteBuffer);
                if (mcc_codes_ret == -1) {
                    return -1;
                } else {
                    _count += mcc_codes_ret;
                }

            }

			if (_count == _body_length) {
				return _count;
			}

			int bank_payways_count = (int)byteBuffer.getUnsignedInt();
            _count += 4;
            this.bank_payways.clear();
            for (int i=0;i<bank_payways_count;i++) {
                this.bank_payways.add(new Payways());
                int bank_payways_ret = this.bank_payways.get(i).readBytes(byteBuffer);
                if (bank_payways_ret == -1) {
                    return -1;
                } else {
                    _count += bank_payways_ret;
                }

            }

			if (_count == _body_length) {
				return _count;
			}

			int card_payways_count = (int)byteBuffer.getUnsignedInt();
            _count += 4;
            this.card_payways.clear();
            for (int i=0;i<card_payways_count;i++) {
                this.card_payways.add(new Payways());
                int card_payways_ret = this.card_payways.get(i).readBytes(byteBuffer);
                if (card_payways_ret == -1) {
                    return -1;
                } else {
                    _count += card_payways_ret;
                }

            }


			// There is no length check after the last list, so the consumed count is returned even
			// if it differs from the declared length.
			return _count;

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public int writeBytes(ByteBuffer byteBuffer) {
		try {
			int _count = 0;
			// Remembers where the length prefix goes, and putInt(0) reserves those 4 bytes until
			// the total is known.
			int _mark_pos = byteBuffer.position();
			byteBuffer.putInt(0);
			_count += 4;

			// A null string throws here and the catch returns -1, with the placeholder and any
			// earlier bytes left in the buffer.
			byte[] id_ = this.id.getBytes();
			byteBuffer.putUnsignedInt(id_.length);
			byteBuffer.putBytes(id_);
			_count += id_.length;
			_count += 4;

			byte[] alias_ = this.alias.getBytes();
			byteBuffer.putUnsignedInt(alias_.length);
			byteBuffer.putBytes(alias_);
			_count += alias_.length;
			_count += 4;

			byte[] name_ = this.name.getBytes();
			byteBuffer.putUnsignedInt(name_.length);
			byteBuffer.putBytes(name_);
			_count += name_.length;
			_count += 4;

			// Each count is written before its elements, and each element adds its own returned
			// byte count to the total.
			byteBuffer.putUnsignedInt(this.channel_params.size());
            _count += 4;
            for (int i=0;i<this.channel_params.size();i++) {
                int channel_params_ret = this.channel_params.get(i).writeBytes(byteBuffer);
                if (channel_params_ret == -1) {
                    return -1;
                } else {
                    _count += channel_params_ret;
                }
            }

			byteBuffer.putUnsignedInt(this.channel_products.size());
            _count += 4;
            for (int i=0;i<this.channel_products.size();i++) {
                int channel_products_ret = this.channel_products.get(i).writeBytes(byteBuffer);
                if (channel_products_ret == -1) {
                    return -1;
                } else {
                    _count += channel_products_ret;
                }
            }

			byteBuffer.putUnsignedInt(this.mcc_codes.size());
            _count += 4;
            for (int i=0;i<this.mcc_codes.size();i++) {
                int mcc_codes_ret = this.mcc_codes.get(i).writeBytes(byteBuffer);
                if (mcc_codes_ret == -1) {
                    return -1;
                } else {
                    _count += mcc_codes_ret;
                }
            }

			byteBuffer.putUnsignedInt(this.bank_payways.size());
            _count += 4;
            for (int i=0;i<this.bank_payways.size();i++) {
                int bank_payways_ret = this.bank_payways.get(i).writeBytes(byteBuffer);
                if (bank_payways_ret == -1) {
                    return -1;
                } else {
                    _count += bank_payways_ret;
                }
            }

			byteBuffer.putUnsignedInt(this.card_payways.size());
            _count += 4;
            for (int i=0;i<this.card_payways.size();i++) {
                int card_payways_ret = this.card_payways.get(i).writeBytes(byteBuffer);
                if (card_payways_ret == -1) {
                    return -1;
                } else {
                    _count += card_payways_ret;
                }
            }


			// Jumps back to overwrite the placeholder with the total, which includes the prefix
			// itself, then restores position to the end so later writes follow this body; the 4
			// bytes already exist, so this overwrite never grows the buffer.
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
