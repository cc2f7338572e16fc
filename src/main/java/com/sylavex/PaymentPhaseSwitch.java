/*
 * Looked up by operation code minus one: a credit (code 2) reads CASES[1], which is 4.
 */
package com.sylavex;

/**
 * Which confirmation reversalRefundConfirmation2 asks for each operation code (index code - 1):
 * 4 the credit question, 5 the reversal question, 0 none.
 */
final class PaymentPhaseSwitch {

    static final int[] CASES = {0, 4, 5, 0, 0, 0, 0, 0};

    private PaymentPhaseSwitch() {
    }
}
