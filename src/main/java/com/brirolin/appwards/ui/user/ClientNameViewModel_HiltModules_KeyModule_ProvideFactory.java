/*
 * Exposes KeyModule's string as a Dagger Factory. All callers share one stateless instance, which
 * the nested holder class creates lazily the first time create() is called.
 */
package com.brirolin.appwards.ui.user;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientNameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ClientNameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if KeyModule.provide ever returns null.
    return Preconditions.checkNotNullFromProvides(ClientNameViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ClientNameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ClientNameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
