/*
 * Shows the payment-successful screen, forwards the current order to the point of sale, then
 * returns to TouchOrScanActivity. onCreate asks PaymentViewModel for the current order and sends
 * each emitted order to the point of sale. When the LiveData from postOrder emits, the screen
 * returns 1.5 seconds later, while a separate 5-second timer returns regardless. runBackToMain
 * ignores every call after the first, and uiScope is cancelled in onDestroy.
 */
package com.brirolin.appwards.ui.payement

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirolin.appwards.R
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.ui.fullscreen.FullScreenActivity
import com.brirolin.appwards.ui.start.TouchOrScanActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PayementSuccessfulActivity : Hilt_PayementSuccessfulActivity() {


    override fun getImageViewId(): MutableList<ImageView> {
        return mutableListOf<ImageView>(findViewById(R.id.payment_accepted_header),
            findViewById(R.id.payment_accepted_logo))

    }

    override fun getMemoryImageName(): MutableList<String> {
        return mutableListOf("HeaderImage","PaymentSuccessImage")
    }


    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {

        findViewById<TextView>(R.id.payment_accepted_text).setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))
        // Tapping the back icon leaves immediately, the same as the system back button.
        findViewById<ImageView>(R.id.payment_accepted_back).setOnClickListener { runBackToMain() }
        findViewById<ConstraintLayout>(R.id.constraintLayout).setBackgroundColor(Color.parseColor(configSetUpEntity.backgroundColor))
        if (configSetUpEntity.backButtonColor.isNotEmpty()) findViewById<ImageView>(R.id.payment_accepted_back).setColorFilter(Color.parseColor(configSetUpEntity.backButtonColor))

    }

    companion object {
        fun run(context: Context) = Intent(context, PayementSuccessfulActivity::class.java)

    }

    private val viewModel: PaymentViewModel by viewModels()

    /**
     * This scope is not bound to the lifecycle, so its pending delays run until onDestroy cancels
     * it.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payement_successful)
        viewModel.getCurrentOrder()
        viewModel.order.observe(this) {
            viewModel.sendOrderToPointOfSale(applicationContext,it)
        }


        // postOrder is called once here, and its returned LiveData is observed for the server's
        // answer.
        viewModel.postOrder().observe(this) {
            getServerResponse()
        }
        uiScope.launch {
            // Fallback timer: the screen leaves after 5 seconds even if the server never answers.
            delay(5000L)
            runBackToMain()
        }

    }

    override fun onBackPressed() = runBackToMain()

    override fun onDestroy() {
        // Cancelling stops pending delays from starting TouchOrScanActivity after this activity is
        // gone.
        uiScope.cancel()
        super.onDestroy()
    }

    private fun getServerResponse() {
        uiScope.launch {
            delay(1500L)
            runBackToMain()
        }
    }

    private fun runBackToMain() {
        // The timer, the server response and back presses can all call this; once finish has run,
        // later calls return, so TouchOrScanActivity starts only once.
        if (isFinishing) return
        startActivity(Intent(this, TouchOrScanActivity::class.java))
        finish()
    }
}
