/*
 * Lets a component inject a MainActivity; ActivityC implements it.
 */
package com.brirolin.appwards.ui.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
