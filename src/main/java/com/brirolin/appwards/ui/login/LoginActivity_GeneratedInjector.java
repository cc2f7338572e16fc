/*
 * Declares the call Hilt_LoginActivity makes on its component to inject a LoginActivity.
 */
package com.brirolin.appwards.ui.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
