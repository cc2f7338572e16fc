package com.sylavex;

import com.sylavex.common.nepsa.xml.simplexml.xpde.EntryModeEnumeration;
import com.sylavex.common.nepsa.xml.simplexml.xpde.XPDEResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything known of one transaction with the acquirer's web service: what was asked, the
 * card, the data each step sent and received, and the result that ends it.
 */
public final class TransactionContext {

	/** 1-based message type index of the request (8 for a closing). */
	public int transactionType;
	public long amount;
	public long tipsAmount;
	public long extraAmount;
	public int currencyExponent;
	/** Alphabetic currency code. */
	public String currencyCode;
	public int currencyNumericCode;
	public String merchantTransactionId;
	public String referenceTransactionId;
	public boolean enrolCard;
	public String privateData;
	public String lastDueDate;
	public boolean deferredDebit;
	public boolean nxcbPayment;
	public boolean forceUpload;
	public boolean currencyInfoRequested;
	public String posDateTime;
	public String posTransactionId;
	public boolean hasOriginalTime;
	public long originalTime;
	public long paramFilesRevision;
	public String depositIssuerCode;
	public String swipeToken;

	/** Receipt mode of this transaction, -1 when unset. */
	public int customerReceiptMode = -1;
	public int defaultCustomerReceiptMode;
	public String label;
	public int notificationType;

	// The card
	public EntryModeEnumeration entryMode;
	public EntryModeEnumeration qrEntryMode;
	public String qrCode;
	public CardData2 keyedCard;
	public String magstripeData;
	public String aid;
	public String applicationLabel;
	public String preferredName;
	public String priorityIndicator;
	public String languagePreference;
	public String issuerCodeTableIndex;
	public FlagSet flags = new FlagSet();
	public FlagSet tagFlags;

	// What each step sent and received
	public Tlv currentTlv;
	public Tlv lastTlv;
	public Tlv extraTlv;
	public byte[] openAppData;
	public byte[] openTermData;
	public byte[] trmAppData;
	public byte[] trmTermData;
	public byte[] authAppData;
	public byte[] authTermData;
	public byte[] completionAppData;
	public byte[] completionTermData;
	public byte[] completionAltAppData;
	public byte[] completionAltTermData;
	public byte[] extraOwnerData;
	public String contactlessEmvTags;
	public String trmEmvTags;
	public String authorizationEmvTags;
	public String completionEmvTags;
	public String trmAppTags;
	public String onlineAppTags;
	public String offlineAppTags;
	public String authorizationAppTags;
	public String completionAppTags;
	public String emvTag;
	public XPDEResponse openResponse;
	public XPDEResponse trmResponse;
	public XPDEResponse authorizationResponse;
	public XPDEResponse xpdeResponse;

	// The result
	public String globalResult;
	private List<Integer> extendedResults = new ArrayList<Integer>();
	public String reservationReference;
	public String reservationId;
	/** 2 for a closing of a reservation the customer did not show up for. */
	public int reservationMode;
	public String reservationFilter;
	public String authorizationCode;
	public String approvalCode;
	public String acquirerCode;
	public String printOutput;
	public String duplicateInfo;
	public String duplicateData;
	public String receiptLine;
	public String receiptFooter;
	public String cardNumberMasked;
	public String cardExpiry;
	public String cardType;
	public String transactionLabel;
	public String statusDetail;
	public String stanNumber;
	public String sequenceNumber;
	public String merchantNumber;
	public String operationId;

	public TransactionContext() {
	}

	public TransactionContext(int transactionType, long amount, int currencyExponent, String currencyCode,
			int currencyNumericCode, String merchantTransactionId, String referenceTransactionId, boolean enrolCard,
			String privateData, String lastDueDate) {
		this.transactionType = transactionType;
		this.amount = amount;
		this.currencyExponent = currencyExponent;
		this.currencyCode = currencyCode;
		this.currencyNumericCode = currencyNumericCode;
		this.merchantTransactionId = merchantTransactionId;
		this.referenceTransactionId = referenceTransactionId;
		this.enrolCard = enrolCard;
		this.privateData = privateData;
		this.lastDueDate = lastDueDate;
	}

	public FlagSet getFlags() {
		return flags;
	}

	/**
	 * @return the extended result codes the server gave
	 */
	public List<Integer> getExtendedResults() {
		return extendedResults;
	}

	/**
	 * Keeps the numeric codes of a server's extended result list; others are dropped.
	 */
	public void setExtendedResults(List<String> codes) {
		extendedResults = new ArrayList<Integer>();
		if (codes == null)
			return;
		for (String code : codes) {
			try {
				extendedResults.add(Integer.parseInt(code.trim()));
			} catch (NumberFormatException e) {
				AppLogger.INSTANCE.warning("setExtendedResults() not a code: " + code);
			}
		}
	}

	public String getSequenceNumber() {
		return sequenceNumber;
	}
}
