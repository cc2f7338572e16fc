/*
 * Holds typed references to the views of the activity_variant layout so callers can reach them
 * without their own findViewById calls. Both inflate overloads build the layout and pass its root
 * to bind. bind looks up 23 required child views by id in a fixed order and, once all are found,
 * hands them to the private constructor, so every field of a returned object is non-null. If any
 * lookup fails, bind throws instead of returning, naming the first id it could not find.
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

public final class ActivityVariantBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it; getRoot returns this same object,
   * which was the argument given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton variantCancel;

  /**
   * bind requires all fifteen Guideline fields, variantGuide1 to variantGuide15, although no
   * method here reads them, so deleting any of them from the layout makes bind throw.
   */
  @NonNull
  public final Guideline variantGuide1;

  @NonNull
  public final Guideline variantGuide10;

  @NonNull
  public final Guideline variantGuide11;

  @NonNull
  public final Guideline variantGuide12;

  @NonNull
  public final Guideline variantGuide13;

  @NonNull
  public final Guideline variantGuide14;

  @NonNull
  public final Guideline variantGuide15;

  @NonNull
  public final Guideline variantGuide2;

  @NonNull
  public final Guideline variantGuide3;

  @NonNull
  public final Guideline variantGuide4;

  @NonNull
  public final Guideline variantGuide5;

  @NonNull
  public final Guideline variantGuide6;

  @NonNull
  public final Guideline variantGuide7;

  @NonNull
  public final Guideline variantGuide8;

  @NonNull
  public final Guideline variantGuide9;

  @NonNull
  public final ImageView variantHeader;

  @NonNull
  public final TextView variantIngredientTitle;

  @NonNull
  public final TextView variantProductName;

  @NonNull
  public final ImageView variantProductPhoto;

  @NonNull
  public final TextView variantProductPrice;

  @NonNull
  public final RecyclerView variantRecyclerview;

  @NonNull
  public final AppCompatButton variantValidate;

  /**
   * Private, so bind is the only way to get an instance and the non-null annotations on each field
   * hold for every object that exists.
   */
  private ActivityVariantBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton variantCancel, @NonNull Guideline variantGuide1,
      @NonNull Guideline variantGuide10, @NonNull Guideline variantGuide11,
      @NonNull Guideline variantGuide12, @NonNull Guideline variantGuide13,
      @NonNull Guideline variantGuide14, @NonNull Guideline variantGuide15,
      @NonNull Guideline variantGuide2, @NonNull Guideline variantGuide3,
      @NonNull Guideline variantGuide4, @NonNull Guideline variantGuide5,
      @NonNull Guideline variantGuide6, @NonNull Guideline variantGuide7,
      @NonNull Guideline variantGuide8, @NonNull Guideline variantGuide9,
      @NonNull ImageView variantHeader, @NonNull TextView variantIngredientTitle,
      @NonNull TextView variantProductName, @NonNull ImageView variantProductPhoto,
      @NonNull TextView variantProductPrice, @NonNull RecyclerView variantRecyclerview,
      @NonNull AppCompatButton variantValidate) {
    this.rootView = rootView;
    this.variantCancel = variantCancel;
    this.variantGuide1 = variantGuide1;
    this.variantGuide10 = variantGuide10;
    this.variantGuide11 = variantGuide11;
    this.variantGuide12 = variantGuide12;
    this.variantGuide13 = variantGuide13;
    this.variantGuide14 = variantGuide14;
    this.variantGuide15 = variantGuide15;
    this.variantGuide2 = variantGuide2;
    this.variantGuide3 = variantGuide3;
    this.variantGuide4 = variantGuide4;
    this.variantGuide5 = variantGuide5;
    this.variantGuide6 = variantGuide6;
    this.variantGuide7 = variantGuide7;
    this.variantGuide8 = variantGuide8;
    this.variantGuide9 = variantGuide9;
    this.variantHeader = variantHeader;
    this.variantIngredientTitle = variantIngredientTitle;
    this.variantProductName = variantProductName;
    this.variantProductPhoto = variantProductPhoto;
    this.variantProductPrice = variantProductPrice;
    this.variantRecyclerview = variantRecyclerview;
    this.variantValidate = variantValidate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVariantBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a parent's LayoutParams and stays detached; the
    // caller attaches getRoot() itself, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, while a non-null parent still lets the
    // root's layout_ attributes become LayoutParams; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_variant, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVariantBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order written, which sorts the guides as 1, 10 to 15, then 2 to 9; if
    // both variant_guide2 and variant_header are missing, the error names variant_guide2 because
    // it is checked first.
    missingId: {
      id = R.id.variant_cancel;
      AppCompatButton variantCancel = rootView.findViewById(id);
      if (variantCancel == null) {
        break missingId;
      }

      id = R.id.variant_guide1;
      Guideline variantGuide1 = rootView.findViewById(id);
      if (variantGuide1 == null) {
        break missingId;
      }

      id = R.id.variant_guide10;
      Guideline variantGuide10 = rootView.findViewById(id);
      if (variantGuide10 == null) {
        break missingId;
      }

      id = R.id.variant_guide11;
      Guideline variantGuide11 = rootView.findViewById(id);
      if (variantGuide11 == null) {
        break missingId;
      }

      id = R.id.variant_guide12;
      Guideline variantGuide12 = rootView.findViewById(id);
      if (variantGuide12 == null) {
        break missingId;
      }

      id = R.id.variant_guide13;
      Guideline variantGuide13 = rootView.findViewById(id);
      if (variantGuide13 == null) {
        break missingId;
      }

      id = R.id.variant_guide14;
      Guideline variantGuide14 = rootView.findViewById(id);
      if (variantGuide14 == null) {
        break missingId;
      }

      id = R.id.variant_guide15;
      Guideline variantGuide15 = rootView.findViewById(id);
      if (variantGuide15 == null) {
        break missingId;
      }

      id = R.id.variant_guide2;
      Guideline variantGuide2 = rootView.findViewById(id);
      if (variantGuide2 == null) {
        break missingId;
      }

      id = R.id.variant_guide3;
      Guideline variantGuide3 = rootView.findViewById(id);
      if (variantGuide3 == null) {
        break missingId;
      }

      id = R.id.variant_guide4;
      Guideline variantGuide4 = rootView.findViewById(id);
      if (variantGuide4 == null) {
        break missingId;
      }

      id = R.id.variant_guide5;
      Guideline variantGuide5 = rootView.findViewById(id);
      if (variantGuide5 == null) {
        break missingId;
      }

      id = R.id.variant_guide6;
      Guideline variantGuide6 = rootView.findViewById(id);
      if (variantGuide6 == null) {
        break missingId;
      }

      id = R.id.variant_guide7;
      Guideline variantGuide7 = rootView.findViewById(id);
      if (variantGuide7 == null) {
        break missingId;
      }

      id = R.id.variant_guide8;
      Guideline variantGuide8 = rootView.findViewById(id);
      if (variantGuide8 == null) {
        break missingId;
      }

      id = R.id.variant_guide9;
      Guideline variantGuide9 = rootView.findViewById(id);
      if (variantGuide9 == null) {
        break missingId;
      }

      id = R.id.variant_header;
      ImageView variantHeader = rootView.findViewById(id);
      if (variantHeader == null) {
        break missingId;
      }

      id = R.id.variant_ingredient_title;
      TextView variantIngredientTitle = rootView.findViewById(id);
      if (variantIngredientTitle == null) {
        break missingId;
      }

      id = R.id.variant_product_name;
      TextView variantProductName = rootView.findViewById(id);
      if (variantProductName == null) {
        break missingId;
      }

      id = R.id.variant_product_photo;
      ImageView variantProductPhoto = rootView.findViewById(id);
      if (variantProductPhoto == null) {
        break missingId;
      }

      id = R.id.variant_product_price;
      TextView variantProductPrice = rootView.findViewById(id);
      if (variantProductPrice == null) {
        break missingId;
      }

      id = R.id.variant_recyclerview;
      RecyclerView variantRecyclerview = rootView.findViewById(id);
      if (variantRecyclerview == null) {
        break missingId;
      }

      id = R.id.variant_validate;
      AppCompatButton variantValidate = rootView.findViewById(id);
      if (variantValidate == null) {
        break missingId;
      }

      // Reached only after all 23 lookups succeed; the cast throws ClassCastException if the root
      // view is not a ConstraintLayout.
      return new ActivityVariantBinding((ConstraintLayout) rootView, variantCancel, variantGuide1,
          variantGuide10, variantGuide11, variantGuide12, variantGuide13, variantGuide14,
          variantGuide15, variantGuide2, variantGuide3, variantGuide4, variantGuide5, variantGuide6,
          variantGuide7, variantGuide8, variantGuide9, variantHeader, variantIngredientTitle,
          variantProductName, variantProductPhoto, variantProductPrice, variantRecyclerview,
          variantValidate);
    }
    // getResourceName turns the int id into its full "package:id/entry" name so the message says
    // which view is absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with some fields left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
