/*
 * Builds request messages for a payment terminal and sends them through one message library
 * instance shared by every client object. A login selects the connection mode, saves the settings,
 * initialises the library and sends a Login request. Transaction and display requests are built
 * from the request objects. Each send is followed by a check of the send status: a negative status
 * or zero is reported at once through processRequest2, and a positive status stores a fallback
 * result in pendingResult. The stored token, the message counter and pendingResult are the state
 * these steps share.
 */
package com.sylavex.allpos.controller;

import com.sylavex.CardData2;
import com.sylavex.ClientSession;
import com.sylavex.CodecUtil;
import com.sylavex.CodeList104;
import com.sylavex.CodeList105;
import com.sylavex.CodeList106;
import com.sylavex.NepClientExtended;
import com.sylavex.NepLibrary;
import com.sylavex.AppLogger;
import com.sylavex.common.client.callback.UICallback;
import com.sylavex.common.client.callback.UIRequest;
import com.sylavex.common.client.model.Connectivity;
import com.sylavex.common.client.model.LoginRequest;
import com.sylavex.common.client.model.LoginResponse;
import com.sylavex.common.client.model.TransactionRequest;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ResultEnumeration;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

/**
 * Client that builds the POS request messages (login, transactions, UI display)
 * and sends them to the payment terminal through the message library.
 */
public class AllPosClient extends NepClientExtended implements UICallback {

    /** File name where the login settings are saved. */
    private static String settingsFileName = "NSettings.dat";

    private static String revisionSuffix = "-REV20443";

    /** Shared message library instance. */
    private static final NepLibrary messageFields = new NepLibrary();

    /** Result delivered once the watchdog expires. */
    private Object pendingResult;

    private boolean busy = false;

    /**
     * Token cached in memory; fillTransactionMessage treats null and empty alike and reloads it
     * from stored data, and processLoginRequest resets it to null before each login.
     */
    private String token = null;

    /**
     * Incremented just before every setMessageId call in the login, transaction and display
     * builders, so each built message sees a count one higher than the last; as an int it wraps to
     * negative after Integer.MAX_VALUE.
     */
    private int messageCounter = 0;

    /**
     * Set to true only after init returns a positive status; stays false if init returns zero or
     * less or throws.
     */
    private boolean nepLibInitialized = false;

    /**
     * Set to true by processUiRequest only when a display request was sent in no-ack mode and the
     * send returned a positive status.
     */
    private boolean abortRequested = false;

    /**
     * Error codes put in the LoginResponse when sendMessage returns a negative status.
     */
    private List<Integer> connectionErrorCodes = new CodeList105(this);
    /**
     * Error codes put in the LoginResponse when sendMessage returns zero, the acknowledgement
     * case.
     */
    private List<Integer> ackErrorCodes = new CodeList106(this);
    /**
     * Error codes put in the LoginResponse that is stored in pendingResult after a successful
     * send.
     */
    private List<Integer> errorCodesOnWatchdog = new CodeList104(this);

    /** When set, UI requests are sent with the NO_ACK sub message type. */
    private boolean noAckMode = false;

