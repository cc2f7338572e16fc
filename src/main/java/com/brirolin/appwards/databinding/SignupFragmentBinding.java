/*
 * Binds the signup_fragment layout to sixteen child views, of which the @Nullable ones may be
 * missing from the inflated tree. inflate creates the tree and calls bind, which looks up every
 * child in field order. Absent optional views become null fields, while an absent required view
 * stops the lookup with an exception naming it. Code using this binding must therefore null-check
 * each @Nullable field before use.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;
import com.brirolin.appwards.ui.main.ui.TextViewUI;
import com.brirolin.appwards.ui.views.LoaderView;
import com.google.android.material.textfield.TextInputEditText;

public final class SignupFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final TextInputEditText editEmail;

  @Nullable
  public final TextInputEditText editFirstName;

  @Nullable
  public final TextInputEditText editLastName;

  @Nullable
  public final TextInputEditText editPhone;

  @Nullable
  public final TextInputEditText editPhoneIndicator;

  @Nullable
  public final ImageView imageRemove;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LoaderView loaderView;

  @Nullable
  public final Button moinsBtn;

  @Nullable
  public final View separator;

  @Nullable
  public final Spinner spinnerGender;

  @Nullable
  public final TextViewUI textBirthDate;

  @Nullable
  public final TextViewUI textSignUp;

  /**
   * Declared as plain View, not TextViewUI as in the sign-in binding, so callers must cast before
   * using any text methods; the same applies to titleTxt.
   */
  @NonNull
  public final View textView2;

  @NonNull
  public final View titleTxt;

  @Nullable
  public final ImageView touchButton;

  /**
   * Takes every looked-up view in field order and passes nulls for the optional ones through
   * unchanged.
   */
  private SignupFragmentBinding(@NonNull ConstraintLayout rootView,
      @Nullable TextInputEditText editEmail, @Nullable TextInputEditText editFirstName,
      @Nullable TextInputEditText editLastName, @Nullable TextInputEditText editPhone,
      @Nullable TextInputEditText editPhoneIndicator, @Nullable ImageView imageRemove,
      @NonNull ImageView imgBack, @NonNull LoaderView loaderView, @Nullable Button moinsBtn,
      @Nullable View separator, @Nullable Spinner spinnerGender, @Nullable TextViewUI textBirthDate,
      @Nullable TextViewUI textSignUp, @NonNull View textView2, @NonNull View titleTxt,
      @Nullable ImageView touchButton) {
    this.rootView = rootView;
    this.editEmail = editEmail;
    this.editFirstName = editFirstName;
    this.editLastName = editLastName;
    this.editPhone = editPhone;
    this.editPhoneIndicator = editPhoneIndicator;
    this.imageRemove = imageRemove;
    this.imgBack = imgBack;
    this.loaderView = loaderView;
    this.moinsBtn = moinsBtn;
    this.separator = separator;
    this.spinnerGender = spinnerGender;
    this.textBirthDate = textBirthDate;
    this.textSignUp = textSignUp;
    this.textView2 = textView2;
    this.titleTxt = titleTxt;
    this.touchButton = touchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the view is added once, through addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.signup_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupFragmentBinding bind(@NonNull View rootView) {
    // Only imgBack, loader_view, textView2 and titleTxt are required; the other views may be absent
    int id;
    missingId: {
      id = R.id.editEmail;
      // Optional lookups assign id too but never break out, so id is overwritten freely; at any
      // break it holds the id of the required view just checked.
      TextInputEditText editEmail = rootView.findViewById(id);

      id = R.id.editFirstName;
      TextInputEditText editFirstName = rootView.findViewById(id);

      id = R.id.editLastName;
      TextInputEditText editLastName = rootView.findViewById(id);

      id = R.id.editPhone;
      TextInputEditText editPhone = rootView.findViewById(id);

      id = R.id.editPhoneIndicator;
      TextInputEditText editPhoneIndicator = rootView.findViewById(id);

      id = R.id.imageRemove;
      ImageView imageRemove = rootView.findViewById(id);

      id = R.id.imgBack;
      // First required check: if imgBack is missing, the optional views already found are
      // discarded and bind throws naming imgBack.
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.loader_view;
      LoaderView loaderView = rootView.findViewById(id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.moinsBtn;
      Button moinsBtn = rootView.findViewById(id);

      id = R.id.separator;
      View separator = rootView.findViewById(id);

      id = R.id.spinnerGender;
      Spinner spinnerGender = rootView.findViewById(id);

      id = R.id.textBirthDate;
      TextViewUI textBirthDate = rootView.findViewById(id);

      id = R.id.textSignUp;
      TextViewUI textSignUp = rootView.findViewById(id);

      id = R.id.textView2;
      View textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.titleTxt;
      View titleTxt = rootView.findViewById(id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.touchButton;
      // This last lookup is optional, so once titleTxt passes, nothing else can fail except the
      // cast of the root to ConstraintLayout.
      ImageView touchButton = rootView.findViewById(id);

      return new SignupFragmentBinding((ConstraintLayout) rootView, editEmail, editFirstName,
          editLastName, editPhone, editPhoneIndicator, imageRemove, imgBack, loaderView, moinsBtn,
          separator, spinnerGender, textBirthDate, textSignUp, textView2, titleTxt, touchButton);
    }
    // For example, a layout with every view but loader_view breaks at the second required check,
    // and the message ends with the resource name of loader_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
