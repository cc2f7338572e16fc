/*
 * Holds the order screen's state in LiveData fields that views observe. Most methods launch a
 * coroutine in viewModelScope, call a repository, and then publish the result. Quantity edits
 * change the Order instance already held in `order` in place, publish it again and save it.
 * Adding, updating or clearing goes through the repository and then re-reads the current order.
 * updateSum runs synchronously, so `order` must already hold a value, for example from loadOrder.
 */
package com.brirolin.appwards.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brirolin.appwards.data.repository.OrderRepository
import com.brirolin.appwards.data.repository.ProductsRepository
import com.brirolin.appwards.entities.ComboProducts
import com.brirolin.appwards.entities.Order
import com.brirolin.appwards.entities.OrderLine
import com.brirolin.appwards.entities.Product
import com.brirolin.appwards.entities.ProductsResponse
import com.brirolin.appwards.utils.Utils
import kotlinx.coroutines.launch
import javax.inject.Inject

class MainViewModel @Inject constructor(
        private val orderRepository: OrderRepository,
        private val productsRepository: ProductsRepository,
) : ViewModel() {

    /**
     * Filled from the Utils cache when that is set, otherwise from the repository.
     */
    val productsResponse = MutableLiveData<List<ProductsResponse>>()
    val order = MutableLiveData<Order>()
    /**
     * Published only by updateSum.
     */
    val totalSum = MutableLiveData<Double>()
    val productFound = MutableLiveData<Product?>()

    fun loadOrder() {
        viewModelScope.launch {
            order.value = orderRepository.findCurrentOrder()
        }
    }

    fun findProductById(productId: String) {
        viewModelScope.launch {
            productFound.value = productsRepository.findProductById(productId)
        }
    }

    fun loadProductsResponse() {
        viewModelScope.launch {
            // Prefer the cached response over a repository lookup
            if (Utils.productsResponse != null) {
                productsResponse.value = Utils.productsResponse;
            } else {
                productsResponse.value = productsRepository.findProductsResponse();
            }
        }
    }

    /**
     * The loop does not stop at the first match, so every line with this id is incremented.
     */
    fun updateOrderPlusLinesQuantity(orderLineId: Int) {
        viewModelScope.launch {
            val mTempOrder = order.value
            if (mTempOrder != null) {
                for (orderLine in mTempOrder.orderLines) {
                    if (orderLine.orderLineId == orderLineId) {
                        // The unit price comes from the line total, since the line stores no price
                        // of its own. For example, 9.0 over quantity 3 gives 3.0, so the line
                        // becomes 4 units at 12.0 and the order total rises by 3.0.
                        val price = orderLine.amountAfterTax / orderLine.quantity
                        orderLine.quantity += 1
                        orderLine.amountAfterTax = orderLine.amountAfterTax + price
                        mTempOrder.amountAfterTax = mTempOrder.amountAfterTax + price
                    }
                }

                // Assigning the same mutated instance still notifies observers, because setValue
                // dispatches on every call.
                order.value = mTempOrder
                orderRepository.saveOrder(mTempOrder)
            }
        }
    }

    fun updateOrderMoinsLinesQuantity(orderLineId: Int) {
        viewModelScope.launch {
            val mTempOrder = order.value
            if (mTempOrder != null) {
                // An explicit iterator is used so that emptied lines can be removed during the
                // traversal without a ConcurrentModificationException.
                val i: MutableIterator<OrderLine> = mTempOrder.orderLines.iterator()
                while (i.hasNext()) {
                    val orderLine = i.next()
                    if (orderLine.orderLineId == orderLineId) {
                        // For example, one unit at 4.0 gives price 4.0, so quantity drops to 0,
                        // the line total drops to 0.0, the order total falls by 4.0 and the line
                        // is removed.
                        val price = orderLine.amountAfterTax / orderLine.quantity
                        orderLine.quantity -= 1
                        orderLine.amountAfterTax -= price
                        mTempOrder.amountAfterTax =  mTempOrder.amountAfterTax - price
                        if (orderLine.quantity == 0) {
                            i.remove()
                        }
                    }
                }
            }

            if (mTempOrder != null) {
                order.value = mTempOrder
                orderRepository.saveOrder(mTempOrder)
            }
        }
    }

    fun updateSum() {
        // This sums the line totals rather than reading the order's amountAfterTax. The !! throws
        // if `order` has no value yet.
        val olines = order.value?.orderLines!!
        var mSum = 0.0
        for (orderLine in olines) {
            mSum += orderLine.amountAfterTax
        }
        totalSum.value = mSum
    }

    fun addSimpleProductToOrder(product: Product, isLoyalty: Boolean = false) {
        viewModelScope.launch {
            orderRepository.addSimpleProductToOrder(product,isLoyalty)
            // Re-reading publishes the repository's version of the order instead of a local copy.
            order.value = orderRepository.findCurrentOrder()
        }
    }

    fun addStepperToOrder(product: Product, comboProducts: List<ComboProducts>,mTempComboSeparateProducts: List<Product>,isLoyalty: Boolean = false) {
        viewModelScope.launch {
            orderRepository.addStepperToOrder(product,comboProducts,mTempComboSeparateProducts,isLoyalty)
            order.value = orderRepository.findCurrentOrder()
        }
    }

    fun updateStepperToOrder(orderLineId: Int,product: Product, comboProducts: List<ComboProducts>,mTempComboSeparateProducts: List<Product>,isLoyalty: Boolean = false) {
        viewModelScope.launch {
            orderRepository.updateStepperToOrder(orderLineId,product,comboProducts,mTempComboSeparateProducts,isLoyalty)
            order.value = orderRepository.findCurrentOrder()
        }
    }

    fun clearCurrentOrder() {
        viewModelScope.launch {
            val currentOrder = orderRepository.findCurrentOrder()
            // With no current order, nothing is saved or published.
            if (currentOrder == null) {
                return@launch
            }

            currentOrder.orderLines.clear()
            currentOrder.amountAfterTax = 0.0
            currentOrder.discount = 0.0
            currentOrder.loyalty = ArrayList()

            orderRepository.saveOrder(currentOrder)
            order.value = orderRepository.findCurrentOrder()
            // This runs after the re-read, so it sums the now empty lines and publishes 0.0.
            updateSum()
        }
    }
}
