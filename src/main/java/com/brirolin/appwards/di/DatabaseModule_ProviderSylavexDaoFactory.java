/*
 * The module and database provider are fixed at construction, and each get resolves the database
 * afresh from the provider before calling the module. The static providerSylavexDao holds the
 * actual call, so code with a module and database already in hand can skip the factory instance.
 */
package com.brirolin.appwards.di;

import com.brirolin.appwards.data.dao.SylavexDao;
import com.brirolin.appwards.data.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a SylavexDao built by the module from the provided AppDatabase.
 */
public final class DatabaseModule_ProviderSylavexDaoFactory implements Factory<SylavexDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProviderSylavexDaoFactory(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SylavexDao get() {
    // Whether every call sees the same AppDatabase depends on the provider passed in, not on this
    // class.
    return providerSylavexDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProviderSylavexDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProviderSylavexDaoFactory(module, appDatabaseProvider);
  }

  public static SylavexDao providerSylavexDao(DatabaseModule instance, AppDatabase appDatabase) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providerSylavexDao(appDatabase));
  }
}
