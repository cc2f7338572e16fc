/*
 * Supplies AppWardsBearerRepository objects through Dagger's Factory contract: get() asks the
 * stored provider for an AppWardsBearerService and passes it to newInstance, which calls the
 * repository constructor.
 */
package com.brirolin.appwards.data.repository;

import com.brirolin.appwards.data.api.AppWardsBearerService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppWardsBearerRepository_Factory implements Factory<AppWardsBearerRepository> {
  private final Provider<AppWardsBearerService> serviceProvider;

  public AppWardsBearerRepository_Factory(Provider<AppWardsBearerService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AppWardsBearerRepository get() {
    return newInstance(serviceProvider.get());
  }

  // Static entry point that only wraps a provider; the provider is not queried here but later,
  // each time get() runs.
  public static AppWardsBearerRepository_Factory create(
      Provider<AppWardsBearerService> serviceProvider) {
    return new AppWardsBearerRepository_Factory(serviceProvider);
  }

  public static AppWardsBearerRepository newInstance(AppWardsBearerService service) {
    return new AppWardsBearerRepository(service);
  }
}
