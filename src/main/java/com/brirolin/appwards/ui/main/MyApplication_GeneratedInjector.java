/*
 * Lets a component inject MyApplication; SingletonC implements it.
 */
package com.brirolin.appwards.ui.main;

public interface MyApplication_GeneratedInjector {
  void injectMyApplication(MyApplication myApplication);
}
