/*
 * Moves a payment method's id and resource key through a Parcel and back, so it can travel in
 * intents or be nested inside Payments.
 */
package com.brirolin.appwards.entities

import android.os.Parcel
import android.os.Parcelable

data class PaymentMethod(var id: Int, var resourceKey: String) : Parcelable {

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
        val CREATOR = object : Parcelable.Creator<PaymentMethod> {
            // Each read must mirror writeToParcel's order, so the id comes first, then the key;
            // the !! throws on a null string.
            override fun createFromParcel(source: Parcel): PaymentMethod =
                PaymentMethod(source.readInt(), source.readString()!!)

            override fun newArray(size: Int): Array<PaymentMethod?> = arrayOfNulls(size)
        }
    }

}
