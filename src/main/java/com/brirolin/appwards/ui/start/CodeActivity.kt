/*
 * Gates app start on an API key, either one already stored or one obtained by submitting an
 * entered code. On creation it asks CodeViewModel to look up a stored key, then observes two
 * LiveData results. A missing key reveals the code form, and pressing OK shows the loader and
 * posts the code. A stored key or an accepted code closes this screen and opens the next one,
 * whose choice depends on a saved configure flag.
 */
package com.brirolin.appwards.ui.start

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import com.brirolin.appwards.R
import com.brirolin.appwards.databinding.ActivityCodeBinding
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.input_models.InputApiCode
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CodeActivity : Hilt_CodeActivity() {


    private lateinit var binding: ActivityCodeBinding
    private val viewModel: CodeViewModel by viewModels()

    override fun getImageViewId(): List<ImageView> = listOf()

    override fun getMemoryImageName(): List<String> = listOf()

    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {}

    override fun onUserInteraction() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.checkCurrentKey()

        // Each tap starts another request, and the loader stays visible until one of the two
        // observers below receives a result.
        binding.okBtn.setOnClickListener() {
            binding.loaderView?.show(true)
            // The request pairs the user's text with the private_key string resource.
            val code = InputApiCode(binding.editCode.text.toString(), getString(R.string.private_key))
            viewModel.setApiCode(code, this)
        }

        // LiveData delivers the latest value once the observer is active, so a lookup finishing
        // before this line still reaches the screen.
        viewModel.isKeyValid.observe(this) {
            binding.loaderView?.show(false)
            if (!it) {
                //show ui
                binding.okBtn.visibility = View.VISIBLE
                binding.editCode.visibility = View.VISIBLE
            } else {
                // next activity
                val sharedPreferences = getSharedPreferences("APPWARDS_CONFIGURE_PREF", Context.MODE_PRIVATE)
                // The flag defaults to true when it was never written, so a stored key with no
                // saved flag leads to TouchOrScanActivity.
                runNextActivity(sharedPreferences.getBoolean("CONFIGURE_PREF", true))
            }
        }

        viewModel.isCodeValid.observe(this) {
            binding.loaderView?.show(false)
            if (it) {
                // A freshly accepted code always leads to BlueScreenActivity, whatever the saved
                // configure flag says.
                runNextActivity(false)
            } else {
                Toast.makeText(this, "ERROR", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun runNextActivity(configure: Boolean) {
        if (configure) {
            startActivity(
                Intent(this, TouchOrScanActivity::class.java)
            )
            // Finishing removes this screen from the back stack, and the return stops the
            // BlueScreenActivity launch below from running as well.
            this.finish()
            return
        }
        startActivity(BlueScreenActivity.run(this))
        this.finish()
    }
}
