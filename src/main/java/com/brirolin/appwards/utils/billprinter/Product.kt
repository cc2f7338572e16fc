/*
 * Immutable value holder for a product's quantity and two price figures.
 */
package com.brirolin.appwards.utils.billprinter

data class Product(
    val name: String,
    val reference: String,
    val quantity: Int,
    val price: Double,
    val formatPrice:Double
)
