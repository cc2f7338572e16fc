/*
 * Builds request messages for transactions, abort, logout and status through one static NepLibrary
 * instance, sends them and reports each outcome. Every send path follows the same sequence: create
 * a handle, set MESSAGE_NAME and MESSAGE_TYPE, call setMessageId, send, then free the handle. A
 * negative send result or a zero acknowledgement is passed straight to sendToCallback2. A positive
 * acknowledgement instead stores a preset response in pendingResult, which callers read and reset
 * through the static accessors. Authentication data is kept as a semicolon-separated line in a
 * settings file: saveSettings writes it, getPairedDevices2 reads its third field to initialise the
 * library, and processTransactionRequest2 reads its first two fields when no token is cached.
 */
package com.sylavex.allpos.controller;
import com.sylavex.NepClientExtended;
import com.sylavex.StatusResponse;
import com.sylavex.CardData2;
import com.sylavex.AppLogger;
import com.sylavex.CodecUtil;
import com.sylavex.common.client.callback.UICallback;
import com.sylavex.common.client.model.TerminalInformation;
import com.sylavex.common.client.model.TransactionRequest;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ResultEnumeration;
import com.sylavex.MessageProxy;
import com.sylavex.CodeList105;
import com.sylavex.CodeList106;
import com.sylavex.CodeList104;
import com.sylavex.NepLibrary;
import com.sylavex.BluetoothSppInterface;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Client that builds Sylavex request messages for transactions, abort, logout and status, sends
 * them through the shared NepLibrary and hands each outcome to a callback or keeps it in
 * pendingResult.
 */
public class AllPosClient extends NepClientExtended implements UICallback {
    // Filename to store authentication data
    private static String settingsFileName = "NSettings.dat";

    private static String revisionSuffix = "-REV20443";

    // Sylavex message library
    private static final NepLibrary messageFields = new NepLibrary();

    /**
     * Set only on a positive acknowledgement, by processTransactionRequest2 and
     * askReservationReference2. getPendingResponse returns it and clearPendingResponse sets it
     * back to null.
     */
    private Object pendingResult;

    /**
     * When true, sendPrintCommand2 builds and sends no abort message and only logs a warning.
     */
    private boolean isD177;

    private boolean busy = false;

    // Merchant authentication token
    private String token = null;

    // Counter used for message IDs
    private int messageCounter = 0;

    // Indicates if NEP library was initialised
    private boolean nepLibInitialized = false;

    // List codes to return if an error occurs
    private List<Integer> sendErrorCodes = new CodeList105(this);
    /**
     * askReservationReference2 uses these three lists directly as the result codes: sendErrorCodes
     * on a negative send result, ackErrorCodes on a zero acknowledgement, and errorCodesOnWatchdog
     * on a positive one.
     */
    private List<Integer> ackErrorCodes = new CodeList106(this);
    private List<Integer> errorCodesOnWatchdog = new CodeList104(this);

    // Save authentication data for future transactions
    private static void saveSettings(String allPosUser, String merchantID, String customVariable) {
        // Writes user, merchant and custom variable in that fixed order, each followed by ';',
        // with a null value written as empty text. This keeps every field at the same position, so
        // (u1, null, cv) becomes "u1;;cv;" and the merchant code stays at index 1 for the readers.
        StringBuilder line = new StringBuilder();
        // User
        if (allPosUser != null)
            line.append(allPosUser);
        line.append(';');

        // Merchant
        if (merchantID != null)
            line.append(merchantID);
        line.append(';');

        // Custom variable
        if (customVariable != null)
            line.append(customVariable);
        line.append(';');

        // The same file name and library context are used by getPairedDevices2 and
        // processTransactionRequest2 when they read the data back.
        CodecUtil.writeFile(messageFields.context, settingsFileName, line.toString());
    }

    // Get active state
    public static boolean getActive(AllPosClient nepClient) {
        // The static accessors take the client instance as their argument; busy is only read and
        // written here.
        return nepClient.busy;
    }

    // Set active state
    public static boolean setActive(AllPosClient nepClient, boolean busy) {
        nepClient.busy = busy;
        // Always returns true, whatever the value stored.
        return true;
    }

