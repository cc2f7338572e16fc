/*
 * Sends a picture's id, source, name, optional size and creation date through a Parcel, using the
 * same field layout as PhotoElementEntity. Nullable strings are written directly, while the size
 * is preceded by a presence flag. CREATOR reads the fields back in write order to rebuild the
 * Picture.
 */
package com.brirolin.appwards.entities

import android.os.Parcel
import android.os.Parcelable

data class Picture(
    var id: String,
    var src: String?,
    var name: String?,
    var size: Int?,
    var createdDate: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The this@Picture qualifier makes each name resolve to the Picture's property rather
            // than to a member of the Parcel receiver of with.
            writeString(this@Picture.id)
            writeString(this@Picture.src)
            writeString(this@Picture.name)
            // A presence flag precedes the size; a missing size writes only the flag
            val size = this@Picture.size
            if (size != null) {
                writeInt(1)
                writeInt(size)
            } else {
                writeInt(0)
            }
            writeString(this@Picture.createdDate)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Picture> {
            override fun createFromParcel(source: Parcel): Picture {
                val id = source.readString()!!
                val src = source.readString()
                val name = source.readString()
                // A flag of 0 yields null without reading further, so the following read takes the
                // date.
                val size =  if (source.readInt()  != 0) source.readInt() else null
                val date = source.readString()
                return Picture(id, src, name, size, date)
            }

            override fun newArray(size: Int): Array<Picture?> = arrayOfNulls(size)
        }
    }
}
