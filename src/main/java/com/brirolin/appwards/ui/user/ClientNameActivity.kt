/*
 * Collects either a customer name or a four-digit bipper number for the current order, then moves
 * on to InOrAwayActivity. The boolean extra set by run picks the mode, and onCreate adapts the
 * prompt and input field to it. Validation happens here, while ClientNameViewModel writes the text
 * into the order's comment and loads the current order. Navigation waits for the view model's
 * clientNameSaved LiveData rather than following the click directly. getStyleConfiguration
 * recolours the widgets and sets their fonts from a ConfigSetUpEntity.
 */
package com.brirolin.appwards.ui.user

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.brirolin.appwards.R
import com.brirolin.appwards.databinding.ActivityClientNameBinding
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.ui.fullscreen.FullScreenActivity
import com.brirolin.appwards.ui.login.LoginOrInscriptionActivity
import com.brirolin.appwards.ui.payement.InOrAwayActivity
import com.brirolin.appwards.utils.Utils

class ClientNameActivity : FullScreenActivity() {

    private val viewModel: ClientNameViewModel by viewModels()

    companion object {
        // Intent extra key; run writes it and onCreate reads it back.
        const val IS_BIPPER_SCREEN = "IS_BIPPER_SCREEN"

        // Only builds the Intent; the caller still has to pass it to startActivity.
        fun run(context: Context, bipperScreen: Boolean): Intent {
            val intent = Intent(context, ClientNameActivity::class.java)
            intent.putExtra(IS_BIPPER_SCREEN, bipperScreen)
            return intent
        }
    }

    private lateinit var binding: ActivityClientNameBinding
    private var isBipperScreen: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClientNameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra falls back to false, so the screen then asks for a name.
        isBipperScreen = intent.getBooleanExtra(IS_BIPPER_SCREEN,false)

        binding.clientNameClear.setOnClickListener {
            binding.clientNameEdittext.setText("")
        }
        // Bipper mode brings up a numeric keyboard and stops input after four characters, for
        // example 1234.
        if(isBipperScreen)
        {
            binding.clientNameDesc.text = getString(R.string.fill_bipper_number)
            binding.clientNameEdittext.inputType =  InputType.TYPE_CLASS_NUMBER
            binding.clientNameEdittext.filters = arrayOf(InputFilter.LengthFilter(4))
        }
        // An empty field only shows a mode-specific warning. Any other text is handed to the view
        // model, and the screen moves on only when clientNameSaved fires.
        binding.clientNameValidate.setOnClickListener {
            if(TextUtils.isEmpty(binding.clientNameEdittext.text))
            {
                if(isBipperScreen)
                {
                    binding.warningText.text = getString(R.string.bipper_number_mandatory)
                }
                else
                {
                    binding.warningText.text = getString(R.string.name_mandatory)
                }

            }
            else {
                viewModel.saveClientName(binding.clientNameEdittext.text.toString(), isBipperScreen)
                binding.warningText.text = ""
            }
        }

        // finish() removes this screen from the back stack, so Back from InOrAwayActivity does not
        // return here.
        viewModel.clientNameSaved.observe(this, Observer { saved ->
            if (saved) {
                startActivity(Intent(this, InOrAwayActivity::class.java))
                finish()
            } else {
                Toast.makeText(this, "Error : Current Order null", Toast.LENGTH_LONG).show()
            }
        })
        // Fills the field only in bipper mode when the order already has a comment. For example,
        // "Bipper 1234" shows as 1234, and a comment without the prefix clears the field. Name
        // mode never fills the field in advance.
        viewModel.currentOrder.observe(this,Observer { theOrder ->

            if(theOrder != null) {
                if(theOrder.comment != null) {
                    if(isBipperScreen) {
                        // Bipper numbers are stored in the comment behind a "Bipper " prefix
                        if(!(theOrder.comment!!.contains("Bipper "))) {
                            binding.clientNameEdittext.setText("")
                        }else {
                            binding.clientNameEdittext.setText(theOrder.comment!!.replace("Bipper ",""))
                        }

                    }
                }
            }
        })

        // Back returns to LoginOrInscriptionActivity and closes this screen.
        binding.myOrderBack.setOnClickListener {
            startActivity(LoginOrInscriptionActivity.run(this))
            this.finish()
        }
    }

    override fun getImageViewId(): List<ImageView> {
        return listOf<ImageView>(
            binding.clientNameHeader,
        )
    }

    /**
     * Holds one name, just as getImageViewId holds one view, the header.
     */
    override fun getMemoryImageName(): List<String> {
        return listOf<String>("HeaderImage")
    }

    /**
     * Color.parseColor throws on a malformed colour string, and the colour calls here sit outside
     * any try block. Only the font loading is guarded, so a missing asset under fonts/ just logs a
     * warning and keeps the default typeface.
     */
    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {
        with(binding) {
            clientNameValidate.background = Utils.getPrimaryButtonDrawable(configSetUpEntity)
            clientNameValidate.setTextColor(Color.parseColor(configSetUpEntity.primaryButtonTextColor))
            try {
                if(configSetUpEntity.buttonFont.isNotEmpty()) {
                    clientNameValidate.typeface = Typeface.createFromAsset(this@ClientNameActivity.assets, "fonts/${configSetUpEntity.buttonFont}")
                }
            }catch (e:Exception)
            {
                Log.w("exception","Font not found")
            }
            clientNameClear.background = Utils.getSecondaryButtonDrawable(configSetUpEntity)
            clientNameClear.setTextColor(Color.parseColor(configSetUpEntity.secondaryButtonColor))
            try {
                if(configSetUpEntity.buttonFont.isNotEmpty()) {
                    clientNameClear.typeface = Typeface.createFromAsset(this@ClientNameActivity.assets, "fonts/${configSetUpEntity.buttonFont}")
                }
            }catch (e:Exception)
            {
                Log.w("exception","Font not found")
            }
            try {
                if(configSetUpEntity.orderSummaryProductCountLabelFont.isNotEmpty()) {
                    clientNameDesc.typeface = Typeface.createFromAsset(this@ClientNameActivity.assets, "fonts/${configSetUpEntity.orderProductFont}")
                }
            }catch (e:Exception)
            {
                Log.w("exception","Font not found")
            }
            constraintLayout.setBackgroundColor(Color.parseColor(configSetUpEntity.backgroundColor))
            clientNameDesc.setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))
            // The back arrow is tinted only when a colour is set; otherwise it keeps its layout
            // colour.
            if (configSetUpEntity.backButtonColor.isNotEmpty())
                myOrderBack.setColorFilter(Color.parseColor(configSetUpEntity.backButtonColor))

            clientNameEdittext.background=Utils.getEditTextDrawable(configSetUpEntity)
            clientNameEdittext.setTextColor(Color.parseColor(configSetUpEntity.primaryColor))
        }
    }
}
