/*
 * One selectable value of a variant, with its price impact after tax, parcelled in a fixed field
 * order. isSelected travels along with it, so a pick survives the round trip through a Parcel.
 */
package com.brirolin.appwards.entities

import android.os.Parcel
import android.os.Parcelable

data class Value(var id: Int,
                 var impactAmountAfterTax: Double,
                 var displayOrder: Int?,
                 var variantId: Int?,
                 var variantName: String,
                 var value: String,
                 var isSelected: Boolean = false) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeDouble(impactAmountAfterTax)
        // Each nullable int gets a 1 or 0 presence flag ahead of it. A displayOrder of 3 writes 1
        // and then 3; null writes just 0, which keeps the reader in step.
        if (displayOrder != null) { parcel.writeInt(1); parcel.writeInt(displayOrder!!) } else { parcel.writeInt(0) }
        if (variantId != null) { parcel.writeInt(1); parcel.writeInt(variantId!!) } else { parcel.writeInt(0) }
        parcel.writeString(variantName)
        parcel.writeString(value)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Value> {
        override fun createFromParcel(parcel: Parcel): Value {
            // The !! on variantName and value throws if either comes back null; writeToParcel only
            // writes them from non-null properties.
            return Value(parcel.readInt(),
                parcel.readDouble(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Value?> {
            return arrayOfNulls(size)
        }
    }
}
