/*
 * Binds the view_rewards layout, whose root is a LinearLayoutCompat that also backs the parenView
 * field, with a close image, a picture and three TextViewUI children. inflate builds the tree and
 * calls bind, which finds the children by id and throws naming the first missing one.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;
import com.brirolin.appwards.ui.main.ui.TextViewUI;

public final class ViewRewardsBinding implements ViewBinding {
  /**
   * getRoot returns this typed as LinearLayoutCompat; it is the same object as parenView.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayoutCompat parenView;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final TextViewUI title;

  @NonNull
  public final TextViewUI txtAdded;

  @NonNull
  public final TextViewUI txtSelect;

  private ViewRewardsBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView imgClose,
      @NonNull LinearLayoutCompat parenView, @NonNull ImageView picture,
      @NonNull TextViewUI title, @NonNull TextViewUI txtAdded, @NonNull TextViewUI txtSelect) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.parenView = parenView;
    this.picture = picture;
    this.title = title;
    this.txtAdded = txtAdded;
    this.txtSelect = txtSelect;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so attaching is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView, not the inflater, so bind receives the new root; the
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRewardsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.imgClose;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      // Cast from the root, not looked up, so this step cannot break out; a root of another type
      // throws ClassCastException here.
      LinearLayoutCompat parenView = (LinearLayoutCompat) rootView;

      id = R.id.picture;
      ImageView picture = rootView.findViewById(id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.title;
      // The found view is cast to TextViewUI, so the layout must declare that class for this id,
      // or the assignment throws ClassCastException.
      TextViewUI title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtAdded;
      TextViewUI txtAdded = rootView.findViewById(id);
      if (txtAdded == null) {
        break missingId;
      }

      id = R.id.txtSelect;
      TextViewUI txtSelect = rootView.findViewById(id);
      if (txtSelect == null) {
        break missingId;
      }

      return new ViewRewardsBinding((LinearLayoutCompat) rootView, imgClose, parenView, picture,
          title, txtAdded, txtSelect);
    }
    // id holds the failed lookup; the resource name it resolves to completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
