/*
 * Wires a HowPayActivity to its component. A context-available listener, registered in the
 * constructor, calls inject(), which looks up the component through this object and hands the
 * activity to the HowPayActivity injector.
 */
package com.brirolin.appwards.ui.payement;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.brirolin.appwards.ui.fullscreen.FullScreenActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_HowPayActivity extends FullScreenActivity {
  private boolean injected = false;

  Hilt_HowPayActivity() {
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
    // Once the flag is true, later calls return without injecting again.
    if (!injected) {
      injected = true;
      ((HowPayActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectHowPayActivity((HowPayActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
