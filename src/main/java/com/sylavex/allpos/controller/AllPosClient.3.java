/*
 * Dispatches each incoming request by its runtime type: login requests configure the terminal
 * link, and the reset and change-password variants also initialise the shared native library;
 * terminal requests build, send and free a library message; delivery and routing requests go to
 * the configured server URL. Outcomes are reported immediately through the notify or callback
 * methods when a send fails. On a positive send status a default result is parked in pendingResult
 * instead. State carried between calls includes the initialised flag, the cached token, the
 * message counter and the static silent mode.
 */
package com.sylavex.allpos.controller;
import com.sylavex.NepClientExtended;
import com.sylavex.BareSylavexRequest;
import com.sylavex.RoutingRequest;
import com.sylavex.StatusSylavexRequest;
import com.sylavex.ReversalSylavexRequest;
import com.sylavex.StatusResponse;
import com.sylavex.DeliveryRequest;
import com.sylavex.ConfigProvider;
import com.sylavex.CardData2;
import com.sylavex.AppLogger;
import com.sylavex.CodecUtil;
import com.sylavex.common.client.callback.UICallback;
import com.sylavex.common.client.callback.UIRequest;
import com.sylavex.common.client.model.Connectivity;
import com.sylavex.common.client.model.LoginRequest;
import com.sylavex.common.client.model.LoginResponse;
import com.sylavex.common.client.model.SylavexRequest;
import com.sylavex.common.client.model.TerminalInformation;
import com.sylavex.common.client.model.TransactionRequest;
import com.sylavex.common.client.model.TransactionResponse;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ResultEnumeration;
import com.sylavex.MessageProxy;
import com.sylavex.CodeList105;
import com.sylavex.CodeList106;
import com.sylavex.CodeList104;
import com.sylavex.ClientSession;
import com.sylavex.NepLibrary;
import com.sylavex.BluetoothSppInterface;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * This class routes each incoming request to the Sylavex library or to the server and reports
 * results through UICallback notifications. Library state, the cached token and the static silent
 * mode persist across requests.
 */
public class AllPosClient extends NepClientExtended implements UICallback {

    /**
     * Name of the stored settings file, read back as semicolon-separated fields: index 0 feeds the
     * USER field, index 1 MERCHANT_CODE, and index 2 is the device string passed to the library's
     * init.
     */
    private static String settingsFileName = "NSettings.dat";
    private static String revisionSuffix   = "-REV20443";
    /**
     * Static, so every instance shares one library object and its physical link;
     * nepLibInitialized, by contrast, is per instance.
     */
    private static final NepLibrary nepLib = new NepLibrary();
    /**
     * Default result recorded when a send returns a positive status, chosen per request kind
     * (error 104 response, empty terminal information, watchdog error list, or a Timeout session).
     */
    private Object               pendingResult;
    private ConfigProvider       configuration;
    /**
     * Holds the most recent login request and survives later requests, unlike currentLoginRequest,
     * which is cleared at the start of every dispatch.
     */
    private LoginRequest         lastLoginRequest;
    private LoginRequest         currentLoginRequest;
    /**
     * When set, abort requests are only logged and no abort message is sent.
     */
    private boolean              isD177;

    private boolean            busy         = false;
    /**
     * Cached session token; when null or empty it is reloaded from stored data under the key
     * allPosToken before each transaction.
     */
    private String             token        = null;
    /**
     * Counts messages built for transactions, status, logout and UI requests; abort messages are
     * not counted.
     */
    private int                messageCounter = 0;
    /**
     * Set only after init returns a positive status, either on a reset or change-password login or
     * lazily from the saved settings.
     */
    private boolean            nepLibInitialized = false;
    /**
     * Set when a UI message is sent in no-ack mode with a positive status, in place of recording a
     * pending result.
     */
    private boolean            abortRequested = false;
    /**
     * Code lists used by the logout branch; they line up with the numeric codes the transaction
     * branch uses: connection failure 105, ack problem 106, watchdog default 104.
     */
    private List<Integer> connectionErrorCodes = new CodeList105(this);
    private List<Integer> ackErrorCodes = new CodeList106(this);
    private List<Integer> errorCodesOnWatchdog = new CodeList104(this);
    /**
     * When true, UI messages carry SUB_MESSAGE_TYPE NO_ACK and a successful send sets
     * abortRequested instead of a pending Timeout session.
     */
    private boolean noAckMode = false;

