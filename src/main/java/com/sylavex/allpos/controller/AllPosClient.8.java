/*
 * Runs a worker thread that alternates between sending queued POS requests and polling a shared
 * message library for messages from the payment terminal. When pendingRequests is empty and the
 * library is initialised, run() receives into one reused message handle, checks MESSAGE_ID against
 * messageCounter, and dispatches on MESSAGE_NAME and transaction type to response and interaction
 * handlers. When a request is queued, run() removes it and builds a PosRequest (or PosAbort)
 * message from it. The send result either raises an immediate error callback or becomes a
 * pendingResult that waits for the terminal's reply. startTransaction and startUIRequest are
 * synchronized producers that add to pendingRequests, and shutdown stops the loop by clearing
 * running. A settings file, split on ';', stores the user, merchant code and link path so that
 * non-login requests can initialise the library on demand.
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
import com.sylavex.RequestType;
import com.sylavex.NepLibrary;
import com.sylavex.BluetoothSppInterface;
import com.sylavex.Message;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class AllPosClient extends NepClientExtended implements UICallback {
    /**
     * Settings file read by run() as "user;merchant;libPath": after splitting on ';', index 0
     * becomes USER, index 1 becomes MERCHANT_CODE and index 2 is the path passed to
     * nepLibrary.init.
     */
    private static String settingsFileName = "NSettings.dat";
    /**
     * Used only as the leading part of the POS_CAPABILITIES field value built in run(), never
     * compared against card data here.
     */
    private static final String testCardPrefix = "4111";
    private static String revisionSuffix = "-REV20443";
    /**
     * One static library instance shared by every client in the process; it owns the message
     * handles (createMessage/freeMessage), the physical link and the message channel that run()
     * checks before each receive.
     */
    private static final NepLibrary nepLibrary = new NepLibrary();
    /**
     * Set after a successful send to the response that stands for the request until the terminal
     * answers; startUIRequest refuses new UI requests while this is non-null.
     */
    private Object pendingResult;
    private ConfigProvider configuration;
    /**
     * lastLoginRequest keeps the most recent login request; currentLoginRequest is cleared for
     * every dequeued request and set again only when that request is a login.
     */
    private LoginRequest lastLoginRequest;
    private LoginRequest currentLoginRequest;
    /**
     * When true, abort requests are logged and dropped instead of being sent to the terminal.
     */
    private boolean isD177;
    private boolean busy = false;
    /**
     * Cached session token; once set, outgoing transactions carry only TOKEN and skip the
     * settings-file lookup for USER and MERCHANT_CODE.
     */
    private String token = null;
    /**
     * Incremented before each transaction, status, logout and UI message is stamped, and compared
     * with the MESSAGE_ID of every received message, so a reply is expected to echo the value
     * current at the time it arrives.
     */
    private int messageCounter = 0;
    /**
     * Loop flag, set at the start of run() and cleared by shutdown() or by an exception that ends
     * run().
     */
    private boolean running = false;
    /**
     * Becomes true only after nepLibrary.init returns a positive status; it decides whether an
     * idle run() polls for messages or sleeps.
     */
    private boolean nepLibInitialized = false;
    /**
     * Written by run() in no-ack mode after a UI message is sent successfully; startUIRequest
     * spins on it to end its wait early.
     */
    private boolean abortRequested = false;
    /**
     * Three error-code lists passed into the logout StatusResponse: the first for a failed send,
     * the second for a zero (ack problem) result, and the third for the pending response stored
     * when the send succeeds.
     */
    private List<Integer> sendErrorCodes = new CodeList105(this);
    private List<Integer> ackErrorCodes = new CodeList106(this);
    private List<Integer> errorCodesOnWatchdog = new CodeList104(this);
    /**
     * When true, UI messages carry SUB_MESSAGE_TYPE "NO_ACK", and a successful send releases
     * startUIRequest at once instead of storing a pending ClientSession.
     */
    private boolean noAckMode = false;

    @Override
    public void run() {
        // Set here rather than by the caller, so shutdown() after the thread has started always
        // sees the loop as active.
        running = true;
        AppLogger.INSTANCE.info("[AllPosClient] - run()");

        try {
            // Zero means no message is allocated; a non-zero handle is reused across polling
            // iterations and replaced only after a received message or a receive error.
            long receiveHandle = 0;
            while (true) {
                // running is checked once per pass, so shutdown takes effect only after the
                // current receive or request has finished.
                if (!running) {
                    break;
                }

                // Queued requests take priority: incoming messages are polled only when nothing is
                // waiting to be sent.
                if (pendingRequests.isEmpty()) {
                    // Before the library is initialised, the loop idles in 100 ms steps; a -1 from
                    // CodecUtil.sleep is treated as an interruption and ends the thread through
                    // the outer catch.
                    if (nepLibInitialized == false) {
                        // Sleep
                        int sleepDuration = 100;
                        if (CodecUtil.sleep(sleepDuration) == -1) {
                            throw new Exception("Thread interrupted");
                        }
                        // Releases any handle left over from earlier polling, so no message is
                        // held while the library cannot be used.
                        if (receiveHandle != 0) {
                            nepLibrary.freeMessage(receiveHandle);
                            receiveHandle = 0;
                        }
                    } else {
                        // The handle is created lazily on the first poll after initialisation and
                        // is then kept for the following empty receives.
                        if (receiveHandle == 0) {
                            receiveHandle = nepLibrary.createMessage();
                        }

                        // Receive the next message into receiveHandle
                        int receiveStatus;
                        // Both the physical link and the message channel must exist; if either is
                        // missing the status becomes -1, which takes the error path below (a 50 ms
                        // pause and a new handle).
                        if (nepLibrary.physicalLink == null) {
                            AppLogger.INSTANCE.severe("ReceiveNepMessage() library not initialized step 1");
                            receiveStatus = -1;
                        } else if (nepLibrary.messageChannel == null) {
                            AppLogger.INSTANCE.severe("ReceiveNepMessage() library not initialized step 2");
                            receiveStatus = -1;
                        } else {
                            // The handle is a key into nepLibrary.messages; if no entry exists for
                            // it, the receive also counts as an error with status -1.
                            Message message = nepLibrary.messages.get(receiveHandle);
                            if (message != null) {
                                // Receive with argument 10. The three cases below read the status
                                // as follows: 1 means a message was filled in, 0 means nothing
                                // arrived, and a negative value is an error.
                                receiveStatus = nepLibrary.messageChannel.receive(message, 10);
                                if (receiveStatus == 1) {
                                    AppLogger.INSTANCE.info("Message Received : " + message.content);
                                }
                            } else {
                                AppLogger.INSTANCE.severe("ReceiveNepMessage() message not found");
                                receiveStatus = -1;
                            }
                        }
                        if (receiveStatus != 0 && AppLogger.INSTANCE.isLoggable(Level.FINE)) {
                            AppLogger.INSTANCE.fine("ReceiveNepMessage() returned " + receiveStatus);
                        }

                        // CASE 1 : NepLib return error value
                        if (receiveStatus < 0) {
                            AppLogger.INSTANCE.warning("run() ReceiveNepMessage error, status = " + receiveStatus);

                            int sleepDuration = 50;
                            if (CodecUtil.sleep(sleepDuration) == -1) {
                                throw new Exception("Thread interrupted");
                            }
                            nepLibrary.freeMessage(receiveHandle);
                            receiveHandle = nepLibrary.createMessage();
                        }
                        // CASE 2 : NepLib return no error but also no message, continue
                        else if (receiveStatus == 0) {
                            // gets an empty loop there, try to receive next
                            continue;
                        }
                        // CASE 3 : a message was received
                        else {
                            AppLogger.INSTANCE.info("run() ReceiveNepMessage Message received");

                            AppLogger.INSTANCE.info("dealMessage() start");

                            if (AppLogger.INSTANCE.isLoggable(Level.FINE)) {
                                AppLogger.INSTANCE.fine("analyse() start");
                            }

                            // A missing or mismatched MESSAGE_ID is only logged and the message is
                            // still dispatched. For example, after three sends messageCounter is
                            // 3, so a reply carrying "2" is logged as incorrect but still
                            // processed.
                            String messageID = nepLibrary.getField(receiveHandle, "MESSAGE_ID");
                            if (messageID == null) {
                                AppLogger.INSTANCE.severe("analyse() MESSAGE_ID value is null");
                            } else if (!messageID.contentEquals(Integer.toString(messageCounter))) {
                                AppLogger.INSTANCE.severe("message ID incorrect =>  actuel = " + messageID + " , expected " + messageCounter);
                            } else if (AppLogger.INSTANCE.isLoggable(Level.FINE)) {
                                AppLogger.INSTANCE.fine("analyse() field MESSAGE_ID = " + messageID);
                            }

                            if (AppLogger.INSTANCE.isLoggable(Level.FINE)) {
                                AppLogger.INSTANCE.fine("analyse() end");
                            }

                            // MESSAGE_NAME picks the handler: "PosResponse" for answers to this
                            // client's requests and "EftRequest" for interactions started by the
                            // terminal; any other name matches no case and the message is only
                            // freed.
                            String MessageName = nepLibrary.getField(receiveHandle, "MESSAGE_NAME");

                            // CASE 3-1 : MessageName is null
                            if (MessageName == null) {
                                AppLogger.INSTANCE.severe("dealMessage() MessageName null");
                            }
                            //CASE 3-2 : MessageName not null, go with the switch
                            else {
                                switch (MessageName) {
                                    case "PosResponse":
                                        AppLogger.INSTANCE.info("dealPosResponse() start");

                                        // The transaction type read from the message picks the
                                        // handler; all financial, report and reservation types
                                        // share buildTransactionResponse.
                                        RequestType posResponse = getTransactionType2(receiveHandle);

                                        switch (posResponse) {

                                            case LOGIN:
                                                getLoginMessage2(receiveHandle);
                                                break;

                                            case LOGOUT:
                                                getLogoutMessage2(receiveHandle);
                                                break;

                                            case STATUS:
                                                getStatusMessage2(receiveHandle);
                                                break;

                                            case REPORT:
                                            case REPRINTLASTTRS:
                                            case RECONCILIATION:
                                            case REMOTEPARAMETERIZATION:
                                            case DEBIT:
                                            case REFUND:
                                            case REVERSAL:
                                            case ABANDON:
                                            case LAST_TRANSACTION:
                                            case INITIAL_RESERVATION:
                                            case ONE_TIME_RESERVATION:
                                            case CLOSURE:
                                            case ADVICE_DEBIT:
                                                buildTransactionResponse(receiveHandle);
                                                break;

                                            // The reply to a UI request, which this class sends
                                            // with MESSAGE_TYPE "EftDisplay", arrives as a
                                            // PosResponse of this type.
                                            case INTERACTION_EFTDISPLAY:
                                                handleEftDisplay(receiveHandle);
                                                break;

                                            default:
                                                AppLogger.INSTANCE.severe("dealPosResponse() Message type unknown");
                                                break;
                                        }

                                        AppLogger.INSTANCE.info("dealPosResponse() end");
                                        break;

                                    case "EftRequest":
                                        AppLogger.INSTANCE.warning("dealInteraction() start");

                                        // Terminal-initiated interactions ask the POS to show a
                                        // display, take an entry, offer a menu or answer a
                                        // question; other types are only logged.
                                        RequestType posInteraction = getTransactionType2(receiveHandle);

                                        switch (posInteraction) {
                                            case INTERACTION_POSDISPLAY:
                                                AppLogger.INSTANCE.info("dealInteraction() Pos Display receive");
                                                dealPosDisplay2(receiveHandle);
                                                break;
                                            case INTERACTION_POSENTRY:
                                                AppLogger.INSTANCE.info("dealInteraction() Pos entry receive");
                                                dealPosEntry2(receiveHandle);
                                                break;
                                            case INTERACTION_POSMENU:
                                                AppLogger.INSTANCE.info("dealInteraction() Pos menu receive");
                                                dealPosMenu2(receiveHandle);
                                                break;
                                            case INTERACTION_POSQUESTION:
                                                AppLogger.INSTANCE.info("dealInteraction() Pos question receive");
                                                dealPosQuestion2(receiveHandle);
                                                break;

                                            default:
                                                AppLogger.INSTANCE.severe("dealInteraction() Message type unknow");
                                                break;
                                        }
                                        AppLogger.INSTANCE.info("dealInteraction() end");
                                        break;
                                }
                            }
                            AppLogger.INSTANCE.info("dealMessage() end");
                            // Whatever the name or type, a received message's handle is freed and
                            // replaced, so the next receive starts from an empty message.
                            nepLibrary.freeMessage(receiveHandle);
                            receiveHandle = nepLibrary.createMessage();
                        }
                    }
                } else {
                    // Requests are taken first-in first-out, one per pass of the loop.
                    SylavexRequest buffer = pendingRequests.remove(0);
                    currentLoginRequest = null;

                    // Logging a request must not stop it from being processed, so any exception
                    // thrown while building its string form is ignored.
                    try {
                        if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                            AppLogger.INSTANCE.info(buffer.toString());
                        }
                    } catch (Exception e) {
                    }

                    // Resets the physical link before each outgoing request, but only once the
                    // library is initialised and the link is expected to exist.
                    if (nepLibInitialized) {
                        nepLibrary.physicalLink.reset();
                    }

                    // Login requests initialise the library themselves from their own connection
                    // data; every other request relies on the settings that a login has saved.
                    if ((buffer instanceof LoginRequest)) {
                        lastLoginRequest = (LoginRequest) buffer;
                        currentLoginRequest = (LoginRequest) buffer;

                        //Init the settings
                        BluetoothSppInterface.silentMode = currentLoginRequest.silentMode;

                        // A password equal to a fixed sentinel selects the reset-password path:
                        // the library is initialised, then processResetPasswordRequest2 runs with
                        // the stored username and merchant id.
                        if (((LoginRequest) buffer).getPassword() != null &&
                                ((LoginRequest) buffer).getPassword().contentEquals("__R3S3T_P@SSW0RD__")) {
                            String libPath = "BT";
                            try {
                                if (((LoginRequest) buffer).getConnectedTerminal() != null &&
                                        ((LoginRequest) buffer).getConnectedTerminal().getConnectivity() == Connectivity.USB) {
                                    libPath = "USB";
                                } else if (((LoginRequest) buffer).getTerminalIp() != null &&
                                        !((LoginRequest) buffer).getTerminalIp().isEmpty()) {
                                    libPath = ((LoginRequest) buffer).getTerminalIp() + ":8888";
                                } else if (((LoginRequest) buffer).getConnectedTerminal() != null &&
                                        ((LoginRequest) buffer).getConnectedTerminal().getLabel() != null && ((LoginRequest) buffer).getConnectedTerminal().getLabel().length() > 0) {
                                    libPath += "://" + ((LoginRequest) buffer).getConnectedTerminal().getLabel();
                                }
                                // Settings are saved before init, so later non-login requests can
                                // read the same path from index 2 of the file even if this init
                                // fails.
                                saveSettings(((LoginRequest) buffer).getUsername(), ((LoginRequest) buffer).getMerchantId(), libPath);

                                int initStatus = nepLibrary.init(libPath);
                                // A status of zero or below counts as failure; the exception is
                                // caught below and reported as a login error, and
                                // nepLibInitialized keeps whatever value it already had.
                                if (initStatus <= 0) {
                                    AppLogger.INSTANCE.severe("AllPosClient() Unable to init NepLib, status = " + initStatus);
                                    throw new Exception("unable to init dll");
                                } else {
                                    AppLogger.INSTANCE.info("AllPosClient() Init NepLib OK");
                                    nepLibInitialized = true;
                                }
                                processResetPasswordRequest2((LoginRequest) buffer, configuration.getStoredUsername(), null, configuration.getStoredMerchantId());
                            } catch (Exception e) {
                                // On any failure in this path, the caller receives a LoginResponse
                                // with ERROR and the single code 105 through callback.loginEnded,
                                // and the loop goes on to the next pass.
                                List<Integer> list = new ArrayList<Integer>(1);
                                AppLogger.INSTANCE.severe("processLoginRequest() " + e);
                                StringWriter stringWriter = new StringWriter();
                                PrintWriter printWriter = new PrintWriter(stringWriter);
                                e.printStackTrace(printWriter);
                                AppLogger.INSTANCE.severe("processLoginRequest() " + stringWriter.toString());
                                list.add(105);
                                callback.loginEnded(new LoginResponse(ResultEnumeration.ERROR.value, list, null, null, null, -1, null, null, -1, null));
                            }
                        } else if (((LoginRequest) buffer).getToken() != null && ((LoginRequest) buffer).getToken().startsWith("__CH@NG3_P@SSW0RD__")) {
                            String libPath = "BT";
                            try {
                                if (((LoginRequest) buffer).getConnectedTerminal() != null &&
                                        ((LoginRequest) buffer).getConnectedTerminal().getConnectivity() == Connectivity.USB) {
                                    libPath = "USB";
                                } else if (((LoginRequest) buffer).getTerminalIp() != null &&
                                        !((LoginRequest) buffer).getTerminalIp().isEmpty()) {
                                    libPath = ((LoginRequest) buffer).getTerminalIp() + ":8888";
                                } else if (((LoginRequest) buffer).getConnectedTerminal() != null &&
                                        ((LoginRequest) buffer).getConnectedTerminal().getLabel() != null && ((LoginRequest) buffer).getConnectedTerminal().getLabel().length() > 0) {
                                    libPath += "://" + ((LoginRequest) buffer).getConnectedTerminal().getLabel();
                                }
                                saveSettings(((LoginRequest) buffer).getUsername(), ((LoginRequest) buffer).getMerchantId(), libPath);

                                int initStatus = nepLibrary.init(libPath);
                                if (initStatus <= 0) {
                                    AppLogger.INSTANCE.severe("AllPosClient() Unable to init NepLib, status = " + initStatus);
                                    throw new Exception("unable to init dll");
                                } else {
                                    AppLogger.INSTANCE.info("AllPosClient() Init NepLib OK");
                                    nepLibInitialized = true;
                                }
                                processChangePasswordRequest2((LoginRequest) buffer, configuration.getStoredUsername(), null, configuration.getStoredMerchantId());
                            } catch (Exception e) {
                                List<Integer> list = new ArrayList<Integer>(1);
                                AppLogger.INSTANCE.severe("processLoginRequest() " + e);
                                StringWriter stringWriter = new StringWriter();
                                PrintWriter printWriter = new PrintWriter(stringWriter);
                                e.printStackTrace(printWriter);
                                AppLogger.INSTANCE.severe("processLoginRequest() " + stringWriter.toString());
                                list.add(105);
                                callback.loginEnded(new LoginResponse(ResultEnumeration.ERROR.value, list, null, null, null, -1, null, null, -1, null));
                            }
                        } else {
                            // Ordinary logins go to processLoginRequest without any initialisation
                            // here.
                            processLoginRequest((LoginRequest) buffer);
                        }
                    } else {
                        // For non-login requests, the library is initialised once from the saved
                        // settings; a failure is only logged, and the request below is still built
                        // and sent.
                        if (!nepLibInitialized) {
                            AppLogger.INSTANCE.info("initNepLibIfNeeded() Sylavex library is not initialised");
                            String lib = CodecUtil.readFile(NepLibrary.context, settingsFileName);
                            if (lib != null && !lib.isEmpty()) {
                                String[] settings = lib.split(";");
                                if (settings != null && settings.length > 2) {
                                    lib = settings[2];
                                    if (lib != null && !lib.isEmpty()) {
                                        int initStatus = nepLibrary.init(lib);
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
                        if ((buffer instanceof TransactionRequest)) {
                            TransactionRequest request = (TransactionRequest) buffer;

                            AppLogger.INSTANCE.info("processTransactionRequest() start");
                            if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                                AppLogger.INSTANCE.info("processTransactionRequest() SilentMode: " + BluetoothSppInterface.silentMode + " EasyPairing: " + BluetoothSppInterface.easyPairing);
                            }

                            // This handle is owned by the request branch and is freed after the
                            // send whatever the outcome.
                            long messageHandle = nepLibrary.createMessage();
                            String messageType = null;

                            {
                                AppLogger.INSTANCE.info("fillTrsMessage() start");

                                // Dashes are stripped from the due date, so a value in the form
                                // yyyy-MM-dd is sent as yyyyMMdd.
                                if (request.getLastDueDate() != null && !request.getLastDueDate().isEmpty()) {
                                    nepLibrary.setField(messageHandle, "LAST_DUE_DATE", request.getLastDueDate().replaceAll("-", ""));
                                }
                                if (request.getServiceLabel() != null && !request.getServiceLabel().isEmpty()) {
                                    nepLibrary.setField(messageHandle, "SERVICE_LABEL", request.getServiceLabel());
                                }
                                // The request type sets MESSAGE_TYPE, and VAD variants also set
                                // SUB_MESSAGE_TYPE "VAD"; an unknown type is only logged, leaving
                                // messageType null while the message is still filled and sent.
                                switch (request.getType()) {
                                    case DEBIT_VAD:
                                    case VAD_DEBIT:
                                        nepLibrary.setField(messageHandle, "SUB_MESSAGE_TYPE", "VAD");
                                        messageType = "Debit";
                                        break;

                                    case CREDIT_VAD:
                                    case VAD_CREDIT:
                                        nepLibrary.setField(messageHandle, "SUB_MESSAGE_TYPE", "VAD");
                                        messageType = "Refund";
                                        break;

                                    // CAPTURE_MANUAL adds the VAD sub-type and then falls through
                                    // into CAPTURE, so both types send "InitialReservation".
                                    case CAPTURE_MANUAL:
                                        nepLibrary.setField(messageHandle, "SUB_MESSAGE_TYPE", "VAD");
                                    case CAPTURE:
                                        messageType = "InitialReservation";
                                        break;

                                    case DEBIT:
                                        messageType = "Debit";
                                        break;

                                    case VOID_VAD:
                                    case VAD_VOID:
                                        nepLibrary.setField(messageHandle, "SUB_MESSAGE_TYPE", "VAD");
                                        messageType = "Reversal";
                                        break;

                                    // "NxCB" is written to SERVICE_LABEL, overwriting any service
                                    // label copied from the request above; DEBIT3xCB below does
                                    // the same.
                                    case VOID3xCB:
                                        nepLibrary.setField(messageHandle, "SERVICE_LABEL", "NxCB");
                                        messageType = "Reversal";
                                        break;

                                    case VOID:
                                        messageType = "Reversal";
                                        break;

                                    case CREDIT:
                                        messageType = "Refund";
                                        break;

                                    case DEBIT3xCB:
                                        nepLibrary.setField(messageHandle, "SERVICE_LABEL", "NxCB");
                                        messageType = "Debit";
                                        break;

                                    case DUPLICATE:
                                        messageType = "ReprintLastTrs";
                                        break;

                                    case LAST_TRANSACTION:
                                        messageType = "LastTransaction";
                                        break;

                                    case CLOSURE:
                                        messageType = "ClosingPayment";
                                        break;

                                    // REPORT takes its sub-type from the request, while the three
                                    // named report types below fix it to a constant.
                                    case REPORT:
                                        nepLibrary.setField(messageHandle, "SUB_MESSAGE_TYPE", request.getSubMessageType());
                                        messageType = "Report";
                                        break;

                                    case HARDWARE_REPORT:
                                        nepLibrary.setField(messageHandle, "SUB_MESSAGE_TYPE", "HardwareReport");
                                        messageType = "Report";
                                        break;

                                    case SUMMARY_REPORT:
                                        nepLibrary.setField(messageHandle, "SUB_MESSAGE_TYPE", "SummaryReport");
                                        messageType = "Report";
                                        break;

                                    case RECONCILIATION_REPORT:
                                        nepLibrary.setField(messageHandle, "SUB_MESSAGE_TYPE", "ReconciliationReport");
                                        messageType = "Report";
                                        break;

                                    case ONE_TIME_RESERVATION:
                                        messageType = "OneTimeReservation";
                                        break;

                                    case ADVICE_DEBIT:
                                        messageType = "Advice_Debit";
                                        break;

                                    default:
                                        AppLogger.INSTANCE.severe("fillTrsMessage() Unknow type of transaction");
                                        break;
                                }

                                nepLibrary.setField(messageHandle, "MESSAGE_NAME", "PosRequest");
                                nepLibrary.setField(messageHandle, "MESSAGE_TYPE", messageType);

                                // Incremented before stamping, so run() expects the reply to this
                                // message to carry the new counter value in MESSAGE_ID.
                                messageCounter++;
                                setMessageId(messageHandle);

                                // A cached token is sent alone. Otherwise USER and MERCHANT_CODE
                                // come from settings indices 0 and 1, and a token stored under
                                // "allPosToken" is read, cached for later messages and also sent
                                // on this one.
                                if (token != null && !token.isEmpty()) {
                                    nepLibrary.setField(messageHandle, "TOKEN", token);
                                } else {
                                    String lib = CodecUtil.readFile(NepLibrary.context, settingsFileName);
                                    String[] settings;
                                    if (lib != null) {
                                        settings = lib.split(";");
                                        if (settings.length > 0 && settings[0] != null && !settings[0].isEmpty()) {
                                            nepLibrary.setField(messageHandle, "USER", settings[0]);
                                        }
                                        if (settings.length > 1 && settings[1] != null && !settings[1].isEmpty()) {
                                            nepLibrary.setField(messageHandle, "MERCHANT_CODE", settings[1]);
                                        }
                                    }

                                    token = CardData2.read(context, "allPosToken", null);
                                    if (token != null && !token.isEmpty()) {
                                        nepLibrary.setField(messageHandle, "TOKEN", token);
                                    }
                                }

                                // Amount goes as a plain long string, currency as numeric code,
                                // fraction and alpha code, and TICKET_TYPE is always "50".
                                nepLibrary.setField(messageHandle, "AMOUNT", Long.toString(request.getAmount()));
                                nepLibrary.setField(messageHandle, "CURRENCY_CODE", Integer.toString(request.getCurrency().getNumericalCode()));
                                nepLibrary.setField(messageHandle, "CURRENCY_FRACTION", Integer.toString(request.getCurrency().getFraction()));
                                nepLibrary.setField(messageHandle, "CURRENCY_ALPHA", request.getCurrency().getAlphaCode());
                                nepLibrary.setField(messageHandle, "TICKET_TYPE", "50");

                                // Boolean.toString always yields "true" or "false", so the
                                // emptiness check always passes and IS_FORCED_CALL is always
                                // present.
                                String isForcedCall = Boolean.toString(request.isForceCall());
                                if (!isForcedCall.isEmpty()) {
                                    nepLibrary.setField(messageHandle, "IS_FORCED_CALL", isForcedCall);
                                }

                                if (request.getMerchantTransactionId() != null && !request.getMerchantTransactionId().isEmpty()) {
                                    nepLibrary.setField(messageHandle, "MERCHANT_TRS_ID", request.getMerchantTransactionId());
                                }
                                if (request.getReservationId() != null && !request.getReservationId().isEmpty()) {
                                    nepLibrary.setField(messageHandle, "RESERVATION_ID", request.getReservationId());
                                }
                                // Fallback only when reservationId is null, not merely empty:
                                // InitialReservation and ClosingPayment messages then reuse the
                                // merchant transaction ID as RESERVATION_ID.
                                if (request.getReservationId() == null && request.getMerchantTransactionId() != null && !request.getMerchantTransactionId().isEmpty() &&
                                        messageType != null && (messageType.contentEquals("InitialReservation") || messageType.contentEquals("ClosingPayment"))) {
                                    AppLogger.INSTANCE.warning("fillTrsMessage() Transaction ID used as reservation ID (set reservation ID instead)");
                                    nepLibrary.setField(messageHandle, "RESERVATION_ID", request.getMerchantTransactionId());
                                }
                                if (request.getRefMerchantTransactionId() != null && !request.getRefMerchantTransactionId().isEmpty()) {
                                    nepLibrary.setField(messageHandle, "REF_MERCHANT_TRS_ID", request.getRefMerchantTransactionId());
                                }
                                if (request.getPrivateData() != null && !request.getPrivateData().isEmpty()) {
                                    nepLibrary.setField(messageHandle, "MERCHANT_PRIVATE_DATA", request.getPrivateData());
                                }
                                if (request.getMeanOfPayment() != null && !request.getMeanOfPayment().isEmpty()) {
                                    nepLibrary.setField(messageHandle, "MEAN_OF_PAYMENT", request.getMeanOfPayment());
                                }
                                if (request.getWalletData() != null && !request.getWalletData().isEmpty()) {
                                    nepLibrary.setField(messageHandle, "WALLET_DATA", request.getWalletData());
                                }
                                if (request.getCashierID() != null && !request.getCashierID().isEmpty()) {
                                    nepLibrary.setField(messageHandle, "CASHIER_ID", request.getCashierID());
                                }
                                if (request.isCardRemovalBeforeResponse()) {
                                    nepLibrary.setField(messageHandle, "IS_CARD_REMOVAL_BEFORE_RESPONSE", "1");
                                }

                                // For example, with partial authorisation supported, "4111"
                                // becomes "4111001"; otherwise the prefix is sent unchanged.
                                String posCapabilities = testCardPrefix;
                                if (request.isPosPartialAuthSupported()) {
                                    posCapabilities += "001";
                                }
                                nepLibrary.setField(messageHandle, "POS_CAPABILITIES", posCapabilities);
                                if (request.isEnrolCard()) {
                                    nepLibrary.setField(messageHandle, "ENROLMENT", "1");
                                }
                                if (request.getTipsAmount() != null) {
                                    nepLibrary.setField(messageHandle, "TIPS_AMOUNT", Long.toString(request.getTipsAmount().longValue()));
                                }
                                if (request.getAdviceId() != null && !request.getAdviceId().isEmpty()) {
                                    nepLibrary.setField(messageHandle, "TRS_ADVICE_IDENTIFIER", request.getAdviceId());
                                }
                                if (request.getLunchVoucherEligibleAmount() != null) {
                                    nepLibrary.setField(messageHandle, "LUNCH_VOUCHER_ELIGIBLE_AMOUNT", Long.toString(request.getLunchVoucherEligibleAmount().longValue()));
                                }
                                if (request.getAppTheme() != null) {
                                    nepLibrary.setField(messageHandle, "APP_THEME", request.getAppTheme());
                                }

                                AppLogger.INSTANCE.info("fillTrsMessage() end");
                            }

                            // Send outcomes: a negative result sends createResponse(105) at once;
                            // zero sends createResponse(106); a positive result clears the server
                            // fields held by MessageProxy and stores createResponse(104) in
                            // pendingResult while the real answer arrives through the receive
                            // loop.
                            int responseCode = nepLibrary.sendMessage(messageHandle);

                            if (responseCode < 0) // Watchdog ko
                            {
                                AppLogger.INSTANCE.severe("processTransactionRequest() SendNepMessage() response ko : " + responseCode);
                                sendTransactionResponse(createResponse(105));
                            } else if (responseCode == 0)
                            {
                                AppLogger.INSTANCE.warning("processTransactionRequest() SendNepMessage() problem Ack : " + responseCode);
                                sendTransactionResponse(createResponse(106));
                            } else // Watchdog ready
                            {
                                MessageProxy.clearSrvFields();
                                AppLogger.INSTANCE.info("processTransactionRequest() Watchdog ready");
                                pendingResult = createResponse(104);
                            }

                            nepLibrary.freeMessage(messageHandle);
                            AppLogger.INSTANCE.info("processTransactionRequest() end");
                        } else if ((buffer instanceof StatusSylavexRequest)) {
                            // Terminal-info query sent as a Status PosRequest; every outcome uses
                            // an empty TerminalInformation (nulls and -1), sent at once on failure
                            // or kept as pendingResult on success.
                            AppLogger.INSTANCE.info("processGetInfoRequest() start");

                            long messageHandle = nepLibrary.createMessage();
                            nepLibrary.setField(messageHandle, "MESSAGE_NAME", "PosRequest");
                            nepLibrary.setField(messageHandle, "MESSAGE_TYPE", "Status");
                            nepLibrary.setField(messageHandle, "SUB_MESSAGE_TYPE", "TerminalInfo");

                            messageCounter++;
                            setMessageId(messageHandle);

                            int responseCode = nepLibrary.sendMessage(messageHandle);

                            if (responseCode < 0) // Watchdog ko
                            {
                                AppLogger.INSTANCE.severe("processGetInfoRequest() SendNepMessage() response ko : " + responseCode);
                                sendTerminalInformation(new TerminalInformation(null, null, null, null, null, -1));
                            } else if (responseCode == 0)
                            {
                                AppLogger.INSTANCE.warning("processGetInfoRequest() SendNepMessage() problem Ack : " + responseCode);
                                sendTerminalInformation(new TerminalInformation(null, null, null, null, null, -1));
                            } else // Watchdog ready
                            {
                                AppLogger.INSTANCE.info("processGetInfoRequest() Watchdog ready");
                                pendingResult = new TerminalInformation(null, null, null, null, null, -1);
                            }

                            nepLibrary.freeMessage(messageHandle);
                            AppLogger.INSTANCE.info("processGetInfoRequest() end");
                        } else if ((buffer instanceof ReversalSylavexRequest)) {
                            // A ReversalSylavexRequest is sent as a Logout message; each outcome
                            // becomes an ERROR StatusResponse that carries the matching error-code
                            // list.
                            AppLogger.INSTANCE.info("processLogoutRequest() start");

                            long messageHandle = nepLibrary.createMessage();
                            nepLibrary.setField(messageHandle, "MESSAGE_NAME", "PosRequest");
                            nepLibrary.setField(messageHandle, "MESSAGE_TYPE", "Logout");

                            messageCounter++;
                            setMessageId(messageHandle);

                            int responseCode = nepLibrary.sendMessage(messageHandle);

                            if (responseCode < 0) // Watchdog ko
                            {
                                AppLogger.INSTANCE.severe("processLogoutRequest() SendNepMessage() response ko : " + responseCode);
                                sendStatusResponse(new StatusResponse(ResultEnumeration.ERROR.value, sendErrorCodes, -1));
                            } else if (responseCode == 0)
                            {
                                AppLogger.INSTANCE.warning("processLogoutRequest() SendNepMessage() problem Ack : " + responseCode);
                                sendStatusResponse(new StatusResponse(ResultEnumeration.ERROR.value, ackErrorCodes, -1));
                            } else // Watchdog ready
                            {
                                AppLogger.INSTANCE.info("processLogoutRequest() Watchdog ready");
                                pendingResult = new StatusResponse(ResultEnumeration.ERROR.value, errorCodesOnWatchdog, -1);
                            }

                            nepLibrary.freeMessage(messageHandle);
                            AppLogger.INSTANCE.info("processLogoutRequest() end");
                        } else if ((buffer instanceof BareSylavexRequest)) {
                            // Unlike the other outgoing messages, messageCounter is not
                            // incremented before setMessageId here, and a successful send records
                            // no pendingResult.
                            AppLogger.INSTANCE.info("processAbortRequest() start");
                            if (!isD177) {
                                long messageHandle = nepLibrary.createMessage();
                                AppLogger.INSTANCE.info("fillAbortMessage() start");

                                // setField results of zero or below are logged, but the abort
                                // message is still sent.
                                int ret = nepLibrary.setField(messageHandle, "MESSAGE_NAME", "PosAbort");
                                if (ret <= 0)
                                    AppLogger.INSTANCE.warning("fillAbortMessage() SetNepField for MESSAGE_NAME returned " + ret);
                                ret = nepLibrary.setField(messageHandle, "MESSAGE_TYPE", "PosAbort");
                                if (ret <= 0)
                                    AppLogger.INSTANCE.warning("fillAbortMessage() SetNepField for MESSAGE_TYPE returned " + ret);
                                setMessageId(messageHandle);

                                AppLogger.INSTANCE.info("fillAbortMessage() end");

                                int responseCode = nepLibrary.sendMessage(messageHandle);

                                if (responseCode < 0) {
                                    AppLogger.INSTANCE.severe("processAbortRequest() SendNepMessage() response ko : " + responseCode);
                                    sendTransactionResponse(createResponse(105));
                                } else if (responseCode == 0) {
                                    AppLogger.INSTANCE.warning("processAbortRequest() SendNepMessage() problem Ack : " + responseCode);
                                    sendTransactionResponse(createResponse(106));
                                }

                                nepLibrary.freeMessage(messageHandle);
                            } else {
                                AppLogger.INSTANCE.warning("processAbortRequest() Abort request not allowed on D177!");
                            }
                            AppLogger.INSTANCE.info("processAbortRequest() end");
                        } else if ((buffer instanceof UIRequest)) {
                            AppLogger.INSTANCE.info("processUIRequest()");

                            // The counter is incremented and the ID stamped before the other
                            // fields, and TIMEOUT carries the request's timeout in milliseconds as
                            // a decimal string.
                            long messageHandle = nepLibrary.createMessage();
                            messageCounter++;
                            setMessageId(messageHandle);
                            nepLibrary.setField(messageHandle, "TIMEOUT", String.valueOf(((UIRequest) buffer).getTimeoutMs()));
                            nepLibrary.setField(messageHandle, "MESSAGE_NAME", "PosRequest");

                            // The switch has only a default branch, so every action type sends an
                            // EftDisplay message with optional IMAGE and TEXT.
                            switch (((UIRequest) buffer).getActionType()) {
                                default:
                                    nepLibrary.setField(messageHandle, "MESSAGE_TYPE", "EftDisplay");
                                    if (((UIRequest) buffer).getImageBase64() != null && !((UIRequest) buffer).getImageBase64().isEmpty()) {
                                        nepLibrary.setField(messageHandle, "IMAGE", ((UIRequest) buffer).getImageBase64());
                                    }
                                    if (((UIRequest) buffer).getMessage() != null && !((UIRequest) buffer).getMessage().isEmpty()) {
                                        nepLibrary.setField(messageHandle, "TEXT", ((UIRequest) buffer).getMessage());
                                    }
                                    if (noAckMode) {
                                        nepLibrary.setField(messageHandle, "SUB_MESSAGE_TYPE", "NO_ACK");
                                    }
                                    break;
                            }

                            int responseCode = nepLibrary.sendMessage(messageHandle);

                            // Failures become a ClientSession with "Sys_ConnectionError" or
                            // "Sys_CommunicationError"; on success, no-ack mode ends
                            // startUIRequest's wait through abortRequested, otherwise a "Timeout"
                            // ClientSession is kept as pendingResult.
                            if (responseCode < 0) // Watchdog ko
                            {
                                AppLogger.INSTANCE.severe("processUIRequest() SendNepMessage() response ko : " + responseCode);
                                sendClientSession(new ClientSession(this, "Sys_ConnectionError"));
                            } else if (responseCode == 0)
                            {
                                AppLogger.INSTANCE.warning("processUIRequest() SendNepMessage() problem Ack : " + responseCode);
                                sendClientSession(new ClientSession(this, "Sys_CommunicationError"));
                            } else // Watchdog ready
                            {
                                if (noAckMode) {
                                    abortRequested = true;
                                } else {
                                    AppLogger.INSTANCE.info("processUIRequest() Watchdog ready");
                                    pendingResult = new ClientSession(this, "Timeout");
                                }
                            }

                            nepLibrary.freeMessage(messageHandle);
                        } else if ((buffer instanceof DeliveryRequest)) {
                            DeliveryRequest request = (DeliveryRequest) buffer;
                            // Delivery and routing requests are passed on with the stored username
                            // and a null password.
                            String username = configuration.getStoredUsername();
                            String password = null;
                            String merchantId = configuration.getStoredMerchantId();

                            processNotificationRequest2(request, username, password);
                        } else if ((buffer instanceof RoutingRequest)) {
                            RoutingRequest request = (RoutingRequest) buffer;
                            String username = configuration.getStoredUsername();
                            String password = null;
                            String merchantId = configuration.getStoredMerchantId();

                            processGetRequest(request, username, password);
                        } else {
                            //Do nothing
                            AppLogger.INSTANCE.severe("processRequest() request unknown");
                        }
                    }
                    // Only one request is handled per pass; any others are noted here and picked
                    // up on the next pass, before any receive.
                    if (!pendingRequests.isEmpty()) {
                        AppLogger.INSTANCE.info("[AllPosClient] - run() there is already a waiting request to proceed !");
                    }
                }
            }
            // Reached only after running has been cleared, for example by shutdown().
            AppLogger.INSTANCE.severe("[AllPosClient] - run() leave loop");
        } catch (Exception e) {
            // Any exception that escapes, such as an interrupted sleep, ends the thread with
            // running set to false, so a later startIfNotRunning2 call can see it as stopped.
            e.printStackTrace();
            AppLogger.INSTANCE.severe("[AllPosClient] - Stopped" + e.getMessage());
            running = false;
        }
    }


    /**
     * Stops the client thread
     */
    public synchronized void shutdown() {
        // Logs off first while the loop may still be running, then clears running, waits up to 200
        // ms for run() to leave, and interrupts to break any sleep; join waits on this thread's
        // monitor, which releases the synchronized lock meanwhile.
        AppLogger.INSTANCE.info("[AllPosClient] - shutdown()");

        // log off first
        logoff();

        if (running) {
            running = false;
            try {
                join(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            super.interrupt();
        }
    }

    @Override
    public synchronized void startTransaction(TransactionRequest transactionRequest) {
        // Synchronized producer: the thread is started if needed, and the request is appended even
        // when the queue is not empty, which is only logged. A null request is also queued, and
        // run() then reports it as unknown.
        AppLogger.INSTANCE.info("[AllPosClient] - startTransaction()");

        if (transactionRequest != null) {
            AppLogger.INSTANCE.info(transactionRequest.toString());
        }

        startIfNotRunning2();

        if (!pendingRequests.isEmpty()) {
            AppLogger.INSTANCE.severe("[AllPosClient] - startTransaction() there is already a request in the list!!!");
        }

        pendingRequests.add(transactionRequest);
        // Wakes any thread waiting on this object's monitor after the request has been appended.
        this.notify();

    }

    @Override
    public synchronized String startUIRequest(UIRequest uiRequest) {
        // Returns null on every path. It refuses to queue while pendingResult is set, and clears
        // abortRequested first so that a flag left from an earlier no-ack request cannot end this
        // wait.
        AppLogger.INSTANCE.info("[AllPosClient] - startUIRequest()");

        if (pendingResult != null) {
            AppLogger.INSTANCE.severe("[AllPosClient] - startUIRequest() Ignored as there is already a running request!!!");
            return null;
        }

        abortRequested = false;

        if (uiRequest != null) {
            AppLogger.INSTANCE.info(uiRequest.toString());
        }

        startIfNotRunning2();

        if (!pendingRequests.isEmpty()) {
            AppLogger.INSTANCE.severe("[AllPosClient] - startUIRequest() there is already a request in the list!!!");
        }

        pendingRequests.add(uiRequest);
        this.notify();

        // Wait for UI request done/timeout, or abort request
        long startTime = System.currentTimeMillis();
        // Busy-waits in 1 ms steps for up to 10 seconds while holding this object's lock, so other
        // synchronized calls such as startTransaction and shutdown block until it returns; only
        // no-ack success in run() ends the wait early.
        while (!abortRequested && !CodecUtil.hasTimedOut(startTime, 10000)) { // always 10 secs wait max
            CodecUtil.sleep(1);
        }

        if (!abortRequested) {
            AppLogger.INSTANCE.severe("[AllPosClient] - startUIRequest() timeout !!!");
        }

        return null;
    }

    @Override
    public void transactionEnded(TransactionResponse response) {
        // Not synchronized; the response is handed straight to the registered callback on the
        // calling thread.
        callback.transactionEnded(response);
    }

}
