/*
 * Holds one product record and lets Android pass it between components as a Parcelable.
 * writeToParcel and the private Parcel constructor must handle the fields in exactly the same
 * order, because a Parcel carries no field names. A nullable number or boolean is written as a 1/0
 * presence flag, followed by the value only when the flag is 1. Nested Parcelables, including a
 * nested Product, are written inline after their own flag. The steps and variants lists are
 * written as a count followed by that many elements.
 */
package com.brirolin.appwards.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property is a mutable var. Only isSelected, steps and variants have defaults, so any other
 * change to the constructor's parameters must also be made in the Parcel constructor's argument
 * order.
 */
data class Product(
    var id:String,
    var name:String?,
    var displayOrder:Int?,
    var productType:String?,
    var reference:String?,
    var unitPrice:Double?,
    var priceTaxIncluded:Double,
    var supplyPriceTaxIncluded:Double,
    var supplyPrice:Double,
    var description:String?,
    var label:String?,
    var isCombo:Boolean?,
    var isPackage:Boolean?,
    var isAvailable:Boolean?,
    var hasVariants:Boolean?,
    var manageStock:Boolean?,
    var currentStock:Double?,
    var replenishmentThreshold:String?,
    var replenishmentCount:String?,
    var isFood:Boolean?,
    var enableLoyalty:Boolean?,
    var correspondingComboId:String?,
    var ecoTaxAmountTaxIncluded:Double?,
    var picture: Picture?,
    var supplyTax: SupplyTax?,
    var tax: Tax?,
    var taxRate: Double?,
    var category:Category?,
    var isSelected: Boolean = false,
    var product: Product?,
    var steps:ArrayList<Steps> = ArrayList(),
    var variants:ArrayList<Variant> = ArrayList()
): Parcelable {


    /**
     * Reads values in the order writeToParcel writes them. For example, displayOrder = 5 is
     * written as 1 then 5, and null as a lone 0; on a 0 flag the second readInt is skipped, so no
     * value is consumed. The id is asserted non-null with !!, which holds because writeToParcel
     * always writes a non-null String there.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!, parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null, parcel.readDouble(), parcel.readDouble(), parcel.readDouble(),
        parcel.readString(), parcel.readString(),
        if(parcel.readInt() !=0) parcel.readInt() !=0 else null,
        if(parcel.readInt() !=0) parcel.readInt() !=0 else null,
        if(parcel.readInt() !=0) parcel.readInt() !=0 else null,
        if(parcel.readInt() !=0) parcel.readInt() !=0 else null,
        if(parcel.readInt() !=0) parcel.readInt() !=0 else null,
        if(parcel.readInt() !=0) parcel.readDouble() else null,
        parcel.readString(), parcel.readString(),
        if(parcel.readInt() !=0) parcel.readInt() !=0 else null,
        if(parcel.readInt() !=0) parcel.readInt() !=0 else null,
        parcel.readString(),
        if(parcel.readInt() !=0) parcel.readDouble() else null,
        if(parcel.readInt() !=0) Picture.CREATOR.createFromParcel(parcel) else null,
        if(parcel.readInt() !=0) SupplyTax.createFromParcel(parcel) else null,
        if(parcel.readInt() !=0) Tax.createFromParcel(parcel) else null,
        if(parcel.readInt() !=0) parcel.readDouble() else null,
        if(parcel.readInt() !=0) Category.createFromParcel(parcel) else null,
        parcel.readInt() !=0,
        if(parcel.readInt() !=0) Product.createFromParcel(parcel) else null,
        ArrayList<Steps>().apply {
            // The count comes first, and 1..list is an empty range when the count is 0, so an
            // empty list reads no elements.
            val list = parcel.readInt()
            for( i in 1..list){
                val step = Steps.createFromParcel(parcel)
                add(step)
            }
        },
        ArrayList<Variant>().apply {
            val list = parcel.readInt()
            for( i in 1..list){
                val variant = Variant.createFromParcel(parcel)
                add(variant)
            }
        }
    )

    /**
     * Writes the fields in constructor order. For a nullable boolean such as isCombo = false this
     * writes 1 then 0, which the reader turns back into false with readInt() != 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        if (displayOrder != null) {
            parcel.writeInt(1).apply {  parcel.writeInt(displayOrder!!)}
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(productType)
        parcel.writeString(reference)
        if (unitPrice != null) {
            parcel.writeInt(1).apply {  parcel.writeDouble(unitPrice!!)}
        } else {
            parcel.writeInt(0)
        }
        // These three prices are non-null Doubles, so they are written without a presence flag,
        // and the reader calls readDouble directly.
        parcel.writeDouble(priceTaxIncluded)
        parcel.writeDouble(supplyPriceTaxIncluded)
        parcel.writeDouble(supplyPrice)
        parcel.writeString(description)
        parcel.writeString(label)
        if (isCombo != null) {
            parcel.writeInt(1).apply {  parcel.writeInt(if(isCombo == true) 1 else 0)}
        } else {
            parcel.writeInt(0)
        }
        if (isPackage != null) {
            parcel.writeInt(1).apply {  parcel.writeInt(if(isPackage == true) 1 else 0)}
        } else {
            parcel.writeInt(0)
        }
        if (isAvailable != null) {
            parcel.writeInt(1).apply {  parcel.writeInt(if(isAvailable == true) 1 else 0)}
        } else {
            parcel.writeInt(0)
        }
        if (hasVariants != null) {
            parcel.writeInt(1).apply {  parcel.writeInt(if(hasVariants == true) 1 else 0)}
        } else {
            parcel.writeInt(0)
        }
        if (manageStock != null) {
            parcel.writeInt(1).apply {  parcel.writeInt(if(manageStock == true) 1 else 0)}
        } else {
            parcel.writeInt(0)
        }
        if (currentStock != null) {
            parcel.writeInt(1).apply {  parcel.writeDouble(currentStock!!)}
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(replenishmentThreshold)
        parcel.writeString(replenishmentCount)
        if (isFood != null) {
            parcel.writeInt(1).apply {  parcel.writeInt(if(isFood == true) 1 else 0)}
        } else {
            parcel.writeInt(0)
        }
        if (enableLoyalty != null) {
            parcel.writeInt(1).apply {  parcel.writeInt(if(enableLoyalty == true) 1 else 0)}
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(correspondingComboId)
        if (ecoTaxAmountTaxIncluded != null) {
            parcel.writeInt(1).apply {  parcel.writeDouble(ecoTaxAmountTaxIncluded!!)}
        } else {
            parcel.writeInt(0)
        }
        if (picture != null) {
            // The flag is written first so the reader knows whether to call
            // Picture.CREATOR.createFromParcel. The nested object then writes its own fields into
            // the same parcel, using flags 0.
            parcel.writeInt(1).apply {  picture!!.writeToParcel(parcel,0)}
        } else {
            parcel.writeInt(0)
        }
        if (supplyTax != null) {
            parcel.writeInt(1).apply {  supplyTax!!.writeToParcel(parcel,0)}
        } else {
            parcel.writeInt(0)
        }
        if (tax != null) {
            parcel.writeInt(1).apply {  tax!!.writeToParcel(parcel,0)}
        } else {
            parcel.writeInt(0)
        }
        if (taxRate != null) {
            parcel.writeInt(1).apply {  parcel.writeDouble(taxRate!!)}
        } else {
            parcel.writeInt(0)
        }
        if (category != null) {
            parcel.writeInt(1).apply {  category!!.writeToParcel(parcel, 0)}
        } else {
            parcel.writeInt(0)
        }
        // isSelected is a non-null Boolean, so it is a single 0/1 int with no presence flag.
        parcel.writeInt(if(isSelected) 1 else 0)
        // The nested product is written recursively with its whole field list. The labelled
        // receiver lets the inner apply block refer to the nested Product rather than to the Int
        // returned by writeInt. A null product writes only 0.
        this.product?.apply nested@{
            parcel.writeInt(1).apply {  this@nested.writeToParcel(parcel,0)}
        } ?: run {
            parcel.writeInt(0)
        }
        // The element count must precede the elements, because the reader loops exactly that many
        // times calling Steps.createFromParcel.
        parcel.writeInt(steps.size).apply {
            for(step in steps){
                step.writeToParcel(parcel,0)
            }
        }
        parcel.writeInt(variants.size).apply {
            for(variant in variants){
                variant.writeToParcel(parcel,0)
            }
        }
    }

    /**
     * Returns 0, meaning the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it the class's static CREATOR field, which Android uses
     * to rebuild Product from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for the platform to fill in.
         */
        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }
}
