/*
 * Displays a QR code built from TouchOrScanViewModel.loyaltyQRCode. When getStyleConfiguration
 * receives a ConfigSetUpEntity, it colors the texts, the validate button and the background, then
 * requests the code and observes it. initQRCode encodes each value it receives and swaps the
 * progress bar for the image. The validate button and the back key both return to
 * LoginOrInscriptionActivity.
 */
package com.brirolin.appwards.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.brirolin.appwards.R
import com.brirolin.appwards.databinding.ActivityQRAppMobileBinding
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.ui.start.TouchOrScanViewModel
import com.brirolin.appwards.utils.Utils
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import dagger.hilt.android.AndroidEntryPoint
import android.os.Bundle
import android.view.View

@AndroidEntryPoint
class InscriptionActivity : Hilt_InscriptionActivity() {

    companion object {
        /**
         * Builds the Intent only; the caller starts it, as LoginOrInscriptionActivity does with
         * startActivity.
         */
        fun run(context: Context) = Intent(context, InscriptionActivity::class.java)
    }

    private lateinit var binding: ActivityQRAppMobileBinding
    /**
     * Finds the header only after onCreate has set the content view, and pairs with HeaderImage by
     * position.
     */
    override fun getImageViewId(): List<ImageView> = listOf(findViewById(R.id.qr_app_mobileheader))

    override fun getMemoryImageName(): List<String> = listOf("HeaderImage")

    private val viewModel: TouchOrScanViewModel by viewModels()

    /**
     * Each parseColor call throws IllegalArgumentException on a malformed color string, which
     * would stop the method before the QR code is requested.
     */
    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {
        findViewById<TextView>(R.id.qr_app_mobiletext_or)
            .setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))

        findViewById<TextView>(R.id.qr_app_mobiletext_inscription)
            .setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))

        findViewById<AppCompatButton>(R.id.qr_app_mobile_validate).background =
            Utils.getPrimaryButtonDrawable(configSetUpEntity)

        findViewById<AppCompatButton>(R.id.qr_app_mobile_validate)
            .setTextColor(Color.parseColor(configSetUpEntity.primaryButtonTextColor))

        findViewById<ConstraintLayout>(R.id.constraintLayout)
            .setBackgroundColor(Color.parseColor(configSetUpEntity.backgroundColor))

        // The observer uses this activity as its lifecycle owner, so delivery follows the
        // activity's lifecycle.
        viewModel.getLoyaltyQRCode_2();
        viewModel.loyaltyQRCode.observe(this, Observer {
            initQRCode(it);
        });

        findViewById<AppCompatButton>(R.id.qr_app_mobile_validate).setOnClickListener{
            startActivity(LoginOrInscriptionActivity.run(this))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("InscriptionActivity", "onCreate $this")
        binding = ActivityQRAppMobileBinding.inflate(layoutInflater)

        setContentView(binding.root)
    }

    /**
     * An empty code is skipped and the progress bar keeps showing; any other text is encoded as a
     * 300x300 QR matrix and drawn to a Bitmap.
     */
    private fun initQRCode(qrCode: String){
        if(qrCode.isNotEmpty()) {
            val multiFormatWriter = MultiFormatWriter()
            try {
                val bitMatrix = multiFormatWriter.encode(qrCode, BarcodeFormat.QR_CODE,300,300);
                val barcodeEncoder: BarcodeEncoder = BarcodeEncoder()
                val bitmap = barcodeEncoder.createBitmap(bitMatrix)
                findViewById<ImageView>(R.id.qr_app_qr_logo).setImageBitmap(bitmap)
                // INVISIBLE keeps the bar's place in the layout.
                findViewById<ProgressBar>(R.id.qr_app_progressbar).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.qr_app_qr_logo).visibility = View.VISIBLE


            } catch (e: Exception) {
                // Encoding errors are only printed, leaving the progress bar up and no code shown.
                e.printStackTrace()
            }

        }
    }

    /**
     * Back returns to LoginOrInscriptionActivity instead of popping the stack, and finish drops
     * this screen.
     */
    override fun onBackPressed() {
        startActivity(LoginOrInscriptionActivity.run(this))
        finish()
    }

    override fun onPause() {
        super.onPause()
        Log.d("InscriptionActivity", "onPause $this")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("InscriptionActivity", "onDestroy $this")
    }
}
