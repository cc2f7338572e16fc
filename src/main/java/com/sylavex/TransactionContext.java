/*
 * Collects the state of one card transaction as the client flows and the server's XPDE answers
 * fill it in: the request set by the constructor, the card read, the data each step exchanged, and
 * the outcome. Each setXxxResponse keeps the answer of its step and passes it to applyResponse.
 * applyResponse updates the status, extended results, receipts and flags, so a later answer
 * overwrites what an earlier one set. Most fields are public and written directly by the flows;
 * only the extended results go through methods.
 */
package com.sylavex;

import com.sylavex.common.nepsa.xml.simplexml.xpde.EntryModeEnumeration;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ResponseBody;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ResultEnumeration;
import com.sylavex.common.nepsa.xml.simplexml.xpde.TransactionData;
import com.sylavex.common.nepsa.xml.simplexml.xpde.XPDERequest;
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
	/**
	 * In minor currency units with currencyExponent decimals, as the constructor shows: 1250 with
	 * exponent 2 reads 12.50.
	 */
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

	/** Outcome sent at completion while status is unset: 0 accepted, else refused. */
	public int defaultCustomerReceiptMode;
	public String label;
	public int notificationType;

	// The card
	public EntryModeEnumeration entryMode;
	public String qrCode;
	public CardData2 keyedCard;
	public String magstripeData;
	public String aid;
	public String applicationLabel;
	public String preferredName;
	public String priorityIndicator;
	public String languagePreference;
	public String issuerCodeTableIndex;
	/**
	 * Starts as an empty set rather than null. applyResponse replaces it with a new FlagSet
	 * whenever an answer carries the flags tag, so bits set on the old set are not carried over.
	 */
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
	/**
	 * Each step's setter keeps the step's answer here; the completion answer goes into
	 * xpdeResponse.
	 */
	public XPDEResponse openResponse;
	public XPDEResponse trmResponse;
	public XPDEResponse authorizationResponse;
	public XPDEResponse xpdeResponse;

	// The result
	public String globalStatus;
	/**
	 * setExtendedResults replaces this list, so a list obtained earlier from getExtendedResults
	 * stops following it.
	 */
	private List<Integer> extendedResults = new ArrayList<Integer>();
	public String reservationReference;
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

	/**
	 * Leaves every field at its initial value: amountLabel stays null and status stays -1.
	 */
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
		// Derived only here, so a later change to amount or currencyExponent does not update it:
		// valueOf(1250, 2) gives "12.50", and exponent 0 gives "1250".
		this.amountLabel = java.math.BigDecimal.valueOf(amount, currencyExponent).toPlainString();
	}

	public FlagSet getFlags() {
		return flags;
	}

	/**
	 * @return the extended result codes the server gave
	 */
	public List<Integer> getExtendedResults() {
		// Returns the list itself, not a copy; addExtendedResult and setErrorCode append to it.
		return extendedResults;
	}

	/**
	 * Keeps the numeric codes of a server's extended result list; others are dropped.
	 */
	public void setExtendedResults(List<String> codes) {
		// The old codes are dropped even when codes is null, which leaves an empty list. Example:
		// [" 12", "A1"] keeps 12 and logs "A1". A null element throws NullPointerException at
		// trim, which the catch does not handle.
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

	// What the card flows of StandAloneClient (TransactionFlow and its subclasses) keep

	/** Who the transaction is made for (the client's login). */
	public AppContext appContext;
	/** ErrorCodes index of the language of the texts shown. */
	public int language = ErrorCodes.FRENCH;
	/** -1 while undecided, 0 accepted, 1 refused or failed. */
	public int status = -1;
	/** False once the transaction was refused or abandoned. */
	public boolean inProgress = true;
	/** The amount as text, without currency ("12.50"). */
	public String amountLabel;
	/** The amount as the server printed it, on a duplicate. */
	public String amountText;
	public AmountState amountState = AmountState.NONE;
	public boolean forceOnline;
	public boolean forceCall;
	public boolean forcingAllowed;
	public boolean forcingBeforeAuthorizationAllowed;
	public int forceCode;
	public int forceStatus;
	public String forceAuthCode;
	/** An online authorisation is to be asked for, unless the risk management says otherwise. */
	public boolean authorizationRequired = true;
	public boolean deferredDebitAllowed;
	public boolean signatureRequired;
	/** 1 card keyed for a distance sale, 2 no show, 3 additional invoice; for a void 0 by RRN. */
	public int manualEntryMode = 1;
	public String walletData;
	public String accountLabel;
	public String stan;
	public String referralInfo;
	public String authorizationNumber;
	public long authorizedAmount;
	public long remainingAmount;
	public byte[] tvr;
	public byte[] tvrRpo;
	public FlagSet extendedTvrRpo;
	/** Card verification prompt settings the server sent (TLV text). */
	public String tlvData;
	/** QR code to show: title, code text, image (TLV text). */
	public String qrCodeTags;
	public String transactionReference;
	public String merchantMessage;
	public String cardholderMessage;
	public XPDERequest authorizationRequest;
	public XPDERequest completionRequest;
	/**
	 * applyResponse sets this even to a null answer, so null here can mean the last step got none.
	 */
	public XPDEResponse lastResponse;
	/**
	 * Copies only the body's global status; unlike globalStatus, a result-code tag does not
	 * override it.
	 */
	public String lastResult;

	/** Adds one extended result code. */
	public void addExtendedResult(int code) {
		// Appends to the current list; duplicates are kept.
		extendedResults.add(code);
	}

	/** Records why the transaction failed, as an extended result code. */
	public void setErrorCode(int code) {
		// Error codes and the server's codes end up in the same list with nothing to tell them
		// apart.
		addExtendedResult(code);
	}

	public void setOpenResponse(XPDEResponse response) {
		// The step field is set before applyResponse, so it keeps the answer even when parsing the
		// app tags throws.
		openResponse = response;
		applyResponse(response);
	}

	public void setTrmResponse(XPDEResponse response) {
		trmResponse = response;
		applyResponse(response);
	}

	public void setAuthorizationResponse(XPDEResponse response) {
		authorizationResponse = response;
		applyResponse(response);
	}

	public void setCompletionResponse(XPDEResponse response) {
		// The completion answer is kept in xpdeResponse.
		xpdeResponse = response;
		applyResponse(response);
	}

	/**
	 * Takes what an answer of the server says of the transaction: its status and extended results,
	 * the receipt, and the application tags of its first transaction (flags, result code, receipts,
	 * QR code, transaction reference, amount printed).
	 */
	public void applyResponse(XPDEResponse response) {
		// Recorded before the null checks. A null answer or body still becomes lastResponse, and
		// every other field is left as it was.
		lastResponse = response;
		if (response == null || response.responseBody == null)
			return;
		ResponseBody body = response.responseBody;
		// Without a global status, globalStatus, lastResult and the extended results from earlier
		// answers stay in place.
		if (body.globalStatus != null) {
			globalStatus = body.globalStatus.result;
			lastResult = globalStatus;
			setExtendedResults(body.globalStatus.extendedResultList);
		}
		if (body.printOutput != null)
			printOutput = new String(body.printOutput.getBytes());
		if (body.transactionDataList == null || body.transactionDataList.isEmpty()
				|| body.transactionDataList.get(0) == null)
			return;
		// Only the first transaction data entry is read; any later ones are ignored.
		TransactionData data = body.transactionDataList.get(0);
		if (data.appTags == null || data.appTags.isEmpty())
			return;
		// The hex app tags are decoded and fully parsed before the loop starts. A truncated entry
		// throws IllegalArgumentException out of this method before any tag is applied, but after
		// the status and receipt above are set. Tags not listed are ignored.
		for (Tlv tlv : new TlvList(data.appTags)) {
			switch (tlv.tag) {
			case 14672642: // flags, as hexadecimal text
				flags = new FlagSet(CodecUtil.toText(tlv.value));
				break;
			case 14672409: // result code: 1 accepted, 2 refused, 0 not known yet, else error
				int code = TlvList.toInt(tlv.value);
				// Trace: code 1 gives status 0 and SUCCESS; code 2 gives status 1 and REFUSED;
				// code 5 gives status 1 and ERROR. Code 0 sets status back to -1 and leaves
				// globalStatus as the body set it.
				status = code == 0 ? -1 : code == 1 ? 0 : 1;
				if (code != 0)
					globalStatus = (code == 1 ? ResultEnumeration.SUCCESS
							: code == 2 ? ResultEnumeration.REFUSED : ResultEnumeration.ERROR).value;
				break;
			case 14672663: // merchant receipt, hexadecimal text
				// The value holds hex characters: they are decoded to bytes, then to text with the
				// platform default charset.
				printOutput = new String(CodecUtil.decodeHex(new String(tlv.value)));
				break;
			case 14672664: // customer receipt, hexadecimal text
				duplicateData = new String(CodecUtil.decodeHex(new String(tlv.value)));
				break;
			case 14672665: // amount as printed
				amountText = new String(tlv.value);
				break;
			case 16769902: // QR code to show
				// Kept as hex text, the form that new TlvList(String) parses.
				qrCodeTags = CodecUtil.toHex(tlv.value);
				break;
			// The iterator builds tags in an int, so a four-byte tag whose first byte has its top
			// bit set comes out negative; such tags are matched by negative labels.
			case -538738381: // transaction reference
				transactionReference = new String(tlv.value);
				break;
			case -538738380: // approval code of the authorisation
				approvalCode = new String(tlv.value);
				break;
			default:
				break;
			}
		}
	}
}
