package com.brirolin.appwards.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * impactAmountAfterTax defaults to 0.0 when not given. The companion is named CREATOR because
 * ComboProducts and ProductOrderLine read their entries through SelectedVariants.CREATOR.
 */
data class SelectedVariants(var id:Int, var value:String?, var impactAmountAfterTax:Double =0.0 ) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(value)
        parcel.writeDouble(impactAmountAfterTax)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectedVariants> {
        override fun createFromParcel(parcel: Parcel): SelectedVariants {
            return SelectedVariants(parcel.readInt(), parcel.readString(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<SelectedVariants?> {
            return arrayOfNulls(size)
        }
    }
}
