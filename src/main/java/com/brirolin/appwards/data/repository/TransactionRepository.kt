/*
 * Stores, reads and prunes transaction records through TransactionDao. Saves run one at a time on
 * a private single-thread executor that stamps createdDate and then inserts, so the suspend call
 * returns before the row is written. Reads pass straight to the DAO.
 */
package com.brirolin.appwards.data.repository

import com.brirolin.appwards.data.dao.TransactionDao
import com.brirolin.appwards.entities.Transaction
import java.util.Calendar
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TransactionRepository @Inject constructor(private val transactionDao: TransactionDao) {

    private val executor: Executor = Executors.newSingleThreadExecutor()

    suspend fun saveTransaction(transaction: Transaction) {
        // execute only queues the task; an insert failure is thrown on the executor thread, not to
        // the caller.
        executor.execute {
            val dataTime = Calendar.getInstance()
            transaction.createdDate = dataTime.timeInMillis
            transactionDao.insert(transaction)
        }
    }

    suspend fun getTransactions(): List<Transaction>? =
        transactionDao.find()

    suspend fun getTransactionsByDate(fromDate: Long, toDate: Long): List<Transaction>? {
        return transactionDao.findByDate(fromDate, toDate)
    }

    suspend fun getTransactions(transactionId: String): List<Transaction>? =
        transactionDao.findByTransactionId(transactionId)

    // Removes transactions created more than 5 days ago
    suspend fun deleteOldTransactions() {
        val calendar = Calendar.getInstance()
        transactionDao.find()?.forEach {
            val diff = calendar.time.time - it.createdDate
            val minutes =
                TimeUnit.SECONDS.toMinutes(diff / 1000)
            val hours = TimeUnit.MINUTES.toHours(minutes)
            // Each conversion truncates, so an age of 5 days 23 hours gives days = 5 and the row
            // is kept, while 6 days is deleted.
            val days = TimeUnit.HOURS.toDays(hours)
            if (days > 5) {
                transactionDao.deleteTransaction(it)
            }
        }
    }
}
