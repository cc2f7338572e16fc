/*
 * Login choice screen that styles its title, "or" text, background and optional back arrow from
 * ConfigSetUpEntity, and sends each tap to the next screen while finishing itself. The scan image
 * opens DoScanActivity and the search image opens SearchProfileActivity. Both the back arrow and
 * the back key return to MyOrderActivity.
 */
package com.brirolin.appwards.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirolin.appwards.R
import com.brirolin.appwards.databinding.ActivityLoginBinding
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.ui.order.MyOrderActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    companion object {
        fun run(context: Context) = Intent(context, LoginActivity::class.java)
    }

    private lateinit var binding: ActivityLoginBinding
    /**
     * Order matters here: the header, scan and search views line up with HeaderImage,
     * ScanQrCodeButtonImage and SearchButtonImage. findViewById only finds them after
     * setContentView has run in onCreate.
     */
    override fun getImageViewId(): List<ImageView> =
        listOf(findViewById(R.id.login_header), findViewById(R.id.scanImg),
            findViewById(R.id.searchImg))

    override fun getMemoryImageName(): List<String> =
        listOf("HeaderImage","ScanQrCodeButtonImage", "SearchButtonImage")

    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {

        findViewById<TextView>(R.id.login_title)
                .setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))
        findViewById<TextView>(R.id.login_text_or)
            .setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))
        findViewById<ConstraintLayout>(R.id.constraintLayout)
            .setBackgroundColor(Color.parseColor(configSetUpEntity.backgroundColor))
        // The back color is optional, so an empty string leaves the arrow untinted. The other
        // colors are parsed unconditionally and throw on malformed values.
        if(configSetUpEntity.backButtonColor.isNotEmpty()){
            findViewById<ImageView>(R.id.login_back).setColorFilter(Color.parseColor(configSetUpEntity.backButtonColor))

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Each navigation tap finishes this activity, so it is not left on the back stack behind
        // the next screen.
        findViewById<ImageView>(R.id.scanImg).setOnClickListener{
            startActivity(DoScanActivity.run(this))
            finish()
        }
        findViewById<ImageView>(R.id.searchImg).setOnClickListener{
            startActivity(SearchProfileActivity.run(this))
            finish()
        }

        findViewById<ImageView>(R.id.login_back).setOnClickListener{
            startActivity(MyOrderActivity.run(this))
            finish()
        }
    }

    override fun onBackPressed() {

        startActivity(MyOrderActivity.run(this))
        finish()
    }
}
