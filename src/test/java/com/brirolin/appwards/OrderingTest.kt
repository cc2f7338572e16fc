/*
 * Robolectric UI tests of ordering at a fixed screen size: browsing and the cart panel, sold-out
 * products, variants, menus built through the stepper and edited later, and changes on the review
 * screen. Each test taps through real activities through AppRun, waits for adapter updates with
 * waitFor, and checks the rendered texts and totals against the catalogue's prices. Totals are
 * checked on the screen's text, so the expected figures are sums of line prices, worked out beside
 * the steps. elapse is used where delayed work runs on other threads and a main-looper idle alone
 * would not let it finish.
 */
package com.brirolin.appwards

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.brirolin.appwards.ui.login.LoginOrInscriptionActivity
import com.brirolin.appwards.ui.main.MainActivity
import com.brirolin.appwards.ui.order.MyOrderActivity
import com.brirolin.appwards.ui.order.StepperActivity
import com.brirolin.appwards.ui.order.VariantActivity
import com.brirolin.appwards.ui.start.TouchOrScanActivity
import com.brirolin.appwards.AppRun.Companion.find
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The qualifiers set a 1080x1920 dp screen, so resources are picked for that size.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1080dp-h1920dp")
class OrderingTest {
    private fun texts(v: View) = AppRun.texts(v)
    /** Lets [ms] pass on the main looper's clock as they pass for the other threads. */
    private fun elapse(ms: Long) = repeat((ms / 20).toInt()) { Thread.sleep(20); ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }

