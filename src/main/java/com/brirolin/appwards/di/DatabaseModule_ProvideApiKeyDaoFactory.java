/*
 * Supplies ApiKeyDao instances by asking the DatabaseModule for one built from an AppDatabase. The
 * instance get resolves the database through the provider and hands both to the static
 * provideApiKeyDao, which callers can also use directly when they hold the module and database
 * themselves.
 */
package com.brirolin.appwards.di;

import com.brirolin.appwards.data.dao.ApiKeyDao;
import com.brirolin.appwards.data.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideApiKeyDaoFactory implements Factory<ApiKeyDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideApiKeyDaoFactory(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ApiKeyDao get() {
    // The provider is queried on each call, so whether the same AppDatabase is reused depends on
    // that provider, not on this class.
    return provideApiKeyDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideApiKeyDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideApiKeyDaoFactory(module, appDatabaseProvider);
  }

  public static ApiKeyDao provideApiKeyDao(DatabaseModule instance, AppDatabase appDatabase) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideApiKeyDao(appDatabase));
  }
}
