/*
 * Declares the single call a component implements to inject a SearchProfileActivity instance.
 */
package com.brirolin.appwards.ui.login;

public interface SearchProfileActivity_GeneratedInjector {
  void injectSearchProfileActivity(SearchProfileActivity searchProfileActivity);
}
