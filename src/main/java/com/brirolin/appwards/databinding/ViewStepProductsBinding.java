/*
 * Holds typed references to the views of the view_step_products layout: a LinearLayoutCompat root
 * holding two ImageViews and two TextViews. Callers either inflate the layout through one of the
 * inflate overloads or hand an already inflated root to bind. Both paths end in bind, which looks
 * up each child by ID and builds the instance only when every one is found. The fields are final
 * and set once, so a binding stays tied to the views it was built from.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

public final class ViewStepProductsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root to LinearLayoutCompat, so a root view of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final ImageView pictureBackGround;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  private ViewStepProductsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView picture, @NonNull ImageView pictureBackGround, @NonNull TextView price,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.picture = picture;
    this.pictureBackGround = pictureBackGround;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStepProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStepProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand below, so the View returned here
    // is the layout root rather than the parent, which is what bind expects; parent is still
    // passed so the root's layout parameters are created for it.
    View root = inflater.inflate(R.layout.view_step_products, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStepProductsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // first view that was not found.
    int id;
    missingId: {
      id = R.id.picture;
      ImageView picture = rootView.findViewById(id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.pictureBackGround;
      ImageView pictureBackGround = rootView.findViewById(id);
      if (pictureBackGround == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ViewStepProductsBinding((LinearLayoutCompat) rootView, picture, pictureBackGround,
          price, title);
    }
    // Example: if picture is found but pictureBackGround is not, the second lookup breaks out with
    // id set to R.id.pictureBackGround, and the message names that resource in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
