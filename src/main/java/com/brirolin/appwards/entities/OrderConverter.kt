/*
 * Turns an Order into a compact JSON string. compressOrder walks each order line and copies its
 * product, quantity, amount, chosen variants and combo products into the single-letter compressed
 * classes. It then builds an OrderCompressed from the order-level fields and hands it to Gson.
 * Product ids of lines and combos are shortened by compressProductId along the way.
 */
package com.brirolin.appwards.entities

import com.google.gson.Gson

object OrderConverter {

    fun compressOrder(order: Order): String {

        val orderLines = ArrayList<OrderLineCompressed>()
        var paymentMethod: PaymentMethod? = null

        // Only the first loyalty entry counts; a null or empty list leaves the reward id null.
        val loyalty = if (!order.loyalty.isNullOrEmpty()) order.loyalty[0].loyaltyPointsRewardId else null

        if (!order.payments.isNullOrEmpty()) {
            val payments = order.payments!!
            // Only the first payment's method is sent; with no payments the method id stays null.
            paymentMethod = payments[0].paymentMethod
        }
        for (line in order.orderLines) {
            val variantCompressedArrayList = ArrayList<VariantCompressed>()
            val comboProducts = ArrayList<ComboProductCompressed>()

            if (line?.productOrderLine?.selectedVariants != null) {
                for (variants in line.productOrderLine?.selectedVariants!!) {
                    val variantCompressed = VariantCompressed(variants.id)
                    variantCompressed.b = variants.impactAmountAfterTax
                    variantCompressedArrayList.add(variantCompressed)
                }
            }

            line?.comboProducts?.let {
                for (combo in line.comboProducts) {
                    // Combo ids are shortened the same way as line product ids, and each combo
                    // carries its own variant list in b.
                    val comboCompressed = ComboProductCompressed(compressProductId(combo.id))
                    val selectedVariants = combo.selectedVariants
                    if (selectedVariants != null) {
                        for (variants in selectedVariants) {
                            val variantCompressed = VariantCompressed(variants.id)
                            variantCompressed.b = variants.impactAmountAfterTax
                            comboCompressed.b.add(variantCompressed)
                        }
                    }
                    comboProducts.add(comboCompressed)
                }
            }

            val orderLineCompressed = OrderLineCompressed(
                    compressProductId(line.productId),
                    line.quantity,
                    line.amountAfterTax,
                    variantCompressedArrayList,
                    comboProducts
            )

            orderLines.add(orderLineCompressed)
        }

        val orderCompressed = OrderCompressed(
                order.externalReference,
                order.customerId,
            loyalty,
                order.orderNumber,
                order.amountAfterTax,
                orderLines,
                order.orderType?.id,
                paymentMethod?.id,
                order.discount
        )
        return Gson().toJson(orderCompressed)
    }

    // Keeps only the first three and the last three characters of the id
    fun compressProductId(id: String): String {
        // For "abcdefgh" this gives "abc" + "fgh" = "abcfgh"; ids of three to five characters
        // repeat some characters, and shorter ids make substring throw.
        return id.substring(0,3) + id.substring(id.length - 3, id.length)
    }

}
