/*
 * Registers FidelityViewModel with Hilt's view-model lookup under its fully qualified class name.
 * BindsModule puts the instance into the view-model map under that name, and KeyModule adds the
 * same name to the key set. The two strings must stay identical, so renaming or moving the class
 * means updating both.
 */
package com.brirolin.appwards.ui.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FidelityViewModel_HiltModules {
  private FidelityViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.brirolin.appwards.ui.login.FidelityViewModel")
    public abstract ViewModel binds(FidelityViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.brirolin.appwards.ui.login.FidelityViewModel";
    }
  }
}
