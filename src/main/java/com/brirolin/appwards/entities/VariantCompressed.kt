/*
 * b sits outside the constructor, so equals, hashCode and copy ignore it.
 */
package com.brirolin.appwards.entities

// Short property names keep the serialized form compact: a = value id, b = its amount
data class VariantCompressed(var a: Int) {
    var b: Double = 0.0
}
