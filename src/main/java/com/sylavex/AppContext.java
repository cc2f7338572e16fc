/*
 * Shared login state for the card flows. The constructor takes the caller's identity, updateFrom
 * overlays what each login answer returns, and buildMessageHeader reads merchantId back when a
 * request header is made. Fields are public and changed in place. Because updateFrom only writes
 * what an answer contains, values from earlier answers stay until they are replaced.
 */
package com.sylavex;

import com.sylavex.common.nepsa.xml.simplexml.xpde.HeaderParameterFile;
import com.sylavex.common.nepsa.xml.simplexml.xpde.MessageHeader;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ParameterFile;
import com.sylavex.common.nepsa.xml.simplexml.xpde.Property;
import com.sylavex.common.nepsa.xml.simplexml.xpde.TransactionData;
import com.sylavex.common.nepsa.xml.simplexml.xpde.XPDEResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

	/**
	 * Sets only the identity fields; everything from resultCode down stays at its default until
	 * updateFrom runs.
	 */
	public AppContext(String userId, String merchantId, String terminalId, String userToken, String storeId,
			String posNumber) {
		this.userId = userId;
		this.merchantId = merchantId;
		this.terminalId = terminalId;
		this.userToken = userToken;
		this.storeId = storeId;
		this.posNumber = posNumber;
	}

	// What StandAloneClient learns at login, and keeps for its transactions

	/** Result of the last login ("Success", "Refused", "Error") and its extended codes. */
	public String resultCode;
	public List<Integer> extendedResultCodes;
	/** Name of the user the server knows, as given back to the POS. */
	public String username;
	public String merchantName;
	public List<String> brandList;
	/** The merchant's ilots when it has several, and the one transactions are made in ("" none). */
	public List<IlotEntry> ilots = new ArrayList<IlotEntry>();
	public String ilotId = "";
	public BigDecimal nlpa;
	/** Server clock less this device's, in milliseconds. */
	public long timeGap;
	public int serverCode = -1;
	public String serverMessage;
	/** Every property of the login answer, by key. */
	public Map<String, String> acquirerParams = new HashMap<String, String>();
	/** Currencies accepted, "EUR:2:978;USD:2:840". */
	public String currencyText;
	public byte[] aidData;
	public byte[] keyData;
	public byte[] ctclData;
	public String forbiddenProductsData;
	public HeaderParameterFile forbiddenProductsHeader;
	public boolean manualEntryEnabled;
	public boolean qrCodeEnabled;
	public boolean noShowEnabled;
	public boolean additionalInvoiceEnabled;
	public boolean amountConfirmationEnabled;
	public boolean stanEntryEnabled;
	/** Amount at or above which a transaction in amountLimitCurrencyCode is limited. */
	public String amountLimitConfig;
	public int amountLimitCurrencyCode;
	public long amountLimit;

	/**
	 * Takes what a login answer says: its status, the merchant, store and point of sale, the user's
	 * token and properties, and the headers of the parameter tables sent.
	 */
	public void updateFrom(XPDEResponse response) {
		// These two are set before the emptiness check, so even an answer without transaction data
		// replaces the last result.
		resultCode = XpdeRequestFactory.getResultCode(response);
		extendedResultCodes = XpdeRequestFactory.getExtendedResultCodes(response);
		if (response == null || response.responseBody == null || response.responseBody.transactionDataList == null
				|| response.responseBody.transactionDataList.isEmpty())
			return;
		// Only the first transaction data entry is read; any others are ignored.
		TransactionData data = response.responseBody.transactionDataList.get(0);
		if (data.context != null) {
			// Each identity field is overwritten only when the answer carries it, so a missing
			// merchant keeps the value from the constructor or an earlier answer.
			if (data.context.merchantIdentifier != null)
				merchantId = data.context.merchantIdentifier;
			if (data.context.storeIdentifier != null)
				storeId = data.context.storeIdentifier;
			if (data.context.posNumber != null)
				posNumber = data.context.posNumber;
		}
		if (data.user != null) {
			if (data.user.uid != null)
				username = data.user.uid;
			if (data.user.token != null)
				userToken = data.user.token;
			// New lists are built for each answer, so brandList is replaced by this answer's
			// brands even when there are none.
			List<String> brands = new ArrayList<String>();
			List<IlotEntry> ilotList = new ArrayList<IlotEntry>();
			for (Property property : data.user.propertyList) {
				// A null value is stored as an empty string, so acquirerParams never holds null
				// and the cases below always get text.
				String value = property.value == null ? "" : property.value;
				// acquirerParams is never cleared, so keys from earlier answers stay unless this
				// answer sends them again.
				acquirerParams.put(property.key, value);
				switch (property.key) {
				case "merchantLabel": merchantName = value; break;
				case "brandLabel": brands.add(value); break;
				case "ilot": // "id;label"
					// The limit of 2 splits at the first semicolon only. "12;Hall A" gives id 12
					// and label Hall A, "12;A;B" gives label A;B, and "12" uses 12 for both.
					String[] parts = value.split(";", 2);
					ilotList.add(new IlotEntry(parts[0], parts.length > 1 ? parts[1] : parts[0]));
					break;
				case "currencyList": currencyText = value; break;
				// A value that is not a whole number throws NumberFormatException out of
				// updateFrom, after the fields handled before it have already been set.
				case "serverCode": serverCode = Integer.parseInt(value); break;
				case "serverMessage": serverMessage = value; break;
				// For example, a server time of 1000500 against a local 1000000 gives 500, so
				// adding timeGap to the local clock gives the server's time.
				case "serverTime": timeGap = Long.parseLong(value) - System.currentTimeMillis(); break;
				// parseBoolean returns true only for "true" in any case; an empty or any other
				// value turns the option off.
				case "manualEntry": manualEntryEnabled = Boolean.parseBoolean(value); break;
				case "qrCode": qrCodeEnabled = Boolean.parseBoolean(value); break;
				case "noShow": noShowEnabled = Boolean.parseBoolean(value); break;
				case "additionalInvoice": additionalInvoiceEnabled = Boolean.parseBoolean(value); break;
				case "amountConfirmation": amountConfirmationEnabled = Boolean.parseBoolean(value); break;
				case "stanEntry": stanEntryEnabled = Boolean.parseBoolean(value); break;
				default: break;
				}
			}
			brandList = brands;
			// An answer for one ilot lists none; the list of the first answer is kept then.
			if (!ilotList.isEmpty())
				ilots = ilotList;
		}
		if (data.parameterFileList != null) {
			for (ParameterFile file : data.parameterFileList) {
				HeaderParameterFile header = file.headerParameterFile;
				// Headers without a table name are skipped, and a table that matches none of the
				// names below is ignored too.
				if (header == null || header.tableName == null)
					continue;
				// Names are matched by substring in this order, so the first branch that matches
				// wins. A header missing from an answer leaves the earlier one in place.
				if (header.tableName.contains("EMV_ICC_AID"))
					aidFileHeader = header;
				else if (header.tableName.contains("EMV_ICC_Key"))
					capkFileHeader = header;
				else if (header.tableName.contains("CTCL"))
					ctclFileHeader = header;
				else if (header.tableName.contains("ForbiddenProducts"))
					forbiddenProductsHeader = header;
				else if (header.tableName.contains("Currency"))
					currencyFileHeader = header;
			}
		}
	}

	public String toLogString() {
		// Leaves out the token and the user and terminal ids, and gives only the number of ilots.
		return "AppContext{resultCode=" + resultCode + ", extendedResultCodes=" + extendedResultCodes + ", merchantId="
				+ merchantId + ", storeId=" + storeId + ", posNumber=" + posNumber + ", username=" + username
				+ ", merchantName=" + merchantName + ", ilots=" + ilots.size() + ", currencyText=" + currencyText + "}";
	}

	/**
	 * Header of a request of the card flows: the message type of the transaction's operation code,
	 * the sub type given, and the merchant it is made for.
	 */
	public static MessageHeader buildMessageHeader(TransactionContext transaction, String subMessageType) {
		MessageHeader header = new MessageHeader();
		header.messageType = XpdeRequestFactory.getMessageTypeName(transaction.transactionType);
		header.subMessageType = subMessageType;
		header.protocolVersion = "1";
		header.protocolMode = "Production";
		// Takes the shared counter's current value and then increments it. With 7 stored, this
		// header gets "7" and the next one gets "8".
		header.serviceSequenceNumber = Integer.toString(CallType.sequenceNumber++);
		// A transaction with no appContext gets a header without a merchant identifier.
		header.merchantIdentifier = transaction.appContext == null ? null : transaction.appContext.merchantId;
		return header;
	}
}
