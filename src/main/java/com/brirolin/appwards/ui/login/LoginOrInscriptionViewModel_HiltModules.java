/*
 * Makes LoginOrInscriptionViewModel available to Hilt's view-model lookup. BindsModule maps the
 * class's fully qualified name to the instance as a ViewModel, and KeyModule adds that same name
 * to the key set. The two strings name one view model, so a rename has to change both together.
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

public final class LoginOrInscriptionViewModel_HiltModules {
  private LoginOrInscriptionViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.brirolin.appwards.ui.login.LoginOrInscriptionViewModel")
    public abstract ViewModel binds(LoginOrInscriptionViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.brirolin.appwards.ui.login.LoginOrInscriptionViewModel";
    }
  }
}
