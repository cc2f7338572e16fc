package com.brirolin.appwards

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brirolin.appwards.data.api.AppWardsService
import com.brirolin.appwards.stubserver.AppServerStub
import com.brirolin.appwards.ui.payement.PaymentTerminal
import com.sylavex.allpos.controller.AllPosClient
import com.sylavex.stub.TerminalStub
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app as the host does: the stand-in server and terminal run on this machine, the
 * launcher activity is resolved from the manifest and launched; then follows the screens it opens.
 */
class AppRun : AutoCloseable {
    val server: AppServerStub = AppServerStub.start(0)
    val terminal: TerminalStub = TerminalStub.start()
    val app get() = RuntimeEnvironment.getApplication()

    init {
        System.setProperty(AppWardsService.BASE_URL_PROPERTY, server.baseUrl())
        app.getSharedPreferences("SYLAVEX_SHARED_PREF", 0).edit()
            .putString("SYLAVEX_TERMINAL_IP", "127.0.0.1:" + terminal.port()).commit()
    }

    fun launch(): Activity {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).single().activityInfo
        return start(Intent().setClassName(app, info.name))
    }

    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** Runs the main looper until [done] holds (network and database work runs on other threads). */
    fun <T> waitFor(seconds: Int = 10, done: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            ShadowLooper.idleMainLooper()
            done()?.takeIf { it != false }?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The next screen [from] opened, started as the host would. */
    fun next(from: Activity): Activity = start(waitFor { shadowOf(from).peekNextStartedActivity() }.also { shadowOf(from).nextStartedActivity })

    /** [child] has finished: its result goes back to [parent], which had started it for a result. */
    fun back(child: Activity, parent: Activity) {
        waitFor { child.isFinishing }
        val started = shadowOf(parent).nextStartedActivityForResult
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    override fun close() {
        server.stop()
        terminal.close()
        // The process ends, and the terminal client with it: the next run starts and logs in anew.
        (PaymentTerminal.nepClient as? AllPosClient)?.shutdown()
        PaymentTerminal.nepClient = null
        PaymentTerminal.loginDone = false
    }

    companion object {
        /** The texts the screen shows, visible views only. */
        fun texts(v: View): List<String> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
            else -> emptyList()
        }
    }
}
