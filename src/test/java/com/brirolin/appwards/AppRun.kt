/*
 * Test harness that boots the whole app under Robolectric against local stubs and drives it screen
 * by screen. Building it starts the server, terminal and POS stubs, points the app's settings at
 * their ports and resets process-wide logging and payment state. launch opens the manifest's
 * launcher activity; staffScreen, startScreen and toMain chain from it, each following the screen
 * the previous one started. Robolectric only records started activities and services, so next,
 * back and startServices replay those records as the host would, and waitFor drives the main
 * looper while other threads work. Use it in a use block so close tears everything down.
 */
package com.brirolin.appwards

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.brirolin.appwards.data.api.AppWardsService
import com.brirolin.appwards.socket.TcpClientService
import com.brirolin.appwards.stubpos.PosStub
import com.brirolin.appwards.stubserver.AppServerStub
import com.brirolin.appwards.ui.main.MainActivity
import com.brirolin.appwards.ui.start.TouchOrScanActivity
import com.brirolin.appwards.ui.payement.PaymentTerminal
import com.sylavex.PrefsStore
import com.sylavex.allpos.controller.AllPosClient
import com.sylavex.stub.TerminalStub
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.util.ContextInitializer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import org.slf4j.LoggerFactory
import java.util.concurrent.TimeUnit

/**
 * Starts the app as the host does: the stand-in server and terminal run on this machine, the
 * launcher activity is resolved from the manifest and launched; then follows the screens it opens.
 */
class AppRun : AutoCloseable {
    /**
     * Started on port 0; BackgroundTest later restarts a server on the port read back from
     * baseUrl, so the app's stored address stays valid.
     */
    val server: AppServerStub = AppServerStub.start(0)
    val terminal: TerminalStub = TerminalStub.start()
    /** The POS, reached at the address setting (discovery cannot run here). */
    val pos: PosStub = PosStub.start(0)
    /**
     * Keyed by class name, so each service is built and created once however many start requests
     * it gets; close destroys each one.
     */
    private val services = mutableMapOf<String, ServiceController<Service>>()
    /**
     * Read again on every access, always from the current Robolectric environment.
     */
    val app get() = RuntimeEnvironment.getApplication()

    init {
        // Set in init, before launch opens any screen, so the app sees the stub server's address
        // from its first request.
        System.setProperty(AppWardsService.BASE_URL_PROPERTY, server.baseUrl())
        // commit writes synchronously, so the stub addresses are stored before the first screen
        // reads them.
        app.getSharedPreferences("SYLAVEX_SHARED_PREF", 0).edit()
            .putString("SYLAVEX_TERMINAL_IP", "127.0.0.1:" + terminal.port()).commit()
        app.getSharedPreferences("AppWards", 0).edit().putString("POS_ADDRESS", "127.0.0.1:" + pos.port()).commit()
        // A new process: the slf4j backend reads assets/logback.xml again, for this app's folders,
        // and no terminal login yet (the JVM keeps these across tests).
        (LoggerFactory.getILoggerFactory() as LoggerContext).let { it.reset(); ContextInitializer(it).autoConfig() }
        PaymentTerminal.loginDone = false
        PaymentTerminal.viewModel = null
    }

    /**
     * Runs the services the app asked to start, as the host does (Robolectric only records the
     * request): each created once, then given each command.
     */
    fun startServices(): List<Service> = generateSequence { shadowOf(app).nextStartedService }.mapNotNull { intent ->
        val name = intent.component?.className ?: return@mapNotNull null // another app's (the status lamp)
        // The startId passed is the number of distinct services so far, not a count of commands:
        // the second service's first command gets 2. A service given two commands appears twice in
        // the result.
        services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
            .withIntent(intent).startCommand(0, services.size).get()
    }.toList()

    fun launch(): Activity {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Limited to this package; single throws unless the manifest declares exactly one launcher
        // activity.
        val info = app.packageManager.queryIntentActivities(main, 0).single().activityInfo
        return start(Intent().setClassName(app, info.name))
    }

    /** Activation with the stand-in server's code; the staff screen it opens downloads design and catalogue. */
    fun staffScreen(): Activity {
        val code = launch()
        val field = code.findViewById<EditText>(R.id.editCode)
        // The code field may appear later than the screen, so typing waits until it is shown.
        waitFor { field.isShown }
        field.setText("482913")
        code.findViewById<View>(R.id.okBtn).performClick()
        return next(code)
    }

