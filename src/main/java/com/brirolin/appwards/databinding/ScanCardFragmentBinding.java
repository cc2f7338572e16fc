/*
 * Binds the scan_card_fragment layout to typed fields: a back image, a LoaderView from the app's
 * own views package, three TextViews, and an ImageView under the touchButton id. inflate builds
 * the tree from the layout and passes its root to bind. bind resolves the six children in
 * declaration order and throws on the first one not found, naming its id. getRoot hands back the
 * ConstraintLayout root.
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
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;
import com.brirolin.appwards.ui.views.LoaderView;

public final class ScanCardFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LoaderView loaderView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView titleTxt;

  /**
   * Declared as an ImageView, unlike the AppCompatButton field of the same name in DlgInfoBinding;
   * the element in scan_card_fragment must be an ImageView or a subclass, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ImageView touchButton;

  private ScanCardFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBack,
      @NonNull LoaderView loaderView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView titleTxt, @NonNull ImageView touchButton) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.loaderView = loaderView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.titleTxt = titleTxt;
    this.touchButton = touchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scan_card_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanCardFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      // The layout id uses an underscore, loader_view, while the field is loaderView; the id must
      // be renamed here and in the layout together.
      id = R.id.loader_view;
      LoaderView loaderView = rootView.findViewById(id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.titleTxt;
      TextView titleTxt = rootView.findViewById(id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.touchButton;
      ImageView touchButton = rootView.findViewById(id);
      if (touchButton == null) {
        break missingId;
      }

      return new ScanCardFragmentBinding((ConstraintLayout) rootView, imgBack, loaderView,
          textView2, textView3, titleTxt, touchButton);
    }
    // id still holds the value set just before the failed lookup, for example R.id.textView3 when
    // textView2 was found but textView3 was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
