/*
 * Keeps typed references to the views of the activity_failed_search_profile layout, a sibling of
 * the failed-scan screen with one extra text view. The inflate overloads create the tree and
 * delegate to bind. bind checks fifteen required child ids one by one and builds the instance
 * through the private constructor. If a lookup comes back empty, bind throws a
 * NullPointerException carrying that id's resource name, so no instance exists with a null field.
 * Every field is final, and constraintLayout and the root are the same view.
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
 * The class is final with a private constructor, so bind is the only way to obtain an instance.
 */
public final class ActivityFailedSearchProfileBinding implements ViewBinding {
  /**
   * Outside this class the root is reachable only through getRoot or through the public
   * constraintLayout field, which holds the same reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Aliases rootView, because bind passes the cast root for both constructor parameters. Layout
   * changes made through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatButton failedSearchProfileCancel;

  @NonNull
  public final ImageView failedSearchProfileCbLogo;

  /**
   * There are nine guideline fields, declared by name, so guide10 to guide13 sort ahead of guide5.
   * The constructor and the return in bind follow the same sequence, and because the types match,
   * an argument out of place would compile yet bind the wrong guideline.
   */
  @NonNull
  public final Guideline failedSearchProfileGuide1;

  @NonNull
  public final Guideline failedSearchProfileGuide10;

  @NonNull
  public final Guideline failedSearchProfileGuide11;

  @NonNull
  public final Guideline failedSearchProfileGuide12;

  @NonNull
  public final Guideline failedSearchProfileGuide13;

  @NonNull
  public final Guideline failedSearchProfileGuide5;

  @NonNull
  public final Guideline failedSearchProfileGuide6;

  @NonNull
  public final Guideline failedSearchProfileGuide7;

  @NonNull
  public final Guideline failedSearchProfileGuide9;

  @NonNull
  public final ImageView failedSearchProfileHeader;

  /**
   * This text view is the one this binding has and the failed-scan binding lacks. Its lookup sits
   * between the header and the "or" text in bind, which decides which id gets reported when
   * several are missing.
   */
  @NonNull
  public final TextView failedSearchProfileTextInscription;

  @NonNull
  public final TextView failedSearchProfileTextOr;

  @NonNull
  public final AppCompatButton failedSearchProfileValidate;

