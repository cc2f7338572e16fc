package com.sylavex;

/**
 * A card typed in: its number, expiry date and card verification code.
 */
public final class CardData2 {

	public String pan;
	public String expirationDate;
	public String cvc;
}
