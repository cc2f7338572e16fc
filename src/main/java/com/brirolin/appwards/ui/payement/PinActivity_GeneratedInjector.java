/*
 * Declares the one call a component uses to inject a PinActivity.
 */
package com.brirolin.appwards.ui.payement;

public interface PinActivity_GeneratedInjector {
  void injectPinActivity(PinActivity pinActivity);
}
