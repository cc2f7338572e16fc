/*
 * Stores the activation key in Room and reads it back.
 */
package com.brirolin.appwards.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brirolin.appwards.entities.ApiKey

@Dao
interface ApiKeyDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(apiKey: ApiKey)

    /**
     * Returns null on an empty table. When there are several rows, only the first one the query
     * returns is handed back.
     */
    @Query("SELECT * FROM APIKEY")
    suspend fun findKey(): ApiKey?
}
