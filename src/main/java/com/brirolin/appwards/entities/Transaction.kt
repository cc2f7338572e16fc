package com.brirolin.appwards.entities

/**
 * One line of the card terminal's log (request or response). id 0 lets the table number the row.
 */
data class Transaction(
    var id: Int = 0,
    var transactionId: String?,
    var transactionType: String?,
    var amount: Long,
    var logType: String,
    var log: String,
    var createdDate: Long
)
