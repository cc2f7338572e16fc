/*
 * Declares the single call a dependency component implements to inject a FullScreenActivity
 * instance.
 */
package com.brirolin.appwards.ui.fullscreen;

public interface FullScreenActivity_GeneratedInjector {
  void injectFullScreenActivity(FullScreenActivity fullScreenActivity);
}
