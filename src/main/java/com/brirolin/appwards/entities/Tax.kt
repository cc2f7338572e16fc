/*
 * A tax with an optional percentage, parcelled the same way as SupplyTax: id, name, then a
 * presence flag before the double.
 */
package com.brirolin.appwards.entities

import android.os.Parcel
import android.os.Parcelable

data class Tax(var id: String, var name: String?, var percentage: Double?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        if (percentage != null) { parcel.writeInt(1); parcel.writeDouble(percentage!!) } else { parcel.writeInt(0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tax> {
        override fun createFromParcel(parcel: Parcel): Tax {
            // The flag is read before the double, so a written 0 yields a null percentage and
            // consumes no double.
            return Tax(parcel.readString()!!, parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null)
        }

        override fun newArray(size: Int): Array<Tax?> {
            return arrayOfNulls(size)
        }
    }
}
