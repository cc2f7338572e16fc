/*
 * Builds the XPDE request objects that a payment terminal sends: login, password and
 * parameter-file requests, data queries, reprints, reports and each step of a card payment (open,
 * terminal risk management, authorization, completion, closing). Every builder fills a
 * MessageHeader with a fixed protocol version and mode, and takes the next value of the shared
 * CallType.sequenceNumber counter. It then fills a RequestBody, usually with one TransactionData
 * entry whose appTags string is a serialized TlvList. The payment steps share the static
 * messageTypeIndex: the open, payment and completion builders set it, while the terminal-risk and
 * authorization builders only read it (or force 4 for deferred debit), so those two must follow an
 * open call for the same transaction. The later steps reuse the transactionDataList of the most
 * recent stored response and rewrite its tags, then hand the entry to the shared helpers that add
 * merchant identifiers and replace the extra-amount tag.
 */
package com.sylavex;

import com.sylavex.common.nepsa.xml.simplexml.xpde.ADF;
import com.sylavex.common.nepsa.xml.simplexml.xpde.AmountData;
import com.sylavex.common.nepsa.xml.simplexml.xpde.CardData;
import com.sylavex.common.nepsa.xml.simplexml.xpde.Context;
import com.sylavex.common.nepsa.xml.simplexml.xpde.Customer;
import com.sylavex.common.nepsa.xml.simplexml.xpde.EntryModeEnumeration;
import com.sylavex.common.nepsa.xml.simplexml.xpde.FilterCriteriaEnumeration;
import com.sylavex.common.nepsa.xml.simplexml.xpde.FilterData;
import com.sylavex.common.nepsa.xml.simplexml.xpde.FilterValue;
import com.sylavex.common.nepsa.xml.simplexml.xpde.GetDataRequest;
import com.sylavex.common.nepsa.xml.simplexml.xpde.HeaderParameterFile;
import com.sylavex.common.nepsa.xml.simplexml.xpde.MeanOfPayment;
import com.sylavex.common.nepsa.xml.simplexml.xpde.MeanOfPaymentComplementaryData;
import com.sylavex.common.nepsa.xml.simplexml.xpde.MessageHeader;
import com.sylavex.common.nepsa.xml.simplexml.xpde.MessageTypeEnumeration;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ParameterFile;
import com.sylavex.common.nepsa.xml.simplexml.xpde.PersonDetails;
import com.sylavex.common.nepsa.xml.simplexml.xpde.Property;
import com.sylavex.common.nepsa.xml.simplexml.xpde.RequestBody;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ResponseBody;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ResultEnumeration;
import com.sylavex.common.nepsa.xml.simplexml.xpde.RetrievalReferenceData;
import com.sylavex.common.nepsa.xml.simplexml.xpde.RowField;
import com.sylavex.common.nepsa.xml.simplexml.xpde.SystemTransactionIdentifier;
import com.sylavex.common.nepsa.xml.simplexml.xpde.TransactionData;
import com.sylavex.common.nepsa.xml.simplexml.xpde.TransactionIdentifierData;
import com.sylavex.common.nepsa.xml.simplexml.xpde.User;
import com.sylavex.common.nepsa.xml.simplexml.xpde.XPDERequest;
import com.sylavex.common.nepsa.xml.simplexml.xpde.XPDEResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.logging.Level;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

/**
 * Factory class enabling the creation of XPDE XML requests.
 */
public final class XpdeRequestFactory {

    // ///////////////////////////////////////////
    // Attributes
    // ///////////////////////////////////////////

    /**
     * Flag enabling merchant signatures print
     */
    public static boolean merchantReceiptFlag;

    /**
     * Current message type
     */
    private static int messageTypeIndex;
    /**
     * Compared case-insensitively with the viewName given to buildGetDataRequest; it selects the
     * split on "_" and the merchantTransactionIdentifier and transactionSystemGMTTimeMS filter
     * fields.
     */
    private static final String transactionViewName = "View_Transaction";
    /**
     * Compared case-insensitively with the viewName in buildGetDataRequest; it selects the split
     * on "-" and the sessionNumber and sessionSystemGMTTimeMS filter fields.
     */
    private static final String sessionViewName = "View_Session";

    /**
     * Output format
     */
    public static OutputFormat outputFormat = OutputFormat.TEXT;

    /**
     * Sets the language on the user's PersonDetails, creating that object first when the user has
     * none. Returns 1 when a language was applied, or 0 when the language is null or empty; in
     * that case the user is left untouched. The callers in this class discard the result.
     */
    private static int applyLanguage(final User user, final String language) {
        int errorCode = 0;

        if (language != null && !language.isEmpty()) {

            PersonDetails personDetails = user.personDetails;

            // The existing PersonDetails is reused, so other details already set on the user are
            // kept; a new one is created only when none exists.
            if (personDetails == null) {

                personDetails = new PersonDetails();
                user.personDetails = personDetails;
            }

            personDetails.language = language;
            errorCode = 1;
        }

        return errorCode;
    }

    /**
     * Builds one nested tag group of three text tags (a name, a version and a check value), plus
     * the licence as hex when it is non-empty. buildTerminalParameterRequest calls it five times
     * with different inputs and nests each result under its own outer tag.
     */
    private static TlvList createPosMateTagGroup(final String libraryName,
                                                 final String libraryVersion, final String nvrAppIntegrity,
                                                 final String licenseCode) {

        final TlvList tlvPosMate = new TlvList();
        tlvPosMate.addText(14672719, libraryName);
        tlvPosMate.addText(14672720, libraryVersion);
        tlvPosMate.addText(14672721, nvrAppIntegrity);

        // Validate
        if (licenseCode != null && !licenseCode.isEmpty()) {

            // The licence goes in through addHex rather than as text, so it must be a string of
            // hex digits. A null or empty licence leaves the group with three tags, as in groups
            // C, D and E of the parameter request.
            tlvPosMate.addHex(14672737, licenseCode);
        }

        return tlvPosMate;
    }

    /**
     * Builds a XPDE payment request with contactless data.
     *
     * @param nB_TYPDEMANDE_1 Type de message
     * @param nM_AMOUNT       Montant
     * @param cX_CURRENCY_EXP Exponent devise transaction
     * @param cX_CURRENCY     Devise transaction
     * @param environment     Environment
     * @param transaction     Information lors d'une transaction
     * @return Renvoi la requête
     */
    public static XPDERequest buildPaymentRequest(final int nB_TYPDEMANDE_1,
                                                  final long nM_AMOUNT, final int cX_CURRENCY_EXP,
                                                  final String cX_CURRENCY, final AppContext environment,
                                                  final TransactionContext transaction) {

        // Builds a contactless payment request in one step. The header has the sub-type
        // ProcessNFC. One TransactionData carries the application tags, EMV tags, context, a
        // contactless mean of payment, the amount, the optional user and, for terminals without a
        // home store, the parameter-file headers. It sets the shared messageTypeIndex from the
        // requested type, so a later builder that reads the index sees this call's value.
        final XPDERequest rqt = new XPDERequest();

        // Construction de l'entête de la requête
        final MessageHeader msgHeader = new MessageHeader();

        // The requested type is stored in the shared static field before the deferred-debit
        // override, so a deferred debit leaves 4 in the field for later builders. For example, a
        // type of 1 with deferredDebit set yields DEBIT_DIFFERED instead of DEBIT.
        messageTypeIndex = nB_TYPDEMANDE_1;

        // Débit différé
        if (transaction.deferredDebit) {

            messageTypeIndex = 4;
        }

        msgHeader.messageType = XpdeRequestFactory.getMessageTypeName(messageTypeIndex);

        msgHeader.subMessageType = "ProcessNFC";

        msgHeader.protocolVersion = "1";
        msgHeader.protocolMode = "Production";

        // Post-increment: the header gets the current counter value and the shared counter moves
        // on, so two requests built in a row carry consecutive numbers such as 7 then 8.
        msgHeader.serviceSequenceNumber = Integer.toString(CallType.sequenceNumber++);

        msgHeader.merchantIdentifier = environment.merchantId;

        rqt.messageHeader = msgHeader;

        // Construction du corps de la requête
        final RequestBody msgRqtBody = new RequestBody();

        rqt.requestBody = msgRqtBody;

        msgRqtBody.transactionDataList = new ArrayList<>();

        final TransactionData transactionData = new TransactionData();

        msgRqtBody.transactionDataList.add(transactionData);

        // Tlv de l'application hote
        final TlvList tlvListApp = new TlvList();

        // The current and last TLVs come first in the list, ahead of the proprietary data blocks,
        // and each is added only when it is set.
        Tlv tlv = transaction.currentTlv;

        if (tlv != null) {

            tlvListApp.add(tlv);
        }

        tlv = transaction.lastTlv;

        if (tlv != null) {

            tlvListApp.add(tlv);
        }

        // Ajout des tags proprietaire
        if (transaction.authAppData != null && transaction.authAppData.length > 0) {

            // Each of the five byte blocks here is wrapped with the same tag and its own length.
            // They are appended in a fixed order: authorization app, authorization terminal,
            // completion app, completion terminal, extra owner data. A null or empty block is
            // skipped, so the list holds anywhere from zero to five of them.
            tlv = new Tlv(14672756,
                    transaction.authAppData.length,
                    transaction.authAppData);

            tlvListApp.add(tlv);
        }

        if (transaction.authTermData != null && transaction.authTermData.length > 0) {

            tlv = new Tlv(14672756,
                    transaction.authTermData.length,
                    transaction.authTermData);

            tlvListApp.add(tlv);
        }

        if (transaction.completionAppData != null && transaction.completionAppData.length > 0) {

            tlv = new Tlv(14672756,
                    transaction.completionAppData.length,
                    transaction.completionAppData);

            tlvListApp.add(tlv);
        }

        if (transaction.completionTermData != null && transaction.completionTermData.length > 0) {

            tlv = new Tlv(14672756,
                    transaction.completionTermData.length,
                    transaction.completionTermData);

            tlvListApp.add(tlv);
        }

        if (transaction.extraOwnerData != null && transaction.extraOwnerData.length > 0) {

            tlv = new Tlv(14672756,
                    transaction.extraOwnerData.length,
                    transaction.extraOwnerData);

            tlvListApp.add(tlv);
        }

        // The flags are always sent, as the hex string form of the transaction's flag set, even
        // when no other optional tag is present.
        tlvListApp.addHex(14672642, transaction.getFlags().toString());

        if (transaction.posDateTime != null && !transaction.posDateTime.isEmpty()) {

            // posDateTime is parsed as a decimal long, so it must hold only digits. A value such
            // as "20" becomes the number 20, while a non-numeric string makes Long.parseLong throw
            // and the whole build fails.
            tlvListApp.add(-538803964, Long.parseLong(transaction.posDateTime));
        }

        if (transaction.posTransactionId != null && !transaction.posTransactionId.isEmpty()) {

            tlvListApp.addText(-538738381, transaction.posTransactionId);
        }

        // appTags is serialized here, before addExtraAmounts2 runs at the end. That helper parses
        // this string back, so the two steps must stay in this order.
        transactionData.appTags = tlvListApp.toString();

        // Authorization EMV tags take precedence over completion EMV tags. When both are null or
        // empty, emvTags keeps whatever the new TransactionData holds.
        if (transaction.authorizationEmvTags != null && !transaction.authorizationEmvTags.isEmpty()) {

            transactionData.emvTags = transaction.authorizationEmvTags;

        } else if (transaction.completionEmvTags != null && !transaction.completionEmvTags.isEmpty()) {

            transactionData.emvTags = transaction.completionEmvTags;
        }

        // Construction du context
        final Context ctx = new Context();
        // The store identifier defaults to an empty string and is replaced by the home store id
        // when one is configured; most builders here follow the same pattern.
        ctx.storeIdentifier = "";
        ctx.posNumber = environment.posNumber;

        if (environment.homeStoreId != null) {

            ctx.storeIdentifier = environment.homeStoreId;
        }

        transactionData.context = ctx;

        // Construction du moyen d'encaissement
        XpdeRequestFactory.addContactlessPayment(transaction, transactionData);

        // The long amount and the currency exponent are sent side by side with no scaling; for
        // example 1250 with exponent 2 gives amount 1250 and currencyFraction 2.
        final AmountData transactionAmountObject = new AmountData();
        transactionAmountObject.amount = BigDecimal.valueOf(nM_AMOUNT);
        transactionAmountObject.currencyFraction = BigDecimal.valueOf(cX_CURRENCY_EXP);
        transactionAmountObject.currencyAlpha = cX_CURRENCY;

        transactionData.transactionAmount = transactionAmountObject;

        // Construction de l'utilisateur si un uid est saisit
        if (environment.userId != null && !environment.userId.isEmpty()) {

            // A user block is attached only when a user id is set; its token may still be null.
            final User user = new User();

            user.uid = environment.userId;
            user.token = environment.userToken;

            transactionData.user = user;
        }

        // Parameter-file headers are sent only when no home store id is configured. In that case
        // the AID and CAPK headers are always listed, with timestamp and checksum copied only when
        // the environment holds them. The CTCL and currency headers appear only when present, so
        // the list holds two to four entries.
        if (environment.homeStoreId == null) {

            // Paramètres de base
            final List<ParameterFile> parameterFileList = new ArrayList<>();
            transactionData.parameterFileList = parameterFileList;

            ParameterFile parameterFile = new ParameterFile();

            HeaderParameterFile headerParam = new HeaderParameterFile();

            // Gestion des AIDS
            headerParam.tableName = "EMV_ICC_AID_PosMate";

            if (environment.aidFileHeader != null) {

                headerParam.creationTimestamp = environment.aidFileHeader.creationTimestamp;
                headerParam.checksum = environment.aidFileHeader.checksum;
            }

            parameterFile.headerParameterFile = headerParam;

            parameterFileList.add(parameterFile);

            // Gestion des CAPK
            parameterFile = new ParameterFile();

            headerParam = new HeaderParameterFile();

            headerParam.tableName = "EMV_ICC_Key_PosMate";

            if (environment.capkFileHeader != null) {

                headerParam.creationTimestamp = environment.capkFileHeader.creationTimestamp;
                headerParam.checksum = environment.capkFileHeader.checksum;
            }

            parameterFile.headerParameterFile = headerParam;

            parameterFileList.add(parameterFile);

            // Gestion du CTCL
            if (environment.ctclFileHeader != null) {

                parameterFile = new ParameterFile();

                headerParam = new HeaderParameterFile();

                headerParam.tableName = "CTCL_SPm2x_Parameters";
                headerParam.creationTimestamp = environment.ctclFileHeader.creationTimestamp;
                headerParam.checksum = environment.ctclFileHeader.checksum;

                parameterFile.headerParameterFile = headerParam;

                parameterFileList.add(parameterFile);
            }

            // Gestion des devises
            // The currency header is listed only when the environment holds it.
            if (environment.currencyFileHeader != null) {
                parameterFile = new ParameterFile();

                headerParam = new HeaderParameterFile();

                headerParam.tableName = "Currency";
                headerParam.creationTimestamp = environment.currencyFileHeader.creationTimestamp;
                headerParam.checksum = environment.currencyFileHeader.checksum;
                parameterFile.headerParameterFile = headerParam;

                parameterFileList.add(parameterFile);
            }
        }

        // Both helpers run last because they read and rewrite state built above. The identifier
        // helper fills transactionIdentifierData on this entry, and the extra-amount helper
        // reparses appTags to replace the extra-amount tag.
        XpdeRequestFactory.addMerchantTransactionId2(transaction, transactionData);
        XpdeRequestFactory.addExtraAmounts2(transaction, transactionData);

        return rqt;
    }

