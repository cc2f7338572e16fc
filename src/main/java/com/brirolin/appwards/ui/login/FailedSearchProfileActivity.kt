/*
 * Offers two ways out after a failed profile search. Validate reopens SearchProfileActivity to try
 * again. Cancel and back both open LoginOrInscriptionActivity. Each path starts its target and
 * then finishes this screen. getStyleConfiguration colours both texts, both buttons and the
 * background from a ConfigSetUpEntity.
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
class FailedSearchProfileActivity : Hilt_FailedSearchProfileActivity() {

    /**
     * Inflated only to supply the content view; widgets are found by id.
     */
    private lateinit var binding: com.brirolin.appwards.databinding.ActivityFailedSearchProfileBinding
    override fun getImageViewId(): List<ImageView> {
        return listOf(
            findViewById(R.id.failed_search_profile_header),
            findViewById(R.id.failed_search_profile_cb_logo)
        )
    }

    /**
     * Two names, one for each view from getImageViewId, in the same order.
     */
    override fun getMemoryImageName(): List<String> {
        return listOf(
            "HeaderImage",
            "SearchFailedImage",
        )
    }

    /**
     * Both texts take secondaryColor. Validate gets the primary drawable and text colour, and
     * cancel the secondary ones. Color.parseColor throws IllegalArgumentException on any colour
     * string it cannot parse.
     */
    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {
        findViewById<TextView>(R.id.failed_search_profile_text_or).setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))
        findViewById<TextView>(R.id.failed_search_profile_text_inscription).setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))
        findViewById<AppCompatButton>(R.id.failed_search_profile_validate).background =
            Utils.getPrimaryButtonDrawable(configSetUpEntity)
        findViewById<AppCompatButton>(R.id.failed_search_profile_validate).setTextColor(
            Color.parseColor(configSetUpEntity.primaryButtonTextColor)
        )

        findViewById<AppCompatButton>(R.id.failed_search_profile_cancel).background =
            Utils.getSecondaryButtonDrawable(configSetUpEntity)
        findViewById<AppCompatButton>(R.id.failed_search_profile_cancel).setTextColor(
            Color.parseColor(configSetUpEntity.secondaryButtonColor)
        )
        // Background of the root ConstraintLayout.
        findViewById<ConstraintLayout>(R.id.constraintLayout).setBackgroundColor(
            Color.parseColor(
                configSetUpEntity.backgroundColor
            )
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            com.brirolin.appwards.databinding.ActivityFailedSearchProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Listeners are set after setContentView, because findViewById cannot reach these buttons
        // before the layout is set.
        findViewById<AppCompatButton>(R.id.failed_search_profile_cancel).setOnClickListener {
            startActivity(LoginOrInscriptionActivity.run(this))
            finish()
        }

        findViewById<AppCompatButton>(R.id.failed_search_profile_validate).setOnClickListener {
            // A new search screen is started, and finish keeps this screen off the back stack.
            startActivity(SearchProfileActivity.run(this))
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
         * Explicit intent that callers pass to startActivity.
         */
        fun run(context: Context): Intent {
            return Intent(
                context,
                FailedSearchProfileActivity::class.java,
            )
        }
    }

}
