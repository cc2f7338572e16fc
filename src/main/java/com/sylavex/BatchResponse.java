/*
 * Response carrying two lists, receipt details and transaction records, on top of the message and
 * integer list that SylavexResponse takes.
 */
package com.sylavex;

import com.sylavex.common.client.model.SylavexResponse;

import java.util.List;

public final class BatchResponse extends SylavexResponse {
    public List<TransactionDetail> receipts;
    public List<TransactionRecord> transactions;
    /**
     * The getters are private while the fields are public, so outside code reads both lists
     * through the fields directly.
     */
    private List<TransactionDetail> getReceipts() {
        return this.receipts;
    }
    public void setReceipts(final List<TransactionDetail> tranlist) {
        this.receipts = tranlist;
    }
    private List<TransactionRecord> getTransactions() {
        return this.transactions;
    }
    public void setTransactions(final List<TransactionRecord> transactions) {
        this.transactions = transactions;
    }

    public BatchResponse(final String s, final List<Integer> list) {
        super(s, list);
    }
}
