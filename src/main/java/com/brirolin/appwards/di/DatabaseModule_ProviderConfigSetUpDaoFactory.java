/*
 * Supplies ConfigSetUpDao instances through the DatabaseModule's providerConfigSetUpDao method.
 * get obtains an AppDatabase from the provider and forwards it with the module to the static
 * method, which is also usable on its own by code that already has both.
 */
package com.brirolin.appwards.di;

import com.brirolin.appwards.data.dao.ConfigSetUpDao;
import com.brirolin.appwards.data.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProviderConfigSetUpDaoFactory implements Factory<ConfigSetUpDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProviderConfigSetUpDaoFactory(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ConfigSetUpDao get() {
    // Calls the provider on every get, so whether the same database is reused depends on that
    // provider.
    return providerConfigSetUpDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProviderConfigSetUpDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProviderConfigSetUpDaoFactory(module, appDatabaseProvider);
  }

  public static ConfigSetUpDao providerConfigSetUpDao(DatabaseModule instance,
      AppDatabase appDatabase) {
    // A null returned by the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providerConfigSetUpDao(appDatabase));
  }
}
