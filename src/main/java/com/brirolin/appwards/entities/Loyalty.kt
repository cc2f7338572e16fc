/*
 * Holds one discount applied to an order line and moves it through an Android Parcel.
 * writeToParcel writes the six fields in declaration order, and CREATOR.createFromParcel reads
 * them back in exactly that order. The two methods share no state, so adding or reordering a field
 * means changing both, or every later field is misread.
 */
package com.brirolin.appwards.entities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

data class Loyalty (
    var customerId: String,
    val orderLineId: Int,
    var discountType: String,
    var discountValue: Double = 0.0,
    var loyaltyProgramId: String?,
    var loyaltyPointsRewardId: String?): Parcelable {

    @SuppressLint("ParcelCreator")
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.customerId)
        parcel.writeInt(this.orderLineId)
        parcel.writeString(this.discountType)
        parcel.writeDouble(this.discountValue)
        parcel.writeString(this.loyaltyProgramId)
        parcel.writeString(this.loyaltyPointsRewardId)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Suppress("DEPRECATION")
    companion object CREATOR : Parcelable.Creator<Loyalty> {
        override fun createFromParcel(`in`: Parcel): Loyalty {
            // customerId and discountType are read with !!, so a parcel holding null for either
            // throws NullPointerException, while the two nullable ids may come back as null.
            return Loyalty(
                `in`.readString()!!,
                `in`.readInt(),
                `in`.readString()!!,
                `in`.readDouble(),
                `in`.readString(),
                `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<Loyalty?> {
            return arrayOfNulls(size)
        }
    }
}
