/*
 * Room access to the Transaction table. Rows are written by a replacing insert, read back as lists
 * (whole, by a closed createdDate range or by transactionId) and deleted by entity.
 */
package com.brirolin.appwards.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brirolin.appwards.entities.Transaction

/**
 * The table name is an SQL keyword, so every query keeps it in backticks. insert blocks: it is
 * called from TransactionRepository's own executor.
 */
@Dao
interface TransactionDao {

    /**
     * REPLACE overwrites a row whose id already exists instead of failing, and a Transaction with
     * id 0 becomes a new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(transaction: Transaction)

    /**
     * The implementation returns an empty list for an empty table, not null, although the return
     * type allows null.
     */
    @Query("SELECT * FROM `Transaction`")
    suspend fun find(): List<Transaction>?

    @Query("SELECT * FROM `Transaction` WHERE createdDate >= :fromDate AND createdDate <= :toDate")
    suspend fun findByDate(fromDate: Long, toDate: Long): List<Transaction>?

    @Query("SELECT * FROM `Transaction` WHERE transactionId = :transactionId")
    suspend fun findByTransactionId(transactionId: String): List<Transaction>?

    @Delete
    suspend fun deleteTransaction(transaction: Transaction)
}
