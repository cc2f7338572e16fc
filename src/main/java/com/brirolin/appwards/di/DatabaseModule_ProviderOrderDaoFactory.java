/*
 * Supplies OrderDao instances built by the DatabaseModule from an AppDatabase. get resolves the
 * database through its provider and passes it with the module to the static providerOrderDao,
 * which also works on its own when both are already at hand.
 */
package com.brirolin.appwards.di;

import com.brirolin.appwards.data.dao.OrderDao;
import com.brirolin.appwards.data.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProviderOrderDaoFactory implements Factory<OrderDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProviderOrderDaoFactory(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public OrderDao get() {
    // The provider is asked on each call; reuse of the database depends on it.
    return providerOrderDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProviderOrderDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProviderOrderDaoFactory(module, appDatabaseProvider);
  }

  public static OrderDao providerOrderDao(DatabaseModule instance, AppDatabase appDatabase) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providerOrderDao(appDatabase));
  }
}
