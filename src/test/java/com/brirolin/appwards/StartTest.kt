/*
 * Robolectric tests of the kiosk's first screens. They cover the activation code form, the staff
 * screen that downloads the design and the catalogue, and the start screen, which waits for the
 * printer and then opens ordering, or the staff screen when a scan asks for it. type fills in and
 * sends the activation form and returns the same screen, so run.next reads where the form led. The
 * tests rely on static state in Utils and in StandInPrinterService. That is why one test clears
 * publicApiKey itself and another restores the printer state in a finally block.
 */
package com.brirolin.appwards

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.brirolin.appwards.ui.main.MainActivity
import com.brirolin.appwards.ui.start.BlueScreenActivity
import com.brirolin.appwards.ui.start.CodeActivity
import com.brirolin.appwards.ui.start.TouchOrScanActivity
import com.brirolin.appwards.utils.Utils
import com.sunmi.peripheral.printer.StandInPrinterService
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test fun activationOpensTheStaffScreen() = AppRun().use { run ->
        val code = type(run, run.launch(), "482913")
        val staff = run.next(code)
        assertTrue(staff is BlueScreenActivity)
        // Activation stores the public API key in Utils.
        assertEquals("pk-7f3a9c2e51d84b06", Utils.publicApiKey)
        // A second start reads the stored key and skips the form.
        Utils.publicApiKey = null
        val again = run.launch()
        assertTrue(run.next(again) is TouchOrScanActivity)
        assertFalse(again.findViewById<View>(R.id.editCode).isShown)
        assertEquals("pk-7f3a9c2e51d84b06", Utils.publicApiKey)
    }

    @Test fun wrongOrEmptyCodeIsRefused() = AppRun().use { run ->
        val code = run.launch()
        for (typed in listOf("000000", "")) {
            // The count is taken before each try, so the wait sees a new toast even though the
            // first try already showed one.
            val toasts = ShadowToast.shownToastCount()
            type(run, code, typed)
            run.waitFor { ShadowToast.shownToastCount() > toasts }
            assertEquals("ERROR", ShadowToast.getTextOfLatestToast())
            // A refused code starts no screen, and the form stays open.
            assertNull(shadowOf(code).peekNextStartedActivity())
            assertFalse(code.isFinishing)
        }
    }

    @Test fun staffScreenDownloadsDesignAndCatalogueThenOpensTheStartScreen() = AppRun().use { run ->
        val staff = run.next(type(run, run.launch(), "482913"))
        staff.findViewById<View>(R.id.blue_screen_all_btn).performClick()
        // Waits until the staff screen has started the next screen, after its downloads.
        run.waitFor(30) { shadowOf(staff).peekNextStartedActivity() }
        assertEquals(View.VISIBLE, staff.findViewById<View>(R.id.blue_screen_design_green_ok).visibility)
        assertEquals(View.VISIBLE, staff.findViewById<View>(R.id.blue_screen_catalog_green_ok).visibility)
        assertTrue(run.next(staff) is TouchOrScanActivity)
        // The catalogue's categories arrive in this order.
        assertEquals(listOf("Burgers", "Menus", "Boissons", "Desserts"), Utils.productsResponse!!.map { it.name })
    }

    @Test fun startScreenShowsTheDesignAndOpensOrderingOrTheStaffScreen() = AppRun().use { run ->
        val staff = run.next(type(run, run.launch(), "482913"))
        staff.findViewById<View>(R.id.blue_screen_all_btn).performClick()
        // The printer is out of paper: a touch only asks it again, until it is ready.
        StandInPrinterService.state = 2
        // The state is restored in finally, so a failed assertion cannot leave the static printer
        // state at 2 for the steps and tests that follow.
        val start = try {
            run.next(staff).also {
                it.findViewById<View>(R.id.videoView).performClick()
                // While the printer is not ready, a touch starts no screen.
                assertNull(shadowOf(it).peekNextStartedActivity())
            }
        } finally {
            StandInPrinterService.state = 1
        }
        val video = start.findViewById<ImageView>(R.id.videoView)
        video.performClick()
        // The design's colours and pictures, and the terminal login.
        run.waitFor { video.drawable != null && start.findViewById<ImageView>(R.id.imageView).drawable != null }
        assertNotNull(start.findViewById<ImageView>(R.id.backli).drawable)
        assertEquals(Color.WHITE, start.findViewById<TextView>(R.id.touchscreen_message).currentTextColor)
        assertEquals(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), start.findViewById<ImageView>(R.id.touchorscan_icon).colorFilter)
        // The start screen logs in to the terminal, which records the request.
        run.waitFor { "PosRequest/Login" in run.terminal.received }
        video.performClick()
        // nextStartedActivity takes the intent off the queue, unlike peek, so the peek after the
        // scan below sees only what the scan started.
        assertEquals(MainActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
        // A scanned config id opens the staff screen alone; another text opens nothing.
        AppRun.scan(start, "burgerandco42")
        val blue = run.next(start)
        assertTrue(blue is BlueScreenActivity)
        // Opening the staff screen by scan also finishes the start screen.
        assertTrue(start.isFinishing)
        assertNull(shadowOf(start).peekNextStartedActivity())
        blue.findViewById<View>(R.id.blue_screen_all_btn).performClick()
        // The download button leads to a new start screen, where the next scans are made.
        val again = run.next(blue)
        AppRun.scan(again, "promo2024")
        assertNull(shadowOf(again).peekNextStartedActivity())
        // that scan is not kept in front of the next one
        AppRun.scan(again, "burgerandco42")
        // The earlier unknown text is not kept in front of the next scan, so the config id alone
        // still opens the staff screen.
        assertTrue(run.next(again) is BlueScreenActivity)
    }

    /** Types [code] into the activation form and sends it. */
    private fun type(run: AppRun, code: Activity, typed: String): Activity {
        // The !! fails the test at once if the screen has no code field; the test then waits until
        // the field is shown before typing.
        val field = code.findViewById<EditText>(R.id.editCode)!!
        run.waitFor { field.isShown }
        field.setText(typed)
        code.findViewById<Button>(R.id.okBtn)!!.performClick()
        return code
    }
}
