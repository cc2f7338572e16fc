/*
 * Binds the view_products layout, whose ConstraintLayout root also appears as the
 * viewProductItemview field, together with a card label, label text, title, price, four images and
 * three guidelines. inflate builds the tree and hands it to bind. bind finds each child by id in
 * field order and builds the holder, or throws a NullPointerException naming the first id it could
 * not find. The root-backed field is the one entry bind takes without a lookup, so it can never be
 * reported missing.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

public final class ViewProductsBinding implements ViewBinding {
  /**
   * Same object as viewProductItemview; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CardView, so the view carrying this id must be a CardView or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final CardView cardLabel;

  @NonNull
  public final TextView labelTxt;

  @NonNull
  public final Guideline viewProductGuideleVert1;

  @NonNull
  public final Guideline viewProductGuideleVert2;

  @NonNull
  public final Guideline viewProductGuideline1;

  @NonNull
  public final ImageView viewProductInfo;

  @NonNull
  public final ConstraintLayout viewProductItemview;

  @NonNull
  public final ImageView viewProductPicture;

  @NonNull
  public final TextView viewProductPrice;

  @NonNull
  public final ImageView viewProductSoldOut;

  @NonNull
  public final TextView viewProductTitle;

  @NonNull
  public final ImageView viewProductValidation;

  /**
   * Receives the root twice, as rootView and as viewProductItemview.
   */
  private ViewProductsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardLabel,
      @NonNull TextView labelTxt, @NonNull Guideline viewProductGuideleVert1,
      @NonNull Guideline viewProductGuideleVert2, @NonNull Guideline viewProductGuideline1,
      @NonNull ImageView viewProductInfo, @NonNull ConstraintLayout viewProductItemview,
      @NonNull ImageView viewProductPicture, @NonNull TextView viewProductPrice,
      @NonNull ImageView viewProductSoldOut, @NonNull TextView viewProductTitle,
      @NonNull ImageView viewProductValidation) {
    this.rootView = rootView;
    this.cardLabel = cardLabel;
    this.labelTxt = labelTxt;
    this.viewProductGuideleVert1 = viewProductGuideleVert1;
    this.viewProductGuideleVert2 = viewProductGuideleVert2;
    this.viewProductGuideline1 = viewProductGuideline1;
    this.viewProductInfo = viewProductInfo;
    this.viewProductItemview = viewProductItemview;
    this.viewProductPicture = viewProductPicture;
    this.viewProductPrice = viewProductPrice;
    this.viewProductSoldOut = viewProductSoldOut;
    this.viewProductTitle = viewProductTitle;
    this.viewProductValidation = viewProductValidation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, leaving attachment and layout params to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root. When attachToParent is true,
    // the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.view_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.cardLabel;
      CardView cardLabel = rootView.findViewById(id);
      if (cardLabel == null) {
        break missingId;
      }

      id = R.id.labelTxt;
      TextView labelTxt = rootView.findViewById(id);
      if (labelTxt == null) {
        break missingId;
      }

      id = R.id.view_product_guidele_vert1;
      Guideline viewProductGuideleVert1 = rootView.findViewById(id);
      if (viewProductGuideleVert1 == null) {
        break missingId;
      }

      id = R.id.view_product_guidele_vert2;
      Guideline viewProductGuideleVert2 = rootView.findViewById(id);
      if (viewProductGuideleVert2 == null) {
        break missingId;
      }

      id = R.id.view_product_guideline1;
      Guideline viewProductGuideline1 = rootView.findViewById(id);
      if (viewProductGuideline1 == null) {
        break missingId;
      }

      id = R.id.view_product_info;
      ImageView viewProductInfo = rootView.findViewById(id);
      if (viewProductInfo == null) {
        break missingId;
      }

      // Taken from the root itself with no search or null check. A non-ConstraintLayout root
      // therefore throws ClassCastException here, before the picture lookup, rather than the
      // missing-id error.
      ConstraintLayout viewProductItemview = (ConstraintLayout) rootView;

      id = R.id.view_product_picture;
      ImageView viewProductPicture = rootView.findViewById(id);
      if (viewProductPicture == null) {
        break missingId;
      }

      id = R.id.view_product_price;
      TextView viewProductPrice = rootView.findViewById(id);
      if (viewProductPrice == null) {
        break missingId;
      }

      id = R.id.view_product_sold_out;
      // Every image here, including the sold-out one, is required: bind has no optional views, so
      // each id must exist in the layout whether or not the screen shows it.
      ImageView viewProductSoldOut = rootView.findViewById(id);
      if (viewProductSoldOut == null) {
        break missingId;
      }

      id = R.id.view_product_title;
      TextView viewProductTitle = rootView.findViewById(id);
      if (viewProductTitle == null) {
        break missingId;
      }

      id = R.id.view_product_validation;
      ImageView viewProductValidation = rootView.findViewById(id);
      if (viewProductValidation == null) {
        break missingId;
      }

      // Reached once all eleven lookups pass; the root cast repeats the one above and cannot fail
      // at this point.
      return new ViewProductsBinding((ConstraintLayout) rootView, cardLabel, labelTxt,
          viewProductGuideleVert1, viewProductGuideleVert2, viewProductGuideline1, viewProductInfo,
          viewProductItemview, viewProductPicture, viewProductPrice, viewProductSoldOut,
          viewProductTitle, viewProductValidation);
    }
    // id names the last lookup tried, the one that returned null. For example, if only the title
    // is missing, every earlier check passes and the message carries the resource name of
    // view_product_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
