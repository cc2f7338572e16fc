/*
 * Holds one order line in short-named fields, with both lists starting empty.
 */
package com.brirolin.appwards.entities

data class OrderLineCompressed(
    var fa: String,
    var fb: Int,
    var fc: Double,
    var fd: ArrayList<VariantCompressed> = arrayListOf(),
    var fe: ArrayList<ComboProductCompressed> = arrayListOf()

)
