/*
 * Declares the one call a component uses to fill in the injected members of a BlueScreenActivity.
 */
package com.brirolin.appwards.ui.start;

public interface BlueScreenActivity_GeneratedInjector {
  void injectBlueScreenActivity(BlueScreenActivity blueScreenActivity);
}
