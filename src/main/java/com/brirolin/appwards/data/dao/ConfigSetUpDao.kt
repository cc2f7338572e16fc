/*
 * Room access to the configTab table of ConfigSetUpEntity rows, which the queries select and
 * delete by configId.
 */
package com.brirolin.appwards.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.brirolin.appwards.entities.ConfigSetUpEntity

@Dao
interface ConfigSetUpDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSetUp(config: ConfigSetUpEntity)

    /**
     * Update matches rows by primary key, so a config that was never inserted changes nothing;
     * insertSetUp is how a new one gets added.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    suspend fun updateSetUp(setUpEntity: ConfigSetUpEntity)

    @Query("DELETE FROM configTab WHERE configId = :id")
    suspend fun deleteSetUpById(id: String)

    @Query("DELETE FROM configTab")
    suspend fun deleteAllSetUp()

    @Query("SELECT * FROM configTab")
    suspend fun findAllSetUp(): List<ConfigSetUpEntity>

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM configTab WHERE configId = :id")
    suspend fun findSetUpById(id: String): ConfigSetUpEntity?

    @Query("SELECT EXISTS(SELECT * FROM configTab WHERE configId = :id)")
    suspend fun setUpExist(id: String): Boolean?
}
