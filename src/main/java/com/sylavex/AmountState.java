package com.sylavex;

/**
 * Where the cashier's confirmation of the amount stands.
 */
public enum AmountState {
    /** Nothing to confirm. */
    NONE,
    /** The amount is to be confirmed when the flow starts. */
    TO_CONFIRM,
    /** The amount is being confirmed; the transaction has no status yet. */
    CONFIRMING,
    /** The next amount question also offers "..." to change the amount. */
    CHANGE_OFFERED
}