    /**
     * Builds a XPDE hardware report request.
     *
     * @param environment Environment
     * @return Renvoi la requête
     */
    public static XPDERequest buildHardwareReportRequest(final AppContext environment) {

        // Builds a hardware report request: a Report header with the sub-type HardwareReport, and
        // one TransactionData holding the context and the optional user but no application tags.
        // Unlike the payment builders, it does not touch messageTypeIndex.
        final XPDERequest rqt = new XPDERequest();

        // Construction de l'entête de la requête
        final MessageHeader msgHeader = new MessageHeader();
        msgHeader.messageType = "Report";
        msgHeader.subMessageType = "HardwareReport";
        msgHeader.protocolVersion = "1";
        msgHeader.protocolMode = "Production";
        msgHeader.serviceSequenceNumber = Integer.toString(CallType.sequenceNumber++);
        msgHeader.merchantIdentifier = environment.merchantId;
        rqt.messageHeader = msgHeader;

        // Construction du corps de la requête
        final RequestBody msgRqtBody = new RequestBody();
        rqt.requestBody = msgRqtBody;
        final TransactionData transactionData = new TransactionData();
        // The entry is added to the list that the new RequestBody exposes; unlike the login and
        // payment builders, this builder does not create the list itself.
        msgRqtBody.transactionDataList.add(transactionData);

        // Construction du context
        final Context ctx = new Context();
        ctx.storeIdentifier = "";
        ctx.posNumber = environment.posNumber;

        if (environment.homeStoreId != null) {

            ctx.storeIdentifier = environment.homeStoreId;
        }

        transactionData.context = ctx;


        // Construction de l'utilisateur si un uid est saisit
        if (environment.userId != null && !environment.userId.isEmpty()) {
            final User user = new User();
            user.uid = environment.userId;
            user.token = environment.userToken;
            transactionData.user = user;
        }

        return rqt;
    }

    /**
     * Builds a XPDE open transaction request.
     *
     * @param environment Environment
     * @param transaction Information lors d'une transaction
     * @return Renvoi la requête
     */
    public static XPDERequest buildOpenTransactionRequest(final AppContext environment,
                                                          final TransactionContext transaction) {

        // The index is the transaction's operation code (1 debit, 2 credit, 3 void, 5 capture), so
        // a transactionType of 1 selects DEBIT. The value is stored in the shared field for the
        // later TRM, authorization and completion builders.
        XpdeRequestFactory.messageTypeIndex = transaction.transactionType;

        // Delegates with the amount, exponent and currency read from the transaction itself, so an
        // open request always carries the transaction's own amount. The delegate stores the index
        // again, which keeps the shared field equal to transactionType.
        return XpdeRequestFactory.buildOpenTransactionWithCurrency(
                XpdeRequestFactory.messageTypeIndex,
                transaction.amount,
                transaction.currencyExponent,
                transaction.currencyCode,
                environment,
                transaction);
    }

    /**
     * Permet de créer et envoyer un objet Retour de paiement
     *
     * @param environment        Environment
     * @param transaction        Information lors d'une transaction
     * @param reservationNumber, le numéro de reservation, inséré pour le type de message de
     *                           réservation lorsque la transaction n'en porte pas déjà un
     * @return Renvoi la requête
     */
    public static XPDERequest buildCompletionRequest(final AppContext environment,
                                                     final TransactionContext transaction, final String reservationNumber) {

        // Returns null when either argument is missing, before the sequence counter or
        // messageTypeIndex is touched, so callers must check the result.
        if (environment == null || transaction == null) {

            return null;
        }

        final XPDERequest rqt = new XPDERequest();

        // Construction de l'entête de la requête
        final MessageHeader msgHeader = new MessageHeader();
        // Recomputes the shared index from transactionType, then forces 4 for deferred debit,
        // matching the open request.
        messageTypeIndex = transaction.transactionType;

        if (transaction.deferredDebit) {

            // Débit différé
            messageTypeIndex = 4;
        }

        msgHeader.messageType = getMessageTypeName(messageTypeIndex);
        msgHeader.subMessageType = "Completion";
        msgHeader.protocolVersion = "1";
        msgHeader.protocolMode = "Production";
        msgHeader.serviceSequenceNumber = Integer.toString(CallType.sequenceNumber++);
        msgHeader.merchantIdentifier = environment.merchantId;
        rqt.messageHeader = msgHeader;

        final RequestBody msgRqtBody = new RequestBody();
        rqt.requestBody = msgRqtBody;

        // Récupération de l'objet transaction, parmis les différentes réponses
        final XPDEResponse rspn;

        // The transaction data is taken from the most advanced stored response: authorization
        // first, then TRM, then open. The list is assigned by reference, so every edit below also
        // changes the list held by that stored response.
        if (transaction.authorizationResponse != null) {

            rspn = transaction.authorizationResponse;

            // Récupération des éléments de la séquence transactionData
            if (rspn.responseBody != null && rspn.responseBody.transactionDataList != null) {

                msgRqtBody.transactionDataList = rspn.responseBody.transactionDataList;
            }

        } else if (transaction.trmResponse != null) {

            rspn = transaction.trmResponse;

            // Récupération des éléments de la séquence transactionData
            if (rspn.responseBody != null && rspn.responseBody.transactionDataList != null) {

                msgRqtBody.transactionDataList = rspn.responseBody.transactionDataList;
            }

        } else if (transaction.openResponse != null) {

            rspn = transaction.openResponse;

            if (rspn.responseBody != null && rspn.responseBody.transactionDataList != null) {

                msgRqtBody.transactionDataList = rspn.responseBody.transactionDataList;
            }
        }

        // When no stored response supplied a list and the body's own list is null, the request is
        // returned with only a header and an empty body.
        if (msgRqtBody.transactionDataList != null) {

            // An empty list taken from a response is filled with a fresh entry holding the
            // context, the amount, the optional user and, for contactless, the card data. This
            // guarantees that the get(0) below finds an entry.
            if (msgRqtBody.transactionDataList.isEmpty()) {

                final TransactionData trs = new TransactionData();

                final Context ctx = new Context();
                ctx.storeIdentifier = "";
                ctx.posNumber = environment.posNumber;

                if (environment.homeStoreId != null) {

                    ctx.storeIdentifier = environment.homeStoreId;
                }

                trs.context = ctx;

                msgRqtBody.transactionDataList.add(trs);

                final AmountData transactionAmountObject = new AmountData();
                transactionAmountObject.amount = BigDecimal.valueOf(transaction.amount);
                transactionAmountObject.currencyFraction = BigDecimal.valueOf(transaction.currencyExponent);
                transactionAmountObject.currencyAlpha = transaction.currencyCode;
                trs.transactionAmount = transactionAmountObject;

                // Construction de l'utilisateur si un uid est saisit
                if (environment.userId != null && !environment.userId.isEmpty()) {

                    final User user = new User();
                    user.uid = environment.userId;
                    user.token = environment.userToken;

                    trs.user = user;
                }

                if (transaction.contactlessEmvTags != null && !transaction.contactlessEmvTags.isEmpty()) {

                    // Construction du moyen d'encaissement
                    XpdeRequestFactory.addContactlessPayment(transaction, trs);
                }
            }

            // Only the first entry is completed; any further entries in the reused list are sent
            // unchanged.
            TransactionData transactionData = msgRqtBody.transactionDataList.get(0);

            // Le numéro de réservation n'est renseigné que pour le type de
            // message de réservation, si la transaction n'en porte pas déjà un
            if (XpdeRequestFactory.getMessageTypeName(messageTypeIndex)
                    .equalsIgnoreCase(CallType.reservationType)
                    && transaction.reservationReference == null && reservationNumber != null) {

                // The reservation number is written only for the reservation message type and only
                // when the transaction has no reference of its own, so an existing reference is
                // never overwritten here.
                final RetrievalReferenceData retrievalReferenceData = new RetrievalReferenceData();
                retrievalReferenceData.reservationReference = reservationNumber;
                transactionData.retrievalReferenceData = retrievalReferenceData;
            }

            // A fresh tag list replaces the response's appTags entirely. The stored completion,
            // offline and online tag strings are appended after serialization further down.
            final TlvList tlvListApp = new TlvList();
            tlvListApp.addHex(14672642, transaction.getFlags().toString());

            // A status of -1 means unset and falls back to the default mode. Status 0 (accepted)
            // is sent as "01" and any other value as "02".
            if (transaction.status != -1
                    ? transaction.status == 0
                    : transaction.defaultCustomerReceiptMode == 0) {

                tlvListApp.addHex(14672409, "01");

            } else {

                tlvListApp.addHex(14672409, "02");
            }

            // The nested print-context group carries the output format, the LF line separator, a
            // numeric value and the signer mask, and is placed under its own outer tag.
            final TlvList cstmTlv = new TlvList();
            cstmTlv.addText(14672750, XpdeRequestFactory.outputFormat.toString());
            cstmTlv.addText(14672751, LineSeparator.LF.toString());
            cstmTlv.add(14672496, 24L);

            // ------ MASK PRINT -----------
            final TagMaskBuilder tagMaskBuilder = new TagMaskBuilder().add(SignerType.CUSTOMER.bit);

            // The mask is built by setting bits: customer, customer handwritten and SMS ticket
            // always, plus merchant when merchantReceiptFlag is set. Because that flag is static,
            // changing it affects every completion built afterwards.
            tagMaskBuilder.add(SignerType.CUSTOMER_HANDWRITTEN.bit);

            tagMaskBuilder.add(SignerType.SMS_TICKET.bit);

            if (XpdeRequestFactory.merchantReceiptFlag) {

                tagMaskBuilder.add(SignerType.MERCHANT.bit);
            }

            // ------ MASK PRINT -----------

            cstmTlv.add(14672497, tagMaskBuilder.mask);

            cstmTlv.add(14672242, false);

            tlvListApp.add(16769901, cstmTlv);

            // Unlike the open and payment builders, here the current and last TLVs come after the
            // flags, the receipt mode and the print group.
            final Tlv currentTlv = transaction.currentTlv;

            if (currentTlv != null) {

                tlvListApp.add(currentTlv);
            }

            final Tlv lastTlv = transaction.lastTlv;

            if (lastTlv != null) {

                tlvListApp.add(lastTlv);
            }

            // The deposit issuer code is added as hex, and only when it is non-empty.
            final String deptIssuerCode = transaction.depositIssuerCode;

            if (deptIssuerCode != null && !deptIssuerCode.isEmpty()) {

                tlvListApp.addHex(14672658, deptIssuerCode);
            }

            // The completion data pair is preferred; the alternate pair is used only when the
            // completion app block is empty. In either pair the terminal block is added only after
            // its app block, so terminal data is never sent on its own.
            if (transaction.completionAppData != null && transaction.completionAppData.length > 0) {

                final Tlv cvmApp = new Tlv(14672756,
                        transaction.completionAppData.length,
                        transaction.completionAppData);

                tlvListApp.add(cvmApp);

                if (transaction.completionTermData != null && transaction.completionTermData.length > 0) {

                    final Tlv cvmTerm = new Tlv(14672756, transaction.completionTermData.length,
                            transaction.completionTermData);

                    tlvListApp.add(cvmTerm);
                }

            } else if (transaction.completionAltAppData != null && transaction.completionAltAppData.length > 0) {

                final Tlv cvmApp = new Tlv(14672756,
                        transaction.completionAltAppData.length,
                        transaction.completionAltAppData);

                tlvListApp.add(cvmApp);

                if (transaction.completionAltTermData != null && transaction.completionAltTermData.length > 0) {

                    final Tlv cvmTerm = new Tlv(14672756,
                            transaction.completionAltTermData.length,
                            transaction.completionAltTermData);

                    tlvListApp.add(cvmTerm);
                }
            }

            if (transaction.extraOwnerData != null && transaction.extraOwnerData.length > 0) {

                final Tlv qVSDC = new Tlv(14672756,
                        transaction.extraOwnerData.length,
                        transaction.extraOwnerData);

                tlvListApp.add(qVSDC);
            }

            // The original time is sent only when time tags are enabled, the transaction holds an
            // original time and there are no online app tags. When online app tags exist, they are
            // appended later and this tag is left out.
            if (environment.timeTagsEnabled) {

                if (transaction.hasOriginalTime) {

                    if (transaction.onlineAppTags == null || transaction.onlineAppTags.isEmpty()) {

                        tlvListApp.add(-538738425, transaction.originalTime);
                    }
                }
            }

            if (transaction.forceUpload) {

                tlvListApp.add(-538869449, true);
            }

            if (transaction.posTransactionId != null && !transaction.posTransactionId.isEmpty()) {

                tlvListApp.addText(-538738381, transaction.posTransactionId);
            }

            if (transaction.swipeToken != null && !transaction.swipeToken.isEmpty()) {

                // Dashes are stripped from the swipe token, so "ab-12-cd" is sent as the text
                // "ab12cd".
                tlvListApp.addText(-538738360, transaction.swipeToken.replaceAll("-", ""));
            }

            // The parameter revision is sent when any of the three environment flags is on and the
            // revision is non-zero; a revision of zero sends nothing.
            if ((environment.paramRevisionFlag1 || environment.paramRevisionFlag2 || environment.paramRevisionFlag3)
                    && transaction.paramFilesRevision != 0) {

                tlvListApp.add(-538738340, transaction.paramFilesRevision);
            }

            transactionData.appTags = tlvListApp.toString();

            // The stored tag strings are concatenated as-is after the serialized list, in the
            // order completion, offline, online. They are not parsed, so a tag present both in the
            // list and in a stored string appears twice in the result.
            if (transaction.completionAppTags != null) {

                transactionData.appTags += transaction.completionAppTags;
            }

            if (transaction.offlineAppTags != null) {

                transactionData.appTags += transaction.offlineAppTags;
            }

            if (transaction.onlineAppTags != null) {

                transactionData.appTags += transaction.onlineAppTags;
            }

            // Construction de l'objet emvTags
            if (transaction.magstripeData == null) {

                // For chip and contactless reads, the stored completion EMV tags are used. For
                // magstripe, the EMV tags are rebuilt by buildEmvTags from the referral code and
                // the earlier responses.
                transactionData.emvTags = transaction.completionEmvTags;

            } else {

                transactionData.emvTags = XpdeRequestFactory.buildEmvTags(transaction);
            }

            // Contactless EMV data is appended to whatever EMV tags were chosen, or used alone
            // when none were.
            if (transaction.contactlessEmvTags != null && !transaction.contactlessEmvTags.isEmpty()) {

                if (transactionData.emvTags == null || transactionData.emvTags.isEmpty()) {

                    transactionData.emvTags = transaction.contactlessEmvTags;

                } else {

                    // Ajout contactless data aux emvTags
                    transactionData.emvTags += transaction.contactlessEmvTags;
                }
            }

            // These helpers run after appTags is final, because addExtraAmounts2 reparses the
            // concatenated string; the stored completion, offline and online tags must already be
            // appended.
            XpdeRequestFactory.addMerchantTransactionId2(transaction, transactionData);
            XpdeRequestFactory.addExtraAmounts2(transaction, transactionData);

            // On empêche l'envoi de la séquence PARAMETERFILES
            final List<ParameterFile> parameterFileList = transactionData.parameterFileList;

            // Clearing mutates the list object shared with the stored response, so that response
            // also loses its parameter files.
            if (parameterFileList != null) {

                parameterFileList.clear();
            }
        }

        return rqt;
    }

