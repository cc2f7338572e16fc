/*
 * Builds FidelityViewModel objects for Dagger from four repository providers. create() only stores
 * the providers, so nothing is resolved until get() is called. get() then pulls one value from
 * each provider and passes all four, in a fixed order, to newInstance, which calls the view model
 * constructor. Each get() call builds a new view model; whether the repositories are shared
 * depends on the providers passed in.
 */
package com.brirolin.appwards.ui.login;

import com.brirolin.appwards.data.repository.AppWardsBearerRepository;
import com.brirolin.appwards.data.repository.OrderRepository;
import com.brirolin.appwards.data.repository.ProductsRepository;
import com.brirolin.appwards.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FidelityViewModel_Factory implements Factory<FidelityViewModel> {
  // Providers are held instead of values, so each repository is fetched when get() runs, not when
  // the factory is built.
  private final Provider<AppWardsBearerRepository> appWardsBearerRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ProductsRepository> productsRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  public FidelityViewModel_Factory(
      Provider<AppWardsBearerRepository> appWardsBearerRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    this.appWardsBearerRepositoryProvider = appWardsBearerRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  // Resolves the providers in argument order (bearer, user, products, order); if any provider
  // throws, no view model is built.
  @Override
  public FidelityViewModel get() {
    return newInstance(appWardsBearerRepositoryProvider.get(), userRepositoryProvider.get(), productsRepositoryProvider.get(), orderRepositoryProvider.get());
  }

  public static FidelityViewModel_Factory create(
      Provider<AppWardsBearerRepository> appWardsBearerRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    return new FidelityViewModel_Factory(appWardsBearerRepositoryProvider, userRepositoryProvider, productsRepositoryProvider, orderRepositoryProvider);
  }

  // Lets callers that already hold the four repositories build the view model without going
  // through providers.
  public static FidelityViewModel newInstance(AppWardsBearerRepository appWardsBearerRepository,
      UserRepository userRepository, ProductsRepository productsRepository,
      OrderRepository orderRepository) {
    return new FidelityViewModel(appWardsBearerRepository, userRepository, productsRepository, orderRepository);
  }
}