    // Get terminal response
    public static Object getPendingResponse(AllPosClient nepClient) {
        return nepClient.pendingResult;
    }

    // Clear terminal response
    public static Object clearPendingResponse(AllPosClient nepClient, Object PendingResponse) {
        // Only resets pendingResult; the second argument is not read, and the method always
        // returns null.
        nepClient.pendingResult = null;
        return null;
    }

    /**
     * Initialises the shared library with the custom variable stored in the settings file, and
     * only until one attempt succeeds.
     */
    private void getPairedDevices2() {
        // The flag is set only after a positive init result. An early return or a failed init
        // leaves it false, so the next call tries again.
        if (nepLibInitialized) {
            return;
        }
        AppLogger.INSTANCE.info("initNepLibIfNeeded() Sylavex library is not initialised");
        String buffer = CodecUtil.readFile(messageFields.context, settingsFileName);
        if ((buffer == null) || buffer.isEmpty()) {
            return;
        }
        // String.split drops trailing empty strings, so "u1;m1;cv;" gives three elements while
        // "u1;m1;" gives two. With two or fewer elements no custom variable exists and the method
        // returns without initialising.
        String[] split = buffer.split(";");
        if ((split == null) || (split.length <= 2)) {
            return;
        }
        String currentCustomVariable = split[2];
        if ((currentCustomVariable == null) || currentCustomVariable.isEmpty()) {
            return;
        }

        // Only a positive result counts as success; zero and negative results are logged and leave
        // the library marked uninitialised.
        int nepInitRes = messageFields.init(currentCustomVariable);
        if (nepInitRes <= 0) {
            AppLogger.INSTANCE.severe("initNepLibIfNeeded() Unable to init NepLib, status = " + nepInitRes);
            return;
        }
        AppLogger.INSTANCE.info("initNepLibIfNeeded() Init NepLib OK");
        nepLibInitialized = true;
    }

