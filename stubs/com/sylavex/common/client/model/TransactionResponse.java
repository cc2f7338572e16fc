/** Stand-in for the card terminal SDK's TransactionResponse: the outcome of one payment operation, with its tickets and references. */
package com.sylavex.common.client.model;

import java.util.List;

public class TransactionResponse extends SylavexResponse {
    private final String authorizationResponseCode;
    private final String authorizationNumber;
    private final String customerTicket;
    private final String handwrittenTicket;
    private final String smsTicket;
    private final String cardToken;
    private final String meanOfPaymentId;
    private final String maskedAccountIdentifier;
    private final String expirationDate;
    private final String merchantPrivateData;
    private final String merchantLabel;
    private final boolean mcnRequired;
    private final int localTransactionsCount;
    private final String refMerchantTransactionId;
    private final String localTimestamp;
    private final String merchantTransactionId;
    private final String signatureTicket;
    private final String scheme;
    private final String aid;
    private final Boolean testIndicator;
    private final Boolean signatureRequired;
    private final String applicationName;
    private final String reservationId;
    private final String adviceId;
    private long amount;
    private long tipsAmount;
    private int entryMode;
    private Currency currency;

    /**
     * @param globalStatus           "Success", "Refused" or "Error"
     * @param customerTicket         the card holder's receipt text
     * @param localTransactionsCount transactions still kept on the terminal
     * @param testIndicator          null when the terminal did not say
     * @param signatureRequired      null when the terminal did not say
     * @param adviceId               the reservation id a later advice debit settles
     */
    public TransactionResponse(String globalStatus, List<Integer> extendedResultList, String authorizationResponseCode,
            String authorizationNumber, String customerTicket, String handwrittenTicket, String smsTicket,
            String cardToken, String meanOfPaymentId, String maskedAccountIdentifier, String expirationDate,
            String merchantPrivateData, String merchantLabel, boolean mcnRequired, int localTransactionsCount,
            String refMerchantTransactionId, String localTimestamp, String merchantTransactionId,
            String signatureTicket, String scheme, String aid, Boolean testIndicator, Boolean signatureRequired,
            String applicationName, String reservationId, String adviceId) {
        super(globalStatus, extendedResultList);
        this.authorizationResponseCode = authorizationResponseCode;
        this.authorizationNumber = authorizationNumber;
        this.customerTicket = customerTicket;
        this.handwrittenTicket = handwrittenTicket;
        this.smsTicket = smsTicket;
        this.cardToken = cardToken;
        this.meanOfPaymentId = meanOfPaymentId;
        this.maskedAccountIdentifier = maskedAccountIdentifier;
        this.expirationDate = expirationDate;
        this.merchantPrivateData = merchantPrivateData;
        this.merchantLabel = merchantLabel;
        this.mcnRequired = mcnRequired;
        this.localTransactionsCount = localTransactionsCount;
        this.refMerchantTransactionId = refMerchantTransactionId;
        this.localTimestamp = localTimestamp;
        this.merchantTransactionId = merchantTransactionId;
        this.signatureTicket = signatureTicket;
        this.scheme = scheme;
        this.aid = aid;
        this.testIndicator = testIndicator;
        this.signatureRequired = signatureRequired;
        this.applicationName = applicationName;
        this.reservationId = reservationId;
        this.adviceId = adviceId;
    }

    public String getCustomerTicket() {
        return customerTicket;
    }

    public int getLocalTransactionsCount() {
        return localTransactionsCount;
    }

    public String getAdviceId() {
        return adviceId;
    }

    /** In minor units (cents), tips left out. */
    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setTipsAmount(long tipsAmount) {
        this.tipsAmount = tipsAmount;
    }

    /** How the card was read; 0 when unknown. */
    public int getEntryMode() {
        return entryMode;
    }

    public void setEntryMode(int entryMode) {
        this.entryMode = entryMode;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        return "TransactionResponse{globalStatus=" + globalStatus + ", extendedResultList=" + extendedResultList
                + ", amount=" + amount + ", tipsAmount=" + tipsAmount + ", currency=" + currency + ", entryMode="
                + entryMode + ", authorizationResponseCode='" + authorizationResponseCode + "', authorizationNumber='"
                + authorizationNumber + "', cardToken='" + cardToken + "', meanOfPaymentId='" + meanOfPaymentId
                + "', maskedAccountIdentifier='" + maskedAccountIdentifier + "', expirationDate='" + expirationDate
                + "', merchantPrivateData='" + merchantPrivateData + "', merchantLabel='" + merchantLabel
                + "', mcnRequired=" + mcnRequired + ", localTransactionsCount=" + localTransactionsCount
                + ", refMerchantTransactionId='" + refMerchantTransactionId + "', localTimestamp='" + localTimestamp
                + "', merchantTransactionId='" + merchantTransactionId + "', scheme='" + scheme + "', aid='" + aid
                + "', testIndicator=" + testIndicator + ", signatureRequired=" + signatureRequired
                + ", applicationName='" + applicationName + "', reservationId='" + reservationId + "', adviceId='"
                + adviceId + "', customerTicket=" + (customerTicket == null ? "null" : "'" + customerTicket + "'")
                + ", signatureTicket=" + (signatureTicket == null ? "null" : "present") + ", handwrittenTicket="
                + (handwrittenTicket == null ? "null" : "present") + ", smsTicket="
                + (smsTicket == null ? "null" : "present") + '}';
    }
}
