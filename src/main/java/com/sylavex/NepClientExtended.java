/*
 * Turns terminal-side requests into XPDE exchanges with a nepweb server and reports each result
 * back through the UI callback or the extended payment callback. Notification and data requests
 * are appended to pendingRequests by synchronized queue methods that wake a waiting thread, and
 * the subclass's processRequests decides when they run. The get and notification flows share one
 * lazily built nepwebClient, and the closing flow later reads its appContext. Closing requests ask
 * the operator for a reservation reference, send a closing payment, decode the reply's TLV app
 * tags into a TransactionContext, and turn that context into a TransactionResponse. Password reset
 * and change build a client of their own on each call and report through loginEnded. Failures are
 * mostly reported as ERROR with one extended code, such as 108.
 */
package com.sylavex;

import android.content.Context;

import com.sylavex.common.client.callback.ActionType;
import com.sylavex.common.client.callback.UIRequest;
import com.sylavex.common.client.controller.NepClient;
import com.sylavex.common.client.model.Currency;
import com.sylavex.common.client.model.LoadBalancingAlgorithm;
import com.sylavex.common.client.model.LoginRequest;
import com.sylavex.common.client.model.LoginResponse;
import com.sylavex.common.client.model.MessageCode;
import com.sylavex.common.client.model.SylavexRequest;
import com.sylavex.common.client.model.SylavexResponse;
import com.sylavex.common.client.model.TransactionRequest;
import com.sylavex.common.client.model.TransactionResponse;
import com.sylavex.common.nepsa.xml.simplexml.xpde.GetDataBody;
import com.sylavex.common.nepsa.xml.simplexml.xpde.GetDataResponse;
import com.sylavex.common.nepsa.xml.simplexml.xpde.PrintOutput;
import com.sylavex.common.nepsa.xml.simplexml.xpde.Property;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ResponseBody;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ResultEnumeration;
import com.sylavex.common.nepsa.xml.simplexml.xpde.Row;
import com.sylavex.common.nepsa.xml.simplexml.xpde.RowField;
import com.sylavex.common.nepsa.xml.simplexml.xpde.TransactionData;
import com.sylavex.common.nepsa.xml.simplexml.xpde.XPDERequest;
import com.sylavex.common.nepsa.xml.simplexml.xpde.XPDEResponse;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

public abstract class NepClientExtended extends NepClient {

	private static String validLabel = "VALIDER";
	private static String cancelLabel = "ANNULER";
	/**
	 * Single-button set used by the result dialogs of the password reset and change flows.
	 */
	private static String[] validOnlyLabels = {"VALIDER"};

	/**
	 * Requests queued by the queue methods. The list is synchronized on its own, and the queue
	 * methods also hold this object's monitor so that their notify() calls are legal.
	 */
	protected List<SylavexRequest> pendingRequests =
			Collections.synchronizedList(new ArrayList<SylavexRequest>());
	/**
	 * Receives batchEnded and notificationEnded. When it is null, get and notification requests
	 * fail at once and no response is delivered to anyone.
	 */
	protected PaymentCallback extendedCallback;
	/**
	 * Shared server client, built on first use by processGetRequest or processNotificationRequest2
	 * from that request's host list and then reused. processClosingRequest2 reads its appContext,
	 * while the password methods build their own client instead.
	 */
	protected NepwebClient nepwebClient;
	/**
	 * Android context handed to each NepwebClient created here. The password methods refuse to run
	 * when it is null and report code 13.
	 */
	protected Context context;

	/**
	 * Copies a finished TransactionContext into a TransactionResponse. It adds the shared client's
	 * terminal id as serial number, the test-card flag and a numeric entry mode. Slots the context
	 * does not carry are passed as null, false or 0.
	 */
	protected final TransactionResponse buildTransactionResponse(TransactionContext context) {
		Boolean iscTest = null;
		String serialNumber = null;
		String duplicateData = null;
		// iscTest stays null, not false, when the context has no flag set at all.
		if (context.getFlags() != null) {
			iscTest = context.getFlags().hasFlag(TransactionFlag.TEST_CARD);
		}

		// The serial number is known only once a shared client with an app context exists;
		// otherwise it stays null.
		if(nepwebClient != null &&
				nepwebClient.appContext != null) {
			serialNumber = nepwebClient.appContext.terminalId;
		}
		// Masks the customer receipt with the reservation filter, which is turned into a regex
		// where '#' and '.' stand for a digit. For example, filter "####" becomes \d\d\d\d, so
		// "REF 1234" becomes "REF ####". With no filter or an empty one, the text is passed
		// through unchanged.
		if(context.duplicateData != null && context.reservationFilter != null && !context.reservationFilter.isEmpty()) {
			duplicateData = context.duplicateData.replaceAll(context.reservationFilter.replace("#", "\\d").replace("*", context.reservationFilter).replace(".", "\\d"), context.reservationFilter);
		} else {
			duplicateData = context.duplicateData;
		}

		TransactionResponse transactionResponse = new TransactionResponse(
				context.globalStatus,
				context.getExtendedResults(),
				context.approvalCode,
				context.acquirerCode,
				context.printOutput,
				context.duplicateInfo,
				context.receiptLine,
				context.cardNumberMasked,
				context.transactionLabel,
				context.reservationFilter,
				context.statusDetail,
				context.cardExpiry,
				serialNumber,
				false,
				0,
				context.stanNumber,
				context.getSequenceNumber(),
				context.merchantNumber,
				duplicateData,
				context.receiptFooter,
				null,
				iscTest,
				null,
				context.cardType,
				context.reservationReference,
				context.operationId
		);

		// The response amount is net of tips, e.g. a context amount of 1200 with 200 tips gives
		// 1000, and the tips are reported separately.
		transactionResponse.setAmount(context.amount - context.tipsAmount);

		transactionResponse.setTipsAmount(context.tipsAmount);
		// Each listed mode maps to a fixed code from 1 to 13, and any unlisted mode keeps 0. When
		// the context has no mode, setEntryMode is not called at all.
		if (context.entryMode != null) {
			int entryMode = 0;
			switch (context.entryMode) {
				case ENTRY_MODE_MANUAL:
					entryMode = 1;
					break;
				case ENTRY_MODE_KEYED:
					entryMode = 2;
					break;
				case ENTRY_MODE_FILE:
					entryMode = 3;
					break;
				case ENTRY_MODE_SCANNED:
					entryMode = 4;
					break;
				case ENTRY_MODE_MAGSTRIPE:
					entryMode = 5;
					break;
				case ENTRY_MODE_MAGSTRIPE_FALLBACK:
					entryMode = 6;
					break;
				case ENTRY_MODE_ICC:
					entryMode = 7;
					break;
				case ENTRY_MODE_SYNC_ICC:
					entryMode = 8;
					break;
				case ENTRY_MODE_NFC:
					entryMode = 9;
					break;
				case ENTRY_MODE_TAPPED:
					entryMode = 10;
					break;
				case ENTRY_MODE_EMV_CONTACTLESS:
					entryMode = 11;
					break;
				case ENTRY_MODE_MOBILE:
					entryMode = 12;
					break;
				case ENTRY_MODE_RFID:
					entryMode = 13;
					break;
			}
			transactionResponse.setEntryMode(entryMode);
		}

		// Logging sits in its own try so that a failure in toString or in the logger cannot stop
		// the response from being returned.
		try {
			if(AppLogger.INSTANCE.isLoggable(Level.INFO)) AppLogger.INSTANCE.info(transactionResponse.toString());
		} catch (Exception e) {}

		return transactionResponse;
	}

