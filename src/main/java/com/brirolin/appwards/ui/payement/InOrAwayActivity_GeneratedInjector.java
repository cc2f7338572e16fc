/*
 * Declares the one call a component uses to inject an InOrAwayActivity.
 */
package com.brirolin.appwards.ui.payement;

public interface InOrAwayActivity_GeneratedInjector {
  void injectInOrAwayActivity(InOrAwayActivity inOrAwayActivity);
}
