/*
 * Room access to stored AdviceDebitRequest rows. It looks them up by transaction id, by newest
 * createdDate, and by send state, where only rows created strictly after fromDate with successSent
 * 0 count as pending.
 */
package com.brirolin.appwards.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brirolin.appwards.entities.AdviceDebitRequest

/**
 * insertAdviceDebit and deleteAdviceDebit block: call them off the main thread.
 */
@Dao
interface SylavexDao {

    /**
     * OR REPLACE overwrites a stored request that has the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAdviceDebit(paymentRequest: AdviceDebitRequest)

    /**
     * Matches on the entity's primary key; the other fields are not compared.
     */
    @Delete
    fun deleteAdviceDebit(paymentRequest: AdviceDebitRequest)

    /**
     * Returns every stored request, in no fixed order; an empty table gives an empty list.
     */
    @Query("SELECT * FROM AdviceDebitRequest")
    suspend fun findAdviceDebit(): List<AdviceDebitRequest>

    /**
     * Null when no request has this transactionId.
     */
    @Query("SELECT * FROM AdviceDebitRequest WHERE transactionId = :transactionId")
    suspend fun getAdviceDebitByTransactionId(transactionId: String): AdviceDebitRequest?

    @Query("SELECT * FROM AdviceDebitRequest ORDER BY createdDate DESC")
    suspend fun getLastAdviceDebit(): AdviceDebitRequest?

    @Query("SELECT * FROM AdviceDebitRequest WHERE successSent = 0 AND createdDate > :fromDate")
    suspend fun findNotSentAdviceDebit(fromDate: Long): List<AdviceDebitRequest>
}
