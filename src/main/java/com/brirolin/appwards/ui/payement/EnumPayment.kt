/*
 * Maps each payment state to an integer: STATUS_CARD gives 5, STATUS_CASH and PAYMENT_CARD give 2,
 * and PAYMENT_CASH gives 1.
 */
package com.brirolin.appwards.ui.payement

enum class EnumPayment {
    STATUS_CARD, STATUS_CASH, PAYMENT_CARD, PAYMENT_CASH;

    companion object {
        fun valueOf(enumPayment: EnumPayment): Int {
            return when (enumPayment) {
                STATUS_CARD -> 5
                STATUS_CASH, PAYMENT_CARD -> 2
                else -> 1
            }
        }
    }
}