    /**
     * Covers the product info dialog, adding a product, and changing its quantity from the cart
     * panel.
     */
    @Test fun browseInfoAndCartPanel(): Unit = AppRun().use { run ->
        val main = run.toMain()
        val screen = main.window.decorView
        val products = main.findViewById<View>(R.id.recyclerProducts)
        val cart = main.findViewById<ViewGroup>(R.id.recyclerOrder)
        val total = main.findViewById<TextView>(R.id.main_order_price)
        run.tap(screen, "Boissons")
        val cola = run.waitFor { find(products, "Cola 33cl") }
        (cola.parent as View).findViewById<View>(R.id.view_product_info).performClick()
        val dialog = run.waitFor { ShadowDialog.getLatestDialog() }
        // The info dialog must show the product's name and its description.
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("Cola 33cl", "Canette")))
        dialog.findViewById<View>(R.id.touchButton).performClick()
        cola.performClick()
        run.waitFor { find(cart, "Cola 33cl") }
        // One Cola gives 2.50. Plus gives quantity 2 and 5.00.
        run.waitFor { total.text.contains("2.50") }
        cart.getChildAt(0).findViewById<View>(R.id.view_orderline_plus).performClick()
        run.waitFor { total.text.contains("5.00") }
        // At this point the cart line shows only three texts: name, quantity and line total.
        assertEquals(setOf("Cola 33cl", "2", "5.00"), texts(cart).toSet())
        repeat(2) {
            // Worked: the first less tap takes 2 units to 1 and keeps one child (1 - 0). The
            // second removes the line, leaving 0 children (1 - 1).
            run.waitFor { cart.getChildAt(0) }.findViewById<View>(R.id.view_orderline_less).performClick()
            run.waitFor<Boolean> { cart.childCount == 1 - it }
        }
        run.waitFor<Boolean> { total.text.contains("0.00") }
    }

    @Test fun soldOutProductStaysOutOfTheCart(): Unit = AppRun().use { run ->
        val main = run.toMain()
        val products = main.findViewById<View>(R.id.recyclerProducts)
        val veggie = run.waitFor { find(products, "Veggie burger") }
        // The sold-out marker must be visible on the Veggie burger card.
        assertTrue((veggie.parent as View).findViewById<View>(R.id.view_product_sold_out).isShown)
        veggie.performClick()
        // The later product is a marker: once it shows in the cart, the earlier tap on the
        // sold-out product has had its chance to add a line.
        run.tap(products, "Classic burger")
        val cart = main.findViewById<ViewGroup>(R.id.recyclerOrder)
        run.waitFor { find(cart, "Classic burger") }
        assertNull(find(cart, "Veggie burger"))
    }

    @Test fun variantsReachTheCartLine(): Unit = AppRun().use { run ->
        val main = run.toMain()
        run.tap(main.findViewById(R.id.recyclerProducts), "Cheeseburger")
        // Cheeseburger has choices, so tapping it opens VariantActivity instead of adding at once.
        val variant = run.next(main) as VariantActivity
        val choices = variant.findViewById<View>(R.id.variant_recyclerview)
        run.tap(choices, "À point")
        run.tap(choices, "Bacon")
        // a double tap on validate adds the product once, at its price
        val validate = variant.findViewById<View>(R.id.variant_validate)
        repeat(2) {
            // Raw DOWN/UP pairs 100 ms apart stand for a quick double tap rather than two
            // performClick calls.
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { validate.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
            elapse(100)
        }
        // Lets the validation's delayed work run before going back to the main screen.
        elapse(1200)
        run.back(variant, main)
        val cart = main.findViewById<ViewGroup>(R.id.recyclerOrder)
        run.waitFor { find(cart, "Cheeseburger") }
        // 10.50 counts the product once, including the Bacon extra, so the second tap added
        // nothing.
        run.waitFor { main.findViewById<TextView>(R.id.main_order_price).text.contains("10.50") }
        main.findViewById<View>(R.id.main_order_validate).performClick()
        val review = run.next(main) as MyOrderActivity
        val lines = review.findViewById<View>(R.id.recyclerProductsOrder)
        run.waitFor { find(lines, "Cheeseburger") }
        // The review line lists the choices, one per line, with the extra's price after it.
        assertTrue(texts(lines).containsAll(listOf("À point\nBacon (+1.00)\n", "10.50")))
        // The kiosk's settings have loyalty on: continue goes to the loyalty login.
        run.waitFor { review.findViewById<View>(R.id.my_order_validate).performClick(); shadowOf(review).peekNextStartedActivity() }
        assertTrue(run.next(review) is LoginOrInscriptionActivity)
    }

    /** Picks [names] on the stepper's current step, then validates it. */
    private fun AppRun.step(stepper: StepperActivity, vararg names: String) {
        // Each name is tapped in order before validating. With no names the step is validated as
        // it is.
        val list = stepper.findViewById<View>(R.id.stepper_recyclerview)
        names.forEach { tap(list, it) }
        stepper.findViewById<View>(R.id.stepper_validate).performClick()
    }
    /**
     * True when the card's validation mark is shown. Throws if no card has this name.
     */
    private fun picked(stepper: StepperActivity, name: String) =
        (find(stepper.findViewById(R.id.stepper_recyclerview), name)!!.parent as View).findViewById<View>(R.id.view_product_validation).isShown

    @Test fun menuThroughStepsThenEdited(): Unit = AppRun().use { run ->
        val main = run.toMain()
        val cart = main.findViewById<ViewGroup>(R.id.recyclerOrder)
        val total = main.findViewById<TextView>(R.id.main_order_price)
        run.tap(main.window.decorView, "Menus")
        run.tap(main.findViewById(R.id.recyclerProducts), "Menu burger")
        var stepper = run.next(main) as StepperActivity
        run.step(stepper, "Cheeseburger")
        // Both drinks are tapped. The edit later shows only Jus d'orange pressé, so on this step
        // the second pick replaced the first.
        run.step(stepper, "Cola 33cl", "Jus d'orange pressé")
        run.tap(stepper.findViewById(R.id.stepper_recyclerview), "Cookie chocolat")
        run.tap(stepper.findViewById(R.id.stepper_recyclerview), "Muffin myrtille")
        run.tap(stepper.findViewById(R.id.stepper_recyclerview), "Brownie")
        // The third dessert hits the step's maximum and shows this message.
        assertTrue("Maximum atteint pour cette étape" in texts(stepper.window.decorView))
        // The two first desserts stay picked and the third is refused.
        assertEquals(listOf(true, true, false), listOf("Cookie chocolat", "Muffin myrtille", "Brownie").map { picked(stepper, it) })
        val choices = stepper.findViewById<ViewGroup>(R.id.stepper_recyclerview)
        assertTrue((0 until choices.childCount).none { choices.getChildAt(it).findViewById<View>(R.id.cardLabel).isShown })
        stepper.findViewById<View>(R.id.stepper_validate).performClick()
        run.back(stepper, main)
        run.waitFor { total.text.contains("14.90") }
        assertTrue(texts(cart).containsAll(listOf("14.40", "Cookie chocolat", "0.00", "Muffin myrtille", "0.50")))
        // No line may keep the price placeholder unfilled.
        assertTrue(texts(cart).none { "#PRICE#" in it })
        val menuLine = (0 until cart.childCount).map { cart.getChildAt(it) }.first { find(it, "Menu burger") != null }
        // The info button reopens the stepper on this existing menu line.
        menuLine.findViewById<View>(R.id.view_orderline_info_btn).performClick()
        stepper = run.next(main) as StepperActivity
        run.waitFor { find(stepper.window.decorView, "Cheeseburger") }
        // The stepper must preselect the line's earlier main choice.
        assertTrue(picked(stepper, "Cheeseburger"))
        run.step(stepper, "Classic burger")
        // The drink and dessert steps are validated without changes, keeping their earlier picks.
        run.step(stepper)
        run.step(stepper)
        run.back(stepper, main)
        // Worked: Classic burger in place of Cheeseburger takes the menu line from 14.40 to 13.40,
        // so the total is 13.40 + 0.50 = 13.90.
        run.waitFor { total.text.contains("13.90") }
        // The edit must change the menu in place, not add a second menu line.
        assertEquals(1, texts(cart).count { it == "Menu burger" })
        assertTrue(texts(cart).containsAll(listOf("13.40", "  Classic burger\n  Jus d'orange pressé +0.50")))
        // editing it again pre-selects its own choices, not a second menu's
        run.tap(main.findViewById(R.id.recyclerProducts), "Menu burger")
        stepper = run.next(main) as StepperActivity
        run.step(stepper, "Cheeseburger")
        run.step(stepper, "Cola 33cl")
        run.step(stepper, "Brownie")
        run.back(stepper, main)
        run.waitFor { texts(cart).count { it == "Menu burger" } == 2 }
        (0 until cart.childCount).map { cart.getChildAt(it) }.first { find(it, "Menu burger") != null }
            .findViewById<View>(R.id.view_orderline_info_btn).performClick()
        stepper = run.next(main) as StepperActivity
        run.waitFor { find(stepper.window.decorView, "Cheeseburger") }
        // The first menu line must reopen with its own main choice, not the one picked for the
        // second menu.
        assertEquals(listOf(true, false), listOf("Classic burger", "Cheeseburger").map { picked(stepper, it) })
    }

    @Test fun reviewChangesAndRemovesItems(): Unit = AppRun().use { run ->
        val main = run.toMain()
        val products = main.findViewById<View>(R.id.recyclerProducts)
        run.tap(products, "Classic burger")
        run.waitFor { find(main.findViewById(R.id.recyclerOrder), "Classic burger") }
        run.tap(main.window.decorView, "Boissons")
        run.tap(products, "Cola 33cl")
        // Worked: 11.40 is the burger at 8.90 plus Cola at 2.50.
        run.waitFor { main.findViewById<TextView>(R.id.main_order_price).text.contains("11.40") }
        main.findViewById<View>(R.id.main_order_validate).performClick()
        val review = run.next(main) as MyOrderActivity
        val lines = review.findViewById<ViewGroup>(R.id.recyclerProductsOrder)
        val sum = review.findViewById<TextView>(R.id.my_order_sum_number)
        // The row is looked up again on each call, because the list's child views can change after
        // each update.
        val cola = { (0 until lines.childCount).map { lines.getChildAt(it) }.first { find(it, "Cola 33cl") != null } }
        run.waitFor { find(lines, "Cola 33cl") }
        cola().findViewById<View>(R.id.order_item_plusBtn).performClick()
        // Worked: 11.40 + 2.50 = 13.90, and the product count becomes 3 (1 burger + 2 Cola).
        run.waitFor { sum.text.contains("13.90") }
        assertEquals("3", review.findViewById<TextView>(R.id.my_order_product_number).text)
        cola().findViewById<View>(R.id.order_item_moinsBtn).performClick()
        run.waitFor { sum.text.contains("11.40") }
        // The last unit: the bottom sheet asks first.
        cola().findViewById<View>(R.id.order_item_moinsBtn).performClick()
        // Gives the bottom sheet time to appear.
        elapse(1000)
        val sheet = review.findViewById<View>(R.id.cancel_fragment_product)
        run.waitFor { find(sheet, "Cola 33cl") }
        // Until the sheet is confirmed, the Cola line stays in the list.
        assertNotNull(find(lines, "Cola 33cl"))
        sheet.findViewById<View>(R.id.cancelDoneBtn).performClick()
        // Confirming removes the line and leaves only the burger, 8.90.
        run.waitFor { sum.text.contains("8.90") && find(lines, "Cola 33cl") == null }
        review.findViewById<View>(R.id.my_order_cancel).performClick()
        // Cancelling from the review screen goes back to the start screen.
        assertTrue(run.next(review) is TouchOrScanActivity)
    }
}
