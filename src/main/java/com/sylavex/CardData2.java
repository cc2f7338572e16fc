/*
 * Holds what the cashier typed for a manual card entry; all fields are public and nothing here
 * checks them.
 */
package com.sylavex;

/**
 * A card typed in: its number, expiry date and card verification code, or a reference instead.
 */
public final class CardData2 {

	public String pan;
	public String expirationDate;
	public String cvc;
	/** Reference (file number or RRN) typed instead of a card, for a reservation completion. */
	public String reference;

	/**
	 * The arguments come as pan, cvc, expiry, reference, unlike the field order, so the cvc comes
	 * before the expiry date.
	 */
	public CardData2(String pan, String cvc, String expirationDate, String reference) {
		this.pan = pan;
		this.cvc = cvc;
		this.expirationDate = expirationDate;
		this.reference = reference;
	}
}
