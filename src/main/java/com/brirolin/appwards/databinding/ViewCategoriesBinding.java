/*
 * Holds typed references to the children of the view_categories layout, whose root must be a
 * ConstraintLayout. Both inflate methods create the view tree and pass it to bind, and bind is
 * also the entry point for a tree inflated elsewhere. bind finds each child by id and either
 * builds the holder or throws, naming the first absent id. All fields are final, so one holder
 * stays tied to the tree it was bound against.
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

public final class ViewCategoriesBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose return type is narrowed to ConstraintLayout
   * so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView togglebar;

  @NonNull
  public final ImageView viewCategoriesButton;

  @NonNull
  public final Guideline viewCategoryGuideline1;

  @NonNull
  public final Guideline viewCategoryGuideline2;

  @NonNull
  public final Guideline viewCategoryGuideline3;

  @NonNull
  public final Guideline viewCategoryGuideline4;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ViewCategoriesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView picture,
      @NonNull TextView title, @NonNull ImageView togglebar,
      @NonNull ImageView viewCategoriesButton, @NonNull Guideline viewCategoryGuideline1,
      @NonNull Guideline viewCategoryGuideline2, @NonNull Guideline viewCategoryGuideline3,
      @NonNull Guideline viewCategoryGuideline4) {
    this.rootView = rootView;
    this.picture = picture;
    this.title = title;
    this.togglebar = togglebar;
    this.viewCategoriesButton = viewCategoriesButton;
    this.viewCategoryGuideline1 = viewCategoryGuideline1;
    this.viewCategoryGuideline2 = viewCategoryGuideline2;
    this.viewCategoryGuideline3 = viewCategoryGuideline3;
    this.viewCategoryGuideline4 = viewCategoryGuideline4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and nothing is
    // attached; the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root instead of the
    // parent and bind gets the new view. When a parent is given, it still supplies layout params,
    // and with attachToParent true it must be non-null for addView.
    View root = inflater.inflate(R.layout.view_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoriesBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.picture;
      // findViewById searches rootView and its descendants, and its result is cast to ImageView,
      // so a view of another class carrying this id throws ClassCastException instead of reaching
      // the missing-id error.
      ImageView picture = rootView.findViewById(id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.togglebar;
      ImageView togglebar = rootView.findViewById(id);
      if (togglebar == null) {
        break missingId;
      }

      id = R.id.view_categories_button;
      ImageView viewCategoriesButton = rootView.findViewById(id);
      if (viewCategoriesButton == null) {
        break missingId;
      }

      id = R.id.view_category_guideline1;
      Guideline viewCategoryGuideline1 = rootView.findViewById(id);
      if (viewCategoryGuideline1 == null) {
        break missingId;
      }

      id = R.id.view_category_guideline2;
      Guideline viewCategoryGuideline2 = rootView.findViewById(id);
      if (viewCategoryGuideline2 == null) {
        break missingId;
      }

      id = R.id.view_category_guideline3;
      Guideline viewCategoryGuideline3 = rootView.findViewById(id);
      if (viewCategoryGuideline3 == null) {
        break missingId;
      }

      id = R.id.view_category_guideline4;
      Guideline viewCategoryGuideline4 = rootView.findViewById(id);
      if (viewCategoryGuideline4 == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ViewCategoriesBinding((ConstraintLayout) rootView, picture, title, togglebar,
          viewCategoriesButton, viewCategoryGuideline1, viewCategoryGuideline2,
          viewCategoryGuideline3, viewCategoryGuideline4);
    }
    // After a break, id holds the id that was not found. If only the title were absent, picture
    // passes, id is R.id.title, and the message ends with that resource name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
