/*
 * Gives an InOrAwayActivity its dependencies as soon as its context exists. The listener added in
 * the constructor triggers inject(), which casts this object to a component holder and calls the
 * InOrAwayActivity injector with itself.
 */
package com.brirolin.appwards.ui.payement;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.brirolin.appwards.ui.fullscreen.FullScreenActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_InOrAwayActivity extends FullScreenActivity {
  private boolean injected = false;

  Hilt_InOrAwayActivity() {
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
      // Set before injecting, so a repeated call made during injection sees true and skips.
      injected = true;
      ((InOrAwayActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectInOrAwayActivity((InOrAwayActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
