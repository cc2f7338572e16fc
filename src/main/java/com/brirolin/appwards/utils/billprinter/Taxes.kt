package com.brirolin.appwards.utils.billprinter

/**
 * One tax rate line of a bill: its base (ht), the tax and the total including it (ttc).
 */
data class Taxes(
    val name: String,
    val rate: Double,
    val ht: Double,
    val taxAmount: Double,
    val ttc: Double
)
