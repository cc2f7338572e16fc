/** Stand-in for the card terminal SDK's TransactionType: what a TransactionRequest asks the terminal or server to do. */
package com.sylavex.common.client.model;

public enum TransactionType {
    DEBIT,
    /** A debit paid in three instalments ("NxCB"). */
    DEBIT3xCB,
    CREDIT,
    VOID,
    VOID3xCB,
    DUPLICATE,
    LAST_TRANSACTION,
    REPORT,
    HARDWARE_REPORT,
    SUMMARY_REPORT,
    RECONCILIATION_REPORT,
    /** Distance selling (VAD) variants, under both spellings. */
    VAD_DEBIT,
    DEBIT_VAD,
    VAD_VOID,
    VOID_VAD,
    VAD_CREDIT,
    CREDIT_VAD,
    CAPTURE,
    CAPTURE_MANUAL,
    ONE_TIME_RESERVATION,
    ADVICE_DEBIT,
    CLOSURE
}