    /** Fill the NepMessage with all the TransactionRequest parameters. **/
    private void fillTransactionMessage(long message, TransactionRequest transactionRequest) {

        String sFunction = "fillTrsMessage()";

        String sCall = sFunction + " start";
        AppLogger.INSTANCE.info(sCall);

        String messageType = null;
        String subMessageType = null;

        // Last due date
        String sLastDueDate = transactionRequest.getLastDueDate();
        // Null or empty dates are skipped; otherwise every hyphen is removed, so "12-34-56" is
        // sent as "123456".
        if (sLastDueDate != null && !sLastDueDate.isEmpty()) {
            sLastDueDate = sLastDueDate.replaceAll("-", "");
            messageFields.setField(message, "LAST_DUE_DATE", sLastDueDate);
        }

        String serviceLabel = transactionRequest.getServiceLabel();
        // The request's own label is set before the switch, so the DEBIT3xCB and VOID3xCB branches
        // set SERVICE_LABEL to "NxCB" after it.
        if (serviceLabel != null && !serviceLabel.isEmpty()) {
            messageFields.setField(message, "SERVICE_LABEL", serviceLabel);
        }

        // Maps the request type to MESSAGE_TYPE and, for some types, SUB_MESSAGE_TYPE; several
        // cases have no break and fall into the next one so they share its message type.
        switch (transactionRequest.getType()) {
            // No break here: DEBIT3xCB adds the "NxCB" label and then falls into DEBIT, which sets
            // messageType to "Debit".
            case DEBIT3xCB:
                messageFields.setField(message, "SERVICE_LABEL", "NxCB");
            case DEBIT:
                messageType = "Debit";
                break;
            case DUPLICATE:
                messageType = "ReprintLastTrs";
                break;
            // Falls through to VOID in the same way, so VOID3xCB ends as "Reversal" with the
            // "NxCB" label.
            case VOID3xCB:
                messageFields.setField(message, "SERVICE_LABEL", "NxCB");
            case VOID:
                messageType = "Reversal";
                break;
            case CREDIT:
                messageType = "Refund";
                break;
            case LAST_TRANSACTION:
                messageType = "LastTransaction";
                break;
            // REPORT sends the sub type from the request as given, while the three cases below it
            // use fixed sub types.
            case REPORT:
                messageType = "Report";
                subMessageType = transactionRequest.getSubMessageType();
                messageFields.setField(message, "SUB_MESSAGE_TYPE", subMessageType);
                break;
            case HARDWARE_REPORT:
                messageType = "Report";
                subMessageType = "HardwareReport";
                messageFields.setField(message, "SUB_MESSAGE_TYPE", subMessageType);
                break;
            case SUMMARY_REPORT:
                messageType = "Report";
                subMessageType = "SummaryReport";
                messageFields.setField(message, "SUB_MESSAGE_TYPE", subMessageType);
                break;
            case RECONCILIATION_REPORT:
                messageType = "Report";
                subMessageType = "ReconciliationReport";
                messageFields.setField(message, "SUB_MESSAGE_TYPE", subMessageType);
                break;
            // Both spellings of each VAD type are handled alike: SUB_MESSAGE_TYPE is "VAD" and the
            // message type is the plain one, here "Debit".
            case VAD_DEBIT:
            case DEBIT_VAD:
                messageFields.setField(message, "SUB_MESSAGE_TYPE", "VAD");
                messageType = "Debit";
                break;
            case VOID_VAD:
            case VAD_VOID:
                messageFields.setField(message, "SUB_MESSAGE_TYPE", "VAD");
                messageType = "Reversal";
                break;
            case VAD_CREDIT:
            case CREDIT_VAD:
                messageFields.setField(message, "SUB_MESSAGE_TYPE", "VAD");
                messageType = "Refund";
                break;
            // No break: CAPTURE_MANUAL adds the "VAD" sub type, then falls into CAPTURE and
            // becomes "InitialReservation".
            case CAPTURE_MANUAL:
                messageFields.setField(message, "SUB_MESSAGE_TYPE", "VAD");
            case CAPTURE:
                messageType = "InitialReservation";
                break;
            case ADVICE_DEBIT:
                messageType = "Advice_Debit";
                break;
            case CLOSURE:
                messageType = "ClosingPayment";
                break;
            case ONE_TIME_RESERVATION:
                messageType = "OneTimeReservation";
                break;
            // An unmatched type is only logged; messageType stays null and is still passed to the
            // MESSAGE_TYPE field below.
            default:
                sCall = sFunction + " Unknow type of transaction";
                AppLogger.INSTANCE.severe(sCall);
                break;
        }

        messageFields.setField(message, "MESSAGE_NAME", "PosRequest");
        messageFields.setField(message, "MESSAGE_TYPE", messageType);

        // The counter is raised before setMessageId so this message gets a new count.
        messageCounter++;
        setMessageId(message);

        // Token
        if (token == null || token.isEmpty()) {
            // Read the saved user and merchant code
            String settings = CodecUtil.readFile(NepLibrary.context, settingsFileName);
            // Split on ';': the first entry becomes USER and the second MERCHANT_CODE, and empty
            // entries are skipped, so "u1;m1" gives USER u1 and MERCHANT_CODE m1. These fields are
            // added only when no token is held in memory.
            if (settings != null) {
                String[] vars = settings.split(";");
                if (vars.length > 0) {
                    if (vars[0] != null && !vars[0].isEmpty()) {
                        messageFields.setField(message, "USER", vars[0]);
                    }
                }
                if (vars.length > 1) {
                    if (vars[1] != null && !vars[1].isEmpty()) {
                        messageFields.setField(message, "MERCHANT_CODE", vars[1]);
                    }
                }
            }

            // Reloads the token stored under "allPosToken", with null as the default, and keeps it
            // in the field. A non-empty value lets later calls skip the file read. Because a login
            // stores "", the file is read again on each call until a non-empty token is stored.
            token = CardData2.getString(context, "allPosToken", null);

            if (token != null && !token.isEmpty()) {
                messageFields.setField(message, "TOKEN", token);
            }
        } else {
            // A token already held in memory is sent as is, without USER or MERCHANT_CODE.
            messageFields.setField(message, "TOKEN", token);
        }

        // The amount is sent as the decimal text of the long value.
        messageFields.setField(message, "AMOUNT", Long.toString(transactionRequest.getAmount()));

        // getCurrency() must not return null: it supplies the numeric code, the fraction digits
        // and the alpha code used in the next lines.
        int currencyCode = transactionRequest.getCurrency().getNumericalCode();
        messageFields.setField(message, "CURRENCY_CODE", Integer.toString(currencyCode));

        int currencyFraction = transactionRequest.getCurrency().getFraction();
        messageFields.setField(message, "CURRENCY_FRACTION", Integer.toString(currencyFraction));

        messageFields.setField(message, "CURRENCY_ALPHA", transactionRequest.getCurrency().getAlphaCode());

        messageFields.setField(message, "TICKET_TYPE", "50");

        // Boolean.toString returns only "true" or "false", so the emptiness check always passes
        // and IS_FORCED_CALL is set on every transaction.
        String isForceCall = Boolean.toString(transactionRequest.isForceCall());
        if (!isForceCall.isEmpty()) {
            messageFields.setField(message, "IS_FORCED_CALL", isForceCall);
        }

        String merchantTransactionId = transactionRequest.getMerchantTransactionId();
        if (merchantTransactionId != null && !merchantTransactionId.isEmpty()) {
            messageFields.setField(message, "MERCHANT_TRS_ID", merchantTransactionId);
        }

        String reservationId = transactionRequest.getReservationId();
        if (reservationId != null && !reservationId.isEmpty()) {
            messageFields.setField(message, "RESERVATION_ID", reservationId);
        }

        // Fallback applies only when reservationId is null, not when it is empty, and only for
        // "InitialReservation" or "ClosingPayment"; for those the merchant transaction id is also
        // sent as RESERVATION_ID.
        if (reservationId == null && merchantTransactionId != null && !merchantTransactionId.isEmpty()) {
            if (messageType != null && (messageType.contentEquals("InitialReservation") || messageType.contentEquals("ClosingPayment"))) {
                // No reservation id given: the transaction id is used instead
                AppLogger.INSTANCE.warning(sFunction + " Transaction ID used as reservation ID (set reservation ID instead)");
                messageFields.setField(message, "RESERVATION_ID", merchantTransactionId);
            }
        }

        String refMerchantTransactionId = transactionRequest.getRefMerchantTransactionId();
        if (refMerchantTransactionId != null && !refMerchantTransactionId.isEmpty()) {
            messageFields.setField(message, "REF_MERCHANT_TRS_ID", refMerchantTransactionId);
        }

        String merchantPrivateData;
        merchantPrivateData = transactionRequest.getPrivateData();
        if (merchantPrivateData != null && !merchantPrivateData.isEmpty()) {
            messageFields.setField(message, "MERCHANT_PRIVATE_DATA", merchantPrivateData);
        }

        String meanOfPayment = transactionRequest.getMeanOfPayment();
        if (meanOfPayment != null && !meanOfPayment.isEmpty()) {
            messageFields.setField(message, "MEAN_OF_PAYMENT", meanOfPayment);
        }

        String walletData = transactionRequest.getWalletData();
        if (walletData != null && !walletData.isEmpty()) {
            messageFields.setField(message, "WALLET_DATA", walletData);
        }

        String sCashierId = transactionRequest.getCashierID();
        if (sCashierId != null && !sCashierId.isEmpty()) {
            messageFields.setField(message, "CASHIER_ID", sCashierId);
        }

        // The field is sent as "1" only when the flag is true and is left out otherwise; ENROLMENT
        // below follows the same rule.
        if (transactionRequest.isCardRemovalBeforeResponse()) {
            messageFields.setField(message, "IS_CARD_REMOVAL_BEFORE_RESPONSE", "1");
        }

        // The partial-approval suffix is appended to the base value, so a request that supports
        // partial approval sends "4111001" and any other request sends "4111".
        String posCapabilities = "4111";
        if (transactionRequest.isPosPartialAuthSupported()) {
            // The POS support partial approval
            posCapabilities += "001";
        }
        messageFields.setField(message, "POS_CAPABILITIES", posCapabilities);

        if (transactionRequest.isEnrolCard()) {
            messageFields.setField(message, "ENROLMENT", "1");
        }

        // The null check is needed because getTipsAmount returns an object and unboxing a null for
        // Long.toString would throw NullPointerException; the lunch voucher amount below is
        // handled the same way.
        if (transactionRequest.getTipsAmount() != null) {
            messageFields.setField(message, "TIPS_AMOUNT", Long.toString(transactionRequest.getTipsAmount()));
        }

        String adviceId = transactionRequest.getAdviceId();
        if (adviceId != null && !adviceId.isEmpty()) {
            messageFields.setField(message, "TRS_ADVICE_IDENTIFIER", adviceId);
        }

        if (transactionRequest.getLunchVoucherEligibleAmount() != null) {
            messageFields.setField(message, "LUNCH_VOUCHER_ELIGIBLE_AMOUNT",
                    Long.toString(transactionRequest.getLunchVoucherEligibleAmount()));
        }

        if (transactionRequest.getAppTheme() != null) {
            messageFields.setField(message, "APP_THEME", transactionRequest.getAppTheme());
        }

        sCall = sFunction + " end";
        AppLogger.INSTANCE.info(sCall);
    }

