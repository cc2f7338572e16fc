/*
 * Builds BlueScreenViewModel instances for Dagger from four repository providers. The constructor
 * and create only store the providers. Each get call asks every provider for its current instance
 * and hands the four results to newInstance, which calls the view model constructor. Every call
 * returns a new view model. Whether a repository is shared between view models depends on how its
 * provider is bound, not on this class.
 */
package com.brirolin.appwards.ui.start;

import com.brirolin.appwards.data.repository.AppWardsBearerRepository;
import com.brirolin.appwards.data.repository.ConfigRepository;
import com.brirolin.appwards.data.repository.ProductsRepository;
import com.brirolin.appwards.data.repository.SelfServiceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlueScreenViewModel_Factory implements Factory<BlueScreenViewModel> {
  private final Provider<ProductsRepository> productsRepositoryProvider;

  private final Provider<SelfServiceRepository> selfServiceRepositoryProvider;

  private final Provider<AppWardsBearerRepository> appWardsBearerRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public BlueScreenViewModel_Factory(Provider<ProductsRepository> productsRepositoryProvider,
      Provider<SelfServiceRepository> selfServiceRepositoryProvider,
      Provider<AppWardsBearerRepository> appWardsBearerRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.selfServiceRepositoryProvider = selfServiceRepositoryProvider;
    this.appWardsBearerRepositoryProvider = appWardsBearerRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  /**
   * Resolves the providers in constructor order: products, self service, bearer, config. This
   * order must match newInstance and the BlueScreenViewModel constructor.
   */
  @Override
  public BlueScreenViewModel get() {
    return newInstance(productsRepositoryProvider.get(), selfServiceRepositoryProvider.get(), appWardsBearerRepositoryProvider.get(), configRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the given providers without resolving them, so no repository is
   * created until get runs.
   */
  public static BlueScreenViewModel_Factory create(
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<SelfServiceRepository> selfServiceRepositoryProvider,
      Provider<AppWardsBearerRepository> appWardsBearerRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new BlueScreenViewModel_Factory(productsRepositoryProvider, selfServiceRepositoryProvider, appWardsBearerRepositoryProvider, configRepositoryProvider);
  }

  /**
   * Skips the providers: callers pass repositories that are already built and get a new view model
   * back.
   */
  public static BlueScreenViewModel newInstance(ProductsRepository productsRepository,
      SelfServiceRepository selfServiceRepository,
      AppWardsBearerRepository appWardsBearerRepository, ConfigRepository configRepository) {
    return new BlueScreenViewModel(productsRepository, selfServiceRepository, appWardsBearerRepository, configRepository);
  }
}
