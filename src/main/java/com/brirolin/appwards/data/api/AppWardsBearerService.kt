/*
 * Declares the authenticated calls to the app server and builds a client for them. create() wraps
 * OkHttp with an interceptor that sets the Authorization header on every request, points Retrofit
 * at the same base URL that AppWardsService uses, and decodes JSON bodies with Gson. These calls
 * only carry a usable key once activation has put one in Utils.publicApiKey.
 */
package com.brirolin.appwards.data.api

import com.brirolin.appwards.entities.AppwardsLog
import com.brirolin.appwards.entities.CustomerResponse
import com.brirolin.appwards.entities.Order
import com.brirolin.appwards.entities.ProductsResponse
import com.brirolin.appwards.entities.SelfServiceResponse
import com.brirolin.appwards.input_models.ConfigSetUpRemote
import com.brirolin.appwards.utils.Utils
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The app server's side for an activated kiosk: every call carries the key activation stored
 * (Utils.publicApiKey) as a bearer token.
 */
interface AppWardsBearerService {

    /**
     * Endpoints declared with a bare body type throw Retrofit's HttpException on a non-2xx answer.
     * The two customer lookups return Response instead, so callers read the status themselves, for
     * example to tell "not found" apart from a failure.
     */
    @GET("api/kiosk/selfservice")
    suspend fun getSelfService(): SelfServiceResponse

    @GET("api/kiosk/design")
    suspend fun getDesign(): ConfigSetUpRemote

    @GET("api/kiosk/products")
    suspend fun getProducts(): List<ProductsResponse>

    @GET("api/customers/{id}")
    suspend fun getCustomerById(@Path("id") id: String): Response<CustomerResponse>

    @GET("api/customers")
    suspend fun getCustomerByCredentials(@Query("email") email: String,
                                         @Query("mobileNumber") mobileNumber: String): Response<CustomerResponse>

    @POST("api/orders")
    suspend fun postOrder(@Body order: Order)

    @POST("api/logs")
    suspend fun sendLog(@Body log: AppwardsLog)

    companion object {
        fun create(): AppWardsBearerService {
            val client = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    chain.proceed(chain.request().newBuilder()
                        .header("Authorization", "Bearer ${Utils.publicApiKey}")
                        .build())
                }
                .build()
            return Retrofit.Builder()
                .baseUrl(AppWardsService.baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AppWardsBearerService::class.java)
        }
    }
}
