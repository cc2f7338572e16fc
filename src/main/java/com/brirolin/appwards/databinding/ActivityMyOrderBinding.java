/*
 * Holds typed references to the views of the activity_my_order layout, so callers reach the order
 * screen's buttons, texts, guidelines and product list without searching the view tree themselves.
 * Every instance comes from bind, called either directly on a root the caller already has or by
 * one of the two inflate overloads once they have built the layout. bind looks up each required ID
 * in a fixed order and either returns a binding with all references filled or throws on the first
 * absent view. The references are final, so a binding stays tied to the one tree it was built
 * from.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Implements ViewBinding so code that only knows that interface can still reach the root through
 * getRoot.
 */
public final class ActivityMyOrderBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, typed as ConstraintLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First view bind looks up; if it is absent, the failure names this ID even before the root is
   * cast to ConstraintLayout.
   */
  @NonNull
  public final FrameLayout cancelFragmentProduct;

  /**
   * Not a separate child: bind fills it with the root itself, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView myOrderBack;

  @NonNull
  public final ImageView myOrderBottomRecycler;

  /**
   * Declared as AppCompatButton, like myOrderValidate, so the view carrying this ID in the layout
   * must be of that class or a subclass, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatButton myOrderCancel;

  @NonNull
  public final TextView myOrderDiscountNumber;

  @NonNull
  public final TextView myOrderDiscountTitle;

  /**
   * The fifteen numbered guidelines are declared and checked in the text order of their IDs, so
   * guide10 to guide15 come between guide1 and guide2; that order decides which ID a failure
   * reports when several are absent.
   */
  @NonNull
  public final Guideline myOrderGuide1;

  @NonNull
  public final Guideline myOrderGuide10;

  @NonNull
  public final Guideline myOrderGuide11;

  @NonNull
  public final Guideline myOrderGuide12;

  @NonNull
  public final Guideline myOrderGuide13;

  @NonNull
  public final Guideline myOrderGuide14;

  @NonNull
  public final Guideline myOrderGuide15;

  @NonNull
  public final Guideline myOrderGuide2;

  @NonNull
  public final Guideline myOrderGuide3;

  @NonNull
  public final Guideline myOrderGuide4;

  @NonNull
  public final Guideline myOrderGuide5;

  @NonNull
  public final Guideline myOrderGuide6;

  @NonNull
  public final Guideline myOrderGuide7;

  @NonNull
  public final Guideline myOrderGuide8;

  @NonNull
  public final Guideline myOrderGuide9;

  @NonNull
  public final Guideline myOrderGuideFragmentBottom;

  @NonNull
  public final Guideline myOrderGuideNewTotal;

  @NonNull
  public final Guideline myOrderGuideRemise;

  @NonNull
  public final ImageView myOrderHeader;

  @NonNull
  public final TextView myOrderNewSumNumber;

  @NonNull
  public final TextView myOrderNewSumTitle;

  @NonNull
  public final TextView myOrderOrderTitle;

  @NonNull
  public final TextView myOrderProduct;

  @NonNull
  public final TextView myOrderProductNumber;

  @NonNull
  public final ImageView myOrderRecyclerBackground;

  @NonNull
  public final TextView myOrderSum;

  @NonNull
  public final TextView myOrderSumNumber;

  @NonNull
  public final ImageView myOrderTopRecycler;

  @NonNull
  public final AppCompatButton myOrderValidate;

  /**
   * This class sets no adapter or layout manager on the list; whoever uses the binding supplies
   * both before any row can appear.
   */
  @NonNull
  public final RecyclerView recyclerProductsOrder;

  private ActivityMyOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cancelFragmentProduct, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView myOrderBack, @NonNull ImageView myOrderBottomRecycler,
      @NonNull AppCompatButton myOrderCancel, @NonNull TextView myOrderDiscountNumber,
      @NonNull TextView myOrderDiscountTitle, @NonNull Guideline myOrderGuide1,
      @NonNull Guideline myOrderGuide10, @NonNull Guideline myOrderGuide11,
      @NonNull Guideline myOrderGuide12, @NonNull Guideline myOrderGuide13,
      @NonNull Guideline myOrderGuide14, @NonNull Guideline myOrderGuide15,
      @NonNull Guideline myOrderGuide2, @NonNull Guideline myOrderGuide3,
      @NonNull Guideline myOrderGuide4, @NonNull Guideline myOrderGuide5,
      @NonNull Guideline myOrderGuide6, @NonNull Guideline myOrderGuide7,
      @NonNull Guideline myOrderGuide8, @NonNull Guideline myOrderGuide9,
      @NonNull Guideline myOrderGuideFragmentBottom, @NonNull Guideline myOrderGuideNewTotal,
      @NonNull Guideline myOrderGuideRemise, @NonNull ImageView myOrderHeader,
      @NonNull TextView myOrderNewSumNumber, @NonNull TextView myOrderNewSumTitle,
      @NonNull TextView myOrderOrderTitle, @NonNull TextView myOrderProduct,
      @NonNull TextView myOrderProductNumber, @NonNull ImageView myOrderRecyclerBackground,
      @NonNull TextView myOrderSum, @NonNull TextView myOrderSumNumber,
      @NonNull ImageView myOrderTopRecycler, @NonNull AppCompatButton myOrderValidate,
      @NonNull RecyclerView recyclerProductsOrder) {
    this.rootView = rootView;
    this.cancelFragmentProduct = cancelFragmentProduct;
    this.constraintLayout = constraintLayout;
    this.myOrderBack = myOrderBack;
    this.myOrderBottomRecycler = myOrderBottomRecycler;
    this.myOrderCancel = myOrderCancel;
    this.myOrderDiscountNumber = myOrderDiscountNumber;
    this.myOrderDiscountTitle = myOrderDiscountTitle;
    this.myOrderGuide1 = myOrderGuide1;
    this.myOrderGuide10 = myOrderGuide10;
    this.myOrderGuide11 = myOrderGuide11;
    this.myOrderGuide12 = myOrderGuide12;
    this.myOrderGuide13 = myOrderGuide13;
    this.myOrderGuide14 = myOrderGuide14;
    this.myOrderGuide15 = myOrderGuide15;
    this.myOrderGuide2 = myOrderGuide2;
    this.myOrderGuide3 = myOrderGuide3;
    this.myOrderGuide4 = myOrderGuide4;
    this.myOrderGuide5 = myOrderGuide5;
    this.myOrderGuide6 = myOrderGuide6;
    this.myOrderGuide7 = myOrderGuide7;
    this.myOrderGuide8 = myOrderGuide8;
    this.myOrderGuide9 = myOrderGuide9;
    this.myOrderGuideFragmentBottom = myOrderGuideFragmentBottom;
    this.myOrderGuideNewTotal = myOrderGuideNewTotal;
    this.myOrderGuideRemise = myOrderGuideRemise;
    this.myOrderHeader = myOrderHeader;
    this.myOrderNewSumNumber = myOrderNewSumNumber;
    this.myOrderNewSumTitle = myOrderNewSumTitle;
    this.myOrderOrderTitle = myOrderOrderTitle;
    this.myOrderProduct = myOrderProduct;
    this.myOrderProductNumber = myOrderProductNumber;
    this.myOrderRecyclerBackground = myOrderRecyclerBackground;
    this.myOrderSum = myOrderSum;
    this.myOrderSumNumber = myOrderSumNumber;
    this.myOrderTopRecycler = myOrderTopRecycler;
    this.myOrderValidate = myOrderValidate;
    this.recyclerProductsOrder = recyclerProductsOrder;
  }

  /**
   * Returns the root given to the constructor, the same instance bind received, so handing it to
   * setContentView or addView shows exactly the tree these fields point into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes are not resolved against any
   * container; use the three-argument form when the root goes inside a known ViewGroup.
   */
  @NonNull
  public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets LayoutInflater build layout params for the root even though attaching
   * is deferred; attachToParent then decides whether addView puts the root into parent.
   */
  @NonNull
  public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here because with true LayoutInflater.inflate returns the parent
    // rather than the new root, and bind would then cast and search the parent.
    View root = inflater.inflate(R.layout.activity_my_order, parent, false);
    // parent must be non-null whenever attachToParent is true; with a null parent this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and its descendants and its result is cast to the declared type
   * of each local. Before each lookup the ID is stored in id, so a null result breaks out with id
   * naming the absent view. Example: if my_order_header is missing, every earlier check passes, id
   * becomes R.id.my_order_header, the break skips the return, and the exception message ends with
   * that resource's name.
   */
  @NonNull
  public static ActivityMyOrderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces a flag: any break skips the return at its end and falls through
    // to the error path below, while the success path returns from inside the block.
    missingId: {
      id = R.id.cancel_fragment_product;
      FrameLayout cancelFragmentProduct = rootView.findViewById(R.id.cancel_fragment_product);
      if (cancelFragmentProduct == null) {
        break missingId;
      }

      // Reuses the root rather than looking it up; a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.my_order_back;
      ImageView myOrderBack = rootView.findViewById(R.id.my_order_back);
      if (myOrderBack == null) {
        break missingId;
      }

      id = R.id.my_order_bottom_recycler;
      ImageView myOrderBottomRecycler = rootView.findViewById(R.id.my_order_bottom_recycler);
      if (myOrderBottomRecycler == null) {
        break missingId;
      }

      id = R.id.my_order_cancel;
      AppCompatButton myOrderCancel = rootView.findViewById(R.id.my_order_cancel);
      if (myOrderCancel == null) {
        break missingId;
      }

      id = R.id.my_order_discount_number;
      TextView myOrderDiscountNumber = rootView.findViewById(R.id.my_order_discount_number);
      if (myOrderDiscountNumber == null) {
        break missingId;
      }

      id = R.id.my_order_discount_title;
      TextView myOrderDiscountTitle = rootView.findViewById(R.id.my_order_discount_title);
      if (myOrderDiscountTitle == null) {
        break missingId;
      }

      id = R.id.my_order_guide1;
      Guideline myOrderGuide1 = rootView.findViewById(R.id.my_order_guide1);
      if (myOrderGuide1 == null) {
        break missingId;
      }

      id = R.id.my_order_guide10;
      Guideline myOrderGuide10 = rootView.findViewById(R.id.my_order_guide10);
      if (myOrderGuide10 == null) {
        break missingId;
      }

      id = R.id.my_order_guide11;
      Guideline myOrderGuide11 = rootView.findViewById(R.id.my_order_guide11);
      if (myOrderGuide11 == null) {
        break missingId;
      }

      id = R.id.my_order_guide12;
      Guideline myOrderGuide12 = rootView.findViewById(R.id.my_order_guide12);
      if (myOrderGuide12 == null) {
        break missingId;
      }

      id = R.id.my_order_guide13;
      Guideline myOrderGuide13 = rootView.findViewById(R.id.my_order_guide13);
      if (myOrderGuide13 == null) {
        break missingId;
      }

      id = R.id.my_order_guide14;
      Guideline myOrderGuide14 = rootView.findViewById(R.id.my_order_guide14);
      if (myOrderGuide14 == null) {
        break missingId;
      }

      id = R.id.my_order_guide15;
      Guideline myOrderGuide15 = rootView.findViewById(R.id.my_order_guide15);
      if (myOrderGuide15 == null) {
        break missingId;
      }

      id = R.id.my_order_guide2;
      Guideline myOrderGuide2 = rootView.findViewById(R.id.my_order_guide2);
      if (myOrderGuide2 == null) {
        break missingId;
      }

      id = R.id.my_order_guide3;
      Guideline myOrderGuide3 = rootView.findViewById(R.id.my_order_guide3);
      if (myOrderGuide3 == null) {
        break missingId;
      }

      id = R.id.my_order_guide4;
      Guideline myOrderGuide4 = rootView.findViewById(R.id.my_order_guide4);
      if (myOrderGuide4 == null) {
        break missingId;
      }

      id = R.id.my_order_guide5;
      Guideline myOrderGuide5 = rootView.findViewById(R.id.my_order_guide5);
      if (myOrderGuide5 == null) {
        break missingId;
      }

      id = R.id.my_order_guide6;
      Guideline myOrderGuide6 = rootView.findViewById(R.id.my_order_guide6);
      if (myOrderGuide6 == null) {
        break missingId;
      }

      id = R.id.my_order_guide7;
      Guideline myOrderGuide7 = rootView.findViewById(R.id.my_order_guide7);
      if (myOrderGuide7 == null) {
        break missingId;
      }

      id = R.id.my_order_guide8;
      Guideline myOrderGuide8 = rootView.findViewById(R.id.my_order_guide8);
      if (myOrderGuide8 == null) {
        break missingId;
      }

      id = R.id.my_order_guide9;
      Guideline myOrderGuide9 = rootView.findViewById(R.id.my_order_guide9);
      if (myOrderGuide9 == null) {
        break missingId;
      }

      id = R.id.my_order_guide_fragment_bottom;
      Guideline myOrderGuideFragmentBottom = rootView.findViewById(R.id.my_order_guide_fragment_bottom);
      if (myOrderGuideFragmentBottom == null) {
        break missingId;
      }

      id = R.id.my_order_guide_new_total;
      Guideline myOrderGuideNewTotal = rootView.findViewById(R.id.my_order_guide_new_total);
      if (myOrderGuideNewTotal == null) {
        break missingId;
      }

      id = R.id.my_order_guide_remise;
      Guideline myOrderGuideRemise = rootView.findViewById(R.id.my_order_guide_remise);
      if (myOrderGuideRemise == null) {
        break missingId;
      }

      id = R.id.my_order_header;
      ImageView myOrderHeader = rootView.findViewById(R.id.my_order_header);
      if (myOrderHeader == null) {
        break missingId;
      }

      id = R.id.my_order_new_sum_number;
      TextView myOrderNewSumNumber = rootView.findViewById(R.id.my_order_new_sum_number);
      if (myOrderNewSumNumber == null) {
        break missingId;
      }

      id = R.id.my_order_new_sum_title;
      TextView myOrderNewSumTitle = rootView.findViewById(R.id.my_order_new_sum_title);
      if (myOrderNewSumTitle == null) {
        break missingId;
      }

      id = R.id.my_order_order_title;
      TextView myOrderOrderTitle = rootView.findViewById(R.id.my_order_order_title);
      if (myOrderOrderTitle == null) {
        break missingId;
      }

      id = R.id.my_order_product;
      TextView myOrderProduct = rootView.findViewById(R.id.my_order_product);
      if (myOrderProduct == null) {
        break missingId;
      }

      id = R.id.my_order_product_number;
      TextView myOrderProductNumber = rootView.findViewById(R.id.my_order_product_number);
      if (myOrderProductNumber == null) {
        break missingId;
      }

      id = R.id.my_order_recycler_background;
      ImageView myOrderRecyclerBackground = rootView.findViewById(R.id.my_order_recycler_background);
      if (myOrderRecyclerBackground == null) {
        break missingId;
      }

      id = R.id.my_order_sum;
      TextView myOrderSum = rootView.findViewById(R.id.my_order_sum);
      if (myOrderSum == null) {
        break missingId;
      }

      id = R.id.my_order_sum_number;
      TextView myOrderSumNumber = rootView.findViewById(R.id.my_order_sum_number);
      if (myOrderSumNumber == null) {
        break missingId;
      }

      id = R.id.my_order_top_recycler;
      ImageView myOrderTopRecycler = rootView.findViewById(R.id.my_order_top_recycler);
      if (myOrderTopRecycler == null) {
        break missingId;
      }

      id = R.id.my_order_validate;
      AppCompatButton myOrderValidate = rootView.findViewById(R.id.my_order_validate);
      if (myOrderValidate == null) {
        break missingId;
      }

      // Last lookup, and its ID is in camel case unlike the snake case of the others, so it has to
      // be referenced as R.id.recyclerProductsOrder.
      id = R.id.recyclerProductsOrder;
      RecyclerView recyclerProductsOrder = rootView.findViewById(R.id.recyclerProductsOrder);
      if (recyclerProductsOrder == null) {
        break missingId;
      }

      // Reached only when all lookups returned views; rootView is cast again for the first
      // argument, so the root and the constraintLayout argument are the same object.
      return new ActivityMyOrderBinding((ConstraintLayout) rootView, cancelFragmentProduct,
          constraintLayout, myOrderBack, myOrderBottomRecycler, myOrderCancel,
          myOrderDiscountNumber, myOrderDiscountTitle, myOrderGuide1, myOrderGuide10,
          myOrderGuide11, myOrderGuide12, myOrderGuide13, myOrderGuide14, myOrderGuide15,
          myOrderGuide2, myOrderGuide3, myOrderGuide4, myOrderGuide5, myOrderGuide6, myOrderGuide7,
          myOrderGuide8, myOrderGuide9, myOrderGuideFragmentBottom, myOrderGuideNewTotal,
          myOrderGuideRemise, myOrderHeader, myOrderNewSumNumber, myOrderNewSumTitle,
          myOrderOrderTitle, myOrderProduct, myOrderProductNumber, myOrderRecyclerBackground,
          myOrderSum, myOrderSumNumber, myOrderTopRecycler, myOrderValidate, recyclerProductsOrder);
    }
    // getResourceName turns the recorded int into the resource's package:type/entry name, so the
    // message shows the ID as written in the layout rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding with a null field never reaches a caller; the failure surfaces
    // at bind time, not at the first use of the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
