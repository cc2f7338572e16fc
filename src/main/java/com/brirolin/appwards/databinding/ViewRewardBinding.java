/*
 * Binds the view_reward layout, a ConstraintLayout with a title, an AppCompatButton and three
 * guidelines. The inflate methods delegate to bind, which finds each child by id and either builds
 * the holder or throws a NullPointerException naming the first missing id.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

public final class ViewRewardBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline viewOrderlineGuideline1;

  @NonNull
  public final Guideline viewOrderlineGuideline2;

  @NonNull
  public final Guideline viewOrderlineGuideline3;

  @NonNull
  public final AppCompatButton viewRewardButton;

  @NonNull
  public final TextView viewRewardTitle;

  /**
   * Private; bind is the only caller.
   */
  private ViewRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline viewOrderlineGuideline1, @NonNull Guideline viewOrderlineGuideline2,
      @NonNull Guideline viewOrderlineGuideline3, @NonNull AppCompatButton viewRewardButton,
      @NonNull TextView viewRewardTitle) {
    this.rootView = rootView;
    this.viewOrderlineGuideline1 = viewOrderlineGuideline1;
    this.viewOrderlineGuideline2 = viewOrderlineGuideline2;
    this.viewOrderlineGuideline3 = viewOrderlineGuideline3;
    this.viewRewardButton = viewRewardButton;
    this.viewRewardTitle = viewRewardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Unattached inflate; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view the layout root; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRewardBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Reuses the view_orderline guideline ids that ViewMainOrderBinding also looks up.
      // findViewById searches only this root's tree, so the shared names do not mix the two
      // layouts.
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

      id = R.id.view_reward_button;
      // The result is cast to AppCompatButton, so a view of another class with this id throws
      // ClassCastException rather than the missing-id error.
      AppCompatButton viewRewardButton = rootView.findViewById(id);
      if (viewRewardButton == null) {
        break missingId;
      }

      id = R.id.view_reward_title;
      TextView viewRewardTitle = rootView.findViewById(id);
      if (viewRewardTitle == null) {
        break missingId;
      }

      // All five lookups succeeded; the cast needs a ConstraintLayout root.
      return new ViewRewardBinding((ConstraintLayout) rootView, viewOrderlineGuideline1,
          viewOrderlineGuideline2, viewOrderlineGuideline3, viewRewardButton, viewRewardTitle);
    }
    // id is the one whose lookup failed, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
