/*
 * Supplies AppWardsBearerService instances from the NetworkModule. It needs no other dependency,
 * so get simply forwards the stored module to the static provideAppWardsBearerService, which
 * performs the call and the null check.
 */
package com.brirolin.appwards.di;

import com.brirolin.appwards.data.api.AppWardsBearerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideAppWardsBearerServiceFactory implements Factory<AppWardsBearerService> {
  private final NetworkModule module;

  public NetworkModule_ProvideAppWardsBearerServiceFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public AppWardsBearerService get() {
    return provideAppWardsBearerService(module);
  }

  public static NetworkModule_ProvideAppWardsBearerServiceFactory create(NetworkModule module) {
    return new NetworkModule_ProvideAppWardsBearerServiceFactory(module);
  }

  public static AppWardsBearerService provideAppWardsBearerService(NetworkModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAppWardsBearerService());
  }
}
