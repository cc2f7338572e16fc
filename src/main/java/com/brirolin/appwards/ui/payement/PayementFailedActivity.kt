/*
 * Shows the payment-failed screen, styled by the FullScreenActivity hooks, and sends the customer
 * either to PinActivity to retry or to HowPayActivity to pick another payment method. run builds
 * the launching Intent with the order under BILL_ORDER. Navigation is wired only when that extra
 * is a non-null order; without it the retry button, back icon and system back all do nothing.
 */
package com.brirolin.appwards.ui.payement

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirolin.appwards.R
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.entities.Order
import com.brirolin.appwards.ui.fullscreen.FullScreenActivity
import com.brirolin.appwards.utils.Utils

class PayementFailedActivity : FullScreenActivity() {


    /**
     * Views are listed in the same order as the names returned by getMemoryImageName.
     */
    override fun getImageViewId(): MutableList<ImageView> {
        return mutableListOf<ImageView>(findViewById(R.id.payment_failed_header),
            findViewById(R.id.payment_failed_logo))

    }

    override fun getMemoryImageName(): MutableList<String> {
        return mutableListOf("HeaderImage","PaymentFailedImage")
    }


    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {

        // Color.parseColor throws IllegalArgumentException if a configured colour string is
        // malformed, which would stop the screen from being styled.
        findViewById<TextView>(R.id.payment_failed_text).setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))
        findViewById<AppCompatButton>(R.id.payment_failed_retry).background = Utils.getPrimaryButtonDrawable(configSetUpEntity)
        findViewById<AppCompatButton>(R.id.payment_failed_retry).setTextColor(Color.parseColor(configSetUpEntity.primaryButtonTextColor))
        findViewById<ConstraintLayout>(R.id.constraintLayout).setBackgroundColor(Color.parseColor(configSetUpEntity.backgroundColor))
        // The back icon is tinted only when backButtonColor is non-empty; otherwise it keeps its
        // drawable's own colour.
        if (configSetUpEntity.backButtonColor.isNotEmpty()) findViewById<ImageView>(R.id.payment_failed_back).setColorFilter(Color.parseColor(configSetUpEntity.backButtonColor))

    }


    companion object {

        /**
         * orderParam may be null, which still opens the screen but leaves every exit disabled, as
         * onCreate and onBackPressed check the same extra.
         */
        fun run(context: Context, orderParam: Order?) = Intent(context, PayementFailedActivity::class.java).apply {
            putExtra(BILL_ORDER, orderParam)
        }


        private const val BILL_ORDER = "BILL_ORDER"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payement_failed)
        val getExtra: Order? = intent.getParcelableExtra(BILL_ORDER)
        if (getExtra != null) {
            findViewById<AppCompatButton>(R.id.payment_failed_retry).setOnClickListener {
                // Finishing right after starting the next screen removes this one from the back
                // stack.
                startActivity(PinActivity.run(this))
                finish()
            }
            findViewById<ImageView>(R.id.payment_failed_back).setOnClickListener {
                startActivity(HowPayActivity.run(this, null))
                finish()
            }
        }

    }

    /**
     * super is not called, so back never closes the activity on its own; with an order it goes to
     * HowPayActivity with no order.
     */
    override fun onBackPressed() {
        val getExtra: Order? = intent.getParcelableExtra(BILL_ORDER)

        if (getExtra != null) {
            startActivity(HowPayActivity.run(this, null))
            finish()
        }
    }

}
