/*
 * Runs an Android payment terminal client that queues login, status, routing, delivery and
 * transaction requests and handles them one at a time on the thread that executes run. A login
 * first resolves the merchant, then asks the payment server to authenticate the terminal. It keeps
 * the server's login response, merchant context and EMV parameter tables in the preference store,
 * with one extra copy per ilot when the account has several. A transaction reuses that stored
 * login when no live client exists, lets the merchant pick an ilot and an entry mode, hands the
 * work to a flow object and reports the outcome through the UI callback. The shared nepwebClient
 * and its appContext carry the session between these steps, so a transaction needs a successful
 * login or a restored stored one. A failed login sets the client to null.
 */
package com.sylavex.standalone.controller;

import android.content.Context;
import android.os.Looper;

import com.sylavex.AppContext;
import com.sylavex.AppLogger;
import com.sylavex.AndroidSessionHandler;
import com.sylavex.PrefsStore;
import com.sylavex.ConfigProvider;
import com.sylavex.DeliveryRequest;
import com.sylavex.UiDialogs;
import com.sylavex.EmvSettings;
import com.sylavex.IlotEntry;
import com.sylavex.NepClientExtended;
import com.sylavex.NepwebClient;
import com.sylavex.OutputFormat;
import com.sylavex.PaymentCallback;
import com.sylavex.QrCodeTransaction;
import com.sylavex.RoutingRequest;
import com.sylavex.StatusSylavexRequest;
import com.sylavex.TransactionContext;
import com.sylavex.TransactionFinalizer;
import com.sylavex.TransactionFlow;
import com.sylavex.TransactionManual;
import com.sylavex.TransactionScanFlow;
import com.sylavex.XpdeRequestFactory;
import com.sylavex.common.client.callback.ActionType;
import com.sylavex.common.client.callback.UICallback;
import com.sylavex.common.client.callback.UIRequest;
import com.sylavex.common.client.model.Currency;
import com.sylavex.common.client.model.ExtendedResult;
import com.sylavex.common.client.model.LoadBalancingAlgorithm;
import com.sylavex.common.client.model.LoginRequest;
import com.sylavex.common.client.model.LoginResponse;
import com.sylavex.common.client.model.MessageCode;
import com.sylavex.common.client.model.SylavexRequest;
import com.sylavex.common.client.model.TerminalInformation;
import com.sylavex.common.client.model.TransactionRequest;
import com.sylavex.common.client.model.TransactionResponse;
import com.sylavex.common.client.model.TransactionType;
import com.sylavex.common.nepsa.xml.simplexml.xpde.EntryModeEnumeration;
import com.sylavex.common.nepsa.xml.simplexml.xpde.HeaderParameterFile;
import com.sylavex.common.nepsa.xml.simplexml.xpde.PrintOutput;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ResponseBody;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ResultEnumeration;
import com.sylavex.common.nepsa.xml.simplexml.xpde.Row;
import com.sylavex.common.nepsa.xml.simplexml.xpde.RowField;
import com.sylavex.common.nepsa.xml.simplexml.xpde.TransactionData;
import com.sylavex.common.nepsa.xml.simplexml.xpde.XPDERequest;
import com.sylavex.common.nepsa.xml.simplexml.xpde.XPDEResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The request queue pendingRequests, the client nepwebClient, both callbacks and context are not
 * declared here, so they come from NepClientExtended. The public entry points only add to that
 * queue; every request is processed inside run.
 */
public class StandAloneClient extends NepClientExtended {

    /**
     * Joined with REVISION by getVersion and in the constructor's log line.
     */
    private static final String VERSION = "2.0.7-a";
    private static final String REVISION = "-REV20443";

    /**
     * Used as a preference key, not as a file path. The serialized EMV tables are stored under
     * this name, or under it plus "_" and the ilot id for a per-ilot copy, for example
     * EmvSettings.dat_2.
     */
    private static final String EMV_SETTINGS_FILE_NAME = "EmvSettings.dat";

    /**
     * Built once in the constructor and passed to every flow. It supplies the terminal id and
     * model sent in requests and carries its own abort flag.
     */
    private ConfigProvider sessionHandler;

    private boolean busy;
    /**
     * Set by abort, cleared when processRequest3 starts each request, checked by the transaction
     * loop, and turned into extended result 30 when the transaction ends.
     */
    private boolean aborted;
    /**
     * Reset to false at the start of every transaction, together with forceCallPending.
     */
    private boolean transactionInProgress;
    private boolean loginPending;
    private boolean forceCallPending;

