/*
 * Holds one set of visual settings as plain strings: colors, font names and an image value for the
 * start animation, home screen, categories, products, buttons and order summaries, plus lists of
 * video and image elements. It has no logic of its own; callers read the fields, and only id can
 * be reassigned after construction. The companion supplies two fixed string keys tied to the type.
 */
package com.brirolin.appwards.entities

/**
 * The generated equals, hashCode and copy cover every constructor property, including id and both
 * lists, so reassigning id changes the hash. When videos or images are omitted, each instance gets
 * its own new empty list, while copy reuses the existing list objects.
 */
data class ConfigSetUpEntity(
    var id: String,
    val startAnimColor1: String,
    val startAnimColor2: String,
    val startAnimColor3: String,
    val homeTextColor: String,
    val homeHandColor: String,
    val categoryOffTextColor: String,
    val categoryOnTextColor: String,
    val productTextColor: String,
    val productPriceTextColor: String,
    val primaryColor: String,
    val secondaryColor: String,
    val backgroundColor: String,
    val mainScreenOrderSummaryPrimaryTextColor: String,
    val mainScreenOrderSummarySecondaryTextColor: String,
    val primaryButtonTopGradientColor: String,
    val primaryButtonBottomGradientColor: String,
    val primaryButtonTextColor: String,
    val secondaryButtonColor: String,
    val stepperButtonColor: String,
    val fontName: String,
    val orderSummaryPrimaryTextColor: String,
    val orderSummarySecondaryTextColor: String,
    val textFieldBorderColor: String,
    val productInformationImage: String,
    val buttonFont: String,
    val categoryFont: String,
    val productFont: String,
    val productPriceFont: String,
    val orderProductFont: String,
    val orderProductQuantityFont: String,
    val orderProductAmountFont: String,
    val orderProductColor: String,
    val orderProductQuantityColor: String,
    val orderProductAmountColor: String,
    val orderTotalAmountFont: String,
    val orderTotalAmountColor: String,
    val orderTotalLabelFont: String,
    val orderTotalLabelColor: String,
    val orderSummaryProductFont: String,
    val orderSummaryProductQuantityFont: String,
    val orderSummaryProductAmountFont: String,
    val orderSummaryProductColor: String,
    val orderSummaryProductQuantityColor: String,
    val orderSummaryProductAmountColor: String,
    val orderSummaryTotalAmountFont: String,
    val orderSummaryTotalAmountColor: String,
    val orderSummaryTotalLabelFont: String,
    val orderSummaryTotalLabelColor: String,
    val orderSummaryProductCountLabelFont: String,
    val orderSummaryProductCountLabelColor: String,
    val backButtonColor: String,
    val videos: ArrayList<PhotoElementEntity> = ArrayList(),
    val images: ArrayList<PhotoElementEntity> = ArrayList(),
) {
    companion object {
        /**
         * These are compile-time constants, read as ConfigSetUpEntity.TABLE_NAME or
         * ConfigSetUpEntity.CONFIG_ID without needing an instance.
         */
        const val TABLE_NAME = "configTab"
        const val CONFIG_ID = "configId"
    }
}
