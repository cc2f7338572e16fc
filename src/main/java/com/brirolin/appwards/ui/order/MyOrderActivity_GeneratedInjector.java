/*
 * Declares the one call a component uses to inject a MyOrderActivity.
 */
package com.brirolin.appwards.ui.order;

public interface MyOrderActivity_GeneratedInjector {
  void injectMyOrderActivity(MyOrderActivity myOrderActivity);
}
