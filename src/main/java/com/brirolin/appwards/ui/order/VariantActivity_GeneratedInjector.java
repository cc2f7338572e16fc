/*
 * Declares the single method through which a component injects a VariantActivity.
 */
package com.brirolin.appwards.ui.order;

public interface VariantActivity_GeneratedInjector {
  void injectVariantActivity(VariantActivity variantActivity);
}
