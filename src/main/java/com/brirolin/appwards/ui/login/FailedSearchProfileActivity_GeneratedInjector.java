/*
 * Declares the call Hilt_FailedSearchProfileActivity makes on its component to inject a
 * FailedSearchProfileActivity.
 */
package com.brirolin.appwards.ui.login;

public interface FailedSearchProfileActivity_GeneratedInjector {
  void injectFailedSearchProfileActivity(FailedSearchProfileActivity failedSearchProfileActivity);
}