    /**
     * Fills a Login request without sending it. Each setField status of zero or less is logged
     * (severe for the header fields, warning for the rest) and building continues. CLI is set to
     * "1" only when extendedCallback is non-null.
     */
    private void fillLoginMessage(long message, String sUser, String sPassword, String nepwebUrl, String sMerchantId,
                                  int packageDate, boolean updateActivated, String sCashierId, Integer terminalType, String sAppTheme) {

        String sFunction = "fillLoginMessage()";

        String sCall = sFunction + " start";
        AppLogger.INSTANCE.info(sCall);

        String messageName = "PosRequest";
        int nStatus = messageFields.setField(message, "MESSAGE_NAME", messageName);
        if (nStatus <= 0) {
            sCall = sFunction + " SetNepField for MESSAGE_NAME returned " + nStatus;
            AppLogger.INSTANCE.severe(sCall);
        }

        String messageType = "Login";
        nStatus = messageFields.setField(message, "MESSAGE_TYPE", messageType);
        if (nStatus <= 0) {
            sCall = sFunction + " SetNepField for MESSAGE_TYPE returned " + nStatus;
            AppLogger.INSTANCE.severe(sCall);
        }

        if (extendedCallback != null) {
            String cli = "1";
            nStatus = messageFields.setField(message, "CLI", cli);
            if (nStatus <= 0) {
                sCall = sFunction + " SetNepField for CLI returned " + nStatus;
                AppLogger.INSTANCE.severe(sCall);
            }
        }

        messageCounter++;
        setMessageId(message);

        // USER and PASSWORD are skipped when null or empty, but the URL, merchant code and cashier
        // id below are checked only for null, so an empty string is still sent.
        if (sUser != null && !sUser.isEmpty()) {
            nStatus = messageFields.setField(message, "USER", sUser);
            if (nStatus <= 0) {
                sCall = sFunction + " SetNepField for USER returned " + nStatus;
                AppLogger.INSTANCE.warning(sCall);
            }
        }

        if (sPassword != null && !sPassword.isEmpty()) {
            nStatus = messageFields.setField(message, "PASSWORD", sPassword);
            if (nStatus <= 0) {
                sCall = sFunction + " SetNepField for PASSWORD returned " + nStatus;
                AppLogger.INSTANCE.warning(sCall);
            }
        }

        if (nepwebUrl != null) {
            nStatus = messageFields.setField(message, "WEB_SERVICE_URL", nepwebUrl);
            if (nStatus <= 0) {
                sCall = sFunction + " SetNepField for WEB_SERVICE_URL returned " + nStatus;
                AppLogger.INSTANCE.warning(sCall);
            }
        }

        if (sMerchantId != null) {
            nStatus = messageFields.setField(message, "MERCHANT_CODE", sMerchantId);
            if (nStatus <= 0) {
                sCall = sFunction + " SetNepField for MERCHANT_CODE returned " + nStatus;
                AppLogger.INSTANCE.warning(sCall);
            }
        }

        if (sCashierId != null) {
            nStatus = messageFields.setField(message, "CASHIER_ID", sCashierId);
            if (nStatus <= 0) {
                sCall = sFunction + " SetNepField for CASHIER_ID returned " + nStatus;
                AppLogger.INSTANCE.warning(sCall);
            }
        }

        if (terminalType != null) {
            nStatus = messageFields.setField(message, "TERMINAL_TYPE", terminalType.toString());
            if (nStatus <= 0) {
                sCall = sFunction + " SetNepField for TERMINAL_TYPE returned " + nStatus;
                AppLogger.INSTANCE.warning(sCall);
            }
        }


        // The boolean is sent as "1" or "0"; unlike the optional fields above, UPDATE_ACTIVATED is
        // always present.
        String updateActivatedField = "0";
        if (updateActivated) {
            updateActivatedField = "1";
        }
        nStatus = messageFields.setField(message, "UPDATE_ACTIVATED", updateActivatedField);
        if (nStatus <= 0) {
            sCall = sFunction + " SetNepField for UPDATE_ACTIVATED returned " + nStatus;
            AppLogger.INSTANCE.warning(sCall);
        }

        // Login always sends the base capabilities without the partial-approval suffix, and the
        // setField status is not checked.
        String posCapabilities = "4111";

        // send the POS capabilities
        messageFields.setField(message, "POS_CAPABILITIES", posCapabilities);

        if (sAppTheme != null) {
            nStatus = messageFields.setField(message, "APP_THEME", sAppTheme);
            if (nStatus <= 0) {
                sCall = sFunction + " SetNepField for APP_THEME returned " + nStatus;
                AppLogger.INSTANCE.warning(sCall);
            }
        }

        sCall = sFunction + " end";
        AppLogger.INSTANCE.info(sCall);
    }

