/*
 * Exchanges the typed activation code with AppWardsService for a key, returned as the response
 * body's raw text.
 */
package com.brirolin.appwards.data.repository

import com.brirolin.appwards.data.api.AppWardsService
import com.brirolin.appwards.input_models.InputApiCode
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppWardsRepository @Inject constructor(private val service: AppWardsService) {

    /**
     * Activates the kiosk with the typed code: the public API key, or null when the server refuses
     * the code.
     */
    suspend fun postCode(code: InputApiCode): String? {
        val response = service.postCode(code)
        // The body is taken as plain text, with no trimming or JSON parsing.
        return if (response.isSuccessful) response.body()?.string() else null
    }
}
