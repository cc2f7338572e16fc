/*
 * Groups a list of products under an id, with an optional name, colour, flags, display order and
 * picture. isSelected defaults to false, so callers may leave it out.
 */
package com.brirolin.appwards.entities

data class ProductsResponse (var id: String,
                             var products: List<Product>,
                             var name: String?,
                             var color: String?,
                             var isFood: Boolean?,
                             var showInPos: Boolean?,
                             var isMiscellaneous: Boolean?,
                             var displayOrder: Int?,
                             var picture: Picture?,
                             var isSelected: Boolean = false)
