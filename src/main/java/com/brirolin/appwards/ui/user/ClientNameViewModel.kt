/*
 * Holds the order being edited and writes the text typed on ClientNameActivity into its comment
 * through OrderRepository. init loads the order once, and saveClientName reuses that loaded copy.
 */
package com.brirolin.appwards.ui.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brirolin.appwards.data.repository.OrderRepository
import com.brirolin.appwards.entities.Order
import javax.inject.Inject
import kotlinx.coroutines.launch

class ClientNameViewModel @Inject constructor(
    private val orderRepository: OrderRepository
) : ViewModel() {
    /**
     * Receives true once a save attempt ends, even when no order was loaded.
     */
    val clientNameSaved = MutableLiveData<Boolean>()

    val currentOrder = MutableLiveData<Order?>()

    /**
     * Runs once per ViewModel instance, so a configuration change does not fetch the order again.
     */
    init {
        viewModelScope.launch {
            currentOrder.value = orderRepository.findCurrentOrder()
        }
    }

    /**
     * If the load in init has not finished yet, currentOrder.value is still null and nothing is
     * saved. In bipper mode, 1234 is stored as "Bipper 1234".
     */
    fun saveClientName(clientName: String, isBipperScreen:Boolean) {
        viewModelScope.launch {
            val theOrder = currentOrder.value
            if (theOrder != null) {
                theOrder.comment = clientName
                if(isBipperScreen)
                {
                    // Bipper numbers are stored in the comment behind a "Bipper " prefix
                    if (theOrder.comment != null && !theOrder.comment!!.contains("Bipper ")) {
                        theOrder.comment = "Bipper $clientName"
                    }
                }
                orderRepository.saveOrder(theOrder)
            }
            clientNameSaved.value = true
        }
    }
}
