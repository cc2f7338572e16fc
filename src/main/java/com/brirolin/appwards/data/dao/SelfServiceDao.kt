/*
 * Room access to the stored SelfServiceResponse: replace on insert, read one, delete all.
 */
package com.brirolin.appwards.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brirolin.appwards.entities.SelfServiceResponse

@Dao
interface SelfServiceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSelfService(selfService: SelfServiceResponse)

    /**
     * Null when the table is empty.
     */
    @Query("SELECT * FROM SelfServiceResponse LIMIT 1")
    suspend fun findSelfService(): SelfServiceResponse?

    @Query("DELETE FROM SelfServiceResponse")
    suspend fun deleteAll()
}
