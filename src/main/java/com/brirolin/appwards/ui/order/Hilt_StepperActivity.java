/*
 * Registers a listener at construction that fills the dependencies of a StepperActivity once its
 * context is available. inject() fetches the component held by this object, casts it to the
 * StepperActivity injector and passes itself in.
 */
package com.brirolin.appwards.ui.order;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.brirolin.appwards.ui.fullscreen.FullScreenActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_StepperActivity extends FullScreenActivity {
  private boolean injected = false;

  Hilt_StepperActivity() {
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
      // The flag is set before the injector runs, so a nested or repeated call skips injection,
      // and the flag stays true even if injection throws.
      injected = true;
      ((StepperActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectStepperActivity((StepperActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
