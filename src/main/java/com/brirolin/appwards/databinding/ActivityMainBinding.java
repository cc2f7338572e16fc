/*
 * Holds typed references to the views of the activity_main layout so callers can reach them
 * without doing their own lookups. inflate builds the layout from R.layout.activity_main, adds it
 * to a parent if asked, and hands the root to bind. bind finds each of 33 child views by ID in a
 * fixed order, then either returns a fully populated instance or throws, naming the first ID it
 * could not find. Every field is final and set once by the private constructor, so an instance
 * always reflects exactly one view tree.
 */
package com.brirolin.appwards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brirolin.appwards.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * The root of the bound tree, kept private and exposed through getRoot.
     */
    private final CoordinatorLayout rootView;
    public final ImageView mainBackgroundPanel;
    public final ImageView mainBottomPanel;
    public final ImageView mainCategoriesRightTopAlpha;
    /**
     * bind requires every guideline to be present, so removing one from the layout makes bind
     * throw unless its field, constructor parameter and lookup are removed as well.
     */
    public final Guideline mainGuide1;
    public final Guideline mainGuide10;
    public final Guideline mainGuide11;
    public final Guideline mainGuide12;
    public final Guideline mainGuide13;
    public final Guideline mainGuide14;
    public final Guideline mainGuide15;
    public final Guideline mainGuide16;
    public final Guideline mainGuide17;
    public final Guideline mainGuide18;
    public final Guideline mainGuide19;
    public final Guideline mainGuide3;
    public final Guideline mainGuide4;
    public final Guideline mainGuide5;
    public final Guideline mainGuide6;
    public final Guideline mainGuide7;
    public final Guideline mainGuide8;
    public final Guideline mainGuide9;
    public final ImageView mainHeader;
    /**
     * Non-null once bind returns, because bind builds no instance if any lookup failed, so callers
     * need no null checks before setting listeners or text.
     */
    public final AppCompatButton mainOrderCancel;
    public final TextView mainOrderPrice;
    public final TextView mainOrderTitle;
    public final AppCompatButton mainOrderValidate;
    public final ImageView mainPanelSeparator;
    public final TextView mainSumTitle;
    public final ImageView mainTopBackgroundMenu;
    public final ImageView mainTopPanel;
    /**
     * Nothing in this class attaches an adapter or layout manager to the three lists, so code
     * using the binding has to set those up.
     */
    public final RecyclerView recyclerCategories;
    public final RecyclerView recyclerOrder;
    public final RecyclerView recyclerProducts;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null. The parameter order must match the argument list at the end of bind exactly: many
     * neighbouring parameters share a type, so a swap would still compile and silently mix up
     * views.
     */
    private ActivityMainBinding(CoordinatorLayout rootView, ImageView mainBackgroundPanel,
            ImageView mainBottomPanel, ImageView mainCategoriesRightTopAlpha, Guideline mainGuide1,
            Guideline mainGuide10, Guideline mainGuide11, Guideline mainGuide12,
            Guideline mainGuide13, Guideline mainGuide14, Guideline mainGuide15,
            Guideline mainGuide16, Guideline mainGuide17, Guideline mainGuide18,
            Guideline mainGuide19, Guideline mainGuide3, Guideline mainGuide4, Guideline mainGuide5,
            Guideline mainGuide6, Guideline mainGuide7, Guideline mainGuide8, Guideline mainGuide9,
            ImageView mainHeader, AppCompatButton mainOrderCancel, TextView mainOrderPrice,
            TextView mainOrderTitle, AppCompatButton mainOrderValidate,
            ImageView mainPanelSeparator, TextView mainSumTitle, ImageView mainTopBackgroundMenu,
            ImageView mainTopPanel, RecyclerView recyclerCategories, RecyclerView recyclerOrder,
            RecyclerView recyclerProducts) {
        this.rootView = rootView;
        this.mainBackgroundPanel = mainBackgroundPanel;
        this.mainBottomPanel = mainBottomPanel;
        this.mainCategoriesRightTopAlpha = mainCategoriesRightTopAlpha;
        this.mainGuide1 = mainGuide1;
        this.mainGuide10 = mainGuide10;
        this.mainGuide11 = mainGuide11;
        this.mainGuide12 = mainGuide12;
        this.mainGuide13 = mainGuide13;
        this.mainGuide14 = mainGuide14;
        this.mainGuide15 = mainGuide15;
        this.mainGuide16 = mainGuide16;
        this.mainGuide17 = mainGuide17;
        this.mainGuide18 = mainGuide18;
        this.mainGuide19 = mainGuide19;
        this.mainGuide3 = mainGuide3;
        this.mainGuide4 = mainGuide4;
        this.mainGuide5 = mainGuide5;
        this.mainGuide6 = mainGuide6;
        this.mainGuide7 = mainGuide7;
        this.mainGuide8 = mainGuide8;
        this.mainGuide9 = mainGuide9;
        this.mainHeader = mainHeader;
        this.mainOrderCancel = mainOrderCancel;
        this.mainOrderPrice = mainOrderPrice;
        this.mainOrderTitle = mainOrderTitle;
        this.mainOrderValidate = mainOrderValidate;
        this.mainPanelSeparator = mainPanelSeparator;
        this.mainSumTitle = mainSumTitle;
        this.mainTopBackgroundMenu = mainTopBackgroundMenu;
        this.mainTopPanel = mainTopPanel;
        this.recyclerCategories = recyclerCategories;
        this.recyclerOrder = recyclerOrder;
        this.recyclerProducts = recyclerProducts;
    }

    /**
     * The covariant return type hands callers the CoordinatorLayout directly, without a cast.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Produces a detached tree with no parent, so the layout parameters declared on the root
     * element are not resolved against any container.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attaching, so the inflater returns
        // the layout's own root rather than the parent. A non-null parent still supplies the
        // layout parameters for that root.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // When this is true, parent must be non-null, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // The ID lookups run on the freshly inflated tree, so a layout edit that drops a required
        // view shows up here as an exception.
        return bind(root);
    }

    /**
     * Also works on a tree inflated elsewhere, as long as its root is a CoordinatorLayout;
     * otherwise the cast at construction throws ClassCastException.
     */
    public static ActivityMainBinding bind(View rootView) {
      // The body of this method is generated in a way you would not otherwise write.
      int id;
      // The labeled block takes the place of early returns. A break leaves the block, skips the
      // constructor call and lands on the error path below; only a full pass through every lookup
      // reaches the return.
      missingId: {
        id = R.id.main_background_panel;
        // findViewById searches rootView and its descendants and returns null when no view has
        // this ID. A view that has the ID but an incompatible class fails the assignment with
        // ClassCastException instead.
        ImageView mainBackgroundPanel = rootView.findViewById(id);
        if (mainBackgroundPanel == null) {
          break missingId;
        }

        id = R.id.main_bottom_panel;
        ImageView mainBottomPanel = rootView.findViewById(id);
        if (mainBottomPanel == null) {
          break missingId;
        }

        id = R.id.main_categories_right_top_alpha;
        ImageView mainCategoriesRightTopAlpha = rootView.findViewById(id);
        if (mainCategoriesRightTopAlpha == null) {
          break missingId;
        }

        // Guideline lookups follow the text order of their IDs, so main_guide10 through
        // main_guide19 are checked before main_guide3, and the first failure in that order is the
        // one reported.
        id = R.id.main_guide1;
        Guideline mainGuide1 = rootView.findViewById(id);
        if (mainGuide1 == null) {
          break missingId;
        }

        id = R.id.main_guide10;
        Guideline mainGuide10 = rootView.findViewById(id);
        if (mainGuide10 == null) {
          break missingId;
        }

        id = R.id.main_guide11;
        Guideline mainGuide11 = rootView.findViewById(id);
        if (mainGuide11 == null) {
          break missingId;
        }

        id = R.id.main_guide12;
        Guideline mainGuide12 = rootView.findViewById(id);
        if (mainGuide12 == null) {
          break missingId;
        }

        id = R.id.main_guide13;
        Guideline mainGuide13 = rootView.findViewById(id);
        if (mainGuide13 == null) {
          break missingId;
        }

        id = R.id.main_guide14;
        Guideline mainGuide14 = rootView.findViewById(id);
        if (mainGuide14 == null) {
          break missingId;
        }

        id = R.id.main_guide15;
        Guideline mainGuide15 = rootView.findViewById(id);
        if (mainGuide15 == null) {
          break missingId;
        }

        id = R.id.main_guide16;
        Guideline mainGuide16 = rootView.findViewById(id);
        if (mainGuide16 == null) {
          break missingId;
        }

        id = R.id.main_guide17;
        Guideline mainGuide17 = rootView.findViewById(id);
        if (mainGuide17 == null) {
          break missingId;
        }

        id = R.id.main_guide18;
        Guideline mainGuide18 = rootView.findViewById(id);
        if (mainGuide18 == null) {
          break missingId;
        }

        id = R.id.main_guide19;
        Guideline mainGuide19 = rootView.findViewById(id);
        if (mainGuide19 == null) {
          break missingId;
        }

        id = R.id.main_guide3;
        Guideline mainGuide3 = rootView.findViewById(id);
        if (mainGuide3 == null) {
          break missingId;
        }

        id = R.id.main_guide4;
        Guideline mainGuide4 = rootView.findViewById(id);
        if (mainGuide4 == null) {
          break missingId;
        }

        id = R.id.main_guide5;
        Guideline mainGuide5 = rootView.findViewById(id);
        if (mainGuide5 == null) {
          break missingId;
        }

        id = R.id.main_guide6;
        Guideline mainGuide6 = rootView.findViewById(id);
        if (mainGuide6 == null) {
          break missingId;
        }

        id = R.id.main_guide7;
        Guideline mainGuide7 = rootView.findViewById(id);
        if (mainGuide7 == null) {
          break missingId;
        }

        id = R.id.main_guide8;
        Guideline mainGuide8 = rootView.findViewById(id);
        if (mainGuide8 == null) {
          break missingId;
        }

        id = R.id.main_guide9;
        Guideline mainGuide9 = rootView.findViewById(id);
        if (mainGuide9 == null) {
          break missingId;
        }

        // Example: if only main_header is absent, the 21 lookups above succeed, id is set to
        // R.id.main_header, the null check breaks out, and the message ends with that ID's
        // resource name.
        id = R.id.main_header;
        ImageView mainHeader = rootView.findViewById(id);
        if (mainHeader == null) {
          break missingId;
        }

        id = R.id.main_order_cancel;
        AppCompatButton mainOrderCancel = rootView.findViewById(id);
        if (mainOrderCancel == null) {
          break missingId;
        }

        id = R.id.main_order_price;
        TextView mainOrderPrice = rootView.findViewById(id);
        if (mainOrderPrice == null) {
          break missingId;
        }

        id = R.id.main_order_title;
        TextView mainOrderTitle = rootView.findViewById(id);
        if (mainOrderTitle == null) {
          break missingId;
        }

        id = R.id.main_order_validate;
        AppCompatButton mainOrderValidate = rootView.findViewById(id);
        if (mainOrderValidate == null) {
          break missingId;
        }

        id = R.id.main_panel_separator;
        ImageView mainPanelSeparator = rootView.findViewById(id);
        if (mainPanelSeparator == null) {
          break missingId;
        }

        id = R.id.main_sum_title;
        TextView mainSumTitle = rootView.findViewById(id);
        if (mainSumTitle == null) {
          break missingId;
        }

        id = R.id.main_top_background_menu;
        ImageView mainTopBackgroundMenu = rootView.findViewById(id);
        if (mainTopBackgroundMenu == null) {
          break missingId;
        }

        id = R.id.main_top_panel;
        ImageView mainTopPanel = rootView.findViewById(id);
        if (mainTopPanel == null) {
          break missingId;
        }

        // These IDs use camel case, unlike the underscored IDs above, and their field names follow
        // them as written.
        id = R.id.recyclerCategories;
        RecyclerView recyclerCategories = rootView.findViewById(id);
        if (recyclerCategories == null) {
          break missingId;
        }

        id = R.id.recyclerOrder;
        RecyclerView recyclerOrder = rootView.findViewById(id);
        if (recyclerOrder == null) {
          break missingId;
        }

        id = R.id.recyclerProducts;
        RecyclerView recyclerProducts = rootView.findViewById(id);
        if (recyclerProducts == null) {
          break missingId;
        }

        // Reached only when all 33 lookups returned non-null views.
        return new ActivityMainBinding((CoordinatorLayout) rootView, mainBackgroundPanel,
            mainBottomPanel, mainCategoriesRightTopAlpha, mainGuide1, mainGuide10, mainGuide11,
            mainGuide12, mainGuide13, mainGuide14, mainGuide15, mainGuide16, mainGuide17,
            mainGuide18, mainGuide19, mainGuide3, mainGuide4, mainGuide5, mainGuide6, mainGuide7,
            mainGuide8, mainGuide9, mainHeader, mainOrderCancel, mainOrderPrice, mainOrderTitle,
            mainOrderValidate, mainPanelSeparator, mainSumTitle, mainTopBackgroundMenu, mainTopPanel,
            recyclerCategories, recyclerOrder, recyclerProducts);
      }
      // Turns the numeric ID into its full resource name, of the form package:id/entry, for
      // example com.brirolin.appwards:id/main_header, so the message is readable.
      String missingId = rootView.getResources().getResourceName(id);
      // Throwing instead of returning null means a caller never receives a partly bound instance.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