    /**
     * Parses a logout reply into a StatusResponse. A wrong MESSAGE_NAME or MESSAGE_TYPE is only
     * logged, and parsing carries on with the remaining fields.
     */
    private void getLogoutMessage2(long handleMessage) {
        // These defaults remain when a field is missing or an exception stops parsing: status
        // "Error", offline count -1 and a null list.
        String res = "Error";
        int nbTrs = -1;
        List<Integer> list = null;
        try {
            AppLogger.INSTANCE.info("getLogoutMessage() start");
            String getString = messageFields.getField(handleMessage, "MESSAGE_NAME");
            if ((getString == null) || !getString.contentEquals("PosResponse")) {
                AppLogger.INSTANCE.severe("getLogoutMessage() bad MESSAGE_NAME value = " + getString);
            }
            String str6 = messageFields.getField(handleMessage, "MESSAGE_TYPE");
            if ((str6 == null) || !str6.contentEquals("Logout")) {
                AppLogger.INSTANCE.severe("getLogoutMessage() bad MESSAGE_TYPE value = " + str6);
            }

            String globalStatus = messageFields.getField(handleMessage, "GLOBAL_STATUS");
            if (globalStatus == null) {
                AppLogger.INSTANCE.severe("getLogoutMessage() GlobalStatus error");
            } else {
                // "1" maps to Success and "2" to Refused. Any other value keeps the default
                // "Error".
                switch (globalStatus) {
                    case "1":
                        res = "Success";
                        break;
                    case "2":
                        res = "Refused";
                        break;
                }
            }
            String buffer = messageFields.getField(handleMessage, "OFFLINE_TRS_COUNT");
            // If the count is absent, a successful logout reports 0 offline transactions and any
            // other status keeps -1 with a warning. If it is present, it is parsed, and a
            // non-numeric value throws into the catch below.
            if (buffer == null) {
                if (!res.contains("Success")) {
                    AppLogger.INSTANCE.warning("getLogoutMessage() OFFLINE_TRS_COUNT value is not set");
                } else {
                    nbTrs = 0;
                }
            } else {
                nbTrs = Integer.parseInt(buffer);
            }
            // Reads EXTENDED_RESULT by index until the library returns null. Two stored entries
            // are read at indexes 0 and 1, and the null at index 2 ends the loop.
            int counter = 0;
            list = new ArrayList<>();
            while (true) {
                int i = counter + 1;
                buffer = messageFields.getRepeatableField(handleMessage, "EXTENDED_RESULT", counter);
                if (buffer == null) {
                    break;
                }
                list.add(Integer.parseInt(buffer));
                counter = i;
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.info("getLogoutMessage() " + e);
        }
        // The callback runs exactly once per call, whether parsing succeeded or not.
        sendToCallback2(new StatusResponse(res, list, nbTrs));
        AppLogger.INSTANCE.info("getLogoutMessage() end");
    }

    /**
     * Fills a transaction request from the TransactionRequest, sends it and routes the send
     * result, always freeing the message handle at the end.
     */
    private void processTransactionRequest2(TransactionRequest request) {
        AppLogger.INSTANCE.info("processTransactionRequest() start");

        // Log SPP configuration
        if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
            AppLogger.INSTANCE.info("processTransactionRequest() SilentMode: " + BluetoothSppInterface.silentMode + " EasyPairing: " + BluetoothSppInterface.easyPairing);
        }

        // The handle stays valid until freeMessage at the end of this method, which runs whichever
        // way the send turns out.
        long handle = messageFields.createMessage();

        AppLogger.INSTANCE.info("fillTrsMessage() start");

        String stringTemp;
        String messageType = null;

        // Set last due date
        if (null != (stringTemp = request.getLastDueDate()))
            if (!stringTemp.isEmpty())
                messageFields.setField(handle, "LAST_DUE_DATE", stringTemp.replaceAll("-",""));

        // Set service label
        if (null != (stringTemp = request.getServiceLabel()))
            if (!stringTemp.isEmpty())
                messageFields.setField(handle, "SERVICE_LABEL", stringTemp);

        // Runs after the optional SERVICE_LABEL copy above, so DEBIT3xCB and VOID3xCB overwrite
        // any caller label with "NxCB". An unmatched type is logged and leaves messageType null,
        // and that null is still passed as MESSAGE_TYPE below.
        switch (request.getType())
        {
            case DEBIT:
                messageType = "Debit";
                break;
            case DEBIT3xCB:
                messageType = "Debit";
                messageFields.setField(handle, "SERVICE_LABEL", "NxCB"); // Force NxCB label
                break;
            case VAD_DEBIT:
            case DEBIT_VAD:
                messageFields.setField(handle, "SUB_MESSAGE_TYPE", "VAD");
                messageType = "Debit";
                break;
            case CREDIT:
                messageType = "Refund";
                break;
            case CREDIT_VAD:
            case VAD_CREDIT:
                messageFields.setField(handle, "SUB_MESSAGE_TYPE", "VAD");
                messageType = "Refund";
                break;
            case SUMMARY_REPORT:
                messageType = "Report";
                messageFields.setField(handle, "SUB_MESSAGE_TYPE", "SummaryReport");
                break;
            case RECONCILIATION_REPORT:
                messageType = "Report";
                messageFields.setField(handle, "SUB_MESSAGE_TYPE", "ReconciliationReport");
                break;
            case HARDWARE_REPORT:
                messageType = "Report";
                messageFields.setField(handle, "SUB_MESSAGE_TYPE", "HardwareReport");
                break;
            case REPORT:
                messageType = "Report";
                // For a generic REPORT the sub-type is copied from the request as given, not
                // chosen here.
                messageFields.setField(handle, "SUB_MESSAGE_TYPE", request.getSubMessageType());
                break;
            case DUPLICATE:
                messageType = "ReprintLastTrs";
                break;
            case VOID_VAD:
            case VAD_VOID:
                messageType = "Reversal";
                messageFields.setField(handle, "SUB_MESSAGE_TYPE", "VAD");
                break;
            case VOID3xCB:
                messageType = "Reversal";
                messageFields.setField(handle, "SERVICE_LABEL", "NxCB"); // Force NxCB label
                break;
            case VOID:
                messageType = "Reversal";
                break;
            // There is no break here: CAPTURE_MANUAL sets the VAD sub-type and then falls into
            // CAPTURE, so both send InitialReservation.
            case CAPTURE_MANUAL:
                messageFields.setField(handle, "SUB_MESSAGE_TYPE", "VAD");
            case CAPTURE:
                messageType = "InitialReservation";
                break;
            case ONE_TIME_RESERVATION:
                messageType = "OneTimeReservation";
                break;
            case ADVICE_DEBIT:
                messageType = "Advice_Debit";
                break;
            case CLOSURE:
                messageType = "ClosingPayment";
                break;
            case LAST_TRANSACTION:
                messageType = "LastTransaction";
                break;
            default:
                AppLogger.INSTANCE.severe("fillTrsMessage() Unknow type of transaction");
                break;
        }

        // The name and type are set only after the switch, because messageType is not known until
        // the switch has run.
        messageFields.setField(handle, "MESSAGE_NAME", "PosRequest");
        messageFields.setField(handle, "MESSAGE_TYPE", messageType);

        // Set messages ID
        ++messageCounter;
        // The counter is incremented before setMessageId, as in askReservationReference2.
        // sendPrintCommand2 calls setMessageId without incrementing it.
        setMessageId(handle);

        // A non-empty cached token is sent as is. Otherwise user and merchant come from settings
        // fields 0 and 1, and the token is loaded under the key "allPosToken". A non-empty loaded
        // token stays in the field, so later requests skip the file read.
        if ((token == null) || token.isEmpty()) {
            // Get authentication data from settings
            String buffer = CodecUtil.readFile(messageFields.context, settingsFileName);
            if (buffer != null) {
                // With the saved line "u1;;cv;", index 0 gives USER=u1, while index 1 is empty and
                // MERCHANT_CODE is not set.
                String[] settingsTable = buffer.split(";");
                if (settingsTable.length > 0) // User
                {
                    final String user = settingsTable[0];
                    if ((user != null) && !user.isEmpty()) {
                        messageFields.setField(handle, "USER", user);
                    }
                }
                if (settingsTable.length > 1) // Merchant code
                {
                    final String merchant = settingsTable[1];
                    if ((merchant != null) && !merchant.isEmpty()) {
                        messageFields.setField(handle, "MERCHANT_CODE", merchant);
                    }
                }
            }

            // AllPos token
            token = CardData2.getValue(context, "allPosToken", null);
            if ((token != null) && !token.isEmpty()) {
                messageFields.setField(handle, "TOKEN", token);
            }
        }else {
            // Set AllPos token
            messageFields.setField(handle, "TOKEN", token);
        }

        // Set amount
        messageFields.setField(handle, "AMOUNT", Long.toString(request.getAmount()));

        // Set currency
        messageFields.setField(handle, "CURRENCY_CODE", Integer.toString(request.getCurrency().getNumericalCode()));
        // The fraction and alpha code come from the same currency object as the numeric code set
        // just above.
        messageFields.setField(handle, "CURRENCY_FRACTION", Integer.toString(request.getCurrency().getFraction()));
        messageFields.setField(handle, "CURRENCY_ALPHA", request.getCurrency().getAlphaCode());

        // Set ticket type
        messageFields.setField(handle, "TICKET_TYPE", "50");

        // Set force call
        String buffer = Boolean.toString(request.isForceCall());
        // Boolean.toString always yields "true" or "false", so this check always passes and
        // IS_FORCED_CALL is always set.
        if (!buffer.isEmpty())
            messageFields.setField(handle, "IS_FORCED_CALL", buffer);

        // Set merchant tranaction Id
        if (null != (stringTemp = request.getMerchantTransactionId()))
        {
            if (stringTemp != null && !stringTemp.isEmpty()) {
                messageFields.setField(handle, "MERCHANT_TRS_ID", stringTemp);
            }
        }

        // Set reservation Id
        stringTemp = request.getReservationId();
        // A non-empty reservation ID is copied to the message. An empty one sets nothing, but it
        // also blocks the fallback below, because that fallback checks only for null.
        if (null != stringTemp) // Set if reference is not null
        if (!stringTemp.isEmpty())
            messageFields.setField(handle, "RESERVATION_ID", stringTemp);

        // Use merchant Id as reservation Id if none is provided
        if ((stringTemp == null) && (null != (buffer = request.getMerchantTransactionId()))) // Set if reference is not null
        if (!buffer.isEmpty())
        if ((messageType != null) && (messageType.contentEquals("InitialReservation") || messageType.contentEquals("ClosingPayment"))) {
            // The fallback applies only when the reservation ID is null, the merchant transaction
            // ID is non-empty and the type is InitialReservation or ClosingPayment, which means
            // CAPTURE, CAPTURE_MANUAL or CLOSURE. A CAPTURE request with merchant ID "M1" and no
            // reservation ID therefore sends RESERVATION_ID=M1.
            AppLogger.INSTANCE.warning("fillTrsMessage() Transaction ID used as reservation ID (set reservation ID instead)");
            messageFields.setField(handle, "RESERVATION_ID", buffer);
        }

        // Set reference merchant transaction ID
        if (null != (stringTemp = request.getRefMerchantTransactionId()))
        {
            if (stringTemp != null && !stringTemp.isEmpty()) {
                messageFields.setField(handle, "REF_MERCHANT_TRS_ID", stringTemp);
            }
        }

        // Set private data
        if (null != (stringTemp = request.getPrivateData()))
        {
            if (stringTemp != null && !stringTemp.isEmpty()) {
                messageFields.setField(handle, "MERCHANT_PRIVATE_DATA", stringTemp);
            }
        }

        // Set mean of payment
        if (null != (stringTemp = request.getMeanOfPayment()))
        {
            if (stringTemp != null && !stringTemp.isEmpty()) {
                messageFields.setField(handle, "MEAN_OF_PAYMENT", stringTemp);
            }
        }

        // Set wallet data
        if (null != (stringTemp = request.getWalletData()))
        {
            if (stringTemp != null && !stringTemp.isEmpty()) {
                messageFields.setField(handle, "WALLET_DATA", stringTemp);
            }
        }

        // Set cashier Id
        if (null != (stringTemp = request.getCashierID()))
        {
            if (stringTemp != null && !stringTemp.isEmpty()) {
                messageFields.setField(handle, "CASHIER_ID", stringTemp);
            }
        }

        // Request card removal before response
        if (request.isCardRemovalBeforeResponse()) {
            messageFields.setField(handle, "IS_CARD_REMOVAL_BEFORE_RESPONSE", "1");
        }

        // POS capabilities
        buffer = "4111";
        if (request.isPosPartialAuthSupported()) {
            buffer += "001";
        }
        messageFields.setField(handle, "POS_CAPABILITIES", buffer);

        if (request.isEnrolCard()) {
            messageFields.setField(handle, "ENROLMENT", "1");
        }

        // Set tips amount
        if (request.getTipsAmount() != null) {
            // Tips, the lunch voucher amount and the app theme are set only when the request
            // returns non-null values, so absent values add no field.
            messageFields.setField(handle, "TIPS_AMOUNT", Long.toString(request.getTipsAmount()));
        }

        // Set ADVICE ID
        String adviceID = request.getAdviceId();
        if ((adviceID != null)&& !adviceID.isEmpty()) {
            messageFields.setField(handle, "TRS_ADVICE_IDENTIFIER", adviceID);
        }

        // Set lunch voucher eligible amount
        if (request.getLunchVoucherEligibleAmount() != null) {
            messageFields.setField(handle, "LUNCH_VOUCHER_ELIGIBLE_AMOUNT", Long.toString(request.getLunchVoucherEligibleAmount()));
        }

        // Set app theme
        if (request.getAppTheme() != null) {
            messageFields.setField(handle, "APP_THEME", request.getAppTheme());
        }

        AppLogger.INSTANCE.info("fillTrsMessage() end");

        int ackTRS;
        // The send result has three outcomes. A negative value passes getLoginMessage2(105) to the
        // callback, and zero passes getLoginMessage2(106). A positive value clears the
        // MessageProxy server fields and stores getLoginMessage2(104) in pendingResult, with no
        // callback.
        if ((ackTRS = messageFields.sendMessage(handle)) < 0)
        {
            AppLogger.INSTANCE.severe("processTransactionRequest() SendNepMessage() response ko : " + ackTRS);
            sendToCallback2(getLoginMessage2(105));
        } else if (ackTRS == 0) {
            AppLogger.INSTANCE.warning("processTransactionRequest() SendNepMessage() problem Ack : " + ackTRS);
            sendToCallback2(getLoginMessage2(106));
        } else {
            MessageProxy.clearSrvFields();
            AppLogger.INSTANCE.info("processTransactionRequest() Watchdog ready");
            pendingResult = getLoginMessage2(104);
        }
        // Freed on every outcome, after the result has been handled; the handle is not used after
        // this line.
        messageFields.freeMessage(handle);
        AppLogger.INSTANCE.info("processTransactionRequest() end");
    }

