/*
 * Wraps the activity_search_profile layout so its views can be reached through typed final fields
 * instead of repeated id lookups. Callers either inflate the layout through one of the two inflate
 * methods or hand an already inflated tree to bind. Both paths end in bind, which resolves every
 * required view once, in a fixed order, and passes them all to the private constructor. Because
 * the constructor is private and only bind calls it, an instance exists only after every lookup
 * succeeded, so no field is ever null. If any view is absent, bind throws a NullPointerException
 * naming the first missing id instead of returning a partial binding.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

public final class ActivitySearchProfileBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it must be a ConstraintLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind takes it from a cast of the root rather than from an id lookup,
   * so both fields point at one layout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final ImageView searchProfileBack;

  @NonNull
  public final TextView searchProfileEmailTitle;

  /**
   * Guideline references are resolved like every other view; being final, they are fixed once the
   * constructor has run.
   */
  @NonNull
  public final Guideline searchProfileGuide1;

  @NonNull
  public final Guideline searchProfileGuide10;

  @NonNull
  public final Guideline searchProfileGuide11;

  @NonNull
  public final Guideline searchProfileGuide12;

  @NonNull
  public final Guideline searchProfileGuide13;

  @NonNull
  public final Guideline searchProfileGuide14;

  @NonNull
  public final Guideline searchProfileGuide15;

  @NonNull
  public final Guideline searchProfileGuide16;

  @NonNull
  public final Guideline searchProfileGuide17;

  @NonNull
  public final Guideline searchProfileGuide5;

  @NonNull
  public final Guideline searchProfileGuide6;

  @NonNull
  public final Guideline searchProfileGuide7;

  @NonNull
  public final Guideline searchProfileGuide8;

  @NonNull
  public final Guideline searchProfileGuide9;

  @NonNull
  public final ImageView searchProfileHeader;

  @NonNull
  public final TextView searchProfileObligatoryMentions;

  @NonNull
  public final ImageView searchProfileSearchLogo;

  @NonNull
  public final TextView searchProfileTelephoneTitle;

  @NonNull
  public final TextView searchProfileTextOr;

  @NonNull
  public final AppCompatButton searchProfileValidate;

  @NonNull
  public final ProgressBar searchProfileWaiting;

  /**
   * Reached only from bind, after every lookup returned non-null. Many parameters share a type, so
   * the argument order in bind must match this list exactly, or a field would hold the wrong view
   * without any compile error.
   */
  private ActivitySearchProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText editEmail,
      @NonNull EditText editPhone, @NonNull ImageView searchProfileBack,
      @NonNull TextView searchProfileEmailTitle, @NonNull Guideline searchProfileGuide1,
      @NonNull Guideline searchProfileGuide10, @NonNull Guideline searchProfileGuide11,
      @NonNull Guideline searchProfileGuide12, @NonNull Guideline searchProfileGuide13,
      @NonNull Guideline searchProfileGuide14, @NonNull Guideline searchProfileGuide15,
      @NonNull Guideline searchProfileGuide16, @NonNull Guideline searchProfileGuide17,
      @NonNull Guideline searchProfileGuide5, @NonNull Guideline searchProfileGuide6,
      @NonNull Guideline searchProfileGuide7, @NonNull Guideline searchProfileGuide8,
      @NonNull Guideline searchProfileGuide9, @NonNull ImageView searchProfileHeader,
      @NonNull TextView searchProfileObligatoryMentions, @NonNull ImageView searchProfileSearchLogo,
      @NonNull TextView searchProfileTelephoneTitle, @NonNull TextView searchProfileTextOr,
      @NonNull AppCompatButton searchProfileValidate, @NonNull ProgressBar searchProfileWaiting) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.editEmail = editEmail;
    this.editPhone = editPhone;
    this.searchProfileBack = searchProfileBack;
    this.searchProfileEmailTitle = searchProfileEmailTitle;
    this.searchProfileGuide1 = searchProfileGuide1;
    this.searchProfileGuide10 = searchProfileGuide10;
    this.searchProfileGuide11 = searchProfileGuide11;
    this.searchProfileGuide12 = searchProfileGuide12;
    this.searchProfileGuide13 = searchProfileGuide13;
    this.searchProfileGuide14 = searchProfileGuide14;
    this.searchProfileGuide15 = searchProfileGuide15;
    this.searchProfileGuide16 = searchProfileGuide16;
    this.searchProfileGuide17 = searchProfileGuide17;
    this.searchProfileGuide5 = searchProfileGuide5;
    this.searchProfileGuide6 = searchProfileGuide6;
    this.searchProfileGuide7 = searchProfileGuide7;
    this.searchProfileGuide8 = searchProfileGuide8;
    this.searchProfileGuide9 = searchProfileGuide9;
    this.searchProfileHeader = searchProfileHeader;
    this.searchProfileObligatoryMentions = searchProfileObligatoryMentions;
    this.searchProfileSearchLogo = searchProfileSearchLogo;
    this.searchProfileTelephoneTitle = searchProfileTelephoneTitle;
    this.searchProfileTextOr = searchProfileTextOr;
    this.searchProfileValidate = searchProfileValidate;
    this.searchProfileWaiting = searchProfileWaiting;
  }

  /**
   * Returns the top of the bound tree; every public view field is a descendant of this object, or,
   * for constraintLayout, the object itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout parameters are not resolved against any
   * container; the caller must attach the root itself.
   */
  @NonNull
  public static ActivitySearchProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since it is dereferenced
   * to add the root.
   */
  @NonNull
  public static ActivitySearchProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own root
    // rather than the parent, which is the tree bind expects; a non-null parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.activity_search_profile, parent, false);
    if (attachToParent) {
      // Attachment happens before bind, so if a view turns out to be missing, the exception is
      // thrown after the root has already been added to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves views with findViewById, which searches rootView and its descendants; a binding is
   * returned only if each of the 25 id lookups finds a view.
   */
  @NonNull
  public static ActivitySearchProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block is a single exit for failures: every null check breaks out of it, while
    // success returns from inside. Code after the block therefore runs only when a lookup failed,
    // and id still holds that lookup's id.
    missingId: {
      // The root itself fills the constraintLayout field, so a root that is not a ConstraintLayout
      // fails here with ClassCastException before any id is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Lookups run in this fixed order and stop at the first null, so only one missing id is ever
      // reported. For example, if both editPhone and search_profile_header are absent, the message
      // names editPhone.
      id = R.id.editEmail;
      EditText editEmail = rootView.findViewById(id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editPhone;
      EditText editPhone = rootView.findViewById(id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.search_profile_back;
      ImageView searchProfileBack = rootView.findViewById(id);
      if (searchProfileBack == null) {
        break missingId;
      }

      id = R.id.search_profile_email_title;
      TextView searchProfileEmailTitle = rootView.findViewById(id);
      if (searchProfileEmailTitle == null) {
        break missingId;
      }

      // Guidelines are checked in the order 1, 10 through 17, then 5 through 9, and a missing
      // guideline is reported in that sequence. For example, with guide10 and guide5 both absent,
      // the error names search_profile_guide10.
      id = R.id.search_profile_guide1;
      Guideline searchProfileGuide1 = rootView.findViewById(id);
      if (searchProfileGuide1 == null) {
        break missingId;
      }

      id = R.id.search_profile_guide10;
      Guideline searchProfileGuide10 = rootView.findViewById(id);
      if (searchProfileGuide10 == null) {
        break missingId;
      }

      id = R.id.search_profile_guide11;
      Guideline searchProfileGuide11 = rootView.findViewById(id);
      if (searchProfileGuide11 == null) {
        break missingId;
      }

      id = R.id.search_profile_guide12;
      Guideline searchProfileGuide12 = rootView.findViewById(id);
      if (searchProfileGuide12 == null) {
        break missingId;
      }

      id = R.id.search_profile_guide13;
      Guideline searchProfileGuide13 = rootView.findViewById(id);
      if (searchProfileGuide13 == null) {
        break missingId;
      }

      id = R.id.search_profile_guide14;
      Guideline searchProfileGuide14 = rootView.findViewById(id);
      if (searchProfileGuide14 == null) {
        break missingId;
      }

      id = R.id.search_profile_guide15;
      Guideline searchProfileGuide15 = rootView.findViewById(id);
      if (searchProfileGuide15 == null) {
        break missingId;
      }

      id = R.id.search_profile_guide16;
      Guideline searchProfileGuide16 = rootView.findViewById(id);
      if (searchProfileGuide16 == null) {
        break missingId;
      }

      id = R.id.search_profile_guide17;
      Guideline searchProfileGuide17 = rootView.findViewById(id);
      if (searchProfileGuide17 == null) {
        break missingId;
      }

      id = R.id.search_profile_guide5;
      Guideline searchProfileGuide5 = rootView.findViewById(id);
      if (searchProfileGuide5 == null) {
        break missingId;
      }

      id = R.id.search_profile_guide6;
      Guideline searchProfileGuide6 = rootView.findViewById(id);
      if (searchProfileGuide6 == null) {
        break missingId;
      }

      id = R.id.search_profile_guide7;
      Guideline searchProfileGuide7 = rootView.findViewById(id);
      if (searchProfileGuide7 == null) {
        break missingId;
      }

      id = R.id.search_profile_guide8;
      Guideline searchProfileGuide8 = rootView.findViewById(id);
      if (searchProfileGuide8 == null) {
        break missingId;
      }

      id = R.id.search_profile_guide9;
      Guideline searchProfileGuide9 = rootView.findViewById(id);
      if (searchProfileGuide9 == null) {
        break missingId;
      }

      id = R.id.search_profile_header;
      ImageView searchProfileHeader = rootView.findViewById(id);
      if (searchProfileHeader == null) {
        break missingId;
      }

      id = R.id.search_profile_obligatory_mentions;
      TextView searchProfileObligatoryMentions = rootView.findViewById(id);
      if (searchProfileObligatoryMentions == null) {
        break missingId;
      }

      id = R.id.search_profile_search_logo;
      ImageView searchProfileSearchLogo = rootView.findViewById(id);
      if (searchProfileSearchLogo == null) {
        break missingId;
      }

      id = R.id.search_profile_telephone_title;
      TextView searchProfileTelephoneTitle = rootView.findViewById(id);
      if (searchProfileTelephoneTitle == null) {
        break missingId;
      }

      id = R.id.search_profile_text_or;
      TextView searchProfileTextOr = rootView.findViewById(id);
      if (searchProfileTextOr == null) {
        break missingId;
      }

      id = R.id.search_profile_validate;
      AppCompatButton searchProfileValidate = rootView.findViewById(id);
      if (searchProfileValidate == null) {
        break missingId;
      }

      // Last check; passing it means every argument the constructor needs is non-null.
      id = R.id.search_profile_waiting;
      ProgressBar searchProfileWaiting = rootView.findViewById(id);
      if (searchProfileWaiting == null) {
        break missingId;
      }

      // Casts rootView again for the rootView parameter; constraintLayout is the same reference,
      // so both fields end up identical.
      return new ActivitySearchProfileBinding((ConstraintLayout) rootView, constraintLayout,
          editEmail, editPhone, searchProfileBack, searchProfileEmailTitle, searchProfileGuide1,
          searchProfileGuide10, searchProfileGuide11, searchProfileGuide12, searchProfileGuide13,
          searchProfileGuide14, searchProfileGuide15, searchProfileGuide16, searchProfileGuide17,
          searchProfileGuide5, searchProfileGuide6, searchProfileGuide7, searchProfileGuide8,
          searchProfileGuide9, searchProfileHeader, searchProfileObligatoryMentions,
          searchProfileSearchLogo, searchProfileTelephoneTitle, searchProfileTextOr,
          searchProfileValidate, searchProfileWaiting);
    }
    // Converts the numeric id of the failed lookup back to its resource name, in
    // package:type/entry form, so the message identifies the view. getResourceName throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a tree lacking search_profile_back stops at the third lookup with id equal to
    // R.id.search_profile_back, and the message ends with that entry's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
