/*
 * Reads and writes the stored ApiKey by passing straight through to ApiKeyDao, with no caching, so
 * every call reaches the database.
 */
package com.brirolin.appwards.data.repository

import com.brirolin.appwards.data.dao.ApiKeyDao
import com.brirolin.appwards.entities.ApiKey
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ApiKeyRepository @Inject constructor(private val apiKeyDao: ApiKeyDao) {

    suspend fun findApiKey(): ApiKey? = apiKeyDao.findKey()

    suspend fun saveApiKey(apiKey: ApiKey) {
        apiKeyDao.insert(apiKey)
    }
}
