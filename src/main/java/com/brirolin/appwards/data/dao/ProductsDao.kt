/*
 * Room access to the Product and CATEGORY tables: replace-on-conflict inserts, clearing each
 * table, and lookups by id.
 */
package com.brirolin.appwards.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brirolin.appwards.entities.Category
import com.brirolin.appwards.entities.Product

@Dao
interface ProductsDao {

    /**
     * Inserts one product per call. A product whose key matches a stored row replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProduct(product: Product)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProductCategory(category: Category)

    @Query("DELETE FROM Product")
    suspend fun deleteAllProducts()

    @Query("DELETE FROM CATEGORY")
    suspend fun deleteAllCategories()

    /**
     * Null when no product has this id; categories are looked up by their category_id column
     * instead.
     */
    @Query("SELECT * FROM Product WHERE id = :id")
    suspend fun findProductById(id: String): Product?

    @Query("SELECT * FROM CATEGORY WHERE category_id = :id")
    suspend fun findCategoryById(id: String): Category?

    @Query("SELECT * FROM CATEGORY")
    suspend fun findAllCategories(): List<Category>

    /**
     * Returns every stored product. An empty table gives an empty list.
     */
    @Query("SELECT * FROM Product")
    suspend fun findAllProducts(): List<Product>
}
