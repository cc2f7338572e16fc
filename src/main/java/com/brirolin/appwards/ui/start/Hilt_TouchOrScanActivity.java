/*
 * Base activity for TouchOrScanActivity that fills in its injected members once the activity's
 * context becomes available. The constructor registers a context listener that calls inject.
 * inject reaches the component through the activity cast to GeneratedComponentManagerHolder and
 * passes the activity to injectTouchOrScanActivity.
 */
package com.brirolin.appwards.ui.start;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.brirolin.appwards.ui.fullscreen.FullScreenActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TouchOrScanActivity extends FullScreenActivity {
  private boolean injected = false;

  Hilt_TouchOrScanActivity() {
    super();
    _init();
  }

  private void _init() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag turns every call after the first into a no-op, whether it comes from the listener
    // or from elsewhere.
    if (!injected) {
      injected = true;
      ((TouchOrScanActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectTouchOrScanActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
