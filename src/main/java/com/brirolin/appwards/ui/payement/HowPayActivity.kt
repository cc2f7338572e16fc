/*
 * Offers card or cash payment for an order. All colours, listeners and observers are set up in
 * getStyleConfiguration, not onCreate, so the screen does nothing until that method runs. A card
 * tap opens PinActivity. A cash tap asks PaymentViewModel to insert a payment, and the move to
 * AlmostDoneActivity waits for paymentInserted. The boolean extra from run dims the card logo, and
 * a missing merchant id hides it.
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

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HowPayActivity : Hilt_HowPayActivity() {

    private val viewModel by viewModels<PaymentViewModel>()

    private var order: Order? = null

    companion object {
        /**
         * Plain intents carry no value under this key, such as the one InOrAwayActivity builds,
         * and a missing value reads as false.
         */
        const val HOW_PAY_BUNDLE = "HOW_PAY_BUNDLE"

        /**
         * sylavexBool is stored under HOW_PAY_BUNDLE and read back in getStyleConfiguration.
         */
        fun run(context: Context, sylavexBool: Boolean?): Intent {
            val intent = Intent(context, HowPayActivity::class.java)
            intent.putExtra(HOW_PAY_BUNDLE, sylavexBool)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_how_pay)
    }

    /**
     * Same order as getMemoryImageName (header, card, cash), so keep both lists in step.
     */
    override fun getImageViewId(): List<ImageView> {
        val listImagesView = mutableListOf<ImageView>()

        val headerImageView = findViewById<ImageView>(R.id.how_pay_header)
        listImagesView.add(headerImageView)

        val cbLogo = findViewById<ImageView>(R.id.how_pay_cb_logo)
        listImagesView.add(cbLogo)

        val walletLogo = findViewById<ImageView>(R.id.how_pay_cash_logo)
        listImagesView.add(walletLogo)

        return listImagesView
    }

    override fun getMemoryImageName(): List<String> {
        val listImagesName = mutableListOf<String>()
        listImagesName.add("HeaderImage")
        listImagesName.add("CreditCardPaymentButtonImage")
        listImagesName.add("CashPaymentButtonImage")
        return listImagesName
    }

    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {
        // Color.parseColor throws IllegalArgumentException on an unparseable string, and only
        // backButtonColor is checked, just for empty.
        findViewById<TextView>(R.id.how_pay_title).setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))
        findViewById<TextView>(R.id.how_pay_text_or).setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))


        findViewById<ConstraintLayout>(R.id.constraintLayout).setBackgroundColor(
            Color.parseColor(configSetUpEntity.backgroundColor)
        )

        if (configSetUpEntity.backButtonColor.isNotEmpty()) {
            findViewById<ImageView>(R.id.how_pay_back).setColorFilter(Color.parseColor(configSetUpEntity.backButtonColor))
        }

        // A missing extra reads as false, so the logo stays tappable. True dims it to 30% opacity
        // with no listener but leaves it visible.
        val sylavex = intent.getBooleanExtra(HOW_PAY_BUNDLE, false)

        if (sylavex) {
            findViewById<ImageView>(R.id.how_pay_cb_logo).alpha = .3f
        } else {
            findViewById<ImageView>(R.id.how_pay_cb_logo).setOnClickListener {
                startActivity(PinActivity.run(this))
                finish()
            }
        }

        viewModel.getPaymentMerchantId()

        // Fires on any emitted value. After a cash tap this is the only way forward, since the
        // click itself just requests the insert.
        viewModel.paymentInserted.observe(this) {
            startActivity(AlmostDoneActivity.run(this))
            finish()
        }

        findViewById<ImageView>(R.id.how_pay_cash_logo).setOnClickListener {
            viewModel.insertNewPayment(
                this,
                null,
                EnumPayment.valueOf(EnumPayment.PAYMENT_CASH)
            )
        }

        findViewById<ImageView>(R.id.how_pay_back).setOnClickListener {
            startActivity(InOrAwayActivity.run(this))
            finish()
        }

        // Without a merchant id, card payment is not offered
        viewModel.paymentMerchantId.observe(this) {
            // This only hides the views, and nothing here shows them again if a later id is
            // non-empty.
            if (it == null || it == "") {
                findViewById<TextView>(R.id.how_pay_text_or).visibility = View.GONE
                findViewById<ImageView>(R.id.how_pay_cb_logo).visibility = View.GONE
            }

        }

    }

    override fun onBackPressed() {
        // super.onBackPressed is never called, so with order null the press does nothing.
        if (this.order != null) {
            startActivity(InOrAwayActivity.run(this))
            finish()
        }
    }
}
