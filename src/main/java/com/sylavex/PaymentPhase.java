/*
 * Operation codes as int constants; REVERSAL is the same code as CANCELLATION, so a switch over
 * them can hold only one of the two as a case label.
 */
package com.sylavex;

/**
 * The operation a transaction carries out, as its operation code (TransactionContext.transactionType:
 * 1 debit, 2 credit, 3 void, 5 capture, 8 closing of a reservation).
 */
public final class PaymentPhase {

    public static final int REFUND = 2;
    public static final int CANCELLATION = 3;
    public static final int REVERSAL = CANCELLATION;
    public static final int COMPLETION = 5;
    /** A debit carried on from an earlier step (message type index 6, a debit). */
    public static final int CONTINUATION = 6;
    public static final int RESERVATION_COMPLETION = 8;

    private PaymentPhase() {
    }
}
