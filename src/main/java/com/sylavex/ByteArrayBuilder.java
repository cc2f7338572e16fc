/*
 * Collects bytes in an array that grows on demand; callers read data and length directly or copy
 * out the used part with toByteArray.
 */
package com.sylavex;

/**
 * A growing byte array: data holds the bytes, of which the first length are in use.
 */
public final class ByteArrayBuilder {

	public byte[] data = new byte[64];
	public int length = 0;

	public ByteArrayBuilder append(byte[] bytes, int offset, int count) {
		if (length + count > data.length) {
			// Doubles the array, or grows it to exactly what is needed when that is more: length
			// 60 plus 100 bytes gives max(128, 160) = 160.
			byte[] larger = new byte[Math.max(data.length * 2, length + count)];
			System.arraycopy(data, 0, larger, 0, length);
			data = larger;
		}
		System.arraycopy(bytes, offset, data, length, count);
		length += count;
		return this;
	}

	public ByteArrayBuilder append(byte[] bytes) {
		return append(bytes, 0, bytes.length);
	}

	public byte[] toByteArray() {
		byte[] bytes = new byte[length];
		System.arraycopy(data, 0, bytes, 0, length);
		return bytes;
	}
}
