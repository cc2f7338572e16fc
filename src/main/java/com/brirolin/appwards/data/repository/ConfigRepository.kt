/*
 * Fetches the design from the server and stores it through ConfigMapper. Remote failures become
 * null rather than exceptions, so callers can fall back to getLocalConfig. getLocalConfig returns
 * whichever row findAllSetUp lists first, or null when there is none. When several designs are
 * stored, calling deleteDesignIntoDatabase before saving is what makes the new design the one read
 * back.
 */
package com.brirolin.appwards.data.repository

import android.util.Log
import com.brirolin.appwards.data.api.AppWardsBearerService
import com.brirolin.appwards.data.dao.ConfigSetUpDao
import com.brirolin.appwards.entities.ConfigMapper
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.input_models.ConfigSetUpRemote
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The kiosk's design (colours, fonts, images, videos): fetched from the server, kept in configTab.
 */
@Singleton
class ConfigRepository @Inject constructor(
    private val service: AppWardsBearerService,
    private val configDao: ConfigSetUpDao
) {

    /** null when the server cannot be reached or answers an error. */
    suspend fun getDesignRemoteConfig(): ConfigSetUpRemote? =
        try {
            service.getDesign()
        } catch (e: Exception) {
            Log.e("ConfigRepository", "getDesignRemoteConfig: ${e.message}")
            null
        }

    suspend fun deleteDesignIntoDatabase() {
        configDao.deleteAllSetUp()
    }

    suspend fun saveDesignIntoDatabase(configSetUpRemote: ConfigSetUpRemote) {
        configDao.insertSetUp(ConfigMapper.configRemoteToLocal(configSetUpRemote))
    }

    suspend fun getLocalConfig(): ConfigSetUpEntity? = configDao.findAllSetUp().firstOrNull()
}
