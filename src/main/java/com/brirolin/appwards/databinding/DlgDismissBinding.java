/*
 * Binds the dlg_dismiss layout, a ConstraintLayout holding two buttons, an image and a title text.
 * Both inflate overloads build the view tree and pass the root to bind, which finds the four
 * children by id in turn. Only when all four are present does the private constructor run, so each
 * public field is non-null. A missing child makes bind throw with its resource name.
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
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

public final class DlgDismissBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field names follow the layout ids annulerButton and continuerButton as written; bind
   * requires both.
   */
  @NonNull
  public final AppCompatButton annulerButton;

  @NonNull
  public final AppCompatButton continuerButton;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView titleTxt;

  private DlgDismissBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton annulerButton, @NonNull AppCompatButton continuerButton,
      @NonNull ImageView imageView2, @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.annulerButton = annulerButton;
    this.continuerButton = continuerButton;
    this.imageView2 = imageView2;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgDismissBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgDismissBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_dismiss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgDismissBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookup order is annulerButton, continuerButton, imageView2, titleTxt; with imageView2 and
    // titleTxt both absent, the error names imageView2.
    missingId: {
      id = R.id.annulerButton;
      AppCompatButton annulerButton = rootView.findViewById(id);
      if (annulerButton == null) {
        break missingId;
      }

      id = R.id.continuerButton;
      AppCompatButton continuerButton = rootView.findViewById(id);
      if (continuerButton == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.titleTxt;
      TextView titleTxt = rootView.findViewById(id);
      if (titleTxt == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DlgDismissBinding((ConstraintLayout) rootView, annulerButton, continuerButton,
          imageView2, titleTxt);
    }
    // id holds the first id that was not found, and getResourceName turns it into a readable
    // "package:id/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
