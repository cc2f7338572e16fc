/*
 * Declares the one call a component uses to fill in the injected members of a TouchOrScanActivity.
 */
package com.brirolin.appwards.ui.start;

public interface TouchOrScanActivity_GeneratedInjector {
  void injectTouchOrScanActivity(TouchOrScanActivity touchOrScanActivity);
}