    /**
     * Permet de créer un objet Report
     *
     * @param environment Environment
     * @param reportType, Type de report
     * @return Renvoi la requête
     */
    public static XPDERequest buildReportRequest(final AppContext environment,
                                                 final String reportType) {

        // Builds a report request whose sub-type is the given report type. One TransactionData
        // carries a print-context group with a shorter signer mask (customer and handwritten only,
        // with no SMS or merchant bit), the full context with merchant and store ids, and the
        // optional user.
        final XPDERequest rqt = new XPDERequest();

        // Construction de l'entête de la requête
        final MessageHeader msgHeader = new MessageHeader();
        msgHeader.messageType = "Report";
        msgHeader.subMessageType = reportType;
        msgHeader.protocolVersion = "1";
        msgHeader.protocolMode = "Production";
        msgHeader.serviceSequenceNumber = Integer.toString(CallType.sequenceNumber++);
        msgHeader.merchantIdentifier = environment.merchantId;
        rqt.messageHeader = msgHeader;

        // Construction du corps de la requête
        final RequestBody msgRqtBody = new RequestBody();
        rqt.requestBody = msgRqtBody;
        final TransactionData transactionData = new TransactionData();
        msgRqtBody.transactionDataList.add(transactionData);

        final TlvList tlvListApp = new TlvList();

        final TlvList cstmTlv = new TlvList();
        cstmTlv.addText(14672750, XpdeRequestFactory.outputFormat.toString());
        cstmTlv.addText(14672751, LineSeparator.LF.toString());
        // The numeric value here is 40, while the completion and reprint builders send 24 under
        // the same tag.
        cstmTlv.add(14672496, 40L);

        // ------ MASK PRINT ----------- //
        final TagMaskBuilder tagMaskBuilder = new TagMaskBuilder().add(SignerType.CUSTOMER.bit);

        tagMaskBuilder.add(SignerType.CUSTOMER_HANDWRITTEN.bit);

        cstmTlv.add(14672497, tagMaskBuilder.mask);

        cstmTlv.add(14672242, false);

        tlvListApp.add(16769901, cstmTlv);

        transactionData.appTags = tlvListApp.toString();

        // Construction du context
        final Context ctx = new Context();
        // Unlike the payment builders, the report context carries the merchant id and the plain
        // storeId rather than the home store id.
        ctx.merchantIdentifier = environment.merchantId;
        ctx.storeIdentifier = environment.storeId;
        ctx.posNumber = environment.posNumber;
        transactionData.context = ctx;

        // Construction de l'utilisateur si un uid est saisit
        if (environment.userId != null && !environment.userId.isEmpty()) {

            final User user = new User();
            user.uid = environment.userId;
            user.token = environment.userToken;

            transactionData.user = user;
        }

        return rqt;
    }

    /**
     * Builds a XPDE login request.
     *
     * @param environment      Environment
     * @param cX_USERID        Identifiant utilisateur
     * @param cX_PASSWORD      Mot de passe utilisateur
     * @param user_lang        Langue utilisateur
     * @param user_token       Identifiant de session utilisateur
     * @param cX_SPM_VERSION   Valeur du tag 14672736
     * @param user_applis_info Valeur du tag 14672729
     * @return Renvoi la requête
     */
    public static XPDERequest buildLoginRequest(final AppContext environment,
                                                final String cX_USERID, final String cX_PASSWORD, final String user_lang,
                                                final String user_token, final String cX_SPM_VERSION, final String user_applis_info) {

        // Builds a login request. The merchant identifier falls back to KERNEL when none is
        // configured, and a user block is added only for a non-empty user id. The given version
        // and application strings go into a nested group stored as hex under one outer tag,
        // followed by a boolean false tag.
        final XPDERequest rqt = new XPDERequest();

        // Construction de l'entête de la requête
        final MessageHeader msgHeader = new MessageHeader();
        msgHeader.messageType = "Login";
        msgHeader.protocolVersion = "1";
        msgHeader.protocolMode = "Production";

        // An empty merchant id counts as missing, so both null and "" fall back to the default.
        if (environment.merchantId != null && !environment.merchantId.isEmpty()) {

            msgHeader.merchantIdentifier = environment.merchantId;

        } else {

            msgHeader.merchantIdentifier = "KERNEL";
        }

        msgHeader.serviceSequenceNumber = Integer.toString(CallType.sequenceNumber++);
        rqt.messageHeader = msgHeader;

        // Construction du corps de la requête
        final RequestBody msgRqtBody = new RequestBody();
        rqt.requestBody = msgRqtBody;

        msgRqtBody.transactionDataList = new ArrayList<>();

        final TransactionData transactionData = new TransactionData();
        msgRqtBody.transactionDataList.add(transactionData);

        // Construction du context
        final Context ctx = new Context();
        ctx.merchantIdentifier = environment.merchantId;
        ctx.storeIdentifier = environment.storeId;
        ctx.posNumber = environment.posNumber;
        transactionData.context = ctx;

        // Construction de l'utilisateur
        if (cX_USERID != null && !cX_USERID.isEmpty()) {

            final User user = new User();

            user.uid = cX_USERID;
            user.passwd = cX_PASSWORD;
            user.token = user_token;

            // The language is applied only when it is non-empty, and the user's PersonDetails is
            // created on demand.
            XpdeRequestFactory.applyLanguage(user, user_lang);

            transactionData.user = user;
        }

        final TlvList tlvListApp = new TlvList();

        // Ajout des tags proprietaires
        final TlvList tlvPosMate = new TlvList();
        tlvPosMate.addText(14672736, cX_SPM_VERSION);
        tlvPosMate.addText(14672729, user_applis_info);

        // The nested list is serialized to its string form and added through addHex, so the outer
        // tag carries the inner list's encoding as its value.
        tlvListApp.addHex(16769880, tlvPosMate.toString());

        tlvListApp.add(-538869478, false);

        transactionData.appTags = tlvListApp.toString();

        return rqt;
    }

    /**
     * Builds a GetData request on View_Merchant with a single EQUALS filter on idMerchant. The
     * header always uses the default merchant identifier KERNEL, and no TransactionData is added.
     */
    public static XPDERequest buildGetMerchantRequest(final String cX_MERCHANT_ID) {

        final XPDERequest rqt = new XPDERequest();

        // Construction de l'entête de la requête
        final MessageHeader msgHeader = new MessageHeader();
        msgHeader.messageType = "GetData";
        msgHeader.protocolVersion = "1";
        msgHeader.protocolMode = "Production";
        msgHeader.merchantIdentifier = "KERNEL"; // Par défaut
        msgHeader.serviceSequenceNumber = Integer.toString(CallType.sequenceNumber++);
        rqt.messageHeader = msgHeader;

        // getDataRequest sequence
        final RequestBody requestBody = new RequestBody();
        rqt.requestBody = requestBody;
        final GetDataRequest getDataRequest = new GetDataRequest();
        requestBody.getDataRequest = getDataRequest;

        getDataRequest.viewName = "View_Merchant";

        // filter Data Sequence
        final FilterValue filterValue = new FilterValue();
        filterValue.condition = FilterCriteriaEnumeration.EQUALS;

        // The row field and the filter value are added to lists exposed by the new FilterValue and
        // FilterData objects; this method does not create those lists.
        final List<RowField> rowFieldList = filterValue.fieldList;
        final RowField rowField = new RowField();
        rowField.id = "idMerchant";
        rowField.val = cX_MERCHANT_ID;
        rowFieldList.add(rowField);

        final FilterData filterData = new FilterData();
        getDataRequest.filterData = filterData;

        filterData.filterValueList.add(filterValue);

        return rqt;
    }

    /**
     * Builds a XPDE login reset request.
     *
     * @param cX_USERID    Identifiant utilisateur
     * @param cX_LOGIN_OLD Valeur du tag 14672736
     * @param cX_LOGIN_NEW Valeur du tag 14672729
     * @return Renvoi la requête
     */
    public static XPDERequest buildResetPasswordRequest(final String cX_USERID,
                                                        final String cX_LOGIN_OLD, final String cX_LOGIN_NEW) {

        // Construction de la requête
        final XPDERequest rqt = new XPDERequest();

        // Construction de l'entête de la requête
        final MessageHeader msgHeader = new MessageHeader();
        // Builds a Login request with the sub-type Reset and the default merchant identifier. The
        // user carries only the uid. The old and new values go into a nested group only when both
        // are non-empty. The boolean false tag is always added, so appTags is never empty.
        msgHeader.messageType = "Login";
        msgHeader.subMessageType = "Reset";
        msgHeader.protocolVersion = "1";
        msgHeader.protocolMode = "Production";
        msgHeader.merchantIdentifier = "KERNEL"; // Par défaut
        msgHeader.serviceSequenceNumber = Integer.toString(CallType.sequenceNumber++);
        rqt.messageHeader = msgHeader;

        // Construction du corps de la requête
        final RequestBody msgRqtBody = new RequestBody();
        rqt.requestBody = msgRqtBody;

        msgRqtBody.transactionDataList = new ArrayList<>();

        final TransactionData transactionData = new TransactionData();
        msgRqtBody.transactionDataList.add(transactionData);

        // Construction de l'utilisateur si un uid est saisit
        if (cX_USERID != null && !cX_USERID.isEmpty()) {

            final User user = new User();
            user.uid = cX_USERID;

            transactionData.user = user;
        }

        final TlvList tlvListApp = new TlvList();

        // Ajout des tags proprietaire
        if (cX_LOGIN_OLD != null && !cX_LOGIN_OLD.isEmpty() && cX_LOGIN_NEW != null && !cX_LOGIN_NEW.isEmpty()) {

            // If either value is missing, both are dropped, so the group is never sent half
            // filled.
            final TlvList tlvOwnerCtx = new TlvList();

            tlvOwnerCtx.addText(14672736, cX_LOGIN_OLD);
            tlvOwnerCtx.addText(14672729, cX_LOGIN_NEW);

            tlvListApp.addHex(16769880, tlvOwnerCtx.toString());
        }

        tlvListApp.add(-538869478, false);

        transactionData.appTags = tlvListApp.toString();

        return rqt;
    }

