/*
 * Looks up a loyalty customer either by email and mobile number or by a scanned barcode, saves the
 * customer it finds through the user repository, and lets the screen attach that customer,
 * discounts and reward products to the current order. Every method launches a coroutine in
 * viewModelScope and reports its outcome only through the LiveData fields, so the UI observes
 * those fields instead of reading return values. Customer lookups feed customer, isResultOk or
 * noResponse. Reward products lead to singleProductAdd, loadVariant or loadStepper, depending on
 * the product's variant and combo flags.
 */
package com.brirolin.appwards.ui.login

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brirolin.appwards.data.repository.AppWardsBearerRepository
import com.brirolin.appwards.data.repository.OrderRepository
import com.brirolin.appwards.data.repository.ProductsRepository
import com.brirolin.appwards.data.repository.UserRepository
import com.brirolin.appwards.entities.CustomerResponse
import com.brirolin.appwards.entities.Product
import javax.inject.Inject
import kotlinx.coroutines.launch

class FidelityViewModel @Inject constructor(private val appWardsBearerRepository: AppWardsBearerRepository,
                                            private val userRepository : UserRepository,
                                            private val productsRepository : ProductsRepository,
                                            private val orderRepository: OrderRepository
                                            ) : ViewModel() {

    /**
     * Set only by getCustomerByCredentials: false when the lookup returns null, and true after the
     * customer has been saved.
     */
    val isResultOk = MutableLiveData<Boolean>()

    val customer = MutableLiveData<CustomerResponse>()
    /**
     * Posts true both when the barcode lookup returns null and when it throws, so observers
     * receive the same signal in either case.
     */
    val noResponse = MutableLiveData<Boolean>()
    val singleProductAdd = MutableLiveData<Boolean>()
    val loadVariant = MutableLiveData<Product>()
    val loadStepper = MutableLiveData<Product>()
    /**
     * Holds the id of the reward product whose discount was just added to the order.
     */
    val fidelityAddedInOrder = MutableLiveData<String>()



    /**
     * The response is saved before isResultOk becomes true, so an observer reacting to true can
     * then read the stored user.
     */
    fun getCustomerByCredentials(email: String,mobileNumber: String) {
        viewModelScope.launch {
            val response = appWardsBearerRepository.getCustomerByCredentials(email,mobileNumber)
            if(response==null){
                isResultOk.value=false
            }else{
                userRepository.saveUser(response)
                isResultOk.value=true
            }
        }
    }

    fun getCustomerResponse(barcode : String){
        viewModelScope.launch {
            try{
                // The scanned barcode is passed directly as the customer id.
                var response = appWardsBearerRepository.getCustomerById(id = barcode)
                if(response!=null){
                    // The customer is posted before it is saved, which is the reverse of the order
                    // used in getCustomerByCredentials.
                    customer.postValue(response)
                    userRepository.saveUser(response)
                }else{
                    noResponse.postValue(true)
                }
            }catch (e : Exception){
                Log.i("tryhard","exception :" + e.localizedMessage)
                noResponse.postValue(true)
            }
        }
    }
    fun addCustomerToOrder(customer: CustomerResponse){
        viewModelScope.launch {
            orderRepository.addCustomer(customer)
        }
    }
    fun addCustomerDiscount(value: Double,
                            type: String,
                            customerId: String,
                            loyalitProgramId: String,
                            loyaltiPointRewardId: String){
        viewModelScope.launch {
            orderRepository.addDiscount(value,type,customerId,loyalitProgramId,loyaltiPointRewardId)
        }
    }
    /**
     * Adds the same discount as addCustomerDiscount, then emits productId only after addDiscount
     * returns, so the UI learns which reward was applied.
     */
    fun addCustomerDiscountFidelity(productId : String,
                            value: Double,
                            type: String,
                            customerId: String,
                            loyalitProgramId: String,
                            loyaltiPointRewardId: String
                                    ){
        viewModelScope.launch {
            orderRepository.addDiscount(value,type,customerId,loyalitProgramId,loyaltiPointRewardId)
            fidelityAddedInOrder.value=productId
        }
    }

    /**
     * Emits nothing when no user is stored, so customer keeps whatever value it already had.
     */
    fun getCurrentCustomer(){
        viewModelScope.launch {
            val user = userRepository.findUser()
            if(user!=null){
                customer.postValue(user)
            }
        }
    }

    fun validateSingleChoiceProduct(productId: String){
        viewModelScope.launch {
            val product = productsRepository.findProductById(productId)
            if(product!=null){
                // A plain product is added free of charge; variants and combos need further selection
                if(product.hasVariants==false && product.isCombo==false){
                    // The fetched product instance is changed in place before it is added to the
                    // order.
                    product.priceTaxIncluded = 0.0
                    orderRepository.addSimpleProductToOrder(product,true)
                    singleProductAdd.postValue(true)
                }else if(product.hasVariants==true && product.isCombo==false){
                    loadVariant.postValue(product)
                }else{
                    // Reached for every combo, with or without variants, and for any flag
                    // combination the two branches above do not match.
                    loadStepper.postValue(product)
                }
            }
        }
    }

}
