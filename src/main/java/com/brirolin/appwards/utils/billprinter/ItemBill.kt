/*
 * Models the entries a printed bill can contain as one sealed class, so a when expression over
 * ItemBill can cover text, line breaks, images, tables, separators, QR codes and Nothing
 * exhaustively.
 */
package com.brirolin.appwards.utils.billprinter

import android.graphics.Bitmap

sealed class ItemBill {
    data class Text(
        val type: String?,
        var value: String?,
        val isBold: Boolean?,
        val fontSize: Double?,
        val alignment: Double?
    ) : ItemBill()

    data class NewLine(val type: String?, var value: Double?):ItemBill()
    data class Image(val type: String?, var url : String?, var bitmap: Bitmap?):ItemBill()
    data class Table(val type: String?, val rows: List<SingleRow>?) : ItemBill()
    data class Separator(val type: String?, val value: String?) : ItemBill()
    data class QRCode(val type: String, val value: String?) : ItemBill()
    /**
     * Inside ItemBill, this name shadows Kotlin's built-in Nothing type.
     */
    data class Nothing(val i:Int) : ItemBill()
}
