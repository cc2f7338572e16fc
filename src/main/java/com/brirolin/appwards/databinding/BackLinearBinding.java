/*
 * Binds the back_linear layout, whose root is a LinearLayout that must contain a view with id
 * imageView; inflate builds the tree and bind checks for that child.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

public final class BackLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLinear;

  @NonNull
  public final ImageView imageView;

  private BackLinearBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backLinear,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.backLinear = backLinear;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackLinearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.back_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackLinearBinding bind(@NonNull View rootView) {
    // The root itself is stored as backLinear, so backLinear and getRoot() return the same object;
    // the cast throws ClassCastException if the root is another view type.
    LinearLayout backLinear = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      return new BackLinearBinding((LinearLayout) rootView, backLinear, imageView);
    }
    // Reached only when imageView is missing, the one required child, so id still holds its value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
