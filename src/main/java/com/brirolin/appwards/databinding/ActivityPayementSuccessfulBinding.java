/*
 * Gives typed access to the views of the activity_payement_successful layout: a ConstraintLayout
 * root holding a back image, a header image, a logo, a text view and nine guidelines. Both inflate
 * overloads turn the layout resource into a view tree and pass its root to bind. bind looks up
 * every child by ID in a fixed order, then either builds an immutable holder or throws, naming the
 * first ID it could not find. Callers keep the returned object and reach views through its public
 * final fields, with getRoot giving the top-level view.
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
 * Holds one reference per looked-up view. Every field is final and set once in the private
 * constructor, so a binding always describes the tree it was built from and can only be obtained
 * through inflate or bind.
 */
public final class ActivityPayementSuccessfulBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView: bind casts the root once and passes that result in both positions,
     * so no child lookup is made for this field.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ImageView paymentAcceptedBack;

    @NonNull
    public final Guideline paymentAcceptedGuide1;

    @NonNull
    public final Guideline paymentAcceptedGuide10;

    @NonNull
    public final Guideline paymentAcceptedGuide11;

    @NonNull
    public final Guideline paymentAcceptedGuide12;

    @NonNull
    public final Guideline paymentAcceptedGuide5;

    @NonNull
    public final Guideline paymentAcceptedGuide6;

    @NonNull
    public final Guideline paymentAcceptedGuide7;

    @NonNull
    public final Guideline paymentAcceptedGuide8;

    @NonNull
    public final Guideline paymentAcceptedGuide9;

    @NonNull
    public final ImageView paymentAcceptedHeader;

    @NonNull
    public final ImageView paymentAcceptedLogo;

    @NonNull
    public final TextView paymentAcceptedText;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private ActivityPayementSuccessfulBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayout, @NonNull ImageView paymentAcceptedBack,
            @NonNull Guideline paymentAcceptedGuide1, @NonNull Guideline paymentAcceptedGuide10,
            @NonNull Guideline paymentAcceptedGuide11, @NonNull Guideline paymentAcceptedGuide12,
            @NonNull Guideline paymentAcceptedGuide5, @NonNull Guideline paymentAcceptedGuide6,
            @NonNull Guideline paymentAcceptedGuide7, @NonNull Guideline paymentAcceptedGuide8,
            @NonNull Guideline paymentAcceptedGuide9, @NonNull ImageView paymentAcceptedHeader,
            @NonNull ImageView paymentAcceptedLogo, @NonNull TextView paymentAcceptedText) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.paymentAcceptedBack = paymentAcceptedBack;
        this.paymentAcceptedGuide1 = paymentAcceptedGuide1;
        this.paymentAcceptedGuide10 = paymentAcceptedGuide10;
        this.paymentAcceptedGuide11 = paymentAcceptedGuide11;
        this.paymentAcceptedGuide12 = paymentAcceptedGuide12;
        this.paymentAcceptedGuide5 = paymentAcceptedGuide5;
        this.paymentAcceptedGuide6 = paymentAcceptedGuide6;
        this.paymentAcceptedGuide7 = paymentAcceptedGuide7;
        this.paymentAcceptedGuide8 = paymentAcceptedGuide8;
        this.paymentAcceptedGuide9 = paymentAcceptedGuide9;
        this.paymentAcceptedHeader = paymentAcceptedHeader;
        this.paymentAcceptedLogo = paymentAcceptedLogo;
        this.paymentAcceptedText = paymentAcceptedText;
    }

    /**
     * Returns the root that bind cast, which is the view a caller attaches or displays rather than
     * any child field.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityPayementSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the true branch calls
     * parent.addView directly.
     */
    @NonNull
    public static ActivityPayementSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root from it, while false
        // stops the inflater from attaching. With false the call returns the layout's own root
        // rather than parent, and bind needs that root.
        View root = inflater.inflate(R.layout.activity_payement_successful, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree that contains these IDs, not only one produced by inflate here. The root
     * itself must be a ConstraintLayout, or the cast below throws ClassCastException.
     */
    @NonNull
    public static ActivityPayementSuccessfulBinding bind(@NonNull View rootView) {
        // id always holds the last ID looked up, so after a break it names the view that was
        // missing.
        int id;
        // Labeled block: each failed lookup breaks out to the throw after the block, and only the
        // path where every view is found returns from inside it.
        missingId: {
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.payment_accepted_back;
            // findViewById searches the root and its descendants and returns null when no view has
            // this ID. The assignment also casts to the declared type, so a view of another class
            // with this ID throws ClassCastException.
            ImageView paymentAcceptedBack = rootView.findViewById(id);
            if (paymentAcceptedBack == null) {
                break missingId;
            }

            // Checks run in written order, and that order decides which ID is reported. For
            // example, if guide1 and guide5 are both absent, the break here fires first and the
            // message names payment_accepted_guide1.
            id = R.id.payment_accepted_guide1;
            Guideline paymentAcceptedGuide1 = rootView.findViewById(id);
            if (paymentAcceptedGuide1 == null) {
                break missingId;
            }

            id = R.id.payment_accepted_guide10;
            Guideline paymentAcceptedGuide10 = rootView.findViewById(id);
            if (paymentAcceptedGuide10 == null) {
                break missingId;
            }

            id = R.id.payment_accepted_guide11;
            Guideline paymentAcceptedGuide11 = rootView.findViewById(id);
            if (paymentAcceptedGuide11 == null) {
                break missingId;
            }

            id = R.id.payment_accepted_guide12;
            Guideline paymentAcceptedGuide12 = rootView.findViewById(id);
            if (paymentAcceptedGuide12 == null) {
                break missingId;
            }

            id = R.id.payment_accepted_guide5;
            Guideline paymentAcceptedGuide5 = rootView.findViewById(id);
            if (paymentAcceptedGuide5 == null) {
                break missingId;
            }

            id = R.id.payment_accepted_guide6;
            Guideline paymentAcceptedGuide6 = rootView.findViewById(id);
            if (paymentAcceptedGuide6 == null) {
                break missingId;
            }

            id = R.id.payment_accepted_guide7;
            Guideline paymentAcceptedGuide7 = rootView.findViewById(id);
            if (paymentAcceptedGuide7 == null) {
                break missingId;
            }

            id = R.id.payment_accepted_guide8;
            Guideline paymentAcceptedGuide8 = rootView.findViewById(id);
            if (paymentAcceptedGuide8 == null) {
                break missingId;
            }

            id = R.id.payment_accepted_guide9;
            Guideline paymentAcceptedGuide9 = rootView.findViewById(id);
            if (paymentAcceptedGuide9 == null) {
                break missingId;
            }

            id = R.id.payment_accepted_header;
            ImageView paymentAcceptedHeader = rootView.findViewById(id);
            if (paymentAcceptedHeader == null) {
                break missingId;
            }

            id = R.id.payment_accepted_logo;
            ImageView paymentAcceptedLogo = rootView.findViewById(id);
            if (paymentAcceptedLogo == null) {
                break missingId;
            }

            id = R.id.payment_accepted_text;
            TextView paymentAcceptedText = rootView.findViewById(id);
            if (paymentAcceptedText == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded, so every @NonNull field receives a non-null
            // view.
            return new ActivityPayementSuccessfulBinding((ConstraintLayout) rootView, constraintLayout,
                    paymentAcceptedBack, paymentAcceptedGuide1, paymentAcceptedGuide10,
                    paymentAcceptedGuide11, paymentAcceptedGuide12, paymentAcceptedGuide5,
                    paymentAcceptedGuide6, paymentAcceptedGuide7, paymentAcceptedGuide8,
                    paymentAcceptedGuide9, paymentAcceptedHeader, paymentAcceptedLogo,
                    paymentAcceptedText);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so a missing
        // text view gives a message ending in id/payment_accepted_text instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure reaches the caller of bind or inflate as a NullPointerException, and no
        // binding is built, since the constructor is never reached.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
