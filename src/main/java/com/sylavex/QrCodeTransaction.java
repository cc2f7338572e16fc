/*
 * Runs a QR-code payment against the XPDE server as up to three server exchanges that share state
 * through the inherited TransactionContext. execute first calls validate, then isAuthMandatory2,
 * which sends OpenTransactionAndTRM and, through defaultResult, posts the QR code found in the
 * response tags. On approval, authorize polls with Authorization requests until the stored
 * response settles the status; complete then sends a Completion request. Each request copies the
 * transaction data of the latest stored response, so the steps must run in this order. Step
 * results use -1 for error, 0 for refusal and 1 for success, and execute sets globalStatus to
 * ERROR and status to 1 on every negative result.
 */
package com.sylavex;

import com.sylavex.common.client.callback.ActionType;
import com.sylavex.common.client.callback.UICallback;
import com.sylavex.common.client.callback.UIRequest;
import com.sylavex.common.client.model.MessageCode;
import com.sylavex.common.nepsa.xml.simplexml.xpde.AmountData;
import com.sylavex.common.nepsa.xml.simplexml.xpde.Context;
import com.sylavex.common.nepsa.xml.simplexml.xpde.Customer;
import com.sylavex.common.nepsa.xml.simplexml.xpde.EntryModeEnumeration;
import com.sylavex.common.nepsa.xml.simplexml.xpde.MeanOfPayment;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ParameterFile;
import com.sylavex.common.nepsa.xml.simplexml.xpde.RequestBody;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ResponseBody;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ResultEnumeration;
import com.sylavex.common.nepsa.xml.simplexml.xpde.TransactionData;
import com.sylavex.common.nepsa.xml.simplexml.xpde.User;
import com.sylavex.common.nepsa.xml.simplexml.xpde.XPDERequest;
import com.sylavex.common.nepsa.xml.simplexml.xpde.XPDEResponse;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements a QR Code transaction: the transaction is opened with risk
 * management, the QR code is displayed, then it is authorized and completed.
 */
public final class QrCodeTransaction extends TransactionFlow {

    public QrCodeTransaction(UICallback uiCallback, TransactionContext transactionContext, ConfigProvider terminal,
                             NepwebClient service, PaymentController flowListener) {
        super(uiCallback, transactionContext, terminal, service, null);
        AppLogger.INSTANCE.info(" TransactionQRCode()");
    }