    /**
     * Sends an abort message unless isD177 is set.
     */
    private void sendPrintCommand2(){
        AppLogger.INSTANCE.info("processAbortRequest() start");

        if (!isD177) {
            long handle = messageFields.createMessage();
            AppLogger.INSTANCE.info("fillAbortMessage() start");

            int res;
            // A setField result of zero or less is only logged as a warning, and the message is
            // still sent.
            if ((res = messageFields.setField(handle, "MESSAGE_NAME", "PosAbort")) <= 0) {
                AppLogger.INSTANCE.warning("fillAbortMessage() SetNepField for MESSAGE_NAME returned " + res);
            }

            if ((res = messageFields.setField(handle, "MESSAGE_TYPE", "PosAbort")) <= 0) {
                AppLogger.INSTANCE.warning("fillAbortMessage() SetNepField for MESSAGE_TYPE returned " + res);
            }

            // Set message IDs
            setMessageId(handle);

            AppLogger.INSTANCE.info("fillAbortMessage() end");

            int ackAbort;
            // Only failures reach the callback. Unlike the transaction path, a positive
            // acknowledgement sets no pendingResult and calls no callback.
            if ((ackAbort = messageFields.sendMessage(handle)) < 0) {
                AppLogger.INSTANCE.severe("processAbortRequest() SendNepMessage() response ko : " + ackAbort);
                sendToCallback2(getLoginMessage2(105));
            } else if (ackAbort == 0) {
                AppLogger.INSTANCE.warning("processAbortRequest() SendNepMessage() problem Ack : " + ackAbort);
                sendToCallback2(getLoginMessage2(106));
            }
            messageFields.freeMessage(handle);
        } else {
            AppLogger.INSTANCE.warning("processAbortRequest() Abort request not allowed on D177!");
        }
        AppLogger.INSTANCE.info("processAbortRequest() end");
    }

