/*
 * Runs a keyed card payment through four steps that execute calls in order. validate collects a
 * card number that passes a digit check and an MMAA expiry, or only a reference for a reservation
 * completion. isAuthMandatory2 sends the open-transaction request and acts on the returned flags,
 * asking about duplicates, deferred debit and the CVV. authorize sends an authorization request
 * when one is pending and handles refusal, referral, partial and forcing outcomes, and complete
 * then sends the completion request. The steps share state only through the TransactionContext:
 * its flag set, globalStatus, keyedCard, authorizationRequired and status. User input comes from
 * callback.postUIRequest, whose string replies have the form ACTION;VALUE.
 */
package com.sylavex;

import com.sylavex.common.client.callback.ActionType;
import com.sylavex.common.client.callback.UICallback;
import com.sylavex.common.client.callback.UIRequest;
import com.sylavex.common.client.model.MessageCode;
import com.sylavex.common.nepsa.xml.simplexml.xpde.EntryModeEnumeration;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ResultEnumeration;
import com.sylavex.common.nepsa.xml.simplexml.xpde.XPDEResponse;

import java.util.logging.Level;

/**
 * A status of -1 means not yet decided: authorize and complete each turn it into 0 or 1 from
 * globalStatus when no earlier step set it. Failing paths after validate set it to 1, either
 * directly or through execute.
 */
public final class TransactionManual extends TransactionFlow {
	// ENTRY FLOW
	public TransactionManual(UICallback paymentService, TransactionContext context, ConfigProvider terminal, NepwebClient externalService, PaymentController pos) {
		super(paymentService, context, terminal, externalService, null);
		// Stored in the constructor, so the context already holds the keyed entry mode before any
		// step of execute runs.
		context.entryMode = EntryModeEnumeration.ENTRY_MODE_KEYED;
		// execute shows the same wait screen again once validate's prompts are done.
		UiDialogs.showResultMessageWithDelay(paymentService, "PATIENTEZ", DisplayState.PLEASE_WAIT, context.language, 0);
	}

