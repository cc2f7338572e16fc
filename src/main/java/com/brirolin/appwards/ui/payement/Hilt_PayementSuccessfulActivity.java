/*
 * Fills the dependencies of a PayementSuccessfulActivity once. The constructor registers a
 * context-available listener that calls inject(), which fetches the component through this object
 * and passes the activity to the PayementSuccessfulActivity injector.
 */
package com.brirolin.appwards.ui.payement;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.brirolin.appwards.ui.fullscreen.FullScreenActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PayementSuccessfulActivity extends FullScreenActivity {
  private boolean injected = false;

  Hilt_PayementSuccessfulActivity() {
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
    // Both casts below throw ClassCastException unless this object is, at run time, both a
    // component holder and a PayementSuccessfulActivity.
    if (!injected) {
      injected = true;
      ((PayementSuccessfulActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPayementSuccessfulActivity((PayementSuccessfulActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
