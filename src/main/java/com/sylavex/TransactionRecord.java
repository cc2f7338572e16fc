/*
 * Plain holder for one transaction in a BatchResponse: merchant, terminal, card, holder, amount,
 * receipt, time, region, note and status, plus a request id and a Currency. All fields and all
 * setters are public, while every getter is private, so outside code reads the fields directly.
 */
package com.sylavex;

import com.sylavex.common.client.model.Currency;

public final class TransactionRecord {
    /**
     * "-1" marks a record without a request id, and setRequestId keeps this rule.
     */
    public String requestId = "-1";
    public String merchantName;
    public String terminalId;
    /**
     * Stored exactly as set; this class does no masking or formatting.
     */
    public String cardNumber;
    public String expiry;
    public String holderName;
    public String amountText;
    public String receiptNumber;
    public String timestamp;
    public String region;
    public String note;
    public String status;
    /**
     * Stored as given. Nothing here ties it to amountText or converts it by currency.
     */
    public long amount;
    public Currency currency;

    private String getRequestId() {
        return this.requestId;
    }

    /**
     * Any long is accepted, including zero and negative values.
     */
    public void setAmount(final long m) {
        this.amount = m;
    }

    public void setCurrency(final Currency n) {
        this.currency = n;
    }

    /**
     * Null or empty input becomes "-1": setRequestId("") stores "-1", while setRequestId("42")
     * stores "42". A blank " " is not empty and is kept. The null test comes first, so isEmpty is
     * never called on null.
     */
    public void setRequestId(final String s) {
        this.requestId = s;
        if (s == null || this.requestId.isEmpty()) {
            this.requestId = "-1";
        }
    }

    private String getMerchantName() {
        return this.merchantName;
    }

    private String getTerminalId() {
        return this.terminalId;
    }

    private String getCardNumber() {
        return this.cardNumber;
    }

    private String getExpiry() {
        return this.expiry;
    }

    private String getHolderName() {
        return this.holderName;
    }

    private String getAmountText() {
        return this.amountText;
    }

    private String getReceiptNumber() {
        return this.receiptNumber;
    }

    private String getTimestamp() {
        return this.timestamp;
    }

    private String getRegion() {
        return this.region;
    }

    private String getNote() {
        return this.note;
    }

    private String getStatus() {
        return this.status;
    }

    private long getAmount() {
        return this.amount;
    }

    private Currency getCurrency() {
        return this.currency;
    }

    public void setMerchantName(final String b) {
        this.merchantName = b;
    }

    public void setTerminalId(final String c) {
        this.terminalId = c;
    }

    public void setCardNumber(final String d) {
        this.cardNumber = d;
    }

    public void setExpiry(final String e) {
        this.expiry = e;
    }

    public void setHolderName(final String f) {
        this.holderName = f;
    }

    public void setAmountText(final String g) {
        this.amountText = g;
    }

    public void setReceiptNumber(final String h) {
        this.receiptNumber = h;
    }

    public void setTimestamp(final String i) {
        this.timestamp = i;
    }

    public void setRegion(final String j) {
        this.region = j;
    }

    public void setNote(final String k) {
        this.note = k;
    }

    public void setStatus(final String l) {
        this.status = l;
    }
}
