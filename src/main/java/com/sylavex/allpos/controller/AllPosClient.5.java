/*
 * Exchanges messages with a payment terminal through the shared NepLibrary handle API. It builds
 * outgoing requests stamped with a running message counter, and decodes incoming messages into
 * response objects that go to sendToCallback2. Incoming messages enter through dealMessage2, which
 * routes on MESSAGE_NAME and then on the RequestType that getTransactionType2 derives from
 * MESSAGE_TYPE. From there they reach an interaction handler or a response builder such as
 * buildTransactionResponse or handleEftDisplay. init must run first: it wires the callbacks and
 * static library hooks, creates the session handler and starts the WatchDog worker thread.
 */
package com.sylavex.allpos.controller;

import android.content.Context;

import com.sylavex.AndroidSessionHandler;
import com.sylavex.AppLogger;
import com.sylavex.Channel2;
import com.sylavex.ClientSession;
import com.sylavex.CodecUtil;
import com.sylavex.BluetoothSppInterface;
import com.sylavex.NepClientExtended;
import com.sylavex.NepLibrary;
import com.sylavex.PaymentCallback;
import com.sylavex.RequestType;
import com.sylavex.Terminal;
import com.sylavex.WatchDog;
import com.sylavex.common.client.callback.UICallback;
import com.sylavex.common.client.model.TerminalInformation;
import com.sylavex.common.client.model.TransactionResponse;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AllPosClient extends NepClientExtended implements UICallback
{
    private static final String testCardPrefix = "4111";
    private static String settingsFileName = "NSettings.dat";
    /**
     * Joined with revisionSuffix only to form the startup log line written by init.
     */
    private static String applicationVersion = "2.0.7-a";
    private static String revisionSuffix = "-REV20443";
    /**
     * One static library instance shared by every client object; all field reads, writes, sends
     * and frees go through it using long message handles.
     */
    private static final NepLibrary messageFields = new NepLibrary();

    /**
     * Built in init around this client and run on clientThread, which init starts straight away.
     */
    private WatchDog clientWorker;
    private boolean busy = false;
    /**
     * startIfNotRunning2 polls this flag after starting and stops waiting once it turns true.
     */
    private boolean running = false;
    /**
     * Raised by requestAbort; nothing in these methods clears it.
     */
    private boolean abortRequested = false;
    /**
     * Set to true by handleEftDisplay when an EftDisplay answer carries a non-empty
     * SUB_MESSAGE_TYPE; a later answer without one does not set it back to false.
     */
    private boolean noAckMode = false;
    /**
     * Current request number. setMessageId writes it as decimal text into MESSAGE_ID, and
     * analyseMessage expects the same text back in incoming messages.
     */
    private int messageCounter = 0;
    private String token = null;
    private Terminal configuration;
    private Thread clientThread;
    /**
     * Holds the placeholder TerminalInformation only when processGetInfoRequest2 gets a positive
     * send status; on failure the placeholder goes to the callback instead.
     */
    private Object pendingResult;

    /**
     * Decodes an EftDisplay PosResponse into a ClientSession carrying a status word. A wrong
     * MESSAGE_NAME or MESSAGE_TYPE is only logged and decoding goes on. GLOBAL_STATUS "1" becomes
     * Success and "2" becomes Refused; any other value, such as "3", leaves the default Error in
     * place.
     */
    private void handleEftDisplay(long messageId) {
        String globalStatus = "Error";
        String statusValue = null;
        NepLibrary library = messageFields;
        try {
            try {
                AppLogger.INSTANCE.info("getEFTInteractionMessage() start");
                String value = library.getField(messageId, "MESSAGE_NAME");
                if (value == null || !value.contentEquals("PosResponse")) {
                    AppLogger.INSTANCE.severe("getEFTInteractionMessage() bad MESSAGE_NAME value = " + value);
                }
                value = library.getField(messageId, "MESSAGE_TYPE");
                if (value == null || !value.contentEquals("EftDisplay")) {
                    AppLogger.INSTANCE.severe("getEFTInteractionMessage() bad MESSAGE_TYPE value = " + value);
                }
                statusValue = library.getField(messageId, "GLOBAL_STATUS");
            } catch (Exception e) {
                // a failure while reading the header reports the status value read so far
                globalStatus = statusValue;
                // The rethrow goes to the outer catch, skipping the status mapping and the
                // SUB_MESSAGE_TYPE check, so the callback receives the raw status text read so
                // far, which may be null.
                throw e;
            }

            if (statusValue != null) {
                switch (statusValue) {
                    case "1":
                        globalStatus = "Success";
                        break;
                    case "2":
                        globalStatus = "Refused";
                        break;
                }
            } else {
                AppLogger.INSTANCE.severe("getEFTInteractionMessage() GlobalStatus error");
            }

            // Any non-empty sub-type switches the client into no-ack mode; a missing or empty one
            // leaves the flag as it was.
            String value = library.getField(messageId, "SUB_MESSAGE_TYPE");
            if (value != null && !value.isEmpty()) {
                noAckMode = true;
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.info("getEFTInteractionMessage() " + e);
        }

        // Runs after both try blocks, so the callback fires whether decoding succeeded or threw.
        sendToCallback2(new ClientSession(this, globalStatus));
        AppLogger.INSTANCE.info("getEFTInteractionMessage() end");
    }

    /**
     * Sends a PosRequest/Status/TerminalInfo request. A negative send status (error) or zero
     * (acknowledgement problem) delivers an empty TerminalInformation with -1 to the callback at
     * once. A positive status parks that object in pendingResult and sends nothing to the callback
     * now.
     */
    private void processGetInfoRequest2() {
        AppLogger.INSTANCE.info("processGetInfoRequest() start");

        TerminalInformation returnValue;
        NepLibrary library = messageFields;
        long messageId = library.createMessage();
        library.setField(messageId, "MESSAGE_NAME", "PosRequest");
        library.setField(messageId, "MESSAGE_TYPE", "Status");
        library.setField(messageId, "SUB_MESSAGE_TYPE", "TerminalInfo");
        // Must come before setMessageId, which reads the counter: with the counter at 4 the
        // request goes out with MESSAGE_ID "5", and analyseMessage then expects "5" back.
        messageCounter++;
        setMessageId(messageId);
        int status = library.sendMessage(messageId);

        if (status < 0) {
            AppLogger.INSTANCE.severe("processGetInfoRequest() SendNepMessage() response ko : " + status);
            returnValue = new TerminalInformation(null, null, null, null, null, -1);
            sendToCallback2(returnValue);
        } else if (status == 0) {
            AppLogger.INSTANCE.warning("processGetInfoRequest() SendNepMessage() problem Ack : " + status);
            returnValue = new TerminalInformation(null, null, null, null, null, -1);
            sendToCallback2(returnValue);
        } else {
            AppLogger.INSTANCE.info("processGetInfoRequest() Watchdog ready");
            returnValue = new TerminalInformation(null, null, null, null, null, -1);
            pendingResult = returnValue;
        }
        // Freed on every branch after sending, so this handle must not be used again once the
        // method returns.
        library.freeMessage(messageId);
        AppLogger.INSTANCE.info("processGetInfoRequest() end");

    }


    /**
     * Decodes a transaction PosResponse into a TransactionResponse and passes it to the callback.
     * A missing MESSAGE_NAME or MESSAGE_TYPE is only logged. GLOBAL_STATUS maps "1" to Success and
     * "2" to Refused; a missing or other value maps to Error.
     */
    private void buildTransactionResponse(long messageId) {
        AppLogger.INSTANCE.info( "getTransactionMessage() start");
        NepLibrary library = messageFields;
        String value = library.getField(messageId, "MESSAGE_NAME");
        if (value == null) {
            AppLogger.INSTANCE.severe("getTransactionMessage() MESSAGE_NAME value is null");
        }
        value = library.getField(messageId, "MESSAGE_TYPE");
        if (value == null) {
            AppLogger.INSTANCE.severe("getTransactionMessage() MESSAGE_TYPE value is null");
        }
        String globalStatus;
        String status = library.getField(messageId, "GLOBAL_STATUS");
        if (status != null) {
            switch (status) {
                case "1":
                    globalStatus = "Success";
                    break;
                case "2":
                    globalStatus = "Refused";
                    break;
                default:
                    globalStatus = "Error";
                    break;
            }
        } else {
            globalStatus = "Error";
            AppLogger.INSTANCE.severe("getTransactionMessage() GLOBAL_STATUS value is null");
        }
        List<Integer> extendedResult = new ArrayList();
        int index;
        // Reads EXTENDED_RESULT at index 0, 1, 2 and so on until the library returns null. A
        // non-numeric entry throws NumberFormatException out of this method, so no response
        // reaches the callback.
        for (index = 0; (value = library.getRepeatableField(messageId, "EXTENDED_RESULT", index)) != null; index++) {
            extendedResult.add(Integer.parseInt(value));
        }
        String handWrittenTicket = library.getField(messageId, "HANDWRITTEN_TICKET");
        String smsTicket = library.getField(messageId, "SMS_TICKET");
        value = library.getField(messageId, "HOLDER_TICKET");
        String merchantTicket;
        // The holder ticket wins; MERCHANT_TICKET is used only when HOLDER_TICKET is missing or
        // empty.
        if (value == null || value.isEmpty()) {
            merchantTicket = library.getField(messageId, "MERCHANT_TICKET");
        } else {
            merchantTicket = value;
        }
        String cardToken = library.getField(messageId, "CARD_TOKEN");
        String authorizationNumber = library.getField(messageId, "AUTHORIZATION_NUMBER");
        String authResponseCode = library.getField(messageId, "AUTH_RESPONSE_CODE");
        String refMerchantTrsId = library.getField(messageId, "REF_MERCHANT_TRS_ID");
        String reservationid = library.getField(messageId, "RESERVATION_ID");
        String trsAdviceIdentifier = library.getField(messageId, "TRS_ADVICE_IDENTIFIER");
        value = library.getField(messageId, "EXPIRATION_DATE");

        // keep only the date part before the 'T' separator
        if (value != null && value.indexOf(84) > 0) {
            // For example "ABCT12" becomes "ABC". A 'T' at index 0 fails the greater-than-zero
            // test, so such a value is kept whole. The trimmed value is what the constructor
            // receives as the expiration argument.
            index = value.indexOf(84);
            value = value.substring(0, index);
        }
        String merchantPrivateData = library.getField(messageId, "MERCHANT_PRIVATE_DATA");
        String maskedAccount = library.getField(messageId, "MASKED_ACCOUNT_IDENTIFIER");
        String merchantLabel = library.getField(messageId, "MERCHANT_LABEL");
        String mopId = library.getField(messageId, "MOPID");
        Iterator<Integer> iterator = extendedResult.iterator();
        boolean mcnRequired = false;

        // mcnRequired turns true if any extended result equals 34; for example [12, 34] gives true
        // and [12] gives false.
        while (iterator.hasNext()) {
            int i = iterator.next();
            if (i == 34) {
                mcnRequired = true;
            }
        }

        String offlineTRSCount = library.getField(messageId, "OFFLINE_TRS_COUNT");
        int tempValue;
        // A missing count becomes 0. A present but non-numeric count throws here, unlike
        // ENTRY_MODE and the two amounts, whose parse failures are caught and logged.
        if (offlineTRSCount != null) {
            tempValue = Integer.parseInt(offlineTRSCount);
        } else {
            tempValue = 0;
        }

        String timeStamp = library.getField(messageId, "LOCAL_TIMESTAMP");
        String merchantTrsId = library.getField(messageId, "MERCHANT_TRS_ID");
        String signatureRequiredString = library.getField(messageId, "SIGNATURE_REQUIRED");
        Boolean signatureRequired;
        // Three-state result: null when the field is absent, true only for exactly "1", and false
        // for anything else, such as "0" or "yes".
        if (signatureRequiredString != null) {
            signatureRequired = "1".contentEquals(signatureRequiredString);
        } else {
            signatureRequired = null;
        }

        String signatureTicket;
        // MERCHANT_TICKET is read a second time here, so when HOLDER_TICKET is empty and a
        // signature is required, merchantTicket and signatureTicket hold the same text.
        if (signatureRequired != null && signatureRequired) {
            signatureTicket = library.getField(messageId, "MERCHANT_TICKET");
        } else {
            signatureTicket = null;
        }

        String aid = library.getField(messageId, "AID");
        String scheme = library.getField(messageId, "SCHEME");
        String entryModeString = library.getField(messageId, "ENTRY_MODE");
        int entryMode = 0;
        // A missing, empty or unparsable entry mode leaves 0; a parse failure is logged, not
        // thrown.
        if (entryModeString != null && !entryModeString.isEmpty()) {
            try {
                entryMode = Integer.parseInt(entryModeString);
            } catch (Exception e) {
                AppLogger.INSTANCE.severe("getTransactionMessage() entryMode " + e);
            }
        }

        String testIndicatorString = library.getField(messageId, "TEST_INDICATOR");
        Boolean testIndicator = null;

        // Same three-state rule as SIGNATURE_REQUIRED: absent gives null, "1" gives true, and
        // anything else gives false.
        if (testIndicatorString != null) {
            testIndicator = "1".contentEquals(testIndicatorString);
        }

        String finalAmountString = library.getField(messageId, "POS_FINAL_AMOUNT");
        long tempAmount = 0L;
        // A missing, empty or unparsable final amount leaves 0L, and only the parse failure is
        // logged.
        if (finalAmountString != null && !finalAmountString.isEmpty()) {
            try {
                tempAmount = Long.parseLong(finalAmountString);
            } catch (Exception e) {
                AppLogger.INSTANCE.severe("getTransactionMessage() finalAmount " + e);
            }
        }

        String applicationName = library.getField(messageId, "APPLICATION_NAME");
        String tipsAmountString = library.getField(messageId, "TIPS_AMOUNT");
        long tipsAmount = 0L;
        // Same rule as the final amount: a missing, empty or unparsable tips value leaves 0L.
        if (tipsAmountString != null && !tipsAmountString.isEmpty()) {
            try {
                tipsAmount = Long.parseLong(tipsAmountString);
            } catch (Exception e) {
                AppLogger.INSTANCE.severe("getTransactionMessage() tipsAmount " + e);
            }
        }

        // Arguments are positional, so their order must match the TransactionResponse constructor.
        // value is the trimmed expiration date and tempValue is the offline transaction count.
        TransactionResponse returnValue = new TransactionResponse(
                globalStatus,
                extendedResult,
                authResponseCode,
                authorizationNumber,
                merchantTicket,
                handWrittenTicket,
                smsTicket,
                cardToken,
                mopId,
                maskedAccount,
                value,
                merchantPrivateData,
                merchantLabel,
                mcnRequired,
                tempValue,
                refMerchantTrsId,
                timeStamp,
                merchantTrsId,
                signatureTicket,
                scheme,
                aid,
                testIndicator,
                signatureRequired,
                applicationName,
                reservationid,
                trsAdviceIdentifier);
        // Amount, tips and entry mode are not constructor arguments; they are set through setters
        // before the object is handed over.
        returnValue.setAmount(tempAmount);
        returnValue.setTipsAmount(tipsAmount);
        returnValue.setEntryMode(entryMode);
        sendToCallback2(returnValue);
        AppLogger.INSTANCE.info("getTransactionMessage() end");
    }

    /**
     * Only raises the abortRequested flag; no abort message is built or sent here.
     */
    private void requestAbort() {
        abortRequested = true;
    }

    /**
     * Fills a caller-supplied handle as PosAbort/PosAbort and stamps it with the current counter
     * without incrementing it, so the abort carries the same MESSAGE_ID as the last request. A
     * setField status of zero or less is logged, not thrown, and the caller sends and frees the
     * handle.
     */
    private void fillAbortMessage2(long messageId) {
        AppLogger.INSTANCE.info("fillAbortMessage() start");
        NepLibrary library = messageFields;
        int status = library.setField(messageId, "MESSAGE_NAME", "PosAbort");
        if (status <= 0) {
            AppLogger.INSTANCE.warning("fillAbortMessage() SetNepField for MESSAGE_NAME returned " + status);
        }
        status = library.setField(messageId, "MESSAGE_TYPE", "PosAbort");

        if (status <= 0) {
            AppLogger.INSTANCE.warning("fillAbortMessage() SetNepField for MESSAGE_TYPE returned " + status);
        }
        setMessageId(messageId);
        AppLogger.INSTANCE.info("fillAbortMessage() end");
    }

    /**
     * Sends a handle and returns the library status unchanged: negative means failure, zero means
     * an acknowledgement problem and positive means success. Here each case is only logged, and
     * the caller decides what to do.
     */
    private static int sendMessage(long messageId) {
        AppLogger.INSTANCE.info("send() start");
        NepLibrary library = messageFields;
        int status = library.sendMessage(messageId);

        if (status < 0) {
            AppLogger.INSTANCE.severe("send() SendNepMessage() response ko : " + status);
        } else if (status == 0) {
            AppLogger.INSTANCE.warning( "[ DEBUG ] :: send() SendNepMessage() problem Ack : " + status);
        } else {
            AppLogger.INSTANCE.info("send() SendNepMessage() response ok : " + status);
        }
        AppLogger.INSTANCE.info("send() end");
        return status;
    }

    /**
     * If the client is not yet running, it starts the client when the state is NEW. It then polls
     * every 1 unit until running turns true or the 1000 limit counted from timeNow passes, and
     * calls start once more if running is still false. Any exception is logged and swallowed.
     */
    private void startIfNotRunning2() {
        try {
            if (!running) {

                if (getState() == Thread.State.NEW) {
                    AppLogger.INSTANCE.warning("[AllPosClient] - startIfNotRunning() Not started... let's start it ");
                    start();
                }

                long timeNow = System.currentTimeMillis();
                while (!running) {
                    if (CodecUtil.isTimedOut(timeNow, 1000)) break;
                    CodecUtil.pause(1);
                }

                if (!running) {
                    AppLogger.INSTANCE.warning("[AllPosClient] - startIfNotRunning() still not running... let's start it ");
                    start();
                }

            }
        } catch (Exception e) {
            AppLogger.INSTANCE.severe("[AllPosClient] - startIfNotRunning() " + e);
        }
    }

    /**
     * Returns 1 when MESSAGE_ID exactly matches the counter's decimal text and -1 when it is
     * missing or differs. For example, with a counter of 7, "7" passes but "07" fails, because
     * contentEquals compares the text itself. FINE messages are guarded by isLoggable so their
     * strings are built only when that level is on.
     */
    private int analyseMessage(long messageId) {
        if (AppLogger.INSTANCE.isLoggable(Level.FINE)) {
            AppLogger.INSTANCE.fine("analyse() start");
        }
        NepLibrary library = messageFields;
        String value = library.getField(messageId, "MESSAGE_ID");
        int returnValue = 1;

        if (value == null) {
            AppLogger.INSTANCE.severe("analyse() MESSAGE_ID value is null");
            returnValue = -1;
        } else if (!value.contentEquals(Integer.toString(messageCounter))) {
            AppLogger.INSTANCE.severe("message ID incorrect =>  actuel = " + value + " , expected " + messageCounter);
            returnValue = -1;
        } else if (AppLogger.INSTANCE.isLoggable(Level.FINE)) {
            AppLogger.INSTANCE.fine("analyse() field MESSAGE_ID = " + value);
        }

        if (AppLogger.INSTANCE.isLoggable(Level.FINE)) {
            AppLogger.INSTANCE.fine("analyse() end");
        }
        return returnValue;
    }

    /**
     * Stamps the current counter without changing it; callers that start a new request increment
     * messageCounter first. A failed setField is only logged.
     */
    private void setMessageId(long messageId) {
        String messageCounterString = Integer.toString(messageCounter);
        NepLibrary library = messageFields;
        int result = library.setField(messageId, "MESSAGE_ID", messageCounterString);
        if (result <= 0) {
            AppLogger.INSTANCE.severe("setMessageID() SetNepField for MESSAGE_ID returned " + result);
        }
    }

    /**
     * Wires the UI callback, the static NepLibrary hooks, the session handler and the Bluetooth
     * secure flag. It sets the logger delegate before the first log call, then starts the WatchDog
     * thread and registers this client with Channel2.
     */
    private void init(UICallback uiCallback, Logger applicationLogger, Context context, boolean useInterface, boolean secureMode) {
        this.uiCallback = uiCallback;
        // extendedCallback is non-null only when the UI callback also implements PaymentCallback.
        extendedCallback = uiCallback instanceof PaymentCallback ? (PaymentCallback) uiCallback : null;
        // These are static fields, so a later init on another client replaces the callback and
        // context that every NepLibrary user sees.
        NepLibrary.uiCallback = this;
        NepLibrary.context = context;
        this.context = context;
        configuration = new AndroidSessionHandler(context);
        BluetoothSppInterface.secureMode = secureMode;
        AppLogger.setDelegate(applicationLogger);
        AppLogger.INSTANCE.info("Sylavex Android all POS library: " + applicationVersion + revisionSuffix);

        clientWorker = new WatchDog(this);
        clientThread = new Thread(clientWorker);
        clientThread.start();
        Channel2.client = this;
    }

    /**
     * Maps MESSAGE_TYPE text to a RequestType by exact comparison. A zero handle, a missing type
     * or an unknown type all return UNKNOWN, and only an unknown type is logged as severe. Both
     * "Abort" and "PosAbort" map to ABANDON.
     */
    private static RequestType getTransactionType2(long messageId) {
        if (AppLogger.INSTANCE.isLoggable(Level.FINE)) {
            AppLogger.INSTANCE.fine("getTransactionType() start");
        }
        RequestType returnValue = RequestType.UNKNOWN;

        if (messageId == 0L) {
            AppLogger.INSTANCE.warning("getTransactionType() nepMessageReception = NULL");
        } else {
            NepLibrary library = messageFields;
            String type = library.getField(messageId, "MESSAGE_TYPE");

            if (type != null) {
                if (type.contentEquals("Login")) {
                    returnValue = RequestType.LOGIN;
                } else if (type.contentEquals("Logout")) {
                    returnValue = RequestType.LOGOUT;
                } else if (type.contentEquals("Status")) {
                    returnValue = RequestType.STATUS;
                } else if (type.contentEquals("ReprintLastTrs")) {
                    returnValue = RequestType.REPRINTLASTTRS;
                } else if (type.contentEquals("Reconciliation")) {
                    returnValue = RequestType.RECONCILIATION;
                } else if (type.contentEquals("RemoteParameterization")) {
                    returnValue = RequestType.REMOTEPARAMETERIZATION;
                } else if (type.contentEquals("Debit")) {
                    returnValue = RequestType.DEBIT;
                } else if (type.contentEquals("Refund")) {
                    returnValue = RequestType.REFUND;
                } else if (type.contentEquals("Reversal")) {
                    returnValue = RequestType.REVERSAL;
                } else if (type.contentEquals("Abort")) {
                    returnValue = RequestType.ABANDON;
                } else if (type.contentEquals("PosDisplay")) {
                    returnValue = RequestType.INTERACTION_POSDISPLAY;
                } else if (type.contentEquals("PosQuestion")) {
                    returnValue = RequestType.INTERACTION_POSQUESTION;
                } else if (type.contentEquals("PosEntry")) {
                    returnValue = RequestType.INTERACTION_POSENTRY;
                } else if (type.contentEquals("PosMenu")) {
                    returnValue = RequestType.INTERACTION_POSMENU;
                } else if (type.contentEquals("PosPrint")) {
                    returnValue = RequestType.INTERACTION_POSPRINT;
                } else if (type.contentEquals("Report")) {
                    returnValue = RequestType.REPORT;
                } else if (type.contentEquals("PosAbort")) {
                    returnValue = RequestType.ABANDON;
                } else if (type.contentEquals("LastTransaction")) {
                    returnValue = RequestType.LAST_TRANSACTION;
                } else if (type.contentEquals("InitialReservation")) {
                    returnValue = RequestType.INITIAL_RESERVATION;
                } else if (type.contentEquals("OneTimeReservation")) {
                    returnValue = RequestType.ONE_TIME_RESERVATION;
                } else if (type.contentEquals("Advice_Debit")) {
                    returnValue = RequestType.ADVICE_DEBIT;
                } else if (type.contentEquals("EftDisplay")) {
                    returnValue = RequestType.INTERACTION_EFTDISPLAY;
                } else if (type.contentEquals("ClosingPayment")) {
                    returnValue = RequestType.CLOSURE;
                } else {
                    AppLogger.INSTANCE.severe("getTransactionType() type unknown \n");
                }

                AppLogger.INSTANCE.info("getTransactionType() type = " + returnValue);
                if (AppLogger.INSTANCE.isLoggable(Level.FINE)) {
                    AppLogger.INSTANCE.fine("getTransactionType() end");
                }
            } else {
                AppLogger.INSTANCE.warning("getTransactionType() no type received");
            }
        }

        return returnValue;
    }

    /**
     * Routes one incoming message by MESSAGE_NAME. EftRequest goes to the display, question, menu
     * or entry handler, and PosResponse goes to the login, status, logout, EftDisplay or
     * transaction decoder. The result is 1 when a handler ran, and -1 for a null name, a name with
     * no matching case or an unrecognised type.
     */
    private int dealMessage2(long messageId) {
        AppLogger.INSTANCE.info("dealMessage() start");
        int returnValue = -1;
        analyseMessage(messageId);
        NepLibrary library = messageFields;

        String value = library.getField(messageId, "MESSAGE_NAME");
        if (value == null) {
            AppLogger.INSTANCE.severe("dealMessage() MessageName null");
        } else {
            switch (value) {
                case "EftRequest":
                    AppLogger.INSTANCE.warning("dealInteraction() start");
                    RequestType inType = getTransactionType2(messageId);

                    switch (inType) {
                        case INTERACTION_POSDISPLAY:
                            AppLogger.INSTANCE.info("dealInteraction() Pos Display receive");
                            dealPosDisplay2(messageId);
                            returnValue = 1;
                            break;

                        case INTERACTION_POSQUESTION:
                            AppLogger.INSTANCE.info("dealInteraction() Pos question receive");
                            dealPosQuestion2(messageId);
                            returnValue = 1;
                            break;

                        case INTERACTION_POSMENU:
                            AppLogger.INSTANCE.info("dealInteraction() Pos menu receive");
                            dealPosMenu2(messageId);
                            returnValue = 1;
                            break;

                        case INTERACTION_POSENTRY:
                            AppLogger.INSTANCE.info("dealInteraction() Pos entry receive");
                            dealPosEntry2(messageId);
                            returnValue = 1;
                            break;

                        default:
                            AppLogger.INSTANCE.severe("dealInteraction() Message type unknow");
                            break;
                    }

                    AppLogger.INSTANCE.info("dealInteraction() end");
                    break;

                case "PosResponse":
                    AppLogger.INSTANCE.info("dealPosResponse() start");
                    RequestType outType = getTransactionType2(messageId);

                    switch (outType) {
                        case LOGIN:
                            getLoginMessage2(messageId);
                            returnValue = 1;
                            break;
                        // All these request types share one decoder, so a REFUND answer and an
                        // ABANDON answer both come back as a TransactionResponse.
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
                            buildTransactionResponse(messageId);
                            returnValue = 1;
                            break;
                        case STATUS:
                            getStatusMessage2(messageId);
                            returnValue = 1;
                            break;
                        case LOGOUT:
                            getLogoutMessage2(messageId);
                            returnValue = 1;
                            break;
                        // An EftDisplay arrives as a PosResponse rather than an EftRequest, so it
                        // is dispatched here and not among the interactions.
                        case INTERACTION_EFTDISPLAY:
                            handleEftDisplay(messageId);
                            returnValue = 1;
                            break;
                        default:
                            AppLogger.INSTANCE.severe("dealPosResponse() Message type unknown");
                            break;
                    }
                    AppLogger.INSTANCE.info("dealPosResponse() end");
                    break;
            }
        }
        AppLogger.INSTANCE.info("dealMessage() end");
        return returnValue;
    }

}
