/*
 * Walks the app's start as a single test and prints each screen instead of asserting. It covers
 * the activation form, the staff screen before and after its download button, and the start screen
 * once the terminal login has been received and the video picture has loaded. The activation code
 * comes from the appwards.code system property, with a default. show prints a screen's texts and
 * the resource names of the known picture views that are shown with a drawable, so one run's
 * output tells what each screen displayed.
 */
package com.brirolin.appwards

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start command (not part of `mvn test`): mvn -B -o -q test -Dtest=StartApp
 * Starts the app as the host does, with the stand-in server and terminal, and walks activation,
 * the staff screen's downloads and the start screen, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test fun start() = AppRun().use { run ->
        val code = run.launch()
        // The !! stops the run at once if the launched screen has no code field.
        val field = code.findViewById<EditText>(R.id.editCode)!!
        run.waitFor { field.isShown }
        field.setText(System.getProperty("appwards.code", "482913"))
        show(code)
        code.findViewById<Button>(R.id.okBtn)!!.performClick()
        val staff = run.next(code)
        show(staff)
        staff.findViewById<Button>(R.id.blue_screen_all_btn)!!.performClick()
        // Waits until the staff screen starts the next screen, which StartTest shows happens once
        // both downloads are marked done.
        run.waitFor(30) { shadowOf(staff).peekNextStartedActivity() }
        // The staff screen is printed again so that the download marks appear in the output.
        show(staff)
        val start = run.next(staff)
        // The start screen is printed only after the terminal has received the login and the video
        // view holds a picture.
        run.waitFor { "PosRequest/Login" in run.terminal.received && start.findViewById<ImageView>(R.id.videoView)!!.drawable != null }
        show(start)
    }

    private fun show(screen: Activity) {
        // findViewById gives null for ids the screen lacks, so mapNotNull keeps only the pictures
        // that are present, shown and holding a drawable, and names them by resource entry name.
        val pictures = listOf(R.id.backli, R.id.imageView, R.id.videoView, R.id.touchorscan_signature,
            R.id.blue_screen_design_green_ok, R.id.blue_screen_catalog_green_ok, R.id.blue_screen_design_red_cross,
            R.id.blue_screen_catalog_red_cross).mapNotNull { id ->
            screen.findViewById<ImageView>(id)?.takeIf { it.isShown && it.drawable != null }?.let { screen.resources.getResourceEntryName(id) }
        }
        println("== ${screen.javaClass.simpleName}: ${AppRun.texts(screen.window.decorView)} pictures: $pictures")
    }
}
