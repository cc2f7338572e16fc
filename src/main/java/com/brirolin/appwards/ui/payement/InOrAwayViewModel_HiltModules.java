/*
 * Makes InOrAwayViewModel reachable through the ViewModel lookup. BindsModule maps the ViewModel
 * type to it under its fully qualified class name, and KeyModule adds that same name to a string
 * set, so a rename must change both strings together.
 */
package com.brirolin.appwards.ui.payement;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class InOrAwayViewModel_HiltModules {
  /**
   * Private, so this holder class cannot be instantiated from outside.
   */
  private InOrAwayViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.brirolin.appwards.ui.payement.InOrAwayViewModel")
    public abstract ViewModel binds(InOrAwayViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.brirolin.appwards.ui.payement.InOrAwayViewModel";
    }
  }
}