    /**
     * The casts here and in toMain throw ClassCastException if a different screen opens.
     */
    fun startScreen(): TouchOrScanActivity =
        staffScreen().let { it.findViewById<View>(R.id.blue_screen_all_btn).performClick(); next(it) as TouchOrScanActivity }

    /** A touch on the start screen: the ordering screen, its categories shown. */
    fun toMain(): MainActivity = startScreen().let { it.findViewById<View>(R.id.imageView).performClick(); next(it) as MainActivity }
        .also { m -> waitFor<Boolean> { texts(m.window.decorView).contains("Burgers") } }

    /**
     * The terminal has answered the login and the client has read that answer (it keeps the token),
     * so its next request goes logged in: the client sends a queued request before it reads.
     */
    fun loggedIn() = waitFor { !PrefsStore.getPreference(app, "allPosToken", null).isNullOrEmpty() }

    /** What the app has logged (HyperLog's files in its Logs folder). */
    fun logs() = java.io.File(app.dataDir, "Logs").walk().filter { it.isFile }.joinToString { it.readText() }

    /**
     * Waits up to 10 s for a shown view with exactly this text, then clicks it.
     */
    fun tap(root: View, text: String) = waitFor { find(root, text) }.performClick()

    /**
     * The intent must name its class, since component is required. setup runs the activity through
     * create, start, resume and visible.
     */
    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /**
     * Runs the main looper until [done] holds (network and database work runs on other threads);
     * its clock follows the time waited, so the screens' delays fall due.
     */
    fun <T> waitFor(seconds: Int = 10, done: () -> T?): T {
        // done counts as met once it returns neither null nor false. Any other value, even 0, ends
        // the wait and is returned.
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            // Advances the paused main looper's clock by 20 ms and runs what falls due, so posted
            // timers move on with the wait.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            done()?.takeIf { it != false }?.let { return it }
            // The deadline is checked after done, so done always runs at least once.
            check(System.currentTimeMillis() < end) { "timed out" }
            // Real time passes too, letting network and database threads progress.
            Thread.sleep(20)
        }
    }

    /** The next screen [from] opened, started as the host would. */
    fun next(from: Activity): Activity = start(waitFor { shadowOf(from).peekNextStartedActivity() }.also { shadowOf(from).nextStartedActivity })

    /** [child] has finished: its result goes back to [parent], which had started it for a result. */
    fun back(child: Activity, parent: Activity) {
        waitFor { child.isFinishing }
        // Consumes the parent's for-result record before handing the child's code and data back.
        val started = shadowOf(parent).nextStartedActivityForResult
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    override fun close() {
        // The POS link's reader ends once the stopped service closes its socket; what it reports
        // then is delivered here, as the app's event bus outlives this run.
        val readers = Thread.getAllStackTraces().keys.filter { t -> t.stackTrace.any { it.className.startsWith(TcpClientService::class.java.name) } }
        services.values.forEach { it.destroy() }
        readers.forEach { it.join(10000) }
        // Runs what the ending readers posted before the stubs stop.
        ShadowLooper.idleMainLooper()
        server.stop()
        terminal.close()
        pos.close()
        // The process ends, and the terminal client with it: the next run starts and logs in anew.
        (PaymentTerminal.nepClient as? AllPosClient)?.shutdown()
        PaymentTerminal.nepClient = null
        PaymentTerminal.loginDone = false
    }

    companion object {
        /** A scanner types [code] as key presses and releases, Enter last. */
        fun scan(screen: Activity, code: String) =
            (KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(code.toCharArray()).toList() +
                listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).map { KeyEvent(it, KeyEvent.KEYCODE_ENTER) })
                .forEach { screen.dispatchKeyEvent(it) }

        /** The shown view whose text is [text], within [root]. */
        fun find(root: View, text: String): View? = when {
            !root.isShown -> null
            root is TextView && root.text.toString() == text -> root
            // Depth-first, and the first match wins; a hidden view stops the search of its whole
            // subtree.
            root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
            else -> null
        }

        /** The texts the screen shows, visible views only. */
        fun texts(v: View): List<String> = when {
            // Only the view's own visibility is checked here, and a group's children are reached
            // only if it is visible. Blank texts are dropped.
            v.visibility != View.VISIBLE -> emptyList()
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
            else -> emptyList()
        }
    }
}
