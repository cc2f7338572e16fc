/*
 * Binds the activity_pin layout: a ConstraintLayout root with a back image, a header image, an
 * image named paymentPinTpe, title and description texts, a progress bar and nine guidelines.
 * inflate builds the view tree from the layout resource and hands its root to bind. bind resolves
 * each child by ID, stopping at the first absent one with an exception that names it. On success
 * it returns a holder whose public final fields give direct, already-cast access to each view, and
 * getRoot returns the container.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

/**
 * Each instance ties one set of final references to one inflated tree, and bind checks all of them
 * before construction. That means a caller never sees a binding with a null required field.
 */
public final class ActivityPinBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the very same view as rootView; bind passes its single cast of the root for both.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ImageView paymentPinBack;

    @NonNull
    public final Guideline paymentPinGuide1;

    @NonNull
    public final Guideline paymentPinGuide2;

    @NonNull
    public final Guideline paymentPinGuide3;

    @NonNull
    public final Guideline paymentPinGuide4;

    @NonNull
    public final Guideline paymentPinGuide5;

    @NonNull
    public final Guideline paymentPinGuide6;

    @NonNull
    public final Guideline paymentPinGuide7;

    @NonNull
    public final Guideline paymentPinGuide8;

    @NonNull
    public final Guideline paymentPinGuide9;

    @NonNull
    public final ImageView paymentPinHeader;

    @NonNull
    public final TextView paymentPinTextDescription;

    @NonNull
    public final TextView paymentPinTextTitle;

    @NonNull
    public final ImageView paymentPinTpe;

    @NonNull
    public final ProgressBar pinProgressBar;

    /**
     * Private constructor that only stores its arguments. Null checks have already been made by
     * bind.
     */
    private ActivityPinBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayout, @NonNull ImageView paymentPinBack,
            @NonNull Guideline paymentPinGuide1, @NonNull Guideline paymentPinGuide2,
            @NonNull Guideline paymentPinGuide3, @NonNull Guideline paymentPinGuide4,
            @NonNull Guideline paymentPinGuide5, @NonNull Guideline paymentPinGuide6,
            @NonNull Guideline paymentPinGuide7, @NonNull Guideline paymentPinGuide8,
            @NonNull Guideline paymentPinGuide9, @NonNull ImageView paymentPinHeader,
            @NonNull TextView paymentPinTextDescription, @NonNull TextView paymentPinTextTitle,
            @NonNull ImageView paymentPinTpe, @NonNull ProgressBar pinProgressBar) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.paymentPinBack = paymentPinBack;
        this.paymentPinGuide1 = paymentPinGuide1;
        this.paymentPinGuide2 = paymentPinGuide2;
        this.paymentPinGuide3 = paymentPinGuide3;
        this.paymentPinGuide4 = paymentPinGuide4;
        this.paymentPinGuide5 = paymentPinGuide5;
        this.paymentPinGuide6 = paymentPinGuide6;
        this.paymentPinGuide7 = paymentPinGuide7;
        this.paymentPinGuide8 = paymentPinGuide8;
        this.paymentPinGuide9 = paymentPinGuide9;
        this.paymentPinHeader = paymentPinHeader;
        this.paymentPinTextDescription = paymentPinTextDescription;
        this.paymentPinTextTitle = paymentPinTextTitle;
        this.paymentPinTpe = paymentPinTpe;
        this.pinProgressBar = pinProgressBar;
    }

    /**
     * Gives back the ConstraintLayout stored at construction, the outermost view of the bound
     * tree.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attachment, leaving the caller to place the
     * returned root.
     */
    @NonNull
    public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because parent.addView is called on it
     * unconditionally in that branch.
     */
    @NonNull
    public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false, so the inflater returns the
        // layout's own root even when a parent is given. The parent only supplies layout params
        // here.
        View root = inflater.inflate(R.layout.activity_pin, parent, false);
        if (attachToParent) {
            // Attachment is done by hand after inflation so that bind below still receives the
            // layout root and not the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a root view from any source. The cast below throws ClassCastException unless that
     * root is a ConstraintLayout.
     */
    @NonNull
    public static ActivityPinBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so it always names the view whose check just failed when
        // the block is left early.
        int id;
        // A break from any check jumps past the return to the error path at the end of the method,
        // so the first missing view ends binding.
        missingId: {
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.payment_pin_back;
            // Searches the whole subtree under rootView, including rootView itself. The result is
            // cast to the declared type on assignment, so a view of the wrong class under this ID
            // throws ClassCastException rather than breaking.
            ImageView paymentPinBack = rootView.findViewById(id);
            if (paymentPinBack == null) {
                break missingId;
            }

            id = R.id.payment_pin_guide1;
            Guideline paymentPinGuide1 = rootView.findViewById(id);
            if (paymentPinGuide1 == null) {
                break missingId;
            }

            id = R.id.payment_pin_guide2;
            Guideline paymentPinGuide2 = rootView.findViewById(id);
            if (paymentPinGuide2 == null) {
                break missingId;
            }

            id = R.id.payment_pin_guide3;
            Guideline paymentPinGuide3 = rootView.findViewById(id);
            if (paymentPinGuide3 == null) {
                break missingId;
            }

            id = R.id.payment_pin_guide4;
            Guideline paymentPinGuide4 = rootView.findViewById(id);
            if (paymentPinGuide4 == null) {
                break missingId;
            }

            id = R.id.payment_pin_guide5;
            Guideline paymentPinGuide5 = rootView.findViewById(id);
            if (paymentPinGuide5 == null) {
                break missingId;
            }

            id = R.id.payment_pin_guide6;
            Guideline paymentPinGuide6 = rootView.findViewById(id);
            if (paymentPinGuide6 == null) {
                break missingId;
            }

            id = R.id.payment_pin_guide7;
            Guideline paymentPinGuide7 = rootView.findViewById(id);
            if (paymentPinGuide7 == null) {
                break missingId;
            }

            id = R.id.payment_pin_guide8;
            Guideline paymentPinGuide8 = rootView.findViewById(id);
            if (paymentPinGuide8 == null) {
                break missingId;
            }

            id = R.id.payment_pin_guide9;
            Guideline paymentPinGuide9 = rootView.findViewById(id);
            if (paymentPinGuide9 == null) {
                break missingId;
            }

            id = R.id.payment_pin_header;
            ImageView paymentPinHeader = rootView.findViewById(id);
            if (paymentPinHeader == null) {
                break missingId;
            }

            id = R.id.payment_pin_text_description;
            TextView paymentPinTextDescription = rootView.findViewById(id);
            if (paymentPinTextDescription == null) {
                break missingId;
            }

            id = R.id.payment_pin_text_title;
            TextView paymentPinTextTitle = rootView.findViewById(id);
            if (paymentPinTextTitle == null) {
                break missingId;
            }

            id = R.id.payment_pin_tpe;
            ImageView paymentPinTpe = rootView.findViewById(id);
            if (paymentPinTpe == null) {
                break missingId;
            }

            id = R.id.pin_progressBar;
            // ProgressBar is looked up and checked the same way as the image and text views. The
            // layout must therefore contain a view with pin_progressBar for binding to succeed.
            ProgressBar pinProgressBar = rootView.findViewById(id);
            if (pinProgressBar == null) {
                break missingId;
            }

            // Only reachable after all sixteen child lookups returned non-null views, which
            // matches the @NonNull fields.
            return new ActivityPinBinding((ConstraintLayout) rootView, constraintLayout,
                    paymentPinBack, paymentPinGuide1, paymentPinGuide2, paymentPinGuide3,
                    paymentPinGuide4, paymentPinGuide5, paymentPinGuide6, paymentPinGuide7,
                    paymentPinGuide8, paymentPinGuide9, paymentPinHeader, paymentPinTextDescription,
                    paymentPinTextTitle, paymentPinTpe, pinProgressBar);
        }
        // Converts the integer kept in id into a readable resource name, such as one ending in
        // id/payment_pin_text_title when that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException whose message names the missing resource. The caller
        // of inflate or bind receives it directly.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
