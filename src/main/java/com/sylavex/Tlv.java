/*
 * Holds one decoded TLV entry. TlvList's reader sets length to value.length, and TlvList.add
 * re-encodes from value alone.
 */
package com.sylavex;

/**
 * One tag-length-value entry. The tag is its BER-TLV bytes read as a big-endian number.
 */
public final class Tlv {

	public final int tag;
	public final int length;
	public final byte[] value;

	public Tlv(int tag, int length, byte[] value) {
		this.tag = tag;
		this.length = length;
		this.value = value;
	}
}
