/*
 * Binds the view_main_order layout, a ConstraintLayout holding description, price, quantity and
 * variant text, less, plus, info and separator images, and eight guidelines. The inflate methods
 * build the tree and delegate to bind, which resolves each child by id in a fixed order. It
 * constructs the holder only when all sixteen children are found. A missing child stops the
 * process with a NullPointerException that names it, so a layout edit that drops or renames an id
 * surfaces on the first bind.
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

public final class ViewMainOrderBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView viewOrderlineDescription;

  /**
   * Guidelines are invisible positioning helpers, yet bind requires each one, so removing one from
   * the layout breaks binding even if no caller uses the field.
   */
  @NonNull
  public final Guideline viewOrderlineGuideline1;

  @NonNull
  public final Guideline viewOrderlineGuideline2;

  @NonNull
  public final Guideline viewOrderlineGuideline3;

  @NonNull
  public final Guideline viewOrderlineGuideline4;

  @NonNull
  public final Guideline viewOrderlineGuideline5;

  @NonNull
  public final Guideline viewOrderlineGuideline6;

  @NonNull
  public final Guideline viewOrderlineGuideline7;

  @NonNull
  public final Guideline viewOrderlineGuideline8;

  @NonNull
  public final ImageView viewOrderlineInfoBtn;

  @NonNull
  public final ImageView viewOrderlineLess;

  @NonNull
  public final ImageView viewOrderlinePlus;

  @NonNull
  public final TextView viewOrderlinePrice;

  @NonNull
  public final TextView viewOrderlineQty;

  @NonNull
  public final ImageView viewOrderlineSeparator;

  @NonNull
  public final TextView viewOrderlineVariante;

  /**
   * Parameters follow the fields, which are in alphabetical order of their ids. Some neighbours
   * share a type, such as price and qty, so bind must keep this order because a swapped argument
   * would still compile.
   */
  private ViewMainOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView viewOrderlineDescription, @NonNull Guideline viewOrderlineGuideline1,
      @NonNull Guideline viewOrderlineGuideline2, @NonNull Guideline viewOrderlineGuideline3,
      @NonNull Guideline viewOrderlineGuideline4, @NonNull Guideline viewOrderlineGuideline5,
      @NonNull Guideline viewOrderlineGuideline6, @NonNull Guideline viewOrderlineGuideline7,
      @NonNull Guideline viewOrderlineGuideline8, @NonNull ImageView viewOrderlineInfoBtn,
      @NonNull ImageView viewOrderlineLess, @NonNull ImageView viewOrderlinePlus,
      @NonNull TextView viewOrderlinePrice, @NonNull TextView viewOrderlineQty,
      @NonNull ImageView viewOrderlineSeparator, @NonNull TextView viewOrderlineVariante) {
    this.rootView = rootView;
    this.viewOrderlineDescription = viewOrderlineDescription;
    this.viewOrderlineGuideline1 = viewOrderlineGuideline1;
    this.viewOrderlineGuideline2 = viewOrderlineGuideline2;
    this.viewOrderlineGuideline3 = viewOrderlineGuideline3;
    this.viewOrderlineGuideline4 = viewOrderlineGuideline4;
    this.viewOrderlineGuideline5 = viewOrderlineGuideline5;
    this.viewOrderlineGuideline6 = viewOrderlineGuideline6;
    this.viewOrderlineGuideline7 = viewOrderlineGuideline7;
    this.viewOrderlineGuideline8 = viewOrderlineGuideline8;
    this.viewOrderlineInfoBtn = viewOrderlineInfoBtn;
    this.viewOrderlineLess = viewOrderlineLess;
    this.viewOrderlinePlus = viewOrderlinePlus;
    this.viewOrderlinePrice = viewOrderlinePrice;
    this.viewOrderlineQty = viewOrderlineQty;
    this.viewOrderlineSeparator = viewOrderlineSeparator;
    this.viewOrderlineVariante = viewOrderlineVariante;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached tree; the caller places getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, which would then return the parent instead of the
    // new root. The parent only supplies layout params here and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_main_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate variants end here, so they share the same missing-view check as a direct bind
    // call.
    return bind(root);
  }

  @NonNull
  public static ViewMainOrderBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.view_orderline_description;
      TextView viewOrderlineDescription = rootView.findViewById(id);
      if (viewOrderlineDescription == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first absent view, so a layout lacking both
      // guideline 3 and the price reports only guideline 3.
      id = R.id.view_orderline_guideline_1;
      Guideline viewOrderlineGuideline1 = rootView.findViewById(id);
      if (viewOrderlineGuideline1 == null) {
        break missingId;
      }

      id = R.id.view_orderline_guideline_2;
      Guideline viewOrderlineGuideline2 = rootView.findViewById(id);
      if (viewOrderlineGuideline2 == null) {
        break missingId;
      }

      id = R.id.view_orderline_guideline_3;
      Guideline viewOrderlineGuideline3 = rootView.findViewById(id);
      if (viewOrderlineGuideline3 == null) {
        break missingId;
      }

      id = R.id.view_orderline_guideline_4;
      Guideline viewOrderlineGuideline4 = rootView.findViewById(id);
      if (viewOrderlineGuideline4 == null) {
        break missingId;
      }

      id = R.id.view_orderline_guideline_5;
      Guideline viewOrderlineGuideline5 = rootView.findViewById(id);
      if (viewOrderlineGuideline5 == null) {
        break missingId;
      }

      id = R.id.view_orderline_guideline_6;
      Guideline viewOrderlineGuideline6 = rootView.findViewById(id);
      if (viewOrderlineGuideline6 == null) {
        break missingId;
      }

      id = R.id.view_orderline_guideline_7;
      Guideline viewOrderlineGuideline7 = rootView.findViewById(id);
      if (viewOrderlineGuideline7 == null) {
        break missingId;
      }

      id = R.id.view_orderline_guideline_8;
      Guideline viewOrderlineGuideline8 = rootView.findViewById(id);
      if (viewOrderlineGuideline8 == null) {
        break missingId;
      }

      id = R.id.view_orderline_info_btn;
      ImageView viewOrderlineInfoBtn = rootView.findViewById(id);
      if (viewOrderlineInfoBtn == null) {
        break missingId;
      }

      id = R.id.view_orderline_less;
      ImageView viewOrderlineLess = rootView.findViewById(id);
      if (viewOrderlineLess == null) {
        break missingId;
      }

      id = R.id.view_orderline_plus;
      ImageView viewOrderlinePlus = rootView.findViewById(id);
      if (viewOrderlinePlus == null) {
        break missingId;
      }

      id = R.id.view_orderline_price;
      TextView viewOrderlinePrice = rootView.findViewById(id);
      if (viewOrderlinePrice == null) {
        break missingId;
      }

      id = R.id.view_orderline_qty;
      // The result is cast to the declared TextView, so a non-TextView carrying this id throws
      // ClassCastException rather than the missing-id error.
      TextView viewOrderlineQty = rootView.findViewById(id);
      if (viewOrderlineQty == null) {
        break missingId;
      }

      id = R.id.view_orderline_separator;
      ImageView viewOrderlineSeparator = rootView.findViewById(id);
      if (viewOrderlineSeparator == null) {
        break missingId;
      }

      id = R.id.view_orderline_variante;
      TextView viewOrderlineVariante = rootView.findViewById(id);
      if (viewOrderlineVariante == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ViewMainOrderBinding((ConstraintLayout) rootView, viewOrderlineDescription,
          viewOrderlineGuideline1, viewOrderlineGuideline2, viewOrderlineGuideline3,
          viewOrderlineGuideline4, viewOrderlineGuideline5, viewOrderlineGuideline6,
          viewOrderlineGuideline7, viewOrderlineGuideline8, viewOrderlineInfoBtn, viewOrderlineLess,
          viewOrderlinePlus, viewOrderlinePrice, viewOrderlineQty, viewOrderlineSeparator,
          viewOrderlineVariante);
    }
    // id still names the failed lookup, since each step assigns it before searching.
    // getResourceName turns it into a package:type/entry string; for example, it ends in
    // id/view_orderline_qty when only the quantity is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
