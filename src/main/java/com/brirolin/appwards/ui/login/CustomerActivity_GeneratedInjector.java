/*
 * Declares the call Hilt_CustomerActivity makes on its component to inject a CustomerActivity.
 */
package com.brirolin.appwards.ui.login;

public interface CustomerActivity_GeneratedInjector {
  void injectCustomerActivity(CustomerActivity customerActivity);
}
