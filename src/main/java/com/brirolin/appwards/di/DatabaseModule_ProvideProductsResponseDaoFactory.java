/*
 * Supplies ProductsDao instances by calling the DatabaseModule's provideProductsResponseDao with
 * an AppDatabase. get fetches the database from its provider and delegates to the static method of
 * the same name, which also serves callers that already hold a module and database.
 */
package com.brirolin.appwards.di;

import com.brirolin.appwards.data.dao.ProductsDao;
import com.brirolin.appwards.data.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideProductsResponseDaoFactory implements Factory<ProductsDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideProductsResponseDaoFactory(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ProductsDao get() {
    // The database is fetched from the provider on every call; any reuse depends on that provider.
    return provideProductsResponseDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideProductsResponseDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideProductsResponseDaoFactory(module, appDatabaseProvider);
  }

  public static ProductsDao provideProductsResponseDao(DatabaseModule instance,
      AppDatabase appDatabase) {
    // A null return from the module becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideProductsResponseDao(appDatabase));
  }
}
