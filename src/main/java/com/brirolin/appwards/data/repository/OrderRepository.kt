/*
 * Every add and update call loads the current order, applies one change, rebuilds the order total
 * as the sum of its lines' amountAfterTax, and saves the order again. When no current privateId is
 * set or no row matches it, these calls do nothing. A line's amountAfterTax is its unit price
 * times its quantity, and the quantity methods rely on that to recover the unit price.
 */
package com.brirolin.appwards.data.repository

import com.brirolin.appwards.data.dao.OrderDao
import com.brirolin.appwards.entities.ComboProducts
import com.brirolin.appwards.entities.CustomerResponse
import com.brirolin.appwards.entities.Loyalty
import com.brirolin.appwards.entities.Order
import com.brirolin.appwards.entities.OrderLine
import com.brirolin.appwards.entities.Payments
import com.brirolin.appwards.entities.Product
import com.brirolin.appwards.entities.ProductOrderLine
import com.brirolin.appwards.entities.SelectedVariants
import com.brirolin.appwards.entities.Status
import com.brirolin.appwards.utils.Utils
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Orders kept on the kiosk until the server has them. The current order is the one whose
 * privateId is Utils.currentOrderPrivateId; the add and update calls change it and save it.
 */
@Singleton
class OrderRepository @Inject constructor(private val orderDao: OrderDao) {

    suspend fun findCurrentOrder(): Order? =
        Utils.currentOrderPrivateId?.let { orderDao.findByPrivateId(it) }

    suspend fun saveOrder(order: Order) {
        // A new order (id 0) takes the row id the table gave it, so saving it again replaces it.
        order.orderLineId = orderDao.insertOrder(order).toInt()
    }

    /** The stored orders not yet sent, leaving out the one still being taken. */
    suspend fun getOrdersNotSent(): List<Order>? =
        orderDao.findNotSent(Utils.currentOrderPrivateId ?: "")

    suspend fun deleteOrder(order: Order) {
        orderDao.deleteOrder(order)
    }

    /**
     * Only the customer id is written to the order; nothing else from CustomerResponse is copied.
     */
    suspend fun addCustomer(customer: CustomerResponse) = updateCurrentOrder { order ->
        order.customerId = customer.id
    }

    /** The reward taken: type is DIVISION (percentage), SUBSTRACTION (amount) or AUTRE (a product). */
    suspend fun addDiscount(value: Double, type: String, customerId: String, loyaltyProgramId: String,
                            loyaltyPointsRewardId: String) = updateCurrentOrder { order ->
        order.loyalty = arrayListOf(
            Loyalty(customerId, order.orderLineId, type, value, loyaltyProgramId, loyaltyPointsRewardId))
    }

    /**
     * Payments accumulate, so a second call appends rather than replaces. The status is
     * overwritten each time, while the order number changes only when one is given; null keeps the
     * previous number.
     */
    suspend fun addPayment(payment: Payments, status: Status, orderNumber: String?) = updateCurrentOrder { order ->
        order.payments = (order.payments ?: mutableListOf()).apply { add(payment) }
        order.status = status
        orderNumber?.let { order.orderNumber = it }
    }

    /** A product (with its chosen variant values) as one more line, or one more of the same line. */
    suspend fun addSimpleProductToOrder(product: Product, isLoyalty: Boolean) = updateCurrentOrder { order ->
        val selected = product.variants.flatMap { it.values }.filter { it.isSelected }
            .map { SelectedVariants(it.id, it.value, it.impactAmountAfterTax) }
        // The line amount is priceTaxIncluded alone. The selected values' impactAmountAfterTax is
        // recorded in SelectedVariants but not added to the amount here.
        addLine(order, newLine(product, product.priceTaxIncluded, isLoyalty, ArrayList(selected)))
    }

    /** A menu: one line with the chosen products, plus a line for each product of a separate step. */
    suspend fun addStepperToOrder(product: Product, comboProducts: List<ComboProducts>,
                                  separateProducts: List<Product>, isLoyalty: Boolean) = updateCurrentOrder { order ->
        addLine(order, newLine(product, product.priceTaxIncluded, isLoyalty, combo = ArrayList(comboProducts)))
        // Separate-step products are always added as new lines and never merged with existing
        // ones.
        addSeparateProducts(order, separateProducts, isLoyalty)
    }

