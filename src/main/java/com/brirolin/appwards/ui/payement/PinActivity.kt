/*
 * Runs the PIN-entry payment screen. It loads the current order from PaymentViewModel and, once a
 * non-null order arrives, starts a PaymentTerminal transaction with that order. When the view
 * model reports the payment as inserted, it renders and prints a ticket, then moves to the success
 * screen. Going back aborts the terminal and returns to HowPayActivity.
 */
package com.brirolin.appwards.ui.payement

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout

import com.brirolin.appwards.R
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.entities.Order
import com.brirolin.appwards.utils.Utils
import com.brirolin.appwards.utils.billprinter.MyPrinter
import com.brirolin.appwards.utils.billprinter.createItemBillList

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PinActivity : Hilt_PinActivity() {

    val viewModel: PaymentViewModel by viewModels()
    /**
     * Two views, header first and pinpad second, in the same order as the two names in
     * getMemoryImageName.
     */
    override fun getImageViewId(): List<ImageView?> =
        listOf(
            findViewById<ImageView>(R.id.payment_pin_header), findViewById<ImageView>(
                R.id.payment_pin_tpe
            )
        )
    override fun getMemoryImageName(): List<String?> =
        listOf("HeaderImage", "PinpadImage")

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed color string, so every
     * config color used here must parse.
     */
    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {
        findViewById<TextView>(R.id.payment_pin_text_title).setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))
        findViewById<TextView>(R.id.payment_pin_text_description).setTextColor(
            Color.parseColor(
                configSetUpEntity.secondaryColor
            )
        )
        findViewById<ConstraintLayout>(R.id.constraintLayout).setBackgroundColor(
            Color.parseColor(
                configSetUpEntity.backgroundColor
            )
        )
        // With an empty backButtonColor the back arrow keeps its layout tint instead of being
        // parsed.
        if (configSetUpEntity.backButtonColor.length > 0) {
            findViewById<ImageView>(R.id.payment_pin_back).setColorFilter(Color.parseColor(configSetUpEntity.backButtonColor))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pin)

        // Each non-null emission wires the back button and starts a new terminal transaction. A
        // null order does nothing.
        viewModel.order.observe(this) { order: Order? ->
            if (order != null) {
                findViewById<ImageView>(R.id.payment_pin_back).setOnClickListener(View.OnClickListener { v: View? ->
                    onBackPressed()
                })
                // A failure here is only logged, so the screen stays open with no transaction
                // running.
                try {
                    PaymentTerminal.startTransaction(
                        filesDir.absolutePath,
                        order,
                        this@PinActivity,
                        viewModel
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The emitted order fills the ticket, and the item lines come from Utils.ticketTemplate.
        viewModel.paymentInserted.observe(this) { order ->

            // We print the ticket
            val printer: MyPrinter =
                MyPrinter(
                    applicationContext,
                    order,
                    createItemBillList(
                        applicationContext,
                        Utils.ticketTemplate
                    )
                )

            // Print, navigation and finish all run in this order inside one main-thread coroutine,
            // so the success screen opens only after myPrinting returns.
            val coroutineScope = CoroutineScope(Dispatchers.Main)
                coroutineScope.launch {
                printer.getBitmap()
                // Starts fetching the ticket's images before the pause and the print call, so
                // printing starts from an already rendered ticket.
                delay(1000) // wait one second after loading the bitmap before printing
                printer.myPrinting()
                startActivity(
                    PayementSuccessfulActivity.run(applicationContext)
                )
                finish()
            }
        }

        // Called after both observers are registered, so the loaded order reaches them.
        viewModel.getCurrentOrder()
    }

    companion object {
        fun run(context: Context): Intent {
            return Intent(context, PinActivity::class.java)
        }
    }

    /**
     * The flag is set before abort(), so it already reads true while the abort runs.
     */
    override fun onBackPressed() {
        PaymentTerminal.onBackPressed = true
        PaymentTerminal.abort()
        startActivity(HowPayActivity.run(this, true))
        finish()
    }

    /**
     * The body is empty and super is not called, so user interaction triggers nothing on this
     * screen.
     */
    override fun onUserInteraction() {
    }
}
