/*
 * Writes each server category, then its products, stamping every product with a Category built
 * from the response so it can be regrouped later. Reading loads all products and all categories
 * and regroups them in memory. Entries without a displayOrder sort last, and a product whose
 * category matches no stored category is left out of the result.
 */
package com.brirolin.appwards.data.repository

import com.brirolin.appwards.data.dao.ProductsDao
import com.brirolin.appwards.entities.Category
import com.brirolin.appwards.entities.Product
import com.brirolin.appwards.entities.ProductsResponse
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The catalogue. The server sends one ProductsResponse per category; it is stored as Category rows
 * and Product rows that carry their category, and read back in the same shape.
 */
@Singleton
class ProductsRepository @Inject constructor(private val productsDao: ProductsDao) {

    suspend fun saveProductsResponse(productsResponse: List<ProductsResponse>) {
        productsResponse.forEach { response ->
            val category = Category(response.id, response.name, response.color, response.isFood,
                response.showInPos, response.isMiscellaneous, response.displayOrder, response.picture)
            productsDao.insertProductCategory(category)
            response.products.forEach { product ->
                product.category = category
                productsDao.insertProduct(product)
            }
        }
    }

    suspend fun deleteProductsResponse() {
        productsDao.deleteAllProducts()
        productsDao.deleteAllCategories()
    }

    /** The categories in display order, each with its products in display order. */
    suspend fun findProductsResponse(): List<ProductsResponse> {
        // sortedBy is stable, so products with equal or missing displayOrder keep the order the
        // DAO returned them in.
        val products = productsDao.findAllProducts().sortedBy { it.displayOrder ?: Int.MAX_VALUE }
        return productsDao.findAllCategories().sortedBy { it.displayOrder ?: Int.MAX_VALUE }.map { category ->
            ProductsResponse(category.id, products.filter { it.category?.id == category.id }, category.name,
                category.color, category.isFood, category.showInPos, category.isMiscellaneous,
                category.displayOrder, category.picture)
        }
    }

    suspend fun findProductById(id: String): Product? = productsDao.findProductById(id)
}