    /**
     * Every branch returns after handling one request, so at most one message is created, sent and
     * freed per call; a send status below zero, of zero, and above zero each lead to a different
     * outcome, described at the send sites below.
     */
    private void processRequest2(SylavexRequest request) {
        currentLoginRequest = null;

        // Logging is wrapped so that an exception from toString or the logger never stops the
        // request from being processed.
        try {
            if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                AppLogger.INSTANCE.info(request.toString());
            }
        } catch (Exception e) {
        }

        // Runs before any branch, so once the library is up every request, logins included, starts
        // from a reset physical link.
        if (nepLibInitialized) {
            nepLib.physicalLink.reset();
        }

        if (request instanceof LoginRequest) {

            final LoginRequest loginRequest = (LoginRequest) request;
            lastLoginRequest = loginRequest;
            currentLoginRequest = loginRequest;
            // Silent mode is a static flag, so the value from this login stays in force for all
            // later requests until another login changes it.
            BluetoothSppInterface.silentMode = loginRequest.silentMode;
            // reset and change password requests initialise the Sylavex library before being forwarded
            if (loginRequest.getPassword() != null && loginRequest.getPassword().contentEquals("__R3S3T_P@SSW0RD__")){
                try {
                    String device;
                    if (loginRequest.getConnectedTerminal() != null && loginRequest.getConnectedTerminal().getConnectivity() == Connectivity.USB){
                        device = "USB";
                    } else if (loginRequest.getTerminalIp() != null && !loginRequest.getTerminalIp().isEmpty()) {
                        device = loginRequest.getTerminalIp() + ":8888";
                    } else {
                        device = "BT";
                        if (loginRequest.getConnectedTerminal() != null && loginRequest.getConnectedTerminal().getLabel() != null && loginRequest.getConnectedTerminal().getLabel().length() > 0){
                            device = "BT" + "://" + loginRequest.getConnectedTerminal().getLabel();
                        }
                    }
                    // Settings are saved before init is attempted, so the device string is stored
                    // even if the library then fails to start.
                    saveSettings(loginRequest.getUsername(), loginRequest.getMerchantId(), device);

                    final int initStatus = nepLib.init(device);
                    // A zero or negative status is treated as failure; the thrown exception lands
                    // in the catch below, which reports the login as an error.
                    if (initStatus <= 0) {
                        AppLogger.INSTANCE.severe("AllPosClient() Unable to init NepLib, status = " + initStatus);
                        throw new Exception("unable to init dll");
                    }
                    AppLogger.INSTANCE.info("AllPosClient() Init NepLib OK");
                    nepLibInitialized = true;
                    // Only reached after a successful init, so the reset request is forwarded with
                    // the library already usable; a null backup URL argument is passed in the
                    // third position.
                    processResetPasswordRequest2(loginRequest, configuration.getServerUrl(), null, configuration.getBackupServerUrl());

                } catch (Exception e) {
                    AppLogger.INSTANCE.severe("processLoginRequest() " + e);
                    final StringWriter stringWriter = new StringWriter();
                    e.printStackTrace(new PrintWriter(stringWriter));
                    AppLogger.INSTANCE.severe("processLoginRequest() " + stringWriter.toString());
                    // The failure response carries a single error code, 105, the same code used
                    // for send failures elsewhere.
                    final List<Integer> data2 = new ArrayList<>(1);
                    data2.add(105);
                    callback.loginEnded(new LoginResponse(ResultEnumeration.ERROR.value, data2, null, null, null, -1, null, null, -1, null));
                }
            } else if (loginRequest.getToken() != null && loginRequest.getToken().startsWith("__CH@NG3_P@SSW0RD__")) {
                try {
                    String device;
                    if (loginRequest.getConnectedTerminal() != null && loginRequest.getConnectedTerminal().getConnectivity() == Connectivity.USB){
                        device = "USB";
                    } else if (loginRequest.getTerminalIp() != null && !loginRequest.getTerminalIp().isEmpty()) {
                        device = loginRequest.getTerminalIp() + ":8888";
                    } else {
                        device = "BT";
                        if (loginRequest.getConnectedTerminal() != null && loginRequest.getConnectedTerminal().getLabel() != null && loginRequest.getConnectedTerminal().getLabel().length() > 0){
                            device = "BT" + "://" + loginRequest.getConnectedTerminal().getLabel();
                        }
                    }
                    saveSettings(loginRequest.getUsername(), loginRequest.getMerchantId(), device);

                    final int initStatus = nepLib.init(device);
                    if (initStatus <= 0) {
                        AppLogger.INSTANCE.severe("AllPosClient() Unable to init NepLib, status = " + initStatus);
                        throw new Exception("unable to init dll");
                    }
                    AppLogger.INSTANCE.info("AllPosClient() Init NepLib OK");
                    nepLibInitialized = true;
                    // Forwarded only after a successful init; any exception from device selection,
                    // saving, init or forwarding is reported as a login error with code 105.
                    processChangePasswordRequest2(loginRequest, configuration.getServerUrl(), null, configuration.getBackupServerUrl());

                } catch (Exception e) {
                    AppLogger.INSTANCE.severe("processLoginRequest() " + e);
                    final StringWriter stringWriter = new StringWriter();
                    e.printStackTrace(new PrintWriter(stringWriter));
                    AppLogger.INSTANCE.severe("processLoginRequest() " + stringWriter.toString());
                    final List<Integer> data2 = new ArrayList<>(1);
                    data2.add(105);
                    callback.loginEnded(new LoginResponse(ResultEnumeration.ERROR.value, data2, null, null, null, -1, null, null, -1, null));
                }
            } else {
                // Plain logins do not initialise the library here; later non-login requests
                // initialise it lazily from the saved settings.
                processLoginRequest(loginRequest);
            }
            return;

        } else {
            // Lazy initialisation from the saved settings: with no file, an empty file, fewer than
            // three fields, an empty device field, or a failed init, the library stays
            // uninitialised and the request still continues to its branch below.
            if (!nepLibInitialized) {
                AppLogger.INSTANCE.info("initNepLibIfNeeded() Sylavex library is not initialised");
                final String settings = CodecUtil.readFile(NepLibrary.context, settingsFileName);
                if ((settings == null) || settings.isEmpty()) {
                } else {
                    String[] tempConf = settings.split(";");
                    if ((tempConf != null) && (tempConf.length > 2)) {
                        final String bdev = tempConf[2];
                        if ((bdev == null) || bdev.isEmpty()) {
                        } else {
                            final int initStatus = nepLib.init(bdev);
                            if (initStatus <= 0) {
                                AppLogger.INSTANCE.severe("initNepLibIfNeeded() Unable to init NepLib, status = " + initStatus);
                            } else {
                                AppLogger.INSTANCE.info("initNepLibIfNeeded() Init NepLib OK");
                                nepLibInitialized = true;
                            }
                        }
                    }
                }
            }
            // Transaction flow: create a message, fill its fields from the request, send it,
            // report or park the outcome, then free the message.
            if (request instanceof TransactionRequest) {
                final TransactionRequest transactionRequest = (TransactionRequest) request;
                AppLogger.INSTANCE.info("processTransactionRequest() start");
                if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                    AppLogger.INSTANCE.info("processTransactionRequest() SilentMode: " + BluetoothSppInterface.silentMode + " EasyPairing: " + BluetoothSppInterface.easyPairing);
                }
                final long messageId = nepLib.createMessage();
                String messageType;
                // fillTrsMessage
                AppLogger.INSTANCE.info("fillTrsMessage() start");
                final String lastDueDate;
                if ((lastDueDate = transactionRequest.getLastDueDate()) != null && !lastDueDate.isEmpty()) {
                    // Every hyphen is stripped from the due date, so a value written as a-b-c is
                    // sent as abc.
                    nepLib.setField(messageId, "LAST_DUE_DATE", lastDueDate.replaceAll("-", ""));
                }
                final String serviceLabel = transactionRequest.getServiceLabel();
                if (serviceLabel != null && !serviceLabel.isEmpty()) {
                    nepLib.setField(messageId, "SERVICE_LABEL", serviceLabel);
                }
                // DEBIT3xCB and VOID3xCB have no break and fall through into DEBIT and VOID, so
                // they send Debit or Reversal with SERVICE_LABEL overwritten to NxCB, replacing
                // any label set just above.
                switch (transactionRequest.getType()) {
                    case DEBIT3xCB: {
                        nepLib.setField(messageId, "SERVICE_LABEL", "NxCB");
                    }
                    case DEBIT: {
                        messageType = "Debit";
                        break;
                    }
                    case CLOSURE: {
                        messageType = "ClosingPayment";
                        break;
                    }
                    case VOID3xCB: {
                        nepLib.setField(messageId, "SERVICE_LABEL", "NxCB");
                    }
                    case VOID: {
                        messageType = "Reversal";
                        break;
                    }
                    case CREDIT:
                        messageType = "Refund";
                        break;
                    case DUPLICATE:
                        messageType = "ReprintLastTrs";
                        break;
                    case LAST_TRANSACTION:
                        messageType = "LastTransaction";
                        break;
                    case VAD_DEBIT:
                    case DEBIT_VAD:
                        nepLib.setField(messageId, "SUB_MESSAGE_TYPE", "VAD");
                        messageType = "Debit";
                        break;
                    case VAD_VOID:
                    case VOID_VAD:
                        nepLib.setField(messageId, "SUB_MESSAGE_TYPE", "VAD");
                        messageType = "Reversal";
                        break;
                    case VAD_CREDIT:
                    case CREDIT_VAD:
                        nepLib.setField(messageId, "SUB_MESSAGE_TYPE", "VAD");
                        messageType = "Refund";
                        break;
                    // CAPTURE_MANUAL falls through into CAPTURE, so both send InitialReservation
                    // and only the manual variant adds the VAD sub-type.
                    case CAPTURE_MANUAL:
                        nepLib.setField(messageId, "SUB_MESSAGE_TYPE", "VAD");
                    case CAPTURE:
                        messageType = "InitialReservation";
                        break;
                    case ONE_TIME_RESERVATION:
                        messageType = "OneTimeReservation";
                        break;
                    case REPORT:
                        messageType = "Report";
                        // For a generic report the sub-type comes straight from the request, with
                        // no null or empty check, unlike the fixed sub-types of the other report
                        // kinds.
                        final String subMessageType = transactionRequest.getSubMessageType();
                        nepLib.setField(messageId, "SUB_MESSAGE_TYPE", subMessageType);
                        break;
                    case HARDWARE_REPORT:
                        messageType = "Report";
                        nepLib.setField(messageId, "SUB_MESSAGE_TYPE", "HardwareReport");
                        break;
                    case SUMMARY_REPORT:
                        messageType = "Report";
                        nepLib.setField(messageId, "SUB_MESSAGE_TYPE", "SummaryReport");
                        break;
                    case RECONCILIATION_REPORT:
                        messageType = "Report";
                        nepLib.setField(messageId, "SUB_MESSAGE_TYPE", "ReconciliationReport");
                        break;
                    case ADVICE_DEBIT:
                        messageType = "Advice_Debit";
                        break;
                    default:
                        AppLogger.INSTANCE.severe("fillTrsMessage() Unknow type of transaction");
                        // An unknown type leaves messageType null, which is still passed as
                        // MESSAGE_TYPE below and also keeps the reservation-ID fallback from
                        // applying.
                        messageType = null;
                        break;
                }
                nepLib.setField(messageId, "MESSAGE_NAME", "PosRequest");
                nepLib.setField(messageId, "MESSAGE_TYPE", messageType);
                messageCounter++;
                setMessageId(messageId);
                // With no cached token, USER and MERCHANT_CODE come from the settings file and the
                // token is reloaded from stored data; once a token is cached, only TOKEN is set
                // and the settings file is not read.
                if (token == null || token.isEmpty()) {
                    String string = CodecUtil.readFile(NepLibrary.context, settingsFileName);
                    if (string != null) {
                        String[] tempConf = string.split(";");
                        if ((tempConf != null) && (tempConf.length > 0)) {
                            string = tempConf[0];
                            if ((string != null) && !string.isEmpty()) {
                                nepLib.setField(messageId, "USER", string);
                            }
                        }
                        if ((tempConf != null) && (tempConf.length > 1)) {
                            string = tempConf[1];
                            if ((string != null) && !string.isEmpty()) {
                                nepLib.setField(messageId, "MERCHANT_CODE", string);
                            }
                        }
                    }
                    // The reloaded token is cached in the field, so later transactions take the
                    // else branch and skip this lookup.
                    token = CardData2.readString(context, "allPosToken", null);
                    if (token != null && !token.isEmpty()) {
                        nepLib.setField(messageId, "TOKEN", token);
                    }
                } else {
                    nepLib.setField(messageId, "TOKEN", token);
                }
                nepLib.setField(messageId, "AMOUNT", Long.toString(transactionRequest.getAmount()));
                nepLib.setField(messageId, "CURRENCY_CODE", Integer.toString(transactionRequest.getCurrency().getNumericalCode()));
                nepLib.setField(messageId, "CURRENCY_FRACTION", Integer.toString(transactionRequest.getCurrency().getFraction()));
                nepLib.setField(messageId, "CURRENCY_ALPHA", transactionRequest.getCurrency().getAlphaCode());
                nepLib.setField(messageId, "TICKET_TYPE", "50");
                // Boolean.toString always yields true or false, so IS_FORCED_CALL is set on every
                // transaction.
                final String forceCall = Boolean.toString(transactionRequest.isForceCall());
                if (!forceCall.isEmpty()) {
                    nepLib.setField(messageId, "IS_FORCED_CALL", forceCall);
                }
                final String merchantTransactionId = transactionRequest.getMerchantTransactionId();
                if (merchantTransactionId != null && !merchantTransactionId.isEmpty()) {
                    nepLib.setField(messageId, "MERCHANT_TRS_ID", merchantTransactionId);
                }
                final String reservationId = transactionRequest.getReservationId();
                if (reservationId != null && !reservationId.isEmpty()) {
                    nepLib.setField(messageId, "RESERVATION_ID", reservationId);
                }
                // Fallback only when reservationId is null (an empty string does not trigger it),
                // a merchant transaction ID is present, and the type is InitialReservation or
                // ClosingPayment; the merchant ID is then reused as the reservation ID.
                if (reservationId == null && merchantTransactionId != null && !merchantTransactionId.isEmpty()
                        && messageType != null && (messageType.contentEquals("InitialReservation") || messageType.contentEquals("ClosingPayment"))) {
                    AppLogger.INSTANCE.warning("fillTrsMessage() Transaction ID used as reservation ID (set reservation ID instead)");
                    nepLib.setField(messageId, "RESERVATION_ID", merchantTransactionId);
                }
                final String refMerchantTransactionId = transactionRequest.getRefMerchantTransactionId();
                if (refMerchantTransactionId != null && !refMerchantTransactionId.isEmpty()) {
                    nepLib.setField(messageId, "REF_MERCHANT_TRS_ID", refMerchantTransactionId);
                }
                final String privateData;
                if ((privateData = transactionRequest.getPrivateData()) != null && !privateData.isEmpty()) {
                    nepLib.setField(messageId, "MERCHANT_PRIVATE_DATA", privateData);
                }
                final String meanOfPayment;
                if ((meanOfPayment = transactionRequest.getMeanOfPayment()) != null && !meanOfPayment.isEmpty()) {
                    nepLib.setField(messageId, "MEAN_OF_PAYMENT", meanOfPayment);
                }
                final String walletData;
                if ((walletData = transactionRequest.getWalletData()) != null && !walletData.isEmpty()) {
                    nepLib.setField(messageId, "WALLET_DATA", walletData);
                }
                final String cashierID;
                if ((cashierID = transactionRequest.getCashierID()) != null && !cashierID.isEmpty()) {
                    nepLib.setField(messageId, "CASHIER_ID", cashierID);
                }
                if (transactionRequest.isCardRemovalBeforeResponse()) {
                    nepLib.setField(messageId, "IS_CARD_REMOVAL_BEFORE_RESPONSE", "1");
                }
                // Partial-auth support appends 001, so the field is 4111001 when supported and
                // 4111 otherwise.
                nepLib.setField(messageId, "POS_CAPABILITIES", "4111" + (transactionRequest.isPosPartialAuthSupported() ? "001" : ""));
                if (transactionRequest.isEnrolCard()) {
                    nepLib.setField(messageId, "ENROLMENT", "1");
                }
                if (transactionRequest.getTipsAmount() != null) {
                    nepLib.setField(messageId, "TIPS_AMOUNT", Long.toString(transactionRequest.getTipsAmount()));
                }
                final String adviceId;
                if ((adviceId = transactionRequest.getAdviceId()) != null && !adviceId.isEmpty()) {
                    nepLib.setField(messageId, "TRS_ADVICE_IDENTIFIER", adviceId);
                }
                if (transactionRequest.getLunchVoucherEligibleAmount() != null) {
                    nepLib.setField(messageId, "LUNCH_VOUCHER_ELIGIBLE_AMOUNT", Long.toString(transactionRequest.getLunchVoucherEligibleAmount()));
                }
                if (transactionRequest.getAppTheme() != null) {
                    nepLib.setField(messageId, "APP_THEME", transactionRequest.getAppTheme());
                }
                AppLogger.INSTANCE.info("fillTrsMessage() end");
                final int sendStatus;
                // A negative status reports error 105 at once, zero reports 106 at once, and a
                // positive status clears the server fields and parks an error-104 response in
                // pendingResult instead of notifying.
                if ((sendStatus = nepLib.sendMessage(messageId)) >= 0) {
                    if (sendStatus == 0) {
                        AppLogger.INSTANCE.warning("processTransactionRequest() SendNepMessage() problem Ack : " + sendStatus);
                        final TransactionResponse response = createErrorResponse(106);
                        notifyTransactionEnded(response);
                    } else {
                        MessageProxy.clearSrvFields();
                        AppLogger.INSTANCE.info("processTransactionRequest() Watchdog ready");
                        pendingResult = createErrorResponse(104);
                    }
                } else {
                    AppLogger.INSTANCE.severe("processTransactionRequest() SendNepMessage() response ko : " + sendStatus);
                    final TransactionResponse response = createErrorResponse(105);
                    notifyTransactionEnded(response);
                }
                // Freed on every path after sending, so the message ID must not be used after this
                // point.
                nepLib.freeMessage(messageId);
                AppLogger.INSTANCE.info("processTransactionRequest() end");
                return;
            } else if (request instanceof StatusSylavexRequest) {
                AppLogger.INSTANCE.info("processGetInfoRequest() start");
                final long messageId = nepLib.createMessage();
                nepLib.setField(messageId, "MESSAGE_NAME", "PosRequest");
                nepLib.setField(messageId, "MESSAGE_TYPE", "Status");
                nepLib.setField(messageId, "SUB_MESSAGE_TYPE", "TerminalInfo");
                messageCounter++;
                setMessageId(messageId);
                final int sendStatus;
                if ((sendStatus = nepLib.sendMessage(messageId)) >= 0) {
                    if (sendStatus == 0) {
                        AppLogger.INSTANCE.warning("processGetInfoRequest() SendNepMessage() problem Ack : " + sendStatus);
                        final TerminalInformation information = new TerminalInformation(null, null, null, null, null, -1);
                        notifyTerminalInformation(information);
                    } else {
                        AppLogger.INSTANCE.info("processGetInfoRequest() Watchdog ready");
                        pendingResult = new TerminalInformation(null, null, null, null, null, -1);
                    }
                } else {
                    AppLogger.INSTANCE.severe("processGetInfoRequest() SendNepMessage() response ko : " + sendStatus);
                    final TerminalInformation information = new TerminalInformation(null, null, null, null, null, -1);
                    notifyTerminalInformation(information);
                }
                nepLib.freeMessage(messageId);
                AppLogger.INSTANCE.info("processGetInfoRequest() end");
                return;
            } else if (request instanceof ReversalSylavexRequest) {
                AppLogger.INSTANCE.info("processLogoutRequest() start");
                final long messageId = nepLib.createMessage();
                nepLib.setField(messageId, "MESSAGE_NAME", "PosRequest");
                nepLib.setField(messageId, "MESSAGE_TYPE", "Logout");
                messageCounter++;
                setMessageId(messageId);
                final int sendStatus;
                if ((sendStatus = nepLib.sendMessage(messageId)) >= 0) {
                    if (sendStatus == 0) {
                        AppLogger.INSTANCE.warning("processLogoutRequest() SendNepMessage() problem Ack : " + sendStatus);
                        final StatusResponse response = new StatusResponse(ResultEnumeration.ERROR.value, ackErrorCodes, -1);
                        notifyLogoutEnded(response);
                    } else {
                        AppLogger.INSTANCE.info("processLogoutRequest() Watchdog ready");
                        pendingResult = new StatusResponse(ResultEnumeration.ERROR.value, errorCodesOnWatchdog, -1);
                    }
                } else {
                    AppLogger.INSTANCE.severe("processLogoutRequest() SendNepMessage() response ko : " + sendStatus);
                    final StatusResponse response = new StatusResponse(ResultEnumeration.ERROR.value, connectionErrorCodes, -1);
                    notifyLogoutEnded(response);
                }
                nepLib.freeMessage(messageId);
                AppLogger.INSTANCE.info("processLogoutRequest() end");
                return;
            } else if (request instanceof BareSylavexRequest) {
                AppLogger.INSTANCE.info("processAbortRequest() start");
                if (!isD177) {
                    // fillAbortMessage
                    final long messageId = nepLib.createMessage();
                    AppLogger.INSTANCE.info("fillAbortMessage() start");
                    // A non-positive status from setField is only logged; the message is still
                    // sent.
                    int setStatus = nepLib.setField(messageId, "MESSAGE_NAME", "PosAbort");
                    if (setStatus <= 0) {
                        AppLogger.INSTANCE.warning("fillAbortMessage() SetNepField for MESSAGE_NAME returned " + setStatus);
                    }
                    setStatus = nepLib.setField(messageId, "MESSAGE_TYPE", "PosAbort");
                    if (setStatus <= 0) {
                        AppLogger.INSTANCE.warning("fillAbortMessage() SetNepField for MESSAGE_TYPE returned " + setStatus);
                    }
                    setMessageId(messageId);
                    AppLogger.INSTANCE.info("fillAbortMessage() end");
                    final int sendStatus;
                    if ((sendStatus = nepLib.sendMessage(messageId)) >= 0) {
                        if (sendStatus == 0) {
                            AppLogger.INSTANCE.warning("processAbortRequest() SendNepMessage() problem Ack : " + sendStatus);
                            notifyTransactionEnded(createErrorResponse(106));
                        }
                    } else {
                        AppLogger.INSTANCE.severe("processAbortRequest() SendNepMessage() response ko : " + sendStatus);
                        notifyTransactionEnded(createErrorResponse(105));
                    }
                    nepLib.freeMessage(messageId);
                } else {
                    AppLogger.INSTANCE.warning("processAbortRequest() Abort request not allowed on D177!");
                }
                AppLogger.INSTANCE.info("processAbortRequest() end");
                return;
            } else if (request instanceof UIRequest) {
                ClientSession uiResponse;
                final UIRequest uiRequest = (UIRequest) request;

                AppLogger.INSTANCE.info("processUIRequest()");

                final long messageId = nepLib.createMessage();
                messageCounter++;

                setMessageId(messageId);

                nepLib.setField(messageId, "TIMEOUT", String.valueOf(uiRequest.getTimeoutMs()));
                nepLib.setField(messageId, "MESSAGE_NAME", "PosRequest");

                // every action type is sent as a plain display
                switch (uiRequest.getActionType()) {
                    default: {
                        nepLib.setField(messageId, "MESSAGE_TYPE", "EftDisplay");
                    }
                }
                final String imageName;
                if ((imageName = uiRequest.getImageBase64()) != null && !imageName.isEmpty()) {
                    nepLib.setField(messageId, "IMAGE", imageName);
                }

                final String text;
                if ((text = uiRequest.getMessage()) != null && !text.isEmpty()) {
                    nepLib.setField(messageId, "TEXT", text);
                }

                if (this.noAckMode) {
                    nepLib.setField(messageId, "SUB_MESSAGE_TYPE", "NO_ACK");
                }

                final int sendStatus;
                if ((sendStatus = nepLib.sendMessage(messageId)) >= 0) {
                    if (sendStatus == 0) {
                        AppLogger.INSTANCE.warning("processUIRequest() SendNepMessage() problem Ack : " + sendStatus);
                        // Zero and negative send statuses produce a session tagged
                        // Sys_CommunicationError or Sys_ConnectionError respectively and are
                        // notified immediately.
                        uiResponse = new ClientSession(this, "Sys_CommunicationError");
                        notifyUIResponse(uiResponse);
                    } else {
                        // In no-ack mode a successful send sets abortRequested and leaves
                        // pendingResult untouched; otherwise a Timeout session is parked.
                        if (noAckMode) {
                            abortRequested = true;
                        } else {
                            AppLogger.INSTANCE.info("processUIRequest() Watchdog ready");
                            pendingResult = new ClientSession(this, "Timeout");
                        }
                    }
                } else {
                    AppLogger.INSTANCE.severe("processUIRequest() SendNepMessage() response ko : " + sendStatus);
                    uiResponse = new ClientSession(this, "Sys_ConnectionError");
                    notifyUIResponse(uiResponse);
                }
                nepLib.freeMessage(messageId);
                return;
            } else if (request instanceof DeliveryRequest) {
                final DeliveryRequest deliveryRequest = (DeliveryRequest) request;
                final String serverUrl = configuration.getServerUrl();
                configuration.getBackupServerUrl();
                sendDeliveryRequest(deliveryRequest, serverUrl, null);
                return;
            } else if (request instanceof RoutingRequest) {
                final RoutingRequest routingRequest = (RoutingRequest) request;
                final String serverUrl = configuration.getServerUrl();
                configuration.getBackupServerUrl();
                sendRoutingRequest(routingRequest, serverUrl, null);
                return;
            } else {
                // Unrecognised request types are only logged; no callback is made for them.
                AppLogger.INSTANCE.severe("processRequest() request unknown");
            }
            return;
        }
    }

}
