/*
 * Keeps typed references to the views of the activity_how_pay layout, a screen with three images,
 * two text views and nine guidelines. The inflate overloads build the tree, and bind looks up
 * fifteen required ids in sequence before calling the private constructor. If a lookup fails, bind
 * throws a NullPointerException naming the absent id. Fields are final, and the public
 * constraintLayout is the same object getRoot returns.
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
 * Unlike the two failed-screen bindings, this one holds no buttons. The back control is an
 * ImageView and is bound as one.
 */
public final class ActivityHowPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same reference as rootView, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView howPayBack;

  @NonNull
  public final ImageView howPayCashLogo;

  @NonNull
  public final ImageView howPayCbLogo;

  /**
   * The nine guidelines run 1 and 5 through 12, with no 2 to 4. Sorted by name, guide10 to guide12
   * precede guide5. The constructor and bind use the same order, and since all are Guideline, a
   * reordered argument would compile and silently swap them.
   */
  @NonNull
  public final Guideline howPayGuide1;

  @NonNull
  public final Guideline howPayGuide10;

  @NonNull
  public final Guideline howPayGuide11;

  @NonNull
  public final Guideline howPayGuide12;

  @NonNull
  public final Guideline howPayGuide5;

  @NonNull
  public final Guideline howPayGuide6;

  @NonNull
  public final Guideline howPayGuide7;

  @NonNull
  public final Guideline howPayGuide8;

  @NonNull
  public final Guideline howPayGuide9;

  @NonNull
  public final ImageView howPayHeader;

  @NonNull
  public final TextView howPayTextOr;

  @NonNull
  public final TextView howPayTitle;

  /**
   * Called only by bind, after every argument has been null-checked.
   */
  private ActivityHowPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView howPayBack,
      @NonNull ImageView howPayCashLogo, @NonNull ImageView howPayCbLogo,
      @NonNull Guideline howPayGuide1, @NonNull Guideline howPayGuide10,
      @NonNull Guideline howPayGuide11, @NonNull Guideline howPayGuide12,
      @NonNull Guideline howPayGuide5, @NonNull Guideline howPayGuide6,
      @NonNull Guideline howPayGuide7, @NonNull Guideline howPayGuide8,
      @NonNull Guideline howPayGuide9, @NonNull ImageView howPayHeader,
      @NonNull TextView howPayTextOr, @NonNull TextView howPayTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.howPayBack = howPayBack;
    this.howPayCashLogo = howPayCashLogo;
    this.howPayCbLogo = howPayCbLogo;
    this.howPayGuide1 = howPayGuide1;
    this.howPayGuide10 = howPayGuide10;
    this.howPayGuide11 = howPayGuide11;
    this.howPayGuide12 = howPayGuide12;
    this.howPayGuide5 = howPayGuide5;
    this.howPayGuide6 = howPayGuide6;
    this.howPayGuide7 = howPayGuide7;
    this.howPayGuide8 = howPayGuide8;
    this.howPayGuide9 = howPayGuide9;
    this.howPayHeader = howPayHeader;
    this.howPayTextOr = howPayTextOr;
    this.howPayTitle = howPayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHowPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHowPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so parent is used only to build layout params. Attachment,
    // when requested, is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_how_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHowPayBinding bind(@NonNull View rootView) {
    // id keeps the most recent lookup's id, so after a break it identifies the missing view.
    int id;
    missingId: {
      // The cast comes first, so a root of another class throws ClassCastException before any
      // child lookup.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Lookups stop at the first null, so if the back image and the title are both absent, only
      // the back image's id is reported.
      id = R.id.how_pay_back;
      // The result of findViewById is cast to ImageView at this call, so a view with this id but
      // another class fails here with ClassCastException.
      ImageView howPayBack = rootView.findViewById(id);
      if (howPayBack == null) {
        break missingId;
      }

      id = R.id.how_pay_cash_logo;
      ImageView howPayCashLogo = rootView.findViewById(id);
      if (howPayCashLogo == null) {
        break missingId;
      }

      id = R.id.how_pay_cb_logo;
      ImageView howPayCbLogo = rootView.findViewById(id);
      if (howPayCbLogo == null) {
        break missingId;
      }

      id = R.id.how_pay_guide1;
      Guideline howPayGuide1 = rootView.findViewById(id);
      if (howPayGuide1 == null) {
        break missingId;
      }

      id = R.id.how_pay_guide10;
      Guideline howPayGuide10 = rootView.findViewById(id);
      if (howPayGuide10 == null) {
        break missingId;
      }

      id = R.id.how_pay_guide11;
      Guideline howPayGuide11 = rootView.findViewById(id);
      if (howPayGuide11 == null) {
        break missingId;
      }

      id = R.id.how_pay_guide12;
      Guideline howPayGuide12 = rootView.findViewById(id);
      if (howPayGuide12 == null) {
        break missingId;
      }

      id = R.id.how_pay_guide5;
      Guideline howPayGuide5 = rootView.findViewById(id);
      if (howPayGuide5 == null) {
        break missingId;
      }

      id = R.id.how_pay_guide6;
      Guideline howPayGuide6 = rootView.findViewById(id);
      if (howPayGuide6 == null) {
        break missingId;
      }

      id = R.id.how_pay_guide7;
      Guideline howPayGuide7 = rootView.findViewById(id);
      if (howPayGuide7 == null) {
        break missingId;
      }

      id = R.id.how_pay_guide8;
      Guideline howPayGuide8 = rootView.findViewById(id);
      if (howPayGuide8 == null) {
        break missingId;
      }

      id = R.id.how_pay_guide9;
      Guideline howPayGuide9 = rootView.findViewById(id);
      if (howPayGuide9 == null) {
        break missingId;
      }

      id = R.id.how_pay_header;
      ImageView howPayHeader = rootView.findViewById(id);
      if (howPayHeader == null) {
        break missingId;
      }

      id = R.id.how_pay_text_or;
      TextView howPayTextOr = rootView.findViewById(id);
      if (howPayTextOr == null) {
        break missingId;
      }

      id = R.id.how_pay_title;
      TextView howPayTitle = rootView.findViewById(id);
      if (howPayTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups return non-null.
      return new ActivityHowPayBinding((ConstraintLayout) rootView, constraintLayout, howPayBack,
          howPayCashLogo, howPayCbLogo, howPayGuide1, howPayGuide10, howPayGuide11, howPayGuide12,
          howPayGuide5, howPayGuide6, howPayGuide7, howPayGuide8, howPayGuide9, howPayHeader,
          howPayTextOr, howPayTitle);
    }
    // Converts the numeric id into its package:id/entry name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
