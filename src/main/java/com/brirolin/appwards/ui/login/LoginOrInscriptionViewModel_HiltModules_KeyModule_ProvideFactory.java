/*
 * Exposes the LoginOrInscriptionViewModel key string to Dagger as a Factory<String>. create()
 * returns one instance that is built lazily in a nested holder class. get() delegates to
 * provide(), which returns KeyModule's string and throws through checkNotNullFromProvides if it is
 * null.
 */
package com.brirolin.appwards.ui.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoginOrInscriptionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LoginOrInscriptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LoginOrInscriptionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LoginOrInscriptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginOrInscriptionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
