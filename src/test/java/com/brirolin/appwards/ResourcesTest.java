/*
 * Robolectric checks that the app's layouts and resources load under its own theme. The first test
 * walks every field of R.layout, turns each layout name into the name of its view binding class,
 * inflates that binding through its static inflate method by reflection, and counts the successes.
 * The second inflates the products card, checks its CardView attributes, and checks that each font
 * path in Constants loads from the assets. Both tests share one context built from the application
 * and wrapped in the app's theme.
 */
package com.brirolin.appwards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.brirolin.appwards.databinding.ViewProductsBinding;
import com.brirolin.appwards.utils.Constants;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * application = Application.class runs the tests on the framework's plain Application rather than
 * the app's own class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    /**
     * Wrapping the application in the app's theme lets theme attributes in the layouts resolve
     * during inflation.
     */
    private final ContextThemeWrapper context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppWards);

    /** Each built binding inflates its layout and finds every view it needs, of its class. */
    @Test
    public void layoutsInflateThroughTheirBindings() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        int bound = 0;
        // R.layout also holds library layouts; only names with a matching class in the app's
        // databinding package are counted.
        for (Field layout : R.layout.class.getFields()) {
            StringBuilder name = new StringBuilder("com.brirolin.appwards.databinding.");
            // For example, view_products becomes ViewProductsBinding: each part between
            // underscores is capitalised, and the parts are joined.
            for (String part : layout.getName().split("_")) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            Class<?> binding;
            try {
                binding = Class.forName(name.append("Binding").toString());
            } catch (ClassNotFoundException notAppLayout) {
                continue;
            }
            // inflate(LayoutInflater) is static, so invoke takes null as its receiver; an
            // exception thrown while inflating fails the test.
            ViewBinding b = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertNotNull(layout.getName(), b.getRoot());
            bound++;
        }
        // The floor keeps the test from passing when the loop finds no bindings at all.
        assertTrue("bindings found: " + bound, bound >= 37);
    }

    /** CardView reads its attributes through the ids fixed in androidx/cardview/R.java. */
    @Test
    public void cardViewReadsItsAttributesAndFontsAreAssets() {
        CardView card = ViewProductsBinding.inflate(LayoutInflater.from(context)).cardLabel;
        // getDefaultColor gives the ColorStateList's colour for the default state.
        assertEquals(0xFFC62828, card.getCardBackgroundColor().getDefaultColor());
        // The expected radius is 8 dp converted to pixels by the display density, allowing half a
        // pixel for rounding.
        assertEquals(8 * context.getResources().getDisplayMetrics().density, card.getRadius(), 0.5f);
        for (String font : new String[] {Constants.Companion.getFACE_TYPE_FONT_REGULAR(),
                Constants.Companion.getFACE_TYPE_FONT_BOLD(), Constants.Companion.getFACE_TYPE_FONT_LIGHT()}) {
            // createFromAsset throws when the asset path is missing, so reaching assertNotNull
            // means the font loaded.
            assertNotNull(font, Typeface.createFromAsset(context.getAssets(), font));
        }
    }
}
