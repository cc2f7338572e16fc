/*
 * Runs a payment transaction whose identifier is scanned or typed at the terminal, then sends it
 * through a fixed sequence of server requests. execute sets the order of the steps. First,
 * validate captures the identifier into context.qrCode. Next, openTransactionAndTRM sends one open
 * request and turns the flags it leaves in the context into a go or stop decision. After that,
 * authorize sends an authorization request only when that decision allows it. Last, complete sends
 * the completion request unless an earlier step returned a negative result. The steps share state
 * only through the TransactionContext, chiefly status, globalStatus, authorizationRequired and the
 * flag set from context.getFlags(). Replies from uiCallback decide the capture and confirmation
 * branches: VALIDER confirms, and any other reply cancels or fails.
 */
package com.sylavex;

import com.sylavex.common.client.callback.ActionType;
import com.sylavex.common.client.callback.UICallback;
import com.sylavex.common.client.callback.UIRequest;
import com.sylavex.common.client.model.MessageCode;
import com.sylavex.common.nepsa.xml.simplexml.xpde.EntryModeEnumeration;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ResultEnumeration;
import com.sylavex.common.nepsa.xml.simplexml.xpde.XPDEResponse;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

/**
 * Each step returns an int, and a negative value makes execute stop at once. openTransactionAndTRM
 * also uses 0, which means skip authorization but still send the completion. On every stop,
 * execute sets globalStatus to ERROR and status to 1 before returning.
 */
public final class TransactionScanFlow extends TransactionFlow {

    /**
     * Builds the flow and shows the wait screen at once, so the screen is already up before
     * execute is called.
     */
    public TransactionScanFlow(
            final UICallback uiCallback,
            final TransactionContext context,
            final ConfigProvider cfgProvider,
            final NepwebClient service,
            final PaymentController paymentController) {
        super(uiCallback, context, cfgProvider, service, null);
        // Normalizes the entry mode so that later code only sees SCANNED or KEYED. A null mode, or
        // any other mode, becomes SCANNED, which makes validate prompt for a scan unless an
        // identifier is already set.
        if ((context.entryMode != EntryModeEnumeration.ENTRY_MODE_SCANNED) && (context.entryMode != EntryModeEnumeration.ENTRY_MODE_KEYED)){
            context.entryMode = EntryModeEnumeration.ENTRY_MODE_SCANNED;
        }
        // Wait screen shown as soon as the flow is built; execute shows the same screen again
        // after validation, because the prompts in validate replace it.
        UiDialogs.showResultMessageWithDelay(
                uiCallback,
                "PATIENTEZ",
                DisplayState.PLEASE_WAIT,
                context.language,
                0);
    }

    /**
     * This flow holds no card number. It returns an empty string rather than null, so callers get
     * a non-null value.
     */
    @Override
    public final String getCardNumber() {
        return "";
    }

    /**
     * Same rule as getCardNumber: there is no account label in this flow, and the value is
     * non-null and empty.
     */
    @Override
    public final String getAccountLabel() {
        return "";
    }

    @Override
    public final void release() {
        // nothing to do for this flow
    }

    /**
     * Entry point for SCAN transaction.
     * <br>
     * 1 - Capture the scanned or keyed identifier<br>
     * 2 - Open the transaction and check the terminal risk management<br>
     * 3 - Proceed with authorization when needed<br>
     * 4 - Call the server for completion<br>
     */
    @Override
    public final int execute() {
        // First : Validation
        if (validate() != 1) {
            // If validation failed, we do not want to execute that transaction at all.
            context.globalStatus = ResultEnumeration.ERROR.value;
            // Validation failed, so no server request has been sent yet: the flow neither opens
            // nor completes anything. Status 1 and the ERROR global status are the pair that every
            // stop path in execute leaves.
            context.status = 1;
            return -1 ;
        }

        // Second
        // Display the waiting message
        UiDialogs.showResultMessageWithDelay(
                this.uiCallback,
                "PATIENTEZ",
                DisplayState.PLEASE_WAIT,
                context.language,
                0);

        // Open transaction and terminal risk management
        final int res = openTransactionAndTRM();
        // res is -1 after a technical failure, an exception or a duplicate the user did not
        // confirm. In that case the completion is skipped as well, unlike res 0, which still goes
        // on to complete.
        if (res < 0) {
            // If the open transaction failed, we do not want the flow to continue.
            context.globalStatus = ResultEnumeration.ERROR.value;
            context.status = 1;
            return res ;
        }

        // Third : proceed with authorization if the open transaction allows it
        if (res > 0) {
            // authorize returns -1 only when an exception was thrown. A refused authorization
            // comes back as 1 with status set to 1, so the completion still runs and reports the
            // refusal to the server.
            if (authorize() < 0) {
                if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                    AppLogger.LOGGER.severe(" startFlow() AUTHORIZATION FAILED or ABORTED");
                }
                // An exception during authorization overrides whatever global status the open or
                // authorization response had set.
                context.globalStatus = ResultEnumeration.ERROR.value;
                context.status = 1;
                return -1;
            }
        }

