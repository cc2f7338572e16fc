/*
 * Holds one customer record as read-only values, except the mutable insertedDate, nesting
 * Language, Favorite and Reward lists and an Address; id, both point counts, both discount flags
 * and insertedDate are the only non-nullable properties.
 */
package com.brirolin.appwards.entities

/**
 * Generated equals and hashCode use every property, insertedDate included, so records differing
 * only there are unequal.
 */
data class CustomerResponse(
    val id: String,
    val createdDate: String?,
    val firstEntry: String?,
    val lastEntry: String?,
    val lastLogin: String?,
    val comment: String?,
    val totalPoints: Int,
    val cardNumber: String?,
    val firstname: String?,
    val lastname: String?,
    val fullname: String?,
    val email: String?,
    val birthdate: String?,
    val mobileNumber: String?,
    val gender: String?,
    val currentPoints: Int,
    val languages: List<Language>?,
    val favoriteProducts: List<Favorite>?,
    val address: Address?,
    val customField1: String?,
    val customField2: String?,
    val customField3: String?,
    val customField4: String?,
    val isEligibleForDiscount: Boolean,
    val isEligibleForOneTimeDiscount: Boolean,
    val rewards: List<Reward>?,
    var insertedDate: Long
)
