/*
 * Carries everything printed on a bill: number, date, products, tax lines and totals, with
 * optional identity, address and adjustments.
 */
package com.brirolin.appwards.utils.billprinter

data class Bill(
    val number :String,
    val date :String,
    val products :List<Product>,
    val identity :Idenit?,
    val fullAdress :Adress?,
    val totalAmountAfterTax :Double?,
    val totalDiscount :Double?,
    val totalLoyalty :Double?,
    val ecoTax :Double?,
    val taxes :List<Taxes>,
    val totalHt :Double,
    val totalTaxAmount :Double,
    val totalTTC :Double
)