	// Luhn check of a card number
	private static boolean splitTlvs(String cardNumber) {
		int s1 = 0;
		int s2;
		// parity picks the indexes to double, so the rightmost digit is never doubled, whether the
		// length is odd or even.
		int parity = cardNumber.length() % 2;
		for (int i = cardNumber.length() - 1; i >= 0; i--) {
			s2 = cardNumber.charAt(i) - '0';
			if (i % 2 == parity) s2 *= 2;
			// A doubled digit of 10 to 18 is cut to its digit sum, e.g. 8 doubles to 16 and
			// becomes 7, the same as 1 + 6.
			if (s2 > 9) s2 -= 9;
			s1 += s2;
		}
		return s1 % 10 == 0;
	}
	/**
	 * Sends the open-transaction request and analyses the terminal risk management flags. It
	 * returns 1 or 21 when an authorization step may follow, 0 when the flow stops without an
	 * error, and -1 on an error or exception. Before any result other than 1, 21, 22 or 23 is
	 * returned, authorizationRequired is cleared and status is set to 1.
	 */
	private int isAuthMandatory2() {
		try {
			// An exception from building or sending the request goes to the catch below, which
			// returns -1.
			XPDEResponse response = callWebMethod2(XpdeRequestFactory.buildOpenTransactionRequest(service.appContext, context));
			// Both stores must run before context.getFlags() and globalStatus are read below,
			// since the analysis works only on what they set in the context.
			context.setOpenResponse(response);
			context.setTrmResponse(response);
			if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
				AppLogger.INSTANCE.info("Server transaction global status: " + context.globalStatus);
			}
			// Each branch below sets tmpReturn once and leaves through break analysis or the end
			// of the block, so the mapping after the block sees a single outcome.
			int tmpReturn;
			//Analyze the TerminalRiskManagement response
			analysis:
			if (context == null) {

				if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
					AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() ...");
				}
				UiDialogs.showResultMessageWithDelay(callback, "INCID TECHNIQUE", DisplayState.PROCESSING_ERROR, ErrorCodes.INCIDENT, 2000);
				tmpReturn = -1;
			} else {
				FlagSet flags = context.getFlags();
				// With no flag set there is nothing to judge, so the else branch shows INCID
				// TECHNIQUE and gives -1.
				if (flags != null) {
					// Only the first matching flag of this chain is handled, so the order is the
					// priority: with both AMOUNT_TOO_HIGH and UNKNOWN_CURRENCY set, only the
					// amount branch runs and no currency prompt appears.
					if (flags.hasFlag(TransactionFlag.TRANSACTION_NOT_ALLOWED)) {
						if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
							AppLogger.INSTANCE.warning("analyseOpenTransactionAndTRMResponse(): TRANSACTION_NOT_ALLOWED");
						}
						UiDialogs.askTransactionTypeDenied(callback);
						tmpReturn = 0;
						break analysis;
					} else if (flags.hasFlag(TransactionFlag.AMOUNT_TOO_HIGH)) {
						if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
							AppLogger.INSTANCE.warning("analyseOpenTransactionAndTRMResponse(): AMOUNT_TOO_HIGH");
						}
						// The amount limits stop the flow with 0 but post no screen of their own.
						tmpReturn = 0;
						break analysis;
					} else if (flags.hasFlag(TransactionFlag.AMOUNT_TOO_LOW)) {
						if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
							AppLogger.INSTANCE.warning("analyseOpenTransactionAndTRMResponse(): AMOUNT_TOO_LOW");
						}
						tmpReturn = 0;
						break analysis;
					} else if (flags.hasFlag(TransactionFlag.UNKNOWN_CURRENCY)) {
						if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
							AppLogger.INSTANCE.info("analyseOpenTransactionAndTRMResponse(): UNKNOWN_CURRENCY 1658");
						}
						// The reply to this validateOnly question is not read; the flow stops with
						// 0 whatever the user presses.
						UIRequest request1 = new UIRequest(ActionType.QUESTION, "MONNAIE REFUSEE", 30000L, false, UiDialogs.validateOnly, MessageCode.CURRENCY_DECLINED);
						callback.postUIRequest(request1);
						tmpReturn = 0;
						break analysis;
					} else if (flags.hasFlag(TransactionFlag.PAN_LENGTH_INVALID)) {
						if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
							AppLogger.INSTANCE.severe("analyzeTerminalRiskManagementResponse(): PAN_LENGTH_INVALID");
						}
						UIRequest request1 = new UIRequest(ActionType.QUESTION, "CARTE INVALIDE", 30000L, false, UiDialogs.validateOnly, MessageCode.INVALID_CARD);
						callback.postUIRequest(request1);
						tmpReturn = 0;
						break analysis;
					} else if (flags.hasFlag(TransactionFlag.LUHN_KEY_INVALID)) {
						if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
							AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse(): LUHN_KEY_INVALID");
						}
						UIRequest request1 = new UIRequest(ActionType.QUESTION, "CARTE INVALIDE", 30000L, false, UiDialogs.validateOnly, MessageCode.INVALID_CARD);
						callback.postUIRequest(request1);
						tmpReturn = 0;
						break analysis;
					} else if (flags.hasFlag(TransactionFlag.UNKNOWN_SERVICE_CODE)) {
						if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
							AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() UNKNOWN_SERVICE_CODE");
						}
						UIRequest request1 = new UIRequest(ActionType.QUESTION, "CARTE INVALIDE", 30000L, false, UiDialogs.validateOnly, MessageCode.INVALID_CARD);
						callback.postUIRequest(request1);
						tmpReturn = 0;
						break analysis;
					} else if (flags.hasFlag(TransactionFlag.TRANSACTION_NOT_FOUND)) {
						if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
							AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse(): TRANSACTION_NOT_FOUND");
						}
						// Codes 27 and 28 are left in the context for the caller; no screen is
						// shown for them here.
						context.setErrorCode(27);
						tmpReturn = 0;
						break analysis;
					} else if (flags.hasFlag(TransactionFlag.ALREADY_VOIDED)) {
						if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
							AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse(): ALREADY_VOIDED");
						}
						context.setErrorCode(28);
						tmpReturn = 0;
						break analysis;
					} else if (flags.hasFlag(TransactionFlag.TEST_CARD)) {
						if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
							AppLogger.INSTANCE.warning("analyseOpenTransactionAndTRMResponse(): Test card");
						}
						UIRequest request1 = new UIRequest(ActionType.QUESTION, "CARTE DE TEST", 30000L, false, UiDialogs.validateOnly, MessageCode.TEST_CARD);
						callback.postUIRequest(request1);
					}

					// A second, separate chain that runs only when nothing above broke out. Again
					// the first match wins, and forbidden is checked before refused.
					if (flags.hasFlag(TransactionFlag.BIN_FORBIDDEN) || flags.hasFlag(TransactionFlag.CARD_FORBIDDEN)) {
						if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
							AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() BIN_FORBIDDEN or CARD_FORBIDDEN");
						}
						UiDialogs.askQuestionWithResult(callback, "CARTE INTERDITE", DisplayState.CARD_DENIED, context.language, 30000, MessageCode.FORBIDDEN_CARD);
						tmpReturn = 0;
						break analysis;
					}  else if (flags.hasFlag(TransactionFlag.BIN_REFUSED) || flags.hasFlag(TransactionFlag.CARD_REFUSED)) {
						if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
							AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() BIN_REFUSED or CARD_REFUSED");
						}
						UiDialogs.askQuestionWithResult(callback, "CARTE REFUSEE", DisplayState.CARD_DENIED, context.language, 30000, MessageCode.REFUSED_CARD);
						tmpReturn = 0;
						break analysis;
					} else if (flags.hasFlag(TransactionFlag.CARD_EXPIRED)) {
						if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
							AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() CARD_EXPIRED");
						}
						UiDialogs.askQuestionWithResult(callback, "CARTE PERIMEE", DisplayState.CARD_EXPIRED, context.language, 30000, MessageCode.EXPIRED_CARD);
						tmpReturn = 0;
						break analysis;
					} else if (flags.hasFlag(TransactionFlag.CARD_NOT_YET_VALID)) {
						if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
							AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() CARD_NOT_YET_VALID");
						}
						UiDialogs.askQuestionWithResult(callback, "CARTE INVALIDE", DisplayState.CARD_NOT_ACCEPTED, context.language, 30000, MessageCode.UNKNOWN);
						tmpReturn = 0;
						break analysis;
					} else if (flags.hasFlag(TransactionFlag.WRONG_ENTRY_MODE)) {
						if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
							AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() WRONG_ENTRY_MODE");
						}
						// A wrong entry mode stops the flow with 0 and shows nothing.
						tmpReturn = 0;
						break analysis;
					} else if (flags.hasFlag(TransactionFlag.CHIP_MUST_BE_USED)) {
						if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
							AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() CHIP_MUST_BE_USED");
						}
						UIRequest request1 = new UIRequest(ActionType.QUESTION, "LECTURE PUCE", 30000L, false, UiDialogs.validateOnly, MessageCode.SMARTCARD_READER);
						callback.postUIRequest(request1);
						tmpReturn = 0;
						break analysis;
					}
					// Only a SUCCESS server status lets the flow go on to the duplicate,
					// deferred-debit and CVV prompts. Any other status, including null, sets
					// status to 1.
					if (context.globalStatus != null && context.globalStatus.contentEquals(ResultEnumeration.SUCCESS.value)) {
						if (flags.hasFlag(TransactionFlag.DUPLICATE_TRS)) {
							UIRequest request;
							if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
								AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() DUPLICATE_TRS");
							}
							request = new UIRequest(ActionType.QUESTION, "Transaction en double, souhaitez vous poursuivre ?", 30000L, false, UiDialogs.validateOrCancel, MessageCode.DUPLICATE_TRANSACTION);
							String askDuplicateResult;
							askDuplicateResult = callback.postUIRequest(request);
							// A missing or empty reply counts as a refusal. The -1 then reaches
							// execute, which sets ERROR and skips completion.
							if (askDuplicateResult == null || askDuplicateResult.isEmpty()) {
								tmpReturn = -1;
								break analysis;
							}
							if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
								AppLogger.INSTANCE.info("Continue on duplicate transaction: " + askDuplicateResult);
							}
							// Only VALIDER, in any letter case, goes on; ANNULER or any other
							// answer returns -1, like the empty reply.
							if (!askDuplicateResult.equalsIgnoreCase("VALIDER")) {
								tmpReturn = -1;
								break analysis;
							}
							// Cleared in the shared FlagSet once accepted, so a later check of the
							// context's flags no longer finds it.
							flags.clearFlag(TransactionFlag.DUPLICATE_TRS);
						}
						// The deferred-debit answer never stops the flow. Only VALIDER sets
						// deferredDebit; a null reply or any other answer leaves it unchanged.
						if (context.deferredDebitAllowed) {
							if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
								AppLogger.INSTANCE.info("analyseOpenTransactionAndTRMResponse(): DIFFERED DEBIT");
							}
							UIRequest request = new UIRequest(ActionType.QUESTION, "DEBIT DIFFERE ?", 60000L, false, UiDialogs.validateOrCancel, MessageCode.DIFERRED_DEBIT);
							String deferredResult = callback.postUIRequest(request);
							if (deferredResult != null && deferredResult.equalsIgnoreCase("VALIDER")) {
								context.deferredDebit = true;
							}
						}
						// Online PIN skips the CVV prompt entirely and gives 21, which the mapping
						// below returns as 1.
						if (flags.hasFlag(TransactionFlag.PIN_ONLINE_REQUIRED)) {
							tmpReturn = 21;
						} else {
							// getYesNoAnswers returns 0 when no CVV is asked and 1 when one was
							// keyed or an empty entry was accepted, so both go on. Its -1 (abort,
							// null reply, too many tries) stops the flow here with 0, not as an
							// error.
							int cvvResult = getYesNoAnswers();
							if (cvvResult >= 0) {
								tmpReturn = 1;
							}
							else {
								context.status = 1;
								tmpReturn = 0;
							}
						}
					}
					else {
						if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
							AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse(): Server refused");
						}
						context.status = 1;
						tmpReturn = 0;
					}
				} else {
					if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
						AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse(): no extendedTVR");
					}
					UiDialogs.showResultMessageWithDelay(callback, "INCID TECHNIQUE", DisplayState.PROCESSING_ERROR, ErrorCodes.INCIDENT, 2000);
					tmpReturn = -1;
				}
			}
			// Completion is not run here, even in a completion phase. The caller goes on to the
			// authorization step and then to completion.
			if (tmpReturn == 1 || tmpReturn == 22 || tmpReturn == 23 || tmpReturn == 21) {
				return 1;
			} else {
				// authorize reads authorizationRequired, so clearing it keeps a stopped flow from
				// sending an authorization request.
				context.authorizationRequired = false;
				context.status = 1;
				return tmpReturn;
			}
		} catch (Exception e) {
			// The exception path returns before the mapping, so authorizationRequired and status
			// keep their values; execute then sets status to 1.
			if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
				AppLogger.INSTANCE.severe("openTransactionAndTRM() " + e);
			}
			return -1;
		}
	}
	/**
	 * Runs the same flag analysis as isAuthMandatory2 but returns each outcome directly: 0 to
	 * stop, -1 on a refused duplicate or missing flags, 21 for online PIN without turning it into
	 * 1, and 1 after the CVV step. It sends no request, leaves authorizationRequired alone and
	 * sets status to 1 only on the server-refused and CVV-failed paths.
	 */
	private int defaultResult() {
		//Analyze the TerminalRiskManagement response
		if (context == null) {
			if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
				AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() ...");
			}
		}
		else {
			FlagSet flags = context.getFlags();
			if (flags != null) {
				if (flags.hasFlag(TransactionFlag.TRANSACTION_NOT_ALLOWED)) {
					if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
						AppLogger.INSTANCE.warning("analyseOpenTransactionAndTRMResponse(): TRANSACTION_NOT_ALLOWED");
					}
					UiDialogs.askTransactionTypeDenied(callback);
					return 0;
				} else if (flags.hasFlag(TransactionFlag.AMOUNT_TOO_HIGH)) {
					if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
						AppLogger.INSTANCE.warning("analyseOpenTransactionAndTRMResponse(): AMOUNT_TOO_HIGH");
					}
					return 0;
				} else if (flags.hasFlag(TransactionFlag.AMOUNT_TOO_LOW)) {
					if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
						AppLogger.INSTANCE.warning("analyseOpenTransactionAndTRMResponse(): AMOUNT_TOO_LOW");
					}
					return 0;
				} else if (flags.hasFlag(TransactionFlag.UNKNOWN_CURRENCY)) {
					if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
						AppLogger.INSTANCE.info("analyseOpenTransactionAndTRMResponse(): UNKNOWN_CURRENCY 1658");
					}
					UIRequest request1 = new UIRequest(ActionType.QUESTION, "MONNAIE REFUSEE", 30000L, false, UiDialogs.validateOnly, MessageCode.CURRENCY_DECLINED);
					callback.postUIRequest(request1);
					return 0;
				} else if (flags.hasFlag(TransactionFlag.PAN_LENGTH_INVALID)) {
					if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
						AppLogger.INSTANCE.severe("analyzeTerminalRiskManagementResponse(): PAN_LENGTH_INVALID");
					}
					UIRequest request1 = new UIRequest(ActionType.QUESTION, "CARTE INVALIDE", 30000L, false, UiDialogs.validateOnly, MessageCode.INVALID_CARD);
					callback.postUIRequest(request1);
					return 0;
				} else if (flags.hasFlag(TransactionFlag.LUHN_KEY_INVALID)) {
					if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
						AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse(): LUHN_KEY_INVALID");
					}
					UIRequest request1 = new UIRequest(ActionType.QUESTION, "CARTE INVALIDE", 30000L, false, UiDialogs.validateOnly, MessageCode.INVALID_CARD);
					callback.postUIRequest(request1);
					return 0;
				} else if (flags.hasFlag(TransactionFlag.UNKNOWN_SERVICE_CODE)) {
					if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
						AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() UNKNOWN_SERVICE_CODE");
					}
					callback.postUIRequest(new UIRequest(ActionType.QUESTION, "CARTE INVALIDE", 30000L, false, UiDialogs.validateOnly, MessageCode.INVALID_CARD));
					return 0;
				} else if (flags.hasFlag(TransactionFlag.TRANSACTION_NOT_FOUND)) {
					if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
						AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse(): TRANSACTION_NOT_FOUND");
					}
					context.setErrorCode(27);
					return 0;
				} else if (flags.hasFlag(TransactionFlag.ALREADY_VOIDED)) {
					if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
						AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse(): ALREADY_VOIDED");
					}
					context.setErrorCode(28);
					return 0;
				} else if (flags.hasFlag(TransactionFlag.TEST_CARD)) {
					// As in isAuthMandatory2, a test card shows its prompt and then falls through
					// to the next chain.
					if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
						AppLogger.INSTANCE.warning("analyseOpenTransactionAndTRMResponse(): Test card");
					}
					callback.postUIRequest(new UIRequest(ActionType.QUESTION, "CARTE DE TEST", 30000L, false, UiDialogs.validateOnly, MessageCode.TEST_CARD));
				}

				if (flags.hasFlag(TransactionFlag.BIN_FORBIDDEN) || flags.hasFlag(TransactionFlag.CARD_FORBIDDEN)) {
					if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
						AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() BIN_FORBIDDEN or CARD_FORBIDDEN");
					}
					UiDialogs.askQuestionWithResult(callback, "CARTE INTERDITE", DisplayState.CARD_DENIED, context.language, 30000, MessageCode.FORBIDDEN_CARD);
					return 0;
				}  else if (flags.hasFlag(TransactionFlag.BIN_REFUSED) || flags.hasFlag(TransactionFlag.CARD_REFUSED)) {
					if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
						AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() BIN_REFUSED or CARD_REFUSED");
					}
					UiDialogs.askQuestionWithResult(callback, "CARTE REFUSEE", DisplayState.CARD_DENIED, context.language, 30000, MessageCode.REFUSED_CARD);
					return 0;
				} else if (flags.hasFlag(TransactionFlag.CARD_EXPIRED)) {
					if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
						AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() CARD_EXPIRED");
					}
					UiDialogs.askQuestionWithResult(callback, "CARTE PERIMEE", DisplayState.CARD_EXPIRED, context.language, 30000, MessageCode.EXPIRED_CARD);
					return 0;
				} else if (flags.hasFlag(TransactionFlag.CARD_NOT_YET_VALID)) {
					if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
						AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() CARD_NOT_YET_VALID");
					}
					UiDialogs.askQuestionWithResult(callback, "CARTE INVALIDE", DisplayState.CARD_NOT_ACCEPTED, context.language, 30000, MessageCode.UNKNOWN);
					return 0;
				} else if (flags.hasFlag(TransactionFlag.WRONG_ENTRY_MODE)) {
					if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
						AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() WRONG_ENTRY_MODE");
					}
					return 0;
				} else if (flags.hasFlag(TransactionFlag.CHIP_MUST_BE_USED)) {
					if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
						AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() CHIP_MUST_BE_USED");
					}
					callback.postUIRequest(new UIRequest(ActionType.QUESTION, "LECTURE PUCE", 30000L, false, UiDialogs.validateOnly, MessageCode.SMARTCARD_READER));
					return 0;
				}
				if (context.globalStatus != null && context.globalStatus.contentEquals(ResultEnumeration.SUCCESS.value)) {
					if (flags.hasFlag(TransactionFlag.DUPLICATE_TRS)) {
						UIRequest request;
						if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
							AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() DUPLICATE_TRS");
						}
						request = new UIRequest(ActionType.QUESTION, "Transaction en double, souhaitez vous poursuivre ?", 30000L, false, UiDialogs.validateOrCancel, MessageCode.DUPLICATE_TRANSACTION);
						String askDuplicateResult;
						askDuplicateResult = callback.postUIRequest(request);
						if (askDuplicateResult == null || askDuplicateResult.isEmpty())
							return -1;
						if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
							AppLogger.INSTANCE.info("Continue on duplicate transaction: " + askDuplicateResult);
						}
						if (!askDuplicateResult.equalsIgnoreCase("VALIDER")) {
							return -1;
						}
						flags.clearFlag(TransactionFlag.DUPLICATE_TRS);
					}
					if (context.deferredDebitAllowed) {
						if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
							AppLogger.INSTANCE.info("analyseOpenTransactionAndTRMResponse(): DIFFERED DEBIT");
						}
						UIRequest request = new UIRequest(ActionType.QUESTION, "DEBIT DIFFERE ?", 60000L, false, UiDialogs.validateOrCancel, MessageCode.DIFERRED_DEBIT);
						String deferredResult = callback.postUIRequest(request);
						if (deferredResult != null && deferredResult.equalsIgnoreCase("VALIDER")) {
							context.deferredDebit = true;
						}
					}
					// Here 21 is returned as is, with no mapping to 1.
					if (flags.hasFlag(TransactionFlag.PIN_ONLINE_REQUIRED)) {
						return 21;
					} else {
						int cvvResult = getYesNoAnswers();
						if (cvvResult >= 0) {
							return 1;
						}
						else {
							context.status = 1;
							return 0;
						}
					}
				}
				else {
					if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
						AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse(): Server refused");
					}
					context.status = 1;
					return 0;
				}
			} else {
				if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
					AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse(): no extendedTVR");
				}
			}
		}
		UiDialogs.showResultMessageWithDelay(callback, "INCID TECHNIQUE", DisplayState.PROCESSING_ERROR, ErrorCodes.INCIDENT, 2000);
		return -1;
	}
	/**
	 * Asks for the CVV only when context.tlvData holds entry rules. Returns 1 when a valid CVV is
	 * stored or an allowed empty entry is given, 0 when no prompt is needed, and -1 on abort, on a
	 * null or empty reply, after three invalid entries or on an exception.
	 */
	private int getYesNoAnswers() {
		// Defaults used when tlvData lacks a tag: exactly 3 characters, empty entry allowed, no
		// pattern, three tries.
		int expectedMinLength = 3, expectedMaxLength = 3, retryCount = 3;
		boolean allowEmpty = true;
		String regex = null;
		// No rules means no prompt; the 0 returned here is treated as success by the caller.
		if (context.tlvData == null || context.tlvData.isEmpty()) {
			if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
				AppLogger.INSTANCE.info("askCVVIfNeeded() not needed");
			}
			return 0;
		}
		try {
			TlvList tlvs = new TlvList(context.tlvData);
			// Each listed tag overrides one default; other tags are skipped, and a later copy of
			// the same tag overwrites an earlier one.
			for (Tlv e : tlvs) {
				switch (e.tag) {
					case -538738331: // regex
						regex = new String(e.value);
						break;
					case -538738342: // minimum length
						expectedMinLength = TlvList.toInt(e.value);
						break;
					case -538738341: // maximum length
						expectedMaxLength = TlvList.toInt(e.value);
						break;
					case -538869443: // empty entry allowed
						allowEmpty = TlvList.toInt(e.value) != 0;
						break;
				}
			}
			String cvv;
			UIRequest request;
			String result;
			while (retryCount > 0) {
				// The minimum and maximum lengths go into the keypad request and are checked again
				// below on the reply.
				request = new UIRequest(ActionType.KEYS_ENTRY, "Code CVV", 600000L, false, UiDialogs.validateOrCancel,expectedMinLength, expectedMaxLength, MessageCode.UNKNOWN);
				result = callback.postUIRequest(request);
				if (result == null) {
					if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
						AppLogger.INSTANCE.severe("askCVVIfNeeded() result is null");
					}
					return -1;
				}
				// split drops trailing empty fields, so VALIDER; gives one field and an empty CVV,
				// while a reply made only of separators such as ; gives no field at all.
				String[] results = result.split(";");
				if (results.length > 0) {
					// Any first field other than exactly VALIDER, e.g. ANNULER, returns -1 at once
					// without using a try.
					if (results[0].equals("VALIDER")) {
						if (results.length > 1)
							cvv = results[1];
						else
							cvv = null;
						if (cvv == null)
							cvv = ""; // Empty entry
						// An entry outside the bounds or not matching the regex shows "CVV
						// INVALIDE" and uses one of the three tries.
						if (cvv.length() < expectedMinLength || cvv.length() > expectedMaxLength || (regex != null && !cvv.matches(regex))) {
							// An empty entry passes only when allowEmpty is set, and returns 1
							// without storing a cvc. With the defaults, VALIDER alone returns 1,
							// while VALIDER;12 is too short and shows CVV INVALIDE.
							if (cvv.isEmpty() && allowEmpty) {
								if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
									AppLogger.INSTANCE.warning("askCVVIfNeeded() no entry is allowed");
								}
								return 1; // Keep doing
							}
							request = new UIRequest(ActionType.QUESTION, "CVV INVALIDE", 600000L, false, UiDialogs.validateOnly, MessageCode.UNKNOWN);
							callback.postUIRequest(request);
						} else {
							if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
								AppLogger.INSTANCE.info("askCVVIfNeeded() cvv keyed");
							}
							// The CVV is written into the keyedCard built by validate, so this
							// must run after validate.
							context.keyedCard.cvc = cvv;
							return 1;
						}
					} else {
						if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
							AppLogger.INSTANCE.warning("askCVVIfNeeded() entry aborted");
						}
						return -1;
					}
				} else {
					if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
						AppLogger.INSTANCE.severe("askCVVIfNeeded() result is empty");
					}
					return -1;
				}
				// Three tries in all: retryCount goes 3, 2, 1, and the third invalid entry returns
				// -1 here before the loop test, so the loop only ends through a return.
				if (retryCount <= 1) {
					if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
						AppLogger.INSTANCE.severe("askCVVIfNeeded() too many tries");
					}
					return -1;
				}
				retryCount--;
			}
			if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
				AppLogger.INSTANCE.severe("askCVVIfNeeded() never here");
			}
			return -1;
		} catch (Exception e) {
			if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
				AppLogger.INSTANCE.severe("askCVVIfNeeded() " + e);
			}
		}
		return -1;
	}
	/**
	 * Authorization step. When authorizationRequired is false it only moves status from -1 to 0
	 * on a server SUCCESS. Otherwise it sends the authorization request and analyses the flags. It
	 * returns 1 in both cases, and a refusal is reported only through status set to 1. It
	 * returns -1 only when an exception is thrown.
	 */
	@Override
	public final int authorize() {
		// Any exception in either branch is caught at the end and turned into -1.
		try {
			// Only a pending authorization sends a request; isAuthMandatory2 clears
			// authorizationRequired whenever it stops the flow.
			if (context.authorizationRequired) {
				// When manageManualAuth2 returns 1, the transaction is flagged as forced before
				// the call and the force fields are stored. The authorization request is still
				// built and sent afterwards, with those fields in the context.
				if (manageManualAuth2() == 1) {
					context.getFlags().setFlag(TransactionFlag.FORCED_BEFORE_CALL);
					context.forceCode = 2;
					context.forceStatus = 2;
					context.forceAuthCode = "Y1";
				} else {
					// Otherwise the in-progress message is posted before the request goes out.
					UIRequest request = new UIRequest(ActionType.MESSAGE, "AUTOR EN COURS", MessageCode.AUTOR_IN_PROGRESS);
					callback.postUIRequest(request);
				}
				XPDEResponse response = callWebMethod2(XpdeRequestFactory.buildAuthorizationRequest(service.appContext, context));
				// Stored before the analysis, which reads only the context: its flags,
				// merchantMessage and cardholderMessage.
				context.setAuthorizationResponse(response);
				int tmpReturn;
				//Analyse the Authorization response
				analysis:
				if (context == null) {
					if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
						AppLogger.INSTANCE.severe("analyseAuthorizationResponse(): no context");
					}
					tmpReturn = -1;
				} else {
					FlagSet flags = context.getFlags();
					if (flags != null) {
						// Merchant and then cardholder messages, when not empty, are shown before
						// the outcome is decided, so they appear on approval and refusal alike.
						String msg = context.merchantMessage;
						if (msg != null && !msg.isEmpty()) {
							if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
								AppLogger.INSTANCE.info("analyseAuthorizationResponse(): AuthDisplayMerchantMessage: " + msg);
							}
							UiDialogs.showMessageWithCode(callback, msg, 1000,MessageCode.ACQUIRER_CUSTOM_MESSAGE);
						}

						msg = context.cardholderMessage;
						if (msg != null && !msg.isEmpty()) {
							if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
								AppLogger.INSTANCE.info("analyseAuthorizationResponse(): AuthDisplayCardHolderMessage: " + msg);
							}
							UiDialogs.showTimedMessageWithCode(callback, msg,1000, MessageCode.ACQUIRER_CUSTOM_MESSAGE);
						}
						int authorizationResult;
						// The first matching flag picks the branch. Refused, incident and referral
						// fall through to the referral and forcing steps below; forbidden and
						// partial decide at once; no flag means approval.
						if (flags.hasFlag(TransactionFlag.AUTHORIZATION_REFUSED)) {
							if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
								AppLogger.INSTANCE.warning("analyzeAuthorizationResponse(): AUTHORIZATION_REFUSED");
							}
							authorizationResult = AuthorizationResult.REFUSED;
						} else if (flags.hasFlag(TransactionFlag.AUTHORIZATION_FORBIDDEN)) {
							if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
								AppLogger.INSTANCE.warning("analyzeAuthorizationResponse(): AUTHORIZATION_FORBIDDEN");
							}
							// Forbidden is not passed to referral or forcing: it shows two screens
							// and stops with 0.
							UiDialogs.showResultMessageWithDelay(callback, "CARTE INTERDITE", DisplayState.CARD_DENIED, context.language, 2000);
							UIRequest request1 = new UIRequest(ActionType.QUESTION, "CARTE INTERDITE\nCAPTURER CARTE", 30000L, false, UiDialogs.validateOnly, MessageCode.FORBIDDEN_CARD_WITH_CATCH_CARD);
							callback.postUIRequest(request1);
							authorizationResult = AuthorizationResult.FORBIDDEN;
							tmpReturn = 0;
							break analysis;
						} else if (flags.hasFlag(TransactionFlag.AUTHORIZATION_INCIDENT)) {
							if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
								AppLogger.INSTANCE.warning("analyzeAuthorizationResponse(): AUTHORIZATION_INCIDENT");
							}
							UIRequest request1 = new UIRequest(ActionType.MESSAGE, "ECHEC AUTOR", 0L, false, null, MessageCode.AUTOR_ERROR);
							callback.postUIRequest(request1);
							// Pauses so the ECHEC AUTOR message stays on screen before the
							// referral and forcing steps.
							CodecUtil.sleep(2000);
							authorizationResult = AuthorizationResult.INCIDENT;
						} else if (flags.hasFlag(TransactionFlag.PARTIAL_AUTHORIZATION)) {
							if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
								AppLogger.INSTANCE.warning("analyzeAuthorizationResponse(): PARTIAL_AUTHORIZATION");
							}
							authorizationResult = AuthorizationResult.PARTIAL;
							// dealPartialAuthorization2 alone decides a partial authorization: 1
							// approves, any other value refuses with 0.
							int status = dealPartialAuthorization2();
							if (status == 1) {
								if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
									AppLogger.INSTANCE.info("analyzeAuthorizationResponse(): PARTIAL_AUTHORIZATION ok");
								}
								tmpReturn = 1;
								break analysis;
							}
							if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
								AppLogger.INSTANCE.severe("analyzeAuthorizationResponse(): PARTIAL_AUTHORIZATION returned " + status);
							}
							tmpReturn = 0;
							break analysis;
						} else if (flags.hasFlag(TransactionFlag.AUTHORIZATION_REFERRAL)) {
							if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
								AppLogger.INSTANCE.warning("analyzeAuthorizationResponse(): AUTHORIZATION_REFERRAL");
							}
							authorizationResult = AuthorizationResult.REFERRAL;
						} else {
							authorizationResult = AuthorizationResult.APPROVED;
							tmpReturn = 1;
							break analysis;
						}
						// A set REFERRAL flag always leads to the referral step; an incident leads
						// to it only when isForcable2 returns exactly 1. A refusal without the
						// REFERRAL flag goes straight to forcing.
						if ((flags.hasFlag(TransactionFlag.AUTHORIZATION_REFERRAL)) || ((flags.hasFlag(TransactionFlag.AUTHORIZATION_INCIDENT) && (isForcable2() == 1)))) {
							int status = dealReferral2();
							if (status == 1) {
								if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
									AppLogger.INSTANCE.info("analyzeAuthorizationResponse(): referral ok");
								}
								tmpReturn = 1;
								break analysis;
							}
							// A referral result of 0, or any value other than 1, falls through to
							// forcing instead of stopping.
							if (status == 0) {
								if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
									AppLogger.INSTANCE.info("analyzeAuthorizationResponse(): referral ko");
								}
							} else {
								if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
									AppLogger.INSTANCE.severe("analyzeAuthorizationResponse(): dealReferral returned " + status);
								}
							}
						}
						// isForcable2 is asked again here, and any positive value offers forcing.
						// manageForcing returning 1 approves and sets FORCED_AFTER_CALL, 0
						// refuses, and any other value refuses and also sets MERCHANT_ABORT.
						int nForcable = isForcable2();
						if (nForcable > 0) {
							final int status = manageForcing();
							if (status == 1) {
								context.getFlags().setFlag(TransactionFlag.FORCED_AFTER_CALL);
								if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
									AppLogger.INSTANCE.info("analyzeMagStripeAuthorizationResponse(): force after ok");
								}
								tmpReturn = 1;
								break analysis;
							} else {
								if (status == 0) {
									if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
										AppLogger.INSTANCE.info("analyzeMagStripeAuthorizationResponse(): force after ko");
									}
								} else {
									flags.setFlag(TransactionFlag.MERCHANT_ABORT);
									if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
										AppLogger.INSTANCE.severe("analyzeMagStripeAuthorizationResponse(): dealForcage returned " + status);
									}
								}
								tmpReturn = 0;
								break analysis;
							}
						} else if (flags.hasFlag(TransactionFlag.AUTHORIZATION_REFERRAL)) {
							// A referral that could not be forced is recorded as a merchant abort;
							// refused and incident cases just end with 0.
							flags.setFlag(TransactionFlag.MERCHANT_ABORT);
						}
						tmpReturn = 0;
					} else {
						if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
							AppLogger.INSTANCE.severe("analyseAuthorizationResponse(): no extendedTVR");
						}
						UiDialogs.showResultMessageWithDelay(callback, "INCID TECHNIQUE", DisplayState.PROCESSING_ERROR, ErrorCodes.INCIDENT, 2000);
						tmpReturn = -1;
					}
				}
				// Both outcomes return 1. Only status tells the completion step whether
				// authorization succeeded (0) or not (1).
				if (tmpReturn != 1) {
					context.status = 1;
					return 1;
				}
				context.status = 0;
				return 1;
			} else {
				// Without an authorization request, a status still at -1 becomes 0 only on a
				// SUCCESS server status; otherwise it is left for complete to settle.
				if ((context.status == -1) && (context.globalStatus != null) && context.globalStatus.contentEquals(ResultEnumeration.SUCCESS.value))
					context.status = 0;
				return 1;
			}

		} catch (Exception e) {
			// The -1 makes execute set ERROR and return before complete, so no completion request
			// is sent.
			if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
				AppLogger.INSTANCE.severe("authorization() " + e);
			}
			return -1;
		}
	}
	/**
	 * Runs the same analysis as authorize on the stored response, without sending a request or
	 * touching status. It returns 1 for approval, partial success, referral success or forcing
	 * success, 0 for forbidden and other refusals, and -1 when context or flags are missing.
	 */
	private int manualAuthorizationResult() {
		//Analyse the Authorization response
		if (context == null) {
			if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
				AppLogger.INSTANCE.severe("analyseAuthorizationResponse(): no context");
			}
			return -1;
		}
		else {
			FlagSet flags = context.getFlags();
			if (flags != null) {
				String msg = context.merchantMessage;
				if (msg != null && !msg.isEmpty()) {
					if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
						AppLogger.INSTANCE.info("analyseAuthorizationResponse(): AuthDisplayMerchantMessage: " + msg);
					}
					UiDialogs.showMessageWithCode(callback, msg, 1000,MessageCode.ACQUIRER_CUSTOM_MESSAGE);
				}

				msg = context.cardholderMessage;
				if (msg != null && !msg.isEmpty()) {
					if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
						AppLogger.INSTANCE.info("analyseAuthorizationResponse(): AuthDisplayCardHolderMessage: " + msg);
					}
					UiDialogs.showTimedMessageWithCode(callback, msg,1000, MessageCode.ACQUIRER_CUSTOM_MESSAGE);
				}
				int authorizationResult;
				if (flags.hasFlag(TransactionFlag.AUTHORIZATION_REFUSED)) {
					if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
						AppLogger.INSTANCE.warning("analyzeAuthorizationResponse(): AUTHORIZATION_REFUSED");
					}
					authorizationResult = AuthorizationResult.REFUSED;
				} else if (flags.hasFlag(TransactionFlag.AUTHORIZATION_FORBIDDEN)) {
					if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
						AppLogger.INSTANCE.warning("analyzeAuthorizationResponse(): AUTHORIZATION_FORBIDDEN");
					}
					UiDialogs.showResultMessageWithDelay(callback, "CARTE INTERDITE", DisplayState.CARD_DENIED, context.language, 2000);
					UIRequest request1 = new UIRequest(ActionType.QUESTION, "CARTE INTERDITE\nCAPTURER CARTE", 30000L, false, UiDialogs.validateOnly, MessageCode.FORBIDDEN_CARD_WITH_CATCH_CARD);
					callback.postUIRequest(request1);
					authorizationResult = AuthorizationResult.FORBIDDEN;
					return 0;
				} else if (flags.hasFlag(TransactionFlag.AUTHORIZATION_INCIDENT)) {
					if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
						AppLogger.INSTANCE.warning("analyzeAuthorizationResponse(): AUTHORIZATION_INCIDENT");
					}
					UIRequest request1 = new UIRequest(ActionType.MESSAGE, "ECHEC AUTOR", 0L, false, null, MessageCode.AUTOR_ERROR);
					callback.postUIRequest(request1);
					CodecUtil.sleep(2000);
					authorizationResult = AuthorizationResult.INCIDENT;
				} else if (flags.hasFlag(TransactionFlag.PARTIAL_AUTHORIZATION)) {
					if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
						AppLogger.INSTANCE.warning("analyzeAuthorizationResponse(): PARTIAL_AUTHORIZATION");
					}
					authorizationResult = AuthorizationResult.PARTIAL;
					int status = dealPartialAuthorization2();
					if (status == 1) {
						if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
							AppLogger.INSTANCE.info("analyzeAuthorizationResponse(): PARTIAL_AUTHORIZATION ok");
						}
						return 1;
					}
					if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
						AppLogger.INSTANCE.severe("analyzeAuthorizationResponse(): PARTIAL_AUTHORIZATION returned " + status);
					}
					return 0;
				} else if (flags.hasFlag(TransactionFlag.AUTHORIZATION_REFERRAL)) {
					if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
						AppLogger.INSTANCE.warning("analyzeAuthorizationResponse(): AUTHORIZATION_REFERRAL");
					}
					authorizationResult = AuthorizationResult.REFERRAL;
				} else {
					authorizationResult = AuthorizationResult.APPROVED;
					return 1;
				}
				if ((flags.hasFlag(TransactionFlag.AUTHORIZATION_REFERRAL)) || ((flags.hasFlag(TransactionFlag.AUTHORIZATION_INCIDENT) && (isForcable2() == 1)))) {
					int status = dealReferral2();
					if (status == 1) {
						if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
							AppLogger.INSTANCE.info("analyzeAuthorizationResponse(): referral ok");
						}
						return 1;
					}
					if (status == 0) {
						if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
							AppLogger.INSTANCE.info("analyzeAuthorizationResponse(): referral ko");
						}
					} else {
						if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
							AppLogger.INSTANCE.severe("analyzeAuthorizationResponse(): dealReferral returned " + status);
						}
					}
				}
				int nForcable = isForcable2();
				if (nForcable > 0) {
					final int status = manageForcing();
					if (status == 1) {
						context.getFlags().setFlag(TransactionFlag.FORCED_AFTER_CALL);
						if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
							AppLogger.INSTANCE.info("analyzeMagStripeAuthorizationResponse(): force after ok");
						}
						return 1;
					} else {
						if (status == 0) {
							if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
								AppLogger.INSTANCE.info("analyzeMagStripeAuthorizationResponse(): force after ko");
							}
						} else {
							flags.setFlag(TransactionFlag.MERCHANT_ABORT);
							if (AppLogger.INSTANCE.isLoggable(Level.ALL)) {
								AppLogger.INSTANCE.severe("analyzeMagStripeAuthorizationResponse(): dealForcage returned " + status);
							}
						}
						return 0;
					}
				} else if (flags.hasFlag(TransactionFlag.AUTHORIZATION_REFERRAL)) {
					// As in authorize, a referral that cannot be forced ends as a merchant abort
					// with 0.
					flags.setFlag(TransactionFlag.MERCHANT_ABORT);
				}
				return 0;
			} else {
				if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
					AppLogger.INSTANCE.severe("analyseAuthorizationResponse(): no extendedTVR");
				}
				UiDialogs.showResultMessageWithDelay(callback, "INCID TECHNIQUE", DisplayState.PROCESSING_ERROR, ErrorCodes.INCIDENT, 2000);
				return -1;
			}
		}
	}

	/**
	 * Order is validate, open transaction and risk analysis, optional authorization, then
	 * completion. Any negative result sets the server status to ERROR. Failures after validation
	 * also set status to 1.
	 */
	@Override
	public final int execute() {
		// Initialisation
		int retVal = validate();
		// A failed or cancelled entry sets ERROR but leaves status unchanged, and no open,
		// authorization or completion request is sent.
		if (retVal != 1) {
			context.globalStatus = ResultEnumeration.ERROR.value;
			return -1;
		}
		// Shown after validate's prompts, before the network call.
		UiDialogs.showResultMessageWithDelay(callback, "PATIENTEZ", DisplayState.PLEASE_WAIT, context.language, 0);
		retVal = isAuthMandatory2();
		if (retVal < 0) {
			context.globalStatus = ResultEnumeration.ERROR.value;
			context.status = 1;
			return retVal;
		}
		// 0 means the flow stopped without an error and status is already 1, so authorize is
		// skipped but complete still sends completion. Example: AMOUNT_TOO_HIGH gives 0, status 1
		// and one completion request.
		if (retVal > 0) {
			// authorize returns 1 even on refusal; only its -1 from an exception stops the flow
			// here.
			retVal = authorize();
			if (retVal < 0) {
				if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
					AppLogger.INSTANCE.severe(" startFlow() AUTHORIZATION FAILED or ABORTED");
				}
				context.globalStatus = ResultEnumeration.ERROR.value;
				context.status = 1;
				return retVal;
			}
		}
		// complete returns 1 once the request went through, whatever the server decided; the
		// outcome is kept in context.status and globalStatus.
		retVal = complete();
		if (retVal < 0) {
			context.globalStatus = ResultEnumeration.ERROR.value;
			context.status = 1;
			return retVal;
		}
		return 1;
	}


	@Override
	public final int validate() {
		// Initialization
		if (AppLogger.INSTANCE.isLoggable(Level.INFO))
			AppLogger.INSTANCE.info("TransactionMANUAL initTransaction()");
		// Which of these end up set depends on the branch below; the others stay null into
		// keyedCard.
		String pan = null, expire = null, reference = null;
		UIRequest request;
		// A reservation completion asks only for a reference, unless manualEntryMode is 1, in
		// which case the card number and expiry are asked as on every other transaction type.
		if ((context.transactionType == PaymentPhase.RESERVATION_COMPLETION) && (context.manualEntryMode != 1)) {
			// i counts down 3, 2, 1. Setting i to 0 and continuing lets the loop's i-- end it at
			// once.
			for (int i = 3; i > 0; i--) {
				// The keypad request takes 5 to 32 characters.
				request = new UIRequest(ActionType.KEYS_ENTRY, "ENTRER NUMERO DE DOSSIER / RRN", 600000L,false, UiDialogs.validateOrCancel, 5, 32, MessageCode.RESERVATION_REFERENCE);
				String result = callback.postUIRequest(request);
				// A null reply or ANNULER in the first field cancels the whole entry with -1
				// without using a try.
				if ((result == null) || (result.split(";")[0].equals("ANNULER")))
					return -1;
				// Any second field is accepted as the reference; VALIDER; with nothing after it
				// gives one field and counts as a failed try.
				if (result.split(";").length > 1) {
					reference = result.split(";")[1];
					i = 0;
					continue;
				}
				request = new UIRequest(ActionType.QUESTION, "invalid RRN", 600000L, false, UiDialogs.validateOnly, MessageCode.UNKNOWN);
				callback.postUIRequest(request);
				// i > 1 means tries remain; the third failure returns -1.
				if (i > 1)
					continue;
				return -1;
			}
		} else {
			for (int i = 3; i > 0; i--) {
				request = new UIRequest(ActionType.KEYS_ENTRY, "Numero de carte", 600000L, false, UiDialogs.validateOrCancel, MessageCode.UNKNOWN);
				String result = callback.postUIRequest(request);
				if ((result == null) || (result.split(";")[0].equals("ANNULER")))
					return -1;
				// The card number needs a second field that passes the splitTlvs digit check:
				// 79927398713 passes, while 79927398710 sums to 67 and shows PAN INVALIDE.
				if (result.split(";").length > 1 && splitTlvs(result.split(";")[1])) {
					pan = result.split(";")[1];
					i = 0;
					continue;
				}
				request = new UIRequest(ActionType.QUESTION, "PAN INVALIDE", 600000L, false, UiDialogs.validateOnly, MessageCode.UNKNOWN);
				callback.postUIRequest(request);
				if (i > 1)
					continue;
				return -1;
			}
			for (int i = 3; i > 0; i--) {
				request = new UIRequest(ActionType.KEYS_ENTRY, "Date de fin de validite (MMAA)", 600000L, false, UiDialogs.validateOrCancel, MessageCode.UNKNOWN);
				String result = callback.postUIRequest(request);
				if ((result == null) || (result.split(";")[0].equals("ANNULER")))
					return -1;
				// expirationDate stays 0 when the entry is missing or not exactly 4 characters,
				// and the range check below then refuses it.
				int expirationDate = 0;
				if (result.split(";").length > 1)
					expire = result.split(";")[1];
				if (expire != null && expire.length() == 4)
					expirationDate = Integer.parseInt(expire);
				// MMAA read as a number must lie in 101..1299, so month 00 (at most 99) and months
				// 13 and up (1300 or more) are refused. For example 0125 reads as 125 and passes,
				// while 1325 fails.
				if ((expirationDate < 101) || (expirationDate > 1299)) {
					request = new UIRequest(ActionType.QUESTION, "DATE INVALIDE", 600000L, false, UiDialogs.validateOnly, MessageCode.UNKNOWN);
					callback.postUIRequest(request);
					if (i > 1)
						continue;
					return -1;
				}
				// A valid date ends the loop the same way as i = 0 does above.
				i = 0;
			}
		}
		context.keyedCard = new CardData2(pan, null, expire, reference);
		// Passes when keyedCard has both pan and expirationDate, or when it has a reference.
		if ((context.keyedCard.pan == null) || (context.keyedCard.expirationDate == null)) {
			if (context.keyedCard.reference == null)
				return -1;
		}
		// Joins the card number and the value of getAccountLabel with a D between them, e.g.
		// 79927398713 and 1226 give 79927398713D1226.
		if ((getCardNumber() != null) && (getAccountLabel() != null))
			context.accountLabel = getCardNumber() + "D" + getAccountLabel();
		return 1;
	}
	@Override
	public final int complete()
	{
		try {
			// A status still at -1 here is set from the server status before the completion
			// request is built, so that request never carries -1.
			if (context.status == -1) {
				if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
					AppLogger.INSTANCE.severe("should be handled !!!!");
				}
				if (context.globalStatus != null && context.globalStatus.contentEquals(ResultEnumeration.SUCCESS.value))
					context.status = 0;
				else
					context.status = 1;
			}
			XPDEResponse response;
			// The completion request is sent on every path that reaches here, including refused or
			// aborted flows with status 1.
			response = callWebMethod2(XpdeRequestFactory.buildCompletionRequest(service.appContext, context, context.keyedCard.reference));
			// Kept so the context holds the completion answer; the returned 1 only means the call
			// did not throw.
			context.setCompletionResponse(response);
			if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
				AppLogger.INSTANCE.info("Server transaction global status: " + context.globalStatus);
			}
			return 1;
		} catch (Exception e) {
			if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
				AppLogger.INSTANCE.severe("completion() " + e);
			}
			// Status is forced to 1 before returning -1, and execute then sets ERROR.
			context.status = 1;
			return -1;
		}

	}

	@Override
	public final void release() {}

	@Override
	public final String getCardNumber() {
		// Reads the keyedCard that validate builds, so it is only meaningful after validate has
		// run.
		return context.keyedCard.pan;
	}
	@Override
	public final String getAccountLabel() {
		// Returns keyedCard.expirationDate; validate puts it after the card number and a D to form
		// accountLabel.
		return context.keyedCard.expirationDate;
	}
}
