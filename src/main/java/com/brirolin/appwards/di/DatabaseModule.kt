/*
 * Hilt module that exposes the app database and its DAOs for injection across the singleton
 * component. The database is built once from the application context. Each DAO provider is
 * unscoped, so Hilt calls it on every injection and asks that one shared database for the DAO.
 */
package com.brirolin.appwards.di

import android.content.Context
import com.brirolin.appwards.data.dao.ApiKeyDao
import com.brirolin.appwards.data.dao.ConfigSetUpDao
import com.brirolin.appwards.data.dao.SylavexDao
import com.brirolin.appwards.data.dao.OrderDao
import com.brirolin.appwards.data.dao.ProductsDao
import com.brirolin.appwards.data.dao.SelfServiceDao
import com.brirolin.appwards.data.dao.TransactionDao
import com.brirolin.appwards.data.dao.UserDao
import com.brirolin.appwards.data.db.AppDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    @Provides
    @Singleton
    fun provideAppDatabase(
        @ApplicationContext context: Context
    ): AppDatabase = AppDatabase.getInstance(context)

    @Provides
    fun provideApiKeyDao(appDatabase: AppDatabase): ApiKeyDao =
        appDatabase.apiKeyDao()

    @Provides
    fun  provideSelfServiceDao(appDatabase: AppDatabase ): SelfServiceDao {
        return appDatabase.selfServiceDao()
    }

    @Provides
    fun provideProductsResponseDao(appDatabase: AppDatabase): ProductsDao =
        appDatabase.productsReponseDao()

    @Provides
    fun providerOrderDao(appDatabase: AppDatabase): OrderDao =
        appDatabase.orderDao()

    @Provides
    fun providerSylavexDao(appDatabase: AppDatabase): SylavexDao =
        appDatabase.sylavexDao()

    /**
     * Supplies the TransactionDao injected into TransactionRepository; providerUserDao below
     * likewise feeds UserRepository.
     */
    @Provides
    fun providerTransactionDao(appDatabase: AppDatabase): TransactionDao =
        appDatabase.transactionDao()

    @Provides
    fun providerUserDao(appDatabase: AppDatabase): UserDao =
        appDatabase.userDao()

    @Provides
    fun providerConfigSetUpDao(appDatabase: AppDatabase): ConfigSetUpDao =
        appDatabase.configSetUpDao()
}
