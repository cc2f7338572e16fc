/*
 * Registers TouchOrScanViewModel with Hilt's view model lookup in two halves. BindsModule puts the
 * view model into the map of ViewModel bindings, keyed by its fully qualified class name.
 * KeyModule adds that same name to the key set. The two strings must stay identical, or the view
 * model cannot be found by its key.
 */
package com.brirolin.appwards.ui.start;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TouchOrScanViewModel_HiltModules {
  private TouchOrScanViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.brirolin.appwards.ui.start.TouchOrScanViewModel")
    public abstract ViewModel binds(TouchOrScanViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.brirolin.appwards.ui.start.TouchOrScanViewModel";
    }
  }
}
