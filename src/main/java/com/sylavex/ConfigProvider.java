/*
 * Implemented by the host app so the library can read the device's identity, its stored login and
 * its settings, and can set or read whether the running transaction was cancelled.
 */
package com.sylavex;

/**
 * What the library knows of this device and its stored login.
 */
public interface ConfigProvider {

	/**
	 * @return the user name of the last login, or null
	 */
	String getStoredUsername();

	/**
	 * @return the merchant id of the last login, or null
	 */
	String getStoredMerchantId();

	// What the card flows of StandAloneClient ask of the device

	/**
	 * @return this device's id, the same from one run to the next
	 */
	String getTerminalId();

	/**
	 * @return the device's model name
	 */
	String getTerminalModel();

	String getTerminalSerialNumber();

	String getDeviceSerialNumber();

	/**
	 * @return the TVR bits that make an authorisation mandatory on this device (5 bytes)
	 */
	byte[] getTerminalTvr();

	/**
	 * @return a setting of the device (for example CLI_AVT, seconds a cashier question waits), or
	 *         defaultValue
	 */
	String getParameter(String name, String defaultValue);

	/**
	 * Marks the running transaction as cancelled by the POS, or clears the mark.
	 */
	void setAborted(boolean aborted);

	boolean isCancelled();
}
