/*
 * Supplies the InOrAwayViewModel key string from KeyModule.provide() as a Factory, through one
 * shared instance.
 */
package com.brirolin.appwards.ui.payement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InOrAwayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InOrAwayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide() returns null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(InOrAwayViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is created when this class is first initialized, which happens on the
   * first create() call.
   */
  private static final class InstanceHolder {
    private static final InOrAwayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InOrAwayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
