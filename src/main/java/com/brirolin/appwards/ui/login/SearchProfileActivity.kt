/*
 * Shows a screen where the user enters an email and a phone number to look up a customer profile,
 * themed from a stored configuration and decorated with two images read from app-private storage.
 * onCreate does all the wiring. It asks BlueScreenViewModel for the local setup and restyles the
 * views when that LiveData emits, and it attaches text watchers whose two flags decide whether the
 * validate button shows. Validating passes the email and the phone's last four characters to
 * FidelityViewModel. Its isResultOk LiveData then opens either the customer screen or the
 * failed-search screen and finishes this one.
 */
package com.brirolin.appwards.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import com.brirolin.appwards.R
import com.brirolin.appwards.databinding.ActivitySearchProfileBinding
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.ui.start.BlueScreenViewModel
import com.brirolin.appwards.utils.Utils
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SearchProfileActivity : Hilt_SearchProfileActivity() {

    private lateinit var binding: ActivitySearchProfileBinding
    /**
     * True while the email field holds at least one character; showValidateBtn reads it together
     * with telVisible.
     */
    private var emailVisible = false
    private var telVisible = false
    /**
     * Runs the credential lookup and publishes its outcome through isResultOk.
     */
    private val viewModel by viewModels<FidelityViewModel>()
    /**
     * Holds the stored theme configuration that drives the colors and drawables below.
     */
    private val baseViewModel by viewModels<BlueScreenViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchProfileBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // The load is requested before the observer is attached, but LiveData hands its latest
        // value to an observer once it becomes active, so an early value still reaches onChanged.
        baseViewModel.getLocalSetUpConfiguration()
        baseViewModel.localConfigSetUp.observe(this, object : Observer<ConfigSetUpEntity> {
            override fun onChanged(it: ConfigSetUpEntity) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // each color field used here must hold a parseable color such as #RRGGBB.
                findViewById<TextView>(R.id.search_profile_text_or).setTextColor(Color.parseColor(it.secondaryColor))
                findViewById<TextView>(R.id.search_profile_email_title).setTextColor(Color.parseColor(it.secondaryColor))
                findViewById<TextView>(R.id.search_profile_telephone_title).setTextColor(Color.parseColor(it.secondaryColor))
                findViewById<TextView>(R.id.search_profile_obligatory_mentions).setTextColor(Color.parseColor(it.secondaryColor))
                findViewById<AppCompatButton>(R.id.search_profile_validate).setBackground(
                    Utils.getPrimaryButtonDrawable(it)
                )
                findViewById<AppCompatButton>(R.id.search_profile_validate).setTextColor(
                    Color.parseColor(
                        it.primaryButtonTextColor
                    )
                )
                findViewById<EditText>(R.id.editPhone).setBackground(
                    Utils.getEditTextDrawable(it)
                )
                findViewById<EditText>(R.id.editPhone).setTextColor(
                    Color.parseColor(
                        it.primaryColor
                    )
                )
                findViewById<EditText>(R.id.editEmail).setBackground(
                    Utils.getEditTextDrawable(it)
                )
                findViewById<EditText>(R.id.editEmail).setTextColor(
                    Color.parseColor(
                        it.primaryColor
                    )
                )
                findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.constraintLayout).setBackgroundColor(
                    Color.parseColor(it.backgroundColor)
                )
                // The back arrow is tinted only when a color is configured; an empty value leaves
                // the layout's own tint.
                if (it.backButtonColor.isNotEmpty())
                    findViewById<ImageView>(R.id.search_profile_back).setColorFilter(
                        Color.parseColor(it.backButtonColor)
                    )
            }
        })


         //Fetch the image
        Glide.with(this@SearchProfileActivity)
            .asBitmap()
            .load(this.filesDir.absoluteFile.toString()+"/SearchImage")
            .into(findViewById(R.id.search_profile_search_logo))

        // Both images come from fixed file names directly under filesDir, so they must already
        // have been written there; Glide loads them asynchronously into their ImageViews.
        Glide.with(this@SearchProfileActivity)
            .asBitmap()
            .load(this.filesDir.absoluteFile.toString()+"/HeaderImage")
            .into(findViewById(R.id.search_profile_header))

        // Hidden at start because both fields are empty; the text watchers reveal it.
        findViewById<AppCompatButton>(R.id.search_profile_validate).visibility = View.GONE

        findViewById<ImageView>(R.id.search_profile_back).setOnClickListener {
            startActivity(LoginOrInscriptionActivity.run(this))
            finish()
        }

        findViewById<AppCompatButton>(R.id.search_profile_validate).setOnClickListener {
                // Hiding the button and showing the spinner prevents a second tap from starting
                // another lookup while one is pending.
                findViewById<AppCompatButton>(R.id.search_profile_validate).visibility = View.GONE
                findViewById<ProgressBar>(R.id.search_profile_waiting).visibility = View.VISIBLE
                // Only the phone's last four characters are sent: 0612345678 becomes 5678, and
                // input shorter than four characters is sent whole.
                viewModel.getCustomerByCredentials(binding.editEmail.text.toString(), binding.editPhone.text.toString().takeLast(4))
        }

        findViewById<EditText>(R.id.editEmail).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only emptiness is tracked; neither field's format is checked.
                emailVisible = !(s == null || s.isEmpty())
                showValidateBtn()
                }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        findViewById<EditText>(R.id.editPhone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                telVisible = !(s == null || s.isEmpty())
                showValidateBtn()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        viewModel.isResultOk.observe(this, object: Observer<Boolean?> {
            override fun onChanged(it: Boolean?) {
                // Only true counts as success; false and null both lead to the failed-search
                // screen. This activity finishes in either case, so navigating back does not
                // return here.
                if(it == true){
                    startActivity(CustomerActivity.run(this@SearchProfileActivity))
                    finish()
                }
                else{
                    startActivity(FailedSearchProfileActivity.run(this@SearchProfileActivity))
                    finish()
                }
            }
        })
    }

    /**
     * The button shows only when both flags are true. With an email typed but the phone empty it
     * stays gone, and clearing either field hides it again.
     */
    private fun showValidateBtn(){
        if (emailVisible and telVisible) {
            findViewById<AppCompatButton>(R.id.search_profile_validate).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatButton>(R.id.search_profile_validate).visibility = View.GONE
        }
    }

    /**
     * Mirrors the back arrow: it opens the login-or-inscription screen and finishes instead of
     * popping the back stack.
     */
    override fun onBackPressed() {
        startActivity(LoginOrInscriptionActivity.run(this))
        finish()
    }

    companion object {
        /**
         * Callers start this screen with the returned Intent, which carries no extras.
         */
        fun run(context: Context) = Intent(context, SearchProfileActivity::class.java)
    }
}
