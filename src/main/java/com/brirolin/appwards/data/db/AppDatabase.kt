/*
 * Declares the Room database: its entity tables, schema version 5, the DataConverter used for
 * nested fields, and one accessor per DAO. getInstance opens the file appwards_db through the
 * application context, so no Activity is kept alive by the database. Because of
 * fallbackToDestructiveMigration, raising the version after an entity change discards every stored
 * order, product, key and setting on the next open.
 */
package com.brirolin.appwards.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.brirolin.appwards.data.dao.ApiKeyDao
import com.brirolin.appwards.data.dao.ConfigSetUpDao
import com.brirolin.appwards.data.dao.OrderDao
import com.brirolin.appwards.data.dao.ProductsDao
import com.brirolin.appwards.data.dao.SelfServiceDao
import com.brirolin.appwards.data.dao.SylavexDao
import com.brirolin.appwards.data.dao.TransactionDao
import com.brirolin.appwards.data.dao.UserDao
import com.brirolin.appwards.entities.*

/**
 * The kiosk's local store. Room finds the generated AppDatabase_Impl by name.
 */
@Database(
    entities = [ApiKey::class, SelfServiceResponse::class, Language::class, ReceiptTemplate::class,
        OrderType::class, PaymentMethod::class, ProductsResponse::class, Product::class,
        SupplyTax::class, Tax::class, Category::class, Steps::class, Variant::class, Value::class,
        Picture::class, AdviceDebitRequest::class, Order::class, OrderLine::class,
        Transaction::class, Loyalty::class, Payments::class, ComboProducts::class, Status::class,
        CustomerResponse::class, Favorite::class, ConfigSetUpEntity::class, Address::class,
        Reward::class, Country::class, ProductReward::class, PhotoElementEntity::class],
    version = 5,
    exportSchema = false
)
/**
 * Every converter method in DataConverter applies to all entities and DAOs of this database, so
 * any field of a converted type is stored as JSON text wherever it appears.
 */
@TypeConverters(DataConverter::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun apiKeyDao(): ApiKeyDao

    abstract fun selfServiceDao(): SelfServiceDao

    abstract fun productsReponseDao(): ProductsDao

    abstract fun orderDao(): OrderDao

    abstract fun sylavexDao(): SylavexDao

    abstract fun transactionDao(): TransactionDao

    abstract fun userDao(): UserDao

    abstract fun configSetUpDao(): ConfigSetUpDao

    companion object {
        /**
         * Changing this name makes Room open a different file, and the old data is left behind
         * unread.
         */
        private const val DATABASE_NAME = "appwards_db"

        /** Opens the database file; DatabaseModule keeps the one instance the app uses. */
        fun getInstance(context: Context): AppDatabase =
            Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DATABASE_NAME)
                // No migrations are known for older schema versions: start again from empty.
                .fallbackToDestructiveMigration()
                .build()
    }
}