	/**
	 * The response a transaction ends with when it fails before any answer: ERROR, with the one
	 * extended result code given.
	 */
	protected final TransactionResponse buildErrorResponse(int code) {
		List<Integer> extendedResults = new ArrayList<Integer>(1);
		extendedResults.add(code);
		return new TransactionResponse(ResultEnumeration.ERROR.value, extendedResults, null, null, null, null,
				null, null, null, null, null, null, null, false, 0, null, null, null, null, null, null, null, null,
				null, null, null);
	}

	private synchronized boolean sendPrintCommand2() {
	    if(AppLogger.INSTANCE.isLoggable(Level.SEVERE)) AppLogger.INSTANCE.severe("sendPrintCommand() not done");
		return false;
	}
	
	private synchronized List<String> getPairedDevices2() {
	    if(AppLogger.INSTANCE.isLoggable(Level.SEVERE)) AppLogger.INSTANCE.severe("getPairedDevices() not done");
		List<String> pairedDevices = new ArrayList<>();
		pairedDevices.add("Device@Device");
		return pairedDevices;
	}

	/**
	 * Turns each row of a GetData reply into one TransactionDetail. Field ids are matched
	 * case-insensitively, and null or empty values are skipped. It returns null, not an empty
	 * list, when the reply has no GetData part or no body.
	 */
	private static List<TransactionDetail> extractReconciliationList(XPDEResponse response) {
		GetDataBody body;
		List<TransactionDetail> transactionList = null;
		GetDataResponse getDataResponse = response.responseBody.getDataResponse;
		if (getDataResponse != null) {
			body = getDataResponse.body;
			if (body != null) {
				List<Row> rowList = body.rowList;
				transactionList = new ArrayList<TransactionDetail>(rowList.size());
				for (Row row : rowList) {
					TransactionDetail rec = new TransactionDetail();
					for (RowField field : row.fieldList) {
						// The session number is placed in front of any code already built and the
						// application identifier after it, so both orders give "session-app". For
						// example, "12" and "A0" give "12-A0".
						if (field.id.equalsIgnoreCase("sessionNumber") && field.val != null && !field.val.isEmpty()) {
							boolean isSettlementNbNull = true;
							if (rec.code != null && !rec.code.isEmpty()) {
								rec.code = field.val + "-" + rec.code;
								isSettlementNbNull = false;
							}
							if (isSettlementNbNull) {
								rec.code = field.val;
							}
						}
						if (field.id.equalsIgnoreCase("applicationIdentifier") && field.val != null && !field.val.isEmpty()) {
							boolean isReceiptNull = true;
							if (rec.code != null && !rec.code.isEmpty()) {
								rec.code = rec.code + "-" + field.val;
								isReceiptNull = false;
							}
							if (isReceiptNull) {
								rec.code = field.val;
							}
						}
						// The remaining fields land in slots with unrelated names. Local time goes
						// to label and status to value. Debit count and total go to description
						// and format, reversal count and total to source and mode, and refund
						// count and total to status and reference.
						if (field.id.equalsIgnoreCase("sessionAppliLocalTime") && field.val != null && !field.val.isEmpty()) {
							rec.label = field.val;
						}
						if (field.id.equalsIgnoreCase("status") && field.val != null && !field.val.isEmpty()) {
							rec.value = field.val;
						}
						if (field.id.equalsIgnoreCase("nbDebit") && field.val != null && !field.val.isEmpty()) {
							rec.description = field.val;
						}
						if (field.id.equalsIgnoreCase("totalAmountDebit") && field.val != null && !field.val.isEmpty()) {
							rec.format = field.val;
						}
						if (field.id.equalsIgnoreCase("nbReversalDebit") && field.val != null && !field.val.isEmpty()) {
							rec.source = field.val;
						}
						if (field.id.equalsIgnoreCase("totalAmountReversalDebit") && field.val != null && !field.val.isEmpty()) {
							rec.mode = field.val;
						}
						if (field.id.equalsIgnoreCase("nbRefund") && field.val != null && !field.val.isEmpty()) {
							rec.status = field.val;
						}
						if (field.id.equalsIgnoreCase("totalAmountRefund") && field.val != null && !field.val.isEmpty()) {
							rec.reference = field.val;
						}
					}

					// When the debit, reversal and refund counts are all exactly "0", the debit
					// count and total are taken from the closing-payment fields instead. Unlike
					// the first pass, this one copies a present field's value even when it is null
					// or empty; an absent field keeps the "0".
					if (rec.description != null
							&& rec.status != null
							&& rec.source != null
							&& rec.description.contentEquals("0")
							&& rec.status.contentEquals("0")
							&& rec.source.contentEquals("0")) {
						for (RowField field : row.fieldList) {
							if (field.id.equalsIgnoreCase("nbCLOSING_PAYMENT")) {
								rec.description = field.val;
							}
							if (field.id.equalsIgnoreCase("totalAmountCLOSING_PAYMENT")) {
								rec.format = field.val;
							}
						}
					}

					transactionList.add(rec);
				}
			}
		}

		if(AppLogger.INSTANCE.isLoggable(Level.INFO))
			AppLogger.INSTANCE.info(transactionList != null ? "Reconciliation list size : " +
				transactionList.size() : "Reconciliation list is null");
		return transactionList;
	}

