/*
 * Holds typed references to the views of the view_steps layout: a LinearLayoutCompat root holding
 * two ImageViews, a TextView and a plain View. Inflating through either inflate overload and
 * binding an existing root both finish in bind. bind looks the children up in a fixed order and
 * builds the instance only if all four exist, otherwise it throws naming the first ID it could not
 * find. The references are final, so a binding never switches to other views.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

public final class ViewStepsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final ImageView pictureBackGround;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View because bind looks it up without narrowing to a widget class.
   */
  @NonNull
  public final View view;

  private ViewStepsBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView picture,
      @NonNull ImageView pictureBackGround, @NonNull TextView title, @NonNull View view) {
    this.rootView = rootView;
    this.picture = picture;
    this.pictureBackGround = pictureBackGround;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStepsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned View is the layout root itself; attaching is done
    // separately below when asked for.
    View root = inflater.inflate(R.layout.view_steps, parent, false);
    // With attachToParent true a null parent causes NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStepsBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failure path can report which lookup broke out.
    int id;
    missingId: {
      id = R.id.picture;
      ImageView picture = rootView.findViewById(id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.pictureBackGround;
      ImageView pictureBackGround = rootView.findViewById(id);
      if (pictureBackGround == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Checked last, so a layout missing both title and view reports title.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayoutCompat.
      return new ViewStepsBinding((LinearLayoutCompat) rootView, picture, pictureBackGround, title,
          view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
