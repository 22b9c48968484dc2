/*
 * Defines the bind response, number 1709. On the wire its body carries user_id, user_account,
 * token and aone_account, in that order. writeBytes emits the four fields after a patched 4-byte
 * total, and readBytes reads them back in the same order, stopping early when the running count
 * reaches the total. It returns directly from inside the try and falls through to -1 only on an
 * exception.
 */
package com.milerix.aonegame.message;

public class AoneBindResponse extends AoneMessage {
	public AoneMessageRespHeader header()
	{
		return (AoneMessageRespHeader)header;
	}

	public AoneBindRespBody body()
	{
		return (AoneBindRespBody)body;
	}

	public AoneBindResponse()
	{
		number = 1709;
		header = new AoneMessageRespHeader();
		header.cmdNum = 1709;
		body = new AoneBindRespBody();
	}
	public class AoneBindRespBody implements AoneMessageBody {
		public String user_account;
		public String aone_account;
		public long user_id;
		public String token;

		@Override
		public int readBytes(ByteBuffer byteBuffer) {
			try
			{
				int _body_length = (int)byteBuffer.getUnsignedInt();
				int _count = 0;
				_count += 4;

				if((_count == _body_length))
				{
					return _count;
				}
				// user_id comes first and takes four bytes, so _count is 8 once it has been read.
				user_id = byteBuffer.getUnsignedInt();
				_count += 4;

				if((_count == _body_length))
				{
					return _count;
				}
				// Fields are read in write order (user_id, user_account, token, aone_account),
				// which differs from their declaration order.
				int user_account_len = (int)byteBuffer.getUnsignedInt();
				user_account = "";
				if(user_account_len > 0)
				{
					byteBuffer.checkForUnderflow(user_account_len);
					byte[] buffer = new byte[user_account_len];
					byteBuffer.getBytes(buffer);
					user_account = new String(buffer);
					_count += user_account_len;
				}
				_count += 4;
				if((_count == _body_length))
				{
					return _count;
				}
				int token_len = (int)byteBuffer.getUnsignedInt();
				token = "";
				if(token_len > 0)
				{
					byteBuffer.checkForUnderflow(token_len);
					byte[] buffer = new byte[token_len];
					byteBuffer.getBytes(buffer);
					token = new String(buffer);
					_count += token_len;
				}
				_count += 4;

				if((_count == _body_length))
				{
					return _count;
				}
				int aone_account_len = (int)byteBuffer.getUnsignedInt();
				aone_account = "";
				if(aone_account_len > 0)
				{
					byteBuffer.checkForUnderflow(aone_account_len);
					byte[] buffer = new byte[aone_account_len];
					byteBuffer.getBytes(buffer);
					aone_account = new String(buffer);
					_count += aone_account_len;
				}
				_count += 4;
				// The last field returns the count without a further check. Example: an empty
				// user_account and token plus a 6-byte aone_account give 4 + 4 + 4 + 4 + 10 = 26.
				return _count;
			}catch (Exception e){
				e.printStackTrace();
			}
			return -1;
		}

		@Override
		public int writeBytes(ByteBuffer byteBuffer) {
			try
			{
				int _mark_pos = byteBuffer.position();
				byteBuffer.putInt(0);
				int _count = 0;
				_count += 4;

				byteBuffer.putUnsignedInt(user_id);
				_count += 4;
				byte[] user_account_ 		        = user_account.getBytes();
				byteBuffer.putUnsignedInt(user_account_.length);
				byteBuffer.putBytes(user_account_);
				_count += user_account_.length + 4;

				byte[] token_ 		        = token.getBytes();
				byteBuffer.putUnsignedInt(token_.length);
				byteBuffer.putBytes(token_);
				_count += token_.length + 4;

				byte[] aone_account_ 		        = aone_account.getBytes();
				byteBuffer.putUnsignedInt(aone_account_.length);
				byteBuffer.putBytes(aone_account_);
				_count += aone_account_.length + 4;

				// go back and fill in the body length placeholder
				int _mark_pos2 = byteBuffer.position();
				byteBuffer.resetPosition(_mark_pos);
				// Writes the final total into the slot reserved by putInt(0), then returns the
				// write position to the end of the body.
				byteBuffer.putUnsignedInt(_count);
				byteBuffer.resetPosition(_mark_pos2);
				return _count;
			}catch (Exception e){
				e.printStackTrace();
			}
			return -1;
		}
	}

}