  /**
   * Only bind calls this constructor, after checking every argument against null, so it just
   * copies references into the final fields.
   */
  private ActivityFailedSearchProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull AppCompatButton failedSearchProfileCancel,
      @NonNull ImageView failedSearchProfileCbLogo,
      @NonNull Guideline failedSearchProfileGuide1, @NonNull Guideline failedSearchProfileGuide10,
      @NonNull Guideline failedSearchProfileGuide11, @NonNull Guideline failedSearchProfileGuide12,
      @NonNull Guideline failedSearchProfileGuide13, @NonNull Guideline failedSearchProfileGuide5,
      @NonNull Guideline failedSearchProfileGuide6, @NonNull Guideline failedSearchProfileGuide7,
      @NonNull Guideline failedSearchProfileGuide9, @NonNull ImageView failedSearchProfileHeader,
      @NonNull TextView failedSearchProfileTextInscription,
      @NonNull TextView failedSearchProfileTextOr,
      @NonNull AppCompatButton failedSearchProfileValidate) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.failedSearchProfileCancel = failedSearchProfileCancel;
    this.failedSearchProfileCbLogo = failedSearchProfileCbLogo;
    this.failedSearchProfileGuide1 = failedSearchProfileGuide1;
    this.failedSearchProfileGuide10 = failedSearchProfileGuide10;
    this.failedSearchProfileGuide11 = failedSearchProfileGuide11;
    this.failedSearchProfileGuide12 = failedSearchProfileGuide12;
    this.failedSearchProfileGuide13 = failedSearchProfileGuide13;
    this.failedSearchProfileGuide5 = failedSearchProfileGuide5;
    this.failedSearchProfileGuide6 = failedSearchProfileGuide6;
    this.failedSearchProfileGuide7 = failedSearchProfileGuide7;
    this.failedSearchProfileGuide9 = failedSearchProfileGuide9;
    this.failedSearchProfileHeader = failedSearchProfileHeader;
    this.failedSearchProfileTextInscription = failedSearchProfileTextInscription;
    this.failedSearchProfileTextOr = failedSearchProfileTextOr;
    this.failedSearchProfileValidate = failedSearchProfileValidate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFailedSearchProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from one and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFailedSearchProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the inflater can still build layout
    // params from parent; the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_failed_search_profile, parent, false);
    // Requesting attachment with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFailedSearchProfileBinding bind(@NonNull View rootView) {
    // id always records the last id looked up, so when a break leaves the labeled block, the code
    // after it can name the view that was absent.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException, before any child
      // is looked up.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // The lookups run top to bottom and stop at the first null. For example, if the logo and the
      // validate button are both absent, only the logo's id appears in the exception.
      id = R.id.failed_search_profile_cancel;
      // findViewById covers the root and its descendants, and its generic result is cast at this
      // line, so a view with this id of another class throws ClassCastException.
      AppCompatButton failedSearchProfileCancel = rootView.findViewById(id);
      if (failedSearchProfileCancel == null) {
        break missingId;
      }

      id = R.id.failed_search_profile_cb_logo;
      ImageView failedSearchProfileCbLogo = rootView.findViewById(id);
      if (failedSearchProfileCbLogo == null) {
        break missingId;
      }

      id = R.id.failed_search_profile_guide1;
      Guideline failedSearchProfileGuide1 = rootView.findViewById(id);
      if (failedSearchProfileGuide1 == null) {
        break missingId;
      }

      id = R.id.failed_search_profile_guide10;
      Guideline failedSearchProfileGuide10 = rootView.findViewById(id);
      if (failedSearchProfileGuide10 == null) {
        break missingId;
      }

      id = R.id.failed_search_profile_guide11;
      Guideline failedSearchProfileGuide11 = rootView.findViewById(id);
      if (failedSearchProfileGuide11 == null) {
        break missingId;
      }

      id = R.id.failed_search_profile_guide12;
      Guideline failedSearchProfileGuide12 = rootView.findViewById(id);
      if (failedSearchProfileGuide12 == null) {
        break missingId;
      }

      id = R.id.failed_search_profile_guide13;
      Guideline failedSearchProfileGuide13 = rootView.findViewById(id);
      if (failedSearchProfileGuide13 == null) {
        break missingId;
      }

      id = R.id.failed_search_profile_guide5;
      Guideline failedSearchProfileGuide5 = rootView.findViewById(id);
      if (failedSearchProfileGuide5 == null) {
        break missingId;
      }

      id = R.id.failed_search_profile_guide6;
      Guideline failedSearchProfileGuide6 = rootView.findViewById(id);
      if (failedSearchProfileGuide6 == null) {
        break missingId;
      }

      id = R.id.failed_search_profile_guide7;
      Guideline failedSearchProfileGuide7 = rootView.findViewById(id);
      if (failedSearchProfileGuide7 == null) {
        break missingId;
      }

      id = R.id.failed_search_profile_guide9;
      Guideline failedSearchProfileGuide9 = rootView.findViewById(id);
      if (failedSearchProfileGuide9 == null) {
        break missingId;
      }

      id = R.id.failed_search_profile_header;
      ImageView failedSearchProfileHeader = rootView.findViewById(id);
      if (failedSearchProfileHeader == null) {
        break missingId;
      }

      id = R.id.failed_search_profile_text_inscription;
      TextView failedSearchProfileTextInscription = rootView.findViewById(id);
      if (failedSearchProfileTextInscription == null) {
        break missingId;
      }

      id = R.id.failed_search_profile_text_or;
      TextView failedSearchProfileTextOr = rootView.findViewById(id);
      if (failedSearchProfileTextOr == null) {
        break missingId;
      }

      id = R.id.failed_search_profile_validate;
      AppCompatButton failedSearchProfileValidate = rootView.findViewById(id);
      if (failedSearchProfileValidate == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The second cast of rootView yields the
      // same object as constraintLayout.
      return new ActivityFailedSearchProfileBinding((ConstraintLayout) rootView, constraintLayout,
          failedSearchProfileCancel, failedSearchProfileCbLogo, failedSearchProfileGuide1,
          failedSearchProfileGuide10, failedSearchProfileGuide11, failedSearchProfileGuide12,
          failedSearchProfileGuide13, failedSearchProfileGuide5, failedSearchProfileGuide6,
          failedSearchProfileGuide7, failedSearchProfileGuide9, failedSearchProfileHeader,
          failedSearchProfileTextInscription, failedSearchProfileTextOr,
          failedSearchProfileValidate);
    }
    // getResourceName turns the stored numeric id into a readable package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Every failure path ends in this throw, so bind either returns a fully populated binding or
    // none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
