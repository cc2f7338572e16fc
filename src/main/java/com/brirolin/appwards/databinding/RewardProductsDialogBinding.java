/*
 * Binds the reward_products_dialog layout, rooted in a CoordinatorLayout, to two RecyclerViews, a
 * TextViewUI title and a plain View separator. inflate delegates to bind, and bind needs all four
 * children present. The first missing one, in field order, stops the lookup and raises an
 * exception naming it. Once built, the instance does not change, since every field is final.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;
import com.brirolin.appwards.ui.main.ui.TextViewUI;

public final class RewardProductsDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView recyclerCategories;

  @NonNull
  public final RecyclerView recyclerProducts;

  @NonNull
  public final TextViewUI titleReward;

  /**
   * Typed as plain View, so the layout may use any view class for this id without the assignment
   * in bind failing on a cast.
   */
  @NonNull
  public final View viewSeparator;

  private RewardProductsDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView recyclerCategories, @NonNull RecyclerView recyclerProducts,
      @NonNull TextViewUI titleReward, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.recyclerCategories = recyclerCategories;
    this.recyclerProducts = recyclerProducts;
    this.titleReward = titleReward;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardProductsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardProductsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters here; the view joins it solely through
    // the addView call below, which requires parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.reward_products_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardProductsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerCategories;
      RecyclerView recyclerCategories = rootView.findViewById(id);
      if (recyclerCategories == null) {
        break missingId;
      }

      id = R.id.recyclerProducts;
      RecyclerView recyclerProducts = rootView.findViewById(id);
      if (recyclerProducts == null) {
        break missingId;
      }

      id = R.id.titleReward;
      TextViewUI titleReward = rootView.findViewById(id);
      if (titleReward == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      View viewSeparator = rootView.findViewById(id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the passed root to be a
      // CoordinatorLayout.
      return new RewardProductsDialogBinding((CoordinatorLayout) rootView, recyclerCategories,
          recyclerProducts, titleReward, viewSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
