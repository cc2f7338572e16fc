/*
 * Constants and one shared counter for the web service calls; the three type strings are the text
 * forms of message type enumeration values.
 */
package com.sylavex;

import com.sylavex.common.nepsa.xml.simplexml.xpde.MessageTypeEnumeration;

/**
 * Message types and counters shared by the calls to the acquirer's web service.
 */
public final class CallType {

	/**
	 * Milliseconds allowed for a web service call when none is given.
	 */
	public static final int DEFAULT_TIMEOUT = 30000;

	/**
	 * Read once when the class loads, from the enumeration's toString.
	 */
	public static final String primaryType = MessageTypeEnumeration.DEBIT.toString();
	public static final String secondaryType = MessageTypeEnumeration.DEBIT_DIFFERED.toString();
	public static final String reservationType = MessageTypeEnumeration.INITIAL_RESERVATION.toString();

	/**
	 * Service sequence number of the next request.
	 */
	public static int sequenceNumber = 1;

	private CallType() {
	}
}
