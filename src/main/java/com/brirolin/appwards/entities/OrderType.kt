/*
 * Lets an order type's id and resource key pass between Android components by flattening them into
 * a Parcel and rebuilding them through CREATOR.
 */
package com.brirolin.appwards.entities

import android.os.Parcel
import android.os.Parcelable

data class OrderType(var id: Int, var resourceKey: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeInt(id)
            writeString(resourceKey)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderType> {
            // Reads the int, then the string, in the order writeToParcel wrote them; the !! throws
            // if a null string comes back.
            override fun createFromParcel(source: Parcel): OrderType =
                OrderType(source.readInt(), source.readString()!!)

            override fun newArray(size: Int): Array<OrderType?> = arrayOfNulls(size)
        }
    }

}
