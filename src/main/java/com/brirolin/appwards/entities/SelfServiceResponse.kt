/*
 * Holds a configuration: currency, payment methods, order types, receipt templates, languages,
 * loyalty settings, update counters and a timeout.
 */
package com.brirolin.appwards.entities

/**
 * Only reference, paymentMerchantId and the two screen flags may be null; loyaltyRegistrationUrl,
 * reference and paymentMerchantId cannot be reassigned.
 */
data class SelfServiceResponse(
    var id: String,
    var merchantId: String,
    var currency: String,
    var paymentMethods: List<PaymentMethod>,
    var orderTypes: List<OrderType>,
    var receiptTemplates: List<ReceiptTemplate>,
    var languages: List<Language>,
    var hasLoyalty: Boolean,
    val loyaltyRegistrationUrl: String,
    val reference: String?,
    val paymentMerchantId: String?,
    var configurationLastUpdated: Int,
    var productsLastUpdated: Int,
    var timeoutInSeconds: Long,
    var showCustomerNameScreen: Boolean?,
    var showBipperScreen: Boolean?
)
