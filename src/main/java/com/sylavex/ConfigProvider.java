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
}
