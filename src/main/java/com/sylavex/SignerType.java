/*
 * Names the receipts a transaction can print, each with the bit number it sets in the receipt
 * mask.
 */
package com.sylavex;

/**
 * Receipts a transaction can print, each its bit in the receipt mask sent to the server.
 */
public enum SignerType {
	CUSTOMER(0),
	MERCHANT(1),
	CUSTOMER_HANDWRITTEN(2),
	SMS_TICKET(3);

	public final int bit;

	SignerType(int bit) {
		this.bit = bit;
	}
}
