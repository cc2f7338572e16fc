/*
 * Declares the call Hilt_InscriptionActivity makes on its component to inject an
 * InscriptionActivity.
 */
package com.brirolin.appwards.ui.login;

public interface InscriptionActivity_GeneratedInjector {
  void injectInscriptionActivity(InscriptionActivity inscriptionActivity);
}
