/*
 * Backs a payment screen: it reads and updates the current order through the repositories, records
 * payments, transactions and advice debits, sends orders to the point of sale and the server, and
 * loads self-service settings such as loyalty, merchant id, kiosk reference and receipt template.
 * Each method launches a coroutine in viewModelScope and reports only through the LiveData fields,
 * so the UI observes those fields rather than waiting on return values. getCurrentOrder and
 * getCurrentTicketTemplate feed the order and template that getOrderForPrinting pairs up.
 * checkDiscount stores a discount on the order, which insertNewPayment later subtracts when it
 * works out the amount still due.
 */
package com.brirolin.appwards.ui.payement

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brirolin.appwards.data.repository.AppWardsBearerRepository
import com.brirolin.appwards.data.repository.SylavexRepository
import com.brirolin.appwards.data.repository.OrderRepository
import com.brirolin.appwards.data.repository.SelfServiceRepository
import com.brirolin.appwards.data.repository.TransactionRepository
import com.brirolin.appwards.entities.AdviceDebitRequest
import com.brirolin.appwards.entities.AppwardsLog
import com.brirolin.appwards.entities.Order
import com.brirolin.appwards.entities.PaymentMethod
import com.brirolin.appwards.entities.Payments
import com.brirolin.appwards.entities.Status
import com.brirolin.appwards.entities.Transaction
import com.brirolin.appwards.socket.MessageType
import com.brirolin.appwards.socket.Services
import com.brirolin.appwards.utils.Prefs
import com.brirolin.appwards.utils.combineWith

