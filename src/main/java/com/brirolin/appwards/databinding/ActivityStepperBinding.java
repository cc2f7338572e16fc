/*
 * Gives typed, final access to the views of the activity_stepper layout, including its
 * RecyclerView, buttons and text views. Callers get an instance through inflate, which inflates
 * the layout and can add it to a parent, or through bind on an existing tree. Both routes run the
 * same 23 lookups and pass the results to the private constructor. Unlike the other two bindings
 * in this package, every public field here comes from an id lookup and none is the root itself. A
 * missing id stops binding with a NullPointerException that names it, so no instance ever has a
 * null field.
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

public final class ActivityStepperBinding implements ViewBinding {
  /**
   * Root of the tree; it is exposed only through getRoot, and bind requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton stepperBefore;

  @NonNull
  public final AppCompatButton stepperDelete;

  @NonNull
  public final TextView stepperDescription;

  /**
   * Guideline references are resolved like every other view; being final, they are fixed once bind
   * succeeds.
   */
  @NonNull
  public final Guideline stepperGuide1;

  @NonNull
  public final Guideline stepperGuide10;

  @NonNull
  public final Guideline stepperGuide11;

  @NonNull
  public final Guideline stepperGuide12;

  @NonNull
  public final Guideline stepperGuide14;

  @NonNull
  public final Guideline stepperGuide2;

  @NonNull
  public final Guideline stepperGuide3;

  @NonNull
  public final Guideline stepperGuide4;

  @NonNull
  public final Guideline stepperGuide5;

  @NonNull
  public final Guideline stepperGuide6;

  @NonNull
  public final Guideline stepperGuide7;

  @NonNull
  public final Guideline stepperGuide8;

  @NonNull
  public final Guideline stepperGuide9;

  @NonNull
  public final Guideline stepperGuide91;

  @NonNull
  public final ImageView stepperHeader;

  @NonNull
  public final TextView stepperName;

  /**
   * Only looked up here; this class sets no adapter or layout manager, so the caller must
   * configure it before it can show any items.
   */
  @NonNull
  public final RecyclerView stepperRecyclerview;

  @NonNull
  public final TextView stepperStepName;

  @NonNull
  public final TextView stepperStop;

  @NonNull
  public final AppCompatButton stepperValidate;

  /**
   * Called only from bind after all 23 lookups succeeded. Many parameters share the Guideline
   * type, so the argument order in bind must match this list exactly, or fields would hold the
   * wrong guideline without any compile error.
   */
  private ActivityStepperBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton stepperBefore, @NonNull AppCompatButton stepperDelete,
      @NonNull TextView stepperDescription, @NonNull Guideline stepperGuide1,
      @NonNull Guideline stepperGuide10, @NonNull Guideline stepperGuide11,
      @NonNull Guideline stepperGuide12, @NonNull Guideline stepperGuide14,
      @NonNull Guideline stepperGuide2, @NonNull Guideline stepperGuide3,
      @NonNull Guideline stepperGuide4, @NonNull Guideline stepperGuide5,
      @NonNull Guideline stepperGuide6, @NonNull Guideline stepperGuide7,
      @NonNull Guideline stepperGuide8, @NonNull Guideline stepperGuide9,
      @NonNull Guideline stepperGuide91, @NonNull ImageView stepperHeader,
      @NonNull TextView stepperName, @NonNull RecyclerView stepperRecyclerview,
      @NonNull TextView stepperStepName, @NonNull TextView stepperStop,
      @NonNull AppCompatButton stepperValidate) {
    this.rootView = rootView;
    this.stepperBefore = stepperBefore;
    this.stepperDelete = stepperDelete;
    this.stepperDescription = stepperDescription;
    this.stepperGuide1 = stepperGuide1;
    this.stepperGuide10 = stepperGuide10;
    this.stepperGuide11 = stepperGuide11;
    this.stepperGuide12 = stepperGuide12;
    this.stepperGuide14 = stepperGuide14;
    this.stepperGuide2 = stepperGuide2;
    this.stepperGuide3 = stepperGuide3;
    this.stepperGuide4 = stepperGuide4;
    this.stepperGuide5 = stepperGuide5;
    this.stepperGuide6 = stepperGuide6;
    this.stepperGuide7 = stepperGuide7;
    this.stepperGuide8 = stepperGuide8;
    this.stepperGuide9 = stepperGuide9;
    this.stepperGuide91 = stepperGuide91;
    this.stepperHeader = stepperHeader;
    this.stepperName = stepperName;
    this.stepperRecyclerview = stepperRecyclerview;
    this.stepperStepName = stepperStepName;
    this.stepperStop = stepperStop;
    this.stepperValidate = stepperValidate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, which is the inflated layout root when the
    // binding came from inflate.
    return rootView;
  }

  @NonNull
  public static ActivityStepperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container; the caller attaches the root itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent, while still returning the layout root instead of parent.
    View root = inflater.inflate(R.layout.activity_stepper, parent, false);
    // parent must be non-null when attachToParent is true. The root is added before bind runs, so
    // a later missing-view exception leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStepperBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null check breaks out of this labeled block, and a successful run returns from inside
    // it. Falling past the block therefore always means a lookup failed, and id holds that
    // lookup's id.
    missingId: {
      // Lookups stop at the first null, which makes the order significant. If both stepper_delete
      // and stepper_stop are absent, only stepper_delete is reported.
      id = R.id.stepper_before;
      AppCompatButton stepperBefore = rootView.findViewById(id);
      if (stepperBefore == null) {
        break missingId;
      }

      id = R.id.stepper_delete;
      AppCompatButton stepperDelete = rootView.findViewById(id);
      if (stepperDelete == null) {
        break missingId;
      }

      id = R.id.stepper_description;
      TextView stepperDescription = rootView.findViewById(id);
      if (stepperDescription == null) {
        break missingId;
      }

      // Guidelines are checked as 1, 10, 11, 12, 14, then 2 through 9, then 91, and a missing
      // guideline is reported in that sequence. For example, guide10 is named before guide2 when
      // both are absent.
      id = R.id.stepper_guide1;
      Guideline stepperGuide1 = rootView.findViewById(id);
      if (stepperGuide1 == null) {
        break missingId;
      }

      id = R.id.stepper_guide10;
      Guideline stepperGuide10 = rootView.findViewById(id);
      if (stepperGuide10 == null) {
        break missingId;
      }

      id = R.id.stepper_guide11;
      Guideline stepperGuide11 = rootView.findViewById(id);
      if (stepperGuide11 == null) {
        break missingId;
      }

      id = R.id.stepper_guide12;
      Guideline stepperGuide12 = rootView.findViewById(id);
      if (stepperGuide12 == null) {
        break missingId;
      }

      id = R.id.stepper_guide14;
      Guideline stepperGuide14 = rootView.findViewById(id);
      if (stepperGuide14 == null) {
        break missingId;
      }

      id = R.id.stepper_guide2;
      Guideline stepperGuide2 = rootView.findViewById(id);
      if (stepperGuide2 == null) {
        break missingId;
      }

      id = R.id.stepper_guide3;
      Guideline stepperGuide3 = rootView.findViewById(id);
      if (stepperGuide3 == null) {
        break missingId;
      }

      id = R.id.stepper_guide4;
      Guideline stepperGuide4 = rootView.findViewById(id);
      if (stepperGuide4 == null) {
        break missingId;
      }

      id = R.id.stepper_guide5;
      Guideline stepperGuide5 = rootView.findViewById(id);
      if (stepperGuide5 == null) {
        break missingId;
      }

      id = R.id.stepper_guide6;
      Guideline stepperGuide6 = rootView.findViewById(id);
      if (stepperGuide6 == null) {
        break missingId;
      }

      id = R.id.stepper_guide7;
      Guideline stepperGuide7 = rootView.findViewById(id);
      if (stepperGuide7 == null) {
        break missingId;
      }

      id = R.id.stepper_guide8;
      Guideline stepperGuide8 = rootView.findViewById(id);
      if (stepperGuide8 == null) {
        break missingId;
      }

      id = R.id.stepper_guide9;
      Guideline stepperGuide9 = rootView.findViewById(id);
      if (stepperGuide9 == null) {
        break missingId;
      }

      id = R.id.stepper_guide91;
      Guideline stepperGuide91 = rootView.findViewById(id);
      if (stepperGuide91 == null) {
        break missingId;
      }

      id = R.id.stepper_header;
      ImageView stepperHeader = rootView.findViewById(id);
      if (stepperHeader == null) {
        break missingId;
      }

      id = R.id.stepper_name;
      TextView stepperName = rootView.findViewById(id);
      if (stepperName == null) {
        break missingId;
      }

      // Typed as RecyclerView, so a view of another class under this id fails with
      // ClassCastException at this assignment rather than through the missing-view path.
      id = R.id.stepper_recyclerview;
      RecyclerView stepperRecyclerview = rootView.findViewById(id);
      if (stepperRecyclerview == null) {
        break missingId;
      }

      id = R.id.stepper_stepName;
      TextView stepperStepName = rootView.findViewById(id);
      if (stepperStepName == null) {
        break missingId;
      }

      id = R.id.stepper_stop;
      TextView stepperStop = rootView.findViewById(id);
      if (stepperStop == null) {
        break missingId;
      }

      id = R.id.stepper_validate;
      AppCompatButton stepperValidate = rootView.findViewById(id);
      if (stepperValidate == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only at this point, so a root of another type passes
      // every lookup and then throws ClassCastException here.
      return new ActivityStepperBinding((ConstraintLayout) rootView, stepperBefore, stepperDelete,
          stepperDescription, stepperGuide1, stepperGuide10, stepperGuide11, stepperGuide12,
          stepperGuide14, stepperGuide2, stepperGuide3, stepperGuide4, stepperGuide5, stepperGuide6,
          stepperGuide7, stepperGuide8, stepperGuide9, stepperGuide91, stepperHeader, stepperName,
          stepperRecyclerview, stepperStepName, stepperStop, stepperValidate);
    }
    // Looks up the resource name of the failing id in package:type/entry form, for example the
    // entry stepper_recyclerview when the twentieth lookup finds nothing. getResourceName throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
