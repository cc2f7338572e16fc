/*
 * Binds the views of the activity_almost_done layout to typed fields so callers can use them
 * without their own lookups. The inflate overloads inflate the layout and pass its root to bind,
 * which looks up each child by id in a fixed order, stops at the first one missing and throws
 * naming that view's resource, and otherwise builds the binding through the private constructor.
 * The layout root must be a ConstraintLayout; getRoot returns it, and the constraintLayout field
 * refers to that same object.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

/**
 * Holds the layout root plus one final reference per looked-up view; all are set once by the
 * private constructor and never reassigned, so instances come only from bind or inflate.
 */
public final class ActivityAlmostDoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView almostDoneBack;

  @NonNull
  public final Guideline almostDoneGuide1;

  @NonNull
  public final Guideline almostDoneGuide12;

  @NonNull
  public final Guideline almostDoneGuide2;

  @NonNull
  public final Guideline almostDoneGuide3;

  @NonNull
  public final Guideline almostDoneGuide4;

  @NonNull
  public final Guideline almostDoneGuide5;

  @NonNull
  public final Guideline almostDoneGuide6;

  @NonNull
  public final Guideline almostDoneGuide7;

  @NonNull
  public final ImageView almostDoneHeader;

  @NonNull
  public final ImageView almostDoneIconId;

  @NonNull
  public final TextView almostDoneText1;

  /**
   * Not looked up by id: bind assigns the layout root itself here, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  private ActivityAlmostDoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView almostDoneBack, @NonNull Guideline almostDoneGuide1,
      @NonNull Guideline almostDoneGuide12, @NonNull Guideline almostDoneGuide2,
      @NonNull Guideline almostDoneGuide3, @NonNull Guideline almostDoneGuide4,
      @NonNull Guideline almostDoneGuide5, @NonNull Guideline almostDoneGuide6,
      @NonNull Guideline almostDoneGuide7, @NonNull ImageView almostDoneHeader,
      @NonNull ImageView almostDoneIconId, @NonNull TextView almostDoneText1,
      @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.almostDoneBack = almostDoneBack;
    this.almostDoneGuide1 = almostDoneGuide1;
    this.almostDoneGuide12 = almostDoneGuide12;
    this.almostDoneGuide2 = almostDoneGuide2;
    this.almostDoneGuide3 = almostDoneGuide3;
    this.almostDoneGuide4 = almostDoneGuide4;
    this.almostDoneGuide5 = almostDoneGuide5;
    this.almostDoneGuide6 = almostDoneGuide6;
    this.almostDoneGuide7 = almostDoneGuide7;
    this.almostDoneHeader = almostDoneHeader;
    this.almostDoneIconId = almostDoneIconId;
    this.almostDoneText1 = almostDoneText1;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlmostDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached, and no parent-derived layout params are
    // generated for it; the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlmostDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which is the view bind needs; parent is still passed so the root receives layout
    // params suited to it.
    View root = inflater.inflate(R.layout.activity_almost_done, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlmostDoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // The labeled block gives one exit for every failed lookup: a break skips the constructor call
    // and falls through to the error code below, with id still holding the id that failed. For
    // example, if almost_done_guide2 is absent, the break happens while id equals
    // R.id.almost_done_guide2, so the message names that view even when later ones are also
    // missing.
    missingId: {
      id = R.id.almost_done_back;
      // The cast runs before the null check; a null result passes the cast and takes the break,
      // but a view of another class at this id throws ClassCastException instead of the
      // missing-view error.
      ImageView almostDoneBack = (ImageView) rootView.findViewById(id);
      if (almostDoneBack == null) {
        break missingId;
      }

      id = R.id.almost_done_guide1;
      Guideline almostDoneGuide1 = (Guideline) rootView.findViewById(id);
      if (almostDoneGuide1 == null) {
        break missingId;
      }

      id = R.id.almost_done_guide12;
      Guideline almostDoneGuide12 = (Guideline) rootView.findViewById(id);
      if (almostDoneGuide12 == null) {
        break missingId;
      }

      id = R.id.almost_done_guide2;
      Guideline almostDoneGuide2 = (Guideline) rootView.findViewById(id);
      if (almostDoneGuide2 == null) {
        break missingId;
      }

      id = R.id.almost_done_guide3;
      Guideline almostDoneGuide3 = (Guideline) rootView.findViewById(id);
      if (almostDoneGuide3 == null) {
        break missingId;
      }

      id = R.id.almost_done_guide4;
      Guideline almostDoneGuide4 = (Guideline) rootView.findViewById(id);
      if (almostDoneGuide4 == null) {
        break missingId;
      }

      id = R.id.almost_done_guide5;
      Guideline almostDoneGuide5 = (Guideline) rootView.findViewById(id);
      if (almostDoneGuide5 == null) {
        break missingId;
      }

      id = R.id.almost_done_guide6;
      Guideline almostDoneGuide6 = (Guideline) rootView.findViewById(id);
      if (almostDoneGuide6 == null) {
        break missingId;
      }

      id = R.id.almost_done_guide7;
      Guideline almostDoneGuide7 = (Guideline) rootView.findViewById(id);
      if (almostDoneGuide7 == null) {
        break missingId;
      }

      id = R.id.almost_done_header;
      ImageView almostDoneHeader = (ImageView) rootView.findViewById(id);
      if (almostDoneHeader == null) {
        break missingId;
      }

      id = R.id.almost_done_icon_id;
      ImageView almostDoneIconId = (ImageView) rootView.findViewById(id);
      if (almostDoneIconId == null) {
        break missingId;
      }

      id = R.id.almost_done_text1;
      TextView almostDoneText1 = (TextView) rootView.findViewById(id);
      if (almostDoneText1 == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so a root that is not a ConstraintLayout fails
      // with ClassCastException rather than the missing-view error.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      return new ActivityAlmostDoneBinding((ConstraintLayout) rootView, almostDoneBack,
          almostDoneGuide1, almostDoneGuide12, almostDoneGuide2, almostDoneGuide3,
          almostDoneGuide4, almostDoneGuide5, almostDoneGuide6, almostDoneGuide7, almostDoneHeader,
          almostDoneIconId, almostDoneText1, constraintLayout);
    }
    // Converts the numeric id into its readable package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