	/**
	 * Same row walk as extractReconciliationList, but it fills TransactionRecord objects. It again
	 * returns null when there is no GetData part or body.
	 */
	private static List<TransactionRecord> extractTransactionList(XPDEResponse response) {
		GetDataBody body;
		List<TransactionRecord> transactionList = null;
		GetDataResponse getDataResponse = response.responseBody.getDataResponse;
		if (getDataResponse != null) {
			body = getDataResponse.body;
			if (body != null) {
				List<Row> rowList = body.rowList;
				transactionList = new ArrayList<TransactionRecord>(rowList.size());

				for (Row row : rowList) {
					TransactionRecord rec = new TransactionRecord();
					for (RowField field : row.fieldList) {
						if (field.id.equalsIgnoreCase("merchantTransactionIdentifier") && field.val != null && !field.val.isEmpty()) {
							rec.requestId = field.val;
							if (rec.requestId == null || rec.requestId.isEmpty()) {
								rec.requestId = "-1";
							}
						}
						// Fields map onto slots with other names: type to expiry, formatted amount
						// to terminalId, status to cardNumber, local time to merchantName, login
						// to holderName, scheme to amountText, terminal to receiptNumber,
						// realisation mode to timestamp, and upload status to region.
						if (field.id.equalsIgnoreCase("transactionType") && field.val != null && !field.val.isEmpty()) {
							rec.expiry = field.val;
						}
						if (field.id.equalsIgnoreCase("transactionAmountFormated") && field.val != null && !field.val.isEmpty()) {
							rec.terminalId = field.val;
						}
						if (field.id.equalsIgnoreCase("transactionStatus") && field.val != null && !field.val.isEmpty()) {
							rec.cardNumber = field.val;
						}
						if (field.id.equalsIgnoreCase("transactionAppliLocalTime") && field.val != null && !field.val.isEmpty()) {
							rec.merchantName = field.val;
						}
						if (field.id.equalsIgnoreCase("login") && field.val != null && !field.val.isEmpty()) {
							rec.holderName = field.val;
						}
						if (field.id.equalsIgnoreCase("scheme") && field.val != null && !field.val.isEmpty()) {
							rec.amountText = field.val;
						}
						if (field.id.equalsIgnoreCase("terminal") && field.val != null && !field.val.isEmpty()) {
							rec.receiptNumber = field.val;
						}
						if (field.id.equalsIgnoreCase("realisationMode") && field.val != null && !field.val.isEmpty()) {
							rec.timestamp = field.val;
						}
						if (field.id.equalsIgnoreCase("transactionUploadStatus") && field.val != null && !field.val.isEmpty()) {
							rec.region = field.val;
						}
						// A non-numeric amount makes Long.parseLong throw out of this method, and
						// processGetRequest then ends the request with 108.
						if (field.id.equalsIgnoreCase("transactionAmount") && field.val != null && !field.val.isEmpty()) {
							rec.amount = Long.parseLong(field.val);
						}
						// Only EUR gets a Currency, built with the alpha code, 2 and 978, the ISO
						// 4217 numeric code of the euro. Any other code leaves currency as the
						// record had it.
						if (field.id.equalsIgnoreCase("transactionCurrencyAlpha") && field.val != null && !field.val.isEmpty()) {
							if (field.val.equalsIgnoreCase("EUR")) {
								rec.currency = new Currency(field.val, 2, 978);
							}
						}
					}

					transactionList.add(rec);
				}
			}
		}

		if(AppLogger.INSTANCE.isLoggable(Level.INFO))
			AppLogger.INSTANCE.info(transactionList != null ? "Transaction list size : " +
				transactionList.size() : "Transaction list is null");
		return transactionList;
	}

	/**
	 * Stores the reply's print output as text in record.extra, decoding the bytes with the
	 * platform default charset. With no body or no print output, extra is overwritten with null.
	 */
	private static void fillReconciliationPrintOutput(XPDEResponse response, TransactionDetail record) {
		String printOutputResponse = null;
		ResponseBody rb = response.responseBody;
		if (rb != null) {
			PrintOutput po = rb.printOutput;
			if (po != null) {
				printOutputResponse = new String(po.getBytes());
			}
		}
		record.extra = printOutputResponse;
	}

	/**
	 * Reads the TLV string in appTags of the first transaction data. It sets record.note to the
	 * hex-decoded merchant receipt and record.status to the hex-decoded duplicate info. Both are
	 * assigned even when their tag is absent, which leaves null.
	 */
	private static void fillTicketsFromDuplicateResponse2(XPDEResponse response, TransactionRecord record) {
		String merchantTicket = null;
		String duplicateInfo = null;
		ResponseBody rb = response.responseBody;
		if (rb != null) {
			TransactionData transactionData = rb.transactionDataList.get(0);
			if (transactionData != null) {
				String appTagsLst = transactionData.appTags;
				if (appTagsLst != null && !appTagsLst.isEmpty()) {
					// A parse failure is logged and swallowed, and values decoded before it still
					// reach the record.
					try {
						TlvList list = new TlvList(appTagsLst);
						for (Tlv entry : list) {
							switch (entry.tag) {
								case 14672663: // merchant receipt
									byte[] reversedData =
											CodecUtil.decodeHex(new String(entry.value));
									if (reversedData != null) {
										merchantTicket = new String(reversedData);
									}
									break;

								case 14672664: // customer receipt, decoded but not kept
									reversedData = CodecUtil.decodeHex(new String(entry.value));
									if (reversedData != null) {
										new String(reversedData);
									}
									break;

								case 14672755: // duplicate info
									reversedData = CodecUtil.decodeHex(new String(entry.value));
									if (reversedData != null) {
										duplicateInfo = new String(reversedData);
									}
									break;
							}
						}
					}
					catch (Exception ex) {
						ex.printStackTrace();
						if(AppLogger.INSTANCE.isLoggable(Level.INFO))
							AppLogger.INSTANCE.info("fillTicketsFromDuplicateResponse() " + ex);
					}
				}
			}
		}

		record.note = merchantTicket;
		record.status = duplicateInfo;
	}

