package com.sylavex.allpos.controller;

import android.content.Context;
import com.sylavex.AppLogger;
import com.sylavex.CallbackInterface;
import com.sylavex.ClientSession;
import com.sylavex.CodeList104;
import com.sylavex.CodeList105;
import com.sylavex.CodeList106;
import com.sylavex.MessageProxy;
import com.sylavex.NepClientExtended;
import com.sylavex.NepLibrary;
import com.sylavex.SettingsStore;
import com.sylavex.StatusResponse;
import com.sylavex.ThreadUtil;
import com.sylavex.TransactionType;
import com.sylavex.WatchDog;
import com.sylavex.common.client.callback.UICallback;
import com.sylavex.common.client.callback.UIRequest;
import com.sylavex.common.client.model.Currency;
import com.sylavex.common.client.model.LoginRequest;
import com.sylavex.common.client.model.LoginResponse;
import com.sylavex.common.client.model.MessageCode;
import com.sylavex.common.client.model.SylavexResponse;
import com.sylavex.common.client.model.TerminalInformation;
import com.sylavex.common.client.model.TransactionResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class AllPosClient extends NepClientExtended implements UICallback {
    private static final int MAX_RETRY_DELAY = 10000;
    private static final int MAX_SESSION_DELAY = 95000;
    private static String settingsFileName = "NSettings.dat";
    private static final String testCardPrefix = "4111";
    private static String applicationVersion = "2.0.7-a";
    private static String revisionSuffix = "-REV20443";
    private static final boolean DEBUG_BUILD = false;
    private static final boolean PRODUCTION_BUILD = true;
    private static final NepLibrary messageFields = new NepLibrary();
    private Object pendingResult;
    private WatchDog watchDog;
    private CallbackInterface callbackInterface;
    private Thread clientThread;
    private boolean debugMode;
    private LoginRequest currentLoginRequest;
    private LoginRequest lastLoginRequest;
    private boolean isD177;
    private boolean busy = false;
    private String token = null;
    private int messageCounter = 0;
    private boolean running = false;
    private boolean nepLibInitialized = false;
    private boolean uiRequestEnded = false;
    private MessageCode currentMessageCode = MessageCode.UNKNOWN;
    private List<Integer> codeListA = new CodeList105(this);
    private List<Integer> ackErrorCodes = new CodeList106(this);
    private List<Integer> errorCodesOnWatchdog = new CodeList104(this);
    private boolean noAckMode = false;

    /**
     * productionMode defaults to true.
     */
    public AllPosClient(final UICallback callback, final Logger logger, final Context context, final boolean debugMode) {
        this.init(callback, logger, context, debugMode, true);
    }

    public AllPosClient(final UICallback callback, final Logger logger, final Context context, final boolean debugMode,
            final boolean productionMode) {
        this.init(callback, logger, context, debugMode, productionMode);
    }

    /**
     * Static entry point that forwards to the instance dispatcher.
     */
    public static String sendToCallback(final AllPosClient client, final Object obj) {
        return client.sendToCallback2(obj);
    }

    private String sendToCallback2(final Object obj) {
        AppLogger.INSTANCE.info("sendToCallback() There is something to send");

        if (obj != null) {
            // Responses flagged as empty get code 116 in their extended result list
            if (obj instanceof SylavexResponse && MessageProxy.consumeEmptyFlag()) {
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

        // UI requests return the answer from postUIRequest; every other object is a final result
        // and returns null.
        if (obj instanceof UIRequest) {
            AppLogger.INSTANCE.info("sendToCallback() postUIRequest");

            // The activity time stays 0 while the UI request waits for its answer and is stamped
            // again once it returns. Final results below also reset it to 0.
            MessageProxy.lastActivityTime = 0;

            final String result = this.postUIRequest((UIRequest) obj);

            MessageProxy.lastActivityTime = System.currentTimeMillis();

            if (result != null) {
                AppLogger.INSTANCE.info("sendToCallback() postUIRequest response: " + result);
            }

            return result;
        }
        AppLogger.INSTANCE.info("sendToCallback() Not a UIRequest");

        // The final result clears any pending result before it is dispatched.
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
            this.uiRequestEnded = true;
        } else {
            AppLogger.INSTANCE.severe("[AllPosClient] - sendToCallback() unknown response !!!");
        }

        return null;
    }

    /**
     * Parses a login reply from the message library and always ends by sending one LoginResponse
     * to the callback, except when the login is retried below.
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

            final String messageName = AllPosClient.messageFields.getField(messageId, "MESSAGE_NAME");

            // A wrong name or type is only logged; parsing still goes on.
            if (messageName == null || !messageName.contentEquals("PosResponse")) {
                AppLogger.INSTANCE.severe("getLoginMessage() bad MESSAGE_NAME value = " + messageName);
            }

            final String messageType = AllPosClient.messageFields.getField(messageId, "MESSAGE_TYPE");
            if (messageType == null || !messageType.contentEquals("Login")) {
                AppLogger.INSTANCE.severe("getLoginMessage() bad MESSAGE_TYPE value = " + messageType);
            }

            token = AllPosClient.messageFields.getField(messageId, "TOKEN");
            if (token != null) {
                this.token = token;
                // The token is also saved in the settings store under "allPosToken".
                SettingsStore.putString(this.context, "allPosToken", this.token);
            } else {
                AppLogger.INSTANCE.severe("getLoginMessage() TOKEN value is not set");
            }

            final String status = AllPosClient.messageFields.getField(messageId, "GLOBAL_STATUS");
            if (status != null) {
                // Switch on the hash: "1".hashCode() is 49 and "2" is 50, and the equals check
                // guards against other strings with the same hash. Any other status leaves retCode
                // as "Error".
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

            final String offlineTrsCountField = AllPosClient.messageFields.getField(messageId, "OFFLINE_TRS_COUNT");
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

            while (true) {
                final String data;
                // Repeatable fields are read from index 0 until the first null, so a gap ends the
                // list.
                data = AllPosClient.messageFields.getRepeatableField(messageId, "EXTENDED_RESULT", i++);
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

                        this.pendingResult = null;

                        this.logoff();

                        // Blocks this thread for 75 s (75000 ms) before logging in again.
                        // currentLoginRequest is cleared first, so a second result 9 does not
                        // retry again.
                        ThreadUtil.sleep(75000);

                        final LoginRequest loginRequest = this.currentLoginRequest;

                        if (loginRequest != null) {
                            this.currentLoginRequest = null;

                            this.doLogin(loginRequest);

                            // Returning here skips the LoginResponse; the repeated login produces
                            // its own.
                            return;
                        }

                        // With no saved request there is nothing to retry, so parsing continues
                        // and the response is sent as usual.
                        break;
                    }
                }
            }

            i = 0;
            currency = new ArrayList<Currency>();

            while (true) {
                final String data;
                // Code, fraction and alpha must all exist at the same index. The loop stops at the
                // first incomplete entry and keeps the entries before it.
                data = AllPosClient.messageFields.getRepeatableField(messageId, "CURRENCY_CODE", i);

                if (data == null) {
                    if (i == 0) {
                        AppLogger.INSTANCE.severe("getLoginMessage() CURRENCY_CODE is not set");
                    }

                    break;
                }

                final String data2 = AllPosClient.messageFields.getRepeatableField(messageId, "CURRENCY_FRACTION", i);
                if (data2 == null) {
                    AppLogger.INSTANCE.severe("getLoginMessage() CURRENCY_FRACTION value is not set");
                    break;
                }

                final String alpha = AllPosClient.messageFields.getRepeatableField(messageId, "CURRENCY_ALPHA", i);
                if (alpha == null) {
                    AppLogger.INSTANCE.severe("getLoginMessage() CURRENCY_ALPHA value is not set");
                    break;
                }

                currency.add(i, new Currency(alpha, Integer.parseInt(data2), Integer.parseInt(data)));
                ++i;
            }

            i = 0;
            cli = new HashMap<String, String>();
            while (true) {
                final String data;
                data = AllPosClient.messageFields.getRepeatableField(messageId, "CLI", i++);
                if (data == null) {
                    break;
                }
                // An index above 0 rejects entries with an empty key. The split is at the first
                // colon, so "a:b:c" gives key "a" and value "b:c". A later duplicate key
                // overwrites an earlier one.
                final int separatorIndex = data.indexOf(':');
                if (separatorIndex > 0) {
                    final String key = data.substring(0, separatorIndex);
                    final String val = data.substring(separatorIndex + 1);
                    cli.put(key, val);
                } else {
                    AppLogger.INSTANCE.severe("getLoginMessage() CLI wrong 'key:value' format - " + data);
                }
            }

            final String trsTypeAllowed = AllPosClient.messageFields.getField(messageId, "TRS_TYPE_ALLOWED");

            if (trsTypeAllowed != null && trsTypeAllowed.length() >= TransactionType.INITIAL_RESERVATION.position) {
                // 49 is the char '1'. The position is 1-based, so the length check keeps the index
                // in range: a position of 3 needs a length of at least 3 and reads index 2.
                if (trsTypeAllowed.charAt(TransactionType.INITIAL_RESERVATION.position - 1) == 49) {
                    cli.put("PLBS", "1");
                }
            }

            merchantLabel = AllPosClient.messageFields.getField(messageId, "MERCHANT_LABEL");

            terminalSn = AllPosClient.messageFields.getField(messageId, "TERMINAL_SN");

            // False when no serial number is present.
            this.isD177 = terminalSn != null && terminalSn.startsWith("22");

            final String level = AllPosClient.messageFields.getField(messageId, "ACCESS_LEVEL");

            if (level != null) {
                accessLevel = Integer.parseInt(level);
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.info("getLoginMessage() " + e);
        }

        // Uses the stored token, so a reply without TOKEN keeps the token from an earlier login.
        final LoginResponse loginResponse = new LoginResponse(retCode, globalStatus, this.token, null, currency,
                accessLevel, cli, merchantLabel, offlineTrsCount, terminalSn);
        this.sendToCallback2(loginResponse);
        AppLogger.INSTANCE.info("getLoginMessage() end");
    }
}
