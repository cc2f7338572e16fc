/*
 * Lets the user pick one of the order types from InOrAwayViewModel.orderType and, once the choice
 * is saved, opens HowPayActivity. onCreate only inflates the view binding, and everything else is
 * wired in getStyleConfiguration. One type shows a single button. Otherwise the two buttons map to
 * the first and second entries. A tap calls saveChoice, and orderTypeSaved decides between moving
 * on and an error toast. Back, from the system or the on-screen arrow, returns to MyOrderActivity.
 */
package com.brirolin.appwards.ui.payement

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout

import com.brirolin.appwards.R
import com.brirolin.appwards.databinding.ActivityInOrAwayBinding
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.entities.Order
import com.brirolin.appwards.ui.order.MyOrderActivity

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InOrAwayActivity : Hilt_InOrAwayActivity() {

    private lateinit var binding: ActivityInOrAwayBinding

    internal val viewModel by viewModels<InOrAwayViewModel>()

    private var mOrder: Order? = null

    companion object {
        fun run(context: Context): Intent {
            return Intent(context, InOrAwayActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInOrAwayBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Same order as getMemoryImageName: the header comes first, then the away logo paired with
     * TakeAwayButtonImage, then the in logo paired with HereButtonImage.
     */
    override fun getImageViewId(): List<ImageView> {

        val listImageView = mutableListOf<ImageView>()

        val headerImageView = findViewById<ImageView>(R.id.in_or_away_header)
        listImageView.add(headerImageView)

        val awayImageView = findViewById<ImageView>(R.id.in_or_away_away_logo)
        listImageView.add(awayImageView)

        val hereImageView = findViewById<ImageView>(R.id.in_or_away_in_logo)
        listImageView.add(hereImageView)

        return listImageView
    }

    override fun getMemoryImageName(): List<String> {
        val listImagesName = mutableListOf<String>()
        listImagesName.add("HeaderImage")
        listImagesName.add("TakeAwayButtonImage")
        listImagesName.add("HereButtonImage")
        return listImagesName
    }

    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {
        // Color.parseColor throws IllegalArgumentException on an unparseable string, and only
        // backButtonColor is guarded, for empty.
        findViewById<TextView>(R.id.in_or_away_title).setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))
        findViewById<TextView>(R.id.in_or_away_text_or).setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))

        findViewById<ConstraintLayout>(R.id.constraintLayout).setBackgroundColor(
            Color.parseColor(configSetUpEntity.backgroundColor)
        )

        if (configSetUpEntity.backButtonColor.isNotEmpty()) {
            findViewById<ImageView>(R.id.in_or_away_back).setColorFilter(Color.parseColor(configSetUpEntity.backButtonColor))
        }

        mOrder = intent.getParcelableExtra("BILL_ORDER")

        // Routes the on-screen arrow through onBackPressed, so both back paths lead to
        // MyOrderActivity.
        findViewById<ImageView>(R.id.in_or_away_back).setOnClickListener { onBackPressed() }

        // This is requested before the observer is added. LiveData still hands the latest value to
        // the observer once the activity is started.
        viewModel.getOrderType()

        viewModel.orderTypeSaved.observe(this) {
            if (it) {
                // Starts HowPayActivity with a plain intent rather than HowPayActivity.run, so its
                // flag extra is absent and reads as false, which leaves card payment tappable.
                startActivity(Intent(this, HowPayActivity::class.java))
                finish()
            } else {
                // On false the screen stays put, and the user can tap again.
                Toast.makeText(this, "Error : Current Order null", Toast.LENGTH_LONG).show()
            }
        }

        viewModel.orderType.observe(this) { orderList ->
            // A single order type: only one button, which goes straight to payment
            if (orderList != null) {
                // With one type the "in" button is reused for it; its click saves the choice and
                // navigation waits for orderTypeSaved.
                if (orderList.size == 1) {
                    binding.inOrAwayInLogo.visibility = View.VISIBLE
                    binding.inOrAwayAwayLogo.visibility = View.GONE
                    binding.inOrAwayInLogo.setOnClickListener {
                        viewModel.saveChoice(orderList[0])
                    }
                }
            }

            // With two or more types each button saves its type and navigation waits for
            // orderTypeSaved. A null or short list still wires the listeners, and a tap with no
            // matching type does nothing.
            if (orderList == null || orderList.size != 1) {
                // Setting both to VISIBLE undoes an earlier single-type emission that hid the away
                // logo.
                binding.inOrAwayInLogo.visibility = View.VISIBLE
                binding.inOrAwayAwayLogo.visibility = View.VISIBLE
                binding.inOrAwayInLogo.setOnClickListener { orderList?.getOrNull(0)?.let { viewModel.saveChoice(it) } }
                binding.inOrAwayAwayLogo.setOnClickListener { orderList?.getOrNull(1)?.let { viewModel.saveChoice(it) } }
            }

        }

    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, and this always replaces the screen with
        // MyOrderActivity.
        startActivity(MyOrderActivity.run(this))
        finish()
    }
}
