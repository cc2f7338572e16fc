/*
 * Builds PaymentViewModel instances from five repository providers. The constructor and create()
 * only store the providers. get() asks every provider for a value on each call and passes the
 * values to newInstance(), which calls the ViewModel constructor directly. Nothing is cached here,
 * so each get() returns a new PaymentViewModel.
 */
package com.brirolin.appwards.ui.payement;

import com.brirolin.appwards.data.repository.AppWardsBearerRepository;
import com.brirolin.appwards.data.repository.SylavexRepository;
import com.brirolin.appwards.data.repository.OrderRepository;
import com.brirolin.appwards.data.repository.SelfServiceRepository;
import com.brirolin.appwards.data.repository.TransactionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  /**
   * Supplies the AppWardsBearerRepository, which is the first constructor argument.
   */
  private final Provider<AppWardsBearerRepository> appWardsRepositoryProvider;

  private final Provider<SelfServiceRepository> selfServiceRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  /**
   * Supplies the SylavexRepository, which is fourth in every argument list.
   */
  private final Provider<SylavexRepository> sylavexRepositoryProvider;

  private final Provider<TransactionRepository> transactionRepositoryProvider;

  /**
   * Stores the providers without calling them, so no repository is obtained until get() runs.
   */
  public PaymentViewModel_Factory(
      Provider<AppWardsBearerRepository> appWardsRepositoryProvider,
      Provider<SelfServiceRepository> selfServiceRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<SylavexRepository> sylavexRepositoryProvider,
      Provider<TransactionRepository> transactionRepositoryProvider) {
    this.appWardsRepositoryProvider = appWardsRepositoryProvider;
    this.selfServiceRepositoryProvider = selfServiceRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.sylavexRepositoryProvider = sylavexRepositoryProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
  }

  @Override
  public PaymentViewModel get() {
    // Each provider is resolved once per call, in constructor order: bearer, self-service, order,
    // Sylavex, then transaction repository. Reordering parameters of the same type would silently
    // swap them.
    return newInstance(appWardsRepositoryProvider.get(), selfServiceRepositoryProvider.get(), orderRepositoryProvider.get(), sylavexRepositoryProvider.get(), transactionRepositoryProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor and returns a new factory on every
   * call.
   */
  public static PaymentViewModel_Factory create(
      Provider<AppWardsBearerRepository> appWardsRepositoryProvider,
      Provider<SelfServiceRepository> selfServiceRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<SylavexRepository> sylavexRepositoryProvider,
      Provider<TransactionRepository> transactionRepositoryProvider) {
    return new PaymentViewModel_Factory(appWardsRepositoryProvider, selfServiceRepositoryProvider, orderRepositoryProvider, sylavexRepositoryProvider, transactionRepositoryProvider);
  }

  /**
   * Skips the providers, so a caller that already holds all five repositories can build a
   * PaymentViewModel directly. The arguments reach the constructor in the order they are received.
   */
  public static PaymentViewModel newInstance(AppWardsBearerRepository appWardsRepository,
      SelfServiceRepository selfServiceRepository, OrderRepository orderRepository,
      SylavexRepository sylavexRepository, TransactionRepository transactionRepository) {
    return new PaymentViewModel(appWardsRepository, selfServiceRepository, orderRepository, sylavexRepository, transactionRepository);
  }
}
