/*
 * Keeps typed references to the scan layout's views: back and logo images, a header, a progress
 * bar, two text views and a set of guidelines. The inflate overloads inflate the layout detached,
 * optionally add it to a parent, and pass the root to bind. bind casts the root to
 * ConstraintLayout and then looks up each other view by id in a fixed order. At the first view it
 * cannot find it throws a NullPointerException naming that id, so a returned binding has all
 * fields set.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

/**
 * ActivityDoScanBinding binds the views of the layout (com.brirolin.appwards.R.layout.activity_do_scan)
 */
public final class ActivityDoScanBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind stores the same object in constraintLayout too.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the cast root in bind, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView doScanBack;

  @NonNull
  public final ImageView doScanCbLogo;

  /**
   * Each doScanGuide field is a required guideline; leaving one out of the layout makes bind
   * throw, though this class never reads them.
   */
  @NonNull
  public final Guideline doScanGuide1;

  @NonNull
  public final Guideline doScanGuide10;

  @NonNull
  public final Guideline doScanGuide12;

  @NonNull
  public final Guideline doScanGuide13;

  @NonNull
  public final Guideline doScanGuide5;

  @NonNull
  public final Guideline doScanGuide6;

  @NonNull
  public final Guideline doScanGuide7;

  @NonNull
  public final Guideline doScanGuide9;

  @NonNull
  public final ImageView doScanHeader;

  /**
   * Held as found; bind does not change its visibility or progress.
   */
  @NonNull
  public final ProgressBar doScanProgressBar;

  @NonNull
  public final TextView doScanTextInscription;

  @NonNull
  public final TextView doScanTextOr;

  /**
   * Private, so only bind builds instances, after every view has been found.
   */
  private ActivityDoScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView doScanBack,
      @NonNull ImageView doScanCbLogo, @NonNull Guideline doScanGuide1,
      @NonNull Guideline doScanGuide10, @NonNull Guideline doScanGuide12,
      @NonNull Guideline doScanGuide13, @NonNull Guideline doScanGuide5,
      @NonNull Guideline doScanGuide6, @NonNull Guideline doScanGuide7,
      @NonNull Guideline doScanGuide9, @NonNull ImageView doScanHeader,
      @NonNull ProgressBar doScanProgressBar, @NonNull TextView doScanTextInscription,
      @NonNull TextView doScanTextOr) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.doScanBack = doScanBack;
    this.doScanCbLogo = doScanCbLogo;
    this.doScanGuide1 = doScanGuide1;
    this.doScanGuide10 = doScanGuide10;
    this.doScanGuide12 = doScanGuide12;
    this.doScanGuide13 = doScanGuide13;
    this.doScanGuide5 = doScanGuide5;
    this.doScanGuide6 = doScanGuide6;
    this.doScanGuide7 = doScanGuide7;
    this.doScanGuide9 = doScanGuide9;
    this.doScanHeader = doScanHeader;
    this.doScanProgressBar = doScanProgressBar;
    this.doScanTextInscription = doScanTextInscription;
    this.doScanTextOr = doScanTextOr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root stays detached and gets no layout params from a container.
   */
  @NonNull
  public static ActivityDoScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ActivityDoScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root; a parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_do_scan, parent, false);
    // Adding the view after inflation keeps root as the inflated view, not the parent, whichever
    // way the flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout inflated from this layout.
   */
  @NonNull
  public static ActivityDoScanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out with id set to that view's id; reaching the return means none
    // was missing.
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // before any id is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.do_scan_back;
      ImageView doScanBack = rootView.findViewById(id);
      if (doScanBack == null) {
        break missingId;
      }

      id = R.id.do_scan_cb_logo;
      ImageView doScanCbLogo = rootView.findViewById(id);
      if (doScanCbLogo == null) {
        break missingId;
      }

      // Guidelines are checked in the order 1, 10, 12, 13, 5, 6, 7, 9, so if do_scan_guide13 and
      // do_scan_guide5 are both missing, the message names guide13 and guide5 is never looked up.
      id = R.id.do_scan_guide1;
      Guideline doScanGuide1 = rootView.findViewById(id);
      if (doScanGuide1 == null) {
        break missingId;
      }

      id = R.id.do_scan_guide10;
      Guideline doScanGuide10 = rootView.findViewById(id);
      if (doScanGuide10 == null) {
        break missingId;
      }

      id = R.id.do_scan_guide12;
      Guideline doScanGuide12 = rootView.findViewById(id);
      if (doScanGuide12 == null) {
        break missingId;
      }

      id = R.id.do_scan_guide13;
      Guideline doScanGuide13 = rootView.findViewById(id);
      if (doScanGuide13 == null) {
        break missingId;
      }

      id = R.id.do_scan_guide5;
      Guideline doScanGuide5 = rootView.findViewById(id);
      if (doScanGuide5 == null) {
        break missingId;
      }

      id = R.id.do_scan_guide6;
      Guideline doScanGuide6 = rootView.findViewById(id);
      if (doScanGuide6 == null) {
        break missingId;
      }

      id = R.id.do_scan_guide7;
      Guideline doScanGuide7 = rootView.findViewById(id);
      if (doScanGuide7 == null) {
        break missingId;
      }

      id = R.id.do_scan_guide9;
      Guideline doScanGuide9 = rootView.findViewById(id);
      if (doScanGuide9 == null) {
        break missingId;
      }

      id = R.id.do_scan_header;
      ImageView doScanHeader = rootView.findViewById(id);
      if (doScanHeader == null) {
        break missingId;
      }

      id = R.id.do_scan_progress_bar;
      ProgressBar doScanProgressBar = rootView.findViewById(id);
      if (doScanProgressBar == null) {
        break missingId;
      }

      id = R.id.do_scan_text_inscription;
      TextView doScanTextInscription = rootView.findViewById(id);
      if (doScanTextInscription == null) {
        break missingId;
      }

      id = R.id.do_scan_text_or;
      TextView doScanTextOr = rootView.findViewById(id);
      if (doScanTextOr == null) {
        break missingId;
      }

      // rootView is cast again here, so rootView and constraintLayout hold the same object.
      return new ActivityDoScanBinding((ConstraintLayout) rootView, constraintLayout, doScanBack,
          doScanCbLogo, doScanGuide1, doScanGuide10, doScanGuide12, doScanGuide13, doScanGuide5,
          doScanGuide6, doScanGuide7, doScanGuide9, doScanHeader, doScanProgressBar,
          doScanTextInscription, doScanTextOr);
    }
    // Reached only by a break; getResourceName turns the numeric id into the resource name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing one of these ids fails here at bind time instead of leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
