/*
 * Supplies AppWardsRepository objects through Dagger's Factory contract: get() pulls an
 * AppWardsService from the stored provider and feeds it to newInstance, which runs the repository
 * constructor.
 */
package com.brirolin.appwards.data.repository;

import com.brirolin.appwards.data.api.AppWardsService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppWardsRepository_Factory implements Factory<AppWardsRepository> {
  private final Provider<AppWardsService> serviceProvider;

  public AppWardsRepository_Factory(Provider<AppWardsService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AppWardsRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static AppWardsRepository_Factory create(Provider<AppWardsService> serviceProvider) {
    return new AppWardsRepository_Factory(serviceProvider);
  }

  // Builds from a service the caller already holds, bypassing the provider; get() goes through
  // this same method, so both paths construct the repository identically.
  public static AppWardsRepository newInstance(AppWardsService service) {
    return new AppWardsRepository(service);
  }
}
