/*
 * Hands the TouchOrScanViewModel key string from KeyModule to Dagger as a Factory. get and the
 * static provide both read KeyModule.provide and reject a null result through
 * checkNotNullFromProvides. create returns one shared instance that InstanceHolder builds lazily,
 * since the factory holds no state.
 */
package com.brirolin.appwards.ui.start;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TouchOrScanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TouchOrScanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TouchOrScanViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TouchOrScanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TouchOrScanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
