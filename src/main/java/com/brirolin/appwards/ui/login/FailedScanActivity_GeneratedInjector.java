/*
 * Declares the call Hilt_FailedScanActivity makes on its component to inject a FailedScanActivity.
 */
package com.brirolin.appwards.ui.login;

public interface FailedScanActivity_GeneratedInjector {
  void injectFailedScanActivity(FailedScanActivity failedScanActivity);
}
