/*
 * Keeps typed references to the views of the activity_failed_scan layout so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind resolves fourteen required child ids in a fixed order and hands them, with the root,
 * to the private constructor. If any id is missing, bind throws a NullPointerException naming it,
 * so an instance only exists with every field set. All fields are final, so each binding stays
 * tied to the single tree it was built from.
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

/**
 * getRoot satisfies the ViewBinding contract by returning the layout's top-level ConstraintLayout.
 */
public final class ActivityFailedScanBinding implements ViewBinding {
  /**
   * Outside this class the top of the tree is reachable only through getRoot or through
   * constraintLayout, which bind fills with this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same instance as rootView, because bind casts the root once and passes it for
   * both constructor parameters.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatButton failedScanProfileCancel;

  @NonNull
  public final ImageView failedScanProfileCbLogo;

  /**
   * The nine guideline fields are in name order, so guide10 to guide13 come before guide5. The
   * constructor parameters and the bind call use the same order, and since every one is a
   * Guideline a misplaced argument would compile and silently swap references.
   */
  @NonNull
  public final Guideline failedScanProfileGuide1;

  @NonNull
  public final Guideline failedScanProfileGuide10;

  @NonNull
  public final Guideline failedScanProfileGuide11;

  @NonNull
  public final Guideline failedScanProfileGuide12;

  @NonNull
  public final Guideline failedScanProfileGuide13;

  @NonNull
  public final Guideline failedScanProfileGuide5;

  @NonNull
  public final Guideline failedScanProfileGuide6;

  @NonNull
  public final Guideline failedScanProfileGuide7;

  @NonNull
  public final Guideline failedScanProfileGuide9;

  @NonNull
  public final ImageView failedScanProfileHeader;

  @NonNull
  public final TextView failedScanProfileTextOr;

  @NonNull
  public final AppCompatButton failedScanProfileValidate;

  /**
   * The constructor is reached only from bind, which has already null-checked every view, so it
   * just stores the references.
   */
  private ActivityFailedScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatButton failedScanProfileCancel,
      @NonNull ImageView failedScanProfileCbLogo, @NonNull Guideline failedScanProfileGuide1,
      @NonNull Guideline failedScanProfileGuide10, @NonNull Guideline failedScanProfileGuide11,
      @NonNull Guideline failedScanProfileGuide12, @NonNull Guideline failedScanProfileGuide13,
      @NonNull Guideline failedScanProfileGuide5, @NonNull Guideline failedScanProfileGuide6,
      @NonNull Guideline failedScanProfileGuide7, @NonNull Guideline failedScanProfileGuide9,
      @NonNull ImageView failedScanProfileHeader, @NonNull TextView failedScanProfileTextOr,
      @NonNull AppCompatButton failedScanProfileValidate) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.failedScanProfileCancel = failedScanProfileCancel;
    this.failedScanProfileCbLogo = failedScanProfileCbLogo;
    this.failedScanProfileGuide1 = failedScanProfileGuide1;
    this.failedScanProfileGuide10 = failedScanProfileGuide10;
    this.failedScanProfileGuide11 = failedScanProfileGuide11;
    this.failedScanProfileGuide12 = failedScanProfileGuide12;
    this.failedScanProfileGuide13 = failedScanProfileGuide13;
    this.failedScanProfileGuide5 = failedScanProfileGuide5;
    this.failedScanProfileGuide6 = failedScanProfileGuide6;
    this.failedScanProfileGuide7 = failedScanProfileGuide7;
    this.failedScanProfileGuide9 = failedScanProfileGuide9;
    this.failedScanProfileHeader = failedScanProfileHeader;
    this.failedScanProfileTextOr = failedScanProfileTextOr;
    this.failedScanProfileValidate = failedScanProfileValidate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFailedScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFailedScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater still uses parent to build the root's layout
    // params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_failed_scan, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFailedScanBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the latest lookup, so after a break the code below the
    // block knows which view was absent.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException, not the missing-view exception.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // findViewById searches the root and all its descendants. Checks run in this order, so if
      // both the cancel button and the header are absent, only the cancel button's id is reported.
      id = R.id.failed_scan_profile_cancel;
      // The generic return type is cast to the declared type at this call, so a view with this id
      // that is not an AppCompatButton throws ClassCastException here.
      AppCompatButton failedScanProfileCancel = rootView.findViewById(id);
      if (failedScanProfileCancel == null) {
        break missingId;
      }

      id = R.id.failed_scan_profile_cb_logo;
      ImageView failedScanProfileCbLogo = rootView.findViewById(id);
      if (failedScanProfileCbLogo == null) {
        break missingId;
      }

      id = R.id.failed_scan_profile_guide1;
      Guideline failedScanProfileGuide1 = rootView.findViewById(id);
      if (failedScanProfileGuide1 == null) {
        break missingId;
      }

      id = R.id.failed_scan_profile_guide10;
      Guideline failedScanProfileGuide10 = rootView.findViewById(id);
      if (failedScanProfileGuide10 == null) {
        break missingId;
      }

      id = R.id.failed_scan_profile_guide11;
      Guideline failedScanProfileGuide11 = rootView.findViewById(id);
      if (failedScanProfileGuide11 == null) {
        break missingId;
      }

      id = R.id.failed_scan_profile_guide12;
      Guideline failedScanProfileGuide12 = rootView.findViewById(id);
      if (failedScanProfileGuide12 == null) {
        break missingId;
      }

      id = R.id.failed_scan_profile_guide13;
      Guideline failedScanProfileGuide13 = rootView.findViewById(id);
      if (failedScanProfileGuide13 == null) {
        break missingId;
      }

      id = R.id.failed_scan_profile_guide5;
      Guideline failedScanProfileGuide5 = rootView.findViewById(id);
      if (failedScanProfileGuide5 == null) {
        break missingId;
      }

      id = R.id.failed_scan_profile_guide6;
      Guideline failedScanProfileGuide6 = rootView.findViewById(id);
      if (failedScanProfileGuide6 == null) {
        break missingId;
      }

      id = R.id.failed_scan_profile_guide7;
      Guideline failedScanProfileGuide7 = rootView.findViewById(id);
      if (failedScanProfileGuide7 == null) {
        break missingId;
      }

      id = R.id.failed_scan_profile_guide9;
      Guideline failedScanProfileGuide9 = rootView.findViewById(id);
      if (failedScanProfileGuide9 == null) {
        break missingId;
      }

      id = R.id.failed_scan_profile_header;
      ImageView failedScanProfileHeader = rootView.findViewById(id);
      if (failedScanProfileHeader == null) {
        break missingId;
      }

      id = R.id.failed_scan_profile_text_or;
      TextView failedScanProfileTextOr = rootView.findViewById(id);
      if (failedScanProfileTextOr == null) {
        break missingId;
      }

      id = R.id.failed_scan_profile_validate;
      AppCompatButton failedScanProfileValidate = rootView.findViewById(id);
      if (failedScanProfileValidate == null) {
        break missingId;
      }

      // This line is reached only after all fourteen lookups succeed. Casting rootView again gives
      // the same object already held in constraintLayout.
      return new ActivityFailedScanBinding((ConstraintLayout) rootView, constraintLayout,
          failedScanProfileCancel, failedScanProfileCbLogo, failedScanProfileGuide1,
          failedScanProfileGuide10, failedScanProfileGuide11, failedScanProfileGuide12,
          failedScanProfileGuide13, failedScanProfileGuide5, failedScanProfileGuide6,
          failedScanProfileGuide7, failedScanProfileGuide9, failedScanProfileHeader,
          failedScanProfileTextOr, failedScanProfileValidate);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
