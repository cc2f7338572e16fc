/*
 * Lists each transaction flag with its byte and bit. The constructor derives position, so one enum
 * constant addresses both a bit in a FlagSet row and a character in a flag string. Flags in bytes
 * 2, 4 and 5 come from the server's risk checks when the transaction opens, byte 6 from the
 * authorisation call, and byte 1 from the terminal.
 */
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
	/** The cashier refused the referral call, or did not complete it. */
	REFERRAL_REFUSED(1, 3),
	/** The transaction was forced before the authorisation call. */
	FORCED_BEFORE_CALL(1, 4),
	/** The transaction was forced after a refused authorisation call. */
	FORCED_AFTER_CALL(1, 5),
	/** The merchant asked for the transaction to go online. */
	FORCED_ONLINE_MERCHANT(1, 6),
	/** The merchant abandoned the transaction. */
	MERCHANT_ABORT(1, 7),
	/** The card was removed before the end. */
	CARD_REMOVED(1, 8),
	// Terminal risk management, set by the server on opening the transaction
	TRANSACTION_NOT_ALLOWED(2, 1),
	AMOUNT_TOO_HIGH(2, 2),
	AMOUNT_TOO_LOW(2, 3),
	UNKNOWN_CURRENCY(2, 4),
	PAN_LENGTH_INVALID(2, 5),
	LUHN_KEY_INVALID(2, 6),
	UNKNOWN_SERVICE_CODE(2, 7),
	/** The transaction to void or refund is not known. */
	TRANSACTION_NOT_FOUND(2, 8),
	/**
	 * The constants jump from byte 2 to byte 4; byte 3's only flag, INITIAL_RESERVATION, is
	 * declared last.
	 */
	ALREADY_VOIDED(4, 1),
	BIN_FORBIDDEN(4, 2),
	CARD_FORBIDDEN(4, 3),
	BIN_REFUSED(4, 4),
	CARD_REFUSED(4, 5),
	CARD_EXPIRED(4, 6),
	CARD_NOT_YET_VALID(4, 7),
	WRONG_ENTRY_MODE(4, 8),
	CHIP_MUST_BE_USED(5, 1),
	/** The same transaction was already taken. */
	DUPLICATE_TRS(5, 2),
	PIN_ONLINE_REQUIRED(5, 3),
	// Authorisation outcome, set by the server on the authorisation call
	AUTHORIZATION_REFUSED(6, 1),
	AUTHORIZATION_FORBIDDEN(6, 2),
	AUTHORIZATION_INCIDENT(6, 3),
	AUTHORIZATION_REFERRAL(6, 4),
	PARTIAL_AUTHORIZATION(6, 5),
	PARTIAL_AUTHORIZATION_ACCEPTED(6, 6),
	PARTIAL_AUTHORIZATION_REFUSED(6, 7),
	/** Initial reservation allowed. */
	INITIAL_RESERVATION(3, 2);

	/**
	 * 1-based: byte 1 is the first byte of the row.
	 */
	public final int byteNumber;
	public final int bitNumber;
	public final int position;

	TransactionFlag(int byteNumber, int bitNumber) {
		this.byteNumber = byteNumber;
		this.bitNumber = bitNumber;
		// Example: ALREADY_VOIDED (4, 1) gives 3 * 8 + 1 = 25, INITIAL_RESERVATION (3, 2) gives
		// 18, and TEST_CARD gives 1. As a 0-based string index it needs one subtracted.
		this.position = (byteNumber - 1) * 8 + bitNumber;
	}

	/**
	 * @return every flag, in declaration order
	 */
	public static TransactionFlag[] allFlags() {
		// values() returns a new array on every call, so a caller may change it. The order is
		// declaration order, not position order, so INITIAL_RESERVATION (position 18) comes last.
		return values();
	}
}
