/*
 * Reads a barcode from an external scanner that sends it as key events, and asks FidelityViewModel
 * for the matching customer. Key-downs collect in barcode until Enter, which shows the progress
 * bar, keeps only letters and digits and calls getCustomerResponse. The observers registered in
 * getStyleConfiguration then replace this screen with CustomerActivity or FailedScanActivity.
 * Back, by key or by icon, returns to LoginOrInscriptionActivity.
 */
package com.brirolin.appwards.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout

import com.brirolin.appwards.R
import com.brirolin.appwards.entities.ConfigSetUpEntity

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DoScanActivity : Hilt_DoScanActivity() {

    /**
     * Only its root is used, as the content view; widgets are looked up with findViewById.
     */
    private lateinit var binding: com.brirolin.appwards.databinding.ActivityDoScanBinding
    private val viewModel: FidelityViewModel by viewModels()

    /**
     * Characters of the scan in progress.
     */
    private var barcode: String = ""
    override fun getImageViewId(): List<ImageView> {
        return listOf(
            findViewById(R.id.do_scan_header),
            findViewById(R.id.do_scan_cb_logo),
        )
    }

    /**
     * Two names, one for each view from getImageViewId, in the same order.
     */
    override fun getMemoryImageName(): List<String> {
        return listOf(
            "HeaderImage",
            "ScanQrCodeImage",
        )
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse. Lookup
     * results only navigate once this method has run, because both observers are registered here.
     */
    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {
        findViewById<TextView>(R.id.do_scan_text_or).setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))
        findViewById<TextView>(R.id.do_scan_text_inscription).setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))
        findViewById<ConstraintLayout>(R.id.constraintLayout).setBackgroundColor(Color.parseColor(configSetUpEntity.backgroundColor))

        // An empty backButtonColor leaves the back icon untinted.
        if (configSetUpEntity.backButtonColor.isNotEmpty())
            findViewById<ImageView>(R.id.do_scan_back).setColorFilter(Color.parseColor(configSetUpEntity.backButtonColor))

        viewModel.customer.observe(this) {
            startActivity(CustomerActivity.run(this))
            finish()
        }

        viewModel.noResponse.observe(this) {
            startActivity(FailedScanActivity.run(this))
            finish()
        }

        // Sends the icon through onBackPressed, so both back paths lead to the same screen.
        findViewById<ImageView>(R.id.do_scan_back).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = com.brirolin.appwards.databinding.ActivityDoScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Replaces the default back step: it opens the login-or-inscription screen and finishes this
     * one.
     */
    override fun onBackPressed() {
        startActivity(LoginOrInscriptionActivity.run(this))
        finish()
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {

        // Handle barcode input from external device
        if (event?.action == KeyEvent.ACTION_DOWN
        ) {
            // Every key-down is appended, including Enter and keys whose unicodeChar is 0. The
            // filter below drops them. A null event fails both checks and goes straight to super.
            barcode += event.unicodeChar.toChar()
        }

        // Handle end of barcode input from external device
        if (event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
            findViewById<ProgressBar>(R.id.do_scan_progress_bar).visibility = View.VISIBLE
            // Keep only the alphanumeric characters of the scanned code
            barcode = barcode.filter { it.isLetterOrDigit() }
            viewModel.getCustomerResponse(barcode
            )
            // Cleared so the next scan starts empty.
            barcode = ""
        }

        // The event is still passed on for normal handling.
        return super.dispatchKeyEvent(event)
    }

    companion object {
        fun run(context: Context): Intent {
            return Intent(
                context,
                DoScanActivity::class.java,
            )
        }
    }


}
