/*
 * Gives typed access to the views of the activity_payement_failed layout: a back image, header and
 * logo images, a retry button, a message text and a set of guidelines. inflate builds the layout
 * and passes its root to bind, which checks each ID in turn and either returns a binding with
 * every field set or throws naming the first absent view.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

public final class ActivityPayementFailedBinding implements ViewBinding {
  /**
   * getRoot returns this field, and constraintLayout holds the same instance, since bind fills
   * both from the one root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView paymentFailedBack;

  /**
   * Guidelines are checked in the text order of their IDs, 1, 10, 11, 12 and then 5 to 9, which
   * decides the ID reported when several are absent.
   */
  @NonNull
  public final Guideline paymentFailedGuide1;

  @NonNull
  public final Guideline paymentFailedGuide10;

  @NonNull
  public final Guideline paymentFailedGuide11;

  @NonNull
  public final Guideline paymentFailedGuide12;

  @NonNull
  public final Guideline paymentFailedGuide5;

  @NonNull
  public final Guideline paymentFailedGuide6;

  @NonNull
  public final Guideline paymentFailedGuide7;

  @NonNull
  public final Guideline paymentFailedGuide8;

  @NonNull
  public final Guideline paymentFailedGuide9;

  @NonNull
  public final ImageView paymentFailedHeader;

  @NonNull
  public final ImageView paymentFailedLogo;

  /**
   * Declared as AppCompatButton, so the view under payment_failed_retry must be of that class or a
   * subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton paymentFailedRetry;

  @NonNull
  public final TextView paymentFailedText;

  /**
   * Private; bind calls it only after every lookup has returned a non-null view.
   */
  private ActivityPayementFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView paymentFailedBack,
      @NonNull Guideline paymentFailedGuide1, @NonNull Guideline paymentFailedGuide10,
      @NonNull Guideline paymentFailedGuide11, @NonNull Guideline paymentFailedGuide12,
      @NonNull Guideline paymentFailedGuide5, @NonNull Guideline paymentFailedGuide6,
      @NonNull Guideline paymentFailedGuide7, @NonNull Guideline paymentFailedGuide8,
      @NonNull Guideline paymentFailedGuide9, @NonNull ImageView paymentFailedHeader,
      @NonNull ImageView paymentFailedLogo, @NonNull AppCompatButton paymentFailedRetry,
      @NonNull TextView paymentFailedText) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.paymentFailedBack = paymentFailedBack;
    this.paymentFailedGuide1 = paymentFailedGuide1;
    this.paymentFailedGuide10 = paymentFailedGuide10;
    this.paymentFailedGuide11 = paymentFailedGuide11;
    this.paymentFailedGuide12 = paymentFailedGuide12;
    this.paymentFailedGuide5 = paymentFailedGuide5;
    this.paymentFailedGuide6 = paymentFailedGuide6;
    this.paymentFailedGuide7 = paymentFailedGuide7;
    this.paymentFailedGuide8 = paymentFailedGuide8;
    this.paymentFailedGuide9 = paymentFailedGuide9;
    this.paymentFailedHeader = paymentFailedHeader;
    this.paymentFailedLogo = paymentFailedLogo;
    this.paymentFailedRetry = paymentFailedRetry;
    this.paymentFailedText = paymentFailedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayementFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets LayoutInflater give the root layout params while attaching waits;
   * addView then attaches it, so parent must not be null when attachToParent is true.
   */
  @NonNull
  public static ActivityPayementFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With true, inflate would return parent instead of the new root, and bind would then cast and
    // search the wrong view.
    View root = inflater.inflate(R.layout.activity_payement_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast is the first step here, so a root that is not a ConstraintLayout fails with
   * ClassCastException before any ID is checked. id is set before each lookup so that a break
   * leaves it naming the absent view; a tree lacking payment_failed_logo passes the earlier checks
   * and reports that ID.
   */
  @NonNull
  public static ActivityPayementFailedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.payment_failed_back;
      ImageView paymentFailedBack = rootView.findViewById(R.id.payment_failed_back);
      if (paymentFailedBack == null) {
        break missingId;
      }

      id = R.id.payment_failed_guide1;
      Guideline paymentFailedGuide1 = rootView.findViewById(R.id.payment_failed_guide1);
      if (paymentFailedGuide1 == null) {
        break missingId;
      }

      id = R.id.payment_failed_guide10;
      Guideline paymentFailedGuide10 = rootView.findViewById(R.id.payment_failed_guide10);
      if (paymentFailedGuide10 == null) {
        break missingId;
      }

      id = R.id.payment_failed_guide11;
      Guideline paymentFailedGuide11 = rootView.findViewById(R.id.payment_failed_guide11);
      if (paymentFailedGuide11 == null) {
        break missingId;
      }

      id = R.id.payment_failed_guide12;
      Guideline paymentFailedGuide12 = rootView.findViewById(R.id.payment_failed_guide12);
      if (paymentFailedGuide12 == null) {
        break missingId;
      }

      id = R.id.payment_failed_guide5;
      Guideline paymentFailedGuide5 = rootView.findViewById(R.id.payment_failed_guide5);
      if (paymentFailedGuide5 == null) {
        break missingId;
      }

      id = R.id.payment_failed_guide6;
      Guideline paymentFailedGuide6 = rootView.findViewById(R.id.payment_failed_guide6);
      if (paymentFailedGuide6 == null) {
        break missingId;
      }

      id = R.id.payment_failed_guide7;
      Guideline paymentFailedGuide7 = rootView.findViewById(R.id.payment_failed_guide7);
      if (paymentFailedGuide7 == null) {
        break missingId;
      }

      id = R.id.payment_failed_guide8;
      Guideline paymentFailedGuide8 = rootView.findViewById(R.id.payment_failed_guide8);
      if (paymentFailedGuide8 == null) {
        break missingId;
      }

      id = R.id.payment_failed_guide9;
      Guideline paymentFailedGuide9 = rootView.findViewById(R.id.payment_failed_guide9);
      if (paymentFailedGuide9 == null) {
        break missingId;
      }

      id = R.id.payment_failed_header;
      ImageView paymentFailedHeader = rootView.findViewById(R.id.payment_failed_header);
      if (paymentFailedHeader == null) {
        break missingId;
      }

      id = R.id.payment_failed_logo;
      ImageView paymentFailedLogo = rootView.findViewById(R.id.payment_failed_logo);
      if (paymentFailedLogo == null) {
        break missingId;
      }

      id = R.id.payment_failed_retry;
      AppCompatButton paymentFailedRetry = rootView.findViewById(R.id.payment_failed_retry);
      if (paymentFailedRetry == null) {
        break missingId;
      }

      id = R.id.payment_failed_text;
      TextView paymentFailedText = rootView.findViewById(R.id.payment_failed_text);
      if (paymentFailedText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root is cast again, so the first two
      // arguments are the same object.
      return new ActivityPayementFailedBinding((ConstraintLayout) rootView, constraintLayout,
          paymentFailedBack, paymentFailedGuide1, paymentFailedGuide10, paymentFailedGuide11,
          paymentFailedGuide12, paymentFailedGuide5, paymentFailedGuide6, paymentFailedGuide7,
          paymentFailedGuide8, paymentFailedGuide9, paymentFailedHeader, paymentFailedLogo,
          paymentFailedRetry, paymentFailedText);
    }
    // getResourceName gives the full name of the recorded ID, so the message names the view
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding with a null field ever reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