        // Fourth : proceed with completion
        if (complete() < 0) {
            // A failed completion also overrides any global status the server set earlier, even
            // after an approved authorization.
            context.globalStatus = ResultEnumeration.ERROR.value;
            context.status = 1;
            return -1;
        }
        // Also reached when the risk check stopped the transaction (res 0) or when authorization
        // was refused. So 1 means the whole sequence ran and the completion was sent, not that the
        // payment was approved; the outcome is in context.status and globalStatus.
        return 1;
    }

    /**
     * Captures the scanned or keyed identifier of the transaction.<br>
     *
     * @return 1 on success, -1 otherwise
     */
    @Override
    public final int validate() {
        // Returns 1 when context.qrCode holds an identifier at the end, and -1 otherwise. The
        // cases are tried in order: an identifier already set, then a scan prompt, then a keyed
        // prompt.
        AppLogger.LOGGER.info("TransactionSCAN initTransaction()");

        // The identifier may already have been captured
        if (context.qrCode != null && !context.qrCode.isEmpty()) {
            // An identifier was set before the flow ran, so no prompt is shown. The entry mode is
            // normalized again because context.entryMode is a public field and may differ from
            // what the constructor left.
            AppLogger.LOGGER.info("TransactionSCAN initTransaction() already scanned");
            if ((context.entryMode != EntryModeEnumeration.ENTRY_MODE_SCANNED) &&
                    (context.entryMode != EntryModeEnumeration.ENTRY_MODE_KEYED)){
                context.entryMode = EntryModeEnumeration.ENTRY_MODE_SCANNED;
            }
        } else if (context.entryMode == EntryModeEnumeration.ENTRY_MODE_SCANNED) {
            // Scan mode shows a single prompt. The SCAN property is the only value that differs
            // from the keyed request below.
            final Set<String> properties = new HashSet<String>();
            properties.add("SCAN");
            final String msg = "Identifiant / Code";
            // The third argument works out to 30000 × 3 = 90000. The keyed prompt below is built
            // with exactly the same values apart from its property.
            UIRequest cmd = new UIRequest(ActionType.KEYS_ENTRY, msg,
                    30000L * 3L, false, UiDialogs.validateOrCancel,
                    16, 32, MessageCode.UNKNOWN);
            cmd.setProperties(properties);
            final String lastSaidPan = uiCallback.postUIRequest(cmd);
            // The reply is split on ';' and its first field must be exactly VALIDER. A null reply,
            // or any other first field such as a cancel, fails validation at once, with no retry
            // in scan mode.
            if (lastSaidPan == null || !lastSaidPan.split(";")[0].contentEquals("VALIDER")) {
                return -1;
            }
            // String.split drops trailing empty fields, so the reply "VALIDER;" gives one field
            // and fails here just like "VALIDER". With "VALIDER;ABC123" the identifier becomes
            // ABC123, and any fields after the second are ignored.
            if (lastSaidPan.split(";").length > 1) {
                context.qrCode = lastSaidPan.split(";")[1];
            } else {
                return -1;
            }
        } else if (context.entryMode == EntryModeEnumeration.ENTRY_MODE_KEYED) {
            // Keyed mode uses the same prompt with the AlphaNum property. Unlike scan mode, a
            // confirmed reply with no value gets an error screen and another attempt instead of
            // failing at once.
            final Set<String> properties = new HashSet<String>();
            properties.add("AlphaNum");
            final String msg = "Identifiant / Code";
            UIRequest cmd = new UIRequest(ActionType.KEYS_ENTRY, msg,
                    30000L * 3L, false, UiDialogs.validateOrCancel,
                    16, 32, MessageCode.UNKNOWN);
            cmd.setProperties(properties);
            // The do-while tests loopCounter-- > 1 after each attempt: 3 > 1 passes, 2 > 1 passes,
            // 1 > 1 fails. The user therefore gets three attempts in total before -1.
            int loopCounter = 3;
            do {
                final String lastSaidPan = uiCallback.postUIRequest(cmd);
                // A null or cancelled reply ends validation at once, even on the second or third
                // attempt. Only a confirmed but empty entry is retried.
                if (lastSaidPan == null || !lastSaidPan.split(";")[0].equals("VALIDER")) {
                    return -1;
                } else {
                    if (lastSaidPan.split(";").length > 1) {
                        // Same parsing as in scan mode: the second ';' field is taken as it is,
                        // and a successful entry leaves the loop with 1 right away.
                        context.qrCode = lastSaidPan.split(";")[1];
                        return 1; // Output loop
                    } else {
                        // Shown after a confirmed entry with no value. Its reply is not read, and
                        // the loop goes on to the next attempt.
                        final UIRequest errorCmd = new UIRequest(ActionType.QUESTION, "PAN INVALIDE",
                                60000L, false,
                                UiDialogs.validateOnly, MessageCode.UNKNOWN);
                        uiCallback.postUIRequest(errorCmd);
                    }
                }
            } while (loopCounter-- > 1); // loop 3 times max
            // All three attempts were confirmed without a value.
            return -1;
        } else {
            // Reached only when no identifier is set and the entry mode is neither SCANNED nor
            // KEYED, that is, the mode was changed after the constructor normalized it.
            return -1;
        }
        return 1;
    }

    ///////////////////////////////////////////////////////////////
    // LOCAL METHODS
    //////////////////////////////////////////////////////////////

    /**
     * Completion call once the authorization process ended.<br>
     * Returns -1 in case of failure, 1 otherwise.
     * (Updates the context store flag and global status).<br>
     */
    @Override
    public final int complete() {

        // Sends the completion request whatever the earlier steps decided, so the server also
        // learns of refused or stopped transactions. The request is built from the application
        // context, the flow context and context.reservationReference. Its response is stored in
        // the context before globalStatus is logged. Returns 1 once that is done, and -1 on any
        // exception.
        try {

            // Update the store flag if it was not set before
            if (context.status == -1) {
                // status -1 is treated as undecided, and here the outcome is taken from the open
                // or authorization result instead. For example, a SUCCESS globalStatus gives 0,
                // while "ERROR" or null gives 1.
                if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                    AppLogger.LOGGER.severe("should be handled !!!!");
                }
                if ((context.globalStatus != null) && (context.globalStatus.contentEquals(ResultEnumeration.SUCCESS.value))) {
                    context.status = 0;
                } else {
                    context.status = 1;
                }
            }
            // Send Completion POST Request and retrieve response
            final XPDEResponse res_completion2 = callWebMethod2(XpdeRequestFactory.buildCompletionRequest(
                    service.appContext, context, context.reservationReference));
            // Check the response and update the context
            context.setCompletionResponse(res_completion2);
            if (AppLogger.LOGGER.isLoggable(Level.INFO)) {
                AppLogger.LOGGER.info("Server transaction global status: " + context.globalStatus);
            }
            return 1;
        } catch (final Exception e) {
            if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                AppLogger.LOGGER.severe("completion() " + e);
            }
            // A completion failure always marks status 1, even when authorization had set it to 0;
            // execute then reports ERROR.
            context.status = 1;
            return -1;
        }
    }

    /////////////////////////////////////////////////////////////
    // CONSTRUCTION
    /////////////////////////////////////////////////////////////

    private int openTransactionAndTRM() {
        // Returns 1 to go on to authorization, 0 to skip authorization but still complete, and -1
        // to abort the flow. Any exception from the server request or from the UI also gives -1.
        try {

            // Service call for openTransaction
            final XPDEResponse res_openTransaction2 = callWebMethod2(XpdeRequestFactory.buildOpenTransactionRequest(
                    service.appContext, context));

            // Check the response and update the context
            context.setOpenResponse(res_openTransaction2);
            // The single open response is passed to both the open setter and the risk-management
            // setter. The flag set read below comes from the context after these calls, so they
            // must run first.
            context.setTrmResponse(res_openTransaction2);
            if (AppLogger.LOGGER.isLoggable(Level.INFO)) {
                AppLogger.LOGGER.info("Server transaction global status: " + context.globalStatus);
            }

            // Check terminal risk management : assess if the
            // authorization flow going on is available
            int ret = 0;
            FlagSet extendedTVR = null;
            if (context == null) {
                // No context: process must be stopped.
                if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                    AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse() ...");
                }
                UiDialogs.showResultMessageWithDelay(
                        uiCallback,
                        "INCID TECHNIQUE",
                        DisplayState.PROCESSING_ERROR,
                        ErrorCodes.PROCESSING_ERROR, 2000);
                ret = -1;
            } else {
                // Get the extended TVR
                extendedTVR = context.getFlags();

                // Without a flag set no decision can be made. The technical-incident screen is
                // shown and the flow aborts with -1, which also skips the completion.
                if (null == extendedTVR)
                {
                    // no extended TVR available: process must be
                    // stopped
                    if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                        AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse(): no extendedTVR");
                    }
                    UiDialogs.showResultMessageWithDelay(
                            uiCallback,
                            "INCID TECHNIQUE",
                            DisplayState.PROCESSING_ERROR,
                            ErrorCodes.PROCESSING_ERROR, 2000);
                    ret = -1;

                }
                else
                {
                    // Check terminal-card interaction status and trace
                    if (extendedTVR.hasFlag(TransactionFlag.TRANSACTION_NOT_ALLOWED)) {
                        // The transaction is not allowed: PROCESS MUST STOP
                        if (AppLogger.LOGGER.isLoggable(Level.WARNING)) {
                            AppLogger.LOGGER.warning("analyseOpenTransactionAndTRMResponse(): TRANSACTION_NOT_ALLOWED");
                        }
                        // Flags are tested in a fixed priority order, and only the first match
                        // acts. For example, a response flagged both AMOUNT_TOO_HIGH and
                        // LUHN_KEY_INVALID stops on the amount, with no card message. Every
                        // blocking flag gives ret 0, so the completion still runs.
                        UiDialogs.askTransactionTypeDenied(uiCallback);
                        ret = 0;
                    } else if (extendedTVR.hasFlag(TransactionFlag.AMOUNT_TOO_HIGH)) {
                        // The amount of the transaction is too high
                        if (AppLogger.LOGGER.isLoggable(Level.WARNING)) {
                            AppLogger.LOGGER.warning("analyseOpenTransactionAndTRMResponse(): AMOUNT_TOO_HIGH");
                        }
                        // The amount limits stop the flow with only a log entry; no screen is
                        // shown for either limit.
                        ret = 0;
                    } else if (extendedTVR.hasFlag(TransactionFlag.AMOUNT_TOO_LOW)) {
                        // The amount of the transaction is too low
                        if (AppLogger.LOGGER.isLoggable(Level.WARNING)) {
                            AppLogger.LOGGER.warning("analyseOpenTransactionAndTRMResponse(): AMOUNT_TOO_LOW");
                        }
                        ret = 0;
                    } else if (extendedTVR.hasFlag(TransactionFlag.UNKNOWN_CURRENCY)) {
                        if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                            AppLogger.LOGGER.info("analyseOpenTransactionAndTRMResponse(): UNKNOWN_CURRENCY 1658");
                        }
                        // The informational screens here use validateOnly, so their reply carries
                        // no choice and is not read; the flow stops whatever the user presses.
                        final UIRequest cmd = new UIRequest(ActionType.QUESTION,
                                "MONNAIE REFUSEE", 30000,
                                false, UiDialogs.validateOnly,
                                MessageCode.CURRENCY_DECLINED);
                        uiCallback.postUIRequest(cmd);
                        ret = 0;
                    } else if (extendedTVR.hasFlag(TransactionFlag.PAN_LENGTH_INVALID)) {
                        if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                            AppLogger.LOGGER.severe("analyzeTerminalRiskManagementResponse(): PAN_LENGTH_INVALID");
                        }
                        final UIRequest cmd = new UIRequest(ActionType.QUESTION,
                                "CARTE INVALIDE", 30000,
                                false, UiDialogs.validateOnly,
                                MessageCode.INVALID_CARD);
                        uiCallback.postUIRequest(cmd);
                        ret = 0;
                    } else if (extendedTVR.hasFlag(TransactionFlag.LUHN_KEY_INVALID)) {
                        if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                            AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse(): LUHN_KEY_INVALID");
                        }
                        final UIRequest cmd = new UIRequest(ActionType.QUESTION,
                                "CARTE INVALIDE", 30000,
                                false, UiDialogs.validateOnly,
                                MessageCode.INVALID_CARD);
                        uiCallback.postUIRequest(cmd);
                        ret = 0;
                    } else if (extendedTVR.hasFlag(TransactionFlag.UNKNOWN_SERVICE_CODE)) {
                        if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                            AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse() UNKNOWN_SERVICE_CODE");
                        }
                        final UIRequest cmd = new UIRequest(ActionType.QUESTION,
                                "CARTE INVALIDE", 30000,
                                false, UiDialogs.validateOnly,
                                MessageCode.INVALID_CARD);
                        uiCallback.postUIRequest(cmd);
                        ret = 0;
                    } else if (extendedTVR.hasFlag(TransactionFlag.TRANSACTION_NOT_FOUND)) {
                        // Transaction to reverse unknown
                        if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                            AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse(): TRANSACTION_NOT_FOUND");
                        }
                        // TRANSACTION_NOT_FOUND and ALREADY_VOIDED record their error code in the
                        // context and show no screen. The code is stored exactly as given.
                        context.setErrorCode(27);
                        ret = 0;
                    } else if (extendedTVR.hasFlag(TransactionFlag.ALREADY_VOIDED)) {
                        // Transaction already voided
                        if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                            AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse(): ALREADY_VOIDED");
                        }
                        context.setErrorCode(28);
                        ret = 0;
                    } else { // transaction could proceed !
                        // Treatment of Test Card
                        if (extendedTVR.hasFlag(TransactionFlag.TEST_CARD)) {
                            // TEST_CARD does not block: after the notice, the remaining checks
                            // still run and the transaction may still go on to authorization.
                            if (AppLogger.LOGGER.isLoggable(Level.WARNING)) {
                                AppLogger.LOGGER.warning("analyseOpenTransactionAndTRMResponse(): Test card");
                            }
                            final UIRequest cmd = new UIRequest(ActionType.QUESTION,
                                    "CARTE DE TEST", 30000,
                                    false, UiDialogs.validateOnly,
                                    MessageCode.TEST_CARD);
                            uiCallback.postUIRequest(cmd);
                        }

                        // Treatment of BIN_FORBIDDEN or CARD_FORBIDDEN
                        if (extendedTVR.hasFlag(TransactionFlag.BIN_FORBIDDEN)
                                || extendedTVR.hasFlag(TransactionFlag.CARD_FORBIDDEN)) {
                            if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                                AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse() BIN_FORBIDDEN or CARD_FORBIDDEN");
                            }
                            // Forbidden is checked before refused, and both are checked before the
                            // validity dates. A card flagged both forbidden and expired therefore
                            // only gets the forbidden screen.
                            UiDialogs.askQuestionWithResult(
                                    uiCallback,
                                    "CARTE INTERDITE",
                                    DisplayState.CARD_DENIED,
                                    context.language,
                                    30000,
                                    MessageCode.FORBIDDEN_CARD);
                            ret = 0;
                        } else if (extendedTVR.hasFlag(TransactionFlag.BIN_REFUSED)
                                || extendedTVR.hasFlag(TransactionFlag.CARD_REFUSED)) {
                            // Treatment of BIN_REFUSED or CARD_REFUSED
                            if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                                AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse() BIN_REFUSED or CARD_REFUSED");
                            }
                            UiDialogs.askQuestionWithResult(
                                    uiCallback,
                                    "CARTE REFUSEE",
                                    DisplayState.CARD_DENIED,
                                    context.language,
                                    30000,
                                    MessageCode.REFUSED_CARD);
                            ret = 0;
                        }
                        // Treatment of Global status
                        else if (extendedTVR.hasFlag(TransactionFlag.CARD_EXPIRED)) {
                            if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                                AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse() CARD_EXPIRED");
                            }
                            UiDialogs.askQuestionWithResult(
                                    uiCallback,
                                    "CARTE PERIMEE",
                                    DisplayState.CARD_EXPIRED,
                                    context.language,
                                    30000,
                                    MessageCode.EXPIRED_CARD);
                            ret = 0;
                        } else if (extendedTVR.hasFlag(TransactionFlag.CARD_NOT_YET_VALID)) {
                            if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                                AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse() CARD_NOT_YET_VALID");
                            }
                            UiDialogs.askQuestionWithResult(
                                    uiCallback,
                                    "CARTE INVALIDE",
                                    DisplayState.CARD_NOT_ACCEPTED,
                                    context.language,
                                    30000,
                                    MessageCode.UNKNOWN);
                            ret = 0;
                        } else if (extendedTVR.hasFlag(TransactionFlag.WRONG_ENTRY_MODE)) {
                            if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                                AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse() WRONG_ENTRY_MODE");
                            }
                            // WRONG_ENTRY_MODE stops the flow with only a log entry, like the
                            // amount limits.
                            ret = 0;
                        } else {
                            if ((context.globalStatus != null)  // globalStatus comes from the response
                                    && (context.globalStatus.contentEquals(ResultEnumeration.SUCCESS.value))) {
                                // verify if it is a duplicated transaction
                                if (extendedTVR
                                        .hasFlag(TransactionFlag.DUPLICATE_TRS)) {
                                    if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                                        AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse() DUPLICATE_TRS");
                                    }
                                    final String msg = "Transaction en double, souhaitez vous poursuivre ?";
                                    // Only a SUCCESS global status with no blocking flag can reach
                                    // authorization. A duplicate first needs the user to confirm
                                    // it explicitly.
                                    final UIRequest cmd = new UIRequest(ActionType.QUESTION, msg,
                                            30000,
                                            false, UiDialogs.validateOrCancel,
                                            MessageCode.DUPLICATE_TRANSACTION);
                                    String lastSaidPan = uiCallback.postUIRequest(cmd);
                                    if (lastSaidPan == null
                                            || lastSaidPan.isEmpty()) {
                                        // abort
                                        ret = -1;
                                    } else {
                                        if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                                            AppLogger.LOGGER.info("Continue on duplicate transaction: "
                                                    + lastSaidPan);
                                        }
                                        // The whole reply is compared to VALIDER, ignoring case,
                                        // unlike validate, which splits on ';'. A null, empty or
                                        // any other reply aborts with -1, so a duplicate that is
                                        // not confirmed also skips the completion. On
                                        // confirmation, DUPLICATE_TRS is cleared from the flag set
                                        // before ret becomes 1.
                                        if (lastSaidPan.equalsIgnoreCase("VALIDER")) {
                                            // confirmed by the user: go to authorization
                                            ret = 1;
                                            // Clear bit
                                            extendedTVR.clearFlag(TransactionFlag.DUPLICATE_TRS);
                                        } else {
                                            // abort
                                            ret = -1;
                                        }
                                    }
                                } else {
                                    // not a duplicated transaction: go to authorization
                                    ret = 1;
                                }
                            } else {
                                if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                                    AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse(): Server refused");
                                }
                                // No blocking flag but a missing or non-SUCCESS global status
                                // counts as a server refusal. The flow stops with ret 0 and the
                                // completion still runs.
                                context.status = 1;
                                ret = 0;
                            }
                        }
                    }
                }

            }
            // Every result other than 1, including -1, clears authorizationRequired and sets
            // status 1. execute then goes on to the completion for 0 and aborts for -1.
            if (ret != 1) {
                // ret == 1 means: go to authorization call
                context.authorizationRequired = false;
                context.status = 1;  // to be asyncstored
                // Exit from the flow
                return ret;
            } else {
                // A REVERSAL or REFUND that passed the checks is confirmed before authorization;
                // if status was already set to 1 while reading the response, confirmation
                // is skipped and 1 is returned as for any other phase.
                if (((context.transactionType == PaymentPhase.REVERSAL) || (context.transactionType == PaymentPhase.REFUND))
                        && (context.status != 1)) {
                    return reversalRefundConfirmation2();
                }
            }
        } catch (final Exception e) {
            if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                AppLogger.LOGGER.severe("openTransactionAndTRM() " + e);
            }
            // An exception leaves authorizationRequired and status as they were at the moment of
            // the throw.
            return -1;
        }
        // Phases other than REVERSAL and REFUND that passed every check reach this point, and so
        // does any phase whose status was already 1.
        return 1;
    }

    // Authorization call, when the open transaction requires it
    @Override
    public final int authorize() {
        // Returns -1 only on an exception. A refused or aborted authorization still returns 1, so
        // execute goes on to the completion; context.status tells the two apart, with 0 for
        // accepted and 1 for refused.
        try {
            if (context.authorizationRequired) {
                // When manageManualAuth2 returns 1, the authorization is marked as forced before
                // the request: the FORCED_BEFORE_CALL flag and the three force fields are set,
                // with the auth code taken as written. Otherwise the in-progress message is shown.
                // The request is sent in both cases.
                if (manageManualAuth2() == 1) {
                    context.getFlags().setFlag(TransactionFlag.FORCED_BEFORE_CALL);
                    context.forceCode = 2;
                    context.forceStatus = 2;
                    context.forceAuthCode = "Y1";
                } else {
                    final UIRequest cmd = new UIRequest(ActionType.MESSAGE, "AUTOR EN COURS",
                            MessageCode.AUTOR_IN_PROGRESS);
                    uiCallback.postUIRequest(cmd);
                }
                // Send Authorization request and update the context
                final XPDEResponse res_authorization2 = callWebMethod2(XpdeRequestFactory.buildAuthorizationRequest(
                        service.appContext, context));
                // The response must be stored before the analysis runs.
                // analyseAuthorizationResponse reads only the context's flags, messages and
                // globalStatus, not the response object.
                context.setAuthorizationResponse(res_authorization2);
                // Any result other than 1 marks the transaction refused: 0 for a refusal or abort,
                // -1 for a missing flag set.
                if (analyseAuthorizationResponse() != 1) {
                    context.status = 1;
                    return 1;
                }
            } else if (context.status != -1 || context.globalStatus == null
                    || !context.globalStatus.contentEquals(ResultEnumeration.SUCCESS.value)) {
                // No authorization was needed here. Status is set to 0 only when it is still -1
                // and the global status is SUCCESS; otherwise it is left as it is.
                return 1;
            }
            // Reached after an accepted authorization, or after an undecided open that needed none
            // and succeeded; 0 marks the transaction as accepted.
            context.status = 0;
            return 1;
        } catch (final Exception e) {
            if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                AppLogger.LOGGER.severe("authorization() " + e);
            }
            return -1;
        }
    }

    /**
     * Returns 1 when the authorization is accepted: approved, partial accepted, or referral or
     * forcing succeeded. Returns 0 when it is refused or aborted, and -1 when the context or its
     * flag set is missing. Failure flags are tested in priority order. REFUSED, INCIDENT and
     * REFERRAL do not return at once; they fall through to the referral and forcing stages below.
     */
    private int analyseAuthorizationResponse() {

        // Initialization
        if (context == null) {
            // Should never happen - No context
            if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                AppLogger.LOGGER.severe("analyseAuthorizationResponse(): no context");
            }
            return -1;
        } else {
            // Get the extended TVR
            final FlagSet extendedTVR = context.getFlags();

            if (null == extendedTVR) {
                // Should never happen - No extended TVR available
                if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                    AppLogger.LOGGER.severe("analyseAuthorizationResponse(): no extendedTVR");
                }
                UiDialogs.showResultMessageWithDelay(
                        uiCallback,
                        "INCID TECHNIQUE",
                        DisplayState.PROCESSING_ERROR,
                        ErrorCodes.PROCESSING_ERROR, 2000);
                return -1;
            }
            else {
                // The acquirer texts for the merchant and the cardholder are shown before any flag
                // is tested, so they appear whatever the outcome.
                if ((null != context.merchantMessage) && (!context.merchantMessage.isEmpty())) {
                    if (AppLogger.LOGGER.isLoggable(Level.INFO)) {
                        AppLogger.LOGGER.info("analyseAuthorizationResponse(): AuthDisplayMerchantMessage: " + context.merchantMessage);
                    }
                    //Display the message
                    UiDialogs.showMessageWithCode(uiCallback, context.merchantMessage, 1000,
                            MessageCode.ACQUIRER_CUSTOM_MESSAGE);
                }
                if ((null != context.cardholderMessage) && (!context.cardholderMessage.isEmpty())) {
                    if (AppLogger.LOGGER.isLoggable(Level.INFO)) {
                        AppLogger.LOGGER.info("analyseAuthorizationResponse(): AuthDisplayCardHolderMessage: " + context.cardholderMessage);
                    }
                    //Display the message
                    UiDialogs.showTimedMessageWithCode(uiCallback, context.cardholderMessage, 1000,
                            MessageCode.ACQUIRER_CUSTOM_MESSAGE);
                }
                //Authorization failed
                if (extendedTVR.hasFlag(TransactionFlag.AUTHORIZATION_REFUSED)) {
                    // Transaction refused
                    if (AppLogger.LOGGER.isLoggable(Level.WARNING)) {
                        // AUTHORIZATION_REFUSED has no screen of its own. It skips the referral
                        // stage, whose condition it does not meet, and goes straight to the
                        // forcing stage.
                        AppLogger.LOGGER.warning("analyzeAuthorizationResponse(): AUTHORIZATION_REFUSED");
                    }
                    // REFUSED
                    final int responseCode = AuthorizationResult.REFUSED;
                }
                //Authorization failed
                else if (extendedTVR.hasFlag(TransactionFlag.AUTHORIZATION_FORBIDDEN)) {

                    if (AppLogger.LOGGER.isLoggable(Level.WARNING)) {
                        AppLogger.LOGGER.warning("analyzeAuthorizationResponse(): AUTHORIZATION_FORBIDDEN");
                    }
                    //Display an error screen
                    UiDialogs.showResultMessageWithDelay(
                            uiCallback,
                            "CARTE INTERDITE",
                            DisplayState.CARD_DENIED,
                            context.language, 2000);

                    // FORBIDDEN is final. After the timed error screen, a validateOnly question is
                    // shown and 0 is returned, without trying referral or forcing.
                    final UIRequest req = new UIRequest(ActionType.QUESTION,
                            "CARTE INTERDITE"
                                    + "\n" + "CAPTURER CARTE", 30000, false,
                            UiDialogs.validateOnly, MessageCode.FORBIDDEN_CARD_WITH_CATCH_CARD);

                    uiCallback.postUIRequest(req);

                    final int responseCode = AuthorizationResult.FORBIDDEN;
                    return 0;
                }
                //Authorization failed
                else if (extendedTVR.hasFlag(TransactionFlag.AUTHORIZATION_INCIDENT)) {

                    // INCIDENT shows the failure message, pauses for 2000 through CodecUtil.sleep,
                    // then falls through. It reaches the referral stage only when isForcable2
                    // returns 1, and otherwise goes to forcing.
                    if (AppLogger.LOGGER.isLoggable(Level.WARNING)) {
                        AppLogger.LOGGER.warning("analyzeAuthorizationResponse(): AUTHORIZATION_INCIDENT");
                    }
                    //Display a message
                    uiCallback.postUIRequest(new UIRequest(
                            ActionType.MESSAGE, "ECHEC AUTOR", 0, false,
                            null, MessageCode.AUTOR_ERROR));
                    // Wait for 2s
                    CodecUtil.sleep(2000);
                    //INCIDENT
                    final int responseCode = AuthorizationResult.INCIDENT;
                }
                // Authorization failed
                else if (extendedTVR.hasFlag(TransactionFlag.PARTIAL_AUTHORIZATION)) {

                    if (AppLogger.LOGGER.isLoggable(Level.WARNING)) {
                        AppLogger.LOGGER.warning("analyzeAuthorizationResponse(): PARTIAL_AUTHORIZATION");
                    }
                    final int responseCode = AuthorizationResult.PARTIAL;
                    // A partial authorization is settled entirely by dealPartialAuthorization2: 1
                    // accepts, and any other result refuses. Neither referral nor forcing is
                    // tried.
                    final int ret = dealPartialAuthorization2();
                    if (ret == 1) {
                        if (AppLogger.LOGGER.isLoggable(Level.INFO)) {
                            AppLogger.LOGGER.info("analyzeAuthorizationResponse(): PARTIAL_AUTHORIZATION ok");
                        }
                        return 1;
                    } else {
                        if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                            AppLogger.LOGGER.severe("analyzeAuthorizationResponse(): PARTIAL_AUTHORIZATION returned " + ret);
                        }
                        return 0;
                    }
                }
                //Authorization failed
                else if (extendedTVR.hasFlag(TransactionFlag.AUTHORIZATION_REFERRAL)) {
                    if (AppLogger.LOGGER.isLoggable(Level.WARNING)) {
                        AppLogger.LOGGER.warning("analyzeAuthorizationResponse(): AUTHORIZATION_REFERRAL");
                    }
                    // REFERRAL falls through to dealReferral2 below, whatever isForcable2 returns.
                    final int responseCode = AuthorizationResult.REFERRAL;
                }
                // no failure flag in the extended TVR
                else if (context.globalStatus != null && context.globalStatus.contentEquals(ResultEnumeration.SUCCESS.value)) {
                    // No failure flag plus a SUCCESS global status is a plain approval.
                    final int responseCode = AuthorizationResult.APPROVED;
                    return 1;
                } else {
                    // should never happen
                    if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                        AppLogger.LOGGER.severe("analyseAuthorizationResponse(): We were about to store a refused transaction");
                    }
                    // No failure flag yet no SUCCESS status is treated as a refusal, and status is
                    // set to 1 here as well.
                    context.status = 1;
                    return 0;
                }

                //handle referral case
                if (extendedTVR.hasFlag(TransactionFlag.AUTHORIZATION_REFERRAL)
                        || (extendedTVR.hasFlag(TransactionFlag.AUTHORIZATION_INCIDENT) && isForcable2() == 1)) {
                    // Referral stage: REFERRAL always enters it, INCIDENT only when forcing is
                    // allowed. If dealReferral2 does not return 1, the method does not return
                    // here, so forcing is still tried. For example, a referral rejected with 0 and
                    // isForcable2 returning 1 goes on to manageForcing.
                    final int ret = dealReferral2();
                    if (ret == 1) {
                        if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                            AppLogger.LOGGER.info("analyzeAuthorizationResponse(): referral ok");
                        }
                        return 1;
                    } else {
                        if (ret == 0) {
                            if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                                AppLogger.LOGGER.info("analyzeAuthorizationResponse(): referral ko");
                            }
                        } else {
                            if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                                AppLogger.LOGGER.severe("analyzeAuthorizationResponse(): dealReferral returned " + ret);
                            }
                        }
                    }
                }

                // Forcage case
                // ------------
                if (isForcable2() <= 0) {
                    // No forcage, no referral
                    // ABORT
                    if (extendedTVR.hasFlag(TransactionFlag.AUTHORIZATION_REFERRAL)) {
                        // A referral that could be neither confirmed nor forced is recorded as a
                        // merchant abort. REFUSED and INCIDENT cases get no such flag on this
                        // path.
                        extendedTVR.setFlag(TransactionFlag.MERCHANT_ABORT);
                    }
                    return 0;
                }

                // Forcing after the request: 1 sets FORCED_AFTER_CALL and accepts. 0 refuses. Any
                // other value refuses and also sets MERCHANT_ABORT.
                final int ret = manageForcing();
                if (ret == 1) {
                    context.getFlags().setFlag(TransactionFlag.FORCED_AFTER_CALL);
                    if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                        AppLogger.LOGGER.info("analyzeAuthorizationResponse(): force after ok");
                    }
                    return 1;
                } else {
                    if (ret == 0) {
                        if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                            AppLogger.LOGGER.info("analyzeAuthorizationResponse(): force after ko");
                        }
                    } else {
                        extendedTVR.setFlag(TransactionFlag.MERCHANT_ABORT);
                        if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                            AppLogger.LOGGER.severe("analyzeAuthorizationResponse(): dealForcage returned " + ret);
                        }
                    }
                }
            }
        }
        // Every referral or forcing path that did not accept ends here with 0, and authorize then
        // marks status 1.
        return 0;
    }

    /**
     * Applies the same flag checks, in the same order and with the same screens, as
     * openTransactionAndTRM, but returns at the first match instead of setting ret: 1 to
     * authorize, 0 to stop, -1 to abort. It does not clear authorizationRequired, and it sets
     * status only on a server refusal. A missing context or flag set falls through to the shared
     * technical-incident screen at the end.
     */
    private int analyseOpenTransactionAndTRMResponse() {
        // Initialization
        if (context == null) {
            // Should never happen - No context
            if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse() ...");
            }
        } else {
            // Get the extended TVR
            final FlagSet extendedTVR = context.getFlags();

            if (null != extendedTVR) {
                // As in openTransactionAndTRM, only the first matching flag acts. Each blocking
                // case returns 0 right after its screen or log entry.
                if (extendedTVR.hasFlag(TransactionFlag.TRANSACTION_NOT_ALLOWED)) {
                    if (AppLogger.LOGGER.isLoggable(Level.WARNING)) {
                        AppLogger.LOGGER.warning("analyseOpenTransactionAndTRMResponse(): TRANSACTION_NOT_ALLOWED");
                    }
                    UiDialogs.askTransactionTypeDenied(uiCallback);
                    return 0;
                } else if (extendedTVR.hasFlag(TransactionFlag.AMOUNT_TOO_HIGH)) {
                    if (AppLogger.LOGGER.isLoggable(Level.WARNING)) {
                        AppLogger.LOGGER.warning("analyseOpenTransactionAndTRMResponse(): AMOUNT_TOO_HIGH");
                    }
                    return 0;
                } else if (extendedTVR.hasFlag(TransactionFlag.AMOUNT_TOO_LOW)) {
                    if (AppLogger.LOGGER.isLoggable(Level.WARNING)) {
                        AppLogger.LOGGER.warning("analyseOpenTransactionAndTRMResponse(): AMOUNT_TOO_LOW");
                    }
                    return 0;
                } else if (extendedTVR.hasFlag(TransactionFlag.UNKNOWN_CURRENCY)) {
                    if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                        AppLogger.LOGGER.info("analyseOpenTransactionAndTRMResponse(): UNKNOWN_CURRENCY 1658");
                    }
                    final UIRequest cmd = new UIRequest(ActionType.QUESTION,
                            "MONNAIE REFUSEE", 30000,
                            false, UiDialogs.validateOnly, MessageCode.CURRENCY_DECLINED);
                    uiCallback.postUIRequest(cmd);
                    return 0;
                } else if (extendedTVR.hasFlag(TransactionFlag.PAN_LENGTH_INVALID)) {
                    if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                        AppLogger.LOGGER.severe("analyzeTerminalRiskManagementResponse(): PAN_LENGTH_INVALID");
                    }
                    final UIRequest cmd = new UIRequest(ActionType.QUESTION,
                            "CARTE INVALIDE", 30000,
                            false, UiDialogs.validateOnly, MessageCode.INVALID_CARD);
                    uiCallback.postUIRequest(cmd);
                    return 0;
                } else if (extendedTVR.hasFlag(TransactionFlag.LUHN_KEY_INVALID)) {
                    if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                        AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse(): LUHN_KEY_INVALID");
                    }
                    final UIRequest cmd = new UIRequest(ActionType.QUESTION,
                            "CARTE INVALIDE", 30000,
                            false, UiDialogs.validateOnly,
                            MessageCode.INVALID_CARD);
                    uiCallback.postUIRequest(cmd);
                    return 0;
                } else if (extendedTVR.hasFlag(TransactionFlag.UNKNOWN_SERVICE_CODE)) {
                    if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                        AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse() UNKNOWN_SERVICE_CODE");
                    }
                    final UIRequest cmd = new UIRequest(ActionType.QUESTION,
                            "CARTE INVALIDE", 30000,
                            false, UiDialogs.validateOnly, MessageCode.INVALID_CARD);
                    uiCallback.postUIRequest(cmd);
                    return 0;
                } else if (extendedTVR.hasFlag(TransactionFlag.TRANSACTION_NOT_FOUND)) {
                    // Transaction to reverse unknown
                    if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                        AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse(): TRANSACTION_NOT_FOUND");
                    }
                    // Records the same error codes for the same two flags as
                    // openTransactionAndTRM, again with no screen.
                    context.setErrorCode(27);
                    return 0;
                } else if (extendedTVR.hasFlag(TransactionFlag.ALREADY_VOIDED)) {
                    // Transaction already voided
                    if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                        AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse(): ALREADY_VOIDED");
                    }
                    context.setErrorCode(28);
                    return 0;
                } else {
                    // Treatment of Test Card
                    if (extendedTVR.hasFlag(TransactionFlag.TEST_CARD)) {
                        if (AppLogger.LOGGER.isLoggable(Level.WARNING)) {
                            AppLogger.LOGGER.warning("analyseOpenTransactionAndTRMResponse(): Test card");
                        }
                        final UIRequest cmd = new UIRequest(ActionType.QUESTION,
                                "CARTE DE TEST", 30000,
                                false, UiDialogs.validateOnly, MessageCode.TEST_CARD);
                        uiCallback.postUIRequest(cmd);
                    }

                    // Treatment of BIN_FORBIDDEN or CARD_FORBIDDEN
                    if (extendedTVR.hasFlag(TransactionFlag.BIN_FORBIDDEN)
                            || extendedTVR.hasFlag(TransactionFlag.CARD_FORBIDDEN)) {
                        if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                            AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse() BIN_FORBIDDEN or CARD_FORBIDDEN");
                        }
                        UiDialogs.askQuestionWithResult(
                                uiCallback,
                                "CARTE INTERDITE",
                                DisplayState.CARD_DENIED,
                                context.language,
                                30000,
                                MessageCode.FORBIDDEN_CARD);
                        return 0;
                    } else if (extendedTVR.hasFlag(TransactionFlag.BIN_REFUSED)
                            || extendedTVR.hasFlag(TransactionFlag.CARD_REFUSED)) {
                        // Treatment of BIN_REFUSED or CARD_REFUSED
                        if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                            AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse() BIN_REFUSED or CARD_REFUSED");
                        }
                        UiDialogs.askQuestionWithResult(
                                uiCallback,
                                "CARTE REFUSEE",
                                DisplayState.CARD_DENIED,
                                context.language,
                                30000,
                                MessageCode.REFUSED_CARD);
                        return 0;
                    }
                    // Treatment of Global status
                    else if (extendedTVR.hasFlag(TransactionFlag.CARD_EXPIRED)) {
                        if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                            AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse() CARD_EXPIRED");
                        }
                        UiDialogs.askQuestionWithResult(
                                uiCallback,
                                "CARTE PERIMEE",
                                DisplayState.CARD_EXPIRED,
                                context.language,
                                30000,
                                MessageCode.EXPIRED_CARD);
                        return 0;
                    } else if (extendedTVR.hasFlag(TransactionFlag.CARD_NOT_YET_VALID)) {
                        if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                            AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse() CARD_NOT_YET_VALID");
                        }
                        UiDialogs.askQuestionWithResult(
                                uiCallback,
                                "CARTE INVALIDE",
                                DisplayState.CARD_NOT_ACCEPTED,
                                context.language,
                                30000,
                                MessageCode.UNKNOWN);
                        return 0;
                    } else if (extendedTVR.hasFlag(TransactionFlag.WRONG_ENTRY_MODE)) {
                        if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                            AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse() WRONG_ENTRY_MODE");
                        }
                        return 0;
                    } else {
                        if ((context.globalStatus != null) // globalStatus comes from the response
                                && (context.globalStatus.contentEquals(ResultEnumeration.SUCCESS.value))) {
                            if (extendedTVR.hasFlag(TransactionFlag.DUPLICATE_TRS)) {
                                if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                                    AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse() DUPLICATE_TRS");
                                }
                                final String msg = "Transaction en double, souhaitez vous poursuivre ?";
                                UIRequest cmd = new UIRequest(ActionType.QUESTION, msg,
                                        30000, false, UiDialogs.validateOrCancel, MessageCode.DUPLICATE_TRANSACTION);
                                // Here a null, empty or non-VALIDER reply all reach the -1 below.
                                // Only a case-insensitive VALIDER clears DUPLICATE_TRS and returns
                                // 1.
                                String lastSaidPan = uiCallback.postUIRequest(cmd);
                                if (lastSaidPan == null
                                        || lastSaidPan.isEmpty()) {
                                    // abort
                                } else {
                                    if (AppLogger.LOGGER.isLoggable(Level.ALL)) {
                                        AppLogger.LOGGER.info("Continue on duplicate transaction: "
                                                + lastSaidPan);
                                    }
                                    if (lastSaidPan.equalsIgnoreCase("VALIDER")) {
                                        // confirmed by the user: go to authorization
                                        extendedTVR.clearFlag(TransactionFlag.DUPLICATE_TRS);
                                        return 1;
                                    } else {
                                        // abort
                                    }
                                }
                                return -1;
                            } else {
                                return 1;
                            }
                        } else {
                            if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                                AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse(): Server refused");
                            }
                            // This refusal path is the only one in this method that sets status;
                            // every other stop path leaves status for the caller to set.
                            context.status = 1;  // to be asyncstored
                            return 0;
                        }
                    }
                }

            } else {
                // no extended TVR
                if (AppLogger.LOGGER.isLoggable(Level.SEVERE)) {
                    AppLogger.LOGGER.severe("analyseOpenTransactionAndTRMResponse(): no extendedTVR");
                }
            }
        }
        // Reached only when the context or its flag set is missing, since every branch above
        // returns before this point.
        UiDialogs.showResultMessageWithDelay(
                uiCallback,
                "INCID TECHNIQUE",
                DisplayState.PROCESSING_ERROR,
                ErrorCodes.PROCESSING_ERROR, 2000);
        return -1;
    }
}
