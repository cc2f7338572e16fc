/*
 * Represents an order with its lines, loyalty discounts and payments, and moves it through an
 * Android Parcel. writeToParcel writes the scalar fields first, then hands nested Status,
 * OrderLine, OrderType, Loyalty and Payments values to their own writeToParcel. createFromParcel
 * reads the same sequence back through each nested type's CREATOR. Because the parcel carries no
 * field names, the two methods must keep the identical order and framing, and any change has to be
 * mirrored in both.
 */
package com.brirolin.appwards.entities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

data class Order (var orderLineId: Int,
                   val privateId: String,
                   var orderNumber: String,
                   var originPointOfSaleId: String,
                   var customerId: String,
                   var amountAfterTax: Double = 0.0,
                   var discount: Double = 0.0,
                   var comment: String?,
                   var status: Status?,
                   var orderLines: ArrayList<OrderLine> = ArrayList(),
                   var orderType: OrderType?,
                   var loyalty: ArrayList<Loyalty> = ArrayList(),
                   var payments: MutableList<Payments>?,
                   var successSent: Boolean,
                   var createdOn: Long,
                   var externalReference: String): Parcelable {

    @SuppressLint("ParcelCreator")
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.orderLineId)
        parcel.writeString(this.privateId)
        parcel.writeString(this.orderNumber)
        parcel.writeString(this.originPointOfSaleId)
        parcel.writeString(this.customerId)
        parcel.writeDouble(this.amountAfterTax)
        parcel.writeDouble(this.discount)
        parcel.writeString(this.comment)
        // Each nullable nested object is preceded by an int flag, 1 when present and 0 when
        // absent, which tells the reader whether to call the nested creator or to use null.
        if (this.status != null) {
            parcel.writeInt(1)
            this.status?.writeToParcel(parcel, 0)
        }else {
            parcel.writeInt(0)
        }
        // Lists are framed as a count followed by the items, so two lines write 2 and then both
        // lines, while an empty list writes only 0.
        parcel.writeInt(this.orderLines.size)
        for (ol in this.orderLines) {
            ol.writeToParcel(parcel, 0)
        }
        if (this.orderType != null) {
            parcel.writeInt(1)
            this.orderType?.writeToParcel(parcel, 0)
        }else {
            parcel.writeInt(0)
        }
        parcel.writeInt(this.loyalty.size)
        for (l in this.loyalty) {
            l.writeToParcel(parcel, 0)
        }
        // Presence flag, then size and items
        if (this.payments != null) {
            parcel.writeInt(1)
            // The count follows the presence flag, so a non-null but empty list writes 1 then 0
            // and is read back as an empty list rather than null.
            this.payments?.size?.let { parcel.writeInt(it) }
            for (p in this.payments as List<Payments>) {
                p.writeToParcel(parcel, 0)
            }
        }else {
            parcel.writeInt(0)
        }
        // The Boolean is stored as an int, and the reader turns any nonzero value back into true.
        parcel.writeInt(if(this.successSent) 1 else 0)
        parcel.writeLong(this.createdOn)
        parcel.writeString(externalReference)

    }

    override fun describeContents(): Int {
        return 0
    }

    @Suppress("DEPRECATION")
    companion object CREATOR : Parcelable.Creator<Order> {
        override fun createFromParcel(`in`: Parcel): Order {
            val orderLineId = `in`.readInt()
            val privateId = `in`.readString()!!
            val orderNumber = `in`.readString()!!
            val originPointOfSaleId = `in`.readString()!!
            val customerId = `in`.readString()!!
            val amountAfterTax = `in`.readDouble()
            val discount = `in`.readDouble()
            val comment = `in`.readString()
            // A nonzero flag means a Status follows in the parcel; zero means no Status bytes were
            // written.
            val status = if (`in`.readInt() != 0) Status.CREATOR.createFromParcel(`in`) else null
            val orderLineCount = `in`.readInt()
            // The list is presized to the count just read, and repeat adds exactly that many
            // items, consuming them from the parcel in order.
            val orderLines = ArrayList<OrderLine>(orderLineCount)
            repeat(orderLineCount) {
                orderLines.add(OrderLine.CREATOR.createFromParcel(`in`))
            }
            val orderType = if (`in`.readInt() != 0) OrderType.CREATOR.createFromParcel(`in`) else null
            val loyaltyCount = `in`.readInt()
            val loyalty = ArrayList<Loyalty>(loyaltyCount)
            repeat(loyaltyCount) {
                loyalty.add(Loyalty.CREATOR.createFromParcel(`in`))
            }
            // payments is assigned in both branches: an ArrayList when the flag is set, otherwise
            // null, which mirrors the writer.
            val payments: ArrayList<Payments>?
            if (`in`.readInt() != 0) {
                val paymentCount = `in`.readInt()
                payments = ArrayList(paymentCount)
                repeat(paymentCount) {
                    payments.add(Payments.CREATOR.createFromParcel(`in`))
                }
            } else {
                payments = null
            }
            val successSent = `in`.readInt() != 0
            val createdOn = `in`.readLong()
            // externalReference is read with !!, so a null string in the parcel throws
            // NullPointerException.
            val externalReference = `in`.readString()!!
            // The arguments are passed positionally in constructor order, so the constructor
            // parameters and this call must stay aligned.
            return Order(orderLineId, privateId, orderNumber, originPointOfSaleId, customerId, amountAfterTax,
                discount, comment, status, orderLines, orderType, loyalty, payments, successSent, createdOn,
                externalReference)
        }

        override fun newArray(size: Int): Array<Order?> {
            return arrayOfNulls(size)
        }
    }
}
