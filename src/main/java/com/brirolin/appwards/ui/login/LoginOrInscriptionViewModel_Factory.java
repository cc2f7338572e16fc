/*
 * Builds LoginOrInscriptionViewModel objects for Dagger from a SelfServiceRepository provider.
 * create() wraps the provider without resolving it. Each get() fetches the repository at that
 * moment and passes it to newInstance, which constructs a new view model, so separate calls never
 * share a view model.
 */
package com.brirolin.appwards.ui.login;

import com.brirolin.appwards.data.repository.SelfServiceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginOrInscriptionViewModel_Factory implements Factory<LoginOrInscriptionViewModel> {
  private final Provider<SelfServiceRepository> selfServiceRepositoryProvider;

  public LoginOrInscriptionViewModel_Factory(
      Provider<SelfServiceRepository> selfServiceRepositoryProvider) {
    this.selfServiceRepositoryProvider = selfServiceRepositoryProvider;
  }

  @Override
  public LoginOrInscriptionViewModel get() {
    return newInstance(selfServiceRepositoryProvider.get());
  }

  public static LoginOrInscriptionViewModel_Factory create(
      Provider<SelfServiceRepository> selfServiceRepositoryProvider) {
    return new LoginOrInscriptionViewModel_Factory(selfServiceRepositoryProvider);
  }

  // Constructs the view model directly when a repository is already at hand, with no provider
  // involved.
  public static LoginOrInscriptionViewModel newInstance(
      SelfServiceRepository selfServiceRepository) {
    return new LoginOrInscriptionViewModel(selfServiceRepository);
  }
}
