/*
 * Dagger factory for the String that KeyModule.provide supplies for PaymentViewModel. get() simply
 * delegates to the static provide(), so both routes return the module's value.
 */
package com.brirolin.appwards.ui.payement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no state, so a single lazily created instance is returned from create().
 */
public final class PaymentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PaymentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module yields null rather than letting null enter the key set.
    return Preconditions.checkNotNullFromProvides(PaymentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built when InstanceHolder is first touched by create(), and the JVM initialises a
   * class only once, so no lock is needed.
   */
  private static final class InstanceHolder {
    private static final PaymentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