import java.io.IOException
import retrofit2.HttpException

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PaymentViewModel @Inject constructor(
    private val appWardsRepository: AppWardsBearerRepository,
    private val selfServiceRepository: SelfServiceRepository,
    private val orderRepository: OrderRepository,
    private val sylavexRepository: SylavexRepository,
    private val transactionRepository: TransactionRepository
) : ViewModel() {


    /**
     * Kept private and handed out by postOrder; it receives 200, an HTTP error code, or 0 from
     * sendOrderToPointOfSale.
     */
    private val orderSendResponse = MutableLiveData<Int>()
    val order = MutableLiveData<Order>()
    val orderSendPosResponse = MutableLiveData<Boolean>()

    val ticketTemplate = MutableLiveData<String>()

    val paymentInserted = MutableLiveData<Order>()

    val isLoyalty = MutableLiveData<Boolean>()

    val paymentMerchantId = MutableLiveData<String>()

    val kioskReference = MutableLiveData<String>()

    /**
     * Set to true only when inserting a payment fails with an IOException.
     */
    val reloadServeurAppwards = MutableLiveData<Boolean>()

    fun postOrder(): MutableLiveData<Int> {
        return orderSendResponse
    }

    /**
     * The pair's halves are typed nullable, so the print path relies on getCurrentOrder and
     * getCurrentTicketTemplate having posted their values.
     */
    fun getOrderForPrinting(): LiveData<Pair<Order?, String?>> {
        return order.combineWith(ticketTemplate) { order, ticketTemplate ->
            Pair(order, ticketTemplate)
        }
    }


    fun saveOrder(order: Order) {
        viewModelScope.launch {
            orderRepository.saveOrder(order)
        }
    }


    /**
     * POS failures are logged to the server and locally; the server's answer to the order (200,
     * its HTTP code, or 0) is posted to orderSendResponse.
     */
    fun sendOrderToPointOfSale(context: Context, order: Order) {
        viewModelScope.launch {
            try {
                // The POS send comes first; if it throws, the error is logged and the server post
                // below still runs.
                Services.sendMessage(MessageType.RECEIVE_ORDER_FROM_BOARD, order)
            } catch (e: Exception) {
                appWardsRepository.sendLog(AppwardsLog("Error sending to pos: $e"))
                Log.i("tryhard", "SEND FAILED TO SERVER")
            }
            // Then to the server: a sent order is marked so that the background job drops it
            // rather than posting it again; one not taken stays for that job to resend.
            orderSendResponse.value = try {
                appWardsRepository.postBearerOrder(order)
                // The flag is set and saved only after postBearerOrder returns without throwing,
                // so a failed post leaves the stored order unmarked.
                order.successSent = true
                orderRepository.saveOrder(order)
                200
            } catch (e: HttpException) {
                e.code()
            } catch (e: Exception) {
                // Failures that are not HTTP errors, such as network errors, all collapse to 0.
                0
            }
        }
    }

    /**
     * Only IOException is caught here; any other exception from the repositories ends the
     * coroutine without posting paymentInserted.
     */
    fun insertNewPayment(
        activity: Activity?,
        pay: Payments?,
        payCode: Int,
        orderNumber: String? = null
    ) {
        viewModelScope.launch {
            try {
                Log.i("INSERT PAYMENT", "Start")
                val order = orderRepository.findCurrentOrder()
                // The given order number replaces the one on the in-memory order and is also
                // passed to addPayment.
                orderNumber?.let {
                    order?.orderNumber = it
                }

                var d = 0.0
                order?.payments?.forEach {
                    d += it.amount
                }

                // Only the cash code maps to the cash status; every other pay code is recorded
                // with the card status.
                val status = if (payCode == EnumPayment.valueOf(EnumPayment.PAYMENT_CASH)) {
                    Status(EnumPayment.valueOf(EnumPayment.STATUS_CASH), "")
                } else {
                    Status(EnumPayment.valueOf(EnumPayment.STATUS_CARD), "")
                }
                // Without a payment from the caller, the amount due is amountAfterTax minus the
                // sum of existing payments minus the discount, never below zero: 20.0 after tax,
                // 5.0 paid and 2.0 discount give 13.0, while 25.0 paid gives -7.0, clamped to 0.0.
                // With no current order the amount is 0.0.
                val payment = pay ?: Payments(
                    id_payement = 0,
                    paymentMethod = PaymentMethod(payCode, ""),
                    maxOf(order?.let {
                        (it.amountAfterTax - d) - it.discount
                    } ?: 0.0, 0.0)
                )

                // A payment given by the caller is also appended to the order's payment list
                if (pay != null) {
                    // The list is created first so a payment can be added to an order that has
                    // none yet.
                    if (order != null && order.payments == null)
                        order.payments = mutableListOf()
                    order?.payments?.add(payment)
                }

                orderRepository.addPayment(payment, status, orderNumber)

                activity?.let {
                    // The counter goes up once per inserted payment, and only when an activity is
                    // given.
                    Prefs(it).numberPaidOrders += 1
                }

                // The order is posted even when it is null, so observers must handle a null value.
                paymentInserted.postValue(order)
            } catch (e: IOException) {
                reloadServeurAppwards.postValue(true)
            }

        }
    }

    fun checkLoyalty() {
        viewModelScope.launch {
            //fetch self service
            val resultMerchantId = selfServiceRepository.findSelfService()
            resultMerchantId?.let {
                // With no self service found, isLoyalty keeps its previous value.
                this@PaymentViewModel.isLoyalty.value = it.hasLoyalty
            }
        }
    }

    /**
     * Posts the merchant id when both the self service and its id exist; otherwise posts an empty
     * string.
     */
    fun getPaymentMerchantId() {
        viewModelScope.launch {
            //fetch self service
            val resultMerchantId = selfServiceRepository.findSelfService()
            resultMerchantId?.let {
                resultMerchantId.paymentMerchantId?.let {
                    paymentMerchantId.value = it
                    // Returning from the launch block skips the empty-string fallback below.
                    return@launch
                }
            }
            paymentMerchantId.value = ""
        }
    }


    /**
     * The advice debit is only stored through the repository here; deleteAdviceDebit removes a
     * stored one.
     */
    fun queueAdviceDebitRequest(adviceDebitRequest: AdviceDebitRequest) {
        viewModelScope.launch {
            sylavexRepository.saveAdviceDebit(adviceDebitRequest)
        }
    }

    fun deleteAdviceDebit(adviceDebit: AdviceDebitRequest) {
        viewModelScope.launch {
            sylavexRepository.deleteAdviceDebit(adviceDebit)
        }

    }

    fun getKioskReference() {
        viewModelScope.launch {
            //fetch self service
            val resultKioskReference = selfServiceRepository.findSelfService()
            // kioskReference changes only when a self service is found.
            resultKioskReference?.let {
                this@PaymentViewModel.kioskReference.value = it.reference!!
            }
        }
    }

    fun checkDiscount() {
        viewModelScope.launch {
            //fetch current order, retried once after a delay if its loyalty list is still empty
            var currentOrder = orderRepository.findCurrentOrder()
            if (currentOrder?.loyalty?.isEmpty() == true) {
                delay(1000)
                currentOrder = orderRepository.findCurrentOrder()
            }

            try {
                currentOrder?.let { order ->
                    order.loyalty?.let {
                        // Only the first loyalty entry is used. An empty list after the retry
                        // makes first() throw, which the catch below reports to the server.
                        when (it.first().discountType) {
                            "DIVISION" -> {
                                // DIVISION is a percentage of the taxed amount: 40.0 with a value
                                // of 10 gives a discount of 4.0.
                                order.discount = (order.amountAfterTax * it.first().discountValue) / 100
                                orderRepository.saveOrder(order)
                                this@PaymentViewModel.order.postValue(order)
                            }
                            "SUBSTRACTION" -> {
                                // SUBSTRACTION uses the value as a fixed amount taken off the
                                // order.
                                order.discount = it.first().discountValue
                                orderRepository.saveOrder(order)
                                this@PaymentViewModel.order.postValue(order)
                            }
                            else -> {
                                Log.i("tryhard", "no discount evaluation")
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                appWardsRepository.sendLog(AppwardsLog("Error checkDiscount to pos: $e"))
            }
        }
    }

    fun getCurrentOrder() {
        viewModelScope.launch {
            order.postValue(orderRepository.findCurrentOrder())
        }
    }

    fun getCurrentTicketTemplate() {
        viewModelScope.launch {
            // With no template an empty one is posted: the ticket prints no lines, and the order
            // still goes on.
            ticketTemplate.postValue(selfServiceRepository.findSelfService()?.receiptTemplates?.firstOrNull()?.template ?: "")
        }
    }


    /**
     * The order is read again after the update so observers see the new line quantities.
     */
    fun updateOrderPlusLinesQuantity(orderLineId: Int) {
        viewModelScope.launch {
            orderRepository.updateOrderPlusLinesQuantity(orderLineId)
            order.postValue(orderRepository.findCurrentOrder())
        }
    }

    fun updateOrderMoinsLinesQuantity(orderLineId: Int) {
        viewModelScope.launch {
            orderRepository.updateOrderMoinsLinesQuantity(orderLineId)
            order.postValue(orderRepository.findCurrentOrder())
        }
    }

    /**
     * A failed save is logged only locally and nothing is posted to observers.
     */
    fun saveTransaction(transaction: Transaction){
        viewModelScope.launch {
            try {
                transactionRepository.saveTransaction(transaction)
            }catch (e:Exception){
                Log.i("FAILED SAVE TRANSACTION",e.toString())
            }
        }
    }

}
