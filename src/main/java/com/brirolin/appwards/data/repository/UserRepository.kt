/*
 * Saves, reads and clears customer records through UserDao.
 */
package com.brirolin.appwards.data.repository

import com.brirolin.appwards.data.dao.UserDao
import com.brirolin.appwards.entities.CustomerResponse
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserRepository @Inject constructor(
    private val userDao: UserDao
) {

    suspend fun saveUser(customerResponse: CustomerResponse) {
        // also stamps insertedDate with the current time on the caller's own object before
        // insertion, so the caller sees the new value too.
        userDao.insertUser(customerResponse.also {
            val dataTime = Calendar.getInstance()
            it.insertedDate = dataTime.timeInMillis
        })
    }

    suspend fun findUser(): CustomerResponse? = userDao.findUser()

    suspend fun deleteAllUsers() {
        userDao.deleteAllUsers()
    }

}
