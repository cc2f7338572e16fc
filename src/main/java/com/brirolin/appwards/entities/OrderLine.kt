/*
 * Holds one line of an order and carries it between Android components as a Parcelable.
 * writeToParcel and Creator.createFromParcel must handle the fields in exactly the same order.
 * Each nullable nested object is preceded by a 1/0 presence flag and the combo list by its size,
 * so a change to one side must be mirrored in the other.
 */
package com.brirolin.appwards.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrderLine(

        var orderLineId: Int = 0,
        var productId: String,
        var quantity: Int = 0,
        var amountAfterTax: Double = 0.0,
        var discount: Double = 0.0,
        var comment: String?,
        var tax: Tax?,
        var isLoyalty: Boolean = false,
        var src: String?,

        @SerializedName("product")
        var productOrderLine: ProductOrderLine?,

        var comboProducts:ArrayList<ComboProducts> = ArrayList(),
        var isfixedQuantity:Boolean=false
        ): Parcelable {
        /**
         * Two lines count as the same when their product and combo products are equal, whatever
         * their ids, quantities, amounts or comments.
         */
        fun isSameOrderLine(orderLine: OrderLine): Boolean {
                return orderLine.comboProducts == comboProducts && orderLine.productOrderLine == productOrderLine
        }

        class Creator : Parcelable.Creator<OrderLine> {
                /**
                 * Reads fields back in constructor order; productId is read with !!, so a parcel
                 * holding null there throws.
                 */
                override fun createFromParcel(parcel: Parcel): OrderLine =
                        OrderLine(
                                parcel.readInt(),
                                parcel.readString()!!,
                                parcel.readInt(),
                                parcel.readDouble(),
                                parcel.readDouble(),
                                parcel.readString(),
                                if (parcel.readInt() != 0) Tax.CREATOR.createFromParcel(parcel) else null,
                                parcel.readInt() != 0,
                                parcel.readString(),
                                if (parcel.readInt() != 0) ProductOrderLine.CREATOR.createFromParcel(parcel) else null,
                                parcel.readInt().let { size ->
                                        ArrayList<ComboProducts>(size).apply {
                                                // Reads exactly the count written before the list,
                                                // so the ComboProducts creator must consume each
                                                // entry fully.
                                                repeat(size) { add(ComboProducts.CREATOR.createFromParcel(parcel)) }
                                        }
                                },
                                parcel.readInt() != 0
                        )

                override fun newArray(size: Int): Array<OrderLine?> = arrayOfNulls(size)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<OrderLine> = Creator()
        }

        override fun describeContents(): Int { return 0 }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                        writeInt(orderLineId)
                        writeString(productId)
                        writeInt(quantity)
                        writeDouble(amountAfterTax)
                        writeDouble(discount)
                        writeString(comment)
                        // 1 means a Tax follows and 0 means null; createFromParcel checks this
                        // flag before reading a Tax.
                        if (tax != null) {
                                writeInt(1)
                                tax!!.writeToParcel(parcel, 0)
                        } else {
                                writeInt(0)
                        }
                        writeInt(if (isLoyalty) 1 else 0)
                        writeString(src)
                        if (productOrderLine != null) {
                                writeInt(1)
                                productOrderLine!!.writeToParcel(parcel, 0)
                        } else {
                                writeInt(0)
                        }
                        // The size goes first so the reader knows how many combo entries to read.
                        writeInt(comboProducts.size)
                        comboProducts.forEach { it.writeToParcel(parcel, 0) }
                        // Booleans travel as 1/0 ints; this write must stay last to match the
                        // final read.
                        writeInt(if (isfixedQuantity) 1 else 0)
                }
        }
}
