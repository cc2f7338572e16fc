/*
 * Declares the call Hilt_DoScanActivity makes on its component to inject a DoScanActivity.
 */
package com.brirolin.appwards.ui.login;

public interface DoScanActivity_GeneratedInjector {
  void injectDoScanActivity(DoScanActivity doScanActivity);
}
