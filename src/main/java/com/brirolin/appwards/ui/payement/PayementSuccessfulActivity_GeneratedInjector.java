/*
 * Declares the one call a component uses to inject a PayementSuccessfulActivity.
 */
package com.brirolin.appwards.ui.payement;

public interface PayementSuccessfulActivity_GeneratedInjector {
  void injectPayementSuccessfulActivity(PayementSuccessfulActivity payementSuccessfulActivity);
}
