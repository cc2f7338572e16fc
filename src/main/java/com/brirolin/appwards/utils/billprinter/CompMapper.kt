/*
 * Turns a receipt template JSON string into printable items. Gson parses the string into PrintType
 * entries, then CompMapper uses each entry's type tag to pick the matching ItemBill variant, with
 * one private builder per tag. Unknown tags become a placeholder item instead of failing.
 */
package com.brirolin.appwards.utils.billprinter

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The ticket items of a receipt template (the JSON list of PrintType the server's settings carry),
 * in template order; null when there is no template.
 */
fun createItemBillList(context: Context, ticketTemplate: String?): List<ItemBill>? {
    // The anonymous TypeToken subclass keeps the generic element type, so Gson builds PrintType
    // objects rather than raw maps.
    val type = object : TypeToken<List<PrintType>>() {}.type
    return Gson().fromJson<List<PrintType>?>(ticketTemplate ?: return null, type)?.map { CompMapper.toMapObject(it) }
}

object CompMapper {

    fun toMapObject(type: PrintType) : ItemBill {
        // Matching is exact and case-sensitive; a null or unlisted tag falls to else.
        return when(type.type) {
            "QRCODE" -> {
                returnQRCodeObject(type)
            }
            "NEWLINE" -> {
                returnNewLineObject(type)
            }
            "TEXT" -> {
                returnTextObject(type)
            }
            "IMAGE" ->  {
                returnImageObject(type)
            }
            "TABLE" ->  {
                returnTableObject(type)
            }
            "SEPARATOR" ->  {
                returnSeparatorObject(type)
            }
            else -> ItemBill.Nothing(1)
        }
    }



    private fun returnTextObject(obj: PrintType): ItemBill.Text {
        return ItemBill.Text(obj.type as String,
            obj.value as String?,
            obj.isBold as Boolean?,
            obj.fontSize as Double?,
            obj.alignment as Double?)
    }
    private fun returnNewLineObject(obj: PrintType) : ItemBill.NewLine {
        // Takes the value as text or number: "2" becomes 2.0, non-numeric text throws
        // NumberFormatException, and a Double or null is kept.
        val isString = obj.value is String
        return ItemBill.NewLine(obj.type as String,
            if(isString) (obj.value as String).toDouble()  else obj.value as Double?)
    }
    private fun returnImageObject(obj: PrintType): ItemBill.Image {
        return ItemBill.Image(obj.type as String,
            obj.value as String?, null)
    }
    private fun returnTableObject(obj: PrintType): ItemBill.Table {
        // Rows must be non-null here, and the generic cast is unchecked, so row element types are
        // not verified.
        return ItemBill.Table(obj.type as String, obj.rows as List<SingleRow>)

    }
    private fun returnSeparatorObject(obj: PrintType): ItemBill.Separator {
        return ItemBill.Separator(obj.type as String, obj.value as String?)
    }
    private fun returnQRCodeObject(obj: PrintType): ItemBill.QRCode {
        return ItemBill.QRCode(obj.type as String, obj.value as String?)

    }

}
