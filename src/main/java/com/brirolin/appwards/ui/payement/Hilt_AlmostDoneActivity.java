/*
 * Injects an AlmostDoneActivity once its context is available. The constructor adds a listener
 * that calls inject(), which gets the component held by this object, casts it to the
 * AlmostDoneActivity injector and passes the activity in.
 */
package com.brirolin.appwards.ui.payement;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.brirolin.appwards.ui.fullscreen.FullScreenActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AlmostDoneActivity extends FullScreenActivity {
  /**
   * Guards inject() so the injector runs at most once for each activity instance.
   */
  private boolean injected = false;

  Hilt_AlmostDoneActivity() {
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
      ((AlmostDoneActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAlmostDoneActivity((AlmostDoneActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