    /**
     * Constructor
     *
     * @param uiCallback UI callback, to get return values
     * @param logger logger to log informations
     * @param enableDebug Set the debug mode, true to enable it
     */
    public StandAloneClient(UICallback uiCallback, Logger logger, boolean enableDebug, Context context) {
        // With debug on, the given logger becomes the AppLogger delegate; otherwise the delegate
        // is cleared. The isLoggable guards used throughout then decide which messages are built.
        if (enableDebug) {
            AppLogger.setDelegate(logger);
            AppLogger.enableDebug();
        } else {
            AppLogger.setDelegate(null);
        }

        this.uiCallback = uiCallback;
        // extendedCallback is set only when the callback also implements PaymentCallback, and is
        // null otherwise, so any use of it must handle null.
        if (uiCallback instanceof PaymentCallback) {
            this.extendedCallback = (PaymentCallback)uiCallback;
        } else {
            this.extendedCallback = null;
        }

        this.context = context;

        // The session handler is built from the same Android context that the preference reads and
        // writes use later.
        this.sessionHandler = new AndroidSessionHandler(this.context);

        if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
            AppLogger.INSTANCE.info("Sylavex StandAlone library: " + VERSION + REVISION);
        }
    }

    /**
     * Returns 1 when a merchant context is ready, -1 on failure, or the final result of
     * askMerchantId. With a username-only login it returns 1 at once. With a merchant id it loads
     * the stored context and asks the server only when no merchant identifier is stored.
     */
    private int checkContext2(NepwebClient nepwebClient, LoginRequest request)
    {
        String loginName = null;

        try
        {
            // A null request, as passed by processTransactionRequest3, skips the comparison with
            // stored preferences and only reloads the stored merchant context.
            if (request != null)
            {
                loginName = request.getMerchantId();
                // Without a merchant id the username is used instead. If both are empty, loginName
                // keeps that empty or null value and askMerchantId prompts the user later.
                if ((loginName == null) || loginName.isEmpty())
                {
                    loginName = request.getUsername();
                    if ((loginName != null) && !loginName.isEmpty())
                    {
                        String storedUserName = PrefsStore.getPreference(this.context,"userName", "");
                        // A different user than the stored one clears the stored merchant id,
                        // merchant identifier, nlpa and the EMV settings kept under the key
                        // without ilot suffix, so no data of the previous account is reused.
                        if (!loginName.contentEquals(storedUserName)) {
                            PrefsStore.putPreference(this.context,"userName", loginName);

                            PrefsStore.putPreference(this.context,"merchantID", "");
                            PrefsStore.putPreference(this.context,"merchantIdentifier", "");
                            PrefsStore.putPreference(this.context,"nlpa", "");

                            PrefsStore.putPreference(context,EMV_SETTINGS_FILE_NAME, "");
                        }

                        // Username logins stop here with 1, skipping the context load and the
                        // merchant lookup.
                        return 1;
                    }
                }
                else
                {
                    // The merchantID preference holds the id as entered when askMerchantId last
                    // succeeded. For example, stored "1234" and requested "5678" differ, so every
                    // merchant value is cleared and the lookup below runs again.
                    String storedMerchantId = PrefsStore.getPreference(this.context,"merchantID", "");
                    if (!loginName.contentEquals(storedMerchantId))
                    {
                        PrefsStore.putPreference(this.context,"userName", "");
                        PrefsStore.putPreference(this.context,"merchantID", "");
                        PrefsStore.putPreference(this.context,"merchantIdentifier", "");
                        PrefsStore.putPreference(this.context,"nlpa", "");

                        PrefsStore.putPreference(context,EMV_SETTINGS_FILE_NAME, "");
                    }
                }
            }

            // Same load steps as loadContextParameter: the null checks throw into the outer catch,
            // which returns -1.
            AppContext appContext = nepwebClient.appContext;

            if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                AppLogger.INSTANCE.info("loadContextParameter()");
            }
            if (this.context == null) {
                throw new Exception("The application context given to the library is null.");
            } else if (appContext == null) {
                throw new Exception("The appContext is null.");
            }

            // A failure here, such as a non-numeric nlpa rejected by the BigDecimal constructor,
            // is only logged. A merchantId already read stays set.
            try
            {
                appContext.merchantId = PrefsStore.getPreference(this.context,"merchantIdentifier",null);

                String s = PrefsStore.getPreference(this.context,"nlpa",null);
                if ((s != null) && !s.isEmpty()) {
                    appContext.nlpa = new BigDecimal(s);
                }
            }
            catch (Exception e)
            {
                if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                    AppLogger.INSTANCE.severe("Unable to retreive context parameters");
                }
            }
        }
        catch (Exception e)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                AppLogger.INSTANCE.severe("checkContext() " + e);
            }
            e.printStackTrace();

            return -1;
        }

        // A non-empty stored merchant identifier means the merchant is known, so no server lookup
        // is made.
        String s = nepwebClient.appContext.merchantId;
        if ((s != null) && !s.isEmpty()) {
            return 1;
        }

        int result;
        try
        {
            // askMerchantId returns 0 only when a typed identifier matched no merchant, so the
            // prompt repeats until a valid entry, a cancel or an error.
            do
            {
                result = askMerchantId(loginName);
            } while (result == 0);
        }
        catch (Exception e)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                AppLogger.INSTANCE.severe("checkContext() " + e);
            }
            e.printStackTrace();

            return -1;
        }

        return result;
    }

    /**
     * Returns 1 when the merchant is accepted, 0 when a typed id found nothing and the caller
     * should ask again, and -1 in every other case.
     */
    private int askMerchantId(String merchantId)
    {
        try
        {
            String enteredMerchantId;

            // Cleared before the lookup, so a failed or refused lookup leaves no merchant id from
            // a former session in the preferences.
            PrefsStore.putPreference(this.context,"merchantID", "");

            // An id taken from the login request is used without a prompt and, when found,
            // accepted without the confirmation dialog.
            if ((merchantId != null) && !merchantId.isEmpty())
            {
                enteredMerchantId = merchantId;
            }
            else
            {
                UIRequest request = new UIRequest(ActionType.KEYS_ENTRY,"ENTRER IDENTIFIANT COMMERCANT", 300000L, false, UiDialogs.validateOrCancel, MessageCode.UNKNOWN);
                String str = this.uiCallback.postUIRequest(request);
                if ((str == null) || str.isEmpty())
                {
                    if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                        AppLogger.INSTANCE.severe("askMerchantID() key entry: is null or empty");
                    }
                    return -1;
                }
                if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                    AppLogger.INSTANCE.info("key entry: " + str);
                }

                // The key entry answer is the button label and the typed value joined by ";". For
                // example, "VALIDER;1234" gives "1234". An answer without ";" or with another
                // label returns -1.
                String[] temp = str.split(";");
                if (temp.length < 2)
                {
                    if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                        AppLogger.INSTANCE.severe("askMerchantID() key entry bad result" + str);
                    }
                    return -1;
                }
                if (!temp[0].contentEquals("VALIDER"))
                {
                    if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
                        AppLogger.INSTANCE.warning("askMerchantID() key entry refused");
                    }
                    return -1;
                }
                enteredMerchantId = temp[1];
            }
            XPDERequest xmlRequest = XpdeRequestFactory.buildGetMerchantRequest(enteredMerchantId);

            XPDEResponse xmlResponse = nepwebClient.send(xmlRequest);

            // On a non-success status the extended codes are stored on appContext, where the
            // failed loginEnded reports them, and the method falls through to -1.
            if (!xmlResponse.responseBody.globalStatus.result.contentEquals(ResultEnumeration.SUCCESS.value))
            {
                nepwebClient.appContext.extendedResultCodes = XpdeRequestFactory.getExtendedResultCodes(xmlResponse);
            }
            else
            {
                List<Row> rows = xmlResponse.responseBody.getDataResponse.body.rowList;
                // No matching merchant shows a dialog. When the id came from the request this
                // returns -1, since checkContext2 would retry the same id without end. A typed id
                // returns 0 so the user is asked again.
                if (rows.isEmpty())
                {
                    UIRequest uiRequest = new UIRequest(ActionType.QUESTION,"Identifiant invalide", 30000L, false, UiDialogs.validateOnly, MessageCode.UNKNOWN);
                    this.uiCallback.postUIRequest(uiRequest);
                    if ((merchantId != null) && !merchantId.isEmpty()) {
                        return -1;
                    }
                    return 0;
                }

                // Only the first row is read. Fields are matched by id, unknown ids are ignored,
                // and a repeated id keeps its last value.
                List<RowField> fields = rows.get(0).fieldList;

                String merchantIdentifier = null;
                String brandName = null;
                String merchantName = null;

                Iterator<RowField> iterator = fields.iterator();
                while (iterator.hasNext())
                {
                    RowField field = iterator.next();

                    switch (field.id)
                    {
                        case "merchantLabel":
                            merchantName = field.val;
                            break;
                        case "brandLabel":
                            brandName = field.val;
                            break;
                        case "merchantIdentifier":
                            merchantIdentifier = field.val;
                            break;
                    }
                }

                // A merchant is accepted only when all three fields are present and the identifier
                // is not "KERNEL"; otherwise the method returns -1.
                if ((merchantIdentifier != null) && !merchantIdentifier.contentEquals("KERNEL") && (brandName != null) && (merchantName != null))
                {
                    if ((merchantId != null) && !merchantId.isEmpty())
                    {
                        // appContext takes the identifier the server returned, while the
                        // merchantID preference keeps the text as entered. checkContext2 compares
                        // that entered text on the next login.
                        nepwebClient.appContext.merchantId = merchantIdentifier;

                        PrefsStore.putPreference(this.context,"merchantID", enteredMerchantId);
                        saveContextParameter2(nepwebClient.appContext);
                        return 1;
                    }
                    else
                    {
                        // For a typed id the merchant sees the brand and the merchant name on two
                        // lines. Only an exact "VALIDER" answer accepts; any other answer or an
                        // empty one returns -1.
                        UIRequest uiRequest = new UIRequest(ActionType.QUESTION,brandName + "\n" + merchantName, 30000L, false, UiDialogs.validateOrCancel, MessageCode.UNKNOWN);
                        String str = this.uiCallback.postUIRequest(uiRequest);
                        if ((str != null) && !str.isEmpty())
                        {
                            if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                                AppLogger.INSTANCE.info("key entry: " + str);
                            }
                            if (str.contentEquals("VALIDER"))
                            {
                                nepwebClient.appContext.merchantId = merchantIdentifier;

                                PrefsStore.putPreference(this.context,"merchantID", enteredMerchantId);
                                saveContextParameter2(nepwebClient.appContext);
                                return 1;
                            }
                        }
                        else
                        {
                            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                                AppLogger.INSTANCE.severe("askMerchantID() Merchant validation : result is null or empty");
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any exception, for example from a missing part of the response, is logged and ends
            // in -1.
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                AppLogger.INSTANCE.severe("askMerchantID() " + e);
            }
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Builds per-ilot preference keys: ("loginResponse", "3") gives "loginResponse_3", while a
     * null or empty ilot id gives the base key unchanged.
     */
    private static String suffixedKey(String base, String ilotId) {
        if ((ilotId != null) && !ilotId.isEmpty()) {
            return base + "_" + ilotId;
        }
        return base;
    }

    /**
     * Writes the merchant identifier and nlpa of appContext to the preferences. Throws when the
     * Android context or appContext is null.
     */
    private void saveContextParameter2(AppContext appContext)
            throws Exception
    {
        if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
            AppLogger.INSTANCE.info("saveContextParameter()");
        }
        if (this.context == null) {
            throw new Exception("The application context given to the library is null.");
        } else if (appContext == null) {
            throw new Exception("The appContext is null.");
        }

        String mid = appContext.merchantId;

        // A null merchant id or nlpa leaves the stored value as it was, while an empty id
        // overwrites it with "". An id with more than two "_" parts keeps the first two: "A_B_C"
        // is stored as "A_B", while "A_B" and "A" stay unchanged.
        if (mid != null)
        {
            String finalMid = mid;
            String[] temp = mid.split("_");
            if (temp.length > 2) {
                finalMid = temp[0] + "_" + temp[1];
            }
            PrefsStore.putPreference(this.context,"merchantIdentifier", finalMid);
        }

        BigDecimal nlpa = appContext.nlpa;
        if (nlpa != null) {
            PrefsStore.putPreference(this.context,"nlpa", nlpa.toString());
        }
    }

    /**
     * Sends the reprint request built from appContext and the transaction context, which may hold
     * a STAN, and applies the answer to that context. Exceptions reach processDuplicateRequest.
     */
    private void applyDuplicateResponse(AppContext appContext, TransactionContext context)
            throws Exception {
        XPDERequest xmlRequest2 = XpdeRequestFactory.buildReprintLastTransactionRequest(appContext,context);

        XPDEResponse xmlResponse2 = nepwebClient.send(xmlRequest2);

        context.applyResponse(xmlResponse2);
    }

    /**
     * Sends a report request of the given type and copies the raw response, global status,
     * extended results and print text into the context. Exceptions from the send reach
     * processReportRequest.
     */
    private void sendAndStoreResponse(AppContext appContext, TransactionContext context, String reportType)
            throws Exception
    {
        XPDERequest xmlRequest2 = XpdeRequestFactory.buildReportRequest(appContext, reportType);

        XPDEResponse xmlResponse2 = nepwebClient.send(xmlRequest2);
        context.xpdeResponse = xmlResponse2;

        // Each part is copied only when present. A response without a body leaves the status,
        // results and print text of the context untouched.
        ResponseBody body = xmlResponse2.responseBody;
        if (body != null)
        {
            if (body.globalStatus != null)
            {
                context.globalStatus = body.globalStatus.result;
                context.setExtendedResults(body.globalStatus.extendedResultList);
            }

            PrintOutput po = body.printOutput;
            if (po != null) {
                // The String constructor without a charset decodes the bytes with the platform
                // default charset.
                context.printOutput = new String(po.getContentBytes());
            }
        }
    }

    /**
     * Authenticates against the server and reports the result through loginEnded. On any result
     * other than success, nepwebClient is set to null, so a later transaction must restore a
     * stored login.
     */
    private void processLoginRequest2(LoginRequest loginRequest)
    {
        if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
            AppLogger.INSTANCE.info("Processing login request...");
        }

        // Cleared first so that each early return leaves no client from an earlier session behind.
        this.nepwebClient = null;

        if (this.context == null)
        {
            this.uiCallback.loginEnded(new LoginResponse(ResultEnumeration.ERROR.value, null, null, null, null,-1, null, null,-1,null));

            return;
        }

        // Shown before any network work, so the UI has a message while merchant resolution and
        // login run.
        UIRequest uiRequest = new UIRequest(ActionType.MESSAGE,"Initialisation...",MessageCode.UNKNOWN);
        this.uiCallback.postUIRequest(uiRequest);

        String[] nepwebUrls = loginRequest.getNepwebUrlList();
        LoadBalancingAlgorithm loadBalancingAlgorithm2 = loginRequest.getLoadBalancingAlgorithm();

        boolean errorCatched = false;

        // An empty URL list leaves the client null, which the check below answers with error 108.
        if (nepwebUrls.length > 0)
        {
            this.nepwebClient = new NepwebClient(nepwebUrls, loadBalancingAlgorithm2.code, this.context,true);
            // appContext starts with only the username and terminal id; checkContext2 and the
            // login response fill in the rest.
            this.nepwebClient.appContext = new AppContext(loginRequest.getUsername(),sessionHandler.getTerminalId(), null, null, null, null);
            try
            {
                // Merchant resolution must succeed before the login request, since it loads the
                // merchant identifier and nlpa into appContext. A failure reports the extended
                // codes collected during the lookup.
                if (checkContext2(this.nepwebClient, loginRequest) <= 0)
                {
                    this.uiCallback.loginEnded(new LoginResponse(ResultEnumeration.ERROR.value, this.nepwebClient.appContext.extendedResultCodes, null,
                                    null, null, -1, null, null,-1,  null));

                    this.nepwebClient = null;
                    return;
                }

                // The stored settings without ilot suffix are loaded before the login, so
                // syncEmvSettings can fall back on them for tables the server does not resend.
                EmvSettings saveEmvSettings = loadEmvSettings((String)null);

                uiRequest = new UIRequest(ActionType.MESSAGE,"Authentification serveur Monétique...",MessageCode.SYLAVEX_SERVER_AUTHENTICATION);
                this.uiCallback.postUIRequest(uiRequest);

                XPDERequest xmlRequest2 = XpdeRequestFactory.buildLoginRequest(this.nepwebClient.appContext,loginRequest.getUsername(), loginRequest.getPassword(), "fr", loginRequest.getToken(), sessionHandler.getTerminalId(), sessionHandler.getTerminalModel());

                XPDEResponse xmlResponse2 = this.nepwebClient.send(xmlRequest2);

                this.nepwebClient.appContext.updateFrom(xmlResponse2);

                if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                    AppLogger.INSTANCE.info(this.nepwebClient.appContext.toLogString());
                }

                // A REFUSED result with ilots leads to one more login per ilot. Each pass sets
                // ilotId, so the request and the suffixed keys target that ilot. It loads, syncs
                // and saves that ilot's EMV settings and stores its response as
                // "loginResponse_<ilotId>". Afterwards ilotId is reset to "" and the result forced
                // to SUCCESS, so the path below stores the first response under the plain key.
                if ((ResultEnumeration.REFUSED.value.contentEquals(this.nepwebClient.appContext.resultCode)) && (!this.nepwebClient.appContext.ilots.isEmpty()))
                {
                    for (IlotEntry ilot : this.nepwebClient.appContext.ilots)
                    {
                        this.nepwebClient.appContext.ilotId = ilot.ilotId;

                        EmvSettings saveEmvSettings2 = loadEmvSettings(ilot.ilotId);

                        XPDERequest ilotRequest = XpdeRequestFactory.buildLoginRequest(this.nepwebClient.appContext, loginRequest.getUsername(), loginRequest.getPassword(), "fr", loginRequest.getToken(), this.sessionHandler.getTerminalId(), this.sessionHandler.getTerminalModel());

                        XPDEResponse ilotResponse = this.nepwebClient.send(ilotRequest);

                        this.nepwebClient.appContext.updateFrom(ilotResponse);

                        syncEmvSettings(saveEmvSettings2);

                        PrefsStore.putPreference(context, suffixedKey("loginResponse", this.nepwebClient.appContext.ilotId),NepwebClient.serialize(ilotResponse));
                    }

                    this.nepwebClient.appContext.ilotId = "";
                    this.nepwebClient.appContext.resultCode = ResultEnumeration.SUCCESS.value;
                }

                if ((this.nepwebClient.appContext.resultCode != null) && this.nepwebClient.appContext.resultCode.contentEquals(ResultEnumeration.SUCCESS.value))
                {
                    // With ilotId "" the key is plain "loginResponse". Only the first URL is kept
                    // in lastURL, and sendPrintCommand2 rebuilds a client from that URL alone.
                    PrefsStore.putPreference(this.context, suffixedKey("loginResponse", this.nepwebClient.appContext.ilotId),NepwebClient.serialize(xmlResponse2));

                    PrefsStore.putPreference(this.context,"lastURL", nepwebUrls[0]);

                    PrefsStore.putPreference(this.context,"timeGAP", Long.toString(this.nepwebClient.appContext.timeGap));

                    if (this.nepwebClient.appContext.extendedResultCodes != null)
                    {
                        for (Integer x : this.nepwebClient.appContext.extendedResultCodes)
                        {
                            // Extended code 7 turns the login into an error, wipes the merchant
                            // data and empties the stored plain login, so it is not restored
                            // later. saveContextParameter2 then writes an empty merchant
                            // identifier, but keeps the stored nlpa because nlpa is now null.
                            if (x == 7)
                            {
                                this.nepwebClient.appContext.resultCode = ResultEnumeration.ERROR.value;
                                this.nepwebClient.appContext.merchantId = "";
                                this.nepwebClient.appContext.nlpa = null;
                                this.nepwebClient.appContext.ilotId = "";

                                PrefsStore.putPreference(this.context,"loginResponse", "");
                            }
                        }
                    }

                    saveContextParameter2(this.nepwebClient.appContext);

                    // With no brands the username is blanked, so loginEnded reports an empty
                    // username.
                    if ((this.nepwebClient.appContext.brandList == null) || this.nepwebClient.appContext.brandList.isEmpty()) {
                        this.nepwebClient.appContext.username = "";
                    }
                }

                // Runs after the ilot loop with ilotId "", so the base settings are saved under
                // the key without ilot suffix.
                syncEmvSettings(saveEmvSettings);
            }
            catch (Exception e)
            {
                // An exception at any step of the login sends control to the error 108 response
                // below.
                errorCatched = true;

                if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                    AppLogger.INSTANCE.severe("processLoginRequest(): Exception " + e);
                }
                e.printStackTrace();
            }
        }

        // The error response carries only extended code 108 and the request's token.
        if ((this.nepwebClient == null) || errorCatched)
        {
            List<Integer> list = new ArrayList<>(1);
            list.add(108);

            this.nepwebClient = null;

            processRequests();

            this.uiCallback.loginEnded(new LoginResponse(ResultEnumeration.ERROR.value, list, loginRequest.getToken(), null, null, -1, null, null,-1, null));

            return;
        }

        if (this.nepwebClient.appContext == null)
        {
            return;
        }

        String resultCode = this.nepwebClient.appContext.resultCode;
        // Any non-success result is reported as ERROR. Each code in the list can post its own
        // dialog, in list order, so two codes give two dialogs. Codes not listed here show
        // nothing.
        if ((resultCode == null) || !resultCode.contentEquals(ResultEnumeration.SUCCESS.value))
        {
            resultCode = ResultEnumeration.ERROR.value;
            if ((this.nepwebClient.appContext.extendedResultCodes != null) && !this.nepwebClient.appContext.extendedResultCodes.isEmpty())
            {
                for (Integer x : this.nepwebClient.appContext.extendedResultCodes)
                {
                    UIRequest uiRequest2;

                    switch (x)
                    {
                        case 60:
                        case 64:
                        case 66:
                            uiRequest2 = new UIRequest(ActionType.QUESTION,"IDENTIFIANT / MOT DE PASSE INVALIDE",30000L, false, UiDialogs.validateOnly, MessageCode.UNKNOWN);
                            this.uiCallback.postUIRequest(uiRequest2);
                            break;
                        case 61:
                            uiRequest2 = new UIRequest(ActionType.QUESTION,"COMPTE BLOQUE", 30000L, false, UiDialogs.validateOnly, MessageCode.UNKNOWN);
                            this.uiCallback.postUIRequest(uiRequest2);
                            break;
                        case 63:
                            uiRequest2 = new UIRequest(ActionType.QUESTION,"ERREUR 63", 30000L, false, UiDialogs.validateOnly, MessageCode.UNKNOWN);
                            this.uiCallback.postUIRequest(uiRequest2);
                            break;
                        case 65:
                            uiRequest2 = new UIRequest(ActionType.QUESTION,"ERREUR 65", 30000L, false, UiDialogs.validateOnly, MessageCode.UNKNOWN);
                            this.uiCallback.postUIRequest(uiRequest2);
                            break;
                        case 70:
                            uiRequest2 = new UIRequest(ActionType.QUESTION,"TERMINAL INCONNU", 30000L, false, UiDialogs.validateOnly, MessageCode.UNKNOWN);
                            this.uiCallback.postUIRequest(uiRequest2);
                            break;
                        case 71:
                            uiRequest2 = new UIRequest(ActionType.QUESTION,"MODELE NON REFERENCE", 30000L, false, UiDialogs.validateOnly, MessageCode.UNKNOWN);
                            this.uiCallback.postUIRequest(uiRequest2);
                            break;
                        case 72:
                            uiRequest2 = new UIRequest(ActionType.QUESTION,"TERMINAL INACTIF", 30000L, false, UiDialogs.validateOnly, MessageCode.UNKNOWN);
                            this.uiCallback.postUIRequest(uiRequest2);
                            break;
                        case 80:
                            uiRequest2 = new UIRequest(ActionType.QUESTION,"BOUTIQUE INCONNUE", 30000L, false, UiDialogs.validateOnly, MessageCode.UNKNOWN);
                            this.uiCallback.postUIRequest(uiRequest2);
                            break;
                        case 81:
                            uiRequest2 = new UIRequest(ActionType.QUESTION,"BOUTIQUE VIDE", 30000L, false, UiDialogs.validateOnly, MessageCode.UNKNOWN);
                            this.uiCallback.postUIRequest(uiRequest2);
                            break;
                        case 91:
                            uiRequest2 = new UIRequest(ActionType.QUESTION,"L'authentification d'un message entre le serveur et le lecteur de carte a échoué.", 30000L, false, UiDialogs.validateOnly, MessageCode.MAC_ERROR);
                            this.uiCallback.postUIRequest(uiRequest2);
                            break;
                    }
                }
            }

            processRequests();
        }

        List<Currency> currencies = new ArrayList<>();

        try
        {
            String currencyText = this.nepwebClient.appContext.currencyText;

            if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                AppLogger.INSTANCE.info("Currency list: " + currencyText);
            }

            if ((currencyText != null) && (!currencyText.isEmpty()))
            {
                // The currency text has entries of code, exponent and numeric code separated by
                // ":" and joined by ";". For example, "EUR:2:978;USD:2:840" gives two currencies.
                // A malformed entry throws, and only the entries parsed before it are kept.
                String[] entries = currencyText.split(";");
                int count = entries.length;
                for (int index = 0; index < count; index++)
                {
                    String entry = entries[index];

                    String[] parts = entry.split(":");

                    String currencyCode = parts[0];
                    int exponent = Integer.parseInt(parts[1]);
                    int numericCode = Integer.parseInt(parts[2]);

                    currencies.add(new Currency(currencyCode, exponent, numericCode));
                }
            }
        }
        catch (Exception e)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                AppLogger.INSTANCE.severe("An exception occurred when parsing the currency text list: " + e);
            }
            e.printStackTrace();
        }

        // Without a usable list, euro is reported with two decimals and numeric code 978.
        if (currencies.isEmpty())
        {
            currencies.add(new Currency("EUR", 2, 978));
            if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                AppLogger.INSTANCE.info("Set default EUR currency.");
            }
        }

        this.uiCallback.loginEnded(new LoginResponse(resultCode, this.nepwebClient
                .appContext.extendedResultCodes, this.nepwebClient.appContext.username, this.nepwebClient.appContext.merchantName,
                currencies, this.nepwebClient.appContext.serverCode, this.nepwebClient.appContext
                .acquirerParams, this.nepwebClient.appContext.serverMessage,-1, null));

        // After a failed login the client is dropped, so transactions must restore a stored login
        // or they fail.
        if (!resultCode.contentEquals(ResultEnumeration.SUCCESS.value)) {
            this.nepwebClient = null;
        }
    }

    /**
     * Dispatches one queued request by type on the worker thread, and first resets the per-request
     * abort flag and Looper.
     */
    private void processRequest3(SylavexRequest request)
    {

        // Reset here so that an abort from the previous request does not cancel this one.
        aborted = false;

        // Code on this worker thread that needs an Android Looper, such as a Handler, can then
        // create one. It is prepared only once, since calling Looper.prepare twice on a thread
        // throws.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        // Only the log line is guarded, so a failing toString cannot stop the request.
        try
        {
            if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                AppLogger.INSTANCE.info(request.toString());
            }

        }
        catch (Exception e) {}

        if ((request instanceof LoginRequest))
        {
            LoginRequest loginRequest = (LoginRequest)request;

            // The reserved password value routes to the reset flow and the token prefix to the
            // change flow; the reset check comes first. Any other login request takes the normal
            // login path.
            if ((loginRequest.getPassword() != null) && (loginRequest.getPassword().contentEquals("__R3S3T_P@SSW0RD__"))) {
                processResetPasswordRequest2(loginRequest, sessionHandler.getTerminalId(), null, sessionHandler.getTerminalModel());
            } else if ((loginRequest.getToken() != null) && (loginRequest.getToken().startsWith("__CH@NG3_P@SSW0RD__"))) {
                processChangePasswordRequest2(loginRequest, this.sessionHandler.getTerminalId(), null, this.sessionHandler.getTerminalModel());
            } else {
                processLoginRequest2(loginRequest);
            }
        }
        else if ((request instanceof StatusSylavexRequest))
        {
            // The status request is answered at once with "Non disponible" in every field.
            this.uiCallback.getTerminalInformationEnded(new TerminalInformation("Non disponible", "Non disponible", "Non disponible", "Non disponible", "Non disponible", 0));
        }
        else if ((request instanceof RoutingRequest))
        {
            RoutingRequest routingRequest2 = (RoutingRequest)request;

            String terminalId = sessionHandler.getTerminalId();
            String terminalModel = sessionHandler.getTerminalModel();

            // Routing and delivery requests are passed on with the terminal id and a null third
            // argument.
            processGetRequest(routingRequest2, terminalId, null);
        }
        else if ((request instanceof DeliveryRequest))
        {
            DeliveryRequest deliveryRequest = (DeliveryRequest)request;

            String terminalId = this.sessionHandler.getTerminalId();
            String terminalModel = this.sessionHandler.getTerminalModel();

            processNotificationRequest2(deliveryRequest, terminalId, null);
        }
        else if ((request instanceof TransactionRequest))
        {
            // Without a live client, the stored login without ilot suffix is restored, since
            // ilotId is null then. If none can be restored, the stored login preference is emptied
            // so it is not tried again.
            if ((this.nepwebClient == null) && !sendPrintCommand2())
            {
                PrefsStore.putPreference(this.context,"loginResponse", "");
                this.nepwebClient = null;
            }

            // With ilots, one must be chosen before the transaction. A single ilot is taken
            // directly; several are offered as a menu of labels.
            if ((this.nepwebClient != null) && !this.nepwebClient.appContext.ilots.isEmpty()) {
                if (this.nepwebClient.appContext.ilots.size() != 1)
                {
                    String[] ilotsTab = new String[this.nepwebClient.appContext.ilots.size()];
                    for (int i = 0; i < ilotsTab.length; i++) {
                        ilotsTab[i] = ((IlotEntry) this.nepwebClient.appContext.ilots.get(i)).ilotLabel;
                    }

                    UIRequest uiRequest = new UIRequest(ActionType.MENU,"Choix Ilot", 30000L, false, ilotsTab, MessageCode.UNKNOWN);
                    String verdict = this.uiCallback.postUIRequest(uiRequest);

                    // The chosen label must match exactly. When no label matches, ilotId keeps its
                    // previous value. An empty or cancelled choice ends the transaction with error
                    // 31 before any flow starts.
                    if ((verdict != null) && !verdict.isEmpty())
                    {
                        Iterator<IlotEntry> it = this.nepwebClient.appContext.ilots.iterator();

                        while (it.hasNext())
                        {
                            IlotEntry entry = it.next();
                            if (entry.ilotLabel.contentEquals(verdict))
                            {
                                this.nepwebClient.appContext.ilotId = entry.ilotId;
                                break;
                            }
                        }
                    }
                    else
                    {
                        TransactionResponse errorResponse = buildErrorResponse(31);

                        this.uiCallback.transactionEnded(errorResponse);

                        return;
                    }
                }
                else
                {
                    this.nepwebClient.appContext.ilotId = ((IlotEntry) this.nepwebClient.appContext.ilots.get(0)).ilotId;
                }

                // Loads the chosen ilot's stored login, "loginResponse_<ilotId>", onto the client.
                // If none loads, the client is set to null and processTransactionRequest3 reports
                // error 62.
                if ((!this.nepwebClient.appContext.ilotId.isEmpty()) && !sendPrintCommand2()) {
                    this.nepwebClient = null;
                }
            }

            TransactionRequest transactionRequest = (TransactionRequest)request;

            processTransactionRequest3(transactionRequest);
        }
        else if (AppLogger.INSTANCE.isLoggable(Level.SEVERE))
        {
            AppLogger.INSTANCE.severe("processRequest() Unknown request !!!");
        }
    }

    /**
     * Exchanges the EMV settings between the server data and the stored ones,
     * then stores them again when the server sent new ones.
     */
    private void syncEmvSettings(EmvSettings emvSettings) throws Exception
    {
        // The same rule applies to each table. When the server sent data and a header, both are
        // copied into the settings and modified is set. When it sent no data, appContext takes the
        // header back from the stored settings. Data without a header changes nothing.
        boolean modified = false;

        byte[] aidData = this.nepwebClient.appContext.aidData;
        if (aidData != null)
        {
            HeaderParameterFile aidHeader = this.nepwebClient.appContext.aidFileHeader;
            if (aidHeader != null)
            {
                emvSettings.aidHeader = aidHeader;
                emvSettings.aidData = new String(aidData);
                modified = true;
            }
        }
        else
        {
            this.nepwebClient.appContext.aidFileHeader = emvSettings.aidHeader;
        }

        byte[] keyData = this.nepwebClient.appContext.keyData;
        if (keyData != null)
        {
            HeaderParameterFile keyHeader = this.nepwebClient.appContext.capkFileHeader;
            if (keyHeader != null)
            {
                emvSettings.keyHeader = keyHeader;
                emvSettings.keyData = new String(keyData);
                modified = true;
            }
        }
        else
        {
            this.nepwebClient.appContext.capkFileHeader = emvSettings.keyHeader;
        }

        byte[] ctclData = this.nepwebClient.appContext.ctclData;
        if (ctclData != null)
        {
            HeaderParameterFile ctclHeader = this.nepwebClient.appContext.ctclFileHeader;
            if (ctclHeader != null)
            {
                emvSettings.ctclHeader = ctclHeader;
                emvSettings.ctclData = new String(ctclData);
                modified = true;
            }
        }
        else
        {
            this.nepwebClient.appContext.ctclFileHeader = emvSettings.ctclHeader;
        }

        // Currency differs in two ways. An empty text also counts as absent, and when absent the
        // stored currency list is put back into currencyText, which processLoginRequest2 then
        // parses.
        String currencyText = this.nepwebClient.appContext.currencyText;
        if ((currencyText != null) && !currencyText.isEmpty())
        {
            UIRequest uiRequest = new UIRequest(ActionType.MESSAGE, "Chargement des devises...", MessageCode.CURRENCY_LOADING);
            this.uiCallback.postUIRequest(uiRequest);

            HeaderParameterFile currencyHeader = this.nepwebClient.appContext.currencyFileHeader;
            if (currencyHeader != null)
            {
                emvSettings.currencyHeader = currencyHeader;
                emvSettings.currencyList = currencyText;
                modified = true;
            }
        }
        else
        {
            this.nepwebClient.appContext.currencyFileHeader = emvSettings.currencyHeader;
            this.nepwebClient.appContext.currencyText = emvSettings.currencyList;
        }

        String forbiddenProductsData = this.nepwebClient.appContext.forbiddenProductsData;
        if (forbiddenProductsData != null)
        {
            HeaderParameterFile forbiddenProductsHeader = this.nepwebClient.appContext.forbiddenProductsHeader;
            if (forbiddenProductsHeader != null)
            {
                emvSettings.forbiddenProductsHeader = forbiddenProductsHeader;
                emvSettings.forbiddenProductsData = forbiddenProductsData;
                modified = true;
            }
        }
        else
        {
            this.nepwebClient.appContext.forbiddenProductsHeader = emvSettings.forbiddenProductsHeader;
        }

        // Settings are saved only when at least one table came from the server, under the key of
        // the current ilotId.
        if (modified)
        {
            UIRequest uiRequest = new UIRequest(ActionType.MESSAGE, "Sauvegarde des paramètres EMV...", MessageCode.EMV_SETTINGS_PERSISTENCE);
            this.uiCallback.postUIRequest(uiRequest);

            saveEmvSettings(emvSettings, this.nepwebClient.appContext.ilotId);
        }
    }

    /**
     * Each table is written as one record of table name, timestamp, checksum and data followed by
     * ";\n", for example "T;20;99;DATA;\n". The order is aid, key, ctcl, forbidden products, then
     * currency. Throws when the Android context is null.
     */
    private void saveEmvSettings(EmvSettings emvSettings, String ilotId) throws Exception
    {
        if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
            AppLogger.INSTANCE.info("Save terminal EMV settings to file " + EMV_SETTINGS_FILE_NAME);
        }
        if (this.context == null) {
            throw new Exception("The application context given to the library is null.");
        }

        StringBuilder builder = new StringBuilder();
        if (emvSettings.aidHeader != null)
        {
            builder.append(emvSettings.aidHeader.tableName);
            builder.append(";");
            builder.append(emvSettings.aidHeader.creationTimestamp);
            builder.append(";");
            builder.append(emvSettings.aidHeader.checksum);
            builder.append(";");
            builder.append(emvSettings.aidData);
            builder.append(";\n");
        }
        if (emvSettings.keyHeader != null)
        {
            builder.append(emvSettings.keyHeader.tableName);
            builder.append(";");
            builder.append(emvSettings.keyHeader.creationTimestamp);
            builder.append(";");
            builder.append(emvSettings.keyHeader.checksum);
            builder.append(";");
            builder.append(emvSettings.keyData);
            builder.append(";\n");
        }
        if (emvSettings.ctclHeader != null)
        {
            builder.append(emvSettings.ctclHeader.tableName);
            builder.append(";");
            builder.append(emvSettings.ctclHeader.creationTimestamp);
            builder.append(";");
            builder.append(emvSettings.ctclHeader.checksum);
            builder.append(";");
            builder.append(emvSettings.ctclData);
            builder.append(";\n");
        }
        if (emvSettings.forbiddenProductsHeader != null)
        {
            builder.append(emvSettings.forbiddenProductsHeader.tableName);
            builder.append(";");
            builder.append(emvSettings.forbiddenProductsHeader.creationTimestamp);
            builder.append(";");
            builder.append(emvSettings.forbiddenProductsHeader.checksum);
            builder.append(";");
            builder.append(emvSettings.forbiddenProductsData);
            builder.append(";\n");
        }
        // The currency record is written as a header line without data, then a separate line that
        // starts with "Currency list: ". loadEmvSettings recognizes the list by that prefix.
        if (emvSettings.currencyHeader != null)
        {
            builder.append(emvSettings.currencyHeader.tableName);
            builder.append(";");
            builder.append(emvSettings.currencyHeader.creationTimestamp);
            builder.append(";");
            builder.append(emvSettings.currencyHeader.checksum);
            builder.append(";\n");
            builder.append("Currency list: ");
            builder.append(emvSettings.currencyList.trim());
            builder.append(";\n");
        }

        String content = builder.toString();
        PrefsStore.putPreference(this.context, suffixedKey(EMV_SETTINGS_FILE_NAME, ilotId), content);
    }

    /**
     * Rebuilds the settings written by saveEmvSettings for the given ilot, or for the key without
     * suffix when the id is null or empty. Throws when the Android context is null.
     */
    private EmvSettings loadEmvSettings(String ilotId) throws Exception
    {
        String aidData = "";
        if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
            AppLogger.INSTANCE.info("Load terminal EMV settings from file for " + EMV_SETTINGS_FILE_NAME);
        }
        if (this.context == null) {
            throw new Exception("The application context given to the library is null.");
        }

        EmvSettings emvSettings = new EmvSettings();
        try
        {
            // Splitting on ";\n" drops the record separators. "T;20;99;DATA;\n" becomes
            // "T;20;99;DATA", and split(";", -1) then gives four parts. A missing key yields a
            // single empty line that matches nothing, so every header stays null and the data
            // fields stay "".
            String[] lines = PrefsStore.getPreference(this.context, suffixedKey(EMV_SETTINGS_FILE_NAME, ilotId), "").split(";\n");
            int count = lines.length;
            String ctclData = "";
            String forbiddenProductsData = "";
            HeaderParameterFile aidHeader = null;
            HeaderParameterFile keyHeader = null;
            HeaderParameterFile ctclHeader = null;
            HeaderParameterFile currencyHeader = null;
            String currencyList = null;
            HeaderParameterFile forbiddenProductsHeader = null;
            String keyData = "";
            for (int index = 0; index < count; index++)
            {
                String line = lines[index];
                // Records are recognized by a table name substring, and the first matching test
                // wins.
                if (line.contains("EMV_ICC_AID_PosMate"))
                {
                    aidHeader = new HeaderParameterFile();
                    String[] parts = line.split(";", -1);
                    aidHeader.tableName = parts[0];
                    aidHeader.creationTimestamp = parts[1];
                    aidHeader.checksum = parts[2];
                    aidData = parts[3];
                }
                else if (line.contains("EMV_ICC_Key_PosMate"))
                {
                    keyHeader = new HeaderParameterFile();
                    String[] parts = line.split(";", -1);
                    keyHeader.tableName = parts[0];
                    keyHeader.creationTimestamp = parts[1];
                    keyHeader.checksum = parts[2];
                    keyData = parts[3];
                }
                else if (line.contains("CTCL_SPm2x_Parameters"))
                {
                    ctclHeader = new HeaderParameterFile();
                    String[] parts = line.split(";", -1);
                    ctclHeader.tableName = parts[0];
                    ctclHeader.creationTimestamp = parts[1];
                    ctclHeader.checksum = parts[2];
                    ctclData = parts[3];
                }
                else if (line.contains("ForbiddenProducts"))
                {
                    forbiddenProductsHeader = new HeaderParameterFile();
                    String[] parts = line.split(";", -1);
                    forbiddenProductsHeader.tableName = parts[0];
                    forbiddenProductsHeader.creationTimestamp = parts[1];
                    forbiddenProductsHeader.checksum = parts[2];
                    forbiddenProductsData = parts[3];
                }
                else if (line.startsWith("Currency list: "))
                {
                    // The list line is tested before the general "Currency" test because it also
                    // contains "Currency". The 15 characters cut off are the length of the
                    // "Currency list: " prefix.
                    currencyList = line.substring(15);
                }
                else if (line.contains("Currency"))
                {
                    // The currency header line has only three fields, so no data part is read from
                    // it.
                    currencyHeader = new HeaderParameterFile();
                    String[] parts = line.split(";", -1);
                    currencyHeader.tableName = parts[0];
                    currencyHeader.creationTimestamp = parts[1];
                    currencyHeader.checksum = parts[2];
                }
            }

            // Values are assigned only after the whole loop. A record with fewer than four fields
            // throws, and the catch then returns emvSettings as constructed, with none of the
            // parsed values.
            emvSettings.terminalId = this.sessionHandler.getTerminalId();
            emvSettings.aidHeader = aidHeader;
            emvSettings.aidData = aidData;
            emvSettings.keyHeader = keyHeader;
            emvSettings.keyData = keyData;
            emvSettings.ctclHeader = ctclHeader;
            emvSettings.ctclData = ctclData;
            emvSettings.currencyHeader = currencyHeader;
            emvSettings.currencyList = currencyList;
            emvSettings.forbiddenProductsHeader = forbiddenProductsHeader;
            emvSettings.forbiddenProductsData = forbiddenProductsData;
        }
        catch (Exception e)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                AppLogger.INSTANCE.severe("The file does not exist " + EMV_SETTINGS_FILE_NAME);
            }
        }

        return emvSettings;
    }

    /**
     * Gives the same answer as the status branch of processRequest3: every terminal field "Non
     * disponible".
     */
    private void notifyTerminalInformationUnavailable()
    {
        this.uiCallback.getTerminalInformationEnded(new TerminalInformation("Non disponible", "Non disponible", "Non disponible", "Non disponible", "Non disponible", 0));
    }

    /**
     * Does the same load as checkContext2: it throws for a null Android context or appContext. A
     * failure while reading or parsing, such as a malformed nlpa, is only logged.
     */
    private void loadContextParameter(AppContext appContext) throws Exception
    {
        if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
            AppLogger.INSTANCE.info("loadContextParameter()");
        }
        if (this.context == null) {
            throw new Exception("The application context given to the library is null.");
        } else if (appContext == null) {
            throw new Exception("The appContext is null.");
        }

        try
        {
            appContext.merchantId = PrefsStore.getPreference(this.context, "merchantIdentifier", null);

            String s = PrefsStore.getPreference(this.context, "nlpa", null);
            if ((s != null) && !s.isEmpty()) {
                appContext.nlpa = new BigDecimal(s);
            }
        }
        catch (Exception e)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                AppLogger.INSTANCE.severe("Unable to retreive context parameters");
            }
        }
    }

    /**
     * Asks the server for a reprint of the last transaction and reports it through
     * transactionEnded, or error 4 when the request fails. It is reached only with a live client,
     * since processTransactionRequest3 checks that first.
     */
    private void processDuplicateRequest(TransactionRequest request)
    {
        if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
            AppLogger.INSTANCE.info("Duplicate request...");
        }

        UIRequest uiRequest = new UIRequest(ActionType.MESSAGE, "Demande de duplicata...", MessageCode.REPRINT_CALL);
        this.uiCallback.postUIRequest(uiRequest);

        TransactionContext transactionContext = new TransactionContext();
        boolean failed = true;

        // The STAN is asked only when appContext enables it. "VALIDER;123456" gives STAN "123456",
        // and the label match ignores case here. A cancel or empty entry still sends the reprint
        // without a STAN.
        if (this.nepwebClient.appContext.stanEntryEnabled)
        {
            UIRequest stanRequest = new UIRequest(ActionType.KEYS_ENTRY, "STAN ?", 30000L, false, UiDialogs.validateOrCancel, MessageCode.STAN_KEY_ENTRY);
            String entry = this.uiCallback.postUIRequest(stanRequest);
            if ((entry != null) && !entry.isEmpty())
            {
                if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                    AppLogger.INSTANCE.info("STAN key entry: " + entry);
                }
                String[] temp = entry.split(";");
                if ((temp.length > 1) && temp[0].equalsIgnoreCase("VALIDER")) {
                    transactionContext.stan = temp[1];
                }
            }
            else if (AppLogger.INSTANCE.isLoggable(Level.INFO))
            {
                AppLogger.INSTANCE.info("STAN key entry: is null or empty");
            }
        }

        try
        {
            applyDuplicateResponse(this.nepwebClient.appContext, transactionContext);
            failed = false;
        }
        catch (Exception e)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                AppLogger.INSTANCE.severe("processDuplicateRequest(): Exception " + e);
            }
            e.printStackTrace();
        }

        // The amount keeps only the digits of amountText: "12,50 EUR" becomes 1250. Text without
        // digits makes parseLong throw, which is caught, and both amounts stay unchanged. The
        // request's amount is overwritten too.
        if (!failed)
        {
            TransactionResponse response = buildTransactionResponse(transactionContext);
            try
            {
                String amountText = transactionContext.amountText;
                if ((amountText != null) && !amountText.isEmpty())
                {
                    StringBuilder digits = new StringBuilder();
                    for (int i = 0; i < amountText.length(); i++)
                    {
                        char c = amountText.charAt(i);
                        if (Character.isDigit(c)) {
                            digits.append(c);
                        }
                    }
                    response.setAmount(Long.parseLong(digits.toString()));
                    request.setAmount(Long.parseLong(digits.toString()));
                }
            }
            catch (Exception e)
            {
                if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                    AppLogger.INSTANCE.severe("processDuplicateRequest(): Exception " + e);
                }
            }

            this.uiCallback.transactionEnded(response);
            return;
        }

        this.uiCallback.transactionEnded(buildErrorResponse(4));
    }

    /**
     * Maps the transaction type to a report name, sends the report request and reports either the
     * built response or error 4.
     */
    private void processReportRequest(TransactionRequest request)
    {
        if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
            AppLogger.INSTANCE.info("Report request...");
        }

        String reportType;
        // HARDWARE_REPORT gives "HardwareReport", SUMMARY_REPORT gives "SummaryReport" and
        // RECONCILIATION_REPORT gives "ReconciliationReport". REPORT uses a non-empty sub message
        // type as the name and falls back to "HardwareReport".
        if (request.getType() != TransactionType.HARDWARE_REPORT)
        {
            if (request.getType() == TransactionType.SUMMARY_REPORT) {
                reportType = "SummaryReport";
            } else if (request.getType() == TransactionType.RECONCILIATION_REPORT) {
                reportType = "ReconciliationReport";
            } else if ((request.getSubMessageType() != null) && !request.getSubMessageType().isEmpty()) {
                reportType = request.getSubMessageType();
            } else {
                reportType = "HardwareReport";
            }
        }
        else
        {
            reportType = "HardwareReport";
        }

        UIRequest uiRequest = new UIRequest(ActionType.MESSAGE, "Demande de rapport...", MessageCode.HARDWARE_REPORT_CALL);
        this.uiCallback.postUIRequest(uiRequest);

        TransactionContext transactionContext = new TransactionContext();
        boolean failed;
        try
        {
            sendAndStoreResponse(this.nepwebClient.appContext, transactionContext, reportType);
            failed = false;
        }
        catch (Exception e)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                AppLogger.INSTANCE.severe("processReportRequest(): Exception " + e);
            }
            e.printStackTrace();
            failed = true;
        }

        TransactionResponse response;
        if (!failed) {
            response = buildTransactionResponse(transactionContext);
        } else {
            response = buildErrorResponse(4);
        }
        this.uiCallback.transactionEnded(response);
    }

    /**
     * Restores the last stored login response (and EMV settings) of the selected ilot.
     *
     * @return true when a stored login was loaded
     */
    private boolean sendPrintCommand2()
    {
        try
        {
            // The ilot of the live client selects the stored login. With no client the id is null
            // and the plain "loginResponse" key is read.
            String ilotId;
            if ((this.nepwebClient != null) && (this.nepwebClient.appContext != null)) {
                ilotId = this.nepwebClient.appContext.ilotId;
            } else {
                ilotId = null;
            }

            String storedResponse = PrefsStore.getPreference(this.context, suffixedKey("loginResponse", ilotId), null);
            if ((storedResponse != null) && !storedResponse.isEmpty())
            {
                // A client rebuilt here uses only the last URL that logged in, with FIRST_ALIVE,
                // and an appContext without a username.
                if (this.nepwebClient == null)
                {
                    String[] urls = {PrefsStore.getPreference(this.context, "lastURL", null)};
                    this.nepwebClient = new NepwebClient(urls, LoadBalancingAlgorithm.FIRST_ALIVE.code, this.context, true);
                    this.nepwebClient.appContext = new AppContext(null, this.sessionHandler.getTerminalId(), null, null, null, null);
                }

                // If deserializing yields null, the method returns false. Both callers then set
                // nepwebClient to null, including a client just built above.
                XPDEResponse response = NepwebClient.deserialize(storedResponse);
                if (response != null)
                {
                    this.nepwebClient.appContext.updateFrom(response);

                    // A bad timeGAP value is only logged, and the current time gap is kept.
                    String timeGap = PrefsStore.getPreference(this.context, "timeGAP", null);
                    if ((timeGap != null) && !timeGap.isEmpty())
                    {
                        try
                        {
                            this.nepwebClient.appContext.timeGap = Long.parseLong(timeGap);
                        }
                        catch (Exception e)
                        {
                            AppLogger.INSTANCE.severe("loadStoredLogin() time GAP " + e);
                        }
                    }

                    // Only the table headers and the currency list come back from the stored
                    // settings of the same ilot. The table data itself is not copied into
                    // appContext.
                    EmvSettings emvSettings = loadEmvSettings(ilotId);
                    this.nepwebClient.appContext.aidFileHeader = emvSettings.aidHeader;
                    this.nepwebClient.appContext.capkFileHeader = emvSettings.keyHeader;
                    this.nepwebClient.appContext.ctclFileHeader = emvSettings.ctclHeader;
                    this.nepwebClient.appContext.currencyFileHeader = emvSettings.currencyHeader;
                    this.nepwebClient.appContext.currencyText = emvSettings.currencyList;
                    this.nepwebClient.appContext.forbiddenProductsHeader = emvSettings.forbiddenProductsHeader;
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                AppLogger.INSTANCE.severe("loadStoredLogin() " + e);
            }
        }

        return false;
    }

    /**
     * Validates the request, maps its type, picks and runs a flow, then turns the shared
     * TransactionContext into the response passed to transactionEnded. Validation failures end in
     * error 62.
     */
    private void processTransactionRequest3(TransactionRequest request)
    {
        boolean cbApplication = false;
        // The session handler's abort flag is cleared here, while the aborted field was already
        // cleared in processRequest3.
        this.sessionHandler.setAborted(false);
        AppLogger.INSTANCE.info("Processing transaction request...");

        boolean failed;
        if (request == null)
        {
            AppLogger.INSTANCE.severe("The transaction request is null!");
            failed = true;
        }
        else if (request.getType() != null)
        {
            failed = false;
        }
        else
        {
            AppLogger.INSTANCE.severe("The transaction type is null!");
            failed = true;
        }

        TransactionContext transactionContext = null;
        // A missing client marks the request as failed. transactionContext then stays null and the
        // result is error 62.
        if (this.nepwebClient == null)
        {
            AppLogger.INSTANCE.severe("The nepsa is null login needed ???");
            failed = true;
        }
        else
        {
            // With a null request, checkContext2 only reloads the stored merchant context and asks
            // for a merchant when none is stored. Its result is not checked.
            checkContext2(this.nepwebClient, null);
        }

        if (request != null)
        {
            // These are static fields of the factory, so the chosen format and receipt flag apply
            // to every request built until the next transaction sets them again. HTML is used only
            // when htmlReceipt is true. The flag is set when either receipt is requested.
            XpdeRequestFactory.outputFormat = (request.htmlReceipt != null) && request.htmlReceipt.booleanValue() ? OutputFormat.HTML : OutputFormat.TEXT;
            XpdeRequestFactory.merchantReceiptFlag = ((request.merchantReceiptRequested != null) && request.merchantReceiptRequested)
                    || ((request.customerReceiptRequested != null) && request.customerReceiptRequested);
        }

        transactionInProgress = false;
        forceCallPending = false;

        if (!failed)
        {
            try
            {
                int operationType;
                // DEBIT and VAD_DEBIT map to operation 1, CREDIT and VAD_CREDIT to 2, VOID and
                // VAD_VOID to 3, CAPTURE and CAPTURE_MANUAL to 5. A later switch to a manual type
                // therefore keeps the same operation code.
                switch (request.getType())
                {
                    case DEBIT:
                        AppLogger.INSTANCE.info("Transaction type: " + TransactionType.DEBIT);
                        operationType = 1;
                        break;
                    case CREDIT:
                        AppLogger.INSTANCE.info("Transaction type: " + TransactionType.CREDIT);
                        operationType = 2;
                        break;
                    case VOID:
                        AppLogger.INSTANCE.info("Transaction type: " + TransactionType.VOID);
                        operationType = 3;
                        break;
                    case CAPTURE:
                        AppLogger.INSTANCE.info("Transaction type: " + TransactionType.CAPTURE);
                        operationType = 5;
                        break;
                    case CAPTURE_MANUAL:
                        AppLogger.INSTANCE.info("Transaction type: " + TransactionType.CAPTURE_MANUAL);
                        operationType = 5;
                        break;
                    case VAD_DEBIT:
                        AppLogger.INSTANCE.info("Transaction type: " + TransactionType.VAD_DEBIT);
                        operationType = 1;
                        break;
                    case VAD_CREDIT:
                        AppLogger.INSTANCE.info("Transaction type: " + TransactionType.VAD_CREDIT);
                        operationType = 2;
                        break;
                    case VAD_VOID:
                        AppLogger.INSTANCE.info("Transaction type: " + TransactionType.VAD_VOID);
                        operationType = 3;
                        break;
                    // These types delegate and return before any TransactionContext exists, so
                    // they skip the result handling below and call transactionEnded themselves.
                    case DUPLICATE:
                        processDuplicateRequest(request);
                        return;
                    case REPORT:
                    case HARDWARE_REPORT:
                    case SUMMARY_REPORT:
                    case RECONCILIATION_REPORT:
                        processReportRequest(request);
                        return;
                    case CLOSURE:
                        processClosingRequest2(request);
                        return;
                    default:
                        AppLogger.INSTANCE.severe("processTransactionRequest() Unknow transaction type :" + request.getType());
                        // An unsupported type ends at once with error 7.
                        this.uiCallback.transactionEnded(buildErrorResponse(7));
                        return;
                }

                // A request without a currency throws here. transactionContext is then still null,
                // so the result is error 62.
                transactionContext = new TransactionContext(operationType, request.getAmount(), request.getCurrency().getFraction(),
                        request.getCurrency().getAlphaCode(), request.getCurrency().getNumericalCode(),
                        request.getMerchantTransactionId(), request.getRefMerchantTransactionId(),
                        request.isEnrolCard(), request.getPrivateData(), request.getLastDueDate());
                transactionContext.forceCall = request.isForceCall();
                transactionContext.appContext = this.nepwebClient.appContext;

                // "Code" selects QR code generation and "Scan" selects scanning. Any other value
                // keeps the context's default entry mode.
                if (request.getMeanOfPayment() != null)
                {
                    if (request.getMeanOfPayment().contentEquals("Code")) {
                        transactionContext.entryMode = EntryModeEnumeration.ENTRY_MODE_QR_CODE_GENERATION;
                    } else if (request.getMeanOfPayment().contentEquals("Scan")) {
                        transactionContext.entryMode = EntryModeEnumeration.ENTRY_MODE_SCANNED;
                    }
                }

                if ((this.nepwebClient.appContext.amountLimitConfig != null)
                        && (request.getCurrency().getNumericalCode() == this.nepwebClient.appContext.amountLimitCurrencyCode)
                        && (this.nepwebClient.appContext.amountLimit <= request.getAmount()))
                {
                    AppContext appContext = this.nepwebClient.appContext;
                    request.getAmount();
                }

                // The loop runs at most one flow. It repeats only through the continue below,
                // after a manual choice has changed the request type. An abort before the first
                // pass runs no flow.
                while (!aborted)
                {
                    TransactionFlow flow = null;

                    if (transactionContext.entryMode == EntryModeEnumeration.ENTRY_MODE_QR_CODE_GENERATION)
                    {
                        flow = new QrCodeTransaction(this.uiCallback, transactionContext, this.sessionHandler, this.nepwebClient, null);
                    }
                    else if (transactionContext.entryMode == EntryModeEnumeration.ENTRY_MODE_SCANNED)
                    {
                        flow = new TransactionScanFlow(this.uiCallback, transactionContext, this.sessionHandler, this.nepwebClient, null);
                    }
                    else if ((request.getType() != TransactionType.CAPTURE_MANUAL)
                            && (request.getType() != TransactionType.VAD_DEBIT)
                            && (request.getType() != TransactionType.VAD_CREDIT)
                            && (request.getType() != TransactionType.VAD_VOID))
                    {
                        if ((request.getWalletData() == null) || request.getWalletData().isEmpty())
                        {
                            // Ask the merchant which entry mode to use
                            boolean manualEntrySelected = false;
                            AppContext appContext = transactionContext.appContext;

                            // With QR enabled and manual entry disabled, scanning starts without a
                            // menu. With neither option enabled, no flow is chosen in this branch.
                            if (appContext.manualEntryEnabled || appContext.qrCodeEnabled)
                            {
                                if (!appContext.manualEntryEnabled)
                                {
                                    transactionContext.entryMode = EntryModeEnumeration.ENTRY_MODE_SCANNED;
                                    flow = new TransactionScanFlow(this.uiCallback, transactionContext, this.sessionHandler, this.nepwebClient, null);
                                }
                                else
                                {
                                    // With QR enabled, a DEBIT and NO SHOW on, the menu becomes
                                    // "Scan code QR", "Generate code QR", "Saisie manuelle - VAD",
                                    // "Saisie manuelle - NO SHOW", "Retour".
                                    String menuEntries = "";
                                    if (appContext.qrCodeEnabled) {
                                        menuEntries = menuEntries + "Scan code QR;" + "Generate code QR;";
                                    }

                                    menuEntries = menuEntries + "Saisie manuelle - VAD;";
                                    switch (request.getType())
                                    {
                                        case DEBIT:
                                            if (appContext.noShowEnabled) {
                                                menuEntries = menuEntries + "Saisie manuelle - NO SHOW;";
                                            }
                                            if (appContext.additionalInvoiceEnabled) {
                                                menuEntries = menuEntries + "Saisie manuelle - Facture complémentaire;";
                                            }
                                            break;
                                        case VOID:
                                            // For a VOID, acquirerParams must not be null here,
                                            // and the RRN option appears only when it has the
                                            // "NXS" key.
                                            if (appContext.acquirerParams.containsKey("NXS")) {
                                                menuEntries = menuEntries + "Saisie manuelle - RRN;";
                                            }
                                            break;
                                        default:
                                            break;
                                    }

                                    String[] menuItems = (menuEntries + "Retour").split(";");
                                    UIRequest menuRequest = new UIRequest(ActionType.MENU, "Choix Accepteur", 30000L, false, menuItems, MessageCode.UNKNOWN);
                                    String choice = this.uiCallback.postUIRequest(menuRequest);

                                    if ((choice != null) && choice.contentEquals("Scan code QR"))
                                    {
                                        transactionContext.entryMode = EntryModeEnumeration.ENTRY_MODE_SCANNED;
                                        flow = new TransactionScanFlow(this.uiCallback, transactionContext, this.sessionHandler, this.nepwebClient, null);
                                    }
                                    else if ((choice != null) && choice.contentEquals("Generate code QR"))
                                    {
                                        transactionContext.entryMode = EntryModeEnumeration.ENTRY_MODE_QR_CODE_GENERATION;
                                        flow = new QrCodeTransaction(this.uiCallback, transactionContext, this.sessionHandler, this.nepwebClient, null);
                                    }
                                    else if ((choice != null) && choice.startsWith("Saisie manuelle"))
                                    {
                                        manualEntrySelected = true;
                                        // A manual choice changes the request type. DEBIT becomes
                                        // VAD_DEBIT with mode 2 for NO SHOW, 3 for additional
                                        // invoice, otherwise 1. VOID becomes VAD_VOID with mode 0
                                        // for RRN, otherwise 1. CREDIT becomes VAD_CREDIT and
                                        // CAPTURE becomes CAPTURE_MANUAL.
                                        switch (request.getType())
                                        {
                                            case DEBIT:
                                                request.setType(TransactionType.VAD_DEBIT);
                                                if (choice.contentEquals("Saisie manuelle - NO SHOW")) {
                                                    transactionContext.manualEntryMode = 2;
                                                } else if (choice.contentEquals("Saisie manuelle - Facture complémentaire")) {
                                                    transactionContext.manualEntryMode = 3;
                                                } else {
                                                    transactionContext.manualEntryMode = 1;
                                                }
                                                break;
                                            case CREDIT:
                                                request.setType(TransactionType.VAD_CREDIT);
                                                break;
                                            case VOID:
                                                request.setType(TransactionType.VAD_VOID);
                                                if (choice.contentEquals("Saisie manuelle - RRN")) {
                                                    transactionContext.manualEntryMode = 0;
                                                } else {
                                                    transactionContext.manualEntryMode = 1;
                                                }
                                                break;
                                            case CAPTURE:
                                                request.setType(TransactionType.CAPTURE_MANUAL);
                                                break;
                                            default:
                                                manualEntrySelected = false;
                                                break;
                                        }
                                    }
                                }
                            }

                            // After a manual choice the next pass takes the TransactionManual
                            // branch, because the type is now manual. A null flow without a manual
                            // choice, from "Retour", no answer or neither option enabled, ends the
                            // loop with no flow run.
                            if (flow == null)
                            {
                                if (!manualEntrySelected) {
                                    break;
                                }
                                // The request type is now a manual entry one, loop to start it
                                continue;
                            }
                        }
                        else
                        {
                            // Wallet data goes straight to the scan flow, with no menu.
                            transactionContext.walletData = request.getWalletData();
                            flow = new TransactionScanFlow(this.uiCallback, transactionContext, this.sessionHandler, this.nepwebClient, null);
                        }
                    }
                    else
                    {
                        flow = new TransactionManual(this.uiCallback, transactionContext, this.sessionHandler, this.nepwebClient, null);
                    }

                    // The flow works on transactionContext, whose status, responses and extended
                    // results are read below.
                    flow.execute();
                    break;
                }
            }
            catch (Exception e)
            {
                // An exception marks the context with status 1, which the mapping below reports as
                // REFUSED. If it was thrown before the context existed, the result is error 62.
                if (transactionContext != null)
                {
                    transactionContext.globalStatus = ResultEnumeration.ERROR.value;
                    transactionContext.status = 1;
                }
                if (e.getMessage() != null) {
                    AppLogger.INSTANCE.severe(e.getMessage());
                }
                e.printStackTrace();
            }
        }

        if (transactionContext != null)
        {
            // Status 0 gives SUCCESS, 1 gives REFUSED, and any other value gives ERROR.
            String globalStatus = (transactionContext.status == 0 ? ResultEnumeration.SUCCESS
                    : transactionContext.status == 1 ? ResultEnumeration.REFUSED : ResultEnumeration.ERROR).value;

            List<Integer> extendedResults = transactionContext.getExtendedResults();
            if ((extendedResults != null) && !extendedResults.isEmpty())
            {
                for (Integer code : extendedResults)
                {
                    // Every code other than MAC_ERROR continues here, so only MAC_ERROR codes post
                    // the authentication dialog, once per occurrence in the list.
                    if (!code.equals(ExtendedResult.SYS_UPDATE_NEEDED.getCode())
                            && !code.equals(ExtendedResult.INCORRECT_PASSWORD.getCode())
                            && !code.equals(ExtendedResult.LOCKED_ACCOUNT.getCode())
                            && !code.equals(ExtendedResult.SESSION_TIMEOUT.getCode())
                            && !code.equals(ExtendedResult.AUTHENTICATION_ERROR.getCode())
                            && !code.equals(ExtendedResult.UNKNOWN_ACCOUNT.getCode())
                            && !code.equals(ExtendedResult.NO_ACCESS.getCode())
                            && !code.equals(ExtendedResult.EXPIRED_PASSWORD.getCode())
                            && !code.equals(ExtendedResult.MAC_ERROR.getCode())
                            || !code.equals(ExtendedResult.MAC_ERROR.getCode())) {
                        continue;
                    }

                    UIRequest macErrorRequest = new UIRequest(ActionType.QUESTION,
                            "L'authentification d'un message entre le serveur et le lecteur de carte a échoué.",
                            30000L, false, UiDialogs.validateOnly, MessageCode.MAC_ERROR);
                    this.uiCallback.postUIRequest(macErrorRequest);
                }
            }
            else if (transactionContext.getExtendedResults() == null)
            {
                // A null result list is replaced by an empty one, so the abort code below can be
                // added.
                transactionContext.setExtendedResults(new ArrayList());
            }

            // An abort during the transaction adds extended result 30 to the response.
            if (aborted)
            {
                if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                    AppLogger.INSTANCE.info("Add USER_ABORT extended result in the list.");
                }
                transactionContext.addExtendedResult(30);
            }

            if (globalStatus.contentEquals(ResultEnumeration.SUCCESS.value))
            {
                ResponseBody responseBody;
                List<TransactionData> transactionDataList;
                TransactionData data;
                com.sylavex.common.nepsa.xml.simplexml.xpde.Context xpdeContext;
                String applicationIdentifier;
                // cbApplication becomes true when any step of the chain to the application
                // identifier is missing or empty, or when the identifier starts with "CB". Any
                // other non-empty identifier leaves it false.
                if ((transactionContext.authorizationResponse == null)
                        || ((responseBody = transactionContext.authorizationResponse.responseBody) == null)
                        || ((transactionDataList = responseBody.transactionDataList) == null)
                        || transactionDataList.isEmpty()
                        || ((data = transactionDataList.get(0)) == null)
                        || ((xpdeContext = data.context) == null)
                        || ((applicationIdentifier = xpdeContext.applicationIdentifier) == null)
                        || applicationIdentifier.isEmpty()
                        || applicationIdentifier.startsWith("CB")) {
                    cbApplication = true;
                }
                UiDialogs.showAccepted(this.uiCallback, transactionContext.language, request.getType(),
                        transactionContext.signatureRequired, cbApplication);
            }
            else
            {
                UiDialogs.showDeclined(this.uiCallback, transactionContext.language, request.getType());
            }

            if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                AppLogger.INSTANCE.info("Final global transaction status: " + globalStatus);
            }

            // Amount and currency are copied from the context only on success. Other results keep
            // what buildTransactionResponse set.
            TransactionResponse response = buildTransactionResponse(transactionContext);
            response.setGlobalStatus(globalStatus);
            if (globalStatus.contentEquals(ResultEnumeration.SUCCESS.value))
            {
                response.setAmount(transactionContext.amount);
                response.setCurrency(new Currency(transactionContext.currencyCode, transactionContext.currencyExponent,
                        transactionContext.currencyNumericCode));
            }

            // The finalizer runs before transactionEnded, so it can still act on the request and
            // response before the caller receives them.
            TransactionFinalizer.finalizeTransaction(request, response, this.sessionHandler, this.context, this.uiCallback);
            this.uiCallback.transactionEnded(response);
            return;
        }

        this.uiCallback.transactionEnded(buildErrorResponse(62));
    }

    /**
     * Does nothing here; the loop in run takes requests from the queue instead.
     */
    @Override
    public final synchronized void processRequests() {}

    /**
     * Can be called while run is processing a request. Both flags stay set until the next request
     * or transaction resets them.
     */
    @Override
    public synchronized void abort()
    {
        this.sessionHandler.setAborted(true);
        aborted = true;
    }

    /**
     * Only logs; no transaction list is fetched or reported.
     */
    @Override
    public void fetchLocalTransactionList()
    {
        if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
            AppLogger.INSTANCE.severe("fetchLocalTransactionList() not done");
        }
    }

    /**
     * Queues a status request and wakes run. The method must be synchronized, since notify needs
     * the object's monitor. A non-empty queue only logs a warning; the request is still added.
     */
    @Override
    public synchronized void getTerminalInformation()
    {
        if (!this.pendingRequests.isEmpty() && AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
            AppLogger.INSTANCE.severe("[StandAloneClient] - getTerminalInformation() there is already a request in the list!!!");
        }
        StatusSylavexRequest statusRequest = new StatusSylavexRequest();
        this.pendingRequests.add(statusRequest);
        notify();
    }

    @Override
    public String getVersion()
    {
        return VERSION + REVISION;
    }

    /**
     * Queues the login and wakes run, as getTerminalInformation does; a non-empty queue only logs
     * a warning.
     */
    @Override
    public synchronized void login(LoginRequest request)
    {
        if (!this.pendingRequests.isEmpty() && AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
            AppLogger.INSTANCE.severe("[StandAloneClient] - login() there is already a request in the list!!!");
        }
        this.pendingRequests.add(request);
        notify();
    }

    /**
     * Does nothing; the client is dropped only by a failed login or a failed restore of a stored
     * login.
     */
    @Override
    public void logoff() {}

    /**
     * Worker loop: takes requests oldest first and handles each completely before the next.
     * processRequest3 runs outside the lock, so callers can queue requests and call abort
     * meanwhile. An interrupt while waiting ends the loop.
     */
    @Override
    public void run()
    {
        try
        {
            while (true)
            {
                if (this.pendingRequests.isEmpty())
                {
                    synchronized (this)
                    {
                        // Checked again under the lock, so a request queued since the check above
                        // is not missed.
                        if (this.pendingRequests.isEmpty()) {
                            // wait releases the lock until notify from one of the enqueue methods.
                            // The continue then checks the queue again.
                            wait();
                        }
                        continue;
                    }
                }

                // Removing index 0 keeps the requests in arrival order.
                SylavexRequest request = this.pendingRequests.remove(0);

                processRequest3(request);

                // Requests queued during processing are only logged; the loop still runs them in
                // turn.
                if (!this.pendingRequests.isEmpty() && AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                    AppLogger.INSTANCE.severe("[StandAloneClient] - run() there is already a waiting request !!!");
                }
            }
        }
        catch (InterruptedException e)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                AppLogger.INSTANCE.info("[StandAloneClient] - Stopped");
            }
        }
    }

    /**
     * Queues the transaction and wakes run; a non-empty queue only logs a warning.
     */
    @Override
    public synchronized void startTransaction(TransactionRequest request)
    {
        if (!this.pendingRequests.isEmpty() && AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
            AppLogger.INSTANCE.severe("[StandAloneClient] - startTransaction() there is already a request in the list!!!");
        }
        this.pendingRequests.add(request);
        notify();
    }

    /**
     * Returns "" for every UI request.
     */
    @Override
    public synchronized String startUIRequest(UIRequest request)
    {
        return "";
    }
}
