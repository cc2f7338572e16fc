/*
 * Base class for CustomerActivity that has Hilt fill in its dependencies once a context exists.
 * The constructor registers a context-available listener, and that listener calls inject().
 * inject() casts the activity to GeneratedComponentManagerHolder, takes its component and passes
 * the activity to CustomerActivity_GeneratedInjector.
 */
package com.brirolin.appwards.ui.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.brirolin.appwards.ui.fullscreen.FullScreenActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CustomerActivity extends FullScreenActivity {
  private boolean injected = false;

  Hilt_CustomerActivity() {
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
    if (!injected) {
      injected = true;
      ((CustomerActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCustomerActivity(UnsafeCasts.<CustomerActivity>unsafeCast(this));
    }
  }
}
