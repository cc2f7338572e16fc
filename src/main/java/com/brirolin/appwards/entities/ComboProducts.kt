/*
 * Flattens a combo selection into an Android Parcel and rebuilds it from one. id, step and name
 * come first, then the selected variants as a counted list. writeToParcel and createFromParcel
 * must keep the same field order.
 */
package com.brirolin.appwards.entities

import android.os.Parcel
import android.os.Parcelable

data class ComboProducts(var id: String, var step:Int = 0, var name:String="", var selectedVariants:ArrayList<SelectedVariants> = ArrayList())
    : Parcelable {
    companion object CREATOR : Parcelable.Creator<ComboProducts> {
        override fun createFromParcel(parcel: Parcel): ComboProducts {
            val id = parcel.readString()!!
            val step = parcel.readInt()
            val name = parcel.readString()!!
            var count = parcel.readInt()
            val list = ArrayList<SelectedVariants>(count)
            // Reads exactly as many variants as writeToParcel counted. A count of 2 reads two
            // SelectedVariants back to back, and a count of 0 gives an empty list.
            while (count != 0) {
                list.add(SelectedVariants.CREATOR.createFromParcel(parcel))
                count--
            }
            return ComboProducts(id, step, name, list)
        }

        override fun newArray(size: Int): Array<ComboProducts?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(step)
        parcel.writeString(name)
        // The size goes before the elements so the reader knows where the list ends.
        parcel.writeInt(selectedVariants.size)
        for(v in selectedVariants){
            v.writeToParcel(parcel,0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
