/*
 * Looks up the views of the client name layout once and keeps typed, final references to them, so
 * callers never repeat findViewById. Either inflate overload inflates the layout detached, adds it
 * to a parent if asked, and passes the root to bind. bind resolves each required view by id in a
 * fixed order and throws a NullPointerException naming the first id it cannot find, so a returned
 * binding has every field set. The root must be a ConstraintLayout, because bind casts it without
 * checking.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

/**
 * ActivityClientNameBinding binds the views of the layout (com.brirolin.appwards.R.layout.activity_client_name)
 */

public final class ActivityClientNameBinding implements ViewBinding {
  @NonNull
  public final AppCompatButton clientNameClear;

  @NonNull
  public final TextView clientNameDesc;

  @NonNull
  public final AppCompatEditText clientNameEdittext;

  @NonNull
  public final ImageView clientNameHeader;

  @NonNull
  public final AppCompatImageView clientNameImageView;

  @NonNull
  public final AppCompatButton clientNameValidate;

  /**
   * Root of the inflated tree, returned by getRoot; bind stores this same object in
   * constraintLayout as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, taken from the cast in bind rather than found by id, so it is never
   * a separate child view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final ImageView myOrderBack;

  /**
   * bind treats each of these guidelines as required, so removing any one of them from the layout
   * makes binding throw, even though this class never reads them.
   */
  @NonNull
  public final Guideline myOrderGuide1;

  @NonNull
  public final Guideline myOrderGuide12;

  @NonNull
  public final Guideline myOrderGuide14;

  @NonNull
  public final Guideline myOrderGuide15;

  @NonNull
  public final Guideline myOrderGuide16;

  @NonNull
  public final Guideline myOrderGuide2;

  @NonNull
  public final Guideline myOrderGuide7;

  @NonNull
  public final Guideline myOrderGuide9;

