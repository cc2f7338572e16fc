/*
 * Binds the dlg_info layout to typed fields for three TextViews, a LinearLayoutCompat, an
 * AppCompatButton and an ImageView. inflate builds the tree from R.layout.dlg_info and hands its
 * root to bind, which finds each child by id. All six children are required, so a missing one ends
 * in an exception naming it rather than in a partly filled instance. bind can also be called
 * directly on a tree inflated elsewhere.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

public final class DlgInfoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the passed view to ConstraintLayout, so a root of
   * another type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoTxt;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final TextView nameTxt;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final AppCompatButton touchButton;

  @NonNull
  public final ImageView viewProductInfo;

  private DlgInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView infoTxt,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull TextView nameTxt,
      @NonNull TextView titleTxt, @NonNull AppCompatButton touchButton,
      @NonNull ImageView viewProductInfo) {
    this.rootView = rootView;
    this.infoTxt = infoTxt;
    this.linearLayoutCompat = linearLayoutCompat;
    this.nameTxt = nameTxt;
    this.titleTxt = titleTxt;
    this.touchButton = touchButton;
    this.viewProductInfo = viewProductInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout parameters declared on the root of dlg_info are not applied, and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without adding the
    // view, which happens once below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dlg_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends each failed lookup straight to the error path; id holds the id of
    // the last lookup tried, so after a break it names the first absent view.
    missingId: {
      id = R.id.infoTxt;
      TextView infoTxt = rootView.findViewById(id);
      if (infoTxt == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = rootView.findViewById(id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.nameTxt;
      TextView nameTxt = rootView.findViewById(id);
      if (nameTxt == null) {
        break missingId;
      }

      id = R.id.titleTxt;
      TextView titleTxt = rootView.findViewById(id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.touchButton;
      AppCompatButton touchButton = rootView.findViewById(id);
      if (touchButton == null) {
        break missingId;
      }

      id = R.id.viewProductInfo;
      ImageView viewProductInfo = rootView.findViewById(id);
      if (viewProductInfo == null) {
        break missingId;
      }

      return new DlgInfoBinding((ConstraintLayout) rootView, infoTxt, linearLayoutCompat, nameTxt,
          titleTxt, touchButton, viewProductInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
