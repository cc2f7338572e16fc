/*
 * Supplies AppWardsService instances from the NetworkModule. No other dependency is involved: get
 * passes the stored module to the static provideAppWardsService, which makes the call and checks
 * the result.
 */
package com.brirolin.appwards.di;

import com.brirolin.appwards.data.api.AppWardsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideAppWardsServiceFactory implements Factory<AppWardsService> {
  private final NetworkModule module;

  public NetworkModule_ProvideAppWardsServiceFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public AppWardsService get() {
    return provideAppWardsService(module);
  }

  public static NetworkModule_ProvideAppWardsServiceFactory create(NetworkModule module) {
    return new NetworkModule_ProvideAppWardsServiceFactory(module);
  }

  public static AppWardsService provideAppWardsService(NetworkModule instance) {
    // A null from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAppWardsService());
  }
}
