/*
 * Builds MainViewModel for dependency injection. get() pulls an OrderRepository and a
 * ProductsRepository from their providers and passes them through newInstance to the constructor,
 * so create() wires the providers in once and each get() resolves them again.
 */
package com.brirolin.appwards.ui.main;

import com.brirolin.appwards.data.repository.OrderRepository;
import com.brirolin.appwards.data.repository.ProductsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProductsRepository> productsRepositoryProvider;

  public MainViewModel_Factory(Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProductsRepository> productsRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.productsRepositoryProvider = productsRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Nothing is cached here, so each call returns a new MainViewModel built from fresh provider
    // lookups.
    return newInstance(orderRepositoryProvider.get(), productsRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProductsRepository> productsRepositoryProvider) {
    return new MainViewModel_Factory(orderRepositoryProvider, productsRepositoryProvider);
  }

  /**
   * Lets a caller that already holds both repositories build the view model without any providers.
   */
  public static MainViewModel newInstance(OrderRepository orderRepository,
      ProductsRepository productsRepository) {
    return new MainViewModel(orderRepository, productsRepository);
  }
}
