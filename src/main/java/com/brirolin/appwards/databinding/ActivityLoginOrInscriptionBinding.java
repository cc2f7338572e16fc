/*
 * Binds the activity_login_or_inscription layout by inflating
 * R.layout.activity_login_or_inscription or taking an existing root, then resolving its images,
 * texts, button and guidelines into final fields. Both inflate overloads funnel into bind, which
 * looks up each required id once in a fixed order and throws NullPointerException naming the first
 * one that is absent. A successful bind yields an object whose fields are all non-null and fixed,
 * and getRoot returns the ConstraintLayout to show.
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
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

/**
 * Each instance refers to one inflated tree; it is obtainable only from bind, since the
 * constructor is private.
 */
public final class ActivityLoginOrInscriptionBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to constraintLayout, because bind stores the one root view
   * in both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView inscriptionImg;

  @NonNull
  public final ImageView loginBack;

  /**
   * Typed as AppCompatButton: findViewById's result is cast to that type on assignment, so a
   * login_cancel view of another class makes bind throw ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final AppCompatButton loginCancel;

  @NonNull
  public final Guideline loginGuide1;

  @NonNull
  public final Guideline loginGuide10;

  @NonNull
  public final Guideline loginGuide11;

  @NonNull
  public final Guideline loginGuide12;

  @NonNull
  public final Guideline loginGuide13;

  @NonNull
  public final Guideline loginGuide5;

  @NonNull
  public final Guideline loginGuide6;

  @NonNull
  public final Guideline loginGuide7;

  @NonNull
  public final Guideline loginGuide8;

  @NonNull
  public final Guideline loginGuide9;

  @NonNull
  public final ImageView loginHeader;

  /**
   * loginImg and inscriptionImg use ids written exactly like the field names, while the other
   * children use underscored ids.
   */
  @NonNull
  public final ImageView loginImg;

  @NonNull
  public final TextView loginTextInscription;

  @NonNull
  public final TextView loginTextOr;

  @NonNull
  public final TextView loginTitle;

  /**
   * Receives twenty views already resolved by bind and only assigns them; it never sees null,
   * because bind returns early with an exception first.
   */
  private ActivityLoginOrInscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView inscriptionImg,
      @NonNull ImageView loginBack, @NonNull AppCompatButton loginCancel,
      @NonNull Guideline loginGuide1, @NonNull Guideline loginGuide10,
      @NonNull Guideline loginGuide11, @NonNull Guideline loginGuide12,
      @NonNull Guideline loginGuide13, @NonNull Guideline loginGuide5,
      @NonNull Guideline loginGuide6, @NonNull Guideline loginGuide7,
      @NonNull Guideline loginGuide8, @NonNull Guideline loginGuide9,
      @NonNull ImageView loginHeader, @NonNull ImageView loginImg,
      @NonNull TextView loginTextInscription, @NonNull TextView loginTextOr,
      @NonNull TextView loginTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.inscriptionImg = inscriptionImg;
    this.loginBack = loginBack;
    this.loginCancel = loginCancel;
    this.loginGuide1 = loginGuide1;
    this.loginGuide10 = loginGuide10;
    this.loginGuide11 = loginGuide11;
    this.loginGuide12 = loginGuide12;
    this.loginGuide13 = loginGuide13;
    this.loginGuide5 = loginGuide5;
    this.loginGuide6 = loginGuide6;
    this.loginGuide7 = loginGuide7;
    this.loginGuide8 = loginGuide8;
    this.loginGuide9 = loginGuide9;
    this.loginHeader = loginHeader;
    this.loginImg = loginImg;
    this.loginTextInscription = loginTextInscription;
    this.loginTextOr = loginTextOr;
    this.loginTitle = loginTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginOrInscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is neither attached nor given
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginOrInscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters here; adding it to the
    // parent is a separate step that runs only for attachToParent true and then needs parent
    // non-null.
    View root = inflater.inflate(R.layout.activity_login_or_inscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the required-view checks immediately, so inflation fails outright for an incomplete
    // layout.
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of this layout, or the cast below throws
   * ClassCastException. Ids are searched through the whole subtree beneath it.
   */
  @NonNull
  public static ActivityLoginOrInscriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Breaking from this label skips the return and falls through to the exception, so a binding
    // is built only when all eighteen lookups succeed.
    missingId: {
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Order matters for the error: with inscriptionImg and login_title both absent, the message
      // names inscriptionImg, since it is checked first and the search stops there.
      id = R.id.inscriptionImg;
      ImageView inscriptionImg = rootView.findViewById(id);
      if (inscriptionImg == null) {
        break missingId;
      }

      id = R.id.login_back;
      ImageView loginBack = rootView.findViewById(id);
      if (loginBack == null) {
        break missingId;
      }

      // If login_cancel exists but is not an AppCompatButton, the assignment's cast throws here,
      // before the null check runs.
      id = R.id.login_cancel;
      AppCompatButton loginCancel = rootView.findViewById(id);
      if (loginCancel == null) {
        break missingId;
      }

      id = R.id.login_guide1;
      Guideline loginGuide1 = rootView.findViewById(id);
      if (loginGuide1 == null) {
        break missingId;
      }

      id = R.id.login_guide10;
      Guideline loginGuide10 = rootView.findViewById(id);
      if (loginGuide10 == null) {
        break missingId;
      }

      id = R.id.login_guide11;
      Guideline loginGuide11 = rootView.findViewById(id);
      if (loginGuide11 == null) {
        break missingId;
      }

      id = R.id.login_guide12;
      Guideline loginGuide12 = rootView.findViewById(id);
      if (loginGuide12 == null) {
        break missingId;
      }

      id = R.id.login_guide13;
      Guideline loginGuide13 = rootView.findViewById(id);
      if (loginGuide13 == null) {
        break missingId;
      }

      id = R.id.login_guide5;
      Guideline loginGuide5 = rootView.findViewById(id);
      if (loginGuide5 == null) {
        break missingId;
      }

      id = R.id.login_guide6;
      Guideline loginGuide6 = rootView.findViewById(id);
      if (loginGuide6 == null) {
        break missingId;
      }

      id = R.id.login_guide7;
      Guideline loginGuide7 = rootView.findViewById(id);
      if (loginGuide7 == null) {
        break missingId;
      }

      id = R.id.login_guide8;
      Guideline loginGuide8 = rootView.findViewById(id);
      if (loginGuide8 == null) {
        break missingId;
      }

      id = R.id.login_guide9;
      Guideline loginGuide9 = rootView.findViewById(id);
      if (loginGuide9 == null) {
        break missingId;
      }

      id = R.id.login_header;
      ImageView loginHeader = rootView.findViewById(id);
      if (loginHeader == null) {
        break missingId;
      }

      id = R.id.loginImg;
      ImageView loginImg = rootView.findViewById(id);
      if (loginImg == null) {
        break missingId;
      }

      id = R.id.login_text_inscription;
      TextView loginTextInscription = rootView.findViewById(id);
      if (loginTextInscription == null) {
        break missingId;
      }

      id = R.id.login_text_or;
      TextView loginTextOr = rootView.findViewById(id);
      if (loginTextOr == null) {
        break missingId;
      }

      id = R.id.login_title;
      TextView loginTitle = rootView.findViewById(id);
      if (loginTitle == null) {
        break missingId;
      }

      // rootView is supplied both as the private root and via constraintLayout, which is the same
      // object.
      return new ActivityLoginOrInscriptionBinding((ConstraintLayout) rootView, constraintLayout,
          inscriptionImg, loginBack, loginCancel, loginGuide1, loginGuide10, loginGuide11,
          loginGuide12, loginGuide13, loginGuide5, loginGuide6, loginGuide7, loginGuide8,
          loginGuide9, loginHeader, loginImg, loginTextInscription, loginTextOr, loginTitle);
    }
    // Control arrives only after a break, with id left at the lookup that failed; getResourceName
    // expands it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the missing view, and no partially built binding escapes, since the
    // constructor never ran.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
