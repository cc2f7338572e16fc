/*
 * Registers CodeViewModel with Hilt's view model lookup. BindsModule maps the view model under its
 * fully qualified class name. KeyModule adds that same name to the key set. Both strings must stay
 * identical for the view model to be found.
 */
package com.brirolin.appwards.ui.start;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CodeViewModel_HiltModules {
  private CodeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.brirolin.appwards.ui.start.CodeViewModel")
    public abstract ViewModel binds(CodeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.brirolin.appwards.ui.start.CodeViewModel";
    }
  }
}
