/*
 * Binds the signin_fragment layout to its email and phone inputs, a back image, a LoaderView, and
 * three TextViewUI labels, touchButton among them. inflate creates the tree and calls bind, which
 * looks up all seven children in field order. Every child is required, and the first absent view
 * ends the search with an exception carrying its resource name. The resulting binding exposes the
 * views as final fields and the ConstraintLayout root through getRoot.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;
import com.brirolin.appwards.ui.main.ui.TextViewUI;
import com.brirolin.appwards.ui.views.LoaderView;
import com.google.android.material.textfield.TextInputEditText;

public final class SigninFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * editEmail and editPhone are Material TextInputEditText views, an EditText subclass, so their
   * contents come back from getText as editable text.
   */
  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputEditText editPhone;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LoaderView loaderView;

  @NonNull
  public final TextViewUI textView2;

  @NonNull
  public final TextViewUI titleTxt;

  /**
   * Here touchButton is a TextViewUI, whereas the scan card binding declares the same name as an
   * ImageView, so the layout element under this id must be a TextViewUI or a subclass.
   */
  @NonNull
  public final TextViewUI touchButton;

  private SigninFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editEmail, @NonNull TextInputEditText editPhone,
      @NonNull ImageView imgBack, @NonNull LoaderView loaderView,
      @NonNull TextViewUI textView2, @NonNull TextViewUI titleTxt,
      @NonNull TextViewUI touchButton) {
    this.rootView = rootView;
    this.editEmail = editEmail;
    this.editPhone = editPhone;
    this.imgBack = imgBack;
    this.loaderView = loaderView;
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
  public static SigninFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SigninFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, which leaves the addView call below as the one place the
    // view is added; attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.signin_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SigninFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editEmail;
      TextInputEditText editEmail = rootView.findViewById(id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editPhone;
      TextInputEditText editPhone = rootView.findViewById(id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.loader_view;
      LoaderView loaderView = rootView.findViewById(id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextViewUI textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.titleTxt;
      TextViewUI titleTxt = rootView.findViewById(id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.touchButton;
      TextViewUI touchButton = rootView.findViewById(id);
      if (touchButton == null) {
        break missingId;
      }

      // Only reached after all seven lookups found a view; the cast to ConstraintLayout fails with
      // ClassCastException for any other root type.
      return new SigninFragmentBinding((ConstraintLayout) rootView, editEmail, editPhone, imgBack,
          loaderView, textView2, titleTxt, touchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
