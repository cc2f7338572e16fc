/*
 * Chooser screen that offers login, registration, or skipping both. getStyleConfiguration applies
 * colors and button drawables from ConfigSetUpEntity. The clicks wired in onCreate start the next
 * activity and finish this one. Skipping picks its target from flags in Utils, and the back arrow
 * and back key both lead to MyOrderActivity.
 */
package com.brirolin.appwards.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.viewModels
import com.brirolin.appwards.R
import com.brirolin.appwards.databinding.ActivityLoginOrInscriptionBinding
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.ui.order.MyOrderActivity
import com.brirolin.appwards.ui.payement.InOrAwayActivity
import com.brirolin.appwards.ui.user.ClientNameActivity
import com.brirolin.appwards.utils.Utils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginOrInscriptionActivity : Hilt_LoginOrInscriptionActivity() {

    companion object {
        fun run(context: Context) = Intent(context, LoginOrInscriptionActivity::class.java)
    }

    private lateinit var binding: ActivityLoginOrInscriptionBinding
    private val viewModel: LoginOrInscriptionViewModel by viewModels()

    /**
     * These views match HeaderImage, LoginButtonImage and RegisterButtonImage by position. They
     * can only be found after onCreate has set the content view.
     */
    override fun getImageViewId(): List<ImageView> =
        listOf(findViewById(R.id.login_header), findViewById(R.id.loginImg),
            findViewById(R.id.inscriptionImg))

    override fun getMemoryImageName(): List<String> =
        listOf("HeaderImage","LoginButtonImage", "RegisterButtonImage")

    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {

        findViewById<TextView>(R.id.login_title)
            .setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))
        findViewById<TextView>(R.id.login_text_or)
            .setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))
        findViewById<TextView>(R.id.login_text_inscription)
            .setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))

        // The cancel button gets the secondary button drawable, with its text in
        // secondaryButtonColor.
        findViewById<AppCompatButton>(R.id.login_cancel).background =
            Utils.getSecondaryButtonDrawable(configSetUpEntity)
        findViewById<AppCompatButton>(R.id.login_cancel)
            .setTextColor(Color.parseColor(configSetUpEntity.secondaryButtonColor))

        findViewById<ConstraintLayout>(R.id.constraintLayout)
            .setBackgroundColor(Color.parseColor(configSetUpEntity.backgroundColor))
        // An empty backButtonColor leaves the arrow untinted; every other color here must parse,
        // or Color.parseColor throws.
        if(configSetUpEntity.backButtonColor.isNotEmpty()){
            findViewById<ImageView>(R.id.login_back).setColorFilter(Color.parseColor(configSetUpEntity.backButtonColor))

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("LoginOrInscription", "onCreate $this")
        binding = ActivityLoginOrInscriptionBinding.inflate(layoutInflater)

        setContentView(binding.root)

        findViewById<AppCompatButton>(R.id.login_cancel).setOnClickListener{
            // The checks run in order, so showBipperScreen wins. With both flags true,
            // ClientNameActivity gets true; with only showCustomerNameScreen true, it gets false.
            // If neither flag is true, including when they are null, the flow goes to
            // InOrAwayActivity.
            if (Utils.showBipperScreen == true) {
                startActivity(ClientNameActivity.run(this, true))
                finish()
            } else if (Utils.showCustomerNameScreen == true) {
                startActivity(ClientNameActivity.run(this, false))
                finish()
            }
            else {
                startActivity(InOrAwayActivity.run(this))
                finish()
            }
        }




        // Registration opens InscriptionActivity, whose validate button and back key both bring
        // the user back here.
        findViewById<ImageView>(R.id.inscriptionImg).setOnClickListener{
            startActivity(InscriptionActivity.run(this))
            finish()
        }

        findViewById<ImageView>(R.id.loginImg).setOnClickListener{
            startActivity(LoginActivity.run(this))
            finish()
        }

        findViewById<ImageView>(R.id.login_back).setOnClickListener{
            startActivity(MyOrderActivity.run(this))
            finish()
        }
    }

    /**
     * Back goes to MyOrderActivity, like the back arrow, and replaces this screen rather than
     * popping to whatever started it.
     */
    override fun onBackPressed() {
        startActivity(MyOrderActivity.run(this))
        finish()
    }

    override fun onPause() {
        super.onPause()
        Log.d("LoginOrInscription", "onPause $this")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("LoginOrInscription", "onDestroy $this")
    }
}
