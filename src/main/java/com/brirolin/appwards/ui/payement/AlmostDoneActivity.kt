/*
 * Shows the closing payment screen, then prints and saves the order before sending the user back
 * to the start screen. getStyleConfiguration colours the views, subscribes to the view model and
 * asks for the current order and ticket template. When order and template arrive, the kiosk
 * reference is requested. Its arrival triggers buildMyOrder, which numbers, saves, prints and
 * sends the order. Leaving happens through runBackToMain in four cases: 1.5 s after the
 * posted-order result, a 5 s timeout, the back arrow or the back key.
 */
package com.brirolin.appwards.ui.payement

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.brirolin.appwards.R
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.entities.Order
import com.brirolin.appwards.ui.start.TouchOrScanActivity
import com.brirolin.appwards.utils.Prefs
import com.brirolin.appwards.utils.billprinter.MyPrinter
import com.brirolin.appwards.utils.billprinter.createItemBillList
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AlmostDoneActivity : Hilt_AlmostDoneActivity() {

    internal val viewModel: PaymentViewModel by viewModels()

    private var order: Order? = null
    private var kioskReference: String? = null
    private var ticketTemplate: String? = null
    /**
     * Last order passed to printing; compared with != in buildMyOrder, so Order's equals decides
     * what counts as a repeat.
     */
    private var orderInPrinting: Order? = null
    /**
     * Kept so runBackToMain can cancel the pending timeout once any other exit path runs.
     */
    private var timeoutJob: Job? = null

    override fun getImageViewId(): List<ImageView> {
        return listOf(
                findViewById(R.id.almost_done_header),
                findViewById(R.id.almost_done_icon_id))
    }

    override fun getMemoryImageName(): List<String> {
        return listOf("HeaderImage", "GoToCounterImage")
    }

    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so these
        // config colours must be valid.
        findViewById<TextView>(R.id.almost_done_text1).setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))
        findViewById<ConstraintLayout>(R.id.constraintLayout).setBackgroundColor(Color.parseColor(configSetUpEntity.backgroundColor))

        // Skipped when empty because parseColor would throw on an empty string.
        if (configSetUpEntity.backButtonColor.isNotEmpty())
            findViewById<ImageView>(R.id.almost_done_back).setColorFilter(Color.parseColor(configSetUpEntity.backButtonColor))
        findViewById<ImageView>(R.id.almost_done_back).setOnClickListener {
            runBackToMain()
        }

        viewModel.getOrderForPrinting().observe(this, Observer {
            // Both fields are set before the reference is requested, so buildMyOrder finds them
            // when the reference arrives.
            order = it.first
            ticketTemplate = it.second
            viewModel.getKioskReference()
        })

        viewModel.kioskReference.observe(this, Observer {
            // A null reference falls back to "B1", so the order number always has a prefix.
            kioskReference = it ?: "B1"
            buildMyOrder()
        })

        viewModel.postOrder().observe(this, Observer {
            getServerResponse()
        })

        viewModel.getCurrentOrder()
        viewModel.getCurrentTicketTemplate()

        // Return to the start screen after a timeout
        timeoutJob = CoroutineScope(Dispatchers.Main).launch {
           delay(5000L)
            runBackToMain()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_almost_done)
    }

    /**
     * Runs each time a kiosk reference arrives, so the same order could reach here more than once;
     * the orderInPrinting check lets a given order be numbered, saved and printed only once, and
     * not before its ticket template has arrived too (each arrival asks for the reference again).
     */
    private fun buildMyOrder() {
        order?.takeIf { ticketTemplate != null }?.let { currentOrder ->
            if (currentOrder != orderInPrinting) {
                orderInPrinting = currentOrder
                Log.d("AppWards","orders size "+currentOrder.orderLines.size.toString())
                Log.d("AppWards","order id "+currentOrder.orderLineId.toString())

                val context = this@AlmostDoneActivity
                val prefs = Prefs(context)
                // For example, reference "B1" with numberPaidOrders 7 gives "B1#7".
                currentOrder.orderNumber = "$kioskReference#${prefs.numberPaidOrders}"
                viewModel.saveOrder(currentOrder)
                Log.i("BUILD ORDER", prefs.numberPaidOrders.toString())
                val textTicket = createItemBillList(context, ticketTemplate)
                MyPrinter(context, currentOrder, textTicket).also { printer ->
                    CoroutineScope(Dispatchers.Main).launch {
                        printer.getBitmap()
                        delay(1000L)
                        printer.myPrinting()
                        viewModel.sendOrderToPointOfSale(applicationContext, currentOrder)
                    }
                }
            }
        }
    }

    private fun getServerResponse() {
        CoroutineScope(Dispatchers.Main).launch {
            // Waits 1.5 s after the post-order result before leaving.
            delay(1500L)
            runBackToMain()
        }
    }

    override fun onBackPressed() {
        runBackToMain()
    }

    private fun runBackToMain() {
        timeoutJob?.cancel()
        // The timeout, the server response and the back controls can all fire; this check stops a
        // second start screen after finish has been called.
        if (isFinishing) return
        startActivity(Intent(this, TouchOrScanActivity::class.java))
        finish()
    }

    companion object {
        /**
         * Only builds the Intent; the caller must start it.
         */
        fun run(context: Context): Intent {
            return Intent(context, AlmostDoneActivity::class.java)
        }
    }
}
