/*
 * Turns the remote configuration model, whose fields may be null, into the local
 * ConfigSetUpEntity, with a value supplied for every argument. One function copies each field
 * under the same name and substitutes a default when the remote value is null, so a caller gets a
 * fully populated entity from a single call. The image list is the one field that changes name,
 * from photos to images.
 */
package com.brirolin.appwards.entities

import com.brirolin.appwards.input_models.ConfigSetUpRemote

/**
 * This is a Kotlin object, so there is one shared instance and it holds no state. Calls need no
 * setup and may come in any order.
 */
object ConfigMapper {
    /**
     * Nulls are handled field by field. A missing id becomes "0", each other string field becomes
     * an empty string, and videos and photos become a new empty ArrayList. Non-null values pass
     * through as received. As a result, a remote empty string and a remote null both end up as an
     * empty string locally, and a remote id of "0" looks the same as a missing one.
     */
    fun configRemoteToLocal(configSetUpRemote: ConfigSetUpRemote): ConfigSetUpEntity {
        // The arguments are named, so their order here need not match the entity's constructor.
        // For example, a remote config with primaryColor set and fontName null yields an entity
        // with that primaryColor and an empty-string fontName. A null photos list yields images as
        // an empty list rather than null.
        return ConfigSetUpEntity(
            id = configSetUpRemote.id ?: "0",
            startAnimColor1 = configSetUpRemote.startAnimColor1 ?: "",
            startAnimColor2 = configSetUpRemote.startAnimColor2 ?: "",
            startAnimColor3 = configSetUpRemote.startAnimColor3 ?: "",
            homeTextColor = configSetUpRemote.homeTextColor ?: "",
            homeHandColor= configSetUpRemote.homeHandColor ?: "",
            categoryOffTextColor = configSetUpRemote.categoryOffTextColor ?: "",
            categoryOnTextColor = configSetUpRemote.categoryOnTextColor ?: "",
            productTextColor = configSetUpRemote.productTextColor ?: "",
            productPriceTextColor = configSetUpRemote.productPriceTextColor ?: "",
            primaryColor = configSetUpRemote.primaryColor ?: "",
            secondaryColor = configSetUpRemote.secondaryColor ?: "",
            backgroundColor = configSetUpRemote.backgroundColor ?: "",
            mainScreenOrderSummaryPrimaryTextColor = configSetUpRemote.mainScreenOrderSummaryPrimaryTextColor ?: "",
            mainScreenOrderSummarySecondaryTextColor = configSetUpRemote.mainScreenOrderSummarySecondaryTextColor ?: "",
            primaryButtonTopGradientColor = configSetUpRemote.primaryButtonTopGradientColor ?: "",
            primaryButtonBottomGradientColor = configSetUpRemote.primaryButtonBottomGradientColor ?: "",
            primaryButtonTextColor = configSetUpRemote.primaryButtonTextColor ?: "",
            secondaryButtonColor = configSetUpRemote.secondaryButtonColor ?: "",
            stepperButtonColor = configSetUpRemote.stepperButtonColor ?: "",
            fontName = configSetUpRemote.fontName ?: "",
            orderSummaryPrimaryTextColor = configSetUpRemote.orderSummaryPrimaryTextColor ?: "",
            orderSummarySecondaryTextColor = configSetUpRemote.orderSummarySecondaryTextColor ?: "",
            textFieldBorderColor = configSetUpRemote.textFieldBorderColor ?: "",
            productInformationImage = configSetUpRemote.productInformationImage ?: "",
            buttonFont = configSetUpRemote.buttonFont?: "",
            categoryFont = configSetUpRemote.categoryFont?: "",
            productFont = configSetUpRemote.productFont?: "",
            productPriceFont = configSetUpRemote.productPriceFont?: "",
            orderProductFont = configSetUpRemote.orderProductFont?: "",
            orderProductQuantityFont = configSetUpRemote.orderProductQuantityFont?: "",
            orderProductAmountFont = configSetUpRemote.orderProductAmountFont?: "",
            orderProductColor = configSetUpRemote.orderProductColor?: "",
            orderProductQuantityColor = configSetUpRemote.orderProductQuantityColor?: "",
            orderProductAmountColor = configSetUpRemote.orderProductAmountColor?: "",
            orderTotalAmountFont = configSetUpRemote.orderTotalAmountFont?: "",
            orderTotalAmountColor = configSetUpRemote.orderTotalAmountColor?: "",
            orderTotalLabelFont = configSetUpRemote.orderTotalLabelFont?: "",
            orderTotalLabelColor = configSetUpRemote.orderTotalLabelColor?: "",
            orderSummaryProductFont= configSetUpRemote.orderSummaryProductFont?: "",
            orderSummaryProductQuantityFont= configSetUpRemote.orderSummaryProductQuantityFont?: "",
            orderSummaryProductAmountFont= configSetUpRemote.orderSummaryProductAmountFont?: "",
            orderSummaryProductColor= configSetUpRemote.orderSummaryProductColor?: "",
            orderSummaryProductQuantityColor= configSetUpRemote.orderSummaryProductQuantityColor?: "",
            orderSummaryProductAmountColor= configSetUpRemote.orderSummaryProductAmountColor?: "",
            orderSummaryTotalAmountFont= configSetUpRemote.orderSummaryTotalAmountFont?: "",
            orderSummaryTotalAmountColor= configSetUpRemote.orderSummaryTotalAmountColor?: "",
            orderSummaryTotalLabelFont= configSetUpRemote.orderSummaryTotalLabelFont?: "",
            orderSummaryTotalLabelColor= configSetUpRemote.orderSummaryTotalLabelColor?: "",
            orderSummaryProductCountLabelFont= configSetUpRemote.orderSummaryProductCountLabelFont?: "",
            orderSummaryProductCountLabelColor= configSetUpRemote.orderSummaryProductCountLabelColor?: "",
            backButtonColor= configSetUpRemote.backButtonColor?: "",
            videos = configSetUpRemote.videos ?: java.util.ArrayList(),
            images = configSetUpRemote.photos ?: java.util.ArrayList()
        )
    }
}
