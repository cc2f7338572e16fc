package com.sylavex;

import com.sylavex.common.nepsa.xml.simplexml.xpde.HeaderParameterFile;

/**
 * Who and where requests to the acquirer's web service are made from: the user and merchant,
 * the store and point of sale, and the parameter files this terminal already holds.
 */
public final class AppContext {

	public String userId;
	public String merchantId;
	public String terminalId;
	public String userToken;
	public String storeId;
	public String posNumber;
	/**
	 * Store the merchant's requests are made for when it differs from storeId.
	 */
	public String homeStoreId;

	public HeaderParameterFile aidFileHeader;
	public HeaderParameterFile capkFileHeader;
	public HeaderParameterFile ctclFileHeader;
	public HeaderParameterFile currencyFileHeader;
	public boolean paramRevisionFlag1;
	public boolean paramRevisionFlag2;
	public boolean paramRevisionFlag3;

	public boolean currencyRequestEnabled;
	public boolean timeTagsEnabled;

	public AppContext(String userId, String merchantId, String terminalId, String userToken, String storeId,
			String posNumber) {
		this.userId = userId;
		this.merchantId = merchantId;
		this.terminalId = terminalId;
		this.userToken = userToken;
		this.storeId = storeId;
		this.posNumber = posNumber;
	}
}
