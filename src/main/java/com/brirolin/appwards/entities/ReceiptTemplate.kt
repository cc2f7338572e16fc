/*
 * Holds a receipt template's id, type id, template string, title, two text fields, logo, QR code
 * and footer. Every field is required and non-null.
 */
package com.brirolin.appwards.entities

data class ReceiptTemplate (var id: String,
                            var receiptTypeId: Int,
                            var template: String,
                            var title: String,
                            var text1: String,
                            var text2: String,
                            var logo: String,
                            var qrCode: String,
                            var footer: String)
