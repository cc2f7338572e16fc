/*
 * Dagger factory that builds ClientNameViewModel instances from a provider of OrderRepository.
 * get() asks the provider for a repository on every call, so that repository's scoping decides
 * whether view models share one.
 */
package com.brirolin.appwards.ui.user;

import com.brirolin.appwards.data.repository.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientNameViewModel_Factory implements Factory<ClientNameViewModel> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  public ClientNameViewModel_Factory(Provider<OrderRepository> orderRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public ClientNameViewModel get() {
    return newInstance(orderRepositoryProvider.get());
  }

  public static ClientNameViewModel_Factory create(
      Provider<OrderRepository> orderRepositoryProvider) {
    return new ClientNameViewModel_Factory(orderRepositoryProvider);
  }

  /**
   * Builds the view model directly from a given repository, without going through any provider.
   */
  public static ClientNameViewModel newInstance(OrderRepository orderRepository) {
    return new ClientNameViewModel(orderRepository);
  }
}
