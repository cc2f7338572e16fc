/*
 * Loads the order types offered by the self-service configuration and records the customer's
 * choice on the current order, reporting both through LiveData fields. getOrderType reads the
 * repository inside viewModelScope and publishes the list to orderType. saveChoice fetches the
 * current order, sets its type, saves it, then sets orderTypeSaved.
 */
package com.brirolin.appwards.ui.payement

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brirolin.appwards.data.repository.OrderRepository
import com.brirolin.appwards.data.repository.SelfServiceRepository
import com.brirolin.appwards.entities.OrderType
import javax.inject.Inject
import kotlinx.coroutines.launch

class InOrAwayViewModel @Inject constructor(private val selfServiceRepository: SelfServiceRepository,
                                            private val orderRepository: OrderRepository
): ViewModel() {

    val orderType : MutableLiveData<List<OrderType>> = MutableLiveData()
    val orderTypeSaved: MutableLiveData<Boolean> = MutableLiveData()

    // Renamed on the JVM to avoid clashing with the orderType property getter
    @JvmName("loadOrderType")
    fun getOrderType(){
        viewModelScope.launch {
            val selfService = selfServiceRepository.findSelfService()
            // Observers receive null, not an empty list, when no self service is found.
            orderType.value = selfService?.orderTypes
        }
    }

    fun saveChoice(orderType: OrderType) {
        viewModelScope.launch {
            val order = orderRepository.findCurrentOrder()
            if(order == null){
                //TODO message d'erreur aucune order
                orderTypeSaved.value = true

            }else{
                order.orderType = orderType
                // The flag is set only after saveOrder returns, so observers react once the order
                // is stored.
                orderRepository.saveOrder(order)
                orderTypeSaved.value = true

            }

        }
    }
}