	/**
	 * Serves a list or detail request for transactions or sessions. The first exchange asks for a
	 * data view and returns rows; a second exchange fetches receipt detail when exactly one row
	 * comes back. The result goes to batchEnded, and any failure ends as ERROR with code 108.
	 */
	protected final void processGetRequest(RoutingRequest request,
			String uid, String authority) {
		Boolean success;

		if(AppLogger.INSTANCE.isLoggable(Level.INFO))
			AppLogger.INSTANCE.info("Processing get request...");
		success = true;
		if(extendedCallback == null) {
			success = false;

			if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
				AppLogger.INSTANCE.severe("The extended callback is null!");
		}
		if(success) {
			String hostname = request.hostName;
			String xpdePath = request.path;
			// The loading message is posted before any network work, so the UI shows progress even
			// if the request then fails.
			UIRequest uiRequest = new UIRequest(ActionType.MESSAGE,
					"Loading data...", MessageCode.LOADING_DATA);
			uiCallback.postUIRequest(uiRequest);

			String[] nepwebUrlList = request.hosts;
			LoadBalancingAlgorithm loadBalancingAlgorithm = request.algorithm;
			// With an empty host list, nothing is sent and the request ends as a failure. Otherwise a
			// client that already exists is reused, and the given hosts are then ignored.
			if (nepwebUrlList.length > 0) {
				if(nepwebClient == null) {
					nepwebClient = new NepwebClient(nepwebUrlList, loadBalancingAlgorithm.code, context, true);
					nepwebClient.appContext = new AppContext(hostname, uid, authority, null, null, null);
				}
				try {
					int maxReceipts = -1;
					int nextMaxReceipts = -1;
					int refint = -1;
					int type = -1;
					NepConstants getConfig = request.config; 
					// Without a config, rank, level, days and kind all go to the request as -1.
					if (getConfig != null) {
						maxReceipts = getConfig.getRank();
						nextMaxReceipts = getConfig.getLevel();
						refint = getConfig.getDays();
						type = getConfig.getKind();
						// Kind is a 1-based index into terminalModeMap, and the mapped value is
						// kept only if it is 1, 2 or 3; any other value becomes -1. A kind of 0,
						// or one past the table end, throws and ends the request with 108.
						type = EntryModeMapping.terminalModeMap[(type - 1)];
						switch (type) {
							case 1:
								type = 1;
								break;
							case 2:
								type = 2;
								break;
							case 3:
								type = 3;
								break;
		
							default:
								type = -1;
								break;
						}
					}
		
					// request.timeout is used as a 1-based index into serviceLevelMap and is later
					// compared with the ServiceLevel constants. Level 1 selects the transaction
					// view, level 2 the session view, and anything else no view name.
					int level = EntryModeMapping.serviceLevelMap[(request.timeout - 1)];
					String viewName = null;
					switch (level) {
						case 1:
							viewName = "View_Transaction";
							break;
		
						case 2:
							viewName = "View_Session";
							break;
		
						default:
							viewName = null;
							break;
					}
		
					String objectId = request.label;
					// An object id of "-1", in any case, is not served here: the else branch below
					// ends the request with 108.
					boolean isMostRecentRequest = false;
					if (objectId != null) {
						if(AppLogger.INSTANCE.isLoggable(Level.INFO))
							AppLogger.INSTANCE.info("objectIdentifier: " + objectId);
						isMostRecentRequest = objectId.equalsIgnoreCase("-1");
					}
		
					XPDERequest xpdeRequest = null;
					if (isMostRecentRequest == false) {
						xpdeRequest =
								XpdeRequestFactory.buildGetDataRequest(
										hostname,
										xpdePath,
										viewName,
										refint,
										type,
										maxReceipts,
										nextMaxReceipts,
										objectId);
						// The batch response starts from the status and extended codes of this
						// first exchange.
						XPDEResponse xpdeResponse = nepwebClient.send(xpdeRequest);
						String globalStatus = XpdeRequestFactory.getResultCode(xpdeResponse);
						List<Integer> extendedResults =
								XpdeRequestFactory.getExtendedResultCodes(xpdeResponse);
						BatchResponse batchResponse =
								new BatchResponse(globalStatus, extendedResults);
		
						// At level one the rows become transaction records. Only a single row with
						// a known object id triggers a reprint request, and that request's receipt
						// and duplicate info are copied into the one record.
						if (request.timeout == ServiceLevel.LEVEL_ONE) {
							List<TransactionRecord> recordList =
									extractTransactionList(xpdeResponse);
							batchResponse.transactions = recordList;
							if (recordList != null) {
								if (recordList.size() == 1) {
									if (objectId != null) {
										xpdeRequest =
												XpdeRequestFactory.buildReprintRequest(
														objectId,
														hostname,
														xpdePath,
														null,
														-1,
														nepwebClient.appContext);
										xpdeResponse = nepwebClient.send(xpdeRequest);
										globalStatus =
												XpdeRequestFactory.getResultCode(xpdeResponse);
										List<Integer> detailResults =
												XpdeRequestFactory.getExtendedResultCodes(xpdeResponse);
										// A successful detail exchange leaves the list status
										// alone. Otherwise its status replaces the batch status
										// and its codes are appended to the first exchange's, e.g.
										// [0] and [5] give [0, 5]. The ticket fill runs in both
										// cases.
										if (globalStatus.equalsIgnoreCase(ResultEnumeration.SUCCESS.value)) {
											;
										}
										else {
											batchResponse.setGlobalStatus(globalStatus);
											if (extendedResults != null) {
												extendedResults.addAll(detailResults);
												batchResponse.setExtendedResultList(extendedResults);
											}
											else {
												batchResponse.setExtendedResultList(detailResults);
											}
										}
		
										fillTicketsFromDuplicateResponse2(
												xpdeResponse,
												recordList.get(0));
									}
								}
								else {
									;
								}
							}
							else {
								;
							}
						}
						else if (request.timeout == ServiceLevel.LEVEL_TWO) {
							List<TransactionDetail> recordList =
									extractReconciliationList(xpdeResponse);
							batchResponse.receipts = recordList;
							if (recordList != null) {
								if (recordList.size() == 1) {
									if (objectId != null) {
										xpdeRequest =
												XpdeRequestFactory.buildReconciliationRequest(
														objectId,
														hostname,
														xpdePath,
														null,
														-1,
														nepwebClient.appContext);
										xpdeResponse = nepwebClient.send(xpdeRequest);
										globalStatus =
												XpdeRequestFactory.getResultCode(xpdeResponse);
										List<Integer> detailResults =
												XpdeRequestFactory.getExtendedResultCodes(xpdeResponse);
										if (globalStatus.equalsIgnoreCase(ResultEnumeration.SUCCESS.value)) {
											;
										}
										else {
											batchResponse.setGlobalStatus(globalStatus);
											if (extendedResults != null) {
												extendedResults.addAll(detailResults);
												batchResponse.setExtendedResultList(extendedResults);
											}
											else {
												batchResponse.setExtendedResultList(detailResults);
											}
										}
		
										fillReconciliationPrintOutput(
												xpdeResponse,
												recordList.get(0));
									}
								}
								else {
									;
								}
							}
							else {
								;
							}
						}
						// Reached for any level. A level other than one or two reports only the
						// first exchange's status, with no list attached.
						extendedCallback.batchEnded(batchResponse);
					}
					else {
						success = false;
					}
				} catch(Exception e) {
					e.printStackTrace();
					success = false;
				}
			}
			else {
				success = false;
			}
		}
		// All failure paths end here with ERROR and code 108, sent only if a callback exists to
		// receive it.
		if(!success) {
			int errorCode = 108;
			List<Integer> errors = new ArrayList<Integer>(1);
			errors.add(errorCode);
			BatchResponse batchResponse = new BatchResponse(
					ResultEnumeration.ERROR.value, errors);
			if (extendedCallback != null)
				extendedCallback.batchEnded(batchResponse);
		}
		return;
	}