    /**
     * Parses a terminal status reply into TerminalInformation, passing supplier, model, serial
     * number, client version, firmware and offline count in that order.
     */
    private void getStatusMessage2(long handleMessage) {
        String sn = null;
        String ver = null;
        String suppI = null;
        String term = null;
        String fw = null;
        int nOT = 0;
        try {
            AppLogger.INSTANCE.info("getStatusMessage() start");
            // Wrong name, type or sub-type values are only logged, and the terminal fields are
            // still read.
            String str3 = messageFields.getField(handleMessage, "MESSAGE_NAME");
            if ((str3 == null) || !str3.contentEquals("PosResponse")) {
                AppLogger.INSTANCE.severe("getStatusMessage() bad MESSAGE_NAME value = " + str3);
            }
            String str6 = messageFields.getField(handleMessage, "MESSAGE_TYPE");
            if ((str6 == null) || !str6.contentEquals("Status")) {
                AppLogger.INSTANCE.severe("getStatusMessage() bad MESSAGE_TYPE value = " + str6);
            }
            String str9 = messageFields.getField(handleMessage, "SUB_MESSAGE_TYPE");
            if ((str9 == null) || !str9.contentEquals("TerminalInfo")) {
                AppLogger.INSTANCE.severe("getStatusMessage() bad SUB_MESSAGE_TYPE value = " + str9);
            }
            suppI = messageFields.getField(handleMessage, "TERMINAL_SUPPLIER");
            sn = messageFields.getField(handleMessage, "TERMINAL_MODEL");
            term = messageFields.getField(handleMessage, "TERMINAL_SN");
            ver = messageFields.getField(handleMessage, "CLIENT_VERSION");
            fw = messageFields.getField(handleMessage, "TERMINAL_FW");

            String GlobalSt = messageFields.getField(handleMessage, "GLOBAL_STATUS");
            String statusStr = "Error";
            if (GlobalSt == null) {
                AppLogger.INSTANCE.severe("getStatusMessage() GlobalStatus error");
            } else {
                // The mapping matches the logout parser: "1" is Success, "2" is Refused and
                // anything else is Error.
                switch (GlobalSt) {
                    case "1":
                        statusStr = "Success";
                        break;
                    case "2":
                        statusStr = "Refused";
                        break;
                    default:
                        statusStr = "Error";
                        break;
                }}
            String buffer = messageFields.getField(handleMessage, "OFFLINE_TRS_COUNT");
            // The count defaults to 0 here, not -1. A missing count keeps 0 on Success and becomes
            // -1 for any other status.
            if (buffer == null) {
                if (!statusStr.contentEquals("Success")) {
                    AppLogger.INSTANCE.warning("getStatusMessage() OFFLINE_TRS_COUNT value is not set");
                    nOT = -1;
                }
            } else {
                nOT = Integer.parseInt(buffer);
            }
        } catch (Exception e) {
            // On any exception the count becomes -1. Terminal fields read before the failure keep
            // their values, and the rest stay null.
            AppLogger.INSTANCE.info("getStatusMessage() " + e);
            nOT = -1;
        }
        // The callback runs once per call, even after an exception.
        sendToCallback2(new TerminalInformation(suppI, sn, term, ver, fw, nOT ));
        AppLogger.INSTANCE.info("getStatusMessage() end");
    }

