/*
 * Binds the activity_login layout: it inflates R.layout.activity_login or takes an existing root,
 * and exposes that root ConstraintLayout, its images, texts and guidelines as final fields.
 * Construction goes through bind alone, which checks every required id in turn and throws on the
 * first one that is absent. Because a binding cannot exist with a null field, later code can use
 * any field without a null check.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

/**
 * Immutable holder for one inflated login tree; the constructor is private, so bind is the only
 * way to build one.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Backing view for getRoot; it is also exposed as constraintLayout, because both receive the
   * same root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView loginBack;

  @NonNull
  public final Guideline loginGuide1;

  @NonNull
  public final Guideline loginGuide10;

  @NonNull
  public final Guideline loginGuide11;

  @NonNull
  public final Guideline loginGuide12;

  /**
   * loginGuide13 is required like the others, so this layout needs eleven guidelines in all:
   * login_guide1 and login_guide5 through login_guide13.
   */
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

  @NonNull
  public final TextView loginTextOr;

  @NonNull
  public final TextView loginTitle;

  /**
   * scanImg and searchImg are matched by ids named exactly as the fields, unlike the underscored
   * ids of the other children.
   */
  @NonNull
  public final ImageView scanImg;

  @NonNull
  public final ImageView searchImg;

  /**
   * Assigns fields only; all the null checking happens in bind before this runs.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView loginBack,
      @NonNull Guideline loginGuide1, @NonNull Guideline loginGuide10,
      @NonNull Guideline loginGuide11, @NonNull Guideline loginGuide12,
      @NonNull Guideline loginGuide13, @NonNull Guideline loginGuide5,
      @NonNull Guideline loginGuide6, @NonNull Guideline loginGuide7,
      @NonNull Guideline loginGuide8, @NonNull Guideline loginGuide9,
      @NonNull ImageView loginHeader, @NonNull TextView loginTextOr, @NonNull TextView loginTitle,
      @NonNull ImageView scanImg, @NonNull ImageView searchImg) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.loginBack = loginBack;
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
    this.loginTextOr = loginTextOr;
    this.loginTitle = loginTitle;
    this.scanImg = scanImg;
    this.searchImg = searchImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's own layout attributes get no container to interpret them, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; attaching is done separately below, and only
    // when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation happens here at once, so a caller never holds a binding with a missing view.
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of this layout. findViewById searches it and its
   * descendants, so the ids below may sit at any depth.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Any absent view jumps past the return to the exception code after this block; sixteen
    // lookups must all succeed for a binding to be returned.
    missingId: {
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // The first lookup to fail decides the report. For instance, if login_guide13 and scanImg
      // are both missing, only login_guide13 is named, because it is checked earlier.
      id = R.id.login_back;
      ImageView loginBack = rootView.findViewById(id);
      if (loginBack == null) {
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

      id = R.id.scanImg;
      ImageView scanImg = rootView.findViewById(id);
      if (scanImg == null) {
        break missingId;
      }

      id = R.id.searchImg;
      ImageView searchImg = rootView.findViewById(id);
      if (searchImg == null) {
        break missingId;
      }

      // The root is passed both as the private rootView and as the public constraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, constraintLayout, loginBack,
          loginGuide1, loginGuide10, loginGuide11, loginGuide12, loginGuide13, loginGuide5,
          loginGuide6, loginGuide7, loginGuide8, loginGuide9, loginHeader, loginTextOr, loginTitle,
          scanImg, searchImg);
    }
    // id is the one whose lookup just returned null, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The error carries that name, and no binding object exists afterwards.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
