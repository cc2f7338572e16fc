/*
 * Wraps the activity_start layout in typed, final references to its views, built either by
 * inflating the layout or by binding an existing tree. Both inflate methods funnel into bind,
 * which looks up each required id in a fixed order and calls the private constructor only after
 * all of them were found. A missing view ends binding with a NullPointerException naming the first
 * absent id, so every field of a binding object is set.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;
import com.brirolin.appwards.utils.canavas.StartIcon;
import com.brirolin.appwards.utils.canavas.StartRound;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backli;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final Button run;

  @NonNull
  public final Button skip;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout touchable;

  /**
   * bind types these lookups as StartRound and StartIcon, so a view of another class under those
   * ids makes bind fail with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final StartRound touchorscanCircle;

  @NonNull
  public final StartIcon touchorscanIcon;

  @NonNull
  public final ImageView touchorscanSignature;

  @NonNull
  public final TextView touchscreenMessage;

  @NonNull
  public final AppCompatImageView videoView;

  private ActivityStartBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backli,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull Guideline guideline5, @NonNull Guideline guideline6,
      @NonNull AppCompatImageView imageView, @NonNull Button run, @NonNull Button skip,
      @NonNull ConstraintLayout touchable, @NonNull StartRound touchorscanCircle,
      @NonNull StartIcon touchorscanIcon, @NonNull ImageView touchorscanSignature,
      @NonNull TextView touchscreenMessage, @NonNull AppCompatImageView videoView) {
    this.rootView = rootView;
    this.backli = backli;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.imageView = imageView;
    this.run = run;
    this.skip = skip;
    this.touchable = touchable;
    this.touchorscanCircle = touchorscanCircle;
    this.touchorscanIcon = touchorscanIcon;
    this.touchorscanSignature = touchorscanSignature;
    this.touchscreenMessage = touchscreenMessage;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout root, not the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    // When attachToParent is true, parent must be non-null. The root is added before bind, so a
    // failed lookup still leaves it in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every null check breaks out of this block, while success returns inside it; reaching the
    // code after the block means id holds the failed lookup's id.
    missingId: {
      // The order of lookups fixes which id is reported when several are missing. With both run
      // and videoView absent, run is named because it is checked first.
      id = R.id.backli;
      ImageView backli = rootView.findViewById(id);
      if (backli == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = rootView.findViewById(id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = rootView.findViewById(id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = rootView.findViewById(id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.run;
      Button run = rootView.findViewById(id);
      if (run == null) {
        break missingId;
      }

      id = R.id.skip;
      Button skip = rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      // Sits between the skip and touchorscan_circle lookups but needs no null check, because the
      // root is cast directly. A root that is not a ConstraintLayout throws ClassCastException
      // here, after the earlier lookups have already succeeded.
      ConstraintLayout touchable = (ConstraintLayout) rootView;

      id = R.id.touchorscan_circle;
      StartRound touchorscanCircle = rootView.findViewById(id);
      if (touchorscanCircle == null) {
        break missingId;
      }

      id = R.id.touchorscan_icon;
      StartIcon touchorscanIcon = rootView.findViewById(id);
      if (touchorscanIcon == null) {
        break missingId;
      }

      id = R.id.touchorscan_signature;
      ImageView touchorscanSignature = rootView.findViewById(id);
      if (touchorscanSignature == null) {
        break missingId;
      }

      id = R.id.touchscreen_message;
      TextView touchscreenMessage = rootView.findViewById(id);
      if (touchscreenMessage == null) {
        break missingId;
      }

      id = R.id.videoView;
      AppCompatImageView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and touchable refer to one
      // object.
      return new ActivityStartBinding((ConstraintLayout) rootView, backli, guideline2, guideline3,
          guideline4, guideline5, guideline6, imageView, run, skip, touchable, touchorscanCircle,
          touchorscanIcon, touchorscanSignature, touchscreenMessage, videoView);
    }
    // Maps the numeric id back to its package:type/entry resource name for the message. For
    // example, a layout lacking touchscreen_message fails at the thirteenth lookup, and the
    // message ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
