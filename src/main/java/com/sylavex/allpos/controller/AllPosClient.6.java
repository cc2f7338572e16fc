/*
 * Turns one POS response, named by a message handle, into a callback object for the UI, picking
 * the path from the request type read off that handle. Login, status and EFT display responses are
 * read field by field through the shared static messageFields reader. Each becomes a
 * LoginResponse, TerminalInformation or ClientSession passed to sendToCallback2. Transaction kinds
 * go to buildTransactionResponse and logout goes to getLogoutMessage2. The login path also updates
 * instance state (token, isD177) and can log off and log in again from lastLoginRequest when
 * currentMessageCode shows an update in progress.
 */
package com.sylavex.allpos.controller;
import com.sylavex.ClientSession;
import com.sylavex.CardData2;
import com.sylavex.ConfigProvider;
import com.sylavex.NepClientExtended;
import com.sylavex.NepLibrary;
import com.sylavex.RequestType;
import com.sylavex.WatchDog;
import com.sylavex.AppLogger;
import com.sylavex.CodecUtil;
import com.sylavex.TransactionFlag;
import com.sylavex.common.client.callback.UICallback;
import com.sylavex.common.client.model.Currency;
import com.sylavex.common.client.model.LoginRequest;
import com.sylavex.common.client.model.LoginResponse;
import com.sylavex.common.client.model.MessageCode;
import com.sylavex.common.client.model.TerminalInformation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AllPosClient extends NepClientExtended implements UICallback {
    /**
     * One reader shared by every instance, built in the static initializer; each field read passes
     * the messageHandle together with a field name, or a name and a 0-based index for repeatable
     * fields.
     */
    private static final NepLibrary messageFields;
    /**
     * Only written here, set to null on the update-retry path just before logoff.
     */
    private Object clientWorker;
    /**
     * Recomputed on each login response: true only when a terminal serial is present and starts
     * with "22", false when the serial is missing.
     */
    private boolean isD177;
    private boolean busy = false;
    /**
     * Replaced only when a login response carries TOKEN; otherwise the previous value is kept and
     * is still put into the LoginResponse.
     */
    private String token = null;
    private ConfigProvider configuration;
    private WatchDog watchDog;
    /**
     * Starts as UNKNOWN; the login path compares it with the two update codes to decide whether
     * extended result 9 triggers a re-login.
     */
    private MessageCode currentMessageCode = MessageCode.UNKNOWN;
    /**
     * Set to true by an EFT display response with a non-empty SUB_MESSAGE_TYPE; nothing here sets
     * it back to false.
     */
    private boolean noAckMode = false;
    /**
     * Read by the update-retry path, which clears it before calling doLogin so the stored request
     * is taken only once by that path.
     */
    private LoginRequest lastLoginRequest;

    /**
     * Returns 1 when the message type was handled, including the early re-login return, and -1 for
     * a type with no case, in which case no callback is sent.
     */
    private int dealPosResponse2(long messageHandle) {
        AppLogger.INSTANCE.info("dealPosResponse() start");
        RequestType messageType = getTransactionType2(messageHandle);
        switch(messageType) {
            case LOGIN: {
                // Defaults stay in force for anything not reached when an exception leaves the try
                // block, so the callback can get a partly filled response.
                String display_status = "Error";
                List<Integer> extended_result = null;
                List<Currency> currencies = null;
                Map<String, String> cliValues = null;
                String merchantLabel = null;
                String terminalSn = null;
                // -1 marks an unknown count or level; 0 is used only when the count is absent but
                // the status is Success.
                int offlineTrsCount = -1;
                int accessLevel = -1;
                try {
                    AppLogger.INSTANCE.info("getLoginMessage() start");
                    String messageName = messageFields.getField(messageHandle, "MESSAGE_NAME");
                    // A wrong header is only logged; parsing goes on with the same handle.
                    if (messageName == null || !messageName.contentEquals("PosResponse")) {
                        AppLogger.INSTANCE.severe("getLoginMessage() bad MESSAGE_NAME value = " + messageName);
                    }

                    String messageTypeValue = messageFields.getField(messageHandle, "MESSAGE_TYPE");
                    if (messageTypeValue == null || !messageTypeValue.contentEquals("Login")) {
                        AppLogger.INSTANCE.severe("getLoginMessage() bad MESSAGE_TYPE value = " + messageTypeValue);
                    }

                    String receivedToken = messageFields.getField(messageHandle, "TOKEN");
                    if (receivedToken != null) {
                        this.token = receivedToken;
                        // The new token is also handed to CardData2.storeValue under the key
                        // "allPosToken".
                        CardData2.storeValue(this.allposContext, "allPosToken", this.token);
                    } else {
                        AppLogger.INSTANCE.severe("getLoginMessage() TOKEN value is not set");
                    }

                    // Mapping: "1" gives Success, "2" gives Refused, anything else (for example
                    // "0") gives Error, and a missing status is logged and also gives Error.
                    String globalStatus = messageFields.getField(messageHandle, "GLOBAL_STATUS");
                    if (globalStatus == null) {
                        AppLogger.INSTANCE.severe("getLoginMessage() GlobalStatus error");
                        display_status = "Error";
                    } else if (globalStatus.equals("2")) {
                        display_status = "Refused";
                    } else if (globalStatus.equals("1")) {
                        display_status = "Success";
                    } else {
                        display_status = "Error";
                    }

                    String offlineCount = messageFields.getField(messageHandle, "OFFLINE_TRS_COUNT");
                    if (offlineCount != null) {
                        // A non-numeric count throws NumberFormatException, which ends parsing in
                        // the catch block below with offlineTrsCount still -1.
                        offlineTrsCount = Integer.parseInt(offlineCount);
                    } else if (display_status.contentEquals("Success")) {
                        offlineTrsCount = 0;
                    } else {
                        AppLogger.INSTANCE.warning("getLoginMessage() OFFLINE_TRS_COUNT value is not set");
                        offlineTrsCount = -1;
                    }

                    extended_result = new ArrayList<>();
                    int extendedIndex = 0;
                    String extendedValue;
                    // Reads EXTENDED_RESULT at indexes 0, 1, 2, ... until the reader returns null;
                    // with values "3" and "9" the list becomes [3, 9].
                    while ((extendedValue = messageFields.getRepeatableField(messageHandle, "EXTENDED_RESULT", extendedIndex)) != null) {
                        extended_result.add(Integer.valueOf(Integer.parseInt(extendedValue)));
                        extendedIndex++;
                    }

                    // Result 9 during a firmware or application update: log off, wait and log in again
                    Iterator<Integer> iterator = extended_result.iterator();
                    while (iterator.hasNext()) {
                        // A 9 counts only while currentMessageCode is one of the two update codes;
                        // otherwise every entry is skipped and parsing goes on.
                        if (iterator.next().intValue() == 9
                                && (this.currentMessageCode == MessageCode.POSMATE_FIRMWARE_UPDATE
                                || this.currentMessageCode == MessageCode.UPDATING_APPLICATION)) {
                            AppLogger.INSTANCE.info("getLoginMessage() Disable the Watchdog");
                            this.clientWorker = null;
                            this.logoff();
                            // Blocks the calling thread for 75000 ms (75 seconds) between logoff
                            // and the new login.
                            CodecUtil.sleep(75000);
                            LoginRequest loginRequestLocal = this.lastLoginRequest;
                            if (loginRequestLocal != null) {
                                this.lastLoginRequest = null;
                                this.doLogin(loginRequestLocal);
                                AppLogger.INSTANCE.info("dealPosResponse() end");
                                // Returns before any LoginResponse is sent for this message.
                                return 1;
                            }
                            // With no stored request, the loop ends and the rest of the response
                            // is parsed and sent as usual.
                            break;
                        }
                    }

                    currencies = new ArrayList<>();
                    int currencyIndex = 0;
                    // Walks CURRENCY_CODE, CURRENCY_FRACTION and CURRENCY_ALPHA in step; the first
                    // index missing any of the three ends the list, so with codes at 0 and 1 but
                    // an alpha only at 0, just one currency is kept.
                    while (true) {
                        String currencyCode = messageFields.getRepeatableField(messageHandle, "CURRENCY_CODE", currencyIndex);
                        if (currencyCode == null) {
                            if (currencyIndex == 0) {
                                AppLogger.INSTANCE.severe("getLoginMessage() CURRENCY_CODE is not set");
                            }
                            break;
                        }

                        String currencyFraction = messageFields.getRepeatableField(messageHandle, "CURRENCY_FRACTION", currencyIndex);
                        if (currencyFraction == null) {
                            AppLogger.INSTANCE.severe("getLoginMessage() CURRENCY_FRACTION value is not set");
                            break;
                        }

                        String currencyAlpha = messageFields.getRepeatableField(messageHandle, "CURRENCY_ALPHA", currencyIndex);
                        if (currencyAlpha == null) {
                            AppLogger.INSTANCE.severe("getLoginMessage() CURRENCY_ALPHA value is not set");
                            break;
                        }

                        // currencyIndex always equals the list size here, so this add appends; the
                        // constructor takes alpha, fraction and code in that order.
                        currencies.add(currencyIndex, new Currency(currencyAlpha, Integer.parseInt(currencyFraction), Integer.parseInt(currencyCode)));
                        ++currencyIndex;
                    }

                    cliValues = new HashMap<>();
                    int counterCLI = 0;
                    String cli;
                    // Each CLI entry is split at its first ':' (char 58): "A:B:C" gives key "A"
                    // and value "B:C"; a later entry with the same key replaces the earlier value.
                    while ((cli = messageFields.getRepeatableField(messageHandle, "CLI", counterCLI)) != null) {
                        int separator;
                        // No colon (-1) or a colon at index 0 (empty key) is logged and the entry
                        // is skipped.
                        if ((separator = cli.indexOf(58)) <= 0) {
                            AppLogger.INSTANCE.severe("getLoginMessage() CLI wrong 'key:value' format - " + cli);
                        } else {
                            cliValues.put(cli.substring(0, separator), cli.substring(separator + 1));
                        }
                        counterCLI++;
                    }

                    String trsTypeAllowed;
                    // TRS_TYPE_ALLOWED is read as a flag string whose positions are 1-based: for a
                    // position of 5 the string needs at least 5 characters and the flag is
                    // charAt(4); a '1' there sets PLBS to "1", replacing any PLBS value from CLI.
                    if ((trsTypeAllowed = messageFields.getField(messageHandle, "TRS_TYPE_ALLOWED")) != null && trsTypeAllowed.length() >= TransactionFlag.INITIAL_RESERVATION.position && trsTypeAllowed.charAt(TransactionFlag.INITIAL_RESERVATION.position - 1) == '1') {
                        cliValues.put("PLBS", "1");
                    }

                    merchantLabel = messageFields.getField(messageHandle, "MERCHANT_LABEL");
                    terminalSn = messageFields.getField(messageHandle, "TERMINAL_SN");
                    this.isD177 = terminalSn != null && terminalSn.startsWith("22");

                    String caseAccess;
                    // When ACCESS_LEVEL is absent the level stays -1.
                    if ((caseAccess = messageFields.getField(messageHandle, "ACCESS_LEVEL")) != null) {
                        accessLevel = Integer.parseInt(caseAccess);
                    }
                } catch (Exception e) {
                    AppLogger.INSTANCE.info("getLoginMessage() " + e);
                    accessLevel = -1;
                }
                // Sent on every login path except the early re-login return; the fourth argument
                // is always null here.
                this.sendToCallback2(new LoginResponse(display_status, extended_result, this.token, null, currencies, accessLevel, cliValues, merchantLabel, offlineTrsCount, terminalSn));
                AppLogger.INSTANCE.info("getLoginMessage() end");
                break;
            }
            case STATUS: {
                String terminalSupplier = null;
                String terminalModel = null;
                String terminalSn = null;
                String clientVersion = null;
                String terminalFw = null;
                int offlineTrsCount = -1;
                try {
                    AppLogger.INSTANCE.info("getStatusMessage() start");
                    String messageName;
                    // The three header checks below only log a mismatch; none of them stops the
                    // status response.
                    if ((messageName = messageFields.getField(messageHandle, "MESSAGE_NAME")) == null || !(messageName).contentEquals("PosResponse")) {
                        AppLogger.INSTANCE.severe("getStatusMessage() bad MESSAGE_NAME value = " + messageName);
                    }

                    String messageTypeValue;
                    if ((messageTypeValue = messageFields.getField(messageHandle, "MESSAGE_TYPE")) == null || !(messageTypeValue).contentEquals("Status")) {
                        AppLogger.INSTANCE.severe("getStatusMessage() bad MESSAGE_TYPE value = " + messageTypeValue);
                    }

                    String subMessageType;
                    if ((subMessageType = messageFields.getField(messageHandle, "SUB_MESSAGE_TYPE")) == null || !(subMessageType).contentEquals("TerminalInfo")) {
                        AppLogger.INSTANCE.severe("getStatusMessage() bad SUB_MESSAGE_TYPE value = " + subMessageType);
                    }

                    terminalSupplier = messageFields.getField(messageHandle, "TERMINAL_SUPPLIER");
                    terminalModel = messageFields.getField(messageHandle, "TERMINAL_MODEL");
                    terminalSn = messageFields.getField(messageHandle, "TERMINAL_SN");
                    clientVersion = messageFields.getField(messageHandle, "CLIENT_VERSION");
                    terminalFw = messageFields.getField(messageHandle, "TERMINAL_FW");
                    // The status text decides only how a missing offline count is filled; it is
                    // not passed to TerminalInformation.
                    String globalStatus = messageFields.getField(messageHandle, "GLOBAL_STATUS");
                    String display_status1;
                    if (globalStatus != null) {
                        if (globalStatus.equals("2")) {
                            display_status1 = "Refused";
                        } else if (globalStatus.equals("1")) {
                            display_status1 = "Success";
                        } else {
                            display_status1 = "Error";
                        }
                    } else {
                        AppLogger.INSTANCE.severe("getStatusMessage() GlobalStatus error");
                        display_status1 = "Error";
                    }

                    String offlineCount;
                    if ((offlineCount = messageFields.getField(messageHandle, "OFFLINE_TRS_COUNT")) != null) {
                        // As in the login path, a missing count becomes 0 only when the status is
                        // Success and stays -1 otherwise.
                        offlineTrsCount = Integer.parseInt(offlineCount);
                    } else if (display_status1.contentEquals("Success")) {
                        offlineTrsCount = 0;
                    } else {
                        AppLogger.INSTANCE.warning("getStatusMessage() OFFLINE_TRS_COUNT value is not set");
                    }
                } catch (Exception e) {
                    AppLogger.INSTANCE.info("getStatusMessage() " + e);
                    // A parse failure resets the count to -1, while the terminal fields already
                    // read are kept.
                    offlineTrsCount = -1;
                }
                this.sendToCallback2(new TerminalInformation(terminalSupplier, terminalModel, terminalSn, clientVersion, terminalFw, offlineTrsCount));
                AppLogger.INSTANCE.info("getStatusMessage() end");
                break;
            }
            // These transaction kinds share one builder that reads the rest of the fields from the
            // handle.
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
                this.buildTransactionResponse(messageHandle);
                break;
            case INTERACTION_EFTDISPLAY: {
                // Stays null when the response fails before its global status is read
                String display_status = null;
                try {
                    AppLogger.INSTANCE.info("getEFTInteractionMessage() start");
                    String messageName;
                    if ((messageName = messageFields.getField(messageHandle, "MESSAGE_NAME")) == null || !(messageName).contentEquals("PosResponse")) {
                        AppLogger.INSTANCE.severe("getEFTInteractionMessage() bad MESSAGE_NAME value = " + messageName);
                    }

                    String messageTypeValue;
                    if ((messageTypeValue = messageFields.getField(messageHandle, "MESSAGE_TYPE")) == null || !(messageTypeValue).contentEquals("EftDisplay")) {
                        AppLogger.INSTANCE.severe("getEFTInteractionMessage() bad MESSAGE_TYPE value = " + messageTypeValue);
                    }

                    String globalStatus;
                    if ((globalStatus = messageFields.getField(messageHandle, "GLOBAL_STATUS")) != null) {
                        if (globalStatus.equals("2")) {
                            display_status = "Refused";
                        } else if (globalStatus.equals("1")) {
                            display_status = "Success";
                        } else {
                            display_status = "Error";
                        }
                    } else {
                        AppLogger.INSTANCE.severe("getEFTInteractionMessage() GlobalStatus error");
                        display_status = "Error";
                    }

                    String subMessageType = messageFields.getField(messageHandle, "SUB_MESSAGE_TYPE");
                    // Only a non-empty sub message type switches noAckMode on; null or "" leaves
                    // it unchanged.
                    if (subMessageType != null && !subMessageType.isEmpty()) {
                        this.noAckMode = true;
                    }
                } catch (Exception e) {
                    AppLogger.INSTANCE.info("getEFTInteractionMessage() " + e);
                }
                // The session gets this client and the status text, which is null if an exception
                // came before GLOBAL_STATUS was read.
                this.sendToCallback2(new ClientSession(this, display_status));
                AppLogger.INSTANCE.info("getEFTInteractionMessage() end");
                break;
            }
            case LOGOUT:
                this.getLogoutMessage2(messageHandle);
                break;
            // An unrecognised type is logged and ends with -1, skipping the shared end-of-method
            // return.
            default:
                AppLogger.INSTANCE.severe("dealPosResponse() Message type unknown");
                AppLogger.INSTANCE.info("dealPosResponse() end");
                return -1;
        }

        AppLogger.INSTANCE.info("dealPosResponse() end");
        return 1;
    }

    static {
        // Built once when the class loads, before any instance can parse a message.
        messageFields = new NepLibrary();
    }
}
