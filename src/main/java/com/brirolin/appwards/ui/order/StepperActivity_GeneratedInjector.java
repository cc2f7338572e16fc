/*
 * Declares the one call a component uses to inject a StepperActivity.
 */
package com.brirolin.appwards.ui.order;

public interface StepperActivity_GeneratedInjector {
  void injectStepperActivity(StepperActivity stepperActivity);
}
