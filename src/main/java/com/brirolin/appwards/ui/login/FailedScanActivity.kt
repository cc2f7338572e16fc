/*
 * Shown by DoScanActivity when its lookup reports no response. It offers a retry that reopens
 * DoScanActivity, or a cancel that returns to LoginOrInscriptionActivity. Back leads to the same
 * place as cancel. Each of these paths finishes this screen. getStyleConfiguration colours the
 * text, the two buttons and the background from a ConfigSetUpEntity.
 */
package com.brirolin.appwards.ui.login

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
import com.brirolin.appwards.utils.Utils

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FailedScanActivity : Hilt_FailedScanActivity() {
    /**
     * Inflated only to supply the content view; widgets are found by id.
     */
    private lateinit var binding: com.brirolin.appwards.databinding.ActivityFailedScanBinding
    override fun getImageViewId(): List<ImageView> {
        return listOf(
            findViewById(R.id.failed_scan_profile_header),
            findViewById(R.id.failed_scan_profile_cb_logo)
        )
    }

    /**
     * Two names, one for each view from getImageViewId, in the same order.
     */
    override fun getMemoryImageName(): List<String> {
        return listOf(
            "HeaderImage",
            "ScanFailedImage",
        )
    }

    /**
     * Validate takes the primary drawable and text colour, while cancel takes the secondary ones.
     * Every colour string goes through Color.parseColor, which throws IllegalArgumentException if
     * it cannot parse it.
     */
    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {
        findViewById<TextView>(R.id.failed_scan_profile_text_or).setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))
        findViewById<AppCompatButton>(R.id.failed_scan_profile_validate).background =
            Utils.getPrimaryButtonDrawable(configSetUpEntity)
        findViewById<AppCompatButton>(R.id.failed_scan_profile_validate).setTextColor(
            Color.parseColor(configSetUpEntity.primaryButtonTextColor)
        )

        findViewById<AppCompatButton>(R.id.failed_scan_profile_cancel).background =
            Utils.getSecondaryButtonDrawable(configSetUpEntity)
        findViewById<AppCompatButton>(R.id.failed_scan_profile_cancel).setTextColor(
            Color.parseColor(configSetUpEntity.secondaryButtonColor)
        )
        // The background uses the same ConstraintLayout id as the other screens.
        findViewById<ConstraintLayout>(R.id.constraintLayout).setBackgroundColor(
            Color.parseColor(
                configSetUpEntity.backgroundColor
            )
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = com.brirolin.appwards.databinding.ActivityFailedScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Listeners are attached after setContentView, because findViewById finds none of these
        // buttons before the layout is set.
        findViewById<AppCompatButton>(R.id.failed_scan_profile_cancel).setOnClickListener {
            startActivity(LoginOrInscriptionActivity.run(this))
            finish()
        }

        findViewById<AppCompatButton>(R.id.failed_scan_profile_validate).setOnClickListener {
            // Opens a fresh scan screen, and finish removes this screen from the back stack.
            startActivity(DoScanActivity.run(this))
            finish()
        }
    }

    /**
     * Back does the same as cancel instead of returning to the previous activity.
     */
    override fun onBackPressed() {
        startActivity(LoginOrInscriptionActivity.run(this))
        finish()
    }


    companion object {
        /**
         * Explicit intent, started by the noResponse observer in DoScanActivity.
         */
        fun run(context: Context): Intent {
            return Intent(
                context,
                FailedScanActivity::class.java,
            )
        }
    }
}
