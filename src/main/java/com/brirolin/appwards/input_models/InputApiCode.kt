/*
 * Gson-mapped body that pairs a code with a private key under the JSON keys named in the
 * annotations.
 */
package com.brirolin.appwards.input_models

import com.google.gson.annotations.SerializedName

data class InputApiCode(
    @SerializedName("code")
    val code: String,
    @SerializedName("privateKey")
    val privateKey:String
)
