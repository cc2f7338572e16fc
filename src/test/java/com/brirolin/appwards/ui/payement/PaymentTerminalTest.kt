/*
 * Drives card payments through the PIN screen inside an AppRun harness, which records the requests
 * its terminal receives and offers settings such as an amount ceiling and a card wait. Each
 * payment first inserts a current order into the app database, clears the printed receipts and
 * launches PinActivity. The outcome is then read from the next activity started, from the
 * terminal's requests and from the log rows stored under PaymentTerminal.transactionId. Login runs
 * once before the payments, which is why every later request list begins with it.
 */
package com.brirolin.appwards.ui.payement

import androidx.lifecycle.ViewModelProvider
import com.brirolin.appwards.AppRun
import com.brirolin.appwards.data.db.AppDatabase
import com.brirolin.appwards.entities.Order
import com.brirolin.appwards.ui.start.TouchOrScanViewModel
import com.brirolin.appwards.utils.Utils
import com.sunmi.peripheral.printer.StandInPrinterService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// PaymentTerminal as the start and PIN screens call it, in the app, against the terminal stand-in.
@RunWith(RobolectricTestRunner::class)
class PaymentTerminalTest {
    /**
     * A getter, so each use asks AppDatabase for the instance tied to the current Robolectric
     * application.
     */
    private val db get() = AppDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication())

    /** The PIN screen, with a new current order [id] (none if null): it starts the payment. */
    private fun pin(run: AppRun, id: String? = null, total: Double = 0.0, discount: Double = 0.0): PinActivity {
        // With a null id the current order is cleared and nothing is inserted; the login step
        // relies on this.
        Utils.currentOrderPrivateId = id?.also {
            runBlocking { db.orderDao().insertOrder(Order(0, it, "", "", "", total, discount, null, null,
                orderType = null, payments = null, successSent = false, createdOn = 0L, externalReference = "")) }
        }
        StandInPrinterService.PRINTED.clear()
        return run.start(PinActivity.run(run.app)) as PinActivity
    }

    /** The payment's log rows, once [count] are stored: what was sent, and each answer's outcome. */
    private fun log(run: AppRun, count: Int) = run.waitFor {
        // Polls until at least count rows exist for the current transaction id. Each row is
        // rendered as log type, transaction type and amount, plus status and extended results when
        // its text holds them; a refused reservation reads, for example, RESPONSE
        // ONE_TIME_RESERVATION 0 Refused [21].
        runBlocking { db.transactionDao().findByTransactionId(PaymentTerminal.transactionId) }?.takeIf { it.size >= count }
    }.map { row -> "${row.logType} ${row.transactionType} ${row.amount}" +
        (Regex("globalStatus=(\\w+), extendedResultList=(\\[.*?])").find(row.log)?.destructured?.let { (s, e) -> " $s $e" } ?: "") }

    /**
     * Status polls are dropped, so the list holds only the requests that login and the payment
     * steps make.
     */
    private fun requests(run: AppRun) = run.terminal.received.filter { !it.startsWith("PosStatus") }

    @Test fun logsInPaysRefusesAndAborts() = AppRun().use { run ->
        run.terminal.amountCeiling = 5000
        // As the start screen once the merchant id is known
        val start = pin(run)
        PaymentTerminal.sylavexLogin(start.filesDir.absolutePath, start,
            ViewModelProvider(start)[TouchOrScanViewModel::class.java], "SX-0042-7781")
        run.loggedIn()

        // An order of 14.5 with a 2.0 discount is expected to charge 12.5, sent as 1250 cents, and
        // that amount is stored as the order's single payment.
        val accepted = pin(run, "p-1", 14.5, 2.0)
        assertTrue(run.next(accepted) is PayementSuccessfulActivity)
        assertEquals(listOf("PosRequest/Login", "PosRequest/OneTimeReservation", "PosRequest/Advice_Debit"), requests(run))
        assertEquals(listOf("REQUEST ONE_TIME_RESERVATION 1250", "RESPONSE ONE_TIME_RESERVATION 1250 Success []",
            "REQUEST ADVICE_DEBIT 1250", "RESPONSE ADVICE_DEBIT 1250 Success []"), log(run, 4))
        val receipt = StandInPrinterService.receiptText()
        assertTrue(receipt, receipt.contains("DEBIT\nMONTANT 12,50 EUR\nACCEPTE"))
        val paid = runBlocking { db.orderDao().findByPrivateId("p-1") }!!
        assertEquals(12.5, paid.payments!!.single().amount, 0.0)

        // Above the terminal's ceiling: refused, no advice debit, the failure screen
        val refused = pin(run, "p-2", 60.0)
        assertTrue(run.next(refused) is PayementFailedActivity)
        assertEquals(listOf("REQUEST ONE_TIME_RESERVATION 6000", "RESPONSE ONE_TIME_RESERVATION 0 Refused [21]"), log(run, 2))
        assertTrue(StandInPrinterService.receiptText().contains("MONTANT 60,00 EUR\nREFUSE"))
        assertEquals("PosRequest/OneTimeReservation", requests(run).last())

        // Back while the terminal waits for the card: the payment is aborted, back to the choice
        run.terminal.cardWaitMillis = 20000
        val aborted = pin(run, "p-3", 8.0)
        // Five requests means login, the two from the first payment, the one from the second, and
        // this reservation. The long card wait keeps the reservation pending, so the back press
        // lands in the middle of the payment.
        run.waitFor { requests(run).size == 5 }
        aborted.onBackPressed()
        assertEquals(HowPayActivity::class.java.name, shadowOf(aborted).nextStartedActivity.component!!.className)
        // the terminal's answer: cancelled, and no failure screen after a back press
        assertTrue(log(run, 2)[1].endsWith("Refused [17]"))
        assertEquals("PosAbort/PosAbort", requests(run).last())
        // nextStartedActivity takes activities off the queue, so this null proves nothing was
        // started after HowPayActivity.
        assertNull(shadowOf(aborted).nextStartedActivity)
    }
}