    /**
     * Sends a display request with a timeout, an optional image and optional text, then acts on
     * the send status. A negative status or zero creates a ClientSession error result and passes
     * it to processRequest2 at once. A positive status either sets abortRequested (no-ack mode) or
     * stores a "Timeout" ClientSession in pendingResult.
     */
    private void processUiRequest(UIRequest uiRequest) {
        AppLogger.INSTANCE.info("processUIRequest()");
        final NepLibrary library = messageFields;
        final long message = library.createMessage();
        messageCounter++;
        setMessageId(message);

        // Set watchdog
        library.setField(message, "TIMEOUT", String.valueOf(uiRequest.getTimeoutMs()));

        String messageName = "PosRequest";
        library.setField(message, "MESSAGE_NAME", messageName);

        String messageType = "EftDisplay";

        // Every action type is sent as an EftDisplay message
        uiRequest.getActionType().ordinal();

        library.setField(message, "MESSAGE_TYPE", messageType);

        // IMAGE and TEXT are added only when non-null and non-empty, so a request can carry either
        // one, both or neither.
        if (uiRequest.getImageBase64() != null && !uiRequest.getImageBase64().isEmpty()) {
            library.setField(message, "IMAGE", uiRequest.getImageBase64());
        }

        if (uiRequest.getMessage() != null && !uiRequest.getMessage().isEmpty()) {
            library.setField(message, "TEXT", uiRequest.getMessage());
        }

        // In no-ack mode the sub type marks the message so that a successful send arms no timeout
        // result (see below).
        if (noAckMode) {
            library.setField(message, "SUB_MESSAGE_TYPE", "NO_ACK");
        }

        int nStatus = library.sendMessage(message);

        // A negative status is treated as a connection failure and a zero status as an
        // acknowledgement problem; each is reported at once with its own error label.
        if (nStatus < 0) {
            AppLogger.INSTANCE.severe("processUIRequest() SendNepMessage() response ko : " + nStatus);
            ClientSession watchdog = new ClientSession(this, "Sys_ConnectionError");
            processRequest2(watchdog);
        } else if (nStatus == 0) {
            AppLogger.INSTANCE.warning("processUIRequest() SendNepMessage() problem Ack : " + nStatus);
            ClientSession watchdog = new ClientSession(this, "Sys_CommunicationError");
            processRequest2(watchdog);
        } else {
            // On success in no-ack mode nothing is stored; otherwise the "Timeout" session
            // replaces any earlier pendingResult.
            if (noAckMode) {
                abortRequested = true;
            } else {
                AppLogger.INSTANCE.info("processUIRequest() Watchdog ready");
                pendingResult = new ClientSession(this, "Timeout");
            }
        }
        // The message is freed after every branch, so the handle must not be used after this line.
        library.freeMessage(message);
    }

