/*
 * Abstract activity base that injects MainActivity's dependencies once. The constructor registers
 * a context-available listener whose callback calls inject(), which fetches the activity's
 * component and hands this instance to its MainActivity injector.
 */
package com.brirolin.appwards.ui.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.brirolin.appwards.ui.fullscreen.FullScreenActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainActivity
    extends FullScreenActivity {
  private boolean injected = false;

  Hilt_MainActivity() {
    super();
    init();
  }

  private void init() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag turns every call after the first into a no-op, so one instance is never injected
    // twice.
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Hilt_MainActivity>unsafeCast(this)).generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }
}
