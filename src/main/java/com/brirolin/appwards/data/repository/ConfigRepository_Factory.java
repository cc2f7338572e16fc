/*
 * Supplies ConfigRepository objects through Dagger's Factory contract, combining two dependencies:
 * a provider of AppWardsBearerService and a provider of ConfigSetUpDao. get() resolves both and
 * passes them to newInstance, which calls the two-argument constructor.
 */
package com.brirolin.appwards.data.repository;

import com.brirolin.appwards.data.api.AppWardsBearerService;
import com.brirolin.appwards.data.dao.ConfigSetUpDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConfigRepository_Factory implements Factory<ConfigRepository> {
  private final Provider<AppWardsBearerService> serviceProvider;

  private final Provider<ConfigSetUpDao> configDaoProvider;

  public ConfigRepository_Factory(Provider<AppWardsBearerService> serviceProvider,
      Provider<ConfigSetUpDao> configDaoProvider) {
    this.serviceProvider = serviceProvider;
    this.configDaoProvider = configDaoProvider;
  }

  @Override
  public ConfigRepository get() {
    // The service is resolved before the DAO, and both are fetched anew on every call, so each
    // get() returns a new ConfigRepository built from whatever the two providers return at that
    // moment.
    return newInstance(serviceProvider.get(), configDaoProvider.get());
  }

  public static ConfigRepository_Factory create(Provider<AppWardsBearerService> serviceProvider,
      Provider<ConfigSetUpDao> configDaoProvider) {
    return new ConfigRepository_Factory(serviceProvider, configDaoProvider);
  }

  public static ConfigRepository newInstance(AppWardsBearerService service,
      ConfigSetUpDao configDao) {
    return new ConfigRepository(service, configDao);
  }
}
