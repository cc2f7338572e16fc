/** Stand-in for the card terminal SDK's TransactionRequest: one payment operation (type, amount, currency and its references). */
package com.sylavex.common.client.model;

public class TransactionRequest implements SylavexRequest {
    private TransactionType type;
    private long amount;
    private final Currency currency;
    private final boolean forceCall;
    private final String merchantTransactionId;
    private String adviceId;
    private String privateData;
    private String reservationId;
    private String refMerchantTransactionId;
    private String meanOfPayment;
    private String walletData;
    private String cashierID;
    private String subMessageType;
    private String serviceLabel;
    private String lastDueDate;
    private String appTheme;
    private Long tipsAmount;
    private Long lunchVoucherEligibleAmount;
    private boolean cardRemovalBeforeResponse;
    private boolean posPartialAuthSupported;
    private boolean enrolCard;
    /** Receipts asked as HTML rather than text. */
    public Boolean htmlReceipt;
    public Boolean merchantReceiptRequested;
    public Boolean customerReceiptRequested;

    /**
     * @param amount                in minor units (cents)
     * @param forceCall             the authorisation must go online
     * @param merchantTransactionId the POS's own id of the operation
     */
    public TransactionRequest(TransactionType type, long amount, Currency currency, boolean forceCall,
            String merchantTransactionId) {
        this.type = type;
        this.amount = amount;
        this.currency = currency;
        this.forceCall = forceCall;
        this.merchantTransactionId = merchantTransactionId;
    }

    public TransactionType getType() {
        return type;
    }

    public void setType(TransactionType type) {
        this.type = type;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public boolean isForceCall() {
        return forceCall;
    }

    public String getMerchantTransactionId() {
        return merchantTransactionId;
    }

    /** The id of the reservation an advice debit settles. */
    public String getAdviceId() {
        return adviceId;
    }

    public void setAdviceId(String adviceId) {
        this.adviceId = adviceId;
    }

    /** Free data of the merchant, sent back in the response. */
    public String getPrivateData() {
        return privateData;
    }

    public void setPrivateData(String privateData) {
        this.privateData = privateData;
    }

    public String getReservationId() {
        return reservationId;
    }

    public String getRefMerchantTransactionId() {
        return refMerchantTransactionId;
    }

    public String getMeanOfPayment() {
        return meanOfPayment;
    }

    public String getWalletData() {
        return walletData;
    }

    public String getCashierID() {
        return cashierID;
    }

    public String getSubMessageType() {
        return subMessageType;
    }

    public String getServiceLabel() {
        return serviceLabel;
    }

    public String getLastDueDate() {
        return lastDueDate;
    }

    public String getAppTheme() {
        return appTheme;
    }

    public Long getTipsAmount() {
        return tipsAmount;
    }

    public Long getLunchVoucherEligibleAmount() {
        return lunchVoucherEligibleAmount;
    }

    public boolean isCardRemovalBeforeResponse() {
        return cardRemovalBeforeResponse;
    }

    public boolean isPosPartialAuthSupported() {
        return posPartialAuthSupported;
    }

    public boolean isEnrolCard() {
        return enrolCard;
    }

    @Override
    public String toString() {
        return "TransactionRequest{type=" + type + ", amount=" + amount + ", currency=" + currency + ", forceCall="
                + forceCall + ", merchantTransactionId='" + merchantTransactionId + "', adviceId='" + adviceId
                + "', privateData='" + privateData + "', reservationId='" + reservationId
                + "', refMerchantTransactionId='" + refMerchantTransactionId + "', meanOfPayment='" + meanOfPayment
                + "', cashierID='" + cashierID + "', subMessageType='" + subMessageType + "', serviceLabel='"
                + serviceLabel + "', lastDueDate='" + lastDueDate + "', tipsAmount=" + tipsAmount
                + ", lunchVoucherEligibleAmount=" + lunchVoucherEligibleAmount + ", htmlReceipt=" + htmlReceipt
                + ", merchantReceiptRequested=" + merchantReceiptRequested + ", customerReceiptRequested="
                + customerReceiptRequested + '}';
    }
}
