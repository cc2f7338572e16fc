/*
 * Carries a payment record with an optional method and an amount through a Parcel. writeToParcel
 * and createFromParcel must keep one layout: the id, a presence flag, the method's own fields when
 * present, then the amount.
 */
package com.brirolin.appwards.entities

import android.os.Parcel
import android.os.Parcelable

data class Payments(var id_payement : Int, var paymentMethod: PaymentMethod?, val amount : Double = 0.0) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeInt(id_payement)
            // 1 marks a method that follows and 0 marks none, so the reader knows whether to
            // consume the method's fields.
            writeInt(if (paymentMethod != null) 1 else 0)
            paymentMethod?.writeToParcel(this, 0)
            writeDouble(amount)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Payments> {
            // Arguments evaluate left to right, so the id, the flag, the nested method (only when
            // the flag is nonzero) and the amount are read in write order.
            override fun createFromParcel(source: Parcel): Payments =
                Payments(
                    source.readInt(),
                    source.readInt().let { if (it == 0) null else PaymentMethod.CREATOR.createFromParcel(source) },
                    source.readDouble()
                )

            override fun newArray(size: Int): Array<Payments?> = arrayOfNulls(size)
        }
    }

}