    /** The menu line orderLineId with new choices; its quantity stays. */
    suspend fun updateStepperToOrder(orderLineId: Int, product: Product, comboProducts: List<ComboProducts>,
                                     separateProducts: List<Product>, isLoyalty: Boolean) = updateCurrentOrder { order ->
        order.orderLines.find { it.orderLineId == orderLineId }?.let { line ->
            line.comboProducts = ArrayList(comboProducts)
            line.productOrderLine = ProductOrderLine(product.id, product.name)
            // The amount is recomputed for the quantity the line keeps: a line of 3 at a new price
            // of 8.5 becomes 25.5.
            line.amountAfterTax = product.priceTaxIncluded * line.quantity
            line.isLoyalty = isLoyalty
        }
        addSeparateProducts(order, separateProducts, isLoyalty)
    }

    suspend fun updateOrderPlusLinesQuantity(orderLineId: Int) = updateCurrentOrder { order ->
        order.orderLines.find { it.orderLineId == orderLineId }?.let { line ->
            val price = line.amountAfterTax / line.quantity
            // A line of quantity 2 and amount 9.0 has a unit price of 4.5 and becomes quantity 3
            // at 13.5. The division is safe here because lines start at 1 and a line reaching 0 is
            // removed.
            line.quantity += 1
            line.amountAfterTax += price
        }
    }

    /** One less of the line; a line at 0 leaves the order. */
    suspend fun updateOrderMoinsLinesQuantity(orderLineId: Int) = updateCurrentOrder { order ->
        order.orderLines.find { it.orderLineId == orderLineId }?.let { line ->
            val price = line.amountAfterTax / line.quantity
            // From quantity 1, the amount drops to 0.0 and the line is removed before the total is
            // rebuilt, so it no longer counts.
            line.quantity -= 1
            line.amountAfterTax -= price
            if (line.quantity == 0) order.orderLines.remove(line)
        }
    }

    private suspend fun updateCurrentOrder(change: (Order) -> Unit) {
        val order = findCurrentOrder() ?: return
        change(order)
        // The total is rebuilt from the lines rather than adjusted. Loyalty rewards and payments
        // on the order do not enter it.
        order.amountAfterTax = order.orderLines.sumOf { it.amountAfterTax }
        saveOrder(order)
    }

    private fun newLine(product: Product, amount: Double, isLoyalty: Boolean,
                        selected: ArrayList<SelectedVariants> = ArrayList(),
                        combo: ArrayList<ComboProducts> = ArrayList()) =
        OrderLine(Utils.generateRandomID(), product.id, 1, amount, 0.0, null, product.tax, isLoyalty,
            product.picture?.src, ProductOrderLine(product.id, product.name, selected), combo)

    private fun addLine(order: Order, line: OrderLine) {
        // Lines with isLoyalty true and false never merge. A match adds one unit at the new line's
        // amount, which is its unit price.
        val same = order.orderLines.find { it.isSameOrderLine(line) && it.isLoyalty == line.isLoyalty }
        if (same == null) {
            order.orderLines.add(line)
        } else {
            same.quantity += 1
            same.amountAfterTax += line.amountAfterTax
        }
    }

    // A product of a separate step is a plain line at its "#PRICE#" surcharge, if it has one.
    private fun addSeparateProducts(order: Order, products: List<Product>, isLoyalty: Boolean) {
        products.forEach { p ->
            val surcharge = p.variants.firstOrNull()?.takeIf { it.name == "#PRICE#" }?.values?.firstOrNull()
            // For example, a first variant named "#PRICE#" whose first value has an impact of 1.5
            // gives a line of 1.5. Any other first variant, or none, gives 0.0.
            order.orderLines.add(newLine(p, surcharge?.impactAmountAfterTax ?: 0.0, isLoyalty).apply { isfixedQuantity = true })
        }
    }
}
