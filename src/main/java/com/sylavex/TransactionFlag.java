package com.sylavex;

/**
 * Flags of a transaction as the terminal and the server send them: one bit in a row of flag
 * bytes (FlagSet), or one '0'/'1' character in a flag string such as TRS_TYPE_ALLOWED. byteNumber
 * is 1-based, bitNumber 1 is the least significant bit, and position (1-based) counts the bits
 * from the first byte on.
 */
public enum TransactionFlag {
	/** Card flagged as a test card. */
	TEST_CARD(1, 1),
	/** A referral call was made for the authorisation. */
	REFERRAL_DONE(1, 2),
	/** Initial reservation allowed. */
	INITIAL_RESERVATION(3, 2);

	public final int byteNumber;
	public final int bitNumber;
	public final int position;

	TransactionFlag(int byteNumber, int bitNumber) {
		this.byteNumber = byteNumber;
		this.bitNumber = bitNumber;
		this.position = (byteNumber - 1) * 8 + bitNumber;
	}

	/**
	 * @return every flag, in declaration order
	 */
	public static TransactionFlag[] allFlags() {
		return values();
	}
}
