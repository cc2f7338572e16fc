/*
 * Binds the activity_q_r_app_mobile layout: a ConstraintLayout root with a validate button, header
 * and logo images, two text views, a progress bar, nine guidelines and an optional back image.
 * inflate builds the tree and passes its root to bind. bind fetches loginBack without requiring
 * it, then resolves every other view in a fixed order. A missing required view makes it throw with
 * that view's resource name. The returned holder exposes each view as a public final field, and
 * only loginBack may hold null.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

/**
 * All fields are final and are filled by bind through the private constructor. Each binding
 * therefore reflects one tree, with nullability fixed at the moment it was built.
 */
public final class ActivityQRAppMobileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the same object as rootView, because bind passes its single cast of the root into both
     * parameters.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * The only field that may be null. Code using it must check for null first, because bind
     * stores whatever the lookup returned without testing it.
     */
    @Nullable
    public final ImageView loginBack;

    @NonNull
    public final AppCompatButton qrAppMobileValidate;

    @NonNull
    public final Guideline qrAppMobileguide1;

    @NonNull
    public final Guideline qrAppMobileguide10;

    @NonNull
    public final Guideline qrAppMobileguide11;

    @NonNull
    public final Guideline qrAppMobileguide12;

    @NonNull
    public final Guideline qrAppMobileguide13;

    @NonNull
    public final Guideline qrAppMobileguide5;

    @NonNull
    public final Guideline qrAppMobileguide6;

    @NonNull
    public final Guideline qrAppMobileguide7;

    @NonNull
    public final Guideline qrAppMobileguide9;

    @NonNull
    public final ImageView qrAppMobileheader;

    @NonNull
    public final TextView qrAppMobiletextInscription;

    @NonNull
    public final TextView qrAppMobiletextOr;

    @NonNull
    public final ProgressBar qrAppProgressbar;

    @NonNull
    public final ImageView qrAppQrLogo;

    /**
     * Private, so instances come only from bind. All arguments except loginBack have been checked
     * non-null there.
     */
    private ActivityQRAppMobileBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayout, @Nullable ImageView loginBack,
            @NonNull AppCompatButton qrAppMobileValidate, @NonNull Guideline qrAppMobileguide1,
            @NonNull Guideline qrAppMobileguide10, @NonNull Guideline qrAppMobileguide11,
            @NonNull Guideline qrAppMobileguide12, @NonNull Guideline qrAppMobileguide13,
            @NonNull Guideline qrAppMobileguide5, @NonNull Guideline qrAppMobileguide6,
            @NonNull Guideline qrAppMobileguide7, @NonNull Guideline qrAppMobileguide9,
            @NonNull ImageView qrAppMobileheader, @NonNull TextView qrAppMobiletextInscription,
            @NonNull TextView qrAppMobiletextOr, @NonNull ProgressBar qrAppProgressbar,
            @NonNull ImageView qrAppQrLogo) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.loginBack = loginBack;
        this.qrAppMobileValidate = qrAppMobileValidate;
        this.qrAppMobileguide1 = qrAppMobileguide1;
        this.qrAppMobileguide10 = qrAppMobileguide10;
        this.qrAppMobileguide11 = qrAppMobileguide11;
        this.qrAppMobileguide12 = qrAppMobileguide12;
        this.qrAppMobileguide13 = qrAppMobileguide13;
        this.qrAppMobileguide5 = qrAppMobileguide5;
        this.qrAppMobileguide6 = qrAppMobileguide6;
        this.qrAppMobileguide7 = qrAppMobileguide7;
        this.qrAppMobileguide9 = qrAppMobileguide9;
        this.qrAppMobileheader = qrAppMobileheader;
        this.qrAppMobiletextInscription = qrAppMobiletextInscription;
        this.qrAppMobiletextOr = qrAppMobiletextOr;
        this.qrAppProgressbar = qrAppProgressbar;
        this.qrAppQrLogo = qrAppQrLogo;
    }

    /**
     * Returns the root ConstraintLayout stored at construction, the outermost view of the bound
     * tree.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attachment, so the root gets no container layout params.
     */
    @NonNull
    public static ActivityQRAppMobileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent requires a non-null parent, because parent.addView is called in that
     * branch without a check.
     */
    @NonNull
    public static ActivityQRAppMobileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout's own root, while a non-null
        // parent still supplies layout params. Attaching is done separately just below.
        View root = inflater.inflate(R.layout.activity_q_r_app_mobile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root passed in must be a ConstraintLayout, or the cast below throws ClassCastException
     * before any lookup runs.
     */
    @NonNull
    public static ActivityQRAppMobileBinding bind(@NonNull View rootView) {
        // Records the ID of each required lookup as it happens, so that the error path can name
        // whichever one failed.
        int id;
        missingId: {
            // Once the block is left by a break, control goes to the throw after it. The only way
            // out without throwing is the return at the end of the block.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            // Optional view: not present in every configuration of this layout
            ImageView loginBack = rootView.findViewById(R.id.loginBack);

            // The optional lookup above leaves id untouched and is never null-checked, so a
            // missing loginBack can never reach the throw. id is first set here, for the validate
            // button.
            id = R.id.qr_app_mobile_validate;
            // findViewById searches rootView and its descendants. The result is cast to
            // AppCompatButton on assignment, so a view of another class under this ID throws
            // ClassCastException.
            AppCompatButton qrAppMobileValidate = rootView.findViewById(id);
            if (qrAppMobileValidate == null) {
                break missingId;
            }

            id = R.id.qr_app_mobileguide1;
            Guideline qrAppMobileguide1 = rootView.findViewById(id);
            if (qrAppMobileguide1 == null) {
                break missingId;
            }

            id = R.id.qr_app_mobileguide10;
            Guideline qrAppMobileguide10 = rootView.findViewById(id);
            if (qrAppMobileguide10 == null) {
                break missingId;
            }

            id = R.id.qr_app_mobileguide11;
            Guideline qrAppMobileguide11 = rootView.findViewById(id);
            if (qrAppMobileguide11 == null) {
                break missingId;
            }

            id = R.id.qr_app_mobileguide12;
            Guideline qrAppMobileguide12 = rootView.findViewById(id);
            if (qrAppMobileguide12 == null) {
                break missingId;
            }

            // Checks run in written order, so this order decides which ID the message reports. For
            // example, with guide13 and guide5 both absent, the break here fires first and the
            // message names qr_app_mobileguide13.
            id = R.id.qr_app_mobileguide13;
            Guideline qrAppMobileguide13 = rootView.findViewById(id);
            if (qrAppMobileguide13 == null) {
                break missingId;
            }

            id = R.id.qr_app_mobileguide5;
            Guideline qrAppMobileguide5 = rootView.findViewById(id);
            if (qrAppMobileguide5 == null) {
                break missingId;
            }

            id = R.id.qr_app_mobileguide6;
            Guideline qrAppMobileguide6 = rootView.findViewById(id);
            if (qrAppMobileguide6 == null) {
                break missingId;
            }

            id = R.id.qr_app_mobileguide7;
            Guideline qrAppMobileguide7 = rootView.findViewById(id);
            if (qrAppMobileguide7 == null) {
                break missingId;
            }

            id = R.id.qr_app_mobileguide9;
            Guideline qrAppMobileguide9 = rootView.findViewById(id);
            if (qrAppMobileguide9 == null) {
                break missingId;
            }

            id = R.id.qr_app_mobileheader;
            ImageView qrAppMobileheader = rootView.findViewById(id);
            if (qrAppMobileheader == null) {
                break missingId;
            }

            id = R.id.qr_app_mobiletext_inscription;
            TextView qrAppMobiletextInscription = rootView.findViewById(id);
            if (qrAppMobiletextInscription == null) {
                break missingId;
            }

            id = R.id.qr_app_mobiletext_or;
            TextView qrAppMobiletextOr = rootView.findViewById(id);
            if (qrAppMobiletextOr == null) {
                break missingId;
            }

            id = R.id.qr_app_progressbar;
            ProgressBar qrAppProgressbar = rootView.findViewById(id);
            if (qrAppProgressbar == null) {
                break missingId;
            }

            id = R.id.qr_app_qr_logo;
            ImageView qrAppQrLogo = rootView.findViewById(id);
            if (qrAppQrLogo == null) {
                break missingId;
            }

            // Reached only after all fifteen required lookups succeeded. loginBack is passed as
            // found, so it may be null here.
            return new ActivityQRAppMobileBinding((ConstraintLayout) rootView, constraintLayout,
                    loginBack, qrAppMobileValidate, qrAppMobileguide1, qrAppMobileguide10,
                    qrAppMobileguide11, qrAppMobileguide12, qrAppMobileguide13, qrAppMobileguide5,
                    qrAppMobileguide6, qrAppMobileguide7, qrAppMobileguide9, qrAppMobileheader,
                    qrAppMobiletextInscription, qrAppMobiletextOr, qrAppProgressbar, qrAppQrLogo);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, for example a
        // name ending in id/qr_app_progressbar when the progress bar is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException to the caller of bind or inflate, and no binding is
        // built, since the constructor is never reached.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