    /**
     * Open the transaction and query the terminal risk management.
     *
     * @return -1 in case of error, 0 for denial of service, or 1 for approval.
     */
    private int isAuthMandatory2() {
        // Builds a single-transaction OpenTransactionAndTRM request from the context: merchant,
        // store and POS identifiers, one scanned "QRCode" mean of payment, the amount, and an
        // optional user. It sends the request through callWebMethod2, stores the reply, and lets
        // defaultResult decide the result. Any exception clears inProgress, sets status 1 and
        // returns -1.
        try {
            AppLogger.INSTANCE.info("TransactionQRCode openTransactionAndTRM()");
            final TransactionContext ctx = this.context;

            // Build XPDE request

            AppLogger.INSTANCE.info("buildOpenAndTRMRequest() start");
            final XPDERequest req = new XPDERequest();
            // The header names the server operation, here OpenTransactionAndTRM; authorize and
            // complete build theirs the same way with their own operation names.
            req.messageHeader = AppContext.buildMessageHeader(ctx, "OpenTransactionAndTRM");
            final RequestBody reqBody = new RequestBody();
            req.requestBody = reqBody;
            final List<TransactionData> reqTrsList = new ArrayList<>();
            reqBody.transactionDataList = reqTrsList;
            final TransactionData reqTrs = new TransactionData();
            reqTrsList.add(reqTrs);
            // The context flags are written in hex under the extended-TVR tag, and the serialized
            // TLV string becomes the whole appTags value of this first request.
            final TlvList tlvList = new TlvList();
            // Extended TVR
            tlvList.addHex(14672642, ctx.getFlags().toString());
            reqTrs.appTags = tlvList.toString();

            final Context reqCtx = new Context();
            reqCtx.merchantIdentifier = ctx.appContext.merchantId;
            reqCtx.storeIdentifier = ctx.appContext.storeId;
            reqCtx.posNumber = ctx.appContext.posNumber;
            reqTrs.context = reqCtx;
            final Customer reqCust = new Customer();
            reqTrs.customer = reqCust;
            final List<MeanOfPayment> mopList = new ArrayList<>();
            reqCust.meanOfPaymentList = mopList;
            final MeanOfPayment mop = new MeanOfPayment();
            mopList.add(mop);
            mop.type = "QRCode";
            mop.entryMode = EntryModeEnumeration.ENTRY_MODE_SCANNED.toString();

            final AmountData reqAmount = new AmountData();
            // The amount and the exponent are sent as two separate values and the amount is not
            // scaled here, so a context amount of 1250 with exponent 2 goes out as 1250 and 2.
            reqAmount.amount = BigDecimal.valueOf(ctx.amount);
            reqAmount.currencyFraction = BigDecimal.valueOf(ctx.currencyExponent);
            reqAmount.currencyAlpha = ctx.currencyCode;
            reqTrs.transactionAmount = reqAmount;

            // A user block is attached only when userId is non-null and non-empty; the token is
            // copied as it is, even when it is null.
            if ((ctx.appContext.userId != null) && !ctx.appContext.userId.isEmpty()) {
                final User user = new User();
                user.uid = ctx.appContext.userId;
                user.token = ctx.appContext.userToken;
                reqTrs.user = user;
            }
            // XpdeRequestFactory adds its merchant transaction data to the same TransactionData
            // before the send, so it must run after the other fields are filled.
            XpdeRequestFactory.addMerchantTransactionId2(ctx, reqTrs);

            final XPDEResponse resp = callWebMethod2(req);

            // Analyze XPDE response

            if (resp == null) {
                // A null reply counts as offline, which this flow refuses. Extended result 112 is
                // recorded, but neither status nor inProgress is changed here; execute sets status
                // 1 when it sees -1.
                AppLogger.INSTANCE.severe("openTransactionAndTRM() offline is not allowed");
                this.context.getExtendedResults().add(Integer.valueOf(112));
                return -1;
            }

            // The same reply is stored as both the open and the TRM response, so authorize, which
            // prefers trmResponse, reuses the transaction list returned here.
            this.context.setOpenResponse(resp);
            this.context.setTrmResponse(resp);

            if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                AppLogger.INSTANCE.info("openTransactionAndTRM()  Server transaction global status: " + this.context.globalStatus);
            }

            // On approval this call has already displayed the QR code. Any other result marks the
            // transaction finished with status 1.
            int ret = defaultResult();
            // A result of 0 or -1 clears inProgress and sets status 1. For a 0, execute skips
            // authorize but still calls complete, and complete then sends "02" because status is
            // no longer 0.
            if (ret != 1) {
                AppLogger.INSTANCE.info("TransactionQRCode openTransactionAndTRM() refused");
                this.context.inProgress=false;
                this.context.status = 1;
                return ret;
            }
            // For a CONTINUATION transaction, the inherited dealAmountValidation decides the final
            // result; every other type is approved as soon as the QR code is shown.
            if (this.context.transactionType == PaymentPhase.CONTINUATION) {
                 ret = dealAmountValidation();
            } else {
                ret = 1;
                AppLogger.INSTANCE.info("TransactionQRCode openTransactionAndTRM() OK");
            }
            return ret;
        } catch (Exception e) {
            AppLogger.INSTANCE.severe("openTransactionAndTRM() " + e);
            this.context.inProgress=false;
            this.context.status = 1;
            return -1;
        }
    }

    /**
     * Analyze the open transaction and risk management response, then display the QR code.
     *
     * @return -1 in case of error, 0 for denial of service, or 1 for approval.
     */
    private int defaultResult()
    {
        // Checks the flags in a fixed order and the first match decides the result: not allowed,
        // amount too high or too low, unknown currency, not found, already voided, forbidden,
        // refused, duplicate. A test-card flag only posts a notice and lets the checks continue.
        // After the flags, a non-success global status or missing QR tags refuse the transaction,
        // and only then is the QR code posted to the UI.
        if ( context == null )
        {
            AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() ...");
            UiDialogs.showMessageWithCode(uiCallback, DisplayState.PROCESSING_ERROR.getText(context.language), 2000, MessageCode.UNKNOWN);
            return -1;  // Transaction aborted
        }
        FlagSet statusX = context.getFlags();
        if ( null == statusX )
        {
            AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse(): no extendedTVR");
            UiDialogs.showMessageWithCode(uiCallback, DisplayState.PROCESSING_ERROR.getText(context.language), 2000, MessageCode.UNKNOWN);
            return -1;  // Transaction aborted
        }
        if ( statusX.hasFlag(TransactionFlag.TRANSACTION_NOT_ALLOWED ))
        {
            AppLogger.INSTANCE.warning("analyseOpenTransactionAndTRMResponse(): TRANSACTION_NOT_ALLOWED");
            // The question dialog gets a 1000 ms delay, while the currency, forbidden, refused and
            // duplicate dialogs below use 30000 ms.
            uiCallback.postUIRequest( new UIRequest( ActionType.QUESTION,
                    DisplayState.CASHIER_TRS_TYPE_DENIED.getText(context.language), 1000L, false, UiDialogs.buildValidateOptions(context.language), MessageCode.TRANSACTION_TYPE_DECLINED ));
            return 0;  // Transaction rejected
        }

        // Amount limits refuse the transaction without posting any dialog; only the log records
        // why.
        if ( statusX.hasFlag(TransactionFlag.AMOUNT_TOO_HIGH))
        {
            AppLogger.INSTANCE.warning("analyseOpenTransactionAndTRMResponse(): AMOUNT_TOO_HIGH");
            return 0;  // Transaction rejected
        }
        if ( statusX.hasFlag(TransactionFlag.AMOUNT_TOO_LOW))
        {
            AppLogger.INSTANCE.warning("analyseOpenTransactionAndTRMResponse(): AMOUNT_TOO_LOW");
            return 0;  // Transaction rejected
        }

        if ( statusX.hasFlag(TransactionFlag.UNKNOWN_CURRENCY ))
        {
            AppLogger.INSTANCE.info("analyseOpenTransactionAndTRMResponse(): UNKNOWN_CURRENCY 1658");
            UIRequest uiRequest = new UIRequest(ActionType.QUESTION, DisplayState.CURRENCY_DENIED.getText(context.language),
                    30000L, false, UiDialogs.buildValidateOptions(context.language), MessageCode.CURRENCY_DECLINED);
            uiCallback.postUIRequest(uiRequest);
            return 0; // Cancel the transaction
        }

        if (statusX.hasFlag(TransactionFlag.TRANSACTION_NOT_FOUND)) {
            AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse(): TRANSACTION_NOT_FOUND");
            // Not-found and already-voided refusals post no dialog and instead record their own
            // error code on the context for later callers to read.
            context.setErrorCode(27);
            return 0;  // Transaction rejected
        }
        if (statusX.hasFlag(TransactionFlag.ALREADY_VOIDED)) {
            AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse(): ALREADY_VOIDED");
            context.setErrorCode(28);
            return 0;  // Transaction rejected
        }

        // There is no return here, so a test card with no other blocking flag still goes on to
        // show the QR code.
        if ( statusX.hasFlag(TransactionFlag.TEST_CARD ))
        {
            AppLogger.INSTANCE.warning("analyseOpenTransactionAndTRMResponse(): Test card");
            uiCallback.postUIRequest(new UIRequest(ActionType.QUESTION, DisplayState.TEST.getText(context.language),
                        30000L, false, UiDialogs.buildValidateOptions(context.language), MessageCode.TEST_CARD));
        }


        // **** Manage errors

        if ( statusX.hasFlag(TransactionFlag.BIN_FORBIDDEN ) || statusX.hasFlag(TransactionFlag.CARD_FORBIDDEN) )
        {
            AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() BIN_FORBIDDEN or CARD_FORBIDDEN");
            UiDialogs.askQuestion(uiCallback, DisplayState.FORBIDDEN.getText(context.language), context.language, 30000, MessageCode.FORBIDDEN_CARD);
            return 0;  // Transaction rejected
        }

        if ( statusX.hasFlag(TransactionFlag.BIN_REFUSED ) || statusX.hasFlag(TransactionFlag.CARD_REFUSED))
        {
            AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() BIN_REFUSED or CARD_REFUSED");
            UiDialogs.askQuestion(uiCallback, DisplayState.DENIED.getText(context.language), context.language, 30000, MessageCode.REFUSED_CARD);
            return 0;  // Transaction rejected
        }

        //Duplicated transaction
        if (statusX.hasFlag(TransactionFlag.DUPLICATE_TRS)) {
            AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() DUPLICATE_TRS");
            UiDialogs.askQuestion(uiCallback, DisplayState.ALREADY_USED.getText(context.language),
                    context.language, 30000, MessageCode.DUPLICATE_TRANSACTION);
            return 0;  // Cancel the transaction
        }

        // A null global status counts as a refusal, as does any value other than the SUCCESS
        // enumeration value.
        if (context.globalStatus == null || !context.globalStatus.contentEquals(ResultEnumeration.SUCCESS.value)) {
            AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse(): Server refused");
            return 0;  // Cancel the transaction
        }

        // qrCodeTags holds the encoded TLV data that carries the display items; without it there
        // is nothing to show, so the transaction is refused.
        if (context.qrCodeTags == null || context.qrCodeTags.isEmpty()) {
            AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() No QR Code");
            return 0;  // Cancel the transaction
        }

        try {
            // Tags other than the three handled below are ignored. If a tag appears more than
            // once, the last occurrence wins, because each case overwrites its variable.
            final TlvList tvl53 = new TlvList(context.qrCodeTags);
            byte[] imageData = null;
            String code = null;
            String title = null;
            for (Tlv tlv : tvl53) {
                switch (tlv.tag) {
                    case -538738332: { // Message to display
                        title = new String(tlv.value, StandardCharsets.UTF_8);
                        break;
                    }
                    case -538738309: { // QR code content
                        // Unlike the title, the code bytes are decoded with the platform default
                        // charset.
                        code = new String(tlv.value);
                        break;
                    }
                    case -538738308: { // QR code image
                        imageData = tlv.value;
                        break;
                    }
                }
            }
            // Either an image or a code is enough to continue. The title may stay null and is
            // passed to the UI request as it is.
            if ((imageData == null) && (code == null)) {
                AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() No image and QR Code");
                return 0;  // Cancel the transaction
            }
            // A single MESSAGE request carries the title, the Base64 form of the image bytes, and
            // the code as a one-element label list.
            final UIRequest uiRequest = new UIRequest(ActionType.MESSAGE, title, MessageCode.CODE_DISPLAY_REQUIRED);
            if ( null != imageData ) {
                uiRequest.setImageBase64(CodecUtil.toBase64(imageData));
            }
            if ( null != code ){
                uiRequest.setLabelList(new String[]{code});
            }
            uiCallback.postUIRequest(uiRequest);

        } catch (Exception e) {
            AppLogger.INSTANCE.severe("analyseOpenTransactionAndTRMResponse() " + e);
            // Setting status 1 here is not the only cleanup: the -1 also makes isAuthMandatory2
            // clear inProgress.
            this.context.status = 1;
            return -1;
        }

        AppLogger.INSTANCE.info("analyseOpenTransactionAndTRMResponse() OK");
        return 1;  // QR code displayed
    }

    /**
     * Request the authorization until its result is known, the flow is cancelled or the delay expires.
     *
     * @return -1 in case of error, or 1 when the step is finished.
     */
    @Override
    public final int authorize() {
        // Polls the server with Authorization requests built from the first transaction of the
        // stored TRM or open reply. Each reply is stored and judged by reset, and the loop stops
        // on error, refusal, cancellation, a timeout, or a status other than -1. Only a null reply
        // or an exception returns -1; every other exit returns 1, whatever the final status.
        try {
            AppLogger.INSTANCE.info("authorization()");
            final long t0 = System.currentTimeMillis();
            final TransactionContext ctx = this.context;
            // A status of 0 means the result is not yet known, so it becomes -1 to let the loop
            // start. For example, status 0 becomes -1 and the first request goes out at once; a
            // status of 1 left by a refusal skips the loop and the method returns 1 without
            // sending anything.
            if (ctx.status == 0) {
                AppLogger.INSTANCE.info("authorization() accepted to unknown");
                ctx.status = -1; // Accepted for the moment
            }
            boolean firstPass = true;
            // The loop keeps asking only while the transaction is in progress, not cancelled, its
            // result is still unknown (-1) and less than 120000 ms have passed since t0. Any other
            // status ends it without sending a request.
            while (ctx.inProgress && !this.terminal.isCancelled() &&
                    (ctx.status == -1) && !CodecUtil.isTimedOut(t0, 120000)) {

                // From the second pass on, the loop sleeps one second before each new attempt and
                // checks for cancellation again after waking. The 120000 ms budget counts from t0
                // and includes the server round trips, so there are at most about 120 attempts.
                if (!firstPass) {
                    // Wait between two attempts
                    CodecUtil.sleep(1000);
                    if (this.terminal.isCancelled()) {
                        break;
                    }
                }
                firstPass = false;

                AppLogger.INSTANCE.info("authorization() needed");

                // Build XPDE request
                final AppContext appContext = this.service.appContext;
                XPDERequest req = null;
                // A request is built only when the app context exists and the reused first
                // transaction has a customer with a non-empty mean-of-payment list; otherwise req
                // stays null.
                if (appContext != null && ctx != null) {
                    final XPDERequest authReq = new XPDERequest();
                    // The request is stored on the context before it is sent.
                    ctx.authorizationRequest = authReq;
                    authReq.messageHeader = AppContext.buildMessageHeader(ctx, "Authorization");
                    final RequestBody reqBody = new RequestBody();
                    authReq.requestBody = reqBody;
                    // Reuse the transactions of the last response
                    if (ctx.trmResponse != null) {
                        final ResponseBody respBody = ctx.trmResponse.responseBody;
                        if (respBody != null && respBody.transactionDataList != null) {
                            reqBody.transactionDataList = respBody.transactionDataList;
                        }
                    } else if (ctx.openResponse != null) {
                        final ResponseBody respBody = ctx.openResponse.responseBody;
                        if (respBody != null && respBody.transactionDataList != null) {
                            reqBody.transactionDataList = respBody.transactionDataList;
                        }
                    }
                    final List<TransactionData> reqTrsList = reqBody.transactionDataList;
                    final TransactionData reqTrs;
                    if (reqTrsList != null && !reqTrsList.isEmpty()) {
                        // Only the first transaction of the reused list is updated; any further
                        // entries are sent unchanged.
                        reqTrs = reqTrsList.get(0);
                    } else {
                        reqTrs = null;
                    }
                    if (reqTrs != null && reqTrs.customer != null) {
                        final List<MeanOfPayment> mopList = reqTrs.customer.meanOfPaymentList;
                        if (mopList != null && !mopList.isEmpty()) {
                            final List<ParameterFile> paramFiles = reqTrs.parameterFileList;
                            if (paramFiles != null) {
                                paramFiles.clear();
                            }
                            final TlvList tlvList = new TlvList();
                            // Extended TVR
                            tlvList.addHex(14672642, ctx.getFlags().toString());
                            reqTrs.appTags = tlvList.toString();
                            // authorizationAppTags are appended as a raw string after the
                            // serialized flags TLV, so the context must already hold them in the
                            // same encoding.
                            if (ctx.authorizationAppTags != null) {
                                reqTrs.appTags = reqTrs.appTags + ctx.authorizationAppTags;
                            }
                            req = authReq;
                        }
                    }
                }

                XPDEResponse resp = callWebMethod2(req);

                // Analyze XPDE response
                if (resp == null) {
                    AppLogger.INSTANCE.severe("authorization() failed and offline is not allowed");
                    this.context.getExtendedResults().add(Integer.valueOf(112));
                    // A missing reply ends the polling at once with status 1 and -1, and execute
                    // then aborts without calling complete.
                    this.context.status = 1;
                    return -1;
                }

                // These defaults are set before the response is stored. They stand unless
                // setAuthorizationResponse overwrites them. The loop only repeats if the stored
                // response puts status back to -1.
                this.context.globalStatus = ResultEnumeration.ERROR.value;
                this.context.status = 1;

                this.context.setAuthorizationResponse(resp);

                // A refusal or error from the analysis forces status to 1, which ends the
                // loop. An approval keeps whatever status the response set.
                int ret = reset();
                if (ret != 1) {
                    AppLogger.INSTANCE.info("authorization() refused");
                    this.context.status = 1;
                } else {
                    AppLogger.INSTANCE.info("authorization() ok");
                }
            }

            // This point is also reached by cancellation or timeout with status still -1. For
            // example, after 120 s with no settled reply the method returns 1, and complete runs
            // with status -1 and sends "02".
            AppLogger.INSTANCE.info("authorization() step finished");
            return 1;
        } catch (Exception e) {
            AppLogger.INSTANCE.severe("authorization() " + e);
            this.context.status = 1;
            return -1;
        }
    }

    /**
     * Analyze the authorization response.
     *
     * @return -1 in case of error, 0 for denial of service, or 1 for approval.
     */
    private int reset()
    {
        // Any merchant and cardholder messages are shown before the error checks, so they appear
        // even when the authorization is then refused. The flags are checked in a fixed order
        // (refused, forbidden, incident, partial, referral) and the first match returns 0; after
        // that, only a SUCCESS global status approves.
        if (context == null) {
            AppLogger.INSTANCE.severe("analyseAuthorizationResponse(): no context");
            return -1;  // Transaction aborted
        }
        FlagSet statusX = context.getFlags();
        if (statusX == null) {
            AppLogger.INSTANCE.severe("analyseAuthorizationResponse(): no extendedTVR");
            UiDialogs.showMessageWithCode(uiCallback, DisplayState.PROCESSING_ERROR.getText(context.language), 2000, MessageCode.UNKNOWN);
            return -1;  // Transaction aborted
        }

        // *** Manage messages
        if (context.merchantMessage != null && !context.merchantMessage.isEmpty()) {
            AppLogger.INSTANCE.info("analyseAuthorizationResponse(): AuthDisplayMerchantMessage: " + context.merchantMessage);
            UiDialogs.showMessageWithCode(uiCallback, context.merchantMessage, 1000, MessageCode.ACQUIRER_CUSTOM_MESSAGE);
        }

        if (context.cardholderMessage != null && !context.cardholderMessage.isEmpty()) {
            AppLogger.INSTANCE.info("analyseAuthorizationResponse(): AuthDisplayCardHolderMessage: " + context.cardholderMessage);
            UiDialogs.showTimedMessageWithCode(uiCallback, context.cardholderMessage, 1000, MessageCode.ACQUIRER_CUSTOM_MESSAGE);
        }

        // ****  Manage errors
        if ( statusX.hasFlag(TransactionFlag.AUTHORIZATION_REFUSED ))
        {
            AppLogger.INSTANCE.warning("analyseAuthorizationResponse(): AUTHORIZATION_REFUSED");
            UiDialogs.askQuestion(uiCallback, DisplayState.DENIED.getText(context.language), context.language, 30000, MessageCode.REFUSED_CARD);
            int refused = AuthorizationResult.REFUSED;
            return 0;  // Transaction rejected
        }

        if ( statusX.hasFlag(TransactionFlag.AUTHORIZATION_FORBIDDEN ))
        {
            AppLogger.INSTANCE.warning("analyseAuthorizationResponse(): AUTHORIZATION_FORBIDDEN");
            UiDialogs.askQuestion(uiCallback, DisplayState.FORBIDDEN.getText(context.language), context.language, 30000, MessageCode.FORBIDDEN_CARD);
            int forbidden = AuthorizationResult.FORBIDDEN;
            return 0;  // Transaction rejected
        }

        if ( statusX.hasFlag(TransactionFlag.AUTHORIZATION_INCIDENT ))
        {
            AppLogger.INSTANCE.warning("analyseAuthorizationResponse(): AUTHORIZATION_INCIDENT");
            // The incident message is posted with a 0 ms delay, then the calling thread sleeps 2
            // seconds, which delays the next loop check in authorize by the same time.
            uiCallback.postUIRequest(new UIRequest(ActionType.MESSAGE,
                    DisplayState.CASHIER_AUTHOR_FAILED.getText(context.language), 0L, false, null, MessageCode.AUTOR_ERROR));
            CodecUtil.sleep(2000);
            int incident = AuthorizationResult.INCIDENT;
            return 0;  // Transaction rejected
        }

        // Partial authorizations are not handled by this flow, so they are refused like the other
        // flags, with no dialog.
        if ( statusX.hasFlag(TransactionFlag.PARTIAL_AUTHORIZATION ))
        {
            AppLogger.INSTANCE.severe("analyseAuthorizationResponse(): PARTIAL_AUTHORIZATION not handled ");
            int partial = AuthorizationResult.PARTIAL;
            return 0;  // Transaction rejected
        }

        if ( statusX.hasFlag(TransactionFlag.AUTHORIZATION_REFERRAL ))
        {
            AppLogger.INSTANCE.warning("analyseAuthorizationResponse(): AUTHORIZATION_REFERRAL");
            int referral = AuthorizationResult.REFERRAL;
            return 0;  // Transaction rejected
        }

        // authorize sets globalStatus to ERROR before it stores the reply, so this check passes
        // only if setAuthorizationResponse stored a SUCCESS value.
        if ( context.globalStatus == null || !context.globalStatus.contentEquals(ResultEnumeration.SUCCESS.value))
        {
            AppLogger.INSTANCE.severe("analyseAuthorizationResponse(): Server refused");
            return 0;  // Cancel the transaction
        }

        AppLogger.INSTANCE.info("analyseAuthorizationResponse(): OK");
        return 1;  // Transaction approved
    }

    @Override
    public final int execute() {
        // validate in this class returns 1, so this abort branch cannot be taken here.
        int ret = validate();
        if ( ret != 1)
        {
            // Every abort path sets the global status to ERROR and status to 1 before
            // returning.
            context.globalStatus= ResultEnumeration.ERROR.value;
            context.status=1;
            return -1; // Abort transaction
        }

        // Shows the please-wait display while the open request is in flight; complete shows it
        // again before its own request.
        UiDialogs.showResultMessageWithDelay(uiCallback, "PATIENTEZ", DisplayState.PLEASE_WAIT, context.language, 0);

        // A negative result aborts. A 0 (refusal) skips authorize but still reaches complete, and
        // execute then returns 1.
        ret = isAuthMandatory2();
        if (ret < 0) // May cancel transaction
        {
            context.globalStatus= ResultEnumeration.ERROR.value;
            context.status=1;
            return ret;
        }
        if (ret > 0) {
            ret = authorize();
            if (ret < 0) {
                if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                    AppLogger.INSTANCE.severe(" startFlow() AUTHORIZATION FAILED or ABORTED");
                }
                context.globalStatus= ResultEnumeration.ERROR.value;
                context.status=1;
                return ret; // abort transaction
            }
        }
        // complete runs after an approval, after a refusal from the open step, and after authorize
        // ends its loop by cancellation or timeout, so the server receives a Completion in each of
        // these cases.
        ret = complete();
        if ( ret < 0)
        {
            context.globalStatus= ResultEnumeration.ERROR.value;
            context.status=1;
            return ret; // Abort transaction
        }
        return 1;
    }

    @Override
    public final int validate() {
         // No checks are made in this flow; the method only logs and approves.
         AppLogger.INSTANCE.info("TransactionQRCode initTransaction()");
        return 1;
    }

    @Override
    public final int complete() {
        // Builds a Completion request from the first transaction of the latest stored reply,
        // looking first at the authorization reply, then TRM, then open. It replaces appTags with
        // the flags, an outcome code, receipt settings and an optional transaction reference,
        // followed by any stored tag strings. It then sends the request and stores the reply. A
        // successful send returns 1 whatever globalStatus the reply carries; a missing request, a
        // missing reply or an exception sets status 1 and returns -1.
        try {
            AppLogger.INSTANCE.info("completion()");

            UiDialogs.showResultMessageWithDelay(uiCallback, "PATIENTEZ", DisplayState.PLEASE_WAIT, this.context.language, 0);

            final TransactionContext ctx = this.context;

            // Build request
            final AppContext appContext = this.service.appContext;
            XPDERequest req = null;
            if (appContext != null && ctx != null) {
                final XPDERequest completionReq = new XPDERequest();
                // The request is kept on the context before it is sent, as authorize does for its
                // own request.
                ctx.completionRequest = completionReq;
                completionReq.messageHeader = AppContext.buildMessageHeader(ctx, "Completion");
                final RequestBody reqBody = new RequestBody();
                completionReq.requestBody = reqBody;
                // Reuse the transactions of the last response
                if (ctx.authorizationResponse != null) {
                    final ResponseBody respBody = ctx.authorizationResponse.responseBody;
                    if (respBody != null && respBody.transactionDataList != null) {
                        reqBody.transactionDataList = respBody.transactionDataList;
                    }
                } else if (ctx.trmResponse != null) {
                    final ResponseBody respBody = ctx.trmResponse.responseBody;
                    if (respBody != null && respBody.transactionDataList != null) {
                        reqBody.transactionDataList = respBody.transactionDataList;
                    }
                } else if (ctx.openResponse != null) {
                    final ResponseBody respBody = ctx.openResponse.responseBody;
                    if (respBody != null && respBody.transactionDataList != null) {
                        reqBody.transactionDataList = respBody.transactionDataList;
                    }
                }
                final List<TransactionData> reqTrsList = reqBody.transactionDataList;
                final TransactionData reqTrs;
                if (reqTrsList != null && !reqTrsList.isEmpty()) {
                    reqTrs = reqTrsList.get(0);
                } else {
                    reqTrs = null;
                }
                if (reqTrs != null && reqTrs.customer != null) {
                    final List<MeanOfPayment> mopList = reqTrs.customer.meanOfPaymentList;
                    if (mopList != null && !mopList.isEmpty()) {
                        final List<ParameterFile> paramFiles = reqTrs.parameterFileList;
                        if (paramFiles != null) {
                            paramFiles.clear();
                        }
                        final TlvList tlvList = new TlvList();
                        // Extended TVR
                        tlvList.addHex(14672642, ctx.getFlags().toString());
                        // "01" is sent only when status is exactly 0; any other value,
                        // including -1, sends "02".
                        tlvList.addHex(14672409, ctx.status == 0 ? "01" : "02");
                        // Receipt settings
                        final TlvList receiptTlvList = new TlvList();
                        // The receipt settings form a nested TLV list that is added below as one
                        // constructed entry. They give the output format, an LF line separator, a
                        // numeric setting of 24, a signer mask and a false flag.
                        receiptTlvList.addText(14672750, XpdeRequestFactory.outputFormat.toString());
                        receiptTlvList.addText(14672751, LineSeparator.LF.toString());
                        receiptTlvList.add(14672496, 24L);
                        // The mask is the bitwise combination of the customer,
                        // handwritten-customer and merchant signer bits, so all three signer types
                        // are requested.
                        final TagMaskBuilder receipts = new TagMaskBuilder().add(SignerType.CUSTOMER.bit);
                        receipts.add(SignerType.CUSTOMER_HANDWRITTEN.bit);
                        receipts.add(SignerType.MERCHANT.bit);
                        receiptTlvList.add(14672497, receipts.mask);
                        receiptTlvList.add(14672242, Boolean.valueOf(false));
                        tlvList.add(16769901, receiptTlvList);
                        // The transaction reference is added only when it is non-null and
                        // non-empty.
                        if (ctx.transactionReference != null && !ctx.transactionReference.isEmpty()) {
                            tlvList.addText(-538738381, ctx.transactionReference);
                        }
                        reqTrs.appTags = tlvList.toString();
                        // Extra tag strings are appended in a fixed order (completion, offline,
                        // online) after the serialized TLV list; any that are null are skipped.
                        if (ctx.completionAppTags != null) {
                            reqTrs.appTags = reqTrs.appTags + ctx.completionAppTags;
                        }
                        if (ctx.offlineAppTags != null) {
                            reqTrs.appTags = reqTrs.appTags + ctx.offlineAppTags;
                        }
                        if (ctx.onlineAppTags != null) {
                            reqTrs.appTags = reqTrs.appTags + ctx.onlineAppTags;
                        }
                        // EMV tags are cleared so that any EMV data left in the reused transaction
                        // is not sent with the completion.
                        reqTrs.emvTags = null;
                        XpdeRequestFactory.addMerchantTransactionId2(ctx, reqTrs);
                        req = completionReq;
                    }
                }
            }

            // req is null when the context pieces or the reused transaction data are missing, and
            // then the step fails without calling the server.
            if (req == null) {
                AppLogger.INSTANCE.severe("completion() wsCompletionRequest == NULL");
                this.context.status = 1;
                return -1;
            }

            // Send request and get response
            final XPDEResponse resp = callWebMethod2(req);

            // Analyze XPDE response
            if (resp == null) {
                AppLogger.INSTANCE.severe("completion() wsCompletionResponse == NULL");
                this.context.status = 1;
                return -1;
            }

            // Storing the reply updates the context, including the globalStatus that is logged
            // just below.
            this.context.setCompletionResponse(resp);

            // Trace
            if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                AppLogger.INSTANCE.info("Server transaction global status: " + this.context.globalStatus);

            }

        } catch (Exception e) {
            AppLogger.INSTANCE.severe("completion() " + e);
            this.context.status = 1;
            return -1;
        }

        return 1;
    }

    /**
     * Nothing is held by this flow that needs freeing, so release does nothing.
     */
    @Override
    public final void release() {

    }

    /**
     * Returns an empty string rather than null.
     */
    @Override
    public final String getCardNumber() {
        return "";
    }

    /**
     * Returns an empty string rather than null, as getCardNumber does.
     */
    @Override
    public final String getAccountLabel() {
        return "";
    }


}
