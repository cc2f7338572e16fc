/*
 * Keeps BER-TLV entries as their encoded bytes in one growing buffer. The add methods encode tag,
 * length and value and append them. iterator parses the whole buffer into Tlv objects on every
 * call, so find and for-each loops see whatever was appended up to that call. add(int, TlvList)
 * nests a list as one constructed value, and toString gives the buffer back as hex.
 */
package com.sylavex;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A BER-TLV byte string, built entry by entry or read from its hexadecimal text. Tags take one to
 * four bytes, lengths one byte below 128 or 0x81..0x84 and that many bytes after.
 */
public final class TlvList implements Iterable<Tlv> {

	public ByteArrayBuilder buffer = new ByteArrayBuilder();

	public TlvList() {
	}

	/**
	 * @param hex the entries as hexadecimal text
	 */
	public TlvList(String hex) {
		buffer.append(CodecUtil.decodeHex(hex));
	}

	/**
	 * @param value the entries as bytes (the value of a constructed entry)
	 */
	public TlvList(byte[] value) {
		buffer.append(value);
	}

	public TlvList add(Tlv tlv) {
		// Only tag and value are used; the entry is encoded again from them.
		return add(tlv.tag, tlv.value);
	}

	public TlvList add(int tag, boolean value) {
		return add(tag, new byte[] { (byte) (value ? 1 : 0) });
	}

	/**
	 * The value is written on as few bytes as it needs, most significant first.
	 */
	public TlvList add(int tag, long value) {
		// Counts bytes up to the highest nonzero one: 0 and 255 take one byte, and 256 takes two
		// (0x01 0x00). A negative value has its top byte set, so it takes all eight.
		int size = 1;
		while (size < 8 && (value >>> (8 * size)) != 0)
			size++;
		byte[] bytes = new byte[size];
		for (int i = 0; i < size; i++)
			bytes[i] = (byte) (value >>> (8 * (size - 1 - i)));
		return add(tag, bytes);
	}

	/**
	 * Adds the entries of another list as the value of one tag.
	 */
	public TlvList add(int tag, TlvList list) {
		return add(tag, list.buffer.toByteArray());
	}

	public TlvList addText(int tag, String text) {
		return add(tag, text.getBytes(StandardCharsets.ISO_8859_1));
	}

	public TlvList addHex(int tag, String hex) {
		return add(tag, CodecUtil.decodeHex(hex));
	}

	private TlvList add(int tag, byte[] value) {
		// Tag bytes are written from the highest nonzero byte down, and the lowest byte is always
		// written: tag 0x9F02 gives 0x9F 0x02, and tag 0 gives the single byte 0x00.
		for (int shift = 24; shift >= 0; shift -= 8) {
			if ((tag >>> shift) != 0 || shift == 0)
				buffer.append(new byte[] { (byte) (tag >>> shift) });
		}
		if (value.length < 0x80) {
			buffer.append(new byte[] { (byte) value.length });
		} else {
			// Values of 0..127 bytes use the short form. For longer values: 200 bytes give 0x81
			// 0xC8, and 300 bytes give 0x82 0x01 0x2C.
			int size = (value.length > 0xFFFFFF) ? 4 : (value.length > 0xFFFF) ? 3 : (value.length > 0xFF) ? 2 : 1;
			buffer.append(new byte[] { (byte) (0x80 | size) });
			for (int i = size - 1; i >= 0; i--)
				buffer.append(new byte[] { (byte) (value.length >>> (8 * i)) });
		}
		buffer.append(value);
		return this;
	}

	/**
	 * @return the first entry with that tag, or null
	 */
	public Tlv find(int tag) {
		for (Tlv tlv : this) {
			if (tlv.tag == tag)
				return tlv;
		}
		return null;
	}

	/**
	 * Reads the entries; a truncated entry throws IllegalArgumentException.
	 */
	@Override
	public Iterator<Tlv> iterator() {
		// The whole buffer is parsed into a list first, so each call gives a snapshot. Entries
		// appended later are unseen by that iterator, and a truncated entry throws before the
		// first next().
		List<Tlv> entries = new ArrayList<Tlv>();
		byte[] data = buffer.data;
		int position = 0;
		while (position < buffer.length) {
			int tag = data[position++] & 0xFF;
			// A first byte with its low five bits all set announces more tag bytes, and each later
			// byte with its top bit set announces another. A tag longer than four bytes shifts its
			// first bytes out of the int.
			if ((tag & 0x1F) == 0x1F) {
				int more;
				do {
					more = data[position++] & 0xFF;
					tag = (tag << 8) | more;
				} while ((more & 0x80) != 0 && position < buffer.length);
			}
			int length = data[position++] & 0xFF;
			// Above 0x80, the low seven bits count the length bytes that follow, read big-endian.
			if (length > 0x80) {
				int size = length & 0x7F;
				length = 0;
				for (int i = 0; i < size; i++)
					length = (length << 8) | (data[position++] & 0xFF);
			}
			if (position + length > buffer.length)
				throw new IllegalArgumentException("truncated TLV entry, tag " + Integer.toHexString(tag));
			byte[] value = new byte[length];
			System.arraycopy(data, position, value, 0, length);
			position += length;
			entries.add(new Tlv(tag, length, value));
		}
		return entries.iterator();
	}

	/**
	 * @return the value read as a big-endian number
	 */
	public static int toInt(byte[] value) {
		// Example: {0x01, 0x2C} gives 300, and an empty array gives 0. With more than four bytes,
		// only the last four remain in the result.
		int number = 0;
		for (byte b : value)
			number = (number << 8) | (b & 0xFF);
		return number;
	}

	/**
	 * @return the entries as hexadecimal text
	 */
	@Override
	public String toString() {
		return CodecUtil.toHex(buffer.toByteArray());
	}
}
