/*
 * Supplies ApiKeyRepository objects through Dagger's Factory contract: get() asks the stored
 * provider for an ApiKeyDao and hands it to newInstance, which runs the repository constructor.
 */
package com.brirolin.appwards.data.repository;

import com.brirolin.appwards.data.dao.ApiKeyDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApiKeyRepository_Factory implements Factory<ApiKeyRepository> {
  private final Provider<ApiKeyDao> apiKeyDaoProvider;

  public ApiKeyRepository_Factory(Provider<ApiKeyDao> apiKeyDaoProvider) {
    this.apiKeyDaoProvider = apiKeyDaoProvider;
  }

  @Override
  public ApiKeyRepository get() {
    // Each call fetches the DAO again and constructs a new repository, so this factory itself
    // caches nothing.
    return newInstance(apiKeyDaoProvider.get());
  }

  public static ApiKeyRepository_Factory create(Provider<ApiKeyDao> apiKeyDaoProvider) {
    return new ApiKeyRepository_Factory(apiKeyDaoProvider);
  }

  public static ApiKeyRepository newInstance(ApiKeyDao apiKeyDao) {
    return new ApiKeyRepository(apiKeyDao);
  }
}
