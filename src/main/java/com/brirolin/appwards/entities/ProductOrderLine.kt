/*
 * Carries one order line (an id, an optional name and its chosen variants) through an Android
 * Parcel. The line goes out as id, name, variant count, then each variant. CREATOR reads it back
 * in that same order, so both methods must change together.
 */
package com.brirolin.appwards.entities

import android.os.Parcel
import android.os.Parcelable

data class ProductOrderLine
    (var id: String, var name: String?, var selectedVariants: ArrayList<SelectedVariants> = ArrayList()) : Parcelable  {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // The count is written first so that the reader knows how many variant records follow.
        parcel.writeInt(selectedVariants.size)
        selectedVariants.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ProductOrderLine> {
        override fun createFromParcel(parcel: Parcel): ProductOrderLine {
            // A null id in the parcel throws here because of !!.
            return ProductOrderLine(
                    parcel.readString()!!,
                    parcel.readString(),
                    arrayListOf<SelectedVariants>().apply {
                        val count = parcel.readInt()
                        repeat(count) {
                            add(SelectedVariants.CREATOR.createFromParcel(parcel))
                        }
                    })
        }

        override fun newArray(size: Int): Array<ProductOrderLine?> {
            return arrayOfNulls(size)
        }
    }
}