    /**
     * Runs a login: resets the token, selects the connection string, saves the settings and
     * initialises the shared library, then builds the Login request inline and sends it. Errors
     * from init are logged and the request is still built and sent. The send status picks which
     * error-code list goes into the LoginResponse, and whether it is passed to processRequest2 now
     * or kept in pendingResult.
     */
    private void processLoginRequest(LoginRequest loginRequest) {
        String sCall = "processLoginRequest()";
        AppLogger.INSTANCE.info(sCall + " start");

        // Clear the stored token on every new login
        token = null;
        // An empty string is stored rather than removing the key; fillTransactionMessage treats
        // empty the same as missing.
        CardData2.putString(context, "allPosToken", "");

        // Only the first URL is used. An empty array leaves it null.
        String nepwebUrl = loginRequest.getNepwebUrlList().length > 0 ? loginRequest.getNepwebUrlList()[0] : null;
        String sUser = loginRequest.getUsername();
        String sPassword = loginRequest.getPassword();
        String sMerchantId = loginRequest.getMerchantId();
        boolean updateActivated = loginRequest.updateActivated;
        String sCashierId = loginRequest.getCashierID();
        Integer terminalType = loginRequest.getTerminalType();
        String sAppTheme = loginRequest.getAppTheme();

        try {

            // Set connection mode
            String sConnect = "BT";

            // Order of precedence: a USB terminal wins, then a non-empty terminal IP, then a
            // terminal with a non-empty label, and otherwise the default "BT".
            if (loginRequest.getConnectedTerminal() != null
                    && loginRequest.getConnectedTerminal().getConnectivity() == Connectivity.USB) {
                sConnect = "USB";
            } else if (loginRequest.getTerminalIp() != null && !loginRequest.getTerminalIp().isEmpty()) {
                // Port 8888 is appended to the IP value as given, so a value X becomes "X:8888".
                sConnect = loginRequest.getTerminalIp() + ":8888";
            } else if (loginRequest.getConnectedTerminal() != null && loginRequest.getConnectedTerminal().getLabel() != null && loginRequest.getConnectedTerminal().getLabel().length() > 0) {
                sConnect = "BT://" + loginRequest.getConnectedTerminal().getLabel();
            }

            // Settings are saved before the library is initialised, so they are kept even when
            // init fails.
            saveSettings(sUser, sMerchantId, sConnect);

            // Init library
            int initResult = messageFields.init(sConnect);
            // A status of zero or less throws, which goes straight to the catch below and leaves
            // nepLibInitialized false.
            if (initResult <= 0) {
                AppLogger.INSTANCE.severe("AllPosClient() Unable to init NepLib, status = " + initResult);
                throw new Exception("unable to init dll");
            } else {
                AppLogger.INSTANCE.info("AllPosClient() Init NepLib OK");
            }

            nepLibInitialized = true;
        } catch (Exception e) {
            // The message and the full stack trace are both logged; execution then continues to
            // build and send the login message.
            AppLogger.INSTANCE.severe(sCall + " " + e);
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            AppLogger.INSTANCE.severe(sCall + " " + errors.toString());
        }

        NepLibrary library = messageFields;
        final long message = library.createMessage();

        String sFunction = "fillLoginMessage()";

        String sCall2 = sFunction + " start";
        AppLogger.INSTANCE.info(sCall2);

        String messageName = "PosRequest";
        int nStatus = library.setField(message, "MESSAGE_NAME", messageName);
        if (nStatus <= 0) {
            sCall2 = sFunction + " SetNepField for MESSAGE_NAME returned " + nStatus;
            AppLogger.INSTANCE.severe(sCall2);
        }

        String messageType = "Login";
        nStatus = library.setField(message, "MESSAGE_TYPE", messageType);
        if (nStatus <= 0) {
            sCall2 = sFunction + " SetNepField for MESSAGE_TYPE returned " + nStatus;
            AppLogger.INSTANCE.severe(sCall2);
        }

        // CLI is added only when an extended callback is present, as in fillLoginMessage.
        if (extendedCallback != null) {
            String cli = "1";
            nStatus = library.setField(message, "CLI", cli);
            if (nStatus <= 0) {
                sCall2 = sFunction + " SetNepField for CLI returned " + nStatus;
                AppLogger.INSTANCE.severe(sCall2);
            }
        }

        // Counter raised before the id is set, as in the other builders.
        messageCounter++;
        setMessageId(message);

        if (sUser != null && !sUser.isEmpty()) {
            nStatus = library.setField(message, "USER", sUser);
            if (nStatus <= 0) {
                sCall2 = sFunction + " SetNepField for USER returned " + nStatus;
                AppLogger.INSTANCE.warning(sCall2);
            }
        }

        if (sPassword != null && !sPassword.isEmpty()) {
            nStatus = library.setField(message, "PASSWORD", sPassword);
            if (nStatus <= 0) {
                sCall2 = sFunction + " SetNepField for PASSWORD returned " + nStatus;
                AppLogger.INSTANCE.warning(sCall2);
            }
        }

        // Null-only check: an empty URL, merchant code or cashier id is still sent.
        if (nepwebUrl != null) {
            nStatus = library.setField(message, "WEB_SERVICE_URL", nepwebUrl);
            if (nStatus <= 0) {
                sCall2 = sFunction + " SetNepField for WEB_SERVICE_URL returned " + nStatus;
                AppLogger.INSTANCE.warning(sCall2);
            }
        }

        if (sMerchantId != null) {
            nStatus = library.setField(message, "MERCHANT_CODE", sMerchantId);
            if (nStatus <= 0) {
                sCall2 = sFunction + " SetNepField for MERCHANT_CODE returned " + nStatus;
                AppLogger.INSTANCE.warning(sCall2);
            }
        }

        if (sCashierId != null) {
            nStatus = library.setField(message, "CASHIER_ID", sCashierId);
            if (nStatus <= 0) {
                sCall2 = sFunction + " SetNepField for CASHIER_ID returned " + nStatus;
                AppLogger.INSTANCE.warning(sCall2);
            }
        }

        if (terminalType != null) {
            nStatus = library.setField(message, "TERMINAL_TYPE", terminalType.toString());
            if (nStatus <= 0) {
                sCall2 = sFunction + " SetNepField for TERMINAL_TYPE returned " + nStatus;
                AppLogger.INSTANCE.warning(sCall2);
            }
        }


        String updateActivatedField = "0";
        if (updateActivated) {
            updateActivatedField = "1";
        }
        nStatus = library.setField(message, "UPDATE_ACTIVATED", updateActivatedField);
        if (nStatus <= 0) {
            sCall2 = sFunction + " SetNepField for UPDATE_ACTIVATED returned " + nStatus;
            AppLogger.INSTANCE.warning(sCall2);
        }

        String posCapabilities = "4111";

        // send the POS capabilities
        library.setField(message, "POS_CAPABILITIES", posCapabilities);

        if (sAppTheme != null) {
            nStatus = library.setField(message, "APP_THEME", sAppTheme);
            if (nStatus <= 0) {
                sCall2 = sFunction + " SetNepField for APP_THEME returned " + nStatus;
                AppLogger.INSTANCE.warning(sCall2);
            }
        }

        sCall2 = sFunction + " end";
        AppLogger.INSTANCE.info(sCall2);

        // Each branch builds a LoginResponse with the ERROR result value and the same other
        // arguments; only the error-code list differs.
        final int nRet = library.sendMessage(message);
        LoginResponse loginResponse;
        // Negative status: the response with the connection error codes is delivered at once
        // through processRequest2.
        if (nRet < 0) // There was an error in communications
        {
            String sCause = sCall + " SendNepMessage() response ko : " + nRet;
            AppLogger.INSTANCE.severe(sCause);
            loginResponse = new LoginResponse(
                    ResultEnumeration.ERROR.value, connectionErrorCodes, null, null, null,
                    -1, null, null, -1, null);
            processRequest2(loginResponse);
        } else if (nRet == 0) // Ack problem
        {
            String sCause = sCall + " SendNepMessage() problem Ack : " + nRet;
            AppLogger.INSTANCE.warning(sCause);
            loginResponse = new LoginResponse(
                    ResultEnumeration.ERROR.value, ackErrorCodes, null, null, null,
                    -1, null, null, -1, null);
            processRequest2(loginResponse);
        } else {
            // Positive status: nothing is delivered now; the response with the watchdog codes
            // replaces pendingResult and is used if no reply arrives in time.
            AppLogger.INSTANCE.info(sCall + " Watchdog ready");
            loginResponse = new LoginResponse(
                    ResultEnumeration.ERROR.value, errorCodesOnWatchdog, null, null, null,
                    -1, null, null, -1, null);
            // Delivered if the watchdog expires
            pendingResult = loginResponse;
        }
        // Freed after all three branches; the message handle is not used after this point.
        library.freeMessage(message);

        AppLogger.INSTANCE.info(sCall + " end");

    }
}
