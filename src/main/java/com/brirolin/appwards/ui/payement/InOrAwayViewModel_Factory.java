/*
 * Creates InOrAwayViewModel objects from two repository providers. get() pulls a value from each
 * provider on every call and forwards both to newInstance(), which calls the constructor. create()
 * only wraps the providers.
 */
package com.brirolin.appwards.ui.payement;

import com.brirolin.appwards.data.repository.OrderRepository;
import com.brirolin.appwards.data.repository.SelfServiceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InOrAwayViewModel_Factory implements Factory<InOrAwayViewModel> {
  private final Provider<SelfServiceRepository> selfServiceRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  /**
   * Keeps the providers unresolved until get() runs.
   */
  public InOrAwayViewModel_Factory(Provider<SelfServiceRepository> selfServiceRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    this.selfServiceRepositoryProvider = selfServiceRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  /**
   * The self-service repository is fetched first, then the order repository, matching the
   * constructor's parameter order.
   */
  @Override
  public InOrAwayViewModel get() {
    return newInstance(selfServiceRepositoryProvider.get(), orderRepositoryProvider.get());
  }

  public static InOrAwayViewModel_Factory create(
      Provider<SelfServiceRepository> selfServiceRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    return new InOrAwayViewModel_Factory(selfServiceRepositoryProvider, orderRepositoryProvider);
  }

  /**
   * Bypasses the providers for callers that already hold both repositories.
   */
  public static InOrAwayViewModel newInstance(SelfServiceRepository selfServiceRepository,
      OrderRepository orderRepository) {
    return new InOrAwayViewModel(selfServiceRepository, orderRepository);
  }
}