    /**
     * Builds a XPDE getDatas request.
     *
     * @param userId,       Code utilisateur
     * @param token,        token utilisateur
     * @param viewName      nom de la vue (View_Session ou View_Transaction)
     * @param offset        nombre d'unités à remonter dans le temps
     * @param unit          unité de la borne de filtre inférieure (1 : heures, 2 : jours, 3 : mois)
     * @param numPage       numéro de la page désirée
     * @param nB_TAILLEPAGE nombres d'éléments par page
     * @param mySessionId   identifiant de la session ou de la transaction recherchée
     * @return Renvoi la requête
     */
    public static XPDERequest buildGetDataRequest(final String userId, final String token,
                                                  final String viewName, final int offset, final int unit, final int numPage,
                                                  final int nB_TAILLEPAGE, final String mySessionId) {

        // Construction de la requête
        final XPDERequest rqt = new XPDERequest();

        // Construction de l'entête de la requête
        final MessageHeader msgHeader = new MessageHeader();
        // Builds a GetData request in one of two modes. With a record id, it asks for exactly one
        // record (start 0, max 1), filtered by EQUALS on the id parsed from mySessionId. Without
        // one, it pages through records newer than a time bound, newest first. The user block is
        // always attached, even when uid and token are null.
        msgHeader.messageType = "GetData";
        msgHeader.protocolVersion = "1";
        msgHeader.protocolMode = "Production";
        msgHeader.merchantIdentifier = "KERNEL"; // Par défaut
        msgHeader.serviceSequenceNumber = Integer.toString(CallType.sequenceNumber++);
        rqt.messageHeader = msgHeader;

        // Construction du getDataRequest
        final GetDataRequest getDataRequest = new GetDataRequest();
        getDataRequest.viewName = viewName;

        // Construction du corps de la requête
        final RequestBody rqtBody = new RequestBody();
        rqt.requestBody = rqtBody;
        rqtBody.getDataRequest = getDataRequest;

        final TransactionData transactionData = new TransactionData();
        rqtBody.transactionDataList.add(transactionData);

        // Traiter le session ID récupéré.
        String myAppliId = null;
        String trsNumber = null;
        String trsLocalTime = null;

        // Si View_Session récupérer seulement les ids de session.
        if (viewName.equalsIgnoreCase(sessionViewName)) {

            if (mySessionId != null) {

                // Session ids have the form number-application and are split on "-". For example,
                // "42-AP7" gives the session number "42", sent as the filter value, and the
                // application identifier "AP7", sent in the context. The value must contain a dash
                // for ids[1] to exist.
                final String[] ids = mySessionId.split("-");
                final Context context = new Context();
                trsNumber = ids[0];
                myAppliId = ids[1];

                context.applicationIdentifier = myAppliId;

                transactionData.context = context;
            }

            // Si View_Transaction récupérer l'id de transaction et localTime en millis
        } else if (viewName.equalsIgnoreCase(transactionViewName)) {

            if (mySessionId != null) {

                // Transaction ids have the form identifier_localTime. For example,
                // "T100_1700000000000" gives the filter value "T100" and the local time
                // "1700000000000". Without an underscore both stay null, so the EQUALS filter
                // carries a null value and no time filter is added.
                final String[] myTrId = mySessionId.split("_");

                if (myTrId.length > 1) {

                    trsNumber = myTrId[0];
                    trsLocalTime = myTrId[1];
                }
            }
        }

        // Construction du filterData
        final FilterData filterData = new FilterData();

        // Si on demande un ticket uniquement
        if (mySessionId != null) {

            getDataRequest.startRecordNumber = 0;
            getDataRequest.maxRecords = 1;

            // Sequence filterValue
            final FilterValue filterValue = new FilterValue();
            filterValue.condition = FilterCriteriaEnumeration.EQUALS;
            final RowField rowField = new RowField();

            // For a view name that matches neither constant, the row field keeps a null id.
            if (viewName.equalsIgnoreCase(XpdeRequestFactory.transactionViewName)) {

                rowField.id = "merchantTransactionIdentifier";
                rowField.val = trsNumber;

            } else if (viewName.equalsIgnoreCase(sessionViewName)) {

                rowField.id = "sessionNumber";
                rowField.val = trsNumber;
            }

            filterValue.fieldList.add(rowField);
            filterData.filterValueList.add(filterValue);

            // Ajout d'un deuxieme critère afin d'identifier avec plus de précision
            if (viewName.equalsIgnoreCase(XpdeRequestFactory.transactionViewName) && trsLocalTime != null) {

                // The second EQUALS filter is added only for the transaction view and only when
                // the id carried a time part, so both the identifier and the local time must then
                // match.
                try {

                    // Sequence filterValue
                    final FilterValue filterValue1 = new FilterValue();
                    filterValue1.condition = FilterCriteriaEnumeration.EQUALS;
                    final RowField rowField1 = new RowField();

                    rowField1.id = "transactionAppliLocalTime";

                    rowField1.val = trsLocalTime;

                    filterValue1.fieldList.add(rowField1);
                    filterData.filterValueList.add(filterValue1);
                } catch (final Exception e) {


                }
            }

            // Sinon paginer l'affichage
        } else {

            // Pages are numbered from 1: page 3 with 20 items per page gives startRecordNumber 40
            // and maxRecords 20, and page 1 starts at 0.
            getDataRequest.startRecordNumber = (numPage - 1) * nB_TAILLEPAGE;
            getDataRequest.maxRecords = nB_TAILLEPAGE;

            // Sequence filterValue
            final FilterValue filterValue = new FilterValue();
            filterValue.condition = FilterCriteriaEnumeration.GREATER_OR_EQUAL;
            final RowField rowField = new RowField();

            if (viewName.equalsIgnoreCase(XpdeRequestFactory.transactionViewName)) {

                rowField.id = "transactionSystemGMTTimeMS";

            } else if (viewName.equalsIgnoreCase(sessionViewName)) {

                rowField.id = "sessionSystemGMTTimeMS";
            }

            // The lower bound is the current time minus offset units, sent in milliseconds since
            // the epoch; unit 2 with offset 7 moves the calendar back seven days. An unknown unit
            // leaves the bound at the current time, so only records from now on match.
            final Calendar date = Calendar.getInstance();
            date.setTime(new Date());

            switch (unit) {

                case 1:
                    // heures
                    date.add(Calendar.HOUR_OF_DAY, (-1) * offset);
                    break;

                case 2:
                    // jours
                    date.add(Calendar.DAY_OF_YEAR, (-1) * offset);
                    break;

                case 3:
                    // mois
                    date.add(Calendar.MONTH, (-1) * offset);
                    break;

                default:
                    // Do nothing
            }

            rowField.val = Long.toString(date.getTimeInMillis());

            filterValue.fieldList.add(rowField);
            filterData.filterValueList.add(filterValue);

            // Sequence filterValue
            final FilterValue filterValue1 = new FilterValue();
            // The second filter carries no value and only sets descending order on the same time
            // field, so each page lists the newest records first.
            filterValue1.condition = FilterCriteriaEnumeration.DESC_ORDER;
            final RowField rowField1 = new RowField();

            if (viewName.equalsIgnoreCase(XpdeRequestFactory.transactionViewName)) {

                rowField1.id = "transactionSystemGMTTimeMS";

            } else if (viewName.equalsIgnoreCase(sessionViewName)) {

                rowField1.id = "sessionSystemGMTTimeMS";
            }

            filterValue1.fieldList.add(rowField1);
            filterData.filterValueList.add(filterValue1);
        }

        // Application du filtre à la requête
        getDataRequest.filterData = filterData;

        // Construction de l'utilisateur
        final User user = new User();
        user.uid = userId;
        user.token = token;
        transactionData.user = user;

        return rqt;
    }

    /**
     * Builds a XPDE Reprint request.
     *
     * @param extId        identifiant externe de la transaction
     * @param userId,      Code utilisateur
     * @param token,       token utilisateur
     * @param emailOrPhone email ou numéro de téléphone
     * @param sendEmail    1 : email; sinon : sms
     * @param environment  environment
     * @return Renvoi la requête
     */
    public static XPDERequest buildReprintRequest(final String extId, final String userId,
                                                  final String token, final String emailOrPhone, final int sendEmail,
                                                  final AppContext environment) {

        // Builds a Reprint request for one past transaction identified by extId in the form
        // identifier_localTime. For example, "T100_1700000000000" gives the merchant transaction
        // identifier "T100" and the local time "1700000000000"; without an underscore both stay
        // null. The receipt can also be routed to an email address or a phone number.
        final XPDERequest request = new XPDERequest();

        // Récupérer l'id de la transaction et la date en ms.
        String reprEMerchantTrsId = null;
        String reprELocalTimems = null;

        final String[] transactionIdentifiers = extId.split("_");

        if (transactionIdentifiers.length > 1) {

            reprEMerchantTrsId = transactionIdentifiers[0];
            reprELocalTimems = transactionIdentifiers[1];
        }


        // Construction de l'entête de la requête
        final MessageHeader msgHeader = new MessageHeader();
        msgHeader.messageType = "Reprint";
        msgHeader.protocolVersion = "1";
        msgHeader.protocolMode = "Production";
        msgHeader.serviceSequenceNumber = Integer.toString(CallType.sequenceNumber++);
        msgHeader.merchantIdentifier = "KERNEL"; // Par défaut
        request.messageHeader = msgHeader;

        // Corps de la requête
        final RequestBody rqtBody = new RequestBody();
        request.requestBody = rqtBody;

        final TransactionData transactionData = new TransactionData();
        rqtBody.transactionDataList.add(transactionData);

        final TlvList tlvListApp = new TlvList();

        // Ajout des tags proprietaire
        final TlvList tlvOwnerCtx = new TlvList();

        // The print group matches the completion one, except that the mask holds only the customer
        // and handwritten bits, with no SMS or merchant bit.
        tlvOwnerCtx.addText(14672750,
                XpdeRequestFactory.outputFormat.toString());

        tlvOwnerCtx.addText(14672751, LineSeparator.LF.toString());

        tlvOwnerCtx.add(14672496, 24L);

        // ------ MASK PRINT ----------- //
        TagMaskBuilder tagMaskBuilder = new TagMaskBuilder();
        tagMaskBuilder = tagMaskBuilder.add(SignerType.CUSTOMER.bit);

        tagMaskBuilder = tagMaskBuilder.add(SignerType.CUSTOMER_HANDWRITTEN.bit);

        tlvOwnerCtx.add(14672497, tagMaskBuilder.mask);

        tlvOwnerCtx.add(14672242, false);

        tlvListApp.add(16769901, tlvOwnerCtx);

        transactionData.appTags = tlvListApp.toString();

        // Ajout identifiants de transaction
        final TransactionIdentifierData transactionIdentifierData = new TransactionIdentifierData();
        final SystemTransactionIdentifier merchantTransactionIdentifier = new SystemTransactionIdentifier();
        merchantTransactionIdentifier.transactionIdentifier = reprEMerchantTrsId;
        transactionIdentifierData.merchantTransactionIdentifier = merchantTransactionIdentifier;

        final SystemTransactionIdentifier paymentTransactionIdentifier = new SystemTransactionIdentifier();
        // The payment identifier carries the local time with an empty identifier string, while the
        // merchant identifier carries the transaction number.
        paymentTransactionIdentifier.transactionLocalTime = reprELocalTimems;
        paymentTransactionIdentifier.transactionIdentifier = "";
        transactionIdentifierData.paymentTransactionIdentifier = paymentTransactionIdentifier;

        transactionData.transactionIdentifierData = transactionIdentifierData;

        // Construction de l'utilisateur
        final User user = new User();
        user.uid = userId;
        user.token = token;
        transactionData.user = user;

        // Ajout du mail ou sms du client si besoin
        if (emailOrPhone != null) {

            // Construction du customer si un email est saisit
            final Customer customer = new Customer();
            final PersonDetails personDetails = new PersonDetails();

            // A sendEmail of 1 routes the value to email; any other value, including 0, treats it
            // as a phone number. A null emailOrPhone sends no customer block.
            if (sendEmail == 1) {

                personDetails.email = emailOrPhone;

            } else {

                personDetails.primaryPhone = emailOrPhone;
            }

            customer.personDetails = personDetails;
            transactionData.customer = customer;
        }

        // Construction du context
        final Context ctx = new Context();
        ctx.storeIdentifier = "";

        // The environment is optional here; without it, the context holds only the empty store
        // identifier.
        if (environment != null) {

            ctx.posNumber = environment.posNumber;

            if (environment.homeStoreId != null) {

                ctx.storeIdentifier = environment.homeStoreId;
            }
        }

        transactionData.context = ctx;

        return request;
    }


    /**
     * Builds a XPDE change Password request.
     *
     * @param cX_USERID      Identifiant utilisateur
     * @param cX_PASSWORD    Ancien mot de passe
     * @param user_lang      Langue utilisateur
     * @param user_token     Valeur du tag 14672736
     * @param cX_NEW_USER_ID Valeur du tag 14672729
     * @param cX_PassPattern Nouveau mot de passe
     * @return Renvoi la requête
     */
    public static XPDERequest buildChangePasswordRequest(final String cX_USERID,
                                                         final String cX_PASSWORD, final String user_lang, final String user_token,
                                                         final String cX_NEW_USER_ID, final String cX_PassPattern) {

        // Construction de la requête
        final XPDERequest rqt = new XPDERequest();

        // Construction de l'entête de la requête
        final MessageHeader msgHeader = new MessageHeader();
        // Builds a Login request with the sub-type Change under the default merchant identifier.
        // For a non-empty user id, the user carries the id, the current password, the language and
        // the new password as a property named "password". The token and the new user id go into a
        // nested hex group only when both are non-empty.
        msgHeader.messageType = "Login";
        msgHeader.subMessageType = "Change";
        msgHeader.protocolVersion = "1";
        msgHeader.protocolMode = "Production";
        msgHeader.merchantIdentifier = "KERNEL"; // Par défaut
        msgHeader.serviceSequenceNumber = Integer.toString(CallType.sequenceNumber++);
        rqt.messageHeader = msgHeader;

        // Construction du corps de la requête
        final RequestBody msgRqtBody = new RequestBody();
        rqt.requestBody = msgRqtBody;

        msgRqtBody.transactionDataList = new ArrayList<>();

        final TransactionData transactionData = new TransactionData();
        msgRqtBody.transactionDataList.add(transactionData);

        // Construction de l'utilisateur si un uid est saisit
        if (cX_USERID != null && !cX_USERID.isEmpty()) {

            final User user = new User();

            user.uid = cX_USERID;
            user.passwd = cX_PASSWORD;

            XpdeRequestFactory.applyLanguage(user, user_lang);

            // Sequence propertyList
            final Property property = new Property();
            // The new password travels in the user's property list, separate from passwd, which
            // carries cX_PASSWORD.
            property.key = "password";
            property.value = cX_PassPattern;
            user.propertyList.add(property);

            transactionData.user = user;
        }

        final TlvList tlvListApp = new TlvList();

        // Ajout des tags proprietaire
        if (user_token != null && !user_token.isEmpty() && cX_NEW_USER_ID != null && !cX_NEW_USER_ID.isEmpty()) {

            final TlvList tlvOwnerCtx = new TlvList();

            tlvOwnerCtx.addText(14672736, user_token);

            tlvOwnerCtx.addText(14672729, cX_NEW_USER_ID);

            tlvListApp.addHex(16769880, tlvOwnerCtx.toString());
        }

        // The boolean false tag is always present, as in the login and reset builders.
        tlvListApp.add(-538869478, false);

        transactionData.appTags = tlvListApp.toString();

        return rqt;
    }

