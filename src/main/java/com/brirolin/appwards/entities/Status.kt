/*
 * A status id with its optional resource key, made Parcelable so it can be written to a Parcel.
 * Its two fields are written and read back in the same order.
 */
package com.brirolin.appwards.entities

import android.os.Parcel
import android.os.Parcelable

data class Status(var id: Int, var resourceKey: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(resourceKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Status> {
        override fun createFromParcel(parcel: Parcel): Status {
            return Status(parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Status?> {
            return arrayOfNulls(size)
        }
    }
}
