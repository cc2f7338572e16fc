/*
 * Room access to stored orders: insert-or-replace, lookup by privateId, the unsent backlog, and
 * deletion.
 */
package com.brirolin.appwards.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brirolin.appwards.entities.Order

/**
 * Order.orderLineId is the order's own row id: 0 inserts a new row and returns its id.
 */
@Dao
interface OrderDao {

    /**
     * Returns the row id SQLite used. For a new order, keep this value, because deleteOrder and
     * later replaces match on it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrder(order: Order): Long

    /**
     * Null when no order has this privateId.
     */
    @Query("SELECT * FROM `Order` WHERE privateId = :privateId")
    suspend fun findByPrivateId(privateId: String): Order?

    // The order being built (privateId) is left out: it is not finished, so not to be sent.
    @Query("SELECT * FROM `Order` WHERE successSent = 0 AND privateId != :privateId")
    suspend fun findNotSent(privateId: String): List<Order>

    @Delete
    suspend fun deleteOrder(order: Order)
}
