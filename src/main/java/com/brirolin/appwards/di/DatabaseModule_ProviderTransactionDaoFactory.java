/*
 * Supplies TransactionDao instances through the DatabaseModule's providerTransactionDao method.
 * get draws an AppDatabase from the provider and forwards it with the module to the static method,
 * which can also be called directly by code holding both values.
 */
package com.brirolin.appwards.di;

import com.brirolin.appwards.data.dao.TransactionDao;
import com.brirolin.appwards.data.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProviderTransactionDaoFactory implements Factory<TransactionDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProviderTransactionDaoFactory(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public TransactionDao get() {
    // The provider is queried on every call, so database reuse is up to that provider.
    return providerTransactionDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProviderTransactionDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProviderTransactionDaoFactory(module, appDatabaseProvider);
  }

  public static TransactionDao providerTransactionDao(DatabaseModule instance,
      AppDatabase appDatabase) {
    // A null result from the module becomes a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.providerTransactionDao(appDatabase));
  }
}
