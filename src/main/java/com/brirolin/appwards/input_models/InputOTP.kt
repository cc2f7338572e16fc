/*
 * Gson-mapped body that carries an otp value and its correlationId under those JSON keys.
 */
package com.brirolin.appwards.input_models

import com.google.gson.annotations.SerializedName

data class InputOTP(
    @SerializedName("correlationId")
    val correlationId: String,
    @SerializedName("otp")
    val otp: String
)
