/*
 * Carries one favorite entry whose five properties are all mutable and non-null.
 */
package com.brirolin.appwards.entities

data class Favorite(
    var id: String,
    var name: String,
    var rewardId: String,
    var parentId: String,
    var isLabel: Boolean
)
