/*
 * Runs PinActivity injection a single time once the activity's context is available. The
 * constructor adds the listener, and inject() reaches the component through this object before
 * passing the activity to the PinActivity injector.
 */
package com.brirolin.appwards.ui.payement;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.brirolin.appwards.ui.fullscreen.FullScreenActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PinActivity extends FullScreenActivity {
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  Hilt_PinActivity() {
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
      ((PinActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPinActivity((PinActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