    /**
     * Builds a XPDE get parameters file request.
     *
     * @param cX_TYPEPARAMFILE    Valeur du tag 14672736, préfixée par cX_BUILD_VERSION
     * @param cX_VERSIONPARAMFILE Version de la librairie
     * @param cX_BUILD_VERSION    Préfixe de cX_TYPEPARAMFILE
     * @param cX_SPM_VERSION      Version soumise au contrôle d'intégrité
     * @param cX_USERID           Identifiant utilisateur
     * @param cX_PASSWORD         Mot de passe
     * @param user_lang           Langue utilisateur
     * @param user_token          Identifiant de session
     * @param cX_MERCHANT_ID      Identifiant commerçant
     * @param aidHeaderFile       Objet metadata pour les AIDS
     * @param capkHeaderFile      Objet metadata pour les CAPKEYS
     * @param ctclHeaderFile      Objet metadata : configuration du CTCL
     * @param currHeaderFile      Object metadata pour les devises
     * @param termHeaderFile      Objet métadata pour la configuration terminal
     * @param cX_ZONEREFERENCE    Zone de référence
     * @param cX_ZONESEGMENT      Zone de localisation
     * @param cX_LICENCE          Clef de license
     * @param downParamFile       Indique si la configuration terminal est demandée
     * @return Renvoi la requête
     */
    public static XPDERequest buildTerminalParameterRequest(
            final String cX_TYPEPARAMFILE, final String cX_VERSIONPARAMFILE,
            final String cX_BUILD_VERSION, final String cX_SPM_VERSION,
            final String cX_USERID, final String cX_PASSWORD,
            final String user_lang, final String user_token,
            final String cX_MERCHANT_ID, final HeaderParameterFile aidHeaderFile,
            final HeaderParameterFile capkHeaderFile,
            final HeaderParameterFile ctclHeaderFile,
            final HeaderParameterFile currHeaderFile,
            final HeaderParameterFile termHeaderFile,
            final String cX_ZONEREFERENCE, final String cX_ZONESEGMENT,
            final String cX_LICENCE,
            final boolean downParamFile) {

        // Construction de la requête
        final XPDERequest rqt = new XPDERequest();

        // Construction de l'entête de la requête
        final MessageHeader msgHeader = new MessageHeader();

        // Builds the parameter-file Login request. It sends identity and product tags, five nested
        // check groups derived from CRC32 values and four fixed numeric tags, then wraps the whole
        // list as hex. It then lists the parameter-file headers for AIDs, CAPKs, CTCL and
        // currency, and optionally the terminal configuration. The header starts with KERNEL and
        // is replaced by cX_MERCHANT_ID when that is given.
        msgHeader.messageType = "Login";
        msgHeader.protocolVersion = "1";
        msgHeader.protocolMode = "Production";
        msgHeader.merchantIdentifier = "KERNEL"; // Par défaut
        msgHeader.serviceSequenceNumber = Integer.toString(CallType.sequenceNumber++);
        rqt.messageHeader = msgHeader;

        // Construction du corps de la requête
        final RequestBody msgRqtBody = new RequestBody();
        rqt.requestBody = msgRqtBody;

        if (cX_MERCHANT_ID != null) {

            rqt.messageHeader.merchantIdentifier = cX_MERCHANT_ID;
        }

        // Sequence transactionDataList
        msgRqtBody.transactionDataList = new ArrayList<>();

        // Element de la Sequence transaction Data
        final TransactionData transactionData = new TransactionData();
        msgRqtBody.transactionDataList.add(transactionData);

        final TlvList tlvListApp = new TlvList();

        String userAppli;

        // The build version, when given, is prepended with no separator, so "B12" and "POS" give
        // "B12POS"; without it, the type is sent alone.
        if (cX_BUILD_VERSION != null) {

            userAppli = cX_BUILD_VERSION + cX_TYPEPARAMFILE;

        } else {

            userAppli = cX_TYPEPARAMFILE;
        }

        tlvListApp.addText(14672736, userAppli);

        // Nom du produit déduit de la version
        if (cX_VERSIONPARAMFILE != null && cX_VERSIONPARAMFILE.length() > 2) {

            // The product name is chosen from the version prefix, with or without a leading "t".
            // "3.2.1", "t3.2.1" and the exact "t1.0.1" give PosMate; "4." gives SPm20; "2." gives
            // SPm2; "30." or "02." gives SPm3. Any other version longer than two characters still
            // sends the tag, with an empty name.
            String prod = "";

            if (cX_VERSIONPARAMFILE.startsWith("t3.") || cX_VERSIONPARAMFILE.startsWith("3.")
                    || cX_VERSIONPARAMFILE.contentEquals("t1.0.1")) {

                prod = "PosMate";

            } else if (cX_VERSIONPARAMFILE.startsWith("t4.")
                    || cX_VERSIONPARAMFILE.startsWith("4.")) {

                prod = "SPm20";

            } else if (cX_VERSIONPARAMFILE.startsWith("t2.")
                    || cX_VERSIONPARAMFILE.startsWith("2.")) {

                prod = "SPm2";

            } else if (cX_VERSIONPARAMFILE.startsWith("t30.")
                    || cX_VERSIONPARAMFILE.startsWith("30.")
                    || cX_VERSIONPARAMFILE.startsWith("t02.")
                    || cX_VERSIONPARAMFILE.startsWith("02.")) {

                prod = "SPm3";

            }

            tlvListApp.addText(14672729, prod);
        }

        // Construction du tag liée à l'integrité des applications
        final Checksum zReader = new CRC32();
        // The CRC32 of the version string is rendered as lowercase hex, left-padded to at least
        // four characters, and only the last four are kept. A CRC of 0x1a2 gives "01a2", and one
        // of 0x9c3e2f10 gives "2f10".
        zReader.update(cX_VERSIONPARAMFILE.getBytes(), 0,
                cX_VERSIONPARAMFILE.length());

        final long checksum1 = zReader.getValue();
        String myIntegritePosMate = Long.toHexString(checksum1);

        while (myIntegritePosMate.length() < 4) {

            myIntegritePosMate = "0" + myIntegritePosMate;
        }

        // 4 derniers caractères seulement
        final String prodVersionValid = myIntegritePosMate.substring(myIntegritePosMate
                .length() - 4);

        String prodValid;

        // A null SPM version leaves group A's check value null instead of computing a CRC.
        if (cX_SPM_VERSION != null) {

            final Checksum zReader2 = new CRC32();
            zReader2.update(cX_SPM_VERSION.getBytes(), 0,
                    cX_SPM_VERSION.length());
            final long checksum2 = zReader2.getValue();

            String spmIntegrity = Long.toHexString(checksum2);

            while (spmIntegrity.length() < 4) {

                spmIntegrity = "0" + spmIntegrity;
            }

            // 4 derniers caractères seulement
            prodValid = spmIntegrity.substring(spmIntegrity.length() - 4);

        } else {

            prodValid = null;
        }

        final Checksum zReader1 = new CRC32();
        // The zone check value is the last four hex digits of the CRC32 of the reference and
        // segment concatenated with no separator; for example "FR" and "75" are hashed as "FR75".
        final String zone = cX_ZONEREFERENCE + cX_ZONESEGMENT;
        zReader1.update(zone.getBytes(), 0, zone.length());

        String appValid = Long.toHexString(zReader1.getValue());

        while (appValid.length() < 4) {

            appValid = "0" + appValid;
        }

        // 4 derniers caractères seulement
        appValid = appValid.substring(appValid.length() - 4);

        // The terminal-info check value chains from the zone one: it is the CRC32 of the
        // four-character zone check string, cut the same way, so it changes whenever the zone
        // reference or segment changes.
        final Checksum zReader5 = new CRC32();
        zReader5.update(appValid.getBytes(), 0, appValid.length());

        String prodTermInfoValid = Long.toHexString(zReader5.getValue());

        while (prodTermInfoValid.length() < 4) {

            prodTermInfoValid = "0" + prodTermInfoValid;
        }

        // 4 derniers caractères seulement
        prodTermInfoValid = prodTermInfoValid.substring(prodTermInfoValid.length() - 4);

        // Groups A and B both carry the licence but differ in version and check value. A uses the
        // SPM version and its CRC; B and C use the parameter-file version and its CRC, and C has
        // no licence.
        final TlvList tlvListPosMateA = XpdeRequestFactory.createPosMateTagGroup(
                "PosMate", cX_SPM_VERSION, prodValid, cX_LICENCE);

        tlvListApp.add(16769874, tlvListPosMateA);

        final TlvList tlvListPosMateB = XpdeRequestFactory.createPosMateTagGroup(
                "PosMate", cX_VERSIONPARAMFILE, prodVersionValid, cX_LICENCE);

        tlvListApp.add(16769875, tlvListPosMateB);

        final TlvList tlvListPosMateC = XpdeRequestFactory.createPosMateTagGroup(
                "PosMate", cX_VERSIONPARAMFILE, prodVersionValid, null);

        tlvListApp.add(16769876, tlvListPosMateC);

        // Group D pairs the zone reference with the zone check value, and group E pairs a fixed
        // version string with the chained terminal-info check value.
        final TlvList tlvListPosMateD = XpdeRequestFactory.createPosMateTagGroup(
                "SYLAVEX", cX_ZONEREFERENCE, appValid, null);

        tlvListApp.add(16769878, tlvListPosMateD);

        final TlvList tlvListPosMateE = XpdeRequestFactory.createPosMateTagGroup(
                "SYLAVEX", "1.1.2", prodTermInfoValid, null);

        tlvListApp.add(16769879, tlvListPosMateE);

        // Four fixed numeric tags follow the groups; their values are constants in this method and
        // do not depend on any argument.
        tlvListApp.add(14672474, 64000L);
        tlvListApp.add(14672475, 62000L);

        tlvListApp.add(14672476, 8000L);
        tlvListApp.add(14672477, 6000L);

        final TlvList tlvListPosMateAll = new TlvList();

        // The whole application list becomes the hex value of one outer tag, and the licence is
        // added again beside that tag. The licence therefore appears both inside groups A and B
        // and at the top level.
        tlvListPosMateAll.addHex(16769880, tlvListApp.toString());

        if (cX_LICENCE != null && !cX_LICENCE.isEmpty()) {

            tlvListPosMateAll.addHex(14672737, cX_LICENCE);
        }

        transactionData.appTags = tlvListPosMateAll.toString();

        // Contexte
        final Context ctx = new Context();
        // The context sends an empty store identifier and no POS number, unlike the payment
        // builders.
        ctx.storeIdentifier = "";
        ctx.posNumber = null;
        transactionData.context = ctx;

        // Construction de l'utilisateur si un uid est saisit
        if (cX_USERID != null && !cX_USERID.isEmpty()) {
            final User user = new User();
            user.uid = cX_USERID;
            user.passwd = cX_PASSWORD;
            user.token = user_token;

            XpdeRequestFactory.applyLanguage(user, user_lang);

            transactionData.user = user;
        }

        // Sequence de Parameter files
        final List<ParameterFile> parameterFileList = new ArrayList<>();
        transactionData.parameterFileList = parameterFileList;

        ParameterFile parameterFile = new ParameterFile();

        // construction tag metadata des Aids
        HeaderParameterFile headerParameterFile = aidHeaderFile;

        // A supplied header object is used as is, but its table name is overwritten, so the
        // caller's HeaderParameterFile is modified. A missing header is replaced by one with only
        // the table name and a null timestamp and checksum; the same rule applies to each table
        // below.
        if (aidHeaderFile != null) {

            aidHeaderFile.tableName = "EMV_ICC_AID_PosMate";

        } else {

            headerParameterFile = new HeaderParameterFile();
            headerParameterFile.tableName = "EMV_ICC_AID_PosMate";
            headerParameterFile.creationTimestamp = null;
            headerParameterFile.checksum = null;
        }

        parameterFile.headerParameterFile = headerParameterFile;
        parameterFileList.add(parameterFile);

        parameterFile = new ParameterFile();

        // construction tag metadata capkeys.
        headerParameterFile = capkHeaderFile;

        if (capkHeaderFile != null) {

            capkHeaderFile.tableName = "EMV_ICC_Key_PosMate";

        } else {

            headerParameterFile = new HeaderParameterFile();
            headerParameterFile.tableName = "EMV_ICC_Key_PosMate";
            headerParameterFile.creationTimestamp = null;
            headerParameterFile.checksum = null;
        }

        parameterFile.headerParameterFile = headerParameterFile;
        parameterFileList.add(parameterFile);

        // construction tag metadata ctcl
        parameterFile = new ParameterFile();

        headerParameterFile = ctclHeaderFile;

        if (ctclHeaderFile != null) {

            ctclHeaderFile.tableName = "CTCL_SPm2x_Parameters";

        } else {

            headerParameterFile = new HeaderParameterFile();
            headerParameterFile.tableName = "CTCL_SPm2x_Parameters";
            headerParameterFile.creationTimestamp = null;
            headerParameterFile.checksum = null;
        }

        parameterFile.headerParameterFile = headerParameterFile;
        parameterFileList.add(parameterFile);

        // construction tag meta data currency
        headerParameterFile = currHeaderFile;

        parameterFile = new ParameterFile();

        if (currHeaderFile != null) {

            currHeaderFile.tableName = "Currency";

        } else {

            headerParameterFile = new HeaderParameterFile();
            headerParameterFile.tableName = "Currency";
            headerParameterFile.creationTimestamp = null;
            headerParameterFile.checksum = null;
        }

        parameterFile.headerParameterFile = headerParameterFile;
        parameterFileList.add(parameterFile);

        // The AID, CAPK, CTCL and currency headers are always listed here, giving four entries.
        // The terminal configuration header adds a fifth only when downParamFile is true.
        if (downParamFile) {

            // Construction metadata termInfo
            parameterFile = new ParameterFile();

            headerParameterFile = termHeaderFile;

            if (termHeaderFile != null) {

                termHeaderFile.tableName = "TerminalConfig";

            } else {

                headerParameterFile = new HeaderParameterFile();
                headerParameterFile.tableName = "TerminalConfig";
                headerParameterFile.creationTimestamp = null;
                headerParameterFile.checksum = null;
            }

            parameterFile.headerParameterFile = headerParameterFile;
            parameterFileList.add(parameterFile);
        }

        return rqt;
    }

    /**
     * Returns the XPDE message type name for a message type index, or an empty string.
     */
    public static String getMessageTypeName(final int messageTypeIndex) {

        // Maps a message type index to the enumeration's string form: 1 and 6 give DEBIT, 2 gives
        // REFUND, 3 and 7 give REVERSAL, 4 gives DEBIT_DIFFERED and 5 gives INITIAL_RESERVATION.
        // Any other index, including 0, returns an empty string.
        String messageTypeName = "";
        MessageTypeEnumeration messageType = null;

        switch (messageTypeIndex) {

            case 1:
                // Fall-through
            case 6:
                messageType = MessageTypeEnumeration.DEBIT;
                break;

            case 2:
                messageType = MessageTypeEnumeration.REFUND;
                break;

            case 3:
                // Fall-through
            case 7:
                messageType = MessageTypeEnumeration.REVERSAL;
                break;

            case 4:
                messageType = MessageTypeEnumeration.DEBIT_DIFFERED;
                break;

            case 5:
                messageType = MessageTypeEnumeration.INITIAL_RESERVATION;
                break;

            default:
                // Do nothing
        }

        if (messageType != null) {

            messageTypeName = messageType.toString();
        }

        return messageTypeName;
    }

