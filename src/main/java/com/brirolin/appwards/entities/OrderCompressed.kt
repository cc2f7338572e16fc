package com.brirolin.appwards.entities

// Single-letter property names keep the Gson output short:
// a = external reference, b = customer id, c = loyalty reward id, d = order number,
// e = amount after tax, f = order lines, g = order type id, h = payment method id, i = discount
data class OrderCompressed(var a: String, var b: String?,
                           var c: String?, var d: String,
                           var e: Double, var f: ArrayList<OrderLineCompressed> =
            ArrayList(), var g: Int?, var h: Int?, var i: Double)
