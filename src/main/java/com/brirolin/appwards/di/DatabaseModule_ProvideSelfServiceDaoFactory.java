/*
 * Supplies SelfServiceDao instances built by the DatabaseModule from an AppDatabase. get pulls the
 * database from its provider and passes it with the module to the static provideSelfServiceDao,
 * which can also be called directly by code holding both values.
 */
package com.brirolin.appwards.di;

import com.brirolin.appwards.data.dao.SelfServiceDao;
import com.brirolin.appwards.data.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideSelfServiceDaoFactory implements Factory<SelfServiceDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideSelfServiceDaoFactory(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SelfServiceDao get() {
    // The provider is consulted on each call, so sharing of the database is decided by that
    // provider.
    return provideSelfServiceDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideSelfServiceDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideSelfServiceDaoFactory(module, appDatabaseProvider);
  }

  public static SelfServiceDao provideSelfServiceDao(DatabaseModule instance,
      AppDatabase appDatabase) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSelfServiceDao(appDatabase));
  }
}
