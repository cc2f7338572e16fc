/*
 * Drives a payment terminal over NepLibrary messages for a point-of-sale app and reports back
 * through a UICallback. Public request methods only queue on the inherited pendingRequests list;
 * run(), on this client's thread, sends one queued request at a time as a PosRequest stamped with
 * messageCounter and, on a positive send status, parks a fallback error in pendingResult. With the
 * list empty, run() polls for incoming messages, parsing PosResponse messages into result objects
 * and turning EftRequest prompts into app questions answered with EftResponse messages. Results
 * pass through sendToCallback2, which clears pendingResult except for prompts. A WatchDog thread
 * starts at construction.
 */
package com.sylavex.allpos.controller;

import android.content.Context;

import com.sylavex.AndroidSessionHandler;
import com.sylavex.AppLogger;
import com.sylavex.BareSylavexRequest;
import com.sylavex.BluetoothSppInterface;
import com.sylavex.Channel2;
import com.sylavex.ClientSession;
import com.sylavex.CodeList104;
import com.sylavex.CodeList105;
import com.sylavex.CodeList106;
import com.sylavex.CodecUtil;
import com.sylavex.ConfigProvider;
import com.sylavex.DeliveryRequest;
import com.sylavex.Message;
import com.sylavex.MessageProxy;
import com.sylavex.NepClientExtended;
import com.sylavex.NepLibrary;
import com.sylavex.PaymentCallback;
import com.sylavex.PrefsStore;
import com.sylavex.RequestType;
import com.sylavex.ReversalSylavexRequest;
import com.sylavex.RoutingRequest;
import com.sylavex.StatusResponse;
import com.sylavex.StatusSylavexRequest;
import com.sylavex.TransactionFlag;
import com.sylavex.WatchDog;
import com.sylavex.common.client.callback.ActionType;
import com.sylavex.common.client.callback.UICallback;
import com.sylavex.common.client.callback.UIRequest;
import com.sylavex.common.client.model.Connectivity;
import com.sylavex.common.client.model.Currency;
import com.sylavex.common.client.model.LoginRequest;
import com.sylavex.common.client.model.LoginResponse;
import com.sylavex.common.client.model.MessageCode;
import com.sylavex.common.client.model.SylavexRequest;
import com.sylavex.common.client.model.SylavexResponse;
import com.sylavex.common.client.model.TerminalInformation;
import com.sylavex.common.client.model.TransactionRequest;
import com.sylavex.common.client.model.TransactionResponse;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ResultEnumeration;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AllPosClient extends NepClientExtended implements UICallback {
    private static final int MAX_RETRY_DELAY = 10000;
    private static final int MAX_SESSION_DELAY = 95000;
    // Filename to store authentication data
    private static String settingsFileName = "NSettings.dat";
    /**
     * Used as the base POS_CAPABILITIES value for transaction requests; it equals the literal sent
     * with login requests, and run() appends "001" to it when partial authorisation is supported.
     */
    private static final String testCardPrefix = "4111";
    /**
     * Together with revisionSuffix this forms the string returned by getVersion and logged when
     * init runs.
     */
    private static String applicationVersion = "2.0.7-a";
    private static String revisionSuffix = "-REV20443";
    private static final boolean DEBUG_BUILD = false;
    private static final boolean PRODUCTION_BUILD = true;
    // Sylavex message library
    private static final NepLibrary nepLibrary = new NepLibrary();
    /**
     * Fallback result parked after a send returns a positive status, for example a LoginResponse
     * with status ERROR and errorCodesOnWatchdog. sendToCallback2 resets it to null whenever a
     * real non-prompt result is delivered, and startUIRequest refuses to run while it is non-null.
     * Other classes reach it through getPendingResponse and clearPendingResponse.
     */
    private Object pendingResult;
    /**
     * WatchDog built around this client and run on clientThread, which init starts; interrupt()
     * joins that thread for up to 200 and then interrupts it when busy is set.
     */
    private WatchDog clientWorker;
    /**
     * AndroidSessionHandler giving the stored username and merchant id passed to the
     * reset-password, change-password, delivery and routing paths in run().
     */
    private ConfigProvider configuration;
    private Thread clientThread;
    private boolean debugMode;
    /**
     * Set by run() when it dequeues a LoginRequest and reset to null at the start of every
     * dequeued request, so it is non-null only from a login until the next request. postUIRequest
     * reads it for silentPrompts, and getLoginMessage2 reads it to re-queue the login after an
     * update.
     */
    private LoginRequest currentLoginRequest;
    private LoginRequest lastLoginRequest;
    /**
     * True when the last login response carried a TERMINAL_SN starting with "22"; while true,
     * queued abort requests are logged and not sent to the terminal.
     */
    private boolean isD177;
    /**
     * Read and written only through the static getActive and setActive, and checked by
     * interrupt(), which clears it before stopping the watchdog thread.
     */
    private boolean busy = false;
    // Merchant authentication token
    private String token = null;
    /**
     * Request sequence number. run() and processLoginRequest increment it just before stamping
     * each login, transaction, status, logout and UI request, while abort messages and EftResponse
     * acknowledgements reuse the current value. Example: after a login (1) and a debit (2), a
     * response carrying MESSAGE_ID "2" matches, and a PosDisplay acknowledgement sent during that
     * debit also carries "2". run() only logs a mismatch.
     */
    private int messageCounter = 0;
    /**
     * Set true by run() on entry and false by shutdown or by run's outer catch; the loop checks it
     * on every pass and startIfNotRunning2 waits on it.
     */
    private boolean running = false;
    /**
     * Has sylavex application been initalized.
     */
    private boolean nepLibInitialized = false;
    /**
     * Ends the busy wait in startUIRequest. It is reset there before queuing, and set when a
     * ClientSession reaches sendToCallback2 or when a UI request is sent successfully in
     * noAckMode.
     */
    private boolean abortRequested = false;
    /**
     * Code of the last PosDisplay prompt. getLoginMessage2 compares it with the two update codes
     * to decide whether a result 9 means log off, wait and retry.
     */
    private MessageCode currentMessageCode = MessageCode.UNKNOWN;
    /**
     * These three lists become the extended result of the error response chosen from the send
     * status: connectionErrorCodes for a negative status, ackErrorCodes for zero, and
     * errorCodesOnWatchdog for the fallback parked in pendingResult after a positive status.
     */
    private List<Integer> connectionErrorCodes = new CodeList105(this);
    private List<Integer> ackErrorCodes = new CodeList106(this);
    private List<Integer> errorCodesOnWatchdog = new CodeList104(this);
    /**
     * Turned on by handleEftDisplay when a response carries a non-empty SUB_MESSAGE_TYPE. While
     * on, UI requests are sent with SUB_MESSAGE_TYPE NO_ACK, and a positive send ends
     * startUIRequest's wait at once instead of parking a Timeout session.
     */
    private boolean noAckMode = false;

    /**
     * Same as the five-argument constructor with productionMode true; init stores that flag in
     * BluetoothSppInterface.secureMode.
     */
    public AllPosClient(final UICallback callback, final Logger logger, final Context context, final boolean debugMode) {
        this.init(callback, logger, context, debugMode, true);
    }

    /**
     * Construction wires the callbacks and starts the watchdog thread but not this client's own
     * request loop; the loop starts on the first init() or request call through
     * startIfNotRunning2.
     */
    public AllPosClient(final UICallback callback, final Logger logger, final Context context, final boolean debugMode,
            final boolean productionMode) {
        this.init(callback, logger, context, debugMode, productionMode);
    }

    /**
     * Static entry point letting other classes push a result or prompt through this client's
     * dispatcher; it returns the app's answer for a UIRequest and null for anything else.
     */
    public static String sendToCallback(final AllPosClient client, final Object obj) {
        return client.sendToCallback2(obj);
    }

    /**
     * Two paths. A UIRequest is posted to the app synchronously and its answer string is returned,
     * which the interaction handlers turn into EftResponse fields. Anything else is a final
     * result: pendingResult is cleared, the object is routed by type to the matching callback, and
     * null is returned; a ClientSession only flips abortRequested, and an unknown type is logged
     * and dropped.
     */
    private String sendToCallback2(final Object obj) {
        AppLogger.INSTANCE.info("sendToCallback() There is something to send");

        if (obj != null) {
            // Responses flagged as empty get code 116 in their extended result list
            if (obj instanceof SylavexResponse && MessageProxy.consumeEmptyFlag()) {
                // The list is edited in place, so the change shows in the response object handed
                // to the callback below.
                List<Integer> results = ((SylavexResponse) obj).getExtendedResultList();

                if (results == null) {
                    results = new ArrayList<Integer>();
                } else if (results.contains(Integer.valueOf(117)) && results.size() == 1) {
                    results.remove(0);
                }

                results.add(Integer.valueOf(116));
            }

            AppLogger.INSTANCE.info(obj.toString());
        }

        if (obj instanceof UIRequest) {
            AppLogger.INSTANCE.info("sendToCallback() postUIRequest");

            // lastActivityTime is held at 0 for as long as the app call blocks, which can last
            // until the user answers, and is set to the current time once it returns.
            MessageProxy.lastActivityTime = 0;

            final String result = this.postUIRequest((UIRequest) obj);

            MessageProxy.lastActivityTime = System.currentTimeMillis();

            if (result != null) {
                AppLogger.INSTANCE.info("sendToCallback() postUIRequest response: " + result);
            }

            return result;
        }
        AppLogger.INSTANCE.info("sendToCallback() Not a UIRequest");

        // A real result supersedes the parked fallback; clearing it also lets startUIRequest
        // accept a new request. lastActivityTime is zeroed on this path, whereas the prompt path
        // above leaves it at the current time.
        pendingResult = null;
        MessageProxy.lastActivityTime = 0;

        if (obj instanceof TransactionResponse) {
            AppLogger.INSTANCE.info("sendToCallback() transactionEnded");
            this.transactionEnded((TransactionResponse) obj);
        } else if (obj instanceof LoginResponse) {
            AppLogger.INSTANCE.info("sendToCallback() loginEnded");
            this.loginEnded((LoginResponse) obj);
        } else if (obj instanceof TerminalInformation) {
            AppLogger.INSTANCE.info("sendToCallback() getTerminalInformationEnded");
            this.getTerminalInformationEnded((TerminalInformation) obj);
        } else if (obj instanceof StatusResponse) {
            AppLogger.INSTANCE.info("sendToCallback() fetchLocalTransactionListEnded");
            this.fetchLocalTransactionListEnded(((StatusResponse) obj).statusCode);
        } else if (obj instanceof ClientSession) {
            AppLogger.INSTANCE.info("sendToCallback() uiRequestEnded");
            // The UI request has ended: this ends the wait in startUIRequest.
            this.abortRequested = true;
        } else {
            AppLogger.INSTANCE.severe("[AllPosClient] - sendToCallback() unknown response !!!");
        }

        return null;
    }

    /**
     * Parses a Login PosResponse held in the receive handle into a LoginResponse and sends it
     * through sendToCallback2. Every value starts at an error default ("Error", -1, null), and any
     * exception, such as a non-numeric count, is logged and stops parsing, so the response carries
     * whatever was read up to that point. The only path that sends nothing is the update retry,
     * which re-queues the original login instead.
     */
    private void getLoginMessage2(final long messageId) {
        String retCode = "Error";
        String token = null;
        List<Integer> globalStatus = null;
        int offlineTrsCount = -1;
        Map<String, String> cli = null;
        String terminalSn = null;
        List<Currency> currency = null;
        String merchantLabel = null;
        int accessLevel = -1;

        try {
            globalStatus = null;

            AppLogger.INSTANCE.info("getLoginMessage() start");

            final String messageName = AllPosClient.nepLibrary.getField(messageId, "MESSAGE_NAME");

            // Header mismatches are logged only; parsing carries on with the same handle.
            if (messageName == null || !messageName.contentEquals("PosResponse")) {
                AppLogger.INSTANCE.severe("getLoginMessage() bad MESSAGE_NAME value = " + messageName);
            }

            final String messageType = AllPosClient.nepLibrary.getField(messageId, "MESSAGE_TYPE");
            if (messageType == null || !messageType.contentEquals("Login")) {
                AppLogger.INSTANCE.severe("getLoginMessage() bad MESSAGE_TYPE value = " + messageType);
            }

            // The token is kept in memory and in preferences under "allPosToken"; transaction
            // requests fall back to that preference when the in-memory token is empty. The
            // response below reports this.token, which processLoginRequest nulls first, so a
            // missing TOKEN yields null.
            token = AllPosClient.nepLibrary.getField(messageId, "TOKEN");
            if (token != null) {
                this.token = token;
                PrefsStore.putPreference(this.context, "allPosToken", this.token);
            } else {
                AppLogger.INSTANCE.severe("getLoginMessage() TOKEN value is not set");
            }

            final String status = AllPosClient.nepLibrary.getField(messageId, "GLOBAL_STATUS");
            if (status != null) {
                // Switch on the string hash: "1".hashCode() is 49 and "2".hashCode() is 50, and
                // the equals checks guard against other strings with those hashes. Any other
                // status, such as "3", leaves retCode at "Error".
                switch (status.hashCode()) {
                    case 49:
                        if (status.equals("1")) {
                            retCode = "Success";
                            break;
                        }
                        break;
                    case 50:
                        if (status.equals("2")) {
                            retCode = "Refused";
                            break;
                        }
                        break;
                }
            } else {
                AppLogger.INSTANCE.severe("getLoginMessage() GlobalStatus error");
            }

            // Count rules: "3" gives 3; missing with Success gives 0; missing otherwise gives -1;
            // a non-numeric value throws, leaving -1 and skipping every later field.
            final String offlineTrsCountField = AllPosClient.nepLibrary.getField(messageId, "OFFLINE_TRS_COUNT");
            if (offlineTrsCountField != null) {
                offlineTrsCount = Integer.parseInt(offlineTrsCountField);
            } else if (retCode.contentEquals("Success")) {
                offlineTrsCount = 0;
            } else {
                AppLogger.INSTANCE.warning("getLoginMessage() OFFLINE_TRS_COUNT value is not set");
                offlineTrsCount = -1;
            }

            int i = 0;

            globalStatus = new ArrayList<Integer>();

            // Reads EXTENDED_RESULT entries at index 0, 1, 2 and so on until the first missing
            // one; a gap ends the list.
            while (true) {
                final String data;
                data = AllPosClient.nepLibrary.getRepeatableField(messageId, "EXTENDED_RESULT", i++);
                if (data == null) {
                    break;
                }

                globalStatus.add(Integer.valueOf(Integer.parseInt(data)));
            }

            if (!globalStatus.isEmpty()) {
                for (final int glStatus : globalStatus) {
                    // Result 9 during a firmware or application update: log off, wait and retry the login
                    if (glStatus == 9 && (this.currentMessageCode == MessageCode.POSMATE_FIRMWARE_UPDATE
                            || this.currentMessageCode == MessageCode.UPDATING_APPLICATION)) {
                        AppLogger.INSTANCE.info("getLoginMessage() Disable the Watchdog");

                        // The retry clears the parked fallback so no error result is delivered for
                        // this attempt, closes the library with logoff, then blocks this receive
                        // thread for 75000 before queuing the same LoginRequest again via login().
                        // currentLoginRequest is nulled before re-queuing, and run() sets it again
                        // when the retried login is dequeued. Without a stored login request the
                        // loop just breaks and normal parsing goes on.
                        this.pendingResult = null;

                        this.logoff();

                        CodecUtil.sleep(75000);

                        final LoginRequest loginRequest = this.currentLoginRequest;

                        if (loginRequest != null) {
                            this.currentLoginRequest = null;

                            this.login(loginRequest);

                            return;
                        }

                        break;
                    }
                }
            }

            i = 0;
            currency = new ArrayList<Currency>();

            // Currencies are read by index and need all three fields at the same index; the first
            // missing field ends the list. Example: index 0 with CURRENCY_CODE "978",
            // CURRENCY_FRACTION "2" and CURRENCY_ALPHA "EUR" gives Currency("EUR", 2, 978), so the
            // constructor takes alpha, fraction, then numeric code.
            while (true) {
                final String data;
                data = AllPosClient.nepLibrary.getRepeatableField(messageId, "CURRENCY_CODE", i);

                if (data == null) {
                    if (i == 0) {
                        AppLogger.INSTANCE.severe("getLoginMessage() CURRENCY_CODE is not set");
                    }

                    break;
                }

                final String data2 = AllPosClient.nepLibrary.getRepeatableField(messageId, "CURRENCY_FRACTION", i);
                if (data2 == null) {
                    AppLogger.INSTANCE.severe("getLoginMessage() CURRENCY_FRACTION value is not set");
                    break;
                }

                final String alpha = AllPosClient.nepLibrary.getRepeatableField(messageId, "CURRENCY_ALPHA", i);
                if (alpha == null) {
                    AppLogger.INSTANCE.severe("getLoginMessage() CURRENCY_ALPHA value is not set");
                    break;
                }

                // add(i, ...) appends, since i equals the list size at this point.
                currency.add(i, new Currency(alpha, Integer.parseInt(data2), Integer.parseInt(data)));
                ++i;
            }

            i = 0;
            cli = new HashMap<String, String>();
            // Each CLI entry is split at its first colon: "A:B:C" gives key "A" and value "B:C";
            // an entry with no colon or starting with one, like ":x", is logged and skipped; a
            // repeated key keeps its last value.
            while (true) {
                final String data;
                data = AllPosClient.nepLibrary.getRepeatableField(messageId, "CLI", i++);
                if (data == null) {
                    break;
                }
                final int separatorIndex = data.indexOf(':');
                if (separatorIndex > 0) {
                    final String key = data.substring(0, separatorIndex);
                    final String val = data.substring(separatorIndex + 1);
                    cli.put(key, val);
                } else {
                    AppLogger.INSTANCE.severe("getLoginMessage() CLI wrong 'key:value' format - " + data);
                }
            }

            final String trsTypeAllowed = AllPosClient.nepLibrary.getField(messageId, "TRS_TYPE_ALLOWED");

            // position is 1-based, so the flag is the character at position - 1, and 49 is the
            // character '1'. If position were 3, "001" would add PLBS=1 to the CLI map, while "01"
            // is too short and adds nothing.
            if (trsTypeAllowed != null && trsTypeAllowed.length() >= TransactionFlag.INITIAL_RESERVATION.position) {
                if (trsTypeAllowed.charAt(TransactionFlag.INITIAL_RESERVATION.position - 1) == 49) {
                    cli.put("PLBS", "1");
                }
            }

            merchantLabel = AllPosClient.nepLibrary.getField(messageId, "MERCHANT_LABEL");

            terminalSn = AllPosClient.nepLibrary.getField(messageId, "TERMINAL_SN");

            // Derived from the serial prefix; the value stays until the next login response is
            // parsed and gates abort requests in run().
            this.isD177 = terminalSn != null && terminalSn.startsWith("22");

            // ACCESS_LEVEL stays -1 when missing; a non-numeric value throws to the catch after
            // every other field has been read.
            final String level = AllPosClient.nepLibrary.getField(messageId, "ACCESS_LEVEL");

            if (level != null) {
                accessLevel = Integer.parseInt(level);
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.info("getLoginMessage() " + e);
        }

        // Built even after an exception; globalStatus is still null if the failure came before its
        // list was created.
        final LoginResponse loginResponse = new LoginResponse(retCode, globalStatus, this.token, null, currency,
                accessLevel, cli, merchantLabel, offlineTrsCount, terminalSn);
        this.sendToCallback2(loginResponse);
        AppLogger.INSTANCE.info("getLoginMessage() end");
    }

    /**
     * Handles an ordinary login on the run() thread: it forgets the old token, picks the
     * connection string, saves settings, initialises the library, then fills and sends the Login
     * PosRequest. The sendMessage status decides whether an error response goes out at once or a
     * fallback is parked in pendingResult; the real answer arrives later through run()'s receive
     * loop and getLoginMessage2.
     */
    private void processLoginRequest(LoginRequest loginRequest) {
        String sCall = "processLoginRequest()";
        AppLogger.INSTANCE.info(sCall + " start");

        // Clear the stored token on every new login
        token = null;
        PrefsStore.putPreference(context, "allPosToken", "");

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

            if (loginRequest.getConnectedTerminal() != null
                    && loginRequest.getConnectedTerminal().getConnectivity() == Connectivity.USB) {
                sConnect = "USB";
            } else if (loginRequest.getTerminalIp() != null && !loginRequest.getTerminalIp().isEmpty()) {
                sConnect = loginRequest.getTerminalIp() + ":8888";
            } else if (loginRequest.getConnectedTerminal() != null && loginRequest.getConnectedTerminal().getLabel() != null && loginRequest.getConnectedTerminal().getLabel().length() > 0) {
                sConnect = "BT://" + loginRequest.getConnectedTerminal().getLabel();
            }

            // Settings are saved before init, so the connection string persists even when init
            // fails; run() later reads its third field to re-initialise the library for non-login
            // requests.
            saveSettings(sUser, sMerchantId, sConnect);

            // Init library
            int initResult = nepLibrary.init(sConnect);
            // An init failure is logged through the catch below and nepLibInitialized keeps its
            // previous value, yet the login message is still built and sent below.
            if (initResult <= 0) {
                AppLogger.INSTANCE.severe("AllPosClient() Unable to init NepLib, status = " + initResult);
                throw new Exception("unable to init dll");
            } else {
                AppLogger.INSTANCE.info("AllPosClient() Init NepLib OK");
            }

            nepLibInitialized = true;
        } catch (Exception e) {
            AppLogger.INSTANCE.severe(sCall + " " + e);
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            AppLogger.INSTANCE.severe(sCall + " " + errors.toString());
        }

        // fillLoginMessage: builds the Login message fields.
        NepLibrary library = nepLibrary;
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

        // CLI "1" is sent only when the app callback is a PaymentCallback, the same condition
        // under which init sets extendedCallback.
        if (extendedCallback != null) {
            String cli = "1";
            nStatus = library.setField(message, "CLI", cli);
            if (nStatus <= 0) {
                sCall2 = sFunction + " SetNepField for CLI returned " + nStatus;
                AppLogger.INSTANCE.severe(sCall2);
            }
        }

        // The counter is advanced before stamping so the response to this login can be matched
        // against it in run().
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


        // UPDATE_ACTIVATED is always sent, as "1" or "0".
        String updateActivatedField = "0";
        if (updateActivated) {
            updateActivatedField = "1";
        }
        nStatus = library.setField(message, "UPDATE_ACTIVATED", updateActivatedField);
        if (nStatus <= 0) {
            sCall2 = sFunction + " SetNepField for UPDATE_ACTIVATED returned " + nStatus;
            AppLogger.INSTANCE.warning(sCall2);
        }

        // Same value as testCardPrefix; unlike the other fields, the setField status is not
        // checked.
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

        // Send status: negative sends an error LoginResponse with connectionErrorCodes at once,
        // zero sends one with ackErrorCodes, and positive parks an error LoginResponse with
        // errorCodesOnWatchdog in pendingResult until a real response replaces it.
        final int nRet = library.sendMessage(message);
        LoginResponse loginResponse;
        if (nRet < 0) // There was an error in communications
        {
            String sCause = sCall + " SendNepMessage() response ko : " + nRet;
            AppLogger.INSTANCE.severe(sCause);
            loginResponse = new LoginResponse(
                    ResultEnumeration.ERROR.value, connectionErrorCodes, null, null, null,
                    -1, null, null, -1, null);
            sendToCallback2(loginResponse);
        } else if (nRet == 0) // Ack problem
        {
            String sCause = sCall + " SendNepMessage() problem Ack : " + nRet;
            AppLogger.INSTANCE.warning(sCause);
            loginResponse = new LoginResponse(
                    ResultEnumeration.ERROR.value, ackErrorCodes, null, null, null,
                    -1, null, null, -1, null);
            sendToCallback2(loginResponse);
        } else {
            AppLogger.INSTANCE.info(sCall + " Watchdog ready");
            loginResponse = new LoginResponse(
                    ResultEnumeration.ERROR.value, errorCodesOnWatchdog, null, null, null,
                    -1, null, null, -1, null);
            // Delivered if the watchdog expires
            pendingResult = loginResponse;
        }
        // The request handle is freed in every branch; the terminal's answer is read later into
        // run()'s own receive handle.
        library.freeMessage(message);

        AppLogger.INSTANCE.info(sCall + " end");

    }

    // Save authentication data for future transactions
    private static void saveSettings(String allPosUser, String merchantID, String customVariable) {
        // Builds "user;merchant;connection;" with null fields left empty: (null, "M1", "BT") gives
        // ";M1;BT;". Readers split on ';', and String.split drops trailing empty fields, so "u;;;"
        // splits to just ["u"].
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

        CodecUtil.writeFile(NepLibrary.context, settingsFileName, line.toString());
    }

    // Get active state
    public static boolean getActive(AllPosClient nepClient) {
        // Static accessor pair over busy; setActive always returns true.
        return nepClient.busy;
    }

    // Set active state
    public static boolean setActive(AllPosClient nepClient, boolean busy) {
        nepClient.busy = busy;
        return true;
    }

    // Get terminal response
    public static Object getPendingResponse(AllPosClient nepClient) {
        // Returns the parked fallback, or null once a real result has been delivered or when
        // nothing is pending.
        return nepClient.pendingResult;
    }

    // Clear terminal response
    public static Object clearPendingResponse(AllPosClient nepClient, Object PendingResponse) {
        // Clears the parked fallback; the second argument is ignored and the return is always
        // null.
        nepClient.pendingResult = null;
        return null;
    }

    /**
     * Parses a Logout PosResponse into a StatusResponse(status, extended results, offline count).
     * sendToCallback2 routes that to fetchLocalTransactionListEnded with its statusCode, so this
     * parser answers the requests queued by fetchLocalTransactionList. As in the login parser, an
     * exception is logged and the values read so far are sent.
     */
    private void getLogoutMessage2(long handleMessage) {
        String res = "Error";
        int nbTrs = -1;
        List<Integer> list = null;
        try {
            AppLogger.INSTANCE.info("getLogoutMessage() start");
            String getString = nepLibrary.getField(handleMessage, "MESSAGE_NAME");
            if ((getString == null) || !getString.contentEquals("PosResponse")) {
                AppLogger.INSTANCE.severe("getLogoutMessage() bad MESSAGE_NAME value = " + getString);
            }
            String str6 = nepLibrary.getField(handleMessage, "MESSAGE_TYPE");
            if ((str6 == null) || !str6.contentEquals("Logout")) {
                AppLogger.INSTANCE.severe("getLogoutMessage() bad MESSAGE_TYPE value = " + str6);
            }

            String globalStatus = nepLibrary.getField(handleMessage, "GLOBAL_STATUS");
            if (globalStatus == null) {
                AppLogger.INSTANCE.severe("getLogoutMessage() GlobalStatus error");
            } else {
                switch (globalStatus) {
                    case "1":
                        res = "Success";
                        break;
                    case "2":
                        res = "Refused";
                        break;
                }
            }
            // Offline count: a number is parsed; missing with Success gives 0; missing otherwise
            // stays -1 and is logged.
            String buffer = nepLibrary.getField(handleMessage, "OFFLINE_TRS_COUNT");
            if (buffer == null) {
                if (!res.contains("Success")) {
                    AppLogger.INSTANCE.warning("getLogoutMessage() OFFLINE_TRS_COUNT value is not set");
                } else {
                    nbTrs = 0;
                }
            } else {
                nbTrs = Integer.parseInt(buffer);
            }
            // Collects EXTENDED_RESULT entries until the first missing index; counter only
            // advances after a successful read.
            int counter = 0;
            list = new ArrayList<>();
            while (true) {
                int i = counter + 1;
                buffer = nepLibrary.getRepeatableField(handleMessage, "EXTENDED_RESULT", counter);
                if (buffer == null) {
                    break;
                }
                list.add(Integer.parseInt(buffer));
                counter = i;
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.info("getLogoutMessage() " + e);
        }
        sendToCallback2(new StatusResponse(res, list, nbTrs));
        AppLogger.INSTANCE.info("getLogoutMessage() end");
    }

    /**
     * Parses a Status/TerminalInfo PosResponse into TerminalInformation with fields in the order
     * supplier, model, serial, client version, firmware and offline count. The count starts at 0
     * and becomes -1 only when it is missing on a non-Success status or when any exception occurs;
     * the global status is computed just to make that choice and is not passed on.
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
            String str3 = nepLibrary.getField(handleMessage, "MESSAGE_NAME");
            if ((str3 == null) || !str3.contentEquals("PosResponse")) {
                AppLogger.INSTANCE.severe("getStatusMessage() bad MESSAGE_NAME value = " + str3);
            }
            String str6 = nepLibrary.getField(handleMessage, "MESSAGE_TYPE");
            if ((str6 == null) || !str6.contentEquals("Status")) {
                AppLogger.INSTANCE.severe("getStatusMessage() bad MESSAGE_TYPE value = " + str6);
            }
            String str9 = nepLibrary.getField(handleMessage, "SUB_MESSAGE_TYPE");
            if ((str9 == null) || !str9.contentEquals("TerminalInfo")) {
                AppLogger.INSTANCE.severe("getStatusMessage() bad SUB_MESSAGE_TYPE value = " + str9);
            }
            suppI = nepLibrary.getField(handleMessage, "TERMINAL_SUPPLIER");
            sn = nepLibrary.getField(handleMessage, "TERMINAL_MODEL");
            term = nepLibrary.getField(handleMessage, "TERMINAL_SN");
            ver = nepLibrary.getField(handleMessage, "CLIENT_VERSION");
            fw = nepLibrary.getField(handleMessage, "TERMINAL_FW");

            String GlobalSt = nepLibrary.getField(handleMessage, "GLOBAL_STATUS");
            String statusStr = "Error";
            if (GlobalSt == null) {
                AppLogger.INSTANCE.severe("getStatusMessage() GlobalStatus error");
            } else {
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
            String buffer = nepLibrary.getField(handleMessage, "OFFLINE_TRS_COUNT");
            if (buffer == null) {
                if (!statusStr.contentEquals("Success")) {
                    AppLogger.INSTANCE.warning("getStatusMessage() OFFLINE_TRS_COUNT value is not set");
                    nOT = -1;
                }
            } else {
                nOT = Integer.parseInt(buffer);
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.info("getStatusMessage() " + e);
            nOT = -1;
        }
        sendToCallback2(new TerminalInformation(suppI, sn, term, ver, fw, nOT ));
        AppLogger.INSTANCE.info("getStatusMessage() end");
    }

    /**
     * Parses the answer to an EftDisplay request sent for startUIRequest and delivers a
     * ClientSession, normally carrying "Success", "Refused" or "Error"; reaching sendToCallback2
     * as a ClientSession sets abortRequested, which ends startUIRequest's wait.
     */
    private void handleEftDisplay(long messageId) {
        String globalStatus = "Error";
        String statusValue = null;
        NepLibrary library = nepLibrary;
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
                throw e;
            }

            // Only "1" and "2" are mapped; any other status keeps "Error".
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

            // A non-empty SUB_MESSAGE_TYPE switches noAckMode on for later UI requests; an empty
            // or missing one leaves the current mode.
            String value = library.getField(messageId, "SUB_MESSAGE_TYPE");
            if (value != null && !value.isEmpty()) {
                noAckMode = true;
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.info("getEFTInteractionMessage() " + e);
        }

        // Sent in every case, including after an exception, so the waiting UI request receives a
        // session whenever this message arrives.
        sendToCallback2(new ClientSession(this, globalStatus));
        AppLogger.INSTANCE.info("getEFTInteractionMessage() end");
    }

    /**
     * Parses any transaction-like PosResponse into a TransactionResponse and delivers it. Unlike
     * the other parsers there is no catch around the main parsing: a non-numeric EXTENDED_RESULT
     * or OFFLINE_TRS_COUNT throws out of this method into run(), whose outer catch ends the loop.
     * Entry mode and the two amounts are the only fields parsed under their own catch.
     */
    private void buildTransactionResponse(long messageId) {
        AppLogger.INSTANCE.info( "getTransactionMessage() start");
        NepLibrary library = nepLibrary;
        String value = library.getField(messageId, "MESSAGE_NAME");
        if (value == null) {
            AppLogger.INSTANCE.severe("getTransactionMessage() MESSAGE_NAME value is null");
        }
        value = library.getField(messageId, "MESSAGE_TYPE");
        if (value == null) {
            AppLogger.INSTANCE.severe("getTransactionMessage() MESSAGE_TYPE value is null");
        }
        String globalStatus;
        // Only "1" and "2" are mapped; any other or missing status gives "Error".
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
        for (index = 0; (value = library.getRepeatableField(messageId, "EXTENDED_RESULT", index)) != null; index++) {
            extendedResult.add(Integer.parseInt(value));
        }
        String handWrittenTicket = library.getField(messageId, "HANDWRITTEN_TICKET");
        String smsTicket = library.getField(messageId, "SMS_TICKET");
        // The holder ticket is preferred; the merchant ticket is used only when HOLDER_TICKET is
        // missing or empty.
        value = library.getField(messageId, "HOLDER_TICKET");
        String merchantTicket;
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
            // A value whose first 'T' is past index 0 is cut just before it; a value without 'T'
            // or starting with it is kept whole. value now holds the expiration date passed to the
            // response.
            index = value.indexOf(84);
            value = value.substring(0, index);
        }
        String merchantPrivateData = library.getField(messageId, "MERCHANT_PRIVATE_DATA");
        String maskedAccount = library.getField(messageId, "MASKED_ACCOUNT_IDENTIFIER");
        String merchantLabel = library.getField(messageId, "MERCHANT_LABEL");
        String mopId = library.getField(messageId, "MOPID");
        // mcnRequired is true when any extended result equals 34.
        Iterator<Integer> iterator = extendedResult.iterator();
        boolean mcnRequired = false;

        while (iterator.hasNext()) {
            int i = iterator.next();
            if (i == 34) {
                mcnRequired = true;
            }
        }

        // A missing count gives 0 here, unlike the login parser, which can give -1.
        String offlineTRSCount = library.getField(messageId, "OFFLINE_TRS_COUNT");
        int tempValue;
        if (offlineTRSCount != null) {
            tempValue = Integer.parseInt(offlineTRSCount);
        } else {
            tempValue = 0;
        }

        String timeStamp = library.getField(messageId, "LOCAL_TIMESTAMP");
        String merchantTrsId = library.getField(messageId, "MERCHANT_TRS_ID");
        // signatureRequired is three-valued: null when the field is absent, true only for "1",
        // false otherwise.
        String signatureRequiredString = library.getField(messageId, "SIGNATURE_REQUIRED");
        Boolean signatureRequired;
        if (signatureRequiredString != null) {
            signatureRequired = "1".contentEquals(signatureRequiredString);
        } else {
            signatureRequired = null;
        }

        // When a signature is required the merchant ticket is read again, so signatureTicket
        // equals merchantTicket whenever the holder ticket was absent.
        String signatureTicket;
        if (signatureRequired != null && signatureRequired) {
            signatureTicket = library.getField(messageId, "MERCHANT_TICKET");
        } else {
            signatureTicket = null;
        }

        String aid = library.getField(messageId, "AID");
        String scheme = library.getField(messageId, "SCHEME");
        String entryModeString = library.getField(messageId, "ENTRY_MODE");
        int entryMode = 0;
        // Entry mode and the two amounts fall back to 0 when missing, empty or not numeric.
        if (entryModeString != null && !entryModeString.isEmpty()) {
            try {
                entryMode = Integer.parseInt(entryModeString);
            } catch (Exception e) {
                AppLogger.INSTANCE.severe("getTransactionMessage() entryMode " + e);
            }
        }

        // Like signatureRequired, testIndicator stays null when the field is absent.
        String testIndicatorString = library.getField(messageId, "TEST_INDICATOR");
        Boolean testIndicator = null;

        if (testIndicatorString != null) {
            testIndicator = "1".contentEquals(testIndicatorString);
        }

        String finalAmountString = library.getField(messageId, "POS_FINAL_AMOUNT");
        long tempAmount = 0L;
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
        if (tipsAmountString != null && !tipsAmountString.isEmpty()) {
            try {
                tipsAmount = Long.parseLong(tipsAmountString);
            } catch (Exception e) {
                AppLogger.INSTANCE.severe("getTransactionMessage() tipsAmount " + e);
            }
        }

        // Argument order matters for this constructor; value at this point holds the trimmed
        // expiration date.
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
        // Amount, tips and entry mode are set after construction rather than passed in.
        returnValue.setAmount(tempAmount);
        returnValue.setTipsAmount(tipsAmount);
        returnValue.setEntryMode(entryMode);
        sendToCallback2(returnValue);
        AppLogger.INSTANCE.info("getTransactionMessage() end");
    }

    /**
     * Sends an already filled message and only logs the status (negative error, zero ack problem,
     * positive ok); the interaction handlers use it for EftResponse acknowledgements and ignore
     * the returned status.
     */
    private static int sendMessage(long messageId) {
        AppLogger.INSTANCE.info("send() start");
        NepLibrary library = nepLibrary;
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
     * Starts this client's request loop when it has not started yet, then polls every 1 for up to
     * 1000 until run() has set running. If it is still not running, start() is called once more;
     * any exception from either start is logged and swallowed, so callers always go on to queue
     * their request.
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
                    CodecUtil.sleep(1);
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
     * Writes the current counter as MESSAGE_ID without changing it; callers that start a new
     * exchange increment messageCounter first.
     */
    private void setMessageId(long messageId) {
        String messageCounterString = Integer.toString(messageCounter);
        NepLibrary library = nepLibrary;
        int result = library.setField(messageId, "MESSAGE_ID", messageCounterString);
        if (result <= 0) {
            AppLogger.INSTANCE.severe("setMessageID() SetNepField for MESSAGE_ID returned " + result);
        }
    }

    /**
     * Sets up callbacks and static library state, then starts the watchdog thread.
     * extendedCallback is non-null only when the app callback is also a PaymentCallback.
     * NepLibrary.uiCallback and Channel2.client are both pointed at this client.
     */
    private void init(UICallback uiCallback, Logger applicationLogger, Context context, boolean useInterface, boolean secureMode) {
        this.uiCallback = uiCallback;
        extendedCallback = uiCallback instanceof PaymentCallback ? (PaymentCallback) uiCallback : null;
        NepLibrary.uiCallback = this;
        NepLibrary.context = context;
        this.context = context;
        configuration = new AndroidSessionHandler(context);
        BluetoothSppInterface.secureMode = secureMode;
        AppLogger.setDelegate(applicationLogger);
        AppLogger.INSTANCE.info("Sylavex Android all POS library: " + applicationVersion + revisionSuffix);

        // The watchdog thread starts here, before this client's own request loop has been started.
        clientWorker = new WatchDog(this);
        clientThread = new Thread(clientWorker);
        clientThread.start();
        Channel2.client = this;
    }

    /**
     * Maps MESSAGE_TYPE to a RequestType for run()'s dispatch. A zero handle, a missing type or an
     * unlisted type all give UNKNOWN, which run() then logs as an unknown type. Both "Abort" and
     * "PosAbort" map to ABANDON.
     */
    private static RequestType getTransactionType2(long messageId) {
        if (AppLogger.INSTANCE.isLoggable(Level.FINE)) {
            AppLogger.INSTANCE.fine("getTransactionType() start");
        }
        RequestType returnValue = RequestType.UNKNOWN;

        if (messageId == 0L) {
            AppLogger.INSTANCE.warning("getTransactionType() nepMessageReception = NULL");
        } else {
            NepLibrary library = nepLibrary;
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
     * Handles a PosDisplay EftRequest: shows TEXT to the app as a MESSAGE prompt tagged with a
     * MessageCode, records that code, and acknowledges with a PosDisplay EftResponse unless NO_ACK
     * is "1". The return value is always 1.
     */
    private int dealPosDisplay2(long message) {
        if (AppLogger.INSTANCE.isLoggable(Level.FINE)) {
            AppLogger.INSTANCE.fine("dealPosDisplay() start");
        }

        int retVal = 0;

        try {
            // TEXT
            String text = nepLibrary.getField(message, "TEXT");
            if (text == null) {
                AppLogger.INSTANCE.severe("dealPosDisplay() TEXT value is null and mandatory");
            } else {

                // MESSAGE_CODE wins; CODE is tried only when MESSAGE_CODE is missing or empty.
                String codeStr = nepLibrary.getField(message, "MESSAGE_CODE");
                if (codeStr == null || codeStr.isEmpty()) {
                    codeStr = nepLibrary.getField(message, "CODE");
                }
                MessageCode messageCode = MessageCode.UNKNOWN;
                // A non-numeric code is logged and leaves UNKNOWN; no text mapping is tried once a
                // code was sent.
                if (codeStr != null && !codeStr.isEmpty()) {
                    try {
                        messageCode = MessageCode.fromCode(Integer.parseInt(codeStr));
                    } catch (Exception e) {
                        AppLogger.INSTANCE.severe("dealPosMenu() " + e);
                    }
                } else {
                    // No code sent: derive it from the displayed text
                    switch (text) {
                        // Matching is exact, newlines included; "INSEREZ CARTE" and "PRESENTEZ
                        // CARTE" share one code, and the update text yields
                        // POSMATE_FIRMWARE_UPDATE, which getLoginMessage2 checks.
                        case "SAISIE CODE\nEN COURS":
                            messageCode = MessageCode.PIN_ENTRY_PROMPTED;
                            break;
                        case "ABANDON":
                            messageCode = MessageCode.USER_ABORT;
                            break;
                        case "REFUS EMETTEUR":
                            messageCode = MessageCode.AUTOR_ERROR;
                            break;
                        case "PATIENTEZ":
                            messageCode = MessageCode.PLEASE_WAIT;
                            break;
                        case "PAIEMENT ACCEPTE\n\nSIGNATURE":
                            messageCode = MessageCode.PAYMENT_ACCEPTED_WITH_SIGNATURE;
                            break;
                        case "PAIEMENT ACCEPTE":
                            messageCode = MessageCode.PAYMENT_ACCEPTED;
                            break;
                        case "INSEREZ CARTE":
                        case "PRESENTEZ CARTE":
                            messageCode = MessageCode.CARD_ENTRY_PROMPTED;
                            break;
                        case "CARTE ARRACHEE":
                            messageCode = MessageCode.CARD_REMOVED;
                            break;
                        case "PAIEMENT REFUSE":
                            messageCode = MessageCode.PAYMENT_DECLINED;
                            break;
                        case "ANNUL REFUSEE":
                            messageCode = MessageCode.REVERSAL_DECLINED;
                            break;
                        case "CREDIT REFUSE":
                            messageCode = MessageCode.CREDIT_DECLINED;
                            break;
                        case "DATE DEBUT INVAL":
                            messageCode = MessageCode.CARD_NOT_YET_VALID;
                            break;
                        case "RETIREZ CARTE":
                            messageCode = MessageCode.REMOVE_CARD_PROMPTED;
                            break;
                        case "CARTE BLOQUEE":
                            messageCode = MessageCode.BLOCKED_CARD;
                            break;
                        case "AUTOR EN COURS":
                            messageCode = MessageCode.AUTOR_IN_PROGRESS;
                            break;
                        case "MISE A JOUR DE L'APPLICATION\nEN COURS...\n":
                            messageCode = MessageCode.POSMATE_FIRMWARE_UPDATE;
                            break;
                        default:
                            messageCode = MessageCode.UNKNOWN;
                            break;
                    }
                }
                // Stored before the prompt is posted, so a login response parsed later sees the
                // latest display code.
                currentMessageCode = messageCode;
                if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                    AppLogger.INSTANCE.info("ActionType.MESSAGE : " + text + messageCode);
                }
                // The app's answer to a display prompt is not used.
                sendToCallback2(new UIRequest(ActionType.MESSAGE, text, messageCode));

                retVal = 1;
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.severe("dealPosDisplay() " + e);
        }

        // NO_ACK set to "1": no acknowledgement is sent back
        String val = nepLibrary.getField(message, "NO_ACK");
        // Any NO_ACK value other than "1", including a missing one, means an acknowledgement is
        // sent.
        if (val == null || !val.contentEquals("1")) {
            if (AppLogger.INSTANCE.isLoggable(Level.FINE)) {
                AppLogger.INSTANCE.fine("dealPosDisplay() ack needed");
            }

            long m;
            m = nepLibrary.createMessage();

            nepLibrary.setField(m, "MESSAGE_NAME", "EftResponse");
            nepLibrary.setField(m, "MESSAGE_TYPE", "PosDisplay");
            setMessageId(m);

            // Ack status "1" when TEXT was present and the prompt was posted, "4" when TEXT was
            // missing or an exception occurred before retVal was set.
            nepLibrary.setField(m, "GLOBAL_STATUS", retVal == 0 ? "4" : "1");
            sendMessage(m);
            nepLibrary.freeMessage(m);
        }


        if (AppLogger.INSTANCE.isLoggable(Level.FINE)) {
            AppLogger.INSTANCE.fine("dealPosDisplay() end");
        }

        return 1;
    }


    /**
     * Handles a PosMenu EftRequest: reads title, code and mandatory TIMEOUT, gathers the choices,
     * asks the app through a MENU prompt, and always replies with a PosMenu EftResponse. Example:
     * INPUT_TEXT "A","B" with AUTH_NEEDED "0","1" gives choices [A, B] with auth needed; an answer
     * "B" goes back as GLOBAL_STATUS "1" and INPUT_TEXT "B", while a null answer, as in
     * silent-prompt mode, gives "4" with no INPUT_TEXT. Returns 1.
     */
    private int dealPosMenu2(long message) {
        AppLogger.INSTANCE.info("dealPosMenu() start");
        String msg = null;
        try {

            // TEXT
            String text = nepLibrary.getField(message, "TEXT");
            if (text == null) {
                AppLogger.INSTANCE.warning("dealPosMenu() TEXT value is not set");
                text = "";
            }

            // MESSAGE_CODE
            String codeStr = nepLibrary.getField(message, "MESSAGE_CODE");
            if (codeStr == null || codeStr.isEmpty()) {
                codeStr = nepLibrary.getField(message, "CODE");
            }
            MessageCode messageCode = MessageCode.UNKNOWN;
            // Only a numeric code is used; unlike PosDisplay there is no fallback from the text.
            if (codeStr != null && !codeStr.isEmpty()) {
                try {
                    messageCode = MessageCode.fromCode(Integer.parseInt(codeStr));
                } catch (Exception e) {
                    AppLogger.INSTANCE.severe("dealPosMenu() " + e);
                }
            }

            // TIMEOUT (mandatory)
            String timout = nepLibrary.getField(message, "TIMEOUT");
            if (timout != null) {
                List<String> inputTexts = new ArrayList<>();

                int i = 0;
                String inputtext;
                String auth;
                boolean auth_needed = false;

                // AUTH_NEEDED is read per choice, but one "1" anywhere makes the whole menu need
                // authorisation; a missing AUTH_NEEDED is logged and counts as not needed.
                do {
                    inputtext = nepLibrary.getRepeatableField(message, "INPUT_TEXT", i);
                    if (inputtext == null) {
                        break;
                    }

                    auth = nepLibrary.getRepeatableField(message, "AUTH_NEEDED", i);
                    if (auth == null) {
                        AppLogger.INSTANCE.severe("dealPosMenu() AUTH_NEEDED value is null");
                    } else {
                        if ("1".contentEquals(auth)) {
                            auth_needed = true;
                        }
                    }

                    inputTexts.add(inputtext);

                    i++;
                } while (true);
                if (!inputTexts.isEmpty()) {
                    if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                        AppLogger.INSTANCE.info("ActionType.MENU : " + text);
                    }
                    // A non-numeric TIMEOUT throws from parseLong before the prompt is posted; the
                    // catch below logs it and msg stays null, so the reply carries "4".
                    msg = sendToCallback2(
                            new UIRequest(
                                    ActionType.MENU,
                                    text,
                                    Long.parseLong(timout),
                                    auth_needed,
                                    inputTexts.toArray(new String[inputTexts.size()]),
                                    messageCode
                            ));
                } else {
                    AppLogger.INSTANCE.severe("dealPosMenu() mandatory INPUT_TEXT value is not set");
                }
            } else {
                AppLogger.INSTANCE.severe("dealPosMenu() mandatory TIMEOUT value is not set");
            }


        } catch (Exception e) {
            AppLogger.INSTANCE.severe("dealPosMenu() " + e);
        }

        // The reply is sent whatever happened above, so the terminal gets an answer to the menu
        // even after a failure.
        long m = nepLibrary.createMessage();

        nepLibrary.setField(m, "MESSAGE_NAME", "EftResponse");
        nepLibrary.setField(m, "MESSAGE_TYPE", "PosMenu");
        setMessageId(m);

        nepLibrary.setField(m, "GLOBAL_STATUS", msg == null ? "4" : "1");
        if (msg != null) {
            nepLibrary.setField(m, "INPUT_TEXT", msg);
        }
        sendMessage(m);
        nepLibrary.freeMessage(m);

        AppLogger.INSTANCE.info("dealPosMenu() end");

        return 1;
    }

    /**
     * Mirrors dealPosMenu2 with a QUESTION prompt and a PosQuestion reply: choices come from
     * INPUT_TEXT until the first missing index, any AUTH_NEEDED "1" sets auth for all, and the
     * app's non-null answer is returned as INPUT_TEXT with status "1", otherwise status "4".
     * Returns 1.
     */
    private int dealPosQuestion2(long message) {
        AppLogger.INSTANCE.info("dealPosQuestion() start");
        String msg = null;

        try {
            // TEXT
            String text = nepLibrary.getField(message, "TEXT");
            if (text == null) {
                AppLogger.INSTANCE.severe("dealPosQuestion() TEXT value is not set");
                text = "";
            }

            // MESSAGE_CODE
            String codeStr = nepLibrary.getField(message, "MESSAGE_CODE");
            if (codeStr == null || codeStr.isEmpty()) {
                codeStr = nepLibrary.getField(message, "CODE");
            }
            MessageCode messageCode = MessageCode.UNKNOWN;
            if (codeStr != null && !codeStr.isEmpty()) {
                try {
                    messageCode = MessageCode.fromCode(Integer.parseInt(codeStr));
                } catch (Exception e) {
                    AppLogger.INSTANCE.severe("dealPosQuestion() " + e);
                }
            }

            // TIMEOUT
            String timout = nepLibrary.getField(message, "TIMEOUT");
            // Without TIMEOUT no prompt is posted and the reply carries status "4".
            if (timout != null) {
                List<String> inputTexts = new ArrayList<>();
                int i = 0;
                String inputtext;
                String auth;
                boolean auth_needed = false;
                do {
                    inputtext = nepLibrary.getRepeatableField(message, "INPUT_TEXT", i);
                    if (inputtext == null) {
                        break;
                    }

                    auth = nepLibrary.getRepeatableField(message, "AUTH_NEEDED", i);
                    if (auth == null) {
                        AppLogger.INSTANCE.severe("dealPosQuestion() AUTH_NEEDED value is null");
                    } else {
                        if ("1".contentEquals(auth)) {
                            auth_needed = true;
                        }
                    }
                    inputTexts.add(inputtext);
                    i++;
                } while (true);
                if (!inputTexts.isEmpty()) {
                    if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                        AppLogger.INSTANCE.info("ActionType.QUESTION : " + text);
                    }
                    msg = sendToCallback2(
                            new UIRequest(
                                    ActionType.QUESTION,
                                    text,
                                    Long.parseLong(timout),
                                    auth_needed,
                                    inputTexts.toArray(new String[inputTexts.size()]),
                                    messageCode
                            ));
                } else {
                    AppLogger.INSTANCE.severe("dealPosQuestion() mandatory INPUT_TEXT value is not set");
                }
            } else {
                AppLogger.INSTANCE.severe("dealPosQuestion() mandatory TIMEOUT value is not set");
            }


        } catch (Exception e) {
            AppLogger.INSTANCE.severe("dealPosQuestion() " + e);
        }

        long m = nepLibrary.createMessage();
        nepLibrary.setField(m, "MESSAGE_NAME", "EftResponse");
        nepLibrary.setField(m, "MESSAGE_TYPE", "PosQuestion");
        setMessageId(m);
        nepLibrary.setField(m, "GLOBAL_STATUS", msg == null ? "4" : "1");
        if (msg != null) {
            nepLibrary.setField(m, "INPUT_TEXT", msg);
        }
        sendMessage(m);
        nepLibrary.freeMessage(m);

        AppLogger.INSTANCE.info("dealPosQuestion() end");

        return 1;
    }

    /**
     * Handles a PosEntry EftRequest: asks the app for a keyed value with fixed Valider/Annuler
     * keys and length limits, then replies with a PosEntry EftResponse. Status "1" needs the
     * answer's first part to be the Valider key; INPUT_TEXT comes from the second part whichever
     * key came first. Examples: "Valider;123456" gives "1" and 123456; "Annuler;12" gives "4" and
     * 12; "Valider;" splits to one part and gives "1" with no INPUT_TEXT. Returns 1.
     */
    private int dealPosEntry2(long message) {
        AppLogger.INSTANCE.info("dealPosEntry() start");
        int retVal = 0;
        String msg = null;
        try {

            // TEXT
            String text = nepLibrary.getField(message, "TEXT");
            if (text == null) {
                AppLogger.INSTANCE.severe("dealPosEntry() TEXT value is null");
            }

            // MESSAGE_CODE
            String codeStr = nepLibrary.getField(message, "MESSAGE_CODE");
            if (codeStr == null || codeStr.isEmpty()) {
                codeStr = nepLibrary.getField(message, "CODE");
            }
            MessageCode messageCode = MessageCode.UNKNOWN;
            if (codeStr != null && !codeStr.isEmpty()) {
                try {
                    messageCode = MessageCode.fromCode(Integer.parseInt(codeStr));
                } catch (Exception e) {
                    AppLogger.INSTANCE.severe("dealPosEntry() " + e);
                }
            } else if (text != null && text.contains("NUM AUTO ?")) {
                messageCode = MessageCode.REFERRAL_NUMBER;
            } else if (text != null && text.contains("ENTRER NUMERO DE DOSSIER / RRN")) {
                messageCode = MessageCode.RESERVATION_REFERENCE;
            }

            String timout = nepLibrary.getField(message, "TIMEOUT");
            if (timout == null) {
                AppLogger.INSTANCE.severe("dealPosEntry() TIMEOUT value is null");
            }

            String auth = nepLibrary.getField(message, "AUTH_NEEDED");
            boolean auth_needed = false;
            if (auth == null) {
                AppLogger.INSTANCE.severe("dealPosEntry() AUTH_NEEDED value is null");
            } else {
                if ("1".contentEquals(auth)) {
                    auth_needed = true;
                }
            }
            String minlength = nepLibrary.getField(message, "MIN_LENGTH");
            if (minlength == null) {
                AppLogger.INSTANCE.severe("dealPosEntry() MIN_LENGTH value is null");
            }

            String maxlength = nepLibrary.getField(message, "MAX_LENGTH");
            if (maxlength == null) {
                AppLogger.INSTANCE.severe("dealPosEntry() MAX_LENGTH value is null");
            }

            // TEXT, TIMEOUT, MIN_LENGTH and MAX_LENGTH are all needed; a missing one skips the
            // prompt and the reply carries "4". Non-numeric values throw to the catch with the
            // same result.
            if (text != null && timout != null && minlength != null && maxlength != null) {

                // These labels are also what the answer's first part is compared with, so the app
                // must echo the first one exactly for a positive status.
                String[] keyTexts = new String[2];
                keyTexts[0] = "Valider";
                keyTexts[1] = "Annuler";

                if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                    AppLogger.INSTANCE.info("ActionType.KEYS_ENTRY : " + text);
                }

                // Response format: "<key text>;<entered value>"
                String response = sendToCallback2(
                        new UIRequest(
                                ActionType.KEYS_ENTRY,
                                text,
                                Long.parseLong(timout),
                                auth_needed,
                                keyTexts,
                                Integer.parseInt(minlength),
                                Integer.parseInt(maxlength),
                                messageCode
                        ));

                // A null or empty answer, such as from silent-prompt mode, leaves status "4" and
                // no INPUT_TEXT.
                if (response != null && !response.isEmpty()) {
                    // Part 0 is taken as the pressed key and part 1 as the entered value; any
                    // further parts are ignored.
                    String[] resp = response.split(";");
                    if (resp.length > 0) {
                        if (resp[0].contentEquals(keyTexts[0])) {
                            retVal = 1;
                        }
                    }
                    if (resp.length >= 2) {
                        msg = resp[1];
                    }
                }
            } else {
                AppLogger.INSTANCE.severe("dealPosEntry() Mandatory parameters missing");
            }

        } catch (Exception e) {
            AppLogger.INSTANCE.severe("dealPosEntry() " + e);
        }

        // The reply always goes out, even when the prompt was skipped or failed.
        long m = nepLibrary.createMessage();

        nepLibrary.setField(m, "MESSAGE_NAME", "EftResponse");
        nepLibrary.setField(m, "MESSAGE_TYPE", "PosEntry");
        setMessageId(m);

        nepLibrary.setField(m, "GLOBAL_STATUS", retVal == 0 ? "4" : "1");
        if (msg != null) {
            nepLibrary.setField(m, "INPUT_TEXT", msg);
        }

        sendMessage(m);
        nepLibrary.freeMessage(m);

        AppLogger.INSTANCE.info("dealPosEntry() end");

        return 1;
    }


    /**
     * Left empty; queued requests are taken by run() instead.
     */
    @Override
    public final void processRequests() {
    }

    /**
     * Queues an abort behind anything already in the list; an existing entry is logged but not
     * removed, so the abort is handled only after it. run() skips sending it when isD177 is set.
     */
    @Override
    public synchronized void abort() {
        if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
            AppLogger.INSTANCE.info("[AllPosClient] - abort()");
        }
        startIfNotRunning2();
        if (!pendingRequests.isEmpty()) {
            AppLogger.INSTANCE.severe("[AllPosClient] - abort() there is already a request in the list!!!");
        }
        pendingRequests.add(new BareSylavexRequest());
        notify();
    }

    /**
     * Queues a ReversalSylavexRequest, which run() sends as a Logout PosRequest; its
     * StatusResponse answer reaches fetchLocalTransactionListEnded with the status code.
     */
    @Override
    public synchronized void fetchLocalTransactionList() {
        AppLogger.INSTANCE.info("[AllPosClient] - fetchLocalTransactionList()");
        startIfNotRunning2();
        if (!pendingRequests.isEmpty()) {
            AppLogger.INSTANCE.severe("[AllPosClient] - fetchLocalTransactionList() there is already a request in the list!!!");
        }
        pendingRequests.add(new ReversalSylavexRequest());
        notify();
    }

    @Override
    public void fetchLocalTransactionListEnded(int nbTransactions) {
        // Forwards straight to the app; reached from sendToCallback2 with
        // StatusResponse.statusCode.
        uiCallback.fetchLocalTransactionListEnded(nbTransactions);
    }

    /**
     * Queues a StatusSylavexRequest, which run() sends as a Status/TerminalInfo PosRequest and
     * answers with getStatusMessage2.
     */
    @Override
    public synchronized void getTerminalInformation() {
        AppLogger.INSTANCE.info("[AllPosClient] - getTerminalInformation()");
        startIfNotRunning2();
        if (!pendingRequests.isEmpty()) {
            AppLogger.INSTANCE.severe("[AllPosClient] - getTerminalInformation() there is already a request in the list!!!");
        }
        pendingRequests.add(new StatusSylavexRequest());
        notify();
    }

    @Override
    public void getTerminalInformationEnded(TerminalInformation terminalInformation) {
        uiCallback.getTerminalInformationEnded(terminalInformation);
    }

    @Override
    public String getVersion() {
        AppLogger.INSTANCE.info("[AllPosClient] - getVersion()");

        // Returns "2.0.7-a-REV20443", built from the two static fields.
        return applicationVersion + revisionSuffix;
    }

    /**
     * Only ensures the request loop is running; no library setup happens until a request is
     * processed.
     */
    public synchronized void init() {
        AppLogger.INSTANCE.info("[AllPosClient] - init()");
        startIfNotRunning2();
    }

    /**
     * Stops the request loop through shutdown, then, only if busy was set, clears it and stops the
     * watchdog thread with a join of up to 200 followed by interrupt.
     */
    @Override
    public void interrupt() {
        AppLogger.INSTANCE.info("[AllPosClient] - interrupt()");
        shutdown();
        if (busy) {
            busy = false;
            try {
                clientThread.join(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            clientThread.interrupt();
        }
    }

    /**
     * Queues the login for run(); a null request is queued as well, and run() reports it as an
     * unknown request after trying to re-initialise the library.
     */
    @Override
    public synchronized void login(LoginRequest loginRequest) {
        AppLogger.INSTANCE.info("[AllPosClient] - login()");
        if (loginRequest != null) {
            AppLogger.INSTANCE.info(loginRequest.toString());
        }
        startIfNotRunning2();
        if (!pendingRequests.isEmpty()) {
            AppLogger.INSTANCE.severe("[AllPosClient] - login() there is already a request in the list!!!");
        }
        pendingRequests.add(loginRequest);
        notify();
    }

    @Override
    public void loginEnded(LoginResponse loginResponse) {
        // Forwards to the app; reached through sendToCallback2 for parsed login responses and
        // immediate login errors.
        uiCallback.loginEnded(loginResponse);
    }

    /**
     * Closes the library and clears nepLibInitialized; on its next idle pass run() stops polling
     * and frees its receive handle. getLoginMessage2 also calls it from the run() thread before an
     * update retry.
     */
    @Override
    public synchronized void logoff() {
        AppLogger.INSTANCE.info("[AllPosClient] - logoff()");
        nepLibrary.close();
        nepLibInitialized = false;
    }

    @Override
    public String postUIRequest(UIRequest uiRequest) {

        // With silentPrompts on the current login, prompts get a null answer, which the menu,
        // question and entry handlers turn into reply status "4". currentLoginRequest is non-null
        // only between a login being dequeued and the next request, so the setting does not cover
        // later transactions.
        LoginRequest loginRequest = this.currentLoginRequest;
        if (loginRequest != null && loginRequest.silentPrompts) {
            AppLogger.INSTANCE.info("postUIRequest() Silent mode -> request ignored");
            return null;
        }

        return uiCallback.postUIRequest(uiRequest);
    }

    /**
     * Request and receive loop on this client's thread. Each pass either handles the oldest queued
     * request or, when the list is empty, polls the library for one incoming message; queued
     * requests come first, so nothing is received while requests wait. The loop ends when running
     * is cleared or an exception escapes, which also clears running.
     */
    @Override
    public void run() {
        running = true;
        AppLogger.INSTANCE.info("[AllPosClient] - run()");

        try {
            // receiveHandle is created lazily while the library is up, freed while it is down, and
            // replaced with a fresh handle after each error or processed message.
            long receiveHandle = 0;
            while (true) {
                if (!running) {
                    break;
                }

                if (pendingRequests.isEmpty()) {
                    if (nepLibInitialized == false) {
                        // Sleep
                        int sleepDuration = 100;
                        // CodecUtil.sleep returning -1 is turned into an exception so the outer
                        // catch stops the loop.
                        if (CodecUtil.sleep(sleepDuration) == -1) {
                            throw new Exception("Thread interrupted");
                        }
                        if (receiveHandle != 0) {
                            nepLibrary.freeMessage(receiveHandle);
                            receiveHandle = 0;
                        }
                    } else {
                        // A handle is only created while the library is initialised.
                        if (receiveHandle == 0) {
                            receiveHandle = nepLibrary.createMessage();
                        }

                        // Receive the next message into receiveHandle
                        int receiveStatus;
                        // Status 1 means a message was filled into the handle, 0 means none yet,
                        // negative means error; a missing link, proxy or message object is also
                        // reported as -1.
                        if (nepLibrary.physicalLink == null) {
                            AppLogger.INSTANCE.severe("ReceiveNepMessage() library not initialized step 1");
                            receiveStatus = -1;
                        } else if (nepLibrary.proxy == null) {
                            AppLogger.INSTANCE.severe("ReceiveNepMessage() library not initialized step 2");
                            receiveStatus = -1;
                        } else {
                            Message message = nepLibrary.messages.get(receiveHandle);
                            if (message != null) {
                                receiveStatus = nepLibrary.proxy.receive(message, 10);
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

                            // After an error the loop waits 50 and swaps the handle for a fresh
                            // one before retrying.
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

                            // A MESSAGE_ID that differs from messageCounter is only logged; the
                            // message is still dispatched.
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

                            String MessageName = nepLibrary.getField(receiveHandle, "MESSAGE_NAME");

                            // CASE 3-1 : MessageName is null
                            if (MessageName == null) {
                                AppLogger.INSTANCE.severe("dealMessage() MessageName null");
                            }
                            //CASE 3-2 : MessageName not null, go with the switch
                            else {
                                // Only PosResponse and EftRequest names are dispatched; any other
                                // name falls out of the switch without a log entry and the handle
                                // is recycled below.
                                switch (MessageName) {
                                    case "PosResponse":
                                        AppLogger.INSTANCE.info("dealPosResponse() start");

                                        // Each parser reads its fields from this same receive
                                        // handle before it is freed below.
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

                                            // All these types share one parser; UNKNOWN and
                                            // interaction types that arrive as a PosResponse fall
                                            // to the default branch.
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

                                        // Each interaction handler posts to the app and sends its
                                        // own EftResponse before returning.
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
                            // The handle is replaced after each dispatched message so the next
                            // receive starts from a fresh message.
                            nepLibrary.freeMessage(receiveHandle);
                            receiveHandle = nepLibrary.createMessage();
                        }
                    }
                } else {
                    // Requests are handled first in, first out, one per pass.
                    SylavexRequest buffer = pendingRequests.remove(0);
                    // Cleared for every request so silent-prompt and login-retry handling apply
                    // only while a login is the latest request.
                    currentLoginRequest = null;

                    try {
                        if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                            AppLogger.INSTANCE.info(buffer.toString());
                        }
                    } catch (Exception e) {
                    }

                    // The physical link is reset before each request while the library is up.
                    if (nepLibInitialized) {
                        nepLibrary.physicalLink.reset();
                    }

                    if ((buffer instanceof LoginRequest)) {
                        lastLoginRequest = (LoginRequest) buffer;
                        currentLoginRequest = (LoginRequest) buffer;

                        //Init the settings
                        BluetoothSppInterface.silentMode = currentLoginRequest.silentMode;

                        // The marker password routes to the reset-password path: the connection
                        // string is chosen as in processLoginRequest, saved, and the library
                        // initialised before processResetPasswordRequest2 runs with the stored
                        // username, a null password and the stored merchant id. Any failure,
                        // including a failed init, is logged and reported with a LoginResponse
                        // carrying [105].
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
                                saveSettings(((LoginRequest) buffer).getUsername(), ((LoginRequest) buffer).getMerchantId(), libPath);

                                int initStatus = nepLibrary.init(libPath);
                                if (initStatus <= 0) {
                                    AppLogger.INSTANCE.severe("AllPosClient() Unable to init NepLib, status = " + initStatus);
                                    throw new Exception("unable to init dll");
                                } else {
                                    AppLogger.INSTANCE.info("AllPosClient() Init NepLib OK");
                                    nepLibInitialized = true;
                                }
                                processResetPasswordRequest2((LoginRequest) buffer, configuration.getStoredUsername(), null, configuration.getStoredMerchantId());
                            } catch (Exception e) {
                                List<Integer> list = new ArrayList<Integer>(1);
                                AppLogger.INSTANCE.severe("processLoginRequest() " + e);
                                StringWriter stringWriter = new StringWriter();
                                PrintWriter printWriter = new PrintWriter(stringWriter);
                                e.printStackTrace(printWriter);
                                AppLogger.INSTANCE.severe("processLoginRequest() " + stringWriter.toString());
                                list.add(105);
                                // Delivered straight to uiCallback, bypassing sendToCallback2, so
                                // pendingResult is not cleared on this path.
                                uiCallback.loginEnded(new LoginResponse(ResultEnumeration.ERROR.value, list, null, null, null, -1, null, null, -1, null));
                            }
                        } else if (((LoginRequest) buffer).getToken() != null && ((LoginRequest) buffer).getToken().startsWith("__CH@NG3_P@SSW0RD__")) {
                            // A token starting with the marker prefix takes the change-password
                            // path, built the same way as the reset path above.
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
                                uiCallback.loginEnded(new LoginResponse(ResultEnumeration.ERROR.value, list, null, null, null, -1, null, null, -1, null));
                            }
                        } else {
                            // Every other login goes through the normal login path.
                            processLoginRequest((LoginRequest) buffer);
                        }
                    } else {
                        // Non-login requests re-initialise the library from the saved settings
                        // when needed. Example: a file "u;m;USB;" splits to [u, m, USB] and
                        // init("USB") runs; "u;m;;" splits to [u, m] and nothing is initialised. A
                        // failed init is only logged and the request is still processed.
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

                            // Fills and sends one transaction PosRequest; the response arrives
                            // later through the receive loop and buildTransactionResponse.
                            long messageHandle = nepLibrary.createMessage();
                            String messageType = null;

                            {
                                AppLogger.INSTANCE.info("fillTrsMessage() start");

                                // Hyphens are stripped, so "a-b-c" is sent as "abc".
                                if (request.getLastDueDate() != null && !request.getLastDueDate().isEmpty()) {
                                    nepLibrary.setField(messageHandle, "LAST_DUE_DATE", request.getLastDueDate().replaceAll("-", ""));
                                }
                                if (request.getServiceLabel() != null && !request.getServiceLabel().isEmpty()) {
                                    nepLibrary.setField(messageHandle, "SERVICE_LABEL", request.getServiceLabel());
                                }
                                // Maps the request type to MESSAGE_TYPE and, for some types,
                                // SUB_MESSAGE_TYPE or SERVICE_LABEL; an unlisted type leaves
                                // messageType null, which is still written below.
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

                                    // CAPTURE_MANUAL adds the VAD sub-type and falls through to
                                    // CAPTURE's InitialReservation.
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

                                    // NxCB is written after the request's own SERVICE_LABEL above.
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

                                // Counter advanced so the transaction response's MESSAGE_ID
                                // matches.
                                messageCounter++;
                                setMessageId(messageHandle);

                                // Without an in-memory token, USER and MERCHANT_CODE come from
                                // settings fields 0 and 1, and the token is reloaded from
                                // preferences and cached in this.token, so once it is non-empty
                                // later requests take the first branch.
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

                                    token = PrefsStore.getPreference(context, "allPosToken", null);
                                    if (token != null && !token.isEmpty()) {
                                        nepLibrary.setField(messageHandle, "TOKEN", token);
                                    }
                                }

                                // request.getCurrency() must be non-null; a NullPointerException
                                // here escapes to run()'s outer catch and ends the loop.
                                nepLibrary.setField(messageHandle, "AMOUNT", Long.toString(request.getAmount()));
                                nepLibrary.setField(messageHandle, "CURRENCY_CODE", Integer.toString(request.getCurrency().getNumericalCode()));
                                nepLibrary.setField(messageHandle, "CURRENCY_FRACTION", Integer.toString(request.getCurrency().getFraction()));
                                nepLibrary.setField(messageHandle, "CURRENCY_ALPHA", request.getCurrency().getAlphaCode());
                                nepLibrary.setField(messageHandle, "TICKET_TYPE", "50");

                                // Boolean.toString never returns an empty string, so
                                // IS_FORCED_CALL is always sent as "true" or "false".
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
                                // Reservation fallback: only when reservationId is null (an empty
                                // string does not count) and the type is InitialReservation or
                                // ClosingPayment. Example: a CAPTURE with merchant transaction id
                                // X1 and no reservation id sends RESERVATION_ID X1.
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

                                // Four characters, or seven with "001" appended when partial
                                // authorisation is supported.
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

                            // Send status: negative delivers buildErrorResponse(105) at once, zero
                            // delivers 106, and positive calls MessageProxy.clearSrvFields and
                            // parks buildErrorResponse(104) until the real response arrives.
                            int responseCode = nepLibrary.sendMessage(messageHandle);

                            if (responseCode < 0) // Watchdog ko
                            {
                                AppLogger.INSTANCE.severe("processTransactionRequest() SendNepMessage() response ko : " + responseCode);
                                sendToCallback2(buildErrorResponse(105));
                            } else if (responseCode == 0)
                            {
                                AppLogger.INSTANCE.warning("processTransactionRequest() SendNepMessage() problem Ack : " + responseCode);
                                sendToCallback2(buildErrorResponse(106));
                            } else // Watchdog ready
                            {
                                MessageProxy.clearSrvFields();
                                AppLogger.INSTANCE.info("processTransactionRequest() Watchdog ready");
                                pendingResult = buildErrorResponse(104);
                            }

                            nepLibrary.freeMessage(messageHandle);
                            AppLogger.INSTANCE.info("processTransactionRequest() end");
                        } else if ((buffer instanceof StatusSylavexRequest)) {
                            // Status request: failures deliver a TerminalInformation with every
                            // field null and count -1 at once; a positive send parks the same kind
                            // of object as the fallback.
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
                                sendToCallback2(new TerminalInformation(null, null, null, null, null, -1));
                            } else if (responseCode == 0)
                            {
                                AppLogger.INSTANCE.warning("processGetInfoRequest() SendNepMessage() problem Ack : " + responseCode);
                                sendToCallback2(new TerminalInformation(null, null, null, null, null, -1));
                            } else // Watchdog ready
                            {
                                AppLogger.INSTANCE.info("processGetInfoRequest() Watchdog ready");
                                pendingResult = new TerminalInformation(null, null, null, null, null, -1);
                            }

                            nepLibrary.freeMessage(messageHandle);
                            AppLogger.INSTANCE.info("processGetInfoRequest() end");
                        } else if ((buffer instanceof ReversalSylavexRequest)) {
                            AppLogger.INSTANCE.info("processLogoutRequest() start");

                            // Logout request queued by fetchLocalTransactionList; outcomes use the
                            // three error-code lists with a count of -1.
                            long messageHandle = nepLibrary.createMessage();
                            nepLibrary.setField(messageHandle, "MESSAGE_NAME", "PosRequest");
                            nepLibrary.setField(messageHandle, "MESSAGE_TYPE", "Logout");

                            messageCounter++;
                            setMessageId(messageHandle);

                            int responseCode = nepLibrary.sendMessage(messageHandle);

                            if (responseCode < 0) // Watchdog ko
                            {
                                AppLogger.INSTANCE.severe("processLogoutRequest() SendNepMessage() response ko : " + responseCode);
                                sendToCallback2(new StatusResponse(ResultEnumeration.ERROR.value, connectionErrorCodes, -1));
                            } else if (responseCode == 0)
                            {
                                AppLogger.INSTANCE.warning("processLogoutRequest() SendNepMessage() problem Ack : " + responseCode);
                                sendToCallback2(new StatusResponse(ResultEnumeration.ERROR.value, ackErrorCodes, -1));
                            } else // Watchdog ready
                            {
                                AppLogger.INSTANCE.info("processLogoutRequest() Watchdog ready");
                                pendingResult = new StatusResponse(ResultEnumeration.ERROR.value, errorCodesOnWatchdog, -1);
                            }

                            nepLibrary.freeMessage(messageHandle);
                            AppLogger.INSTANCE.info("processLogoutRequest() end");
                        } else if ((buffer instanceof BareSylavexRequest)) {
                            AppLogger.INSTANCE.info("processAbortRequest() start");
                            // Abort is skipped entirely when isD177 is set. The message reuses the
                            // current MESSAGE_ID without incrementing, so it carries the id of the
                            // exchange in progress, and a positive send parks no fallback.
                            if (!isD177) {
                                long messageHandle = nepLibrary.createMessage();
                                AppLogger.INSTANCE.info("fillAbortMessage() start");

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
                                    sendToCallback2(buildErrorResponse(105));
                                } else if (responseCode == 0) {
                                    AppLogger.INSTANCE.warning("processAbortRequest() SendNepMessage() problem Ack : " + responseCode);
                                    sendToCallback2(buildErrorResponse(106));
                                }

                                nepLibrary.freeMessage(messageHandle);
                            } else {
                                AppLogger.INSTANCE.warning("processAbortRequest() Abort request not allowed on D177!");
                            }
                            AppLogger.INSTANCE.info("processAbortRequest() end");
                        } else if ((buffer instanceof UIRequest)) {
                            // UI request from startUIRequest, sent as a PosRequest with TIMEOUT
                            // taken from the request's getTimeoutMs.
                            AppLogger.INSTANCE.info("processUIRequest()");

                            long messageHandle = nepLibrary.createMessage();
                            messageCounter++;
                            setMessageId(messageHandle);
                            nepLibrary.setField(messageHandle, "TIMEOUT", String.valueOf(((UIRequest) buffer).getTimeoutMs()));
                            nepLibrary.setField(messageHandle, "MESSAGE_NAME", "PosRequest");

                            // The switch has only a default branch, so every action type is sent
                            // as EftDisplay with optional IMAGE and TEXT.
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

                            // Failures deliver a ClientSession whose arrival in sendToCallback2
                            // sets abortRequested and ends the waiting startUIRequest early. A
                            // positive send in noAckMode ends the wait at once; otherwise a
                            // Timeout session is parked until handleEftDisplay delivers the real
                            // one.
                            int responseCode = nepLibrary.sendMessage(messageHandle);

                            if (responseCode < 0) // Watchdog ko
                            {
                                AppLogger.INSTANCE.severe("processUIRequest() SendNepMessage() response ko : " + responseCode);
                                sendToCallback2(new ClientSession(this, "Sys_ConnectionError"));
                            } else if (responseCode == 0)
                            {
                                AppLogger.INSTANCE.warning("processUIRequest() SendNepMessage() problem Ack : " + responseCode);
                                sendToCallback2(new ClientSession(this, "Sys_CommunicationError"));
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
                            // Delivery and routing requests use the stored username and a null
                            // password.
                            DeliveryRequest request = (DeliveryRequest) buffer;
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
                    // Only logged; the next pass of the loop takes the waiting request.
                    if (!pendingRequests.isEmpty()) {
                        AppLogger.INSTANCE.info("[AllPosClient] - run() there is already a waiting request to proceed !");
                    }
                }
            }
            AppLogger.INSTANCE.severe("[AllPosClient] - run() leave loop");
        } catch (Exception e) {
            // Any escaping exception ends the loop and clears running, so the next request method
            // finds the loop stopped and goes through startIfNotRunning2 again.
            e.printStackTrace();
            AppLogger.INSTANCE.severe("[AllPosClient] - Stopped" + e.getMessage());
            running = false;
        }
    }


    /**
     * Stops the client thread
     */
    public synchronized void shutdown() {
        // Logs off first so the loop stops polling, then clears running, waits up to 200 for the
        // loop to end, and interrupts through super.interrupt(), since this class's own
        // interrupt() calls shutdown.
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
        // Queues the transaction for run(); any request already in the list is logged but kept
        // ahead of this one.
        AppLogger.INSTANCE.info("[AllPosClient] - startTransaction()");

        if (transactionRequest != null) {
            AppLogger.INSTANCE.info(transactionRequest.toString());
        }

        startIfNotRunning2();

        if (!pendingRequests.isEmpty()) {
            AppLogger.INSTANCE.severe("[AllPosClient] - startTransaction() there is already a request in the list!!!");
        }

        pendingRequests.add(transactionRequest);
        this.notify();

    }

    @Override
    public synchronized String startUIRequest(UIRequest uiRequest) {
        // Blocking UI request. It returns null at once while pendingResult holds a fallback;
        // otherwise it queues the request and polls every 1 until abortRequested is set or 10000
        // pass. Because the method is synchronized, other synchronized request methods on this
        // client wait until it returns. The result is always null; a timeout is only logged.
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
        while (!abortRequested && !CodecUtil.isTimedOut(startTime, 10000)) { // always 10 secs wait max
            CodecUtil.sleep(1);
        }

        if (!abortRequested) {
            AppLogger.INSTANCE.severe("[AllPosClient] - startUIRequest() timeout !!!");
        }

        return null;
    }

    @Override
    public void transactionEnded(TransactionResponse response) {
        // Forwards the parsed transaction result to the app; reached through sendToCallback2.
        uiCallback.transactionEnded(response);
    }

}
