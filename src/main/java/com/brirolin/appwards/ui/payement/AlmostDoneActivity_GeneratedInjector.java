/*
 * Declares the single method through which a component injects an AlmostDoneActivity.
 */
package com.brirolin.appwards.ui.payement;

public interface AlmostDoneActivity_GeneratedInjector {
  void injectAlmostDoneActivity(AlmostDoneActivity almostDoneActivity);
}
