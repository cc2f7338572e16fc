/*
 * Holds typed references to the views of the bottom_sheet_cancel_product layout, rooted at a
 * FrameLayout. The inflate overloads build the layout and pass the root to bind, which finds 17
 * required child views by id, checking each in turn. When all are found they go to the private
 * constructor, so each public field is non-null; when one is missing, bind throws with that view's
 * resource name. The twelve Guideline fields are required even though nothing here reads them.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

public final class BottomSheetCancelProductBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast to FrameLayout; getRoot hands back this same
   * instance.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton cancelDoneBtn;

  @NonNull
  public final ImageView cancelImgProduct;

  @NonNull
  public final TextView cancelNameProduct;

  /**
   * cancelOrderGuide1 to cancelOrderGuide12 map to ids spelled with underscores, such as
   * cancel_order_guide_1, unlike the camel-case ids of the other views here.
   */
  @NonNull
  public final Guideline cancelOrderGuide1;

  @NonNull
  public final Guideline cancelOrderGuide10;

  @NonNull
  public final Guideline cancelOrderGuide11;

  @NonNull
  public final Guideline cancelOrderGuide12;

  @NonNull
  public final Guideline cancelOrderGuide2;

  @NonNull
  public final Guideline cancelOrderGuide3;

  @NonNull
  public final Guideline cancelOrderGuide4;

  @NonNull
  public final Guideline cancelOrderGuide5;

  @NonNull
  public final Guideline cancelOrderGuide6;

  @NonNull
  public final Guideline cancelOrderGuide7;

  @NonNull
  public final Guideline cancelOrderGuide8;

  @NonNull
  public final Guideline cancelOrderGuide9;

  @NonNull
  public final AppCompatButton cancelProductBack;

  @NonNull
  public final TextView cancelProductTitle;

  /**
   * Private, so only bind builds instances and every argument has passed its null check first.
   */
  private BottomSheetCancelProductBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton cancelDoneBtn, @NonNull ImageView cancelImgProduct,
      @NonNull TextView cancelNameProduct, @NonNull Guideline cancelOrderGuide1,
      @NonNull Guideline cancelOrderGuide10, @NonNull Guideline cancelOrderGuide11,
      @NonNull Guideline cancelOrderGuide12, @NonNull Guideline cancelOrderGuide2,
      @NonNull Guideline cancelOrderGuide3, @NonNull Guideline cancelOrderGuide4,
      @NonNull Guideline cancelOrderGuide5, @NonNull Guideline cancelOrderGuide6,
      @NonNull Guideline cancelOrderGuide7, @NonNull Guideline cancelOrderGuide8,
      @NonNull Guideline cancelOrderGuide9, @NonNull AppCompatButton cancelProductBack,
      @NonNull TextView cancelProductTitle) {
    this.rootView = rootView;
    this.cancelDoneBtn = cancelDoneBtn;
    this.cancelImgProduct = cancelImgProduct;
    this.cancelNameProduct = cancelNameProduct;
    this.cancelOrderGuide1 = cancelOrderGuide1;
    this.cancelOrderGuide10 = cancelOrderGuide10;
    this.cancelOrderGuide11 = cancelOrderGuide11;
    this.cancelOrderGuide12 = cancelOrderGuide12;
    this.cancelOrderGuide2 = cancelOrderGuide2;
    this.cancelOrderGuide3 = cancelOrderGuide3;
    this.cancelOrderGuide4 = cancelOrderGuide4;
    this.cancelOrderGuide5 = cancelOrderGuide5;
    this.cancelOrderGuide6 = cancelOrderGuide6;
    this.cancelOrderGuide7 = cancelOrderGuide7;
    this.cancelOrderGuide8 = cancelOrderGuide8;
    this.cancelOrderGuide9 = cancelOrderGuide9;
    this.cancelProductBack = cancelProductBack;
    this.cancelProductTitle = cancelProductTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCancelProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent and without parent-derived LayoutParams; the caller must
    // attach getRoot() where it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCancelProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root, while parent, if given, still supplies
    // LayoutParams for it.
    View root = inflater.inflate(R.layout.bottom_sheet_cancel_product, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCancelProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks follow the order written: cancelDoneBtn, cancelImgProduct, cancelNameProduct, the
    // guides as 1, 10 to 12, 2 to 9, then cancelProductBack and cancelProductTitle; if
    // cancel_order_guide_3 and cancelProductTitle are both absent, the error names
    // cancel_order_guide_3.
    missingId: {
      id = R.id.cancelDoneBtn;
      AppCompatButton cancelDoneBtn = rootView.findViewById(id);
      if (cancelDoneBtn == null) {
        break missingId;
      }

      id = R.id.cancelImgProduct;
      ImageView cancelImgProduct = rootView.findViewById(id);
      if (cancelImgProduct == null) {
        break missingId;
      }

      id = R.id.cancelNameProduct;
      TextView cancelNameProduct = rootView.findViewById(id);
      if (cancelNameProduct == null) {
        break missingId;
      }

      id = R.id.cancel_order_guide_1;
      Guideline cancelOrderGuide1 = rootView.findViewById(id);
      if (cancelOrderGuide1 == null) {
        break missingId;
      }

      id = R.id.cancel_order_guide_10;
      Guideline cancelOrderGuide10 = rootView.findViewById(id);
      if (cancelOrderGuide10 == null) {
        break missingId;
      }

      id = R.id.cancel_order_guide_11;
      Guideline cancelOrderGuide11 = rootView.findViewById(id);
      if (cancelOrderGuide11 == null) {
        break missingId;
      }

      id = R.id.cancel_order_guide_12;
      Guideline cancelOrderGuide12 = rootView.findViewById(id);
      if (cancelOrderGuide12 == null) {
        break missingId;
      }

      id = R.id.cancel_order_guide_2;
      Guideline cancelOrderGuide2 = rootView.findViewById(id);
      if (cancelOrderGuide2 == null) {
        break missingId;
      }

      id = R.id.cancel_order_guide_3;
      Guideline cancelOrderGuide3 = rootView.findViewById(id);
      if (cancelOrderGuide3 == null) {
        break missingId;
      }

      id = R.id.cancel_order_guide_4;
      Guideline cancelOrderGuide4 = rootView.findViewById(id);
      if (cancelOrderGuide4 == null) {
        break missingId;
      }

      id = R.id.cancel_order_guide_5;
      Guideline cancelOrderGuide5 = rootView.findViewById(id);
      if (cancelOrderGuide5 == null) {
        break missingId;
      }

      id = R.id.cancel_order_guide_6;
      Guideline cancelOrderGuide6 = rootView.findViewById(id);
      if (cancelOrderGuide6 == null) {
        break missingId;
      }

      id = R.id.cancel_order_guide_7;
      Guideline cancelOrderGuide7 = rootView.findViewById(id);
      if (cancelOrderGuide7 == null) {
        break missingId;
      }

      id = R.id.cancel_order_guide_8;
      Guideline cancelOrderGuide8 = rootView.findViewById(id);
      if (cancelOrderGuide8 == null) {
        break missingId;
      }

      id = R.id.cancel_order_guide_9;
      Guideline cancelOrderGuide9 = rootView.findViewById(id);
      if (cancelOrderGuide9 == null) {
        break missingId;
      }

      id = R.id.cancelProductBack;
      AppCompatButton cancelProductBack = rootView.findViewById(id);
      if (cancelProductBack == null) {
        break missingId;
      }

      id = R.id.cancelProductTitle;
      TextView cancelProductTitle = rootView.findViewById(id);
      if (cancelProductTitle == null) {
        break missingId;
      }

      // Reached only after all 17 lookups succeed; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new BottomSheetCancelProductBinding((FrameLayout) rootView, cancelDoneBtn,
          cancelImgProduct, cancelNameProduct, cancelOrderGuide1, cancelOrderGuide10,
          cancelOrderGuide11, cancelOrderGuide12, cancelOrderGuide2, cancelOrderGuide3,
          cancelOrderGuide4, cancelOrderGuide5, cancelOrderGuide6, cancelOrderGuide7,
          cancelOrderGuide8, cancelOrderGuide9, cancelProductBack, cancelProductTitle);
    }
    // The id left from the last failed step becomes a readable "package:id/entry" name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
