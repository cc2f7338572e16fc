package com.brirolin.appwards.input_models

import com.brirolin.appwards.entities.PhotoElementEntity
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Gson-mapped remote setup payload; every field is nullable because Gson leaves absent JSON keys
 * as null, bypassing Kotlin null checks, so readers must supply their own fallback for each value.
 * Several properties are read from a JSON key that differs from the Kotlin name: "images" fills
 * photos, "homeAnimationHandColor" fills homeHandColor, "categoryTextColor" and
 * "categoryActiveTextColor" fill categoryOffTextColor and categoryOnTextColor, and "merchantId"
 * fills id. Renaming one of those properties is harmless, but changing its SerializedName string
 * breaks parsing silently, leaving the value null. Properties from productInformationImage onward
 * carry no annotation, so Gson matches them by the Kotlin name itself; renaming any of them
 * changes the expected JSON key. Both photos and videos deserialize into PhotoElementEntity.
 */
data class ConfigSetUpRemote(
    @SerializedName("images")
    val photos: ArrayList<PhotoElementEntity>?,

    @SerializedName("videos")
    val videos: ArrayList<PhotoElementEntity>?,

    @SerializedName("startAnimationColor1")
    val startAnimColor1: String?,

    @SerializedName("startAnimationColor2")
    val startAnimColor2: String?,

    @SerializedName("startAnimationColor3")
    val startAnimColor3: String?,

    @SerializedName("homeTextColor")
    val homeTextColor: String?,

    @SerializedName("homeAnimationHandColor")
    val homeHandColor: String?,

    @SerializedName("categoryTextColor")
    val categoryOffTextColor: String?,

    @SerializedName("categoryActiveTextColor")
    val categoryOnTextColor: String?,

    @SerializedName("productTextColor")
    val productTextColor: String?,

    @SerializedName("productPriceTextColor")
    val productPriceTextColor: String?,

    @SerializedName("primaryColor")
    val primaryColor: String?,

    @SerializedName("secondaryColor")
    val secondaryColor: String?,

    @SerializedName("backgroundColor")
    val backgroundColor: String?,

    @SerializedName("mainScreenOrderSummaryPrimaryTextColor")
    val mainScreenOrderSummaryPrimaryTextColor: String?,

    @SerializedName("mainScreenOrderSummarySecondaryTextColor")
    val mainScreenOrderSummarySecondaryTextColor: String?,

    @SerializedName("primaryButtonTopGradientColor")
    val primaryButtonTopGradientColor: String?,

    @SerializedName("primaryButtonBottomGradientColor")
    val primaryButtonBottomGradientColor: String?,

    @SerializedName("primaryButtonTextColor")
    val primaryButtonTextColor: String?,

    @SerializedName("secondaryButtonColor")
    val secondaryButtonColor: String?,

    @SerializedName("stepperButtonColor")
    val stepperButtonColor: String?,

    @SerializedName("fontName")
    val fontName: String?,

    @SerializedName("orderSummaryPrimaryTextColor")
    val orderSummaryPrimaryTextColor: String?,

    @SerializedName("orderSummarySecondaryTextColor")
    val orderSummarySecondaryTextColor: String?,

    @SerializedName("textFieldBorderColor")
    val textFieldBorderColor: String?,

    @SerializedName("merchantId")
    val id: String?,

    val productInformationImage: String?,

    val buttonFont: String?,

    val categoryFont: String?,

    val productFont: String?,

    val productPriceFont: String?,

    val orderProductFont: String?,

    val orderProductQuantityFont: String?,

    val orderProductAmountFont: String?,

    val orderProductColor: String?,

    val orderProductQuantityColor: String?,

    val orderProductAmountColor: String?,

    val orderTotalAmountFont: String?,

    val orderTotalAmountColor: String?,

    val orderTotalLabelFont: String?,

    val orderTotalLabelColor: String?,

    val orderSummaryProductFont: String?,

    val orderSummaryProductQuantityFont: String?,

    val orderSummaryProductAmountFont: String?,

    val orderSummaryProductColor: String?,

    val orderSummaryProductQuantityColor: String?,

    val orderSummaryProductAmountColor: String?,

    val orderSummaryTotalAmountFont: String?,

    val orderSummaryTotalAmountColor: String?,

    val orderSummaryTotalLabelFont: String?,

    val orderSummaryTotalLabelColor: String?,

    val orderSummaryProductCountLabelFont: String?,

    val orderSummaryProductCountLabelColor: String?,

    val backButtonColor: String?
)
