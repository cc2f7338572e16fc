/*
 * Fills the dependencies of a VariantActivity exactly once. The constructor registers a
 * context-available listener that calls inject(), which casts this object to a component holder
 * and passes itself to the VariantActivity injector.
 */
package com.brirolin.appwards.ui.order;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.brirolin.appwards.ui.fullscreen.FullScreenActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VariantActivity extends FullScreenActivity {
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can subclass it.
   */
  Hilt_VariantActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((VariantActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectVariantActivity((VariantActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
