/*
 * Binds the dlg_rewards layout, whose root is a LinearLayoutCompat, to fields for a name label, a
 * RecyclerView and two further labels of the app's TextViewUI type. inflate creates the tree and
 * delegates to bind, which requires all four children. The first one not found aborts with an
 * exception naming its id, so a returned instance never holds a null field.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;
import com.brirolin.appwards.ui.main.ui.TextViewUI;

public final class DlgRewardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewUI customerFullname;

  @NonNull
  public final RecyclerView rewardsRecycler;

  @NonNull
  public final TextViewUI txtCountSelect;

  @NonNull
  public final TextViewUI txtEmptyReward;

  private DlgRewardsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewUI customerFullname, @NonNull RecyclerView rewardsRecycler,
      @NonNull TextViewUI txtCountSelect, @NonNull TextViewUI txtEmptyReward) {
    this.rootView = rootView;
    this.customerFullname = customerFullname;
    this.rewardsRecycler = rewardsRecycler;
    this.txtCountSelect = txtCountSelect;
    this.txtEmptyReward = txtEmptyReward;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false in every case, so attaching happens only once, through the
    // explicit addView below; adding the view again would throw because it would already have a
    // parent.
    View root = inflater.inflate(R.layout.dlg_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgRewardsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order customerFullname, rewardsRecycler, txtCountSelect, txtEmptyReward,
    // so if several are absent only the first of these is reported.
    missingId: {
      id = R.id.customerFullname;
      TextViewUI customerFullname = rootView.findViewById(id);
      if (customerFullname == null) {
        break missingId;
      }

      id = R.id.rewardsRecycler;
      RecyclerView rewardsRecycler = rootView.findViewById(id);
      if (rewardsRecycler == null) {
        break missingId;
      }

      id = R.id.txtCountSelect;
      TextViewUI txtCountSelect = rootView.findViewById(id);
      if (txtCountSelect == null) {
        break missingId;
      }

      id = R.id.txtEmptyReward;
      TextViewUI txtEmptyReward = rootView.findViewById(id);
      if (txtEmptyReward == null) {
        break missingId;
      }

      return new DlgRewardsBinding((LinearLayoutCompat) rootView, customerFullname, rewardsRecycler,
          txtCountSelect, txtEmptyReward);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message shows
    // a readable id, such as one ending in id/rewardsRecycler, instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
