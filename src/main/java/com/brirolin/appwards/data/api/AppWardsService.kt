/*
 * Declares the unauthenticated activation call and builds a Retrofit client for it. baseUrl() also
 * serves as the base for AppWardsBearerService, so one system property moves both clients.
 */
package com.brirolin.appwards.data.api

import com.brirolin.appwards.input_models.InputApiCode
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app server's open side: activation of the kiosk, before any key exists.
 */
interface AppWardsService {

    /** Answers the public API key as plain text when the code is accepted. */
    @POST("api/kiosk/activate")
    suspend fun postCode(@Body code: InputApiCode): Response<ResponseBody>

    companion object {
        /** System property holding the server's base URL; unset, the server on this machine. */
        const val BASE_URL_PROPERTY = "appwards.server.url"
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"

        // The property is read on every call, so it must be set before create() runs to take
        // effect. Retrofit requires a base URL that has a path to end in "/".
        fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL

        fun create(): AppWardsService = Retrofit.Builder()
            .baseUrl(baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AppWardsService::class.java)
    }
}