	/**
	 * Sends a transaction receipt or a reconciliation report to a customer by email or SMS through
	 * the server. What is sent is taken from request.token, and the server status is reported
	 * through notificationEnded.
	 */
	protected final void processNotificationRequest2(DeliveryRequest request,
			String uid, String authority) {
		Boolean success;
		if(AppLogger.INSTANCE.isLoggable(Level.INFO))
			AppLogger.INSTANCE.info("Processing notification request...");
		try {
			success = true;
			if(extendedCallback == null) {
				success = false;

				if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
					AppLogger.INSTANCE.severe("The extended callback is null!");
			}

			if(success) {
				UIRequest uiRequest = new UIRequest(ActionType.MESSAGE,
						"Envoi notification...", MessageCode.SENDING_NOTIFICATION);
				uiCallback.postUIRequest(uiRequest);
				String hostname = request.hostName;
				String xpdePath = request.path;
				// The shared client is built here only if it is absent and hosts are given;
				// otherwise an existing client is reused.
				if (nepwebClient == null) {
					String[] nepwebUrlList = request.hosts;
					LoadBalancingAlgorithm loadBalancingAlgorithm = request.algorithm;
					if (nepwebUrlList.length > 0) {
						nepwebClient = new NepwebClient(nepwebUrlList, loadBalancingAlgorithm.code, context, true);
						nepwebClient.appContext = new AppContext(hostname, uid, authority, null, null, null);
					}
				}

				int notificationMode;
				String roi = request.label;
				XPDERequest xpdeRequest = null;
				XPDEResponse xpdeResponse = null;
				// Only email and SMS are supported. The mode sent to the server is 1 for email and
				// 2 for SMS.
				if (request.channel == DeliveryChannel.EMAIL
						|| request.channel == DeliveryChannel.SMS) {
					// The token must be exactly "kind;id", e.g. "transaction;42" or
					// "reconciliation;7".
					String[] subStrs = request.token.split(";");
					if (subStrs.length == 2) {
						if(AppLogger.INSTANCE.isLoggable(Level.INFO))
							AppLogger.INSTANCE.info("Content: " + request.token);
						if (request.channel == DeliveryChannel.EMAIL) {
							notificationMode = 1;
						}
						else {
							notificationMode = 2;
						}

						String objectId;
						String type = subStrs[0];
						objectId = subStrs[1];
						if (type.equalsIgnoreCase("transaction")) {
							// Object id "0" asks for the last transaction instead of a numbered
							// one, and the label and mode travel in a new TransactionContext. That
							// local variable shadows the Android context field.
							if (objectId.contentEquals("0")) {
								TransactionContext context = new TransactionContext();
								context.label = roi;
								context.notificationType = notificationMode;
								xpdeRequest = XpdeRequestFactory.buildReprintLastTransactionRequest(nepwebClient.appContext, 
										context);
							} else {
							xpdeRequest =
										XpdeRequestFactory.buildReprintRequest(
									objectId,
									hostname,
									xpdePath,
									roi,
									notificationMode,
									nepwebClient.appContext);
							}
							xpdeResponse = nepwebClient.send(xpdeRequest);
						}
						else if (type.equalsIgnoreCase("reconciliation")) {
							xpdeRequest =
									XpdeRequestFactory.buildReconciliationRequest(
											objectId,
											hostname,
											xpdePath,
											roi,
											notificationMode,
											nepwebClient.appContext);
							xpdeResponse = nepwebClient.send(xpdeRequest);
						}
						else {
							if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
								AppLogger.INSTANCE.severe("The following object is not supported: " + type);
							success = false;
						}
					}
					else {
						if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
							AppLogger.INSTANCE.severe("The content has an incorrect format :" +
								request.token);
					}
				}
				else {
					if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
						AppLogger.INSTANCE.severe("The following notification mode is not supported: " +
							request.channel);
					success = false;
				}

				// Any server status other than SUCCESS is reported as ERROR, and the server's
				// extended codes are kept.
				String globalStatus = XpdeRequestFactory.getResultCode(xpdeResponse);
				List<Integer> extendedResults =
						XpdeRequestFactory.getExtendedResultCodes(xpdeResponse);
				SylavexResponse sylavexResponse;
				if(globalStatus.equalsIgnoreCase(ResultEnumeration.SUCCESS.value)) {
					sylavexResponse = new SylavexResponse(ResultEnumeration.SUCCESS.value, extendedResults);
				}
				else {
					sylavexResponse = new SylavexResponse(ResultEnumeration.ERROR.value, extendedResults);
				}
				// Unsupported kinds or channels clear success, so they get the 108 response below
				// instead of this one.
				if (success)
					extendedCallback.notificationEnded(sylavexResponse);
			}
		}
		catch (Exception ex) {
			// Any exception, such as a failed send, also ends with ERROR and code 108.
			if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
				AppLogger.INSTANCE.severe("processNotificationRequest(): Exception " + ex);
			ex.printStackTrace();
			success = false;
		}
		if(!success) {
			List<Integer> errors = new ArrayList<Integer>(1);
			int errorCode = 108;
			errors.add(errorCode);
			SylavexResponse sylavexResponse = new SylavexResponse(ResultEnumeration.ERROR.value, errors);
			if (extendedCallback != null)
				extendedCallback.notificationEnded(sylavexResponse);
		}
		return;
	}

	/**
	 * Method queue the 'sendNotification'.
	 */
	public synchronized void queueSendNotification(
			DeliveryRequest request) {
		if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
			AppLogger.INSTANCE.severe("sendNotification()");
		// A request already waiting is only logged, and the new one is still appended, so several
		// requests can queue up.
		if(pendingRequests.isEmpty() == false) {
			if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
				AppLogger.INSTANCE.severe("[NepClientExtended] - sendNotification() there is already a request in the list!!!");
		}
		pendingRequests.add(request);
		// Called while holding this object's monitor, as synchronized guarantees. It wakes one
		// thread waiting on this object.
		notify();
	}
	
