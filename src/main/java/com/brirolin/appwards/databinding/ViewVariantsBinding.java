/*
 * Holds typed references to the views of the view_variants layout: a ConstraintLayout root with
 * one ImageView and two TextViews. Each inflate overload inflates the layout and passes the root
 * to bind, which callers can also use directly on a root they already have. bind reads the
 * variant_picture, variant_price and variant_title IDs into the variantPicture, variantPrice and
 * variantTitle fields. It returns a binding only when all three lookups succeed.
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
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

public final class ViewVariantsBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView variantPicture;

  @NonNull
  public final TextView variantPrice;

  @NonNull
  public final TextView variantTitle;

  private ViewVariantsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView variantPicture, @NonNull TextView variantPrice,
      @NonNull TextView variantTitle) {
    this.rootView = rootView;
    this.variantPicture = variantPicture;
    this.variantPrice = variantPrice;
    this.variantTitle = variantTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVariantsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVariantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned View is the layout root, which bind
    // needs; parent is used only for layout parameters at this point.
    View root = inflater.inflate(R.layout.view_variants, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVariantsBinding bind(@NonNull View rootView) {
    // Stays in scope after the labeled block ends, so it carries the failing ID to the error
    // message.
    int id;
    missingId: {
      id = R.id.variant_picture;
      ImageView variantPicture = rootView.findViewById(id);
      if (variantPicture == null) {
        break missingId;
      }

      id = R.id.variant_price;
      TextView variantPrice = rootView.findViewById(id);
      if (variantPrice == null) {
        break missingId;
      }

      id = R.id.variant_title;
      TextView variantTitle = rootView.findViewById(id);
      if (variantTitle == null) {
        break missingId;
      }

      return new ViewVariantsBinding((ConstraintLayout) rootView, variantPicture, variantPrice,
          variantTitle);
    }
    // Example: if variant_price is absent, the lookup of variant_picture succeeds, the second
    // breaks out, and the exception names variant_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
