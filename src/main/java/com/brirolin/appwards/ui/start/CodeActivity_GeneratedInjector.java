/*
 * Declares the one call a component uses to fill in the injected members of a CodeActivity.
 */
package com.brirolin.appwards.ui.start;

public interface CodeActivity_GeneratedInjector {
  void injectCodeActivity(CodeActivity codeActivity);
}
