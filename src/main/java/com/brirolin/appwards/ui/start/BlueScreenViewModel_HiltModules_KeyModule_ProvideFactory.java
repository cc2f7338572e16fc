/*
 * Hands the BlueScreenViewModel key string from KeyModule to Dagger as a Factory. get and the
 * static provide both read KeyModule.provide and reject a null result through
 * checkNotNullFromProvides. create returns one shared instance that InstanceHolder builds lazily,
 * since the factory holds no state.
 */
package com.brirolin.appwards.ui.start;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BlueScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BlueScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BlueScreenViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BlueScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlueScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
