/*
 * Registers ClientNameViewModel with Hilt's view-model lookup through two Dagger modules.
 * KeyModule adds the class's fully qualified name to the key set, and BindsModule puts the view
 * model into the view-model map under that same string.
 */
package com.brirolin.appwards.ui.user;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ClientNameViewModel_HiltModules {
  private ClientNameViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.brirolin.appwards.ui.user.ClientNameViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    /**
     * This key must stay identical to the string KeyModule.provide returns, so renaming the class
     * means changing both.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.brirolin.appwards.ui.user.ClientNameViewModel")
    public abstract ViewModel binds(ClientNameViewModel vm);
  }
}
