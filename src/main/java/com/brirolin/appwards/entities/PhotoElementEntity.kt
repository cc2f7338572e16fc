/*
 * Passes a photo's id, source, name, optional size and date through a Parcel. Strings may be
 * written as null, but the int size needs a presence flag before it. The reader in CREATOR
 * consumes fields in exactly the order writeToParcel emits them, so any change to one side must be
 * made to the other.
 */
package com.brirolin.appwards.entities

import android.os.Parcel
import android.os.Parcelable

data class PhotoElementEntity(
    val id: String,
    val src: String?,
    val name: String?,
    val size: Int?,
    val date: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(src)
            writeString(name)
            // A presence flag precedes the size; a missing size writes only the flag
            if (size != null) {
                writeInt(1)
                writeInt(size)
            } else {
                writeInt(0)
            }
            writeString(date)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoElementEntity> {
            override fun createFromParcel(source: Parcel): PhotoElementEntity {
                // The id is a non-null property on the write side; the !! throws if a null string
                // is read here.
                val id = source.readString()!!
                val src = source.readString()
                val name = source.readString()
                // Only a nonzero flag consumes a second int: flag 1 then 2048 gives size 2048,
                // while flag 0 gives null and the next read is the date.
                val size =  if (source.readInt()  != 0) source.readInt() else null
                val date = source.readString()
                return PhotoElementEntity(id, src, name, size, date)
            }

            override fun newArray(size: Int): Array<PhotoElementEntity?> = arrayOfNulls(size)
        }
    }
}
