/*
 * Binds the description_product_dialog layout: inflate builds it under a ConstraintLayout root and
 * bind requires two MaterialTextView children, okBtn and txtDescription, throwing with the missing
 * one's resource name if either is absent.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;
import com.google.android.material.textview.MaterialTextView;

public final class DescriptionProductDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as MaterialTextView rather than a button, so a click listener set here acts on a text
   * view.
   */
  @NonNull
  public final MaterialTextView okBtn;

  @NonNull
  public final MaterialTextView txtDescription;

  private DescriptionProductDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView okBtn, @NonNull MaterialTextView txtDescription) {
    this.rootView = rootView;
    this.okBtn = okBtn;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DescriptionProductDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DescriptionProductDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.description_product_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DescriptionProductDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.okBtn;
      MaterialTextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      MaterialTextView txtDescription = rootView.findViewById(id);
      if (txtDescription == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DescriptionProductDialogBinding((ConstraintLayout) rootView, okBtn, txtDescription);
    }
    // If okBtn is missing, id still holds R.id.okBtn and the message names it even when
    // txtDescription is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