  @NonNull
  public final AppCompatTextView warningText;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityClientNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton clientNameClear, @NonNull TextView clientNameDesc,
      @NonNull AppCompatEditText clientNameEdittext, @NonNull ImageView clientNameHeader,
      @NonNull AppCompatImageView clientNameImageView, @NonNull AppCompatButton clientNameValidate,
      @NonNull ConstraintLayout constraintLayout, @NonNull RelativeLayout layout1,
      @NonNull ImageView myOrderBack, @NonNull Guideline myOrderGuide1,
      @NonNull Guideline myOrderGuide12, @NonNull Guideline myOrderGuide14,
      @NonNull Guideline myOrderGuide15, @NonNull Guideline myOrderGuide16,
      @NonNull Guideline myOrderGuide2, @NonNull Guideline myOrderGuide7,
      @NonNull Guideline myOrderGuide9, @NonNull AppCompatTextView warningText) {
    this.rootView = rootView;
    this.clientNameClear = clientNameClear;
    this.clientNameDesc = clientNameDesc;
    this.clientNameEdittext = clientNameEdittext;
    this.clientNameHeader = clientNameHeader;
    this.clientNameImageView = clientNameImageView;
    this.clientNameValidate = clientNameValidate;
    this.constraintLayout = constraintLayout;
    this.layout1 = layout1;
    this.myOrderBack = myOrderBack;
    this.myOrderGuide1 = myOrderGuide1;
    this.myOrderGuide12 = myOrderGuide12;
    this.myOrderGuide14 = myOrderGuide14;
    this.myOrderGuide15 = myOrderGuide15;
    this.myOrderGuide16 = myOrderGuide16;
    this.myOrderGuide2 = myOrderGuide2;
    this.myOrderGuide7 = myOrderGuide7;
    this.myOrderGuide9 = myOrderGuide9;
    this.warningText = warningText;
  }

  /**
   * Narrows the ViewBinding return type so callers get a ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is left detached.
   */
  @NonNull
  public static ActivityClientNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ActivityClientNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent;
    // the parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_client_name, parent, false);
    // Adding the view after inflation keeps root pointing at the inflated view whichever way the
    // flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so they share exactly the same checks as a direct bind call.
    return bind(root);
  }

  /**
   * Binds an already inflated tree; rootView must be a ConstraintLayout or the cast further down
   * throws ClassCastException.
   */
  @NonNull
  public static ActivityClientNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out with id still holding that view's id, and reaching the return
    // means every lookup succeeded. For example, if client_name_clear is found but
    // client_name_desc is not, the block exits at the second check and no later view is looked up.
    missingId: {
      id = R.id.client_name_clear;
      // findViewById searches rootView and its descendants; a view of another type under this id
      // fails here with ClassCastException instead of giving null.
      AppCompatButton clientNameClear = rootView.findViewById(id);
      if (clientNameClear == null) {
        break missingId;
      }

      id = R.id.client_name_desc;
      TextView clientNameDesc = rootView.findViewById(id);
      if (clientNameDesc == null) {
        break missingId;
      }

      id = R.id.client_name_edittext;
      AppCompatEditText clientNameEdittext = rootView.findViewById(id);
      if (clientNameEdittext == null) {
        break missingId;
      }

      id = R.id.client_name_header;
      ImageView clientNameHeader = rootView.findViewById(id);
      if (clientNameHeader == null) {
        break missingId;
      }

      id = R.id.client_name_image_view;
      AppCompatImageView clientNameImageView = rootView.findViewById(id);
      if (clientNameImageView == null) {
        break missingId;
      }

      id = R.id.client_name_validate;
      AppCompatButton clientNameValidate = rootView.findViewById(id);
      if (clientNameValidate == null) {
        break missingId;
      }

      // No lookup here: the root itself fills this field, so no id is checked for it.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.layout1;
      RelativeLayout layout1 = rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.my_order_back;
      ImageView myOrderBack = rootView.findViewById(id);
      if (myOrderBack == null) {
        break missingId;
      }

      id = R.id.my_order_guide1;
      Guideline myOrderGuide1 = rootView.findViewById(id);
      if (myOrderGuide1 == null) {
        break missingId;
      }

      id = R.id.my_order_guide12;
      Guideline myOrderGuide12 = rootView.findViewById(id);
      if (myOrderGuide12 == null) {
        break missingId;
      }

      id = R.id.my_order_guide14;
      Guideline myOrderGuide14 = rootView.findViewById(id);
      if (myOrderGuide14 == null) {
        break missingId;
      }

      id = R.id.my_order_guide15;
      Guideline myOrderGuide15 = rootView.findViewById(id);
      if (myOrderGuide15 == null) {
        break missingId;
      }

      id = R.id.my_order_guide16;
      Guideline myOrderGuide16 = rootView.findViewById(id);
      if (myOrderGuide16 == null) {
        break missingId;
      }

      id = R.id.my_order_guide2;
      Guideline myOrderGuide2 = rootView.findViewById(id);
      if (myOrderGuide2 == null) {
        break missingId;
      }

      id = R.id.my_order_guide7;
      Guideline myOrderGuide7 = rootView.findViewById(id);
      if (myOrderGuide7 == null) {
        break missingId;
      }

      id = R.id.my_order_guide9;
      Guideline myOrderGuide9 = rootView.findViewById(id);
      if (myOrderGuide9 == null) {
        break missingId;
      }

      id = R.id.warning_text;
      AppCompatTextView warningText = rootView.findViewById(id);
      if (warningText == null) {
        break missingId;
      }

      return new ActivityClientNameBinding((ConstraintLayout) rootView, clientNameClear,
          clientNameDesc, clientNameEdittext, clientNameHeader, clientNameImageView,
          clientNameValidate, constraintLayout, layout1, myOrderBack, myOrderGuide1, myOrderGuide12,
          myOrderGuide14, myOrderGuide15, myOrderGuide16, myOrderGuide2, myOrderGuide7,
          myOrderGuide9, warningText);
    }
    // Turns the id left behind by the failed lookup into its resource name, so the message says
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout edited without one of these ids fails here, at bind time, rather than later through
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
