/*
 * Robolectric tests that drive the kiosk through an AppRun harness, with the main looper's clock
 * moved by hand, and wait with waitFor for work that finishes on other threads. They cover the
 * inactivity dialog, the resend of unsent orders and queued advice debits, the periodic tick that
 * reloads the catalogue, the POS link, and the log upload. One AppDatabase instance is cached per
 * test object and shared by the DAO helpers. Several tests depend on a strict order of steps, for
 * example stopping the server before inserting an order so that the first send fails.
 */
package com.brirolin.appwards

import android.app.Activity
import android.app.NotificationManager
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.brirolin.appwards.data.db.AppDatabase
import com.brirolin.appwards.entities.AdviceDebitRequest
import com.brirolin.appwards.entities.Order
import com.brirolin.appwards.entities.PaymentMethod
import com.brirolin.appwards.entities.Payments
import com.brirolin.appwards.stubserver.AppServerStub
import com.brirolin.appwards.ui.dialogs.TimerDialogClass
import com.brirolin.appwards.ui.main.MainActivity
import com.brirolin.appwards.ui.start.TouchOrScanActivity
import com.brirolin.appwards.utils.ForegroundService
import com.brirolin.appwards.utils.Utils
import com.gartavio.HyperLog
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import java.net.URI
import java.nio.file.Files
import java.util.concurrent.TimeUnit.SECONDS
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The inactivity timeout, the 5-second background job with the POS's requests, the device logs. */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    /**
     * Timers posted to the main looper fire only when this is called, so each call runs all tasks
     * that fall due within the given number of seconds.
     */
    private fun idle(seconds: Long) = ShadowLooper.idleMainLooper(seconds, SECONDS)

    /**
     * Builds an order of 8.9 with one card payment of 8.9. The id is passed in second and in last
     * position; the tests look it up by findByPrivateId and by the server's privateId field.
     */
    private fun paidOrder(id: String) = Order(0, id, "B7#1", "kiosk-0042", "", 8.9, 0.0, null, null, arrayListOf(), null,
        arrayListOf(), mutableListOf(Payments(0, PaymentMethod(2, "PAYMENT_CARD"), 8.9)), false, 0, id)

    private var database: AppDatabase? = null
    /**
     * The first lookup stores the instance, so the helpers polled inside waitFor reuse it instead
     * of calling getInstance again.
     */
    private fun AppRun.db() = database ?: AppDatabase.getInstance(app).also { database = it }
    /**
     * Returns null when no row has this private id; the resend test waits for exactly that.
     */
    private fun AppRun.stored(id: String) = runBlocking { db().orderDao().findByPrivateId(id) }
    /**
     * Null when the product is missing, so a polled comparison with 9.9 just stays false until the
     * catalogue has been stored.
     */
    private fun AppRun.burgerPrice() = runBlocking { db().productsReponseDao().findProductById("prd-burger") }?.priceTaxIncluded

    @Test fun inactivityWarnsThenReturnsToTheStartScreen(): Unit = AppRun().use { run ->
        val main = run.toMain()
        // A full timeout with no input must bring up the warning dialog.
        idle(Utils.cachedTimeOut)
        assertTrue((ShadowDialog.getLatestDialog() as TimerDialogClass).isShowing)
        // Ten more seconds with no answer must end MainActivity and open the start screen.
        idle(10)
        assertTrue(main.isFinishing)
        assertTrue(run.next(main) is TouchOrScanActivity)
    }

    @Test fun aTouchKeepsTheOrder(): Unit = AppRun().use { run ->
        val main = run.toMain()
        // Worked timing with timeout T: the touch lands at T-10 and the check runs at T+10. No
        // dialog at that point proves the touch restarted the countdown.
        idle(Utils.cachedTimeOut - 10)
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        idle(20)
        assertFalse(ShadowDialog.getLatestDialog() is TimerDialogClass)
        // Time since the touch is now 20 + T - 15 = T + 5, so the restarted countdown must have
        // raised the dialog.
        idle(Utils.cachedTimeOut - 15)
        val dialog = ShadowDialog.getLatestDialog() as TimerDialogClass
        dialog.continuerButton!!.performClick()
        idle(20)
        assertFalse(dialog.isShowing)
        assertFalse(main.isFinishing)
        // Pressing continue must close the dialog without finishing MainActivity or starting
        // another activity.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test fun anOrderTheServerDidNotTakeIsResentThenRemoved(): Unit = AppRun().use { run ->
        run.startScreen()
        run.startServices()
        // The port is read before stopping, so the replacement stub listens at the base URL the
        // app already uses.
        val port = URI(run.server.baseUrl()).port
        run.server.stop()
        // The order is inserted only after the server is down, so the first send is certain to
        // fail.
        runBlocking { run.db().orderDao().insertOrder(paidOrder("or-unsent")) }
        idle(5)
        run.waitFor { "SEND FAILED TO SERVER" in run.logs() }
        // A failed send must leave the order stored for the next tick.
        assertNotNull(run.stored("or-unsent"))
        val server = AppServerStub.start(port)
        try {
            idle(5)
            run.waitFor { run.stored("or-unsent") == null }
            // Exactly one order must reach the restarted server, and it must be this one.
            assertEquals("or-unsent", server.orders().single().asJsonObject["privateId"].asString)
        } finally {
            server.stop()
        }
    }

    @Test fun aQueuedAdviceDebitIsResentAndKeptWhenTheTerminalRefusesIt(): Unit = AppRun().use { run ->
        var main = run.toMain()
        run.loggedIn()
        val queued = AdviceDebitRequest(0, "ADV-UNKNOWN", "tx-queued", 890, System.currentTimeMillis(), false)
        // The insert runs on another thread and is joined, so the row exists before the first
        // cancel.
        thread { run.db().sylavexDao().insertAdviceDebit(queued) }.join()
        // Each return to the start screen resends it; the terminal knows no such reservation.
        for (sent in 1..2) {
            main.findViewById<View>(R.id.main_order_cancel).performClick()
            val start = run.next(main)
            // Waiting for the count to equal the loop number checks one send per return, with no
            // extra sends.
            run.waitFor { run.terminal.received.count { it == "PosRequest/Advice_Debit" } == sent }
            start.findViewById<View>(R.id.imageView).performClick()
            main = run.next(start) as MainActivity
        }
        // After two refusals the request is still stored, once, with the same transaction id.
        assertEquals("tx-queued", runBlocking { run.db().sylavexDao().findAdviceDebit() }.single().transactionId)
    }

    @Test fun aTickFetchesAChangedCatalogueAndSendsTheTerminalLog() {
        AppRun().use { run ->
            run.startScreen()
            val job = run.startServices().first { it is ForegroundService }
            // The job's last foreground notification must use a channel that was registered with
            // NotificationManager.
            val channel = shadowOf(job).lastForegroundNotification.channelId
            assertNotNull(run.app.getSystemService(NotificationManager::class.java).getNotificationChannel(channel))
            run.server.setPrice("prd-burger", 9.9)
            // The tick is forced only after the terminal has logged in, so the terminal log sent
            // with it holds a LoginRequest.
            run.waitFor { "PosRequest/Login" in run.terminal.received }
            idle(5)
            run.waitFor { run.burgerPrice() == 9.9 }
            run.waitFor { run.server.logs().any { "Sylavex logs" in it.toString() && "LoginRequest" in it.toString() } }
        }
    }

    @Test fun thePosRequestsReachTheirHandlers() {
        AppRun().use { run ->
            val pos = run.pos
            run.startScreen()
            run.startServices()
            run.waitFor { pos.connected() }
            run.server.setPrice("prd-burger", 9.9)
            pos.send("NOT_A_TYPE", null) // an unknown type is skipped, the link reads on
            pos.send("REFRESH_BOARD_CATALOGUE", null)
            run.waitFor { run.burgerPrice() == 9.9 }
            pos.send("REQUEST_ORDER_TO_BOARD", Gson().toJsonTree(paidOrder("or-from-pos")))
            // Polls until the order received from the POS is stored.
            run.waitFor { run.stored("or-from-pos") }
            // The next tick must then send that order to the server.
            idle(5)
            run.waitFor { run.server.orders().any { it.asJsonObject["privateId"].asString == "or-from-pos" } }
            // Three messages were sent, and the test expects exactly two ACK replies.
            run.waitFor { pos.messages().count { it["messageType"].asString == "ACK" } == 2 }
        }
    }

    @Test fun aLogLineWrittenThroughHyperLogIsUploaded(): Unit = AppRun().use { run ->
        val bucket = Files.createTempDirectory("bucket").toFile()
        // The property sends the upload to a temporary folder. It is cleared in finally so later
        // tests do not write there.
        System.setProperty(FirebaseStorage.DIR_PROPERTY, bucket.path)
        try {
            val staff = run.staffScreen()
            HyperLog.i("BackgroundTest", "a line for the upload")
            staff.findViewById<View>(R.id.upload_logs).performClick()
            // The upload must produce exactly one file that holds the logged line.
            assertTrue("a line for the upload" in bucket.walk().filter { it.isFile }.single().readText())
        } finally {
            System.clearProperty(FirebaseStorage.DIR_PROPERTY)
        }
    }
}
