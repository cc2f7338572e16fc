/*
 * Wraps AppWardsBearerService for the self-service data, catalogue, customer lookups, orders and
 * logs. Customer lookups return the response body, which Retrofit leaves null for an error status,
 * so an unknown customer and a failed request both give null. The other calls pass the service
 * result or exception straight through.
 */
package com.brirolin.appwards.data.repository

import android.util.Log
import com.brirolin.appwards.data.api.AppWardsBearerService
import com.brirolin.appwards.entities.AppwardsLog
import com.brirolin.appwards.entities.CustomerResponse
import com.brirolin.appwards.entities.Order
import com.brirolin.appwards.entities.ProductsResponse
import com.brirolin.appwards.entities.SelfServiceResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppWardsBearerRepository @Inject constructor(private val service: AppWardsBearerService) {

    suspend fun getSelfService(): SelfServiceResponse? = service.getSelfService()

    suspend fun getProductsResponse(): List<ProductsResponse>? = service.getProducts()

    /** The customer with this e-mail whose mobile number ends with mobileNumber; null if none. */
    suspend fun getCustomerByCredentials(email: String, mobileNumber: String): CustomerResponse? =
        service.getCustomerByCredentials(email, mobileNumber).body()

    /** The customer with this loyalty card id; null if none. */
    suspend fun getCustomerById(id: String): CustomerResponse? = service.getCustomerById(id).body()

    /** Throws when the server does not take the order, so that it is kept for another try. */
    suspend fun postBearerOrder(order: Order) {
        service.postOrder(order)
    }

    /**
     * Failures are only logged, so a lost log never interrupts the caller. postBearerOrder, by
     * contrast, lets its exception reach the caller.
     */
    suspend fun sendLog(log: AppwardsLog) {
        try {
            service.sendLog(log)
        } catch (e: Exception) {
            Log.e("AppWardsBearerRepository", "sendLog: ${e.message}")
        }
    }
}
