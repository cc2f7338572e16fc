/*
 * Keeps the queue of advice debits in SylavexDao. Callers save one, read back the latest and
 * delete it once it is handled, and entries are also pruned by age.
 */
package com.brirolin.appwards.data.repository

import com.brirolin.appwards.data.dao.SylavexDao
import com.brirolin.appwards.entities.AdviceDebitRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Advice debits queued for the card terminal. The DAO's insert and delete block, so they run on
 * the IO dispatcher.
 */
@Singleton
class SylavexRepository @Inject constructor(private val sylavexDao: SylavexDao) {

    suspend fun saveAdviceDebit(adviceDebitRequest: AdviceDebitRequest) = withContext(Dispatchers.IO) {
        sylavexDao.insertAdviceDebit(adviceDebitRequest)
    }

    suspend fun deleteAdviceDebit(adviceDebitRequest: AdviceDebitRequest) = withContext(Dispatchers.IO) {
        sylavexDao.deleteAdviceDebit(adviceDebitRequest)
    }

    suspend fun getLastAdviceDebit(): AdviceDebitRequest? = sylavexDao.getLastAdviceDebit()

    // Removes advice debits created more than 5 days ago, as TransactionRepository does for its log
    suspend fun deleteOldAdviceDebits() {
        val now = Calendar.getInstance().timeInMillis
        sylavexDao.findAdviceDebit().forEach {
            // toDays truncates, so a debit made 5 days 23 hours ago counts as 5 and stays, while
            // one made 6 days ago counts as 6 and is removed.
            if (TimeUnit.MILLISECONDS.toDays(now - it.createdDate) > 5) {
                // Deleting through deleteAdviceDebit makes each delete run on the IO dispatcher.
                deleteAdviceDebit(it)
            }
        }
    }
}