    /**
     * Sends a logout request. Unlike processTransactionRequest2, it builds its StatusResponse
     * objects directly from the code lists.
     */
    private void askReservationReference2() {
        StatusResponse statusResponse = null;
        int nbTrs = -1;

        AppLogger.INSTANCE.info("processLogoutRequest() start");

        long handle = messageFields.createMessage();

        messageFields.setField(handle, "MESSAGE_NAME", "PosRequest");
        messageFields.setField(handle, "MESSAGE_TYPE", "Logout");

        // Set messages ID
        ++messageCounter;
        setMessageId(handle);

        int ackLogout;
        if ((ackLogout = messageFields.sendMessage(handle)) < 0) {
            AppLogger.INSTANCE.severe("processLogoutRequest() SendNepMessage() response ko : " + ackLogout);
            // Every branch, including the positive one, uses the ERROR result value with an
            // offline count of -1; only the code list differs.
            statusResponse = new StatusResponse(ResultEnumeration.ERROR.value, sendErrorCodes, nbTrs);
            sendToCallback2(statusResponse);
        } else if (ackLogout == 0) {
            AppLogger.INSTANCE.warning("processLogoutRequest() SendNepMessage() problem Ack : " + ackLogout);
            statusResponse = new StatusResponse(ResultEnumeration.ERROR.value, ackErrorCodes, nbTrs);
            sendToCallback2(statusResponse);
        } else {
            AppLogger.INSTANCE.info("processLogoutRequest() Watchdog ready");
            // The placeholder stays in pendingResult until something replaces it or
            // clearPendingResponse resets it.
            pendingResult = new StatusResponse(ResultEnumeration.ERROR.value, errorCodesOnWatchdog, nbTrs);
        }
        // Freed after all three outcomes, as in the transaction and abort paths.
        messageFields.freeMessage(handle);
        AppLogger.INSTANCE.info("processLogoutRequest() end");
    }

}
