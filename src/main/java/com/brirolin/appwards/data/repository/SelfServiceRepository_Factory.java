/*
 * Supplies SelfServiceRepository objects through Dagger's Factory contract: get() takes a
 * SelfServiceDao from the stored provider and forwards it to newInstance, which calls the
 * repository constructor.
 */
package com.brirolin.appwards.data.repository;

import com.brirolin.appwards.data.dao.SelfServiceDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SelfServiceRepository_Factory implements Factory<SelfServiceRepository> {
  // Holding the provider rather than a DAO defers the DAO lookup until get() is called, and
  // repeats it on every call.
  private final Provider<SelfServiceDao> selfServiceDaoProvider;

  public SelfServiceRepository_Factory(Provider<SelfServiceDao> selfServiceDaoProvider) {
    this.selfServiceDaoProvider = selfServiceDaoProvider;
  }

  @Override
  public SelfServiceRepository get() {
    return newInstance(selfServiceDaoProvider.get());
  }

  public static SelfServiceRepository_Factory create(
      Provider<SelfServiceDao> selfServiceDaoProvider) {
    return new SelfServiceRepository_Factory(selfServiceDaoProvider);
  }

  public static SelfServiceRepository newInstance(SelfServiceDao selfServiceDao) {
    return new SelfServiceRepository(selfServiceDao);
  }
}
