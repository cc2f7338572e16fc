/*
 * Plain immutable value for a postal address with country, zip code and map coordinates.
 */
package com.brirolin.appwards.entities

data class Address(
    val id: String,
    val country: Country,
    val state: String,
    val city: String,
    val area: String,
    val zipCode: Int,
    val addressLine1: String,
    val addresseLine2: String,
    val latitude: Double,
    val longitude: Double
)
