package com.brirolin.appwards.utils.billprinter

/**
 * One row of a ticket TABLE: its cells, and per cell a width weight and an alignment
 * (0 left, 1 centre, 2 right), as the template's "rows" carry them.
 */
data class SingleRow(
    val values: List<SingleRowValue>?,
    val widths: List<Double>?,
    val alignments: List<Double>?
)

/**
 * One cell of a table row; value may hold a ##tag## that BillBuilder replaces.
 */
data class SingleRowValue(
    var value: String,
    val isBold: Boolean?,
    val fontSize: Double?
)
