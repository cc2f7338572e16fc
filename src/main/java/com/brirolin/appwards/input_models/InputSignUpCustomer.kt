/*
 * Gson-mapped sign-up payload in which each property is written under the JSON key in its
 * annotation. Every field is a non-null string except the numeric channelTypeId.
 */
package com.brirolin.appwards.input_models

import com.google.gson.annotations.SerializedName

data class InputSignUpCustomer(
    @SerializedName("gender")
    val gender: String ,

    @SerializedName("firstName")
    val firstName: String ,

    @SerializedName("lastName")
    val lastName: String ,

    @SerializedName("email")
    val email: String ,

    @SerializedName("birthdate")
    val birthdate: String ,

    @SerializedName("mobileNumber")
    val mobileNumber: String ,

    @SerializedName("channelTypeId")
    val channelTypeId: Int
)
