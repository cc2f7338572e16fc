/*
 * Builds CodeViewModel instances for Dagger from an AppWardsRepository provider and an
 * ApiKeyRepository provider. create and the constructor only keep the providers. get resolves both
 * providers on every call and passes them to newInstance, so each call yields a new view model.
 */
package com.brirolin.appwards.ui.start;

import com.brirolin.appwards.data.repository.ApiKeyRepository;
import com.brirolin.appwards.data.repository.AppWardsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CodeViewModel_Factory implements Factory<CodeViewModel> {
  private final Provider<AppWardsRepository> appWardsRepositoryProvider;

  private final Provider<ApiKeyRepository> apiKeyRepositoryProvider;

  public CodeViewModel_Factory(Provider<AppWardsRepository> appWardsRepositoryProvider,
      Provider<ApiKeyRepository> apiKeyRepositoryProvider) {
    this.appWardsRepositoryProvider = appWardsRepositoryProvider;
    this.apiKeyRepositoryProvider = apiKeyRepositoryProvider;
  }

  /**
   * The order of the providers here must match the CodeViewModel constructor parameters.
   */
  @Override
  public CodeViewModel get() {
    return newInstance(appWardsRepositoryProvider.get(), apiKeyRepositoryProvider.get());
  }

  public static CodeViewModel_Factory create(
      Provider<AppWardsRepository> appWardsRepositoryProvider,
      Provider<ApiKeyRepository> apiKeyRepositoryProvider) {
    return new CodeViewModel_Factory(appWardsRepositoryProvider, apiKeyRepositoryProvider);
  }

  public static CodeViewModel newInstance(AppWardsRepository appWardsRepository,
      ApiKeyRepository apiKeyRepository) {
    return new CodeViewModel(appWardsRepository, apiKeyRepository);
  }
}
