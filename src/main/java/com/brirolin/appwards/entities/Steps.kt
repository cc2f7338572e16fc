/*
 * Parcels a menu step together with its products. writeToParcel and createFromParcel walk the
 * fields in one fixed order. Booleans travel as the ints 1 or 0, and the product list is written
 * as a count followed by each Product's own parcel form.
 */
package com.brirolin.appwards.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * One step of a menu. Each entry of products wraps the real product in its product field.
 * Single-choice steps take one pick; multiselect steps up to maxSelection.
 */
data class Steps(var id: String,
                 var name: String?,
                 var description: String?,
                 var step: Int,
                 var isMultiselect: Boolean = false,
                 var separateProducts: Boolean = false,
                 var products: ArrayList<Product> = ArrayList(),
                 var isSelected: Boolean = false,
                 var maxSelection: Int = 1) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(step)
        parcel.writeInt(if (isMultiselect) 1 else 0)
        parcel.writeInt(if (separateProducts) 1 else 0)
        // The count comes first so the reader knows how many Product records follow; two products
        // write 2 and then both records back to back.
        parcel.writeInt(products.size)
        products.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(maxSelection)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Steps> {
        override fun createFromParcel(parcel: Parcel): Steps {
            // The reads must mirror writeToParcel exactly, field for field. The !! throws if the
            // id comes back null.
            return Steps(parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                ArrayList<Product>().apply { repeat(parcel.readInt()) { add(Product.createFromParcel(parcel)) } },
                parcel.readInt() != 0,
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<Steps?> {
            return arrayOfNulls(size)
        }
    }
}
