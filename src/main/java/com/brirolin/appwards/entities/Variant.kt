/*
 * A product variant and its values, parcelled field by field. The values go as a count followed by
 * each Value's own parcel form, so a Variant and all its choices cross a Parcel in one write.
 */
package com.brirolin.appwards.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * A choice offered on a product (e.g. a sauce). A variant named "#PRICE#" carries a menu step's
 * surcharge in its first value.
 */
data class Variant(var id: Int,
                   var productId: String?,
                   var values: ArrayList<Value> = ArrayList(),
                   var name: String?,
                   var posDisplayName: String?,
                   var isMultiselect: Boolean = false,
                   var isSelected: Boolean = false) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(productId)
        // Writing the size first lets createFromParcel loop exactly that many times; three values
        // write 3 and then three Value records.
        parcel.writeInt(values.size)
        values.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(name)
        parcel.writeString(posDisplayName)
        parcel.writeInt(if (isMultiselect) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Variant> {
        override fun createFromParcel(parcel: Parcel): Variant {
            // Arguments are evaluated left to right, so the values count and its records are read
            // after productId and before name, matching the write order.
            return Variant(parcel.readInt(),
                parcel.readString(),
                ArrayList<Value>().apply { repeat(parcel.readInt()) { add(Value.createFromParcel(parcel)) } },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Variant?> {
            return arrayOfNulls(size)
        }
    }
}
