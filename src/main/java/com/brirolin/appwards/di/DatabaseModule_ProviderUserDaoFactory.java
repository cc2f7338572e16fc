/*
 * Supplies UserDao instances built by the DatabaseModule from an AppDatabase. get resolves the
 * database through its provider and hands it with the module to the static providerUserDao, which
 * callers holding both values can use directly.
 */
package com.brirolin.appwards.di;

import com.brirolin.appwards.data.dao.UserDao;
import com.brirolin.appwards.data.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProviderUserDaoFactory implements Factory<UserDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProviderUserDaoFactory(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public UserDao get() {
    // The provider runs on each call; whether the database is shared depends on it.
    return providerUserDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProviderUserDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProviderUserDaoFactory(module, appDatabaseProvider);
  }

  public static UserDao providerUserDao(DatabaseModule instance, AppDatabase appDatabase) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providerUserDao(appDatabase));
  }
}