    /**
     * @param transaction Information lors d'une transaction
     * @return les tags EMV issus des réponses précédentes
     */
    private static String buildEmvTags(final TransactionContext transaction) {

        // Rebuilds the EMV tag string for magstripe transactions. It adds the referral
        // authorization code first when the referral flag is set, then every tag from the
        // authorization response's first entry, then every tag from the open response's first
        // entry. Each tag is added only when it is not already present, so for a tag found in both
        // responses the authorization value is kept and the open value dropped.
        if (transaction == null) {

            return "";
        }

        // Construction de l'objet emvTags
        final TlvList appEmvTlvList = new TlvList();

        // Referral request
        if (transaction.getFlags().hasFlag(TransactionFlag.REFERRAL_DONE)) {

            // Ajoute le tag 0x89
            appEmvTlvList.addText(137, transaction.authorizationCode);
        }

        // Récupération des tags EMV de la réponse d'autorisation
        if (transaction.authorizationResponse != null) {

            final ResponseBody rspnBody = transaction.authorizationResponse.responseBody;

            if (rspnBody != null) {

                if (rspnBody.transactionDataList != null) {

                    final TransactionData transactionData = rspnBody.transactionDataList
                            .get(0);

                    // Récupération des emv tags
                    final String strEmvTlvList = transactionData.emvTags;

                    if (strEmvTlvList != null) {

                        // A parse failure in one response's tags is printed and ends the merge for
                        // that response only; tags already copied stay, and the open response is
                        // still read.
                        try {

                            final TlvList emvTlvList = new TlvList(strEmvTlvList);

                            for (final Tlv lastTransactionTlv : emvTlvList) {

                                if (appEmvTlvList.find(lastTransactionTlv.tag) == null) {

                                    // Ajout du tlv émanant
                                    // de la transaction
                                    // précédente si et
                                    // seulement si il n'a
                                    // pas déjà été ajouté
                                    appEmvTlvList.add(lastTransactionTlv);
                                }
                            }
                        } catch (final Exception e) {

                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Récupération des tags EMV de la réponse d'ouverture
        if (transaction.openResponse != null) {

            final ResponseBody responseBody = transaction.openResponse.responseBody;

            if (responseBody != null) {

                if (responseBody.transactionDataList != null) {

                    final TransactionData transactionData = responseBody.transactionDataList.get(0);

                    // Récupération des emv tags
                    final String strLastEmvTlvList = transactionData.emvTags;

                    if (strLastEmvTlvList != null) {

                        try {

                            final TlvList emvTlvList = new TlvList(strLastEmvTlvList);

                            for (final Tlv lastTransactionTlv : emvTlvList) {

                                if (appEmvTlvList.find(lastTransactionTlv.tag) == null) {

                                    // Ajout du tlv émanant
                                    // de la transaction
                                    // précédente si et
                                    // seulement si il n'a
                                    // pas déjà été ajouté
                                    appEmvTlvList.add(lastTransactionTlv);
                                }
                            }
                        } catch (final Exception e) {

                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return appEmvTlvList.toString();
    }

    /**
     * @param rspn réponse XPDE
     * @return le résultat global, ou ERROR s'il est absent
     */
    public static String getResultCode(final XPDEResponse rspn) {

        // Walks through the response, body, global status and result, returning the result string
        // when every level is present and the ERROR value otherwise, so a null response reads as
        // an error.
        String resultCode = ResultEnumeration.ERROR.value;

        if (rspn != null) {

            if (rspn.responseBody != null) {

                if (rspn.responseBody.globalStatus != null) {

                    if (rspn.responseBody.globalStatus.result != null) {

                        resultCode = rspn.responseBody.globalStatus.result;
                    }
                }
            }
        }

        return resultCode;
    }

    /**
     * Writes the transaction's merchant id into transactionIdentifierData and its reference id
     * into referenceTransactionIdentifierData, each under merchantTransactionIdentifier. Existing
     * container objects are reused and only the identifier field is overwritten, which keeps other
     * fields of a reused response entry. Missing containers are created, and a null or empty id
     * leaves its side untouched.
     */
    public static void addMerchantTransactionId2(final TransactionContext transactionContext,
                                                 final TransactionData transactionData) {

        try {

            String sT_IDPOS = transactionContext.merchantTransactionId;
            TransactionIdentifierData transactionIdentifierData;
            SystemTransactionIdentifier systemTransactionIdentifier;

            if (sT_IDPOS != null && !sT_IDPOS.isEmpty()) {

                transactionIdentifierData = transactionData.transactionIdentifierData;

                if (transactionIdentifierData == null) {

                    transactionIdentifierData = new TransactionIdentifierData();
                    transactionData.transactionIdentifierData = transactionIdentifierData;
                }

                if (transactionIdentifierData.merchantTransactionIdentifier == null) {

                    systemTransactionIdentifier = new SystemTransactionIdentifier();
                    transactionIdentifierData.merchantTransactionIdentifier = systemTransactionIdentifier;

                } else {

                    systemTransactionIdentifier = transactionIdentifierData.merchantTransactionIdentifier;
                }

                systemTransactionIdentifier.transactionIdentifier = sT_IDPOS;
            }

            sT_IDPOS = transactionContext.referenceTransactionId;

            if (sT_IDPOS != null && !sT_IDPOS.isEmpty()) {

                transactionIdentifierData = transactionData.referenceTransactionIdentifierData;

                if (transactionIdentifierData == null) {

                    transactionIdentifierData = new TransactionIdentifierData();
                    transactionData.referenceTransactionIdentifierData = transactionIdentifierData;
                }

                if (transactionIdentifierData.merchantTransactionIdentifier == null) {

                    systemTransactionIdentifier = new SystemTransactionIdentifier();
                    transactionIdentifierData.merchantTransactionIdentifier = systemTransactionIdentifier;

                } else {

                    systemTransactionIdentifier = transactionIdentifierData.merchantTransactionIdentifier;
                }

                systemTransactionIdentifier.transactionIdentifier = sT_IDPOS;
            }

        } catch (final Exception e) {

            // Any exception is logged at SEVERE and swallowed, so identifiers set before the
            // failure stay on the entry and the caller still receives its request.
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {

                AppLogger.INSTANCE.severe("addMerchantTransactionId() " + e);
            }
        }
    }

    /**
     * Builds the open request. The header comes from the given index, and one TransactionData
     * holds proprietary tags, the context, a customer with one mean of payment, the amount, the
     * optional user, optional parameter-file headers and the reservation reference, followed by
     * the shared identifier and extra-amount helpers. It stores the index in the shared field
     * first, so later TRM and authorization builders read this value.
     */
    private static XPDERequest buildOpenTransactionWithCurrency(final int messageTypeIndex,
                                                                final long transaction_amount,
                                                                final int transaction_amount_Exp, final String transaction_amount_currency,
                                                                final AppContext environment, final TransactionContext transaction) {

        XpdeRequestFactory.messageTypeIndex = messageTypeIndex;

        final XPDERequest rqt = new XPDERequest();

        // Construction de l'entête de la requête
        final MessageHeader msgHeader = new MessageHeader();
        msgHeader.messageType = XpdeRequestFactory.getMessageTypeName(XpdeRequestFactory.messageTypeIndex);

        // A chip read, with no QR code, keyed card or magstripe data, opens with
        // "OpenTransaction"; any of those three makes it "OpenTransactionAndTRM".
        msgHeader.subMessageType = (transaction.qrCode == null && transaction.keyedCard == null && transaction.magstripeData == null) ? "OpenTransaction" : "OpenTransactionAndTRM";

        msgHeader.protocolVersion = "1";
        msgHeader.protocolMode = "Production";
        msgHeader.serviceSequenceNumber = Integer.toString(CallType.sequenceNumber++);
        msgHeader.merchantIdentifier = environment.merchantId;
        rqt.messageHeader = msgHeader;

        final RequestBody msgRqtBody = new RequestBody();
        rqt.requestBody = msgRqtBody;

        msgRqtBody.transactionDataList = new ArrayList<>();

        final TransactionData transactionData = new TransactionData();
        msgRqtBody.transactionDataList.add(transactionData);

        // Ajout des tags proprietaire
        final TlvList tlvListApp = new TlvList();

        Tlv tlv;
        tlv = transaction.currentTlv;

        if (tlv != null) {

            tlvListApp.add(tlv);
        }

        tlv = transaction.lastTlv;

        if (tlv != null) {

            tlvListApp.add(tlv);
        }

        // Only the open app and terminal blocks are sent here, each wrapped with the same tag and
        // skipped when empty.
        if (transaction.openAppData != null && transaction.openAppData.length > 0) {

            tlv = new Tlv(14672756,
                    transaction.openAppData.length,
                    transaction.openAppData);

            tlvListApp.add(tlv);
        }

        if (transaction.openTermData != null && transaction.openTermData.length > 0) {

            tlv = new Tlv(14672756, transaction.openTermData.length,
                    transaction.openTermData);

            tlvListApp.add(tlv);
        }

        tlvListApp.addHex(14672642, transaction.getFlags().toString());

        // The currency-info tag is true when the transaction asks for it. Otherwise, with the
        // environment option on and a message type other than CallType.secondaryType, it is sent
        // with a value that is true only once an open response exists. With the option off,
        // nothing is sent.
        if (transaction.currencyInfoRequested) {

            tlvListApp.add(-538869435, true);

        } else {

            if (environment.currencyRequestEnabled) {

                if (!XpdeRequestFactory.getMessageTypeName(XpdeRequestFactory.messageTypeIndex)
                        .contentEquals(CallType.secondaryType)) {

                    tlvListApp.add(-538869435,
                            transaction.openResponse != null);

                }
            }
        }

        if (transaction.posDateTime != null && !transaction.posDateTime.isEmpty()) {

            tlvListApp.add(-538803964, Long.parseLong(transaction.posDateTime));
        }

        if (transaction.posTransactionId != null && !transaction.posTransactionId.isEmpty()) {

            tlvListApp.addText(-538738381, transaction.posTransactionId);
        }

        if (transaction.swipeToken != null && !transaction.swipeToken.isEmpty()) {

            tlvListApp.addText(-538738360, transaction.swipeToken.replaceAll("-", ""));
        }

        // An NxCB payment adds a nested list holding one text tag with the value "NxCB".
        if (transaction.nxcbPayment) {
            final TlvList nxcbAppTlvList = new TlvList();
            nxcbAppTlvList.addText(-538738365, "NxCB");

            tlvListApp.add(-2064063, nxcbAppTlvList);
        }

        if (environment.paramRevisionFlag1 || environment.paramRevisionFlag2 || environment.paramRevisionFlag3) {

            if (transaction.paramFilesRevision != 0) {

                tlvListApp.add(-538738340, transaction.paramFilesRevision);
            }
        }

        // The keyed card's CVC is sent as text only when it is non-empty; the authorization
        // builder uses the same tag.
        if (transaction.keyedCard != null && transaction.keyedCard.cvc != null && !transaction.keyedCard.cvc.isEmpty()) {

            tlvListApp.addText(-538738376, transaction.keyedCard.cvc);
        }

        transactionData.appTags = tlvListApp.toString();

        // Construction du context
        final Context ctx = new Context();
        ctx.storeIdentifier = "";
        ctx.posNumber = environment.posNumber;
        transactionData.context = ctx;

        if (environment.homeStoreId != null) {

            ctx.storeIdentifier = environment.homeStoreId;
        }

        transactionData.customer = new Customer();

        transactionData.customer.meanOfPaymentList = new ArrayList<>();

        final MeanOfPayment meanOfPayment = new MeanOfPayment();
        transactionData.customer.meanOfPaymentList.add(meanOfPayment);
        EntryModeEnumeration eModeEntry;

        // The mean of payment depends on how the card was read. A QR code is carried as the
        // account identifier, with the entry mode taken from the transaction. A keyed card sends
        // expiry and PAN with the keyed mode, and magstripe sends empty card data with the
        // magstripe mode. Otherwise one ADF carries the chip application details with the ICC
        // mode.
        if (transaction.qrCode == null) {

            meanOfPayment.type = "Card";

            if (transaction.keyedCard != null) {

                meanOfPayment.expirationDate = transaction.keyedCard.expirationDate;
                meanOfPayment.accountIdentifier = transaction.keyedCard.pan;
                eModeEntry = EntryModeEnumeration.ENTRY_MODE_KEYED;

            } else {

                meanOfPayment.complementaryData = new MeanOfPaymentComplementaryData();

                final CardData cardData = new CardData();

                meanOfPayment.complementaryData.setCardData(cardData);

                if (transaction.magstripeData == null) {

                    cardData.adfList = new ArrayList<>();

                    final ADF adf = new ADF();

                    cardData.adfList.add(adf);

                    adf.aid = transaction.aid;
                    adf.label = transaction.applicationLabel;
                    adf.preferredName = transaction.preferredName;
                    adf.priorityIndicator = transaction.priorityIndicator;
                    adf.languagePreference = transaction.languagePreference;
                    adf.issuerCodeTableIndex = transaction.issuerCodeTableIndex;

                    eModeEntry = EntryModeEnumeration.ENTRY_MODE_ICC;

                } else {

                    eModeEntry = EntryModeEnumeration.ENTRY_MODE_MAGSTRIPE;
                }
            }

        } else {

            meanOfPayment.type = "QRCode";
            meanOfPayment.accountIdentifier = transaction.qrCode;
            // Taken as given; a null entryMode would fail at the toString below.
            eModeEntry = transaction.entryMode;
        }

        meanOfPayment.entryMode = eModeEntry.toString();

        final AmountData amountData = new AmountData();
        amountData.amount = BigDecimal.valueOf(transaction_amount);
        amountData.currencyFraction = BigDecimal.valueOf(transaction_amount_Exp);
        amountData.currencyAlpha = transaction_amount_currency;

        transactionData.transactionAmount = amountData;

        if (environment.userId != null && !environment.userId.isEmpty()) {

            final User user = new User();
            user.uid = environment.userId;
            user.token = environment.userToken;
            transactionData.user = user;
        }

        // Parameter-file headers are added only for card reads on a terminal without a home store;
        // QR and keyed payments never send them, while magstripe reads do.
        if (environment.homeStoreId == null && transaction.qrCode == null && transaction.keyedCard == null) {

            // Paramètres de base
            final List<ParameterFile> parameterFileList = new ArrayList<>();
            transactionData.parameterFileList = parameterFileList;

            ParameterFile parameterFile = new ParameterFile();

            HeaderParameterFile headerParam = new HeaderParameterFile();

            // Gestion des AIDS
            headerParam.tableName = "EMV_ICC_AID_PosMate";

            if (environment.aidFileHeader != null) {
                headerParam.creationTimestamp = environment.aidFileHeader.creationTimestamp;
                headerParam.checksum = environment.aidFileHeader.checksum;
            }

            parameterFile.headerParameterFile = headerParam;

            parameterFileList.add(parameterFile);

            // Gestion des CAPK
            parameterFile = new ParameterFile();

            headerParam = new HeaderParameterFile();

            headerParam.tableName = "EMV_ICC_Key_PosMate";

            if (environment.capkFileHeader != null) {
                headerParam.creationTimestamp = environment.capkFileHeader.creationTimestamp;
                headerParam.checksum = environment.capkFileHeader.checksum;
            }

            parameterFile.headerParameterFile = headerParam;

            parameterFileList.add(parameterFile);

            // Gestion du CTCL
            if (environment.ctclFileHeader != null) {

                parameterFile = new ParameterFile();

                headerParam = new HeaderParameterFile();

                headerParam.tableName = "CTCL_SPm2x_Parameters";
                headerParam.creationTimestamp = environment.ctclFileHeader.creationTimestamp;
                headerParam.checksum = environment.ctclFileHeader.checksum;

                parameterFile.headerParameterFile = headerParam;

                parameterFileList.add(parameterFile);
            }

            // Gestion des devises
            if (environment.currencyFileHeader != null) {
                parameterFile = new ParameterFile();

                headerParam = new HeaderParameterFile();

                headerParam.tableName = "Currency";
                headerParam.creationTimestamp = environment.currencyFileHeader.creationTimestamp;
                headerParam.checksum = environment.currencyFileHeader.checksum;
                parameterFile.headerParameterFile = headerParam;

                parameterFileList.add(parameterFile);
            }
        }

        // A reservation reference held by the transaction is always sent on open, whereas the
        // completion and authorization builders add one only when it is missing.
        if (transaction.reservationReference != null) {

            final RetrievalReferenceData retrievalReferenceData = new RetrievalReferenceData();
            transactionData.retrievalReferenceData = retrievalReferenceData;

            retrievalReferenceData.reservationReference = transaction.reservationReference;
        }

        XpdeRequestFactory.addMerchantTransactionId2(transaction, transactionData);
        XpdeRequestFactory.addExtraAmounts2(transaction, transactionData);

        return rqt;
    }

    /**
     * Builds a ClosingPayment request. One TransactionData holds the reservation reference, the
     * parameter revision when non-zero, the full context, the transaction amount and the optional
     * user, and the extra-amount tag is added last. It neither reads nor changes messageTypeIndex.
     */
    public static XPDERequest buildClosingPaymentRequest(final AppContext environment,
                                                         final TransactionContext transaction) {

        final XPDERequest rqt = new XPDERequest();

        // Construction de l'entête de la requête
        final MessageHeader msgHeader = new MessageHeader();
        msgHeader.messageType = "ClosingPayment";
        msgHeader.protocolVersion = "1";
        msgHeader.protocolMode = "Production";

        msgHeader.serviceSequenceNumber = Integer.toString(CallType.sequenceNumber++);

        msgHeader.merchantIdentifier = environment.merchantId;

        rqt.messageHeader = msgHeader;

        // Construction du corps de la requête
        final RequestBody msgRqtBody = new RequestBody();
        rqt.requestBody = msgRqtBody;

        msgRqtBody.transactionDataList = new ArrayList<>();

        final TransactionData transactionData = new TransactionData();
        msgRqtBody.transactionDataList.add(transactionData);

        final RetrievalReferenceData retrievalReferenceData = new RetrievalReferenceData();
        transactionData.retrievalReferenceData = retrievalReferenceData;
        // The reference is assigned even when it is null, so the retrieval block is always
        // present.
        retrievalReferenceData.reservationReference = transaction.reservationReference;

        final TlvList tlvListApp = new TlvList();

        // Unlike the open and completion builders, the revision here does not depend on the
        // environment flags. With a revision of 0, appTags is the serialization of an empty list,
        // which addExtraAmounts2 may still extend.
        if (transaction.paramFilesRevision != 0) {

            tlvListApp.add(-538738340, transaction.paramFilesRevision);
        }

        transactionData.appTags = tlvListApp.toString();

        final Context ctx = new Context();
        ctx.merchantIdentifier = environment.merchantId;
        ctx.storeIdentifier = environment.storeId;
        ctx.posNumber = environment.posNumber;
        transactionData.context = ctx;

        // Construction du montant
        final AmountData amountData = new AmountData();
        amountData.amount = BigDecimal.valueOf(transaction.amount);
        amountData.currencyFraction = BigDecimal.valueOf(transaction.currencyExponent);
        amountData.currencyAlpha = transaction.currencyCode;

        transactionData.transactionAmount = amountData;

        if (environment.userId != null && !environment.userId.isEmpty()) {

            final User user = new User();

            user.uid = environment.userId;
            user.token = environment.userToken;

            transactionData.user = user;
        }

        XpdeRequestFactory.addExtraAmounts2(transaction, transactionData);

        return rqt;
    }

    /**
     * Builds a ReconciliationReport request for one session. It carries the session number and
     * application id parsed from mySessionId, the user, an optional email or phone target and the
     * context. The header uses the default merchant identifier.
     */
    public static XPDERequest buildReconciliationRequest(final String mySessionId, final String userId,
                                                         final String token, final String emailOrPhone, final int sendEmail,
                                                         final AppContext environment) {

        // Construction de la requête
        final XPDERequest rqt = new XPDERequest();

        // Construction de l'entête de la requête
        final MessageHeader msgHeader = new MessageHeader();

        msgHeader.messageType = "Report";
        msgHeader.subMessageType = "ReconciliationReport";
        msgHeader.protocolVersion = "1";
        msgHeader.protocolMode = "Production";
        msgHeader.serviceSequenceNumber = Integer.toString(CallType.sequenceNumber++);
        msgHeader.merchantIdentifier = "KERNEL"; // Par défaut
        rqt.messageHeader = msgHeader;

        // Construction du corps de la requête
        final RequestBody rqtBody = new RequestBody();
        rqt.requestBody = rqtBody;

        // Construction de la requête
        final TransactionData transactionData = new TransactionData();

        Context context;

        // Sequence
        rqtBody.transactionDataList.add(transactionData);

        String applicationId;
        String sessionNumber = null;

        context = new Context();

        if (mySessionId != null) {

            // Uses the same format as the session view in buildGetDataRequest: "42-AP7" gives the
            // session number "42" and the application identifier "AP7". With a null id, the
            // session number stays null and the context has no application identifier.
            final String[] splittedSessionId = mySessionId.split("-");

            sessionNumber = splittedSessionId[0];
            applicationId = splittedSessionId[1];

            context.applicationIdentifier = applicationId;
        }

        transactionData.sessionNumber = sessionNumber;

        // Construction de l'utilisateur
        final User user = new User();
        user.uid = userId;
        user.token = token;
        transactionData.user = user;

        // Ajout du mail ou sms du client
        if (emailOrPhone != null) {

            // Construction du customer si un email est saisit
            final Customer customer = new Customer();
            final PersonDetails personDetails = new PersonDetails();

            if (sendEmail == 1) {

                personDetails.email = emailOrPhone;

            } else {

                personDetails.primaryPhone = emailOrPhone;
            }

            customer.personDetails = personDetails;
            transactionData.customer = customer;
        }

        // Ajout du contexte
        context.storeIdentifier = "";

        if (environment != null) {

            context.posNumber = environment.posNumber;

            if (environment.homeStoreId != null) {

                context.storeIdentifier = environment.homeStoreId;
            }
        }

        transactionData.context = context;

        return rqt;
    }

    /**
     * Reads the extended results only when the global result itself is present. Each string is
     * converted with Integer.valueOf, so a non-numeric entry throws NumberFormatException to the
     * caller. A missing or empty list returns null, never an empty list.
     */
    public static List<Integer> getExtendedResultCodes(final XPDEResponse rspn) {

        List<String> extendedResultList1 = null;
        List<Integer> extendedResultList2 = null;

        // Analyze result
        if (rspn != null) {

            if (rspn.responseBody != null) {

                if (rspn.responseBody.globalStatus != null) {

                    if (rspn.responseBody.globalStatus.result != null) {

                        extendedResultList1 = rspn.responseBody.globalStatus.extendedResultList;
                    }
                }
            }
        }

        if (extendedResultList1 != null) {

            if (extendedResultList1.size() > 0) {

                extendedResultList2 = new ArrayList<>(extendedResultList1.size());

                for (final String result : extendedResultList1) {

                    extendedResultList2.add(Integer.valueOf(result));
                }
            }
        }

        return extendedResultList2;
    }

    /**
     * Replaces any existing customer with one card mean of payment whose complementary data holds
     * one ADF carrying only the AID. The contactless entry mode is set as a literal string rather
     * than through EntryModeEnumeration.
     */
    private static void addContactlessPayment(final TransactionContext transactionContex,
                                              final TransactionData transactionData) {

        // Construction du moyen d'encaissement
        transactionData.customer = new Customer();
        transactionData.customer.meanOfPaymentList = new ArrayList<>();

        final MeanOfPayment meanOfPayment = new MeanOfPayment();
        meanOfPayment.type = "Card";
        transactionData.customer.meanOfPaymentList.add(meanOfPayment);

        meanOfPayment.complementaryData = new MeanOfPaymentComplementaryData();

        final CardData cardData = new CardData();

        cardData.adfList = new ArrayList<>();

        final ADF adf = new ADF();

        cardData.adfList.add(adf);

        adf.aid = transactionContex.aid;

        meanOfPayment.complementaryData.setCardData(cardData);

        meanOfPayment.entryMode = "ENTRY_MODE_EMV_CONTACTLESS";
    }

    /**
     * Builds the terminal risk management request from the open response's first entry. The header
     * type comes from the shared messageTypeIndex set by the preceding open call, and a deferred
     * debit forces that field to 4 for every later builder as well. It returns null for a missing
     * argument, and a request with an empty body when no open response list exists.
     */
    public static XPDERequest buildTerminalRiskRequest(final AppContext environment,
                                                       final TransactionContext transaction) {

        if (environment == null || transaction == null) {

            return null;
        }

        final XPDERequest request = new XPDERequest();

        // Construction de l'entête de la requête
        final MessageHeader messageHeader = new MessageHeader();

        // Débit différé
        if (transaction.deferredDebit) {

            XpdeRequestFactory.messageTypeIndex = 4;
        }

        messageHeader.messageType = XpdeRequestFactory.getMessageTypeName(XpdeRequestFactory.messageTypeIndex);

        messageHeader.subMessageType = "TerminalRiskManagement";
        messageHeader.protocolVersion = "1";
        messageHeader.protocolMode = "Production";
        messageHeader.serviceSequenceNumber = Integer.toString(CallType.sequenceNumber++);
        messageHeader.merchantIdentifier = environment.merchantId;

        request.messageHeader = messageHeader;

        // Construction du corps de la requête
        final XPDEResponse response;
        final RequestBody requestBody = new RequestBody();
        request.requestBody = requestBody;

        // Récupération de l'objet transaction de la réponse d'ouverture
        if (transaction.openResponse != null) {

            response = transaction.openResponse;

            // Récupération des éléments de la séquence transactionData
            if (response.responseBody != null) {

                if (response.responseBody.transactionDataList != null) {

                    // The open response's list is reused by reference, so the tag changes below
                    // also appear in the stored open response.
                    requestBody.transactionDataList = response.responseBody.transactionDataList;
                }
            }
        }

        if (requestBody.transactionDataList != null) {

            final TransactionData transactionData = requestBody.transactionDataList.get(0);

            final TlvList tlvListApp = new TlvList();
            tlvListApp.addHex(14672642, transaction.getFlags().toString());

            Tlv tlv = transaction.currentTlv;

            if (tlv != null) {

                tlvListApp.add(tlv);
            }

            tlv = transaction.lastTlv;

            if (tlv != null) {

                tlvListApp.add(tlv);
            }

            // The TRM app block is preferred; the completion app block stands in only when the
            // message type name equals CallType.primaryType or secondaryType. The terminal block
            // follows the same rule independently, so one block may come from TRM data and the
            // other from completion data.
            if (transaction.trmAppData != null && transaction.trmAppData.length > 0) {

                tlv = new Tlv(14672756, transaction.trmAppData.length, transaction.trmAppData);

                tlvListApp.add(tlv);

            } else if ((XpdeRequestFactory.getMessageTypeName(XpdeRequestFactory.messageTypeIndex).equalsIgnoreCase(CallType.primaryType) || XpdeRequestFactory.getMessageTypeName(XpdeRequestFactory.messageTypeIndex).equalsIgnoreCase(CallType.secondaryType)) && transaction.completionAppData != null && transaction.completionAppData.length > 0) {

                tlv = new Tlv(14672756, transaction.completionAppData.length, transaction.completionAppData);

                tlvListApp.add(tlv);
            }

            if (transaction.trmTermData != null && transaction.trmTermData.length > 0) {

                tlv = new Tlv(14672756, transaction.trmTermData.length, transaction.trmTermData);

                tlvListApp.add(tlv);
            } else if ((XpdeRequestFactory.getMessageTypeName(XpdeRequestFactory.messageTypeIndex).equalsIgnoreCase(CallType.primaryType) || XpdeRequestFactory.getMessageTypeName(XpdeRequestFactory.messageTypeIndex).equalsIgnoreCase(CallType.secondaryType)) && transaction.completionTermData != null && transaction.completionTermData.length > 0) {

                tlv = new Tlv(14672756, transaction.completionTermData.length, transaction.completionTermData);

                tlvListApp.add(tlv);
            }

            // The POS date and time are sent only when time tags are enabled, unlike the open and
            // payment builders, which send them whenever they are set.
            if (environment.timeTagsEnabled) {

                if (transaction.posDateTime != null && !transaction.posDateTime.isEmpty()) {

                    tlvListApp.add(-538803964, Long.parseLong(transaction.posDateTime));
                }
            }

            if (transaction.swipeToken != null && !transaction.swipeToken.isEmpty()) {

                tlvListApp.addText(-538738360, transaction.swipeToken.replaceAll("-", ""));
            }

            transactionData.appTags = tlvListApp.toString();

            // On ajoute à la main les tags TRM
            if (transaction.trmAppTags != null) {

                transactionData.appTags += transaction.trmAppTags;
            }

            // Construction de l'objet emvTags
            if (transaction.magstripeData == null) {

                // For non-magstripe reads, the stored TRM EMV tags replace the response's own;
                // magstripe reads get the merged tags from buildEmvTags.
                transactionData.emvTags = transaction.trmEmvTags;

            } else {

                transactionData.emvTags = XpdeRequestFactory.buildEmvTags(transaction);
            }

            XpdeRequestFactory.addExtraAmounts2(transaction, transactionData);

        }

        return request;
    }

    /**
     * Replaces the extra-amount tag inside appTags. It parses the serialized string back into a
     * TlvList, walks its raw bytes to find the first entry with that tag, cuts it out, and appends
     * a fresh tag holding the current amount. Nothing changes when extraAmount is zero or
     * negative, and any failure is logged while appTags keeps its previous value.
     */
    private static void addExtraAmounts2(final TransactionContext transactionContex,
                                         final TransactionData transactionData) {

        try {

            if (transactionContex.extraAmount > 0) {

                final TlvList tlvList = new TlvList(transactionData.appTags);

                final long lM_AMOUNT2 = transactionContex.extraAmount;

                final ByteArrayBuilder wIDXList = tlvList.buffer;
                int nbyteTlv = 0;
                int wTag;
                int wTagSize;
                int wIDX;
                int taille;

                // The walk reads BER-style TLV headers directly from the buffer. nbyteTlv always
                // points at the first byte of the current entry and is moved past that entry's
                // value at the end of each pass.
                while (nbyteTlv < wIDXList.length) {

                    wTag = wIDXList.data[nbyteTlv] & 0xFF;

                    wIDX = nbyteTlv + 1;

                    // On décode la balise
                    if ((wTag & 0x1F) == 0x1F) {

                        // A first byte whose low five bits are all set starts a multi-byte tag.
                        // Each further byte is shifted in, and another one follows while the last
                        // byte read has its high bit set. At most four bytes are read; a fifth
                        // continuation throws, which the catch turns into a logged error.
                        wTag = (wTag << 8) + (wIDXList.data[wIDX] & 0xFF);
                        wIDX++;
                        if ((wTag & 0x80) == 0x80) {

                            wTag = (wTag << 8) + (wIDXList.data[wIDX] & 0xFF);
                            wIDX++;
                            if ((wTag & 0x80) == 0x80) {

                                wTag = (wTag << 8) + (wIDXList.data[wIDX] & 0xFF);
                                wIDX++;
                                if ((wTag & 0x80) == 0x80) {

                                    throw new NoSuchElementException("Bad format");
                                }
                            }
                        }
                    }

                    // On décode la longueur
                    taille = wIDXList.data[wIDX++] & 0xFF;

                    // A length byte above 127 gives, in its low seven bits, the count of
                    // big-endian length bytes that follow. So 0x82 0x01 0x00 decodes to 256, while
                    // a single 0x05 means five value bytes.
                    if (taille > 127) {

                        final int nbyteLength = taille & 0x7F;
                        taille = 0;
                        for (int i = 0; i < nbyteLength; i++) {

                            taille |= (wIDXList.data[wIDX++] & 0xFF) << (8 * (nbyteLength - (i + 1)));
                        }
                    }

                    wTagSize = taille;

                    // On retire le montant déjà présent
                    if (-538803626 == wTag) {

                        // The new buffer keeps the bytes before the matched entry, then the bytes
                        // after its value, dropping that entry's tag, length and value. Only the
                        // first match is removed before the loop stops.
                        final ByteArrayBuilder newBA = new ByteArrayBuilder();
                        newBA.append(wIDXList.data, 0, nbyteTlv);

                        tlvList.buffer = newBA;

                        // On copie la suite avec offset
                        tlvList.buffer.append(wIDXList.data, wIDX + wTagSize, wIDXList.length - wIDX - wTagSize);

                        break;
                    }

                    // On avance la position courante pour la prochaine boucle
                    nbyteTlv = wIDX + wTagSize;
                }

                // The amount tag is appended at the end of the list, so after a replacement it
                // moves to the last position.
                tlvList.add(-538803626, lM_AMOUNT2);

                transactionData.appTags = tlvList.toString();
            }

        } catch (final Exception e) {

            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {

                AppLogger.INSTANCE.severe("addExtraAmounts() " + e);
            }
        }
    }

    /**
     * Builds the authorization request on the first entry of the most advanced stored response
     * (authorization, then TRM, then open), reusing its list by reference. The header type comes
     * from the shared messageTypeIndex set earlier, with deferred debit forcing 4. An empty reused
     * list gets a bare entry, and no stored list leaves the body without transaction data.
     */
    public static XPDERequest buildAuthorizationRequest(final AppContext environment, final TransactionContext transaction) {

        if (environment == null || transaction == null) {

            return null;
        }

        final XPDERequest request = new XPDERequest();

        // Construction de l'entête de la requête
        final MessageHeader messageHeader = new MessageHeader();

        // Débit différé
        if (transaction.deferredDebit) {

            XpdeRequestFactory.messageTypeIndex = 4;
        }

        messageHeader.messageType = XpdeRequestFactory.getMessageTypeName(XpdeRequestFactory.messageTypeIndex);
        messageHeader.subMessageType = "Authorization";
        messageHeader.protocolVersion = "1";
        messageHeader.protocolMode = "Production";
        messageHeader.serviceSequenceNumber = Integer.toString(CallType.sequenceNumber++);
        messageHeader.merchantIdentifier = environment.merchantId;

        request.messageHeader = messageHeader;

        // Construction du corps de la requête
        XPDEResponse response;
        ResponseBody rspnBody;
        final RequestBody requestBody = new RequestBody();
        request.requestBody = requestBody;

        if (transaction != null) {

            // Récupération de l'objet transaction, parmis les différentes réponses
            if (transaction.authorizationResponse != null) {

                response = transaction.authorizationResponse;

                rspnBody = response.responseBody;

                if (rspnBody != null) {

                    if (rspnBody.transactionDataList != null) {

                        requestBody.transactionDataList = rspnBody.transactionDataList;
                    }
                }

            } else if (transaction.trmResponse != null) {

                response = transaction.trmResponse;

                // Récupération des éléments de la séquence transactionData
                if (response.responseBody != null) {

                    if (response.responseBody.transactionDataList != null) {

                        requestBody.transactionDataList = response.responseBody.transactionDataList;
                    }
                }

            } else if (transaction.openResponse != null) {

                response = transaction.openResponse;

                // Récupération des éléments de la séquence transactionData
                if (response.responseBody != null) {

                    if (response.responseBody.transactionDataList != null) {

                        requestBody.transactionDataList = response.responseBody.transactionDataList;
                    }
                }
            }
        }

        if (requestBody.transactionDataList != null) {

            if (requestBody.transactionDataList.isEmpty()) {

                requestBody.transactionDataList.add(new TransactionData());
            }

            final TransactionData transactionData = requestBody.transactionDataList.get(0);

            // Le numéro de réservation n'est renseigné que pour le type de
            // message de réservation, si la transaction n'en porte pas déjà un
            if (XpdeRequestFactory.getMessageTypeName(XpdeRequestFactory.messageTypeIndex)
                    .equalsIgnoreCase(CallType.reservationType)) {

                // For the reservation type with no existing reference, the merchant transaction id
                // also serves as the reservation reference; a null merchant id adds nothing.
                if (transaction.reservationReference == null && transaction.merchantTransactionId != null) {

                    final RetrievalReferenceData retrievalReferenceData = new RetrievalReferenceData();

                    transactionData.retrievalReferenceData = retrievalReferenceData;

                    retrievalReferenceData.reservationReference = transaction.merchantTransactionId;
                }
            }

            final TlvList tlvListApp = new TlvList();
            tlvListApp.addHex(14672642, transaction.getFlags().toString());

            // Construction de l'objet Application Tags
            Tlv tlv = transaction.currentTlv;

            if (tlv != null) {

                tlvListApp.add(tlv);
            }

            tlv = transaction.lastTlv;

            if (tlv != null) {

                tlvListApp.add(tlv);
            }

            // Only this builder sends the extra TLV, placed after the current and last TLVs.
            tlv = transaction.extraTlv;

            if (tlv != null) {

                tlvListApp.add(tlv);
            }

            // The authorization app and terminal blocks are sent only as a pair; if either is
            // empty, neither is sent.
            if (transaction.authAppData != null && transaction.authAppData.length > 0 && transaction.authTermData != null && transaction.authTermData.length > 0) {

                tlv = new Tlv(14672756, transaction.authAppData.length, transaction.authAppData);

                tlvListApp.add(tlv);

                tlv = new Tlv(14672756, transaction.authTermData.length, transaction.authTermData);

                tlvListApp.add(tlv);
            }

            if (transaction.extraOwnerData != null && transaction.extraOwnerData.length > 0) {

                tlv = new Tlv(14672756, transaction.extraOwnerData.length, transaction.extraOwnerData);

                tlvListApp.add(tlv);
            }

            if (environment.timeTagsEnabled) {

                if (transaction.hasOriginalTime) {

                    // Unlike in completion, the original time is sent whenever time tags are on
                    // and the transaction holds one, regardless of any online tags.
                    final long lO_TIME = transaction.originalTime;

                    tlvListApp.add(-538738425, lO_TIME);
                }
            }

            if (transaction.swipeToken != null && !transaction.swipeToken.isEmpty()) {

                tlvListApp.addText(-538738360, transaction.swipeToken.replaceAll("-", ""));
            }

            if (transaction.keyedCard != null && transaction.keyedCard.cvc != null && !transaction.keyedCard.cvc.isEmpty()) {

                tlvListApp.addText(-538738376, transaction.keyedCard.cvc);
            }

            transactionData.appTags = tlvListApp.toString();

            // The stored authorization and online tag strings are appended unparsed after
            // serialization, before addExtraAmounts2 reparses the whole string.
            if (transaction.authorizationAppTags != null) {

                transactionData.appTags += transaction.authorizationAppTags;
            }

            if (transaction.onlineAppTags != null) {

                transactionData.appTags += transaction.onlineAppTags;
            }

            // Construction de l'objet emvTags
            if (transaction.magstripeData == null) {

                transactionData.emvTags = transaction.authorizationEmvTags;

            } else {

                transactionData.emvTags = XpdeRequestFactory.buildEmvTags(transaction);
            }

            // Insertion du tag contactless Data
            if (transaction.contactlessEmvTags != null && !transaction.contactlessEmvTags.isEmpty()) {

                // Contactless data is appended to the chosen EMV tags, or used alone when those
                // are null; an empty string is kept and extended.
                transactionData.emvTags = transactionData.emvTags == null ? transaction.contactlessEmvTags
                        : transactionData.emvTags + transaction.contactlessEmvTags;
            }

            XpdeRequestFactory.addExtraAmounts2(transaction, transactionData);
        }

        return request;
    }

    /**
     * Builds a XPDE Reprint last transaction request.
     *
     * @param environment       environment
     * @param transactionContex Information lors d'une transaction
     * @return Renvoi la requête
     */
    public static XPDERequest buildReprintLastTransactionRequest(final AppContext environment,
                                                                 final TransactionContext transactionContex) {

        // Builds a ReprintLastTrs request with the environment's merchant id. It carries the print
        // group with the customer, handwritten and SMS bits, plus the merchant bit when the flag
        // is set. It also adds the POS date and time when time tags are on and a transaction is
        // given, then the context and the optional user.
        final XPDERequest rqt = new XPDERequest();

        // Construction de l'entête de la requête
        final MessageHeader msgHeader = new MessageHeader();
        msgHeader.messageType = "ReprintLastTrs";
        msgHeader.protocolVersion = "1";
        msgHeader.protocolMode = "Production";
        msgHeader.serviceSequenceNumber = Integer.toString(CallType.sequenceNumber++);
        msgHeader.merchantIdentifier = environment.merchantId;
        rqt.messageHeader = msgHeader;

        // Corps de la requête
        final RequestBody rqtBody = new RequestBody();
        rqt.requestBody = rqtBody;

        final TransactionData transactionData = new TransactionData();
        rqtBody.transactionDataList.add(transactionData);

        final TlvList tlvListApp = new TlvList();

        // Ajout des tags proprietaire
        final TlvList tlvOwnerCtx = new TlvList();

        tlvOwnerCtx.addText(14672750,
                XpdeRequestFactory.outputFormat.toString());

        tlvOwnerCtx.addText(14672751, LineSeparator.LF.toString());

        tlvOwnerCtx.add(14672496, 24L);

        // ------ MASK PRINT -----------
        TagMaskBuilder tagMaskBuilder = new TagMaskBuilder();
        tagMaskBuilder = tagMaskBuilder.add(SignerType.CUSTOMER.bit);

        tagMaskBuilder = tagMaskBuilder.add(SignerType.CUSTOMER_HANDWRITTEN.bit);

        // Ajout du signS pour l'impression SMS
        tagMaskBuilder = tagMaskBuilder.add(SignerType.SMS_TICKET.bit);

        if (XpdeRequestFactory.merchantReceiptFlag) {

            tagMaskBuilder = tagMaskBuilder.add(SignerType.MERCHANT.bit);
        }

        // ------ MASK PRINT -----------

        tlvOwnerCtx.add(14672497, tagMaskBuilder.mask);

        tlvOwnerCtx.add(14672242, false);

        tlvListApp.add(16769901, tlvOwnerCtx);

        // The transaction context is optional; without it, the POS date and time tag is left out
        // and only the print group is sent.
        if (environment.timeTagsEnabled && transactionContex != null) {

            if (transactionContex.posDateTime != null && !transactionContex.posDateTime.isEmpty()) {

                tlvListApp.add(-538803964, Long.parseLong(transactionContex.posDateTime));
            }
        }

        transactionData.appTags = tlvListApp.toString();

        // Construction du context
        final Context ctx = new Context();
        ctx.storeIdentifier = "";
        ctx.posNumber = environment.posNumber;

        if (environment.homeStoreId != null) {

            ctx.storeIdentifier = environment.homeStoreId;
        }

        transactionData.context = ctx;

        // Construction de l'utilisateur
        if (environment.userId != null && !environment.userId.isEmpty()) {

            final User user = new User();

            user.uid = environment.userId;
            user.token = environment.userToken;

            transactionData.user = user;
        }

        return rqt;
    }
}
