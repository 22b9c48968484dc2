/*
 * Converts a product record to and from a ByteBuffer. The record is a 4-byte length that counts
 * itself, then four length-prefixed strings, two 8-byte doubles, a 4-byte unsigned coin count and
 * two more strings. It implements AoneMessageBody directly, with no header or command number of
 * its own. readBytes and writeBytes keep one field order and return the bytes consumed or
 * produced, or -1 when a step throws.
 */
package com.milerix.aonegame.message;

public class PayProductInfo implements AoneMessageBody
{
	public String id;
	public String name;
	public String describe;
	public String currency;
	public double amount;
	public double amount_usd;
	public long coin;
	public String type;
	public String discount;

	@Override
	public int readBytes(ByteBuffer byteBuffer) {
		int _body_length;
		int _count = 0;
		try {

			int _length = 4;
			// A declared length of 4 returns at once with no field touched. Larger lengths stop
			// after whichever field brings the count up to them.
			_body_length = (int)byteBuffer.getUnsignedInt();
			_count += _length;
			if(_count == _body_length) {
				return _count;
			}
			int id_len;
			// Each string is a 4-byte unsigned length followed by that many bytes in the platform
			// default charset. A length of 0 gives "" and counts 4 bytes.
			id_len = (int)byteBuffer.getUnsignedInt();
			id = "";
			if(id_len > 0)
			{
				// The remaining bytes are checked before the array is allocated and filled.
				byteBuffer.checkForUnderflow(id_len);
				byte[] buffer = new byte[id_len];
				byteBuffer.getBytes(buffer);
				id = new String(buffer);
				_count += id_len;
			}
			_count += _length;
			if(_count == _body_length) {
				return _count;
			}
			int name_len;
			name_len = (int)byteBuffer.getUnsignedInt();
			name = "";
			if(name_len > 0)
			{
				byteBuffer.checkForUnderflow(name_len);
				byte[] buffer = new byte[name_len];
				byteBuffer.getBytes(buffer);
				name = new String(buffer);
				_count += name_len;
			}
			_count += _length;
			if(_count == _body_length) {
				return _count;
			}
			int describe_len;
			describe_len = (int)byteBuffer.getUnsignedInt();
			describe = "";
			if(describe_len > 0)
			{
				byteBuffer.checkForUnderflow(describe_len);
				byte[] buffer = new byte[describe_len];
				byteBuffer.getBytes(buffer);
				describe = new String(buffer);
				_count += describe_len;
			}
			_count += _length;
			if(_count == _body_length) {
				return _count;
			}
			int currency_len;
			currency_len = (int)byteBuffer.getUnsignedInt();
			currency = "";
			if(currency_len > 0)
			{
				byteBuffer.checkForUnderflow(currency_len);
				byte[] buffer = new byte[currency_len];
				byteBuffer.getBytes(buffer);
				currency = new String(buffer);
				_count += currency_len;
			}
			_count += _length;
			if(_count == _body_length) {
				return _count;
			}
			// Each double takes 8 bytes, counted explicitly because no length prefix comes before
			// it.
			amount = byteBuffer.getDouble();
			_count += 8;
			if(_count == _body_length) {
				return _count;
			}
			amount_usd = byteBuffer.getDouble();
			_count += 8;
			if(_count == _body_length) {
				return _count;
			}
			// coin is a 4-byte unsigned value widened to long.
			coin = byteBuffer.getUnsignedInt();
			_count += 4;
			if(_count == _body_length) {
				return _count;
			}
			int type_len;
			type_len = (int)byteBuffer.getUnsignedInt();
			type = "";
			if(type_len > 0)
			{
				byteBuffer.checkForUnderflow(type_len);
				byte[] buffer = new byte[type_len];
				byteBuffer.getBytes(buffer);
				type = new String(buffer);
				_count += type_len;
			}
			_count += _length;
			if(_count == _body_length) {
				return _count;
			}
			int discount_len;
			discount_len = (int)byteBuffer.getUnsignedInt();
			discount = "";
			if(discount_len > 0)
			{
				byteBuffer.checkForUnderflow(discount_len);
				byte[] buffer = new byte[discount_len];
				byteBuffer.getBytes(buffer);
				discount = new String(buffer);
				_count += discount_len;
			}
			// discount is the final field, and no trailing bytes are skipped. For example, "p1",
			// "Gem", "", "USD", then the two doubles and coin, then "a" and "" read
			// 4+6+7+4+7+8+8+4+5+4 = 57.
			_count += _length;

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return _count;
	}

	@Override
	public int writeBytes(ByteBuffer byteBuffer) {
		int _count = 0;
		try {

			// The start is saved so the length slot can be overwritten after every field is
			// written.
			int _mark_pos = byteBuffer.position();
			int _length = 4;
			// placeholder for the body length, filled in once the body is written
			byteBuffer.putInt(0);
			_count += _length;
			// Every string field must be non-null here, because null makes getBytes throw and the
			// method return -1.
			byte[] id_buffer = this.id.getBytes();
			byteBuffer.putUnsignedInt(id_buffer.length);
			byteBuffer.putBytes(id_buffer);
			_count += _length + id_buffer.length;
			byte[] name_buffer = this.name.getBytes();
			byteBuffer.putUnsignedInt(name_buffer.length);
			byteBuffer.putBytes(name_buffer);
			_count += _length + name_buffer.length;
			byte[] describe_buffer = this.describe.getBytes();
			byteBuffer.putUnsignedInt(describe_buffer.length);
			byteBuffer.putBytes(describe_buffer);
			_count += _length + describe_buffer.length;
			byte[] currency_buffer = this.currency.getBytes();
			byteBuffer.putUnsignedInt(currency_buffer.length);
			byteBuffer.putBytes(currency_buffer);
			_count += _length + currency_buffer.length;
			// amount and amount_usd are written as raw 8-byte doubles in the order readBytes
			// expects.
			byteBuffer.putDouble(this.amount);
			_count += 8;
			byteBuffer.putDouble(this.amount_usd);
			_count += 8;
			// coin uses the same 4-byte unsigned slot that readBytes widens back into a long.
			byteBuffer.putUnsignedInt(this.coin);
			_count += 4;
			byte[] type_buffer = this.type.getBytes();
			byteBuffer.putUnsignedInt(type_buffer.length);
			byteBuffer.putBytes(type_buffer);
			_count += _length + type_buffer.length;
			byte[] discount_buffer = this.discount.getBytes();
			byteBuffer.putUnsignedInt(discount_buffer.length);
			byteBuffer.putBytes(discount_buffer);
			_count += _length + discount_buffer.length;
			int _mark_pos_end = byteBuffer.position();
			int _body_count = _count;
			// The method returns to the saved position to overwrite the placeholder with the
			// total, then jumps to the end so later writes follow this record.
			byteBuffer.resetPosition(_mark_pos);
			byteBuffer.putUnsignedInt(_body_count);
			byteBuffer.resetPosition(_mark_pos_end);

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return _count;
	}
}
