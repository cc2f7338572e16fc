/*
 * Resolves the seven children of the view_order layout into final fields: a ConstraintLayout with
 * count, price, text and variant labels, a photo and two ImageView buttons. inflate creates the
 * tree and calls bind. bind can also wrap a tree inflated elsewhere, and it throws naming the
 * first child it cannot find.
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

public final class ViewOrderBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView orderItemCount;

  @NonNull
  public final ImageView orderItemMoinsBtn;

  @NonNull
  public final ImageView orderItemPhoto;

  @NonNull
  public final ImageView orderItemPlusBtn;

  @NonNull
  public final TextView orderItemPrice;

  @NonNull
  public final TextView orderItemText;

  @NonNull
  public final TextView orderItemVariant;

  /**
   * Only bind calls this, after all seven lookups succeed.
   */
  private ViewOrderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView orderItemCount,
      @NonNull ImageView orderItemMoinsBtn, @NonNull ImageView orderItemPhoto,
      @NonNull ImageView orderItemPlusBtn, @NonNull TextView orderItemPrice,
      @NonNull TextView orderItemText, @NonNull TextView orderItemVariant) {
    this.rootView = rootView;
    this.orderItemCount = orderItemCount;
    this.orderItemMoinsBtn = orderItemMoinsBtn;
    this.orderItemPhoto = orderItemPhoto;
    this.orderItemPlusBtn = orderItemPlusBtn;
    this.orderItemPrice = orderItemPrice;
    this.orderItemText = orderItemText;
    this.orderItemVariant = orderItemVariant;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater's return value the new root rather than the parent.
    // Attaching is done just after and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.order_item_count;
      TextView orderItemCount = rootView.findViewById(id);
      if (orderItemCount == null) {
        break missingId;
      }

      // Lookups run in field order; if both this button and the price are absent, only this id is
      // reported.
      id = R.id.order_item_moinsBtn;
      ImageView orderItemMoinsBtn = rootView.findViewById(id);
      if (orderItemMoinsBtn == null) {
        break missingId;
      }

      id = R.id.order_item_photo;
      ImageView orderItemPhoto = rootView.findViewById(id);
      if (orderItemPhoto == null) {
        break missingId;
      }

      id = R.id.order_item_plusBtn;
      ImageView orderItemPlusBtn = rootView.findViewById(id);
      if (orderItemPlusBtn == null) {
        break missingId;
      }

      id = R.id.order_item_price;
      TextView orderItemPrice = rootView.findViewById(id);
      if (orderItemPrice == null) {
        break missingId;
      }

      id = R.id.order_item_text;
      TextView orderItemText = rootView.findViewById(id);
      if (orderItemText == null) {
        break missingId;
      }

      id = R.id.order_item_variant;
      TextView orderItemVariant = rootView.findViewById(id);
      if (orderItemVariant == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new ViewOrderBinding((ConstraintLayout) rootView, orderItemCount, orderItemMoinsBtn,
          orderItemPhoto, orderItemPlusBtn, orderItemPrice, orderItemText, orderItemVariant);
    }
    // id holds the id whose lookup returned null; its resource name, in package:type/entry form,
    // completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
