/*
 * Supplies SylavexRepository objects through Dagger's Factory contract: get() takes a SylavexDao
 * from the stored provider and passes it to newInstance, which runs the repository constructor.
 */
package com.brirolin.appwards.data.repository;

import com.brirolin.appwards.data.dao.SylavexDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SylavexRepository_Factory implements Factory<SylavexRepository> {
  private final Provider<SylavexDao> sylavexDaoProvider;

  public SylavexRepository_Factory(Provider<SylavexDao> sylavexDaoProvider) {
    this.sylavexDaoProvider = sylavexDaoProvider;
  }

  @Override
  public SylavexRepository get() {
    return newInstance(sylavexDaoProvider.get());
  }

  public static SylavexRepository_Factory create(Provider<SylavexDao> sylavexDaoProvider) {
    return new SylavexRepository_Factory(sylavexDaoProvider);
  }

  // Static path for callers that already hold a SylavexDao; get() routes through it too, so both
  // paths build the repository the same way.
  public static SylavexRepository newInstance(SylavexDao sylavexDao) {
    return new SylavexRepository(sylavexDao);
  }
}
