/*
 * Declares the one call a component uses to inject a HowPayActivity.
 */
package com.brirolin.appwards.ui.payement;

public interface HowPayActivity_GeneratedInjector {
  void injectHowPayActivity(HowPayActivity howPayActivity);
}
