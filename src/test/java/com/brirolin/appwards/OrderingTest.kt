package com.brirolin.appwards

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.brirolin.appwards.ui.main.MainActivity
import com.brirolin.appwards.ui.start.TouchOrScanActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1080dp-h1920dp")
class OrderingTest {
    /** Activation, the staff screen's download of design and catalogue, the start screen, a touch. */
    private fun AppRun.toMain(): MainActivity {
        val code = launch()
        val field = code.findViewById<EditText>(R.id.editCode)
        waitFor { field.isShown }
        field.setText("482913")
        code.findViewById<Button>(R.id.okBtn).performClick()
        val staff = next(code)
        staff.findViewById<Button>(R.id.blue_screen_all_btn).performClick()
        val start = next(staff) as TouchOrScanActivity
        start.findViewById<View>(R.id.imageView).performClick()
        return (next(start) as MainActivity).also { m -> waitFor<Boolean> { AppRun.texts(m.window.decorView).contains("Burgers") } }
    }

    /** The shown view whose text is [text], within [root]. */
    private fun find(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }
    private fun AppRun.tap(root: View, text: String) = waitFor { find(root, text) }.performClick()
    private fun texts(v: View) = AppRun.texts(v)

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
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("Cola 33cl", "Canette")))
        dialog.findViewById<View>(R.id.touchButton).performClick()
        cola.performClick()
        run.waitFor { find(cart, "Cola 33cl") }
        run.waitFor { total.text.contains("2.50") }
        cart.getChildAt(0).findViewById<View>(R.id.view_orderline_plus).performClick()
        run.waitFor { total.text.contains("5.00") }
        assertEquals(setOf("Cola 33cl", "2", "5.00"), texts(cart).map { it.replace("€", "").trim() }.toSet())
        repeat(2) {
            run.waitFor { cart.getChildAt(0) }.findViewById<View>(R.id.view_orderline_less).performClick()
            run.waitFor<Boolean> { cart.childCount == 1 - it }
        }
        run.waitFor<Boolean> { total.text.contains("0.00") }
    }

    @Test fun soldOutProductStaysOutOfTheCart(): Unit = AppRun().use { run ->
        val main = run.toMain()
        val products = main.findViewById<View>(R.id.recyclerProducts)
        val veggie = run.waitFor { find(products, "Veggie burger") }
        assertTrue((veggie.parent as View).findViewById<View>(R.id.view_product_sold_out).isShown)
        veggie.performClick()
        run.tap(products, "Classic burger")
        val cart = main.findViewById<ViewGroup>(R.id.recyclerOrder)
        run.waitFor { find(cart, "Classic burger") }
        assertNull(find(cart, "Veggie burger"))
    }
}
