/*
 * Collects bit numbers into a long mask: add(0).add(3) leaves mask 9.
 */
package com.sylavex;

/**
 * Builds a mask of bits, one per bit number added.
 */
public final class TagMaskBuilder {

	public long mask = 0;

	public TagMaskBuilder add(int bit) {
		// Java takes a long's shift count modulo 64, so add(64) sets bit 0 again.
		mask |= 1L << bit;
		return this;
	}
}
