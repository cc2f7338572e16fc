/*
 * Keeps typed references to the code layout's views: an edit field, a confirm button and a loader
 * view that may be absent. The inflate overloads inflate the layout detached, optionally add it to
 * a parent, and pass the root to bind. bind throws a NullPointerException naming the first missing
 * required id.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;
import com.brirolin.appwards.ui.views.LoaderView;

/**
 * ActivityCodeBinding binds the views of the layout (com.brirolin.appwards.R.layout.activity_code)
 */
public final class ActivityCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editCode;

  /**
   * Null when the inflated tree has no loader_view; bind does not require it, so callers must
   * check before use.
   */
  @Nullable
  public final LoaderView loaderView;

  @NonNull
  public final Button okBtn;

  private ActivityCodeBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editCode,
      @Nullable LoaderView loaderView, @NonNull Button okBtn) {
    this.rootView = rootView;
    this.editCode = editCode;
    this.loaderView = loaderView;
    this.okBtn = okBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_code, parent, false);
    // parent must be non-null whenever attachToParent is true, or this call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.editCode;
      EditText editCode = rootView.findViewById(id);
      if (editCode == null) {
        break missingId;
      }

      // The loader view is optional in this layout.
      id = R.id.loader_view;
      // A null result is stored as it is; unlike the other views there is no break.
      LoaderView loaderView = rootView.findViewById(id);

      id = R.id.okBtn;
      Button okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityCodeBinding((ConstraintLayout) rootView, editCode, loaderView, okBtn);
    }
    // Reached only through a break, with id naming the required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