	/**
	 * Method queue the 'GetTransactionList'.
	 */
	public synchronized void queueGetTransactionList(
			RoutingRequest request) {
		if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
			AppLogger.INSTANCE.severe("getTransactionList()");
		if(pendingRequests.isEmpty() == false) {
			if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
				AppLogger.INSTANCE.severe("[NepClientExtended] - getTransactionList() there is already a request in the list!!!");
		}
		// Same queueing as queueSendNotification: append the request, then wake one waiting
		// thread.
		pendingRequests.add(request);
		notify();
	}
	
	/**
	 * Method queue the 'GetTransaction'.
	 */
	public synchronized void queueGetTransaction(
			RoutingRequest request) {
		if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
			AppLogger.INSTANCE.severe("getTransaction()");
		if(pendingRequests.isEmpty() == false) {
			if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
				AppLogger.INSTANCE.severe("[NepClientExtended] - getTransaction() there is already a request in the list!!!");
		}
		pendingRequests.add(request);
		notify();
	}
	
	/**
	 * Method queue the 'GetReconciliationList'.
	 */
	public synchronized void queueGetReconciliationList(
			RoutingRequest request) {
		if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
			AppLogger.INSTANCE.severe("getReconciliationList()");
		if(pendingRequests.isEmpty() == false) {
			if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
				AppLogger.INSTANCE.severe("[NepClientExtended] - getReconciliationList() there is already a request in the list!!!");
		}
		// Appended even when another request is pending; only a log line marks the overlap.
		pendingRequests.add(request);
		notify();
	}
	
	/**
	 * Method queue the 'GetReconciliation'.
	 */
	public synchronized void queueGetReconciliation(
			RoutingRequest request) {
		if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
			AppLogger.INSTANCE.severe("getReconciliation()");
		if (pendingRequests.isEmpty() == false) {
			if (AppLogger.INSTANCE.isLoggable(Level.SEVERE))
				AppLogger.INSTANCE.severe(
						"[NepClientExtended] - getReconciliation() there is already a request in the list!!!");
		}
		pendingRequests.add(request);
		notify();
	}
	
	/**
	 * Asks the operator to key in a reservation number or RRN using three buttons. It returns the
	 * entry paired with whether the no-show button was used. The UI reply is read as
	 * "button;text": "VALIDER (NO SHOW);AB123" gives (AB123, true), and "VALIDER;AB123" gives
	 * (AB123, false).
	 */
	private AbstractMap.SimpleEntry<String, Boolean> askReservationReference2() {
		String label1 = "VALIDER";
		String label2 = "VALIDER (NO SHOW)";
		String label3 = "ANNULER";
		String[] labels = new String[]{label1, label2, label3};
		Set<String> properties = new HashSet<String>();
		properties.add("AlphaNum");
		UIRequest uiRequest = new UIRequest(
				ActionType.KEYS_ENTRY,
				"ENTRER NUMERO DE DOSSIER / RRN",
				300000L,
				false, 
				labels,
				5,
				32,
				MessageCode.RESERVATION_REFERENCE);
		uiRequest.setProperties(properties);
		String keyResult = uiCallback.postUIRequest(uiRequest);
		// An empty reply, a reply with fewer than two parts, or any other button such as ANNULER
		// all return null. The closing flow treats null as error 31.
		if (keyResult == null || keyResult.isEmpty()) {
			if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
				AppLogger.INSTANCE.severe("askReservationReference() key entry: is null or empty");
			return null;
		}

		if(AppLogger.INSTANCE.isLoggable(Level.INFO))
			AppLogger.INSTANCE.info("key entry: " + keyResult);
		String[] subStrs = keyResult.split(";");
		if (subStrs.length < 2) {
			if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
				AppLogger.INSTANCE.severe("askReservationReference() key entry bad result" + keyResult);
			return null;
		}
		// Button labels are matched exactly, including case.
		boolean isValidateButton = subStrs[0].contentEquals(label1);
		boolean isNoShow = subStrs[0].contentEquals(label2);
		if (isValidateButton || isNoShow) {
			;
		}
		else {
			if(AppLogger.INSTANCE.isLoggable(Level.WARNING))
				AppLogger.INSTANCE.warning("askReservationReference() key entry refused");
			return null;
		}
		String reservationId = subStrs[1];
		return new AbstractMap.SimpleEntry<String, Boolean>(reservationId, isNoShow);
	}

	
	/**
	 * Sends the closing payment for the context's reservation and writes the reply into the same
	 * context: status, extended codes, print output, receipts, flags and EMV tag. The raw reply is
	 * kept in xpdeResponse.
	 */
	private void applyDuplicateResponse(AppContext appContext, TransactionContext transactionContext) throws Exception {
		XPDERequest xpdeRequest = XpdeRequestFactory.buildClosingPaymentRequest(
				appContext, 
				transactionContext);
		// A failing send throws out of this method, and processClosingRequest2 then ends the
		// transaction with code 4.
		XPDEResponse xpdeResponse = nepwebClient.send(xpdeRequest);
		ResponseBody rb = xpdeResponse.responseBody;
		transactionContext.xpdeResponse = xpdeResponse;
		// The body's status and print output are copied first, so the app tags read below can
		// overwrite them.
		if (rb != null) {
			if (rb.globalStatus != null) {
				transactionContext.globalStatus = rb.globalStatus.result;
				transactionContext.setExtendedResults(rb.globalStatus.extendedResultList);
			}
			PrintOutput printOuputResponse = rb.printOutput;
			if (printOuputResponse != null) {
				transactionContext.printOutput = new String(printOuputResponse.getBytes());
			}
		}
		
		// Without a transaction data list there are no app tags, so the body's status and print
		// output stand.
		if (rb == null || rb.transactionDataList == null) {
			return;
		}
		TransactionData transactionData = rb.transactionDataList.get(0);
		if (transactionData == null) {
			return;
		}
		// A merchant receipt tag replaces the print output taken from the body, and a result-code
		// tag replaces its global status.
		try {
			String appTagsLst = transactionData.appTags;
			if (appTagsLst != null && !appTagsLst.isEmpty()) {
				TlvList list = new TlvList(appTagsLst);
				for (Tlv entry : list) {
					int tag = entry.tag;
					// Each tag is decoded in its own try, so one bad value is logged and the
					// remaining tags are still read.
					try {
						switch (tag) {
	
							case 14672663: // merchant receipt
								byte[] reversedData =
										CodecUtil.decodeHex(new String(entry.value));
								transactionContext.printOutput =
										new String(reversedData);
								break;
	
							case 14672664: // customer receipt
								reversedData = CodecUtil.decodeHex(new String(entry.value));
								transactionContext.duplicateData = new String(reversedData);
								break;
	
							case 14672409: // result code
								String xpdeResultStatus;
								// Result code 1 maps to SUCCESS, 2 to REFUSED, and any other
								// number to ERROR.
								int xpdeResultCode = TlvList.toInt(entry.value);
								if (xpdeResultCode == 1) {
									xpdeResultStatus = ResultEnumeration.SUCCESS.value;
								}
								else if (xpdeResultCode == 2) {
									xpdeResultStatus = ResultEnumeration.REFUSED.value;
								}
								else {
									xpdeResultStatus = ResultEnumeration.ERROR.value;
								}
	
								transactionContext.globalStatus = xpdeResultStatus;
								break;
	
							case 14672716: // EMV tag
								transactionContext.emvTag = new String(entry.value);
								break;
	
							case 14672642: // flags
								String flagString = CodecUtil.toText(entry.value);
								FlagSet flagSet = new FlagSet(flagString);
								transactionContext.flags = flagSet;
								break;
	
							case 14672755: // duplicate info
								reversedData = CodecUtil.decodeHex(new String(entry.value));
								transactionContext.duplicateInfo = new String(reversedData);
								break;
								
							case -538738378: // tag flags
								flagString = CodecUtil.toText(entry.value);
								flagSet = new FlagSet(flagString);
								transactionContext.tagFlags = flagSet;
								break;
	
							// Unknown tags are skipped. They are logged only when the logger lets
							// Level.ALL through.
							default:
								if(AppLogger.INSTANCE.isLoggable(Level.ALL))
									AppLogger.INSTANCE.info(
										"setDuplicateResponse(): ignore APP tag:" +
										Integer.toHexString(tag));
								break;
						}
					}
					catch (Exception e) {
						if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
							AppLogger.INSTANCE.severe("setDuplicateResponse() " + 1 + " : Exception " + e);
						e.printStackTrace();
					}
				}
			}

		}
		catch (Exception e) {
			if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
				AppLogger.INSTANCE.severe("setDuplicateResponse(): Exception " + e);
			e.printStackTrace();
		}
	}

