/*
 * Supplies ProductsRepository objects through Dagger's Factory contract: get() takes a ProductsDao
 * from the stored provider and passes it to newInstance, which runs the repository constructor.
 */
package com.brirolin.appwards.data.repository;

import com.brirolin.appwards.data.dao.ProductsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProductsRepository_Factory implements Factory<ProductsRepository> {
  private final Provider<ProductsDao> productsDaoProvider;

  public ProductsRepository_Factory(Provider<ProductsDao> productsDaoProvider) {
    this.productsDaoProvider = productsDaoProvider;
  }

  @Override
  public ProductsRepository get() {
    // No instance is cached here; every call builds a separate repository around whatever DAO the
    // provider returns.
    return newInstance(productsDaoProvider.get());
  }

  public static ProductsRepository_Factory create(Provider<ProductsDao> productsDaoProvider) {
    return new ProductsRepository_Factory(productsDaoProvider);
  }

  public static ProductsRepository newInstance(ProductsDao productsDao) {
    return new ProductsRepository(productsDao);
  }
}
