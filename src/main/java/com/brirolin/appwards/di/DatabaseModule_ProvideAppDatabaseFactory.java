/*
 * Dagger factory that turns DatabaseModule.provideAppDatabase into a Provider. Each get() asks
 * contextProvider for a Context and passes it to the module. The static provideAppDatabase lets
 * generated code call the module directly.
 */
package com.brirolin.appwards.di;

import android.content.Context;

import com.brirolin.appwards.data.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Opens the AppDatabase with the application context; the component scopes it to one instance.
 */
public final class DatabaseModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideAppDatabaseFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(module, contextProvider.get());
  }

  public static DatabaseModule_ProvideAppDatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideAppDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase provideAppDatabase(DatabaseModule instance, Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // database is never handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(context));
  }
}
