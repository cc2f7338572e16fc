/*
 * Binds the views of the activity_blue_screen layout to typed fields. The layout holds two
 * parallel groups, catalog and design, each with a button, title, description, last-update label
 * and value, a progress bar and two status images, plus shared buttons, a failure text, guidelines
 * and a signature image. inflate passes the inflated root to bind, which looks up every view by id
 * in declaration order and throws naming the first absent one. Otherwise bind passes all of them,
 * with the root cast to ConstraintLayout, to the private constructor, and getRoot returns that
 * root.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

/**
 * Every field is final and set only by the private constructor, so instances come only from bind
 * or inflate.
 */
public final class ActivityBlueScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Buttons are typed as AppCompatButton, so the widgets at these ids must be that class or a
   * subclass for the casts in bind to succeed.
   */
  @NonNull
  public final AppCompatButton blueScreenAllBtn;

  @NonNull
  public final AppCompatButton blueScreenBackBtn;

  /**
   * Catalog group: each catalog field from here to blueScreenCatalogTitle has a design counterpart
   * of the same widget type, in the same order, further down.
   */
  @NonNull
  public final AppCompatButton blueScreenCatalogBtn;

  @NonNull
  public final TextView blueScreenCatalogDescription;

  @NonNull
  public final ImageView blueScreenCatalogGreenOk;

  @NonNull
  public final TextView blueScreenCatalogLastUpdate;

  @NonNull
  public final TextView blueScreenCatalogLastUpdateTitle;

  @NonNull
  public final ProgressBar blueScreenCatalogProgressbar;

  @NonNull
  public final ImageView blueScreenCatalogRedCross;

  @NonNull
  public final TextView blueScreenCatalogTitle;

  /**
   * Design group, matching the catalog group above in widget types and order.
   */
  @NonNull
  public final AppCompatButton blueScreenDesignBtn;

  @NonNull
  public final TextView blueScreenDesignDescription;

  @NonNull
  public final ImageView blueScreenDesignGreenOk;

  @NonNull
  public final TextView blueScreenDesignLastUpdate;

  @NonNull
  public final TextView blueScreenDesignLastUpdateTitle;

  @NonNull
  public final ProgressBar blueScreenDesignProgressbar;

  @NonNull
  public final ImageView blueScreenDesignRedCross;

  @NonNull
  public final TextView blueScreenDesignTitle;

  @NonNull
  public final TextView blueScreenDownloadFailed;

  @NonNull
  public final Guideline blueScreenGuideline1;

  @NonNull
  public final Guideline blueScreenGuideline2;

  @NonNull
  public final Guideline blueScreenGuideline3;

  /**
   * Two guidelines named for the signature, alongside the three numbered ones; like every field
   * they are required, and bind fails if either is absent.
   */
  @NonNull
  public final Guideline blueScreenGuidelineSignatureHorizontal;

  @NonNull
  public final Guideline blueScreenGuidelineSignatureVertical;

  @NonNull
  public final AppCompatButton blueScreenQuitBtn;

  @NonNull
  public final TextView blueScreenTitle;

  /**
   * Image field that does not follow the blueScreen prefix; it is still looked up by its own id
   * and is required like the rest.
   */
  @NonNull
  public final ImageView touchorscanSignature;

  /**
   * Also outside the blueScreen prefix but required: bind looks it up last, so its absence is
   * reported only when every earlier view is present.
   */
  @NonNull
  public final AppCompatButton uploadLogs;

  /**
   * Takes the root and 28 views in the same order bind passes them; the parameters are positional,
   * so reordering either side compiles but silently swaps same-typed views such as the TextViews.
   */
  private ActivityBlueScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton blueScreenAllBtn, @NonNull AppCompatButton blueScreenBackBtn,
      @NonNull AppCompatButton blueScreenCatalogBtn,
      @NonNull TextView blueScreenCatalogDescription, @NonNull ImageView blueScreenCatalogGreenOk,
      @NonNull TextView blueScreenCatalogLastUpdate,
      @NonNull TextView blueScreenCatalogLastUpdateTitle,
      @NonNull ProgressBar blueScreenCatalogProgressbar,
      @NonNull ImageView blueScreenCatalogRedCross, @NonNull TextView blueScreenCatalogTitle,
      @NonNull AppCompatButton blueScreenDesignBtn,
      @NonNull TextView blueScreenDesignDescription, @NonNull ImageView blueScreenDesignGreenOk,
      @NonNull TextView blueScreenDesignLastUpdate,
      @NonNull TextView blueScreenDesignLastUpdateTitle,
      @NonNull ProgressBar blueScreenDesignProgressbar,
      @NonNull ImageView blueScreenDesignRedCross, @NonNull TextView blueScreenDesignTitle,
      @NonNull TextView blueScreenDownloadFailed, @NonNull Guideline blueScreenGuideline1,
      @NonNull Guideline blueScreenGuideline2, @NonNull Guideline blueScreenGuideline3,
      @NonNull Guideline blueScreenGuidelineSignatureHorizontal,
      @NonNull Guideline blueScreenGuidelineSignatureVertical,
      @NonNull AppCompatButton blueScreenQuitBtn, @NonNull TextView blueScreenTitle,
      @NonNull ImageView touchorscanSignature, @NonNull AppCompatButton uploadLogs) {
    this.rootView = rootView;
    this.blueScreenAllBtn = blueScreenAllBtn;
    this.blueScreenBackBtn = blueScreenBackBtn;
    this.blueScreenCatalogBtn = blueScreenCatalogBtn;
    this.blueScreenCatalogDescription = blueScreenCatalogDescription;
    this.blueScreenCatalogGreenOk = blueScreenCatalogGreenOk;
    this.blueScreenCatalogLastUpdate = blueScreenCatalogLastUpdate;
    this.blueScreenCatalogLastUpdateTitle = blueScreenCatalogLastUpdateTitle;
    this.blueScreenCatalogProgressbar = blueScreenCatalogProgressbar;
    this.blueScreenCatalogRedCross = blueScreenCatalogRedCross;
    this.blueScreenCatalogTitle = blueScreenCatalogTitle;
    this.blueScreenDesignBtn = blueScreenDesignBtn;
    this.blueScreenDesignDescription = blueScreenDesignDescription;
    this.blueScreenDesignGreenOk = blueScreenDesignGreenOk;
    this.blueScreenDesignLastUpdate = blueScreenDesignLastUpdate;
    this.blueScreenDesignLastUpdateTitle = blueScreenDesignLastUpdateTitle;
    this.blueScreenDesignProgressbar = blueScreenDesignProgressbar;
    this.blueScreenDesignRedCross = blueScreenDesignRedCross;
    this.blueScreenDesignTitle = blueScreenDesignTitle;
    this.blueScreenDownloadFailed = blueScreenDownloadFailed;
    this.blueScreenGuideline1 = blueScreenGuideline1;
    this.blueScreenGuideline2 = blueScreenGuideline2;
    this.blueScreenGuideline3 = blueScreenGuideline3;
    this.blueScreenGuidelineSignatureHorizontal = blueScreenGuidelineSignatureHorizontal;
    this.blueScreenGuidelineSignatureVertical = blueScreenGuidelineSignatureVertical;
    this.blueScreenQuitBtn = blueScreenQuitBtn;
    this.blueScreenTitle = blueScreenTitle;
    this.touchorscanSignature = touchorscanSignature;
    this.uploadLogs = uploadLogs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, cast once to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityBlueScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment; the caller is responsible for placing
    // getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlueScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; the parent, if any, only
    // supplies layout params, and attachment happens explicitly below.
    View root = inflater.inflate(R.layout.activity_blue_screen, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException, so the
    // caller must pair the two.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlueScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Labeled block: every failed lookup breaks out of it, skipping the constructor, and id keeps
    // the value of the lookup that failed for the message below. Lookups run in field order, so
    // with both blue_screen_design_title and upload_logs absent, the break fires at
    // blue_screen_design_title and only that name is reported.
    missingId: {
      id = R.id.blue_screen_all_btn;
      // findViewById searches the root and its descendants and returns null when nothing matches;
      // the cast happens before the null check, so a null passes through to the break, but a view
      // of the wrong class throws ClassCastException here instead of reaching the missing-view
      // path.
      AppCompatButton blueScreenAllBtn = (AppCompatButton) rootView.findViewById(id);
      if (blueScreenAllBtn == null) {
        break missingId;
      }

      id = R.id.blue_screen_back_btn;
      AppCompatButton blueScreenBackBtn = (AppCompatButton) rootView.findViewById(id);
      if (blueScreenBackBtn == null) {
        break missingId;
      }

      id = R.id.blue_screen_catalog_btn;
      AppCompatButton blueScreenCatalogBtn = (AppCompatButton) rootView.findViewById(id);
      if (blueScreenCatalogBtn == null) {
        break missingId;
      }

      id = R.id.blue_screen_catalog_description;
      TextView blueScreenCatalogDescription = (TextView) rootView.findViewById(id);
      if (blueScreenCatalogDescription == null) {
        break missingId;
      }

      id = R.id.blue_screen_catalog_green_ok;
      ImageView blueScreenCatalogGreenOk = (ImageView) rootView.findViewById(id);
      if (blueScreenCatalogGreenOk == null) {
        break missingId;
      }

      id = R.id.blue_screen_catalog_last_update;
      TextView blueScreenCatalogLastUpdate = (TextView) rootView.findViewById(id);
      if (blueScreenCatalogLastUpdate == null) {
        break missingId;
      }

      id = R.id.blue_screen_catalog_last_update_title;
      TextView blueScreenCatalogLastUpdateTitle = (TextView) rootView.findViewById(id);
      if (blueScreenCatalogLastUpdateTitle == null) {
        break missingId;
      }

      id = R.id.blue_screen_catalog_progressbar;
      ProgressBar blueScreenCatalogProgressbar = (ProgressBar) rootView.findViewById(id);
      if (blueScreenCatalogProgressbar == null) {
        break missingId;
      }

      id = R.id.blue_screen_catalog_red_cross;
      ImageView blueScreenCatalogRedCross = (ImageView) rootView.findViewById(id);
      if (blueScreenCatalogRedCross == null) {
        break missingId;
      }

      id = R.id.blue_screen_catalog_title;
      TextView blueScreenCatalogTitle = (TextView) rootView.findViewById(id);
      if (blueScreenCatalogTitle == null) {
        break missingId;
      }

      id = R.id.blue_screen_design_btn;
      AppCompatButton blueScreenDesignBtn = (AppCompatButton) rootView.findViewById(id);
      if (blueScreenDesignBtn == null) {
        break missingId;
      }

      id = R.id.blue_screen_design_description;
      TextView blueScreenDesignDescription = (TextView) rootView.findViewById(id);
      if (blueScreenDesignDescription == null) {
        break missingId;
      }

      id = R.id.blue_screen_design_green_ok;
      ImageView blueScreenDesignGreenOk = (ImageView) rootView.findViewById(id);
      if (blueScreenDesignGreenOk == null) {
        break missingId;
      }

      id = R.id.blue_screen_design_last_update;
      TextView blueScreenDesignLastUpdate = (TextView) rootView.findViewById(id);
      if (blueScreenDesignLastUpdate == null) {
        break missingId;
      }

      id = R.id.blue_screen_design_last_update_title;
      TextView blueScreenDesignLastUpdateTitle = (TextView) rootView.findViewById(id);
      if (blueScreenDesignLastUpdateTitle == null) {
        break missingId;
      }

      id = R.id.blue_screen_design_progressbar;
      ProgressBar blueScreenDesignProgressbar = (ProgressBar) rootView.findViewById(id);
      if (blueScreenDesignProgressbar == null) {
        break missingId;
      }

      id = R.id.blue_screen_design_red_cross;
      ImageView blueScreenDesignRedCross = (ImageView) rootView.findViewById(id);
      if (blueScreenDesignRedCross == null) {
        break missingId;
      }

      id = R.id.blue_screen_design_title;
      TextView blueScreenDesignTitle = (TextView) rootView.findViewById(id);
      if (blueScreenDesignTitle == null) {
        break missingId;
      }

      id = R.id.blue_screen_download_failed;
      TextView blueScreenDownloadFailed = (TextView) rootView.findViewById(id);
      if (blueScreenDownloadFailed == null) {
        break missingId;
      }

      // Guidelines are required like the visible widgets; removing one from the layout makes every
      // bind call fail.
      id = R.id.blue_screen_guideline_1;
      Guideline blueScreenGuideline1 = (Guideline) rootView.findViewById(id);
      if (blueScreenGuideline1 == null) {
        break missingId;
      }

      id = R.id.blue_screen_guideline_2;
      Guideline blueScreenGuideline2 = (Guideline) rootView.findViewById(id);
      if (blueScreenGuideline2 == null) {
        break missingId;
      }

      id = R.id.blue_screen_guideline_3;
      Guideline blueScreenGuideline3 = (Guideline) rootView.findViewById(id);
      if (blueScreenGuideline3 == null) {
        break missingId;
      }

      id = R.id.blue_screen_guideline_signature_horizontal;
      Guideline blueScreenGuidelineSignatureHorizontal = (Guideline) rootView.findViewById(id);
      if (blueScreenGuidelineSignatureHorizontal == null) {
        break missingId;
      }

      id = R.id.blue_screen_guideline_signature_vertical;
      Guideline blueScreenGuidelineSignatureVertical = (Guideline) rootView.findViewById(id);
      if (blueScreenGuidelineSignatureVertical == null) {
        break missingId;
      }

      id = R.id.blue_screen_quit_btn;
      AppCompatButton blueScreenQuitBtn = (AppCompatButton) rootView.findViewById(id);
      if (blueScreenQuitBtn == null) {
        break missingId;
      }

      id = R.id.blue_screen_title;
      TextView blueScreenTitle = (TextView) rootView.findViewById(id);
      if (blueScreenTitle == null) {
        break missingId;
      }

      id = R.id.touchorscan_signature;
      ImageView touchorscanSignature = (ImageView) rootView.findViewById(id);
      if (touchorscanSignature == null) {
        break missingId;
      }

      // Last lookup: getting past this check means all 28 views were found.
      id = R.id.upload_logs;
      AppCompatButton uploadLogs = (AppCompatButton) rootView.findViewById(id);
      if (uploadLogs == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups succeed, so a root of
      // another type throws ClassCastException even when every child is present.
      return new ActivityBlueScreenBinding((ConstraintLayout) rootView, blueScreenAllBtn,
          blueScreenBackBtn, blueScreenCatalogBtn, blueScreenCatalogDescription,
          blueScreenCatalogGreenOk, blueScreenCatalogLastUpdate, blueScreenCatalogLastUpdateTitle,
          blueScreenCatalogProgressbar, blueScreenCatalogRedCross, blueScreenCatalogTitle,
          blueScreenDesignBtn, blueScreenDesignDescription, blueScreenDesignGreenOk,
          blueScreenDesignLastUpdate, blueScreenDesignLastUpdateTitle, blueScreenDesignProgressbar,
          blueScreenDesignRedCross, blueScreenDesignTitle, blueScreenDownloadFailed,
          blueScreenGuideline1, blueScreenGuideline2, blueScreenGuideline3,
          blueScreenGuidelineSignatureHorizontal, blueScreenGuidelineSignatureVertical,
          blueScreenQuitBtn, blueScreenTitle, touchorscanSignature, uploadLogs);
    }
    // Only reached through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the exception identifies the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException whose message ends with that resource name, for example
    // one ending in blue_screen_title when that view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