	/**
	 * Runs a closing payment for a reservation. It takes the reference from the request or from
	 * the operator, sends the closing exchange, and reports the filled context as a
	 * TransactionResponse through transactionEnded.
	 */
	protected final void processClosingRequest2(TransactionRequest transactionRequest) {
		if (AppLogger.INSTANCE.isLoggable(Level.INFO))
			AppLogger.INSTANCE.info("Closing Request...");

		UIRequest uiRequest = new UIRequest(ActionType.MESSAGE, "Closing Request...", MessageCode.HARDWARE_REPORT_CALL);
		uiCallback.postUIRequest(uiRequest);
		boolean isSuccess = true;
		TransactionContext context = new TransactionContext(8, transactionRequest.getAmount(),
				transactionRequest.getCurrency().getFraction(), transactionRequest.getCurrency().getAlphaCode(),
				transactionRequest.getCurrency().getNumericalCode(), transactionRequest.getMerchantTransactionId(),
				transactionRequest.getRefMerchantTransactionId(), transactionRequest.isEnrolCard(),
				transactionRequest.getPrivateData(), transactionRequest.getLastDueDate());
		String reservationId = null;
		try {
			// Tips are copied only when the request carries them; buildTransactionResponse later
			// subtracts them from the amount.
			if (transactionRequest.getTipsAmount() != null) {
				context.tipsAmount = transactionRequest.getTipsAmount();
			}
			// A reservation id in the request takes precedence, and the operator is asked only
			// when it is missing or empty.
			reservationId = transactionRequest.getReservationId();
			if (reservationId == null || reservationId.isEmpty()) {
				AbstractMap.SimpleEntry<String, Boolean> keyValueSimpleEntry = askReservationReference2();
				if (keyValueSimpleEntry == null || keyValueSimpleEntry.getKey() == null
						|| keyValueSimpleEntry.getKey().isEmpty() || keyValueSimpleEntry.getValue() == null) {
					// A cancelled or empty entry ends the transaction with code 31 right away,
					// with no server call.
					uiCallback.transactionEnded(buildErrorResponse(31));
					return;
				}
				reservationId = keyValueSimpleEntry.getKey();
				// reservation mode 2 marks a "no show" closing
				if (keyValueSimpleEntry.getValue()) {
					context.reservationMode = 2;
				}
			}
			context.reservationReference = reservationId;

			// This needs the shared client from an earlier request. Without it the null access is
			// caught below, and the result is code 4.
			applyDuplicateResponse(nepwebClient.appContext, context);
		}
		catch (Exception ex) {
			if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
				AppLogger.INSTANCE.severe("processClosingRequest(): Exception " + ex);
			}
			ex.printStackTrace();
			isSuccess = false;
		}
		// Any completed exchange is reported through buildTransactionResponse, whatever status the
		// server returned. Only a thrown exception yields code 4.
		if (!isSuccess) {
			uiCallback.transactionEnded(buildErrorResponse(4));
		}
		else {
			uiCallback.transactionEnded(buildTransactionResponse(context));
		}
		return;
	}

	/**
	 * Asks the server to send a temporary password for the given user, shows a fixed notice, and
	 * reports the outcome through loginEnded. A missing Android context gives code 13, no server
	 * list gives 7, and an exception gives 108.
	 */
	protected final void processResetPasswordRequest2(LoginRequest request, String merchantId, 
			String terminalId, String language) {
		if (AppLogger.INSTANCE.isLoggable(Level.INFO))
			AppLogger.INSTANCE.info("Processing reset password request...");
		final XPDEResponse xpdeResponse;
		List<Integer> errors = new ArrayList<Integer>(1);
		if (context == null) {
			int errorCode = 13;
			errors.add(errorCode);
			uiCallback.loginEnded(new LoginResponse(ResultEnumeration.ERROR.value, errors, null, null, null, -1,
					null, null, -1, null));
			return;
		}
		try {
			String[] nepwebUrlList = request.getNepwebUrlList();
			if (nepwebUrlList == null || nepwebUrlList.length == 0) {
				int errorCode = 7;
				errors.add(errorCode);
				uiCallback.loginEnded(new LoginResponse(ResultEnumeration.ERROR.value, errors, null, null, null,
						-1, null, null, -1, null));
				return;
			}
			LoadBalancingAlgorithm loadBalancingAlgorithm = request.getLoadBalancingAlgorithm();
			// A client of its own, built on each call and not stored in nepwebClient.
			NepwebClient client = new NepwebClient(nepwebUrlList, loadBalancingAlgorithm.code, context, true);
			client.appContext = new AppContext(request.getUsername(), merchantId, terminalId, null, null, null);
		
			UIRequest uiRequest = new UIRequest(ActionType.MESSAGE,
					"Authentification serveur Monétique...", MessageCode.SYLAVEX_SERVER_AUTHENTICATION);
			uiCallback.postUIRequest(uiRequest);
			CodecUtil.sleep(1000);
			xpdeResponse = client.send(
					XpdeRequestFactory.buildResetPasswordRequest(
						request.getUsername(), 
						merchantId,
						language));
			String message = null;
			String xpdeResultStatus = null;
			String[] buttonsConfig = validOnlyLabels;
			// SUCCESS only when a reply arrives and its global status is SUCCESS; anything else is
			// REFUSED. A reply without a global status throws and ends with 108.
			if (xpdeResponse != null && xpdeResponse.responseBody.globalStatus.result.contentEquals(ResultEnumeration.SUCCESS.value)) {
				xpdeResultStatus = ResultEnumeration.SUCCESS.value;
			}
			else {
				xpdeResultStatus = ResultEnumeration.REFUSED.value;
			}
			// The notice is the same whatever the result, so the dialog does not show whether the
			// account exists; only the status passed to loginEnded differs.
			message = "Si ce compte existe, un mot de passe temporaire sera envoyé à l'adresse email associée à ce compte."; 
			uiRequest = new UIRequest(
					ActionType.QUESTION,
					message,
					30000L,
					false,
					buttonsConfig,
					MessageCode.UNKNOWN);
			uiCallback.postUIRequest(uiRequest);
			// On this path loginEnded gets an empty error list.
			uiCallback.loginEnded(new LoginResponse(
					xpdeResultStatus,
					errors,
					null,
					null,
					null,
					-1,
					null,
					null,
					-1,
					null)); 
		} catch (Exception e) {
			if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
				AppLogger.INSTANCE.severe("processResetPasswordRequest(): Exception " + e);
			int errorCode = 108;
			errors.add(errorCode);
			uiCallback.loginEnded(new LoginResponse(ResultEnumeration.ERROR.value, errors, null, null, null,
					-1, null, null, -1, null));
		}
	}
		
	/**
	 * Changes the user's password with a server token carried in the request, shows the server's
	 * message, and reports the outcome through loginEnded. It uses the same preconditions and
	 * error codes as the reset flow, plus code 7 for a token without the marker prefix.
	 */
	protected final void processChangePasswordRequest2(LoginRequest request, String merchantId, 
			String terminalId, String language) {
		if (AppLogger.INSTANCE.isLoggable(Level.INFO))
			AppLogger.INSTANCE.info("Processing change password request...");
		List<Integer> errors = new ArrayList<Integer>(1);
		if (context == null) {
			int errorCode = 13;
			errors.add(errorCode);
			uiCallback.loginEnded(new LoginResponse(ResultEnumeration.ERROR.value, errors, null, null, null, -1,
					null, null, -1, null));
			return;
		}
		try {
			String[] nepwebUrlList = request.getNepwebUrlList();
			if (nepwebUrlList == null || nepwebUrlList.length == 0) {
				int errorCode = 7;
				errors.add(errorCode);
				uiCallback.loginEnded(new LoginResponse(ResultEnumeration.ERROR.value, errors, null, null, null, -1,
						null, null, -1, null));
				return;
			}
			LoadBalancingAlgorithm loadBalancingAlgorithm = request.getLoadBalancingAlgorithm();
			NepwebClient client = new NepwebClient(nepwebUrlList, loadBalancingAlgorithm.code, context, true);
			client.appContext = new AppContext(request.getUsername(), merchantId, terminalId, null, null, null);
		
			UIRequest uiRequest = new UIRequest(ActionType.MESSAGE,
					"Authentification serveur Monétique...", MessageCode.SYLAVEX_SERVER_AUTHENTICATION);
			uiCallback.postUIRequest(uiRequest);
			CodecUtil.sleep(1000);
	
			String token = request.getToken();
			// The token must begin with the marker prefix; otherwise the change is refused with
			// code 7 before any server call.
			if (token == null || !token.startsWith("__CH@NG3_P@SSW0RD__")) {
				errors.add(7);
				uiCallback.loginEnded(new LoginResponse(ResultEnumeration.ERROR.value, errors, null, null, null, -1,
						null, null, -1, null));
				return;
			}
			// Every occurrence of the marker is removed, not only the leading one, and the rest is
			// the token sent to the server.
			token = token.replace("__CH@NG3_P@SSW0RD__", "");
			final XPDEResponse xpdeResponse = client.send(
					XpdeRequestFactory.buildChangePasswordRequest(
						request.getUsername(), 
						request.getPassword(),
						"fr",
						merchantId,
						terminalId,
						token));
			String message = null;
			String xpdeResultStatus = null;
			String[] buttonsConfig = validOnlyLabels;
			// Start from a fixed OK or failure text; the reply's "info" user property, when
			// present, replaces it below.
			if (xpdeResponse != null && xpdeResponse.responseBody.globalStatus.result.contentEquals(ResultEnumeration.SUCCESS.value)) {
				xpdeResultStatus = ResultEnumeration.SUCCESS.value;
				message = "Modification OK"; 
			}
			else {
				xpdeResultStatus = ResultEnumeration.REFUSED.value;
				message = "Echec modification"; 
			}
			if (xpdeResponse != null) {
				ResponseBody rb = xpdeResponse.responseBody;
				if (rb != null) {
					List<TransactionData> transactionDataList = rb.transactionDataList;
					if (!transactionDataList.isEmpty()) {
						TransactionData transactiondata = transactionDataList.get(0);
						if (transactiondata != null) {
							// Only the first transaction data is read, and the first "info"
							// property found wins.
							for (Property property : transactiondata.user.propertyList) {
								if (property.key.contentEquals("info")) {
									message = property.value;
									break;
								}
							}
						}
					}
				}
			}
			uiRequest = new UIRequest(
					ActionType.QUESTION,
					message,
					30000L,
					false,
					buttonsConfig,
					MessageCode.UNKNOWN);
			uiCallback.postUIRequest(uiRequest);
			uiCallback.loginEnded(new LoginResponse(
					xpdeResultStatus,
					errors,
					null,
					null,
					null,
					-1,
					null,
					null,
					-1,
					null)); 
		} catch (Exception e) {
			if(AppLogger.INSTANCE.isLoggable(Level.SEVERE))
				AppLogger.INSTANCE.severe("processChangePasswordRequest(): Exception " + e);
			int errorCode = 108;
			errors.add(errorCode);
			uiCallback.loginEnded(new LoginResponse(ResultEnumeration.ERROR.value, errors, null, null, null,
					-1, null, null, -1, null));
		}
	}
	
	public abstract void processRequests();
}
