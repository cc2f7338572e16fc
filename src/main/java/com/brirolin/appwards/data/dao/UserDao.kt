/*
 * Stores CustomerResponse rows: an insert replaces any row with the same key, and findUser takes
 * the first row by latest insertedDate, or null when the table is empty.
 */
package com.brirolin.appwards.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brirolin.appwards.entities.CustomerResponse

@Dao
interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(customerResponse: CustomerResponse)

    @Query("DELETE FROM CustomerResponse")
    suspend fun deleteAllUsers()

    @Query("SELECT * FROM CustomerResponse ORDER BY insertedDate DESC")
    suspend fun findUser(): CustomerResponse?
}
