/*
 * Advice debit record passed between Android components as a Parcelable. The Parcel constructor
 * reads fields in the exact order writeToParcel writes them: an Int, two Strings, two Longs, then
 * the Boolean as an Int.
 */
package com.brirolin.appwards.entities

import android.os.Parcel
import android.os.Parcelable

data class AdviceDebitRequest(var id: Int,
                              var adviceId: String,
                              var transactionId: String,
                              val amount: Long = 0L,
                              var createdDate: Long,
                              var successSent: Boolean) : Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(adviceId)
        parcel.writeString(transactionId)
        parcel.writeLong(amount)
        parcel.writeLong(createdDate)
        // Encoded as 1 or 0; the constructor maps any nonzero value back to true.
        parcel.writeInt(if (successSent) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the class's static CREATOR field when rebuilding
     * instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AdviceDebitRequest> {
        override fun createFromParcel(parcel: Parcel): AdviceDebitRequest {
            return AdviceDebitRequest(parcel)
        }

        override fun newArray(size: Int): Array<AdviceDebitRequest?> {
            return arrayOfNulls(size)
        }
    }

}
