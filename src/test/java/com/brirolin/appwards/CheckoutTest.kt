package com.brirolin.appwards

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.brirolin.appwards.data.db.AppDatabase
import com.brirolin.appwards.ui.login.LoginOrInscriptionActivity
import com.brirolin.appwards.ui.main.MainViewModel
import com.brirolin.appwards.ui.order.MyOrderActivity
import com.brirolin.appwards.ui.payement.*
import com.brirolin.appwards.ui.start.TouchOrScanActivity
import com.brirolin.appwards.ui.user.ClientNameActivity
import com.brirolin.appwards.ui.user.ClientNameViewModel
import com.brirolin.appwards.utils.Utils
import com.google.gson.JsonObject
import com.sunmi.peripheral.printer.StandInPrinterService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// Checkout from the started app: the first test takes the order review's path (loyalty skipped); the
// card tests build the order with the app's own view model and start the payment choice it leads to.
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    /** Like waitFor, with the clock running (the screens wait on timers). */
    private fun <T> AppRun.flow(seconds: Int = 10, done: () -> T?): T = waitFor(seconds) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); done() }

    /** Activation, download, start screen (POS linked, terminal logged in), a burger in the order. */
    private fun ordered(run: AppRun): Activity {
        // The start screen sets the current order id once ready; the services then connect the POS
        // and log in to the terminal.
        val start = run.startScreen()
        run.flow { Utils.currentOrderPrivateId }
        run.startServices()
        run.loggedIn()
        // The view model is got from the start screen itself, and the order is built through it,
        // bypassing the ordering screen.
        val vm = ViewModelProvider(start)[MainViewModel::class.java]
        vm.findProductById("prd-burger")
        vm.addSimpleProductToOrder(run.waitFor { vm.productFound.value })
        run.waitFor { vm.order.value?.orderLines?.isNotEmpty() }
        // Cleared so the receipt checks see only this order's printing.
        StandInPrinterService.PRINTED.clear()
        return start
    }

    /**
     * This order as the POS got it. The app's sender is process-wide and retries a message every
     * 10 s until it goes, ahead of later ones: an earlier test's message may come first.
     */
    private fun posOrder(run: AppRun): JsonObject {
        val id = Utils.currentOrderPrivateId
        // Up to 30 s, because a message left by an earlier test may be retried ahead of this one
        // every 10 s.
        val message = run.flow(30) { run.pos.messages().find { it["messageType"].asString == "RECEIVE_ORDER_FROM_BOARD"
            && it["messageData"].asJsonObject["privateId"].asString == id } }
        // The POS's ACK reaches the app's Services.ackReceived, which logs it.
        run.waitFor { "ackReceived " + message["messageId"].asString in run.logs() }
        return message["messageData"].asJsonObject
    }

    private fun click(run: AppRun, a: Activity, id: Int) =
        a.findViewById<View>(id).also { v -> run.flow<Boolean> { v.hasOnClickListeners() } }.performClick()

    @Test fun nameEatInAndCashAtTheCounter() = AppRun().use { run ->
        val main = run.toMain()
        run.startServices()
        run.tap(main.findViewById(R.id.recyclerProducts), "Classic burger")
        run.waitFor { AppRun.find(main.findViewById(R.id.recyclerOrder), "Classic burger") }
        main.findViewById<View>(R.id.main_order_validate).performClick()
        val review = run.next(main) as MyOrderActivity
        click(run, review, R.id.my_order_validate)
        val loyalty = run.next(review) as LoginOrInscriptionActivity
        loyalty.findViewById<View>(R.id.login_cancel).performClick()
        // The customer-name screen follows skipping loyalty only when this setting is on.
        assertTrue(Utils.showCustomerNameScreen == true)
        val name = run.next(loyalty) as ClientNameActivity
        run.waitFor { ViewModelProvider(name)[ClientNameViewModel::class.java].currentOrder.value }
        name.findViewById<View>(R.id.client_name_validate).performClick()
        // An empty name shows the warning and opens no screen.
        assertEquals(name.getString(R.string.name_mandatory), name.findViewById<TextView>(R.id.warning_text).text)
        assertNull(shadowOf(name).peekNextStartedActivity())
        name.findViewById<EditText>(R.id.client_name_edittext).setText("Ana")
        name.findViewById<View>(R.id.client_name_validate).performClick()

        val inOrAway = run.next(name) as InOrAwayActivity
        click(run, inOrAway, R.id.in_or_away_in_logo)
        val howPay = run.next(inOrAway) as HowPayActivity
        // One round only, which advances the clock 70 ms (20 + 50), long enough for a second
        // payment screen to start if one were going to.
        run.flow { true }
        assertNull("the payment choice opens once", shadowOf(inOrAway).peekNextStartedActivity())
        click(run, howPay, R.id.how_pay_cash_logo)

        val done = run.next(howPay) as AlmostDoneActivity
        assertTrue(AppRun.texts(done.window.decorView).any { "caisse" in it })
        val order = posOrder(run)
        assertEquals("Ana", order["comment"].asString)
        assertEquals("EAT_IN", order["orderType"].asJsonObject["resourceKey"].asString)
        // Cash has payment method id 1; the card tests expect 2.
        assertEquals(1, order["payments"].asJsonArray[0].asJsonObject["paymentMethod"].asJsonObject["id"].asInt)
        val number = order["orderNumber"].asString
        assertTrue(number, number.startsWith("B7#"))
        assertTrue(run.flow { StandInPrinterService.receiptText().contains(number) })
        run.flow { run.server.orders().any { it.asJsonObject["orderNumber"].asString == number } }
        // Posting the order again through the done screen's view model must answer HTTP 200.
        assertEquals(200, run.flow { ViewModelProvider(done)[PaymentViewModel::class.java].postOrder().value })
        assertTrue(run.flow { shadowOf(done).peekNextStartedActivity() }.component!!.className.endsWith("TouchOrScanActivity"))
    }

    @Test fun pagerNumberWhenTheSettingsAskForIt() = AppRun().use { run ->
        run.server.setSetting("showBipperScreen", true)
        // Builds the order, then starts the loyalty screen directly from the start screen.
        val loyalty = run.start(LoginOrInscriptionActivity.run(ordered(run)))
        loyalty.findViewById<View>(R.id.login_cancel).performClick()
        val pager = run.next(loyalty) as ClientNameActivity
        assertEquals(pager.getString(R.string.fill_bipper_number), pager.findViewById<TextView>(R.id.client_name_desc).text)
        val vm = ViewModelProvider(pager)[ClientNameViewModel::class.java]
        run.waitFor { vm.currentOrder.value }
        pager.findViewById<View>(R.id.client_name_validate).performClick()
        assertEquals(pager.getString(R.string.bipper_number_mandatory), pager.findViewById<TextView>(R.id.warning_text).text)
        pager.findViewById<EditText>(R.id.client_name_edittext).setText("42")
        pager.findViewById<View>(R.id.client_name_validate).performClick()
        assertTrue(run.next(pager) is InOrAwayActivity)
        val saved = runBlocking { AppDatabase.getInstance(run.app).orderDao().findByPrivateId(Utils.currentOrderPrivateId!!) }
        // The pager number is stored in the order's comment with a prefix.
        assertEquals("Bipper 42", saved!!.comment)
    }

    @Test fun cardAcceptedPrintsTheReceiptAndSendsTheOrder() = AppRun().use { run ->
        val howPay = run.start(HowPayActivity.run(ordered(run), null))
        click(run, howPay, R.id.how_pay_cb_logo)
        val pin = run.next(howPay) as PinActivity
        // The PIN screen moves on by itself once the terminal accepts.
        assertTrue(run.flow { shadowOf(pin).peekNextStartedActivity() }.component!!.className.endsWith("PayementSuccessfulActivity"))
        val receipt = StandInPrinterService.receiptText()
        assertTrue(receipt, receipt.contains("CARTE BANCAIRE") && receipt.contains("Classic burger"))
        run.next(pin) as PayementSuccessfulActivity
        val order = posOrder(run)
        val payment = order["payments"].asJsonArray[0].asJsonObject
        assertEquals(2, payment["paymentMethod"].asJsonObject["id"].asInt)
        assertEquals(8.9, payment["amount"].asDouble, 0.001)
        // The POS order number also appears on the printed receipt.
        assertTrue(receipt.contains(order["orderNumber"].asString))
        assertTrue(run.terminal.received.containsAll(listOf("PosRequest/OneTimeReservation", "PosRequest/Advice_Debit")))
    }

    @Test fun adviceDebitRetriedThenQueuedAndResentFromTheStartScreen() = AppRun().use { run ->
        run.terminal.acquirerReachable = false
        val howPay = run.start(HowPayActivity.run(ordered(run), null))
        click(run, howPay, R.id.how_pay_cb_logo)
        val pin = run.next(howPay) as PinActivity
        val adviceDebits = { run.terminal.received.count { it == "PosRequest/Advice_Debit" } }
        // The first try and three retries five seconds apart; then it is queued and the customer told it went through.
        val success = run.flow { adviceDebits() == 4 && shadowOf(pin).peekNextStartedActivity() != null }.let { run.next(pin) }
        assertTrue(success is PayementSuccessfulActivity)
        val dao = AppDatabase.getInstance(run.app).sylavexDao()
        // The queued entry is marked as not yet sent successfully.
        assertFalse(runBlocking { dao.findAdviceDebit() }.single().successSent!!)
        run.terminal.acquirerReachable = true
        run.next(success) as TouchOrScanActivity
        // The start screen's resend empties the queue, making the fifth advice debit.
        run.flow { runBlocking { dao.findAdviceDebit() }.isEmpty() }
        assertEquals(5, adviceDebits())
    }

    @Test fun cardRefusedRetriedThenAbortedThenCash() = AppRun().use { run ->
        run.terminal.amountCeiling = 100
        val howPay = run.start(HowPayActivity.run(ordered(run), null))
        click(run, howPay, R.id.how_pay_cb_logo)
        val failed = run.next(run.next(howPay)) as PayementFailedActivity
        click(run, failed, R.id.payment_failed_retry)
        val failedAgain = run.next(run.next(failed)) as PayementFailedActivity
        click(run, failedAgain, R.id.payment_failed_back)
        val choice = run.next(failedAgain) as HowPayActivity
        // A minute's wait keeps the third reservation open, so the back press lands mid-payment.
        run.terminal.cardWaitMillis = 60000
        click(run, choice, R.id.how_pay_cb_logo)
        val pin = run.next(choice) as PinActivity
        // 3 = the two refused tries plus the one now pending.
        run.waitFor { run.terminal.received.count { it == "PosRequest/OneTimeReservation" } == 3 }
        pin.onBackPressed()
        val greyed = run.next(pin) as HowPayActivity
        run.waitFor { run.terminal.received.any { it.startsWith("PosAbort") } }
        run.flow { greyed.findViewById<View>(R.id.how_pay_cash_logo).hasOnClickListeners() }
        // After an abort the card choice is greyed (alpha 0.3) and has no listener, while cash
        // stays usable.
        assertEquals(0.3f, greyed.findViewById<ImageView>(R.id.how_pay_cb_logo).alpha, 0.01f)
        assertFalse(greyed.findViewById<View>(R.id.how_pay_cb_logo).hasOnClickListeners())
        assertNull("no failure screen after an abort", shadowOf(pin).peekNextStartedActivity())
        click(run, greyed, R.id.how_pay_cash_logo)
        assertTrue(run.next(greyed) is AlmostDoneActivity)
        // The aborted card try adds no payment; only the cash one is sent.
        assertTrue(posOrder(run)["payments"].asJsonArray.size() == 1)
    }
}
