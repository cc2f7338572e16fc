/*
 * Gson-mapped entry of a print layout; JSON keys map to fields, with loosely typed values and
 * optional table rows.
 */
package com.brirolin.appwards.utils.billprinter

import com.google.gson.annotations.SerializedName

data class PrintType(
    @SerializedName("printType")
   val type: String?,
    @SerializedName("value")
    val value: Any?,
    @SerializedName("isBold")
    val isBold: Any?,
    @SerializedName("fontSize")
    val fontSize: Any?,
    @SerializedName("alignment")
    val alignment: Any?,
    @SerializedName("rows")
    val rows: List<SingleRow>?
)
