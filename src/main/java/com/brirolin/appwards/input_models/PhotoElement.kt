/*
 * Gson-mapped photo record in which every field is nullable, so any key may be absent from the
 * JSON.
 */
package com.brirolin.appwards.input_models

import com.google.gson.annotations.SerializedName

data class PhotoElement(
    @SerializedName("src")
    val src: String?,

    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("size")
    val size: Int?,
    @SerializedName("createdDate")
    val date: String?
)
