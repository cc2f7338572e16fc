/*
 * Reads and replaces the kiosk's self-service settings through SelfServiceDao. Saving always
 * clears the table before inserting, so findSelfService returns the newest row, or null when none
 * was saved.
 */
package com.brirolin.appwards.data.repository

import com.brirolin.appwards.data.dao.SelfServiceDao
import com.brirolin.appwards.entities.SelfServiceResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SelfServiceRepository @Inject constructor(private val selfServiceDao: SelfServiceDao) {

    suspend fun findSelfService(): SelfServiceResponse? = selfServiceDao.findSelfService()

    /** Replaces the stored settings, so only this kiosk's row is ever found. */
    suspend fun saveSelfService(selfService: SelfServiceResponse) {
        selfServiceDao.deleteAll()
        selfServiceDao.insertSelfService(selfService)
    }
}
