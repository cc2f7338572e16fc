/*
 * Flattens one category into an Android Parcel and rebuilds it from one. id, name and color go
 * first as strings, then each nullable field as an int presence flag followed by its value only
 * when present. writeToParcel and createFromParcel walk the same order, so they must change
 * together; the picture is nested using Picture's own parcel methods.
 */
package com.brirolin.appwards.entities

import android.os.Parcel
import android.os.Parcelable

data class Category(var id:String,
                    var name:String?,
                    var color:String?,
                    var isFood:Boolean?,
                    var showInPos:Boolean? ,
                    var isMiscellaneous:Boolean?,
                    var displayOrder:Int?,
                    var picture: Picture?)
    : Parcelable
{
companion object CREATOR : Parcelable.Creator<Category> {
override fun createFromParcel(parcel: Parcel): Category {
// Each conditional reads the presence flag first and reads the value only when the flag is
// non-zero. For example, isFood = false is stored as 1, 0 and comes back as false, while null is
// stored as just 0 and comes back as null. id is forced non-null to match its type.
return Category(parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) Picture.CREATOR.createFromParcel(parcel) else null)
}

override fun newArray(size: Int): Array<Category?> {
return arrayOfNulls(size)
}
}

override fun writeToParcel(parcel: Parcel, flags: Int) {
parcel.writeString(id)
parcel.writeString(name)
parcel.writeString(color)
if(isFood!=null) { parcel.writeInt(1);parcel.writeInt(if(isFood==true) 1 else 0) }else{ parcel.writeInt(0) }
if(showInPos!=null) { parcel.writeInt(1);parcel.writeInt(if(showInPos==true) 1 else 0) }else{ parcel.writeInt(0) }
if(isMiscellaneous!=null) { parcel.writeInt(1);parcel.writeInt(if(isMiscellaneous==true) 1 else 0) }else{ parcel.writeInt(0) }
if(displayOrder!=null) { parcel.writeInt(1);parcel.writeInt(displayOrder!!) }else{ parcel.writeInt(0) }
if(picture!=null) { parcel.writeInt(1); picture!!.writeToParcel(parcel,0) } else { parcel.writeInt(0) }
}

override fun describeContents(): Int {
return 0
}
}
