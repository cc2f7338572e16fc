/*
 * Wraps the view tree of the activity_in_or_away layout in one object whose final fields give
 * typed access to its root ConstraintLayout and to the images, texts and guidelines inside it.
 * Both inflate overloads build the tree from R.layout.activity_in_or_away and hand its root to
 * bind. bind resolves each required child by id exactly once and fails on the first id it cannot
 * find. The fields never change after construction, so callers read them instead of repeating
 * findViewById, and getRoot supplies the view to install as content.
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
 * Holds the root and every required child of the layout; instances come only from bind, because
 * the constructor is private.
 */
public final class ActivityInOrAwayBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as constraintLayout, since
   * bind passes the one root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public handle on the root typed as ConstraintLayout; it is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView inOrAwayAwayLogo;

  @NonNull
  public final ImageView inOrAwayBack;

  /**
   * Guideline fields are resolved by id like the visible children, so a layout lacking any one of
   * them fails bind.
   */
  @NonNull
  public final Guideline inOrAwayGuide1;

  @NonNull
  public final Guideline inOrAwayGuide10;

  @NonNull
  public final Guideline inOrAwayGuide11;

  @NonNull
  public final Guideline inOrAwayGuide12;

  @NonNull
  public final Guideline inOrAwayGuide5;

  @NonNull
  public final Guideline inOrAwayGuide6;

  @NonNull
  public final Guideline inOrAwayGuide7;

  @NonNull
  public final Guideline inOrAwayGuide8;

  @NonNull
  public final Guideline inOrAwayGuide9;

  @NonNull
  public final ImageView inOrAwayHeader;

  @NonNull
  public final ImageView inOrAwayInLogo;

  @NonNull
  public final TextView inOrAwayTextOr;

  @NonNull
  public final TextView inOrAwayTitle;

  /**
   * Only stores views that bind has already found and performs no checks of its own, so every
   * argument must be non-null as annotated.
   */
  private ActivityInOrAwayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView inOrAwayAwayLogo,
      @NonNull ImageView inOrAwayBack, @NonNull Guideline inOrAwayGuide1,
      @NonNull Guideline inOrAwayGuide10, @NonNull Guideline inOrAwayGuide11,
      @NonNull Guideline inOrAwayGuide12, @NonNull Guideline inOrAwayGuide5,
      @NonNull Guideline inOrAwayGuide6, @NonNull Guideline inOrAwayGuide7,
      @NonNull Guideline inOrAwayGuide8, @NonNull Guideline inOrAwayGuide9,
      @NonNull ImageView inOrAwayHeader, @NonNull ImageView inOrAwayInLogo,
      @NonNull TextView inOrAwayTextOr, @NonNull TextView inOrAwayTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.inOrAwayAwayLogo = inOrAwayAwayLogo;
    this.inOrAwayBack = inOrAwayBack;
    this.inOrAwayGuide1 = inOrAwayGuide1;
    this.inOrAwayGuide10 = inOrAwayGuide10;
    this.inOrAwayGuide11 = inOrAwayGuide11;
    this.inOrAwayGuide12 = inOrAwayGuide12;
    this.inOrAwayGuide5 = inOrAwayGuide5;
    this.inOrAwayGuide6 = inOrAwayGuide6;
    this.inOrAwayGuide7 = inOrAwayGuide7;
    this.inOrAwayGuide8 = inOrAwayGuide8;
    this.inOrAwayGuide9 = inOrAwayGuide9;
    this.inOrAwayHeader = inOrAwayHeader;
    this.inOrAwayInLogo = inOrAwayInLogo;
    this.inOrAwayTextOr = inOrAwayTextOr;
    this.inOrAwayTitle = inOrAwayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static ActivityInOrAwayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInOrAwayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent supply layout parameters for the
    // root without adding it. The root is added only when requested, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_in_or_away, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing a required view throws at inflation rather
    // than at first use of a field.
    return bind(root);
  }

  /**
   * Accepts any root from this layout, including one inflated elsewhere; rootView must itself be a
   * ConstraintLayout, or the cast below throws ClassCastException.
   */
  @NonNull
  public static ActivityInOrAwayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw. Only a run that finds all fifteen views reaches the constructor.
    missingId: {
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Lookups run in this fixed order, so when several ids are absent only the first is
      // reported. For example, with in_or_away_back and in_or_away_title both missing, the message
      // names in_or_away_back.
      id = R.id.in_or_away_away_logo;
      ImageView inOrAwayAwayLogo = rootView.findViewById(id);
      if (inOrAwayAwayLogo == null) {
        break missingId;
      }

      id = R.id.in_or_away_back;
      ImageView inOrAwayBack = rootView.findViewById(id);
      if (inOrAwayBack == null) {
        break missingId;
      }

      id = R.id.in_or_away_guide1;
      Guideline inOrAwayGuide1 = rootView.findViewById(id);
      if (inOrAwayGuide1 == null) {
        break missingId;
      }

      id = R.id.in_or_away_guide10;
      Guideline inOrAwayGuide10 = rootView.findViewById(id);
      if (inOrAwayGuide10 == null) {
        break missingId;
      }

      id = R.id.in_or_away_guide11;
      Guideline inOrAwayGuide11 = rootView.findViewById(id);
      if (inOrAwayGuide11 == null) {
        break missingId;
      }

      id = R.id.in_or_away_guide12;
      Guideline inOrAwayGuide12 = rootView.findViewById(id);
      if (inOrAwayGuide12 == null) {
        break missingId;
      }

      id = R.id.in_or_away_guide5;
      Guideline inOrAwayGuide5 = rootView.findViewById(id);
      if (inOrAwayGuide5 == null) {
        break missingId;
      }

      id = R.id.in_or_away_guide6;
      Guideline inOrAwayGuide6 = rootView.findViewById(id);
      if (inOrAwayGuide6 == null) {
        break missingId;
      }

      id = R.id.in_or_away_guide7;
      Guideline inOrAwayGuide7 = rootView.findViewById(id);
      if (inOrAwayGuide7 == null) {
        break missingId;
      }

      id = R.id.in_or_away_guide8;
      Guideline inOrAwayGuide8 = rootView.findViewById(id);
      if (inOrAwayGuide8 == null) {
        break missingId;
      }

      id = R.id.in_or_away_guide9;
      Guideline inOrAwayGuide9 = rootView.findViewById(id);
      if (inOrAwayGuide9 == null) {
        break missingId;
      }

      id = R.id.in_or_away_header;
      ImageView inOrAwayHeader = rootView.findViewById(id);
      if (inOrAwayHeader == null) {
        break missingId;
      }

      id = R.id.in_or_away_in_logo;
      ImageView inOrAwayInLogo = rootView.findViewById(id);
      if (inOrAwayInLogo == null) {
        break missingId;
      }

      id = R.id.in_or_away_text_or;
      TextView inOrAwayTextOr = rootView.findViewById(id);
      if (inOrAwayTextOr == null) {
        break missingId;
      }

      id = R.id.in_or_away_title;
      TextView inOrAwayTitle = rootView.findViewById(id);
      if (inOrAwayTitle == null) {
        break missingId;
      }

      // rootView goes in twice, once as the private root and once through the constraintLayout
      // local that aliases it.
      return new ActivityInOrAwayBinding((ConstraintLayout) rootView, constraintLayout,
          inOrAwayAwayLogo, inOrAwayBack, inOrAwayGuide1, inOrAwayGuide10, inOrAwayGuide11,
          inOrAwayGuide12, inOrAwayGuide5, inOrAwayGuide6, inOrAwayGuide7, inOrAwayGuide8,
          inOrAwayGuide9, inOrAwayHeader, inOrAwayInLogo, inOrAwayTextOr, inOrAwayTitle);
    }
    // Reached only through a break, so id still holds the lookup that failed; getResourceName
    // turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
