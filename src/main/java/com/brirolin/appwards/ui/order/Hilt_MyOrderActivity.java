/*
 * Injects the dependencies of a MyOrderActivity once, when its context first becomes available.
 * The constructor registers a listener that calls inject(), which gets the component through this
 * object and hands the activity to its MyOrderActivity injector.
 */
package com.brirolin.appwards.ui.order;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.brirolin.appwards.ui.fullscreen.FullScreenActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MyOrderActivity extends FullScreenActivity {
  /**
   * The first inject() call sets this to true, and every later call then does nothing.
   */
  private boolean injected = false;

  Hilt_MyOrderActivity() {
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
      ((MyOrderActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectMyOrderActivity((MyOrderActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
