/*
 * Keeps typed references to the customer layout's views, among them the name and score texts, a
 * rewards list and a cancel button. The inflate overloads inflate the layout without attaching it,
 * add it to a parent only on request, and hand the root to bind. bind first casts the root to
 * ConstraintLayout, then looks up every other view by id. It stops at the first one missing and
 * throws a NullPointerException with that id's resource name, so any binding it returns has no
 * null fields. Nothing here sets text, adapters or listeners; that is left to the caller.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

/**
 * ActivityCustomerBinding binds the views of the layout (com.brirolin.appwards.R.layout.activity_customer)
 */
public final class ActivityCustomerBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind passes this same object in as constraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child found by id: it is the root itself, cast in bind.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView customerCongratLogo2;

  @NonNull
  public final ImageView customerGiftLogo;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final AppCompatButton customerProfileCancel;

  @NonNull
  public final ImageView customerProfileCbLogo;

  /**
   * Every customerProfileGuide field is a required guideline; a layout that drops any one of them
   * makes bind throw, though this class never reads them.
   */
  @NonNull
  public final Guideline customerProfileGuide1;

  @NonNull
  public final Guideline customerProfileGuide10;

  @NonNull
  public final Guideline customerProfileGuide11;

  @NonNull
  public final Guideline customerProfileGuide12;

  @NonNull
  public final Guideline customerProfileGuide13;

  @NonNull
  public final Guideline customerProfileGuide14;

  @NonNull
  public final Guideline customerProfileGuide15;

  @NonNull
  public final Guideline customerProfileGuide16;

  @NonNull
  public final Guideline customerProfileGuide17;

  @NonNull
  public final Guideline customerProfileGuide5;

  @NonNull
  public final Guideline customerProfileGuide6;

  @NonNull
  public final Guideline customerProfileGuide7;

  @NonNull
  public final Guideline customerProfileGuide9;

  @NonNull
  public final ImageView customerProfileHeader;

  /**
   * Returned as found; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView customerRewardsList;

  @NonNull
  public final TextView customerScore;

  /**
   * Private, so instances are built only by bind after every view has been found.
   */
  private ActivityCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView customerCongratLogo2,
      @NonNull ImageView customerGiftLogo, @NonNull TextView customerName,
      @NonNull AppCompatButton customerProfileCancel, @NonNull ImageView customerProfileCbLogo,
      @NonNull Guideline customerProfileGuide1, @NonNull Guideline customerProfileGuide10,
      @NonNull Guideline customerProfileGuide11, @NonNull Guideline customerProfileGuide12,
      @NonNull Guideline customerProfileGuide13, @NonNull Guideline customerProfileGuide14,
      @NonNull Guideline customerProfileGuide15, @NonNull Guideline customerProfileGuide16,
      @NonNull Guideline customerProfileGuide17, @NonNull Guideline customerProfileGuide5,
      @NonNull Guideline customerProfileGuide6, @NonNull Guideline customerProfileGuide7,
      @NonNull Guideline customerProfileGuide9, @NonNull ImageView customerProfileHeader,
      @NonNull RecyclerView customerRewardsList, @NonNull TextView customerScore) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.customerCongratLogo2 = customerCongratLogo2;
    this.customerGiftLogo = customerGiftLogo;
    this.customerName = customerName;
    this.customerProfileCancel = customerProfileCancel;
    this.customerProfileCbLogo = customerProfileCbLogo;
    this.customerProfileGuide1 = customerProfileGuide1;
    this.customerProfileGuide10 = customerProfileGuide10;
    this.customerProfileGuide11 = customerProfileGuide11;
    this.customerProfileGuide12 = customerProfileGuide12;
    this.customerProfileGuide13 = customerProfileGuide13;
    this.customerProfileGuide14 = customerProfileGuide14;
    this.customerProfileGuide15 = customerProfileGuide15;
    this.customerProfileGuide16 = customerProfileGuide16;
    this.customerProfileGuide17 = customerProfileGuide17;
    this.customerProfileGuide5 = customerProfileGuide5;
    this.customerProfileGuide6 = customerProfileGuide6;
    this.customerProfileGuide7 = customerProfileGuide7;
    this.customerProfileGuide9 = customerProfileGuide9;
    this.customerProfileHeader = customerProfileHeader;
    this.customerRewardsList = customerRewardsList;
    this.customerScore = customerScore;
  }

  /**
   * Narrows the ViewBinding return type so callers receive a ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and gets no layout params from a container.
   */
  @NonNull
  public static ActivityCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ActivityCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_customer, parent, false);
    // Attaching by hand after inflation keeps root as the inflated view, not the parent, in both
    // cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind holds all the checks, so inflating and binding an existing view fail the same way.
    return bind(root);
  }

  /**
   * rootView must already be inflated from this layout and must be a ConstraintLayout.
   */
  @NonNull
  public static ActivityCustomerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out with id still set to that view's id; reaching the return means
    // every lookup succeeded.
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException
      // before any id is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.customer_congrat_logo2;
      // findViewById searches rootView and its descendants; a view of another type under this id
      // fails with ClassCastException here rather than returning null.
      ImageView customerCongratLogo2 = rootView.findViewById(id);
      if (customerCongratLogo2 == null) {
        break missingId;
      }

      id = R.id.customer_gift_logo;
      ImageView customerGiftLogo = rootView.findViewById(id);
      if (customerGiftLogo == null) {
        break missingId;
      }

      id = R.id.customer_name;
      TextView customerName = rootView.findViewById(id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.customer_profile_cancel;
      AppCompatButton customerProfileCancel = rootView.findViewById(id);
      if (customerProfileCancel == null) {
        break missingId;
      }

      id = R.id.customer_profile_cb_logo;
      ImageView customerProfileCbLogo = rootView.findViewById(id);
      if (customerProfileCbLogo == null) {
        break missingId;
      }

      // Guidelines are checked in the order 1, 10, 11 through 17, then 5, 6, 7, 9, so the message
      // names the first gap in that order. If guide5 and guide10 are both missing, the block exits
      // on guide10 and guide5 is never looked up.
      id = R.id.customer_profile_guide1;
      Guideline customerProfileGuide1 = rootView.findViewById(id);
      if (customerProfileGuide1 == null) {
        break missingId;
      }

      id = R.id.customer_profile_guide10;
      Guideline customerProfileGuide10 = rootView.findViewById(id);
      if (customerProfileGuide10 == null) {
        break missingId;
      }

      id = R.id.customer_profile_guide11;
      Guideline customerProfileGuide11 = rootView.findViewById(id);
      if (customerProfileGuide11 == null) {
        break missingId;
      }

      id = R.id.customer_profile_guide12;
      Guideline customerProfileGuide12 = rootView.findViewById(id);
      if (customerProfileGuide12 == null) {
        break missingId;
      }

      id = R.id.customer_profile_guide13;
      Guideline customerProfileGuide13 = rootView.findViewById(id);
      if (customerProfileGuide13 == null) {
        break missingId;
      }

      id = R.id.customer_profile_guide14;
      Guideline customerProfileGuide14 = rootView.findViewById(id);
      if (customerProfileGuide14 == null) {
        break missingId;
      }

      id = R.id.customer_profile_guide15;
      Guideline customerProfileGuide15 = rootView.findViewById(id);
      if (customerProfileGuide15 == null) {
        break missingId;
      }

      id = R.id.customer_profile_guide16;
      Guideline customerProfileGuide16 = rootView.findViewById(id);
      if (customerProfileGuide16 == null) {
        break missingId;
      }

      id = R.id.customer_profile_guide17;
      Guideline customerProfileGuide17 = rootView.findViewById(id);
      if (customerProfileGuide17 == null) {
        break missingId;
      }

      id = R.id.customer_profile_guide5;
      Guideline customerProfileGuide5 = rootView.findViewById(id);
      if (customerProfileGuide5 == null) {
        break missingId;
      }

      id = R.id.customer_profile_guide6;
      Guideline customerProfileGuide6 = rootView.findViewById(id);
      if (customerProfileGuide6 == null) {
        break missingId;
      }

      id = R.id.customer_profile_guide7;
      Guideline customerProfileGuide7 = rootView.findViewById(id);
      if (customerProfileGuide7 == null) {
        break missingId;
      }

      id = R.id.customer_profile_guide9;
      Guideline customerProfileGuide9 = rootView.findViewById(id);
      if (customerProfileGuide9 == null) {
        break missingId;
      }

      id = R.id.customer_profile_header;
      ImageView customerProfileHeader = rootView.findViewById(id);
      if (customerProfileHeader == null) {
        break missingId;
      }

      id = R.id.customer_rewards_list;
      RecyclerView customerRewardsList = rootView.findViewById(id);
      if (customerRewardsList == null) {
        break missingId;
      }

      id = R.id.customer_score;
      TextView customerScore = rootView.findViewById(id);
      if (customerScore == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so rootView and constraintLayout
      // end up as the same object.
      return new ActivityCustomerBinding((ConstraintLayout) rootView, constraintLayout,
          customerCongratLogo2, customerGiftLogo, customerName, customerProfileCancel,
          customerProfileCbLogo, customerProfileGuide1, customerProfileGuide10,
          customerProfileGuide11, customerProfileGuide12, customerProfileGuide13,
          customerProfileGuide14, customerProfileGuide15, customerProfileGuide16,
          customerProfileGuide17, customerProfileGuide5, customerProfileGuide6,
          customerProfileGuide7, customerProfileGuide9, customerProfileHeader, customerRewardsList,
          customerScore);
    }
    // Reached only by a break; id still holds the view that was not found, and getResourceName
    // turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing ids surface here when binding, rather than later as a null field on the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
