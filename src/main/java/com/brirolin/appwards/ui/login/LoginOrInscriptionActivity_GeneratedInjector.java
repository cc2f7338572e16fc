/*
 * Declares the call Hilt_LoginOrInscriptionActivity makes on its component to inject a
 * LoginOrInscriptionActivity.
 */
package com.brirolin.appwards.ui.login;

public interface LoginOrInscriptionActivity_GeneratedInjector {
  void injectLoginOrInscriptionActivity(LoginOrInscriptionActivity loginOrInscriptionActivity);
}
