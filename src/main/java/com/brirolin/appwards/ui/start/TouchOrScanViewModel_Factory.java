/*
 * Builds TouchOrScanViewModel instances for Dagger from eight providers: one Context and seven
 * repositories. The constructor and create store the providers without resolving them. get
 * resolves every provider at call time and passes the results to newInstance, which calls the view
 * model constructor directly. Each get call therefore yields a new view model. Whether the context
 * and the repositories are shared across calls depends on how their providers are bound, not on
 * this class.
 */
package com.brirolin.appwards.ui.start;

import android.content.Context;

import com.brirolin.appwards.data.repository.AppWardsBearerRepository;
import com.brirolin.appwards.data.repository.SylavexRepository;
import com.brirolin.appwards.data.repository.OrderRepository;
import com.brirolin.appwards.data.repository.ProductsRepository;
import com.brirolin.appwards.data.repository.SelfServiceRepository;
import com.brirolin.appwards.data.repository.TransactionRepository;
import com.brirolin.appwards.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Lets the Dagger graph create the view model on demand through get.
 */
public final class TouchOrScanViewModel_Factory implements Factory<TouchOrScanViewModel> {
  /**
   * Supplies the Context passed to the view model as its first constructor argument. Which Context
   * this is depends on the binding that fills this provider.
   */
  private final Provider<Context> applicationProvider;

  private final Provider<SelfServiceRepository> selfServiceRepositoryProvider;

  /**
   * The field is named appWardsRepositoryProvider but is typed for AppWardsBearerRepository. The
   * type, not the name, decides which binding Dagger supplies here.
   */
  private final Provider<AppWardsBearerRepository> appWardsRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<SylavexRepository> sylavexRepositoryProvider;

  private final Provider<ProductsRepository> productsRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<TransactionRepository> transactionRepositoryProvider;

  /**
   * Only stores the eight providers. No provider is called until get, so building the factory
   * never causes any repository to be created.
   */
  public TouchOrScanViewModel_Factory(Provider<Context> applicationProvider,
      Provider<SelfServiceRepository> selfServiceRepositoryProvider,
      Provider<AppWardsBearerRepository> appWardsRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<SylavexRepository> sylavexRepositoryProvider,
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<TransactionRepository> transactionRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.selfServiceRepositoryProvider = selfServiceRepositoryProvider;
    this.appWardsRepositoryProvider = appWardsRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.sylavexRepositoryProvider = sylavexRepositoryProvider;
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
  }

  @Override
  public TouchOrScanViewModel get() {
    // Arguments are passed in constructor order: context, self service, bearer, order, Sylavex,
    // products, user, transaction. Reordering the constructor requires the same change here and in
    // newInstance.
    return newInstance(applicationProvider.get(), selfServiceRepositoryProvider.get(), appWardsRepositoryProvider.get(), orderRepositoryProvider.get(), sylavexRepositoryProvider.get(), productsRepositoryProvider.get(), userRepositoryProvider.get(), transactionRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor. It takes the providers in the same order in which get
   * passes their results on.
   */
  public static TouchOrScanViewModel_Factory create(
      Provider<Context> applicationProvider,
      Provider<SelfServiceRepository> selfServiceRepositoryProvider,
      Provider<AppWardsBearerRepository> appWardsRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<SylavexRepository> sylavexRepositoryProvider,
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<TransactionRepository> transactionRepositoryProvider) {
    return new TouchOrScanViewModel_Factory(applicationProvider, selfServiceRepositoryProvider, appWardsRepositoryProvider, orderRepositoryProvider, sylavexRepositoryProvider, productsRepositoryProvider, userRepositoryProvider, transactionRepositoryProvider);
  }

  /**
   * Skips the providers: callers pass dependencies that are already built, in constructor order,
   * and get a new view model back.
   */
  public static TouchOrScanViewModel newInstance(Context application,
      SelfServiceRepository selfServiceRepository,
      AppWardsBearerRepository appWardsRepository, OrderRepository orderRepository,
      SylavexRepository sylavexRepository, ProductsRepository productsRepository,
      UserRepository userRepository, TransactionRepository transactionRepository) {
    return new TouchOrScanViewModel(application, selfServiceRepository, appWardsRepository, orderRepository, sylavexRepository, productsRepository, userRepository, transactionRepository);
  }
}
