/*
 * Links a product and its category to a list of variant ids.
 */
package com.brirolin.appwards.entities

class ProductReward (
    val productId: String,
    val productCategoryId: String,
    val variantIds: ArrayList<Int> = ArrayList()
)
