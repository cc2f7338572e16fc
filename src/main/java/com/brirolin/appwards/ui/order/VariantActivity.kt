/*
 * Shows one product's options for the customer to pick, then adds the configured product to the
 * order and returns RESULT_OK. Callers build the launch Intent with run or getGift. The styling
 * hook wires the cancel button, asks the shared view model to look up the product id from the
 * Intent, and observes productFound. Each product found goes through showProduct, which fills the
 * views and the grid; taps flow back into changeVariantState, and validating adds option impacts
 * to the price, posts the order update, waits for it and finishes.
 */
package com.brirolin.appwards.ui.order

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.GridLayoutManager
import com.brirolin.appwards.R
import com.brirolin.appwards.databinding.ActivityVariantBinding
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.entities.Product
import com.brirolin.appwards.entities.Value
import com.brirolin.appwards.ui.adapters.VariantsAdapter
import com.brirolin.appwards.ui.main.MainActivity
import com.brirolin.appwards.ui.main.MainViewModel
import com.brirolin.appwards.utils.Utils
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class VariantActivity : Hilt_VariantActivity() {

    private val viewModel: MainViewModel by viewModels()

    private lateinit var binding: ActivityVariantBinding
    private lateinit var variantAdapter: VariantsAdapter
    private var mProduct: Product? = null

    override fun getImageViewId(): List<ImageView> = listOf(findViewById(R.id.variant_header))
    override fun getMemoryImageName(): List<String> = listOf("HeaderImage")

    /**
     * Besides styling, this hook starts the product lookup and observer, so the product loads only
     * once the colour configuration arrives. Color.parseColor throws IllegalArgumentException on a
     * malformed colour string.
     */
    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {

        findViewById<TextView>(R.id.variant_product_name).setTextColor(Color.parseColor(configSetUpEntity.primaryColor))
        findViewById<TextView>(R.id.variant_ingredient_title).setTextColor(Color.parseColor(configSetUpEntity.primaryColor))
        findViewById<TextView>(R.id.variant_product_price).setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))

        findViewById<AppCompatButton>(R.id.variant_validate).background = Utils.getPrimaryButtonDrawable(configSetUpEntity)
        findViewById<AppCompatButton>(R.id.variant_validate).setTextColor(Color.parseColor(configSetUpEntity.primaryButtonTextColor))
        findViewById<AppCompatButton>(R.id.variant_cancel).background = Utils.getSecondaryButtonDrawable(configSetUpEntity, true)
        findViewById<AppCompatButton>(R.id.variant_cancel).setTextColor(Color.parseColor(configSetUpEntity.stepperButtonColor))


        binding.variantCancel.setOnClickListener { onBackPressed() }

        // With no PRODUCT extra no lookup starts and no product is shown.
        intent.getStringExtra(PRODUCT)?.let {
            viewModel.findProductById(it)
        }

        viewModel.productFound.observe(this) { product ->
            showProduct(configSetUpEntity.primaryColor, configSetUpEntity.secondaryColor, product)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVariantBinding.inflate(layoutInflater)
        setContentView(binding.root)

    }

    /**
     * Back and cancel both open MainActivity and finish this screen without setting RESULT_OK.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun showProduct(primaryColor: String, secondaryColor: String, product: Product?) {
        product?.let {p ->
            mProduct = p

            binding.variantProductName.text = p.name

            // The price row is hidden only when the stored price is already zero; this check runs
            // before the gift branch zeroes it.
            if (p.priceTaxIncluded == 0.0) binding.variantProductPrice.visibility = View.GONE
            var loyalty = false
            // For a gift the price is forced to 0.0 and the order is later added with the loyalty
            // flag set.
            if (intent.getBooleanExtra(GIFT, false)) {
                p.priceTaxIncluded = 0.0
                loyalty = true
            }
            // Uses the default locale, e.g. 6.5 becomes 6.50€, or 6,50€ where a comma is the
            // decimal separator.
            val text = String.format("%.2f", p.priceTaxIncluded)+"€"
            binding.variantProductPrice.text = if(intent.getBooleanExtra(GIFT, false)) "OFFERT" else text
            // Loads the photo from a file in the app's private files directory named after the
            // product id.
            Glide.with(this).asBitmap().load(filesDir.absolutePath+"/"+p.id).into(binding.variantProductPhoto)

            // The adapter reports a tap as a pair of selected state and value id, passed on
            // swapped to match changeVariantState's parameters.
            variantAdapter = VariantsAdapter(p, primaryColor, secondaryColor) { pair ->
                changeVariantState(p, pair.second, pair.first)
            }

            // Values of every variant group are flattened into one list for the grid; for a gift
            // each impact is zeroed first so the final price stays 0.0.
            val values = arrayListOf<Value>()
            p.variants.forEach { variants ->

                if (intent.getBooleanExtra(GIFT, false)) variants.values.forEach { it.impactAmountAfterTax = 0.0 }
                values.addAll(variants.values)
            }
            variantAdapter.addAll(values)

            binding.variantRecyclerview.adapter = variantAdapter
            binding.variantRecyclerview.layoutManager = GridLayoutManager(this, 4)

            findViewById<AppCompatButton>(R.id.variant_validate).visibility = View.VISIBLE
            findViewById<AppCompatButton>(R.id.variant_validate).setOnClickListener {
                // Disabling first stops another tap from launching a second calculation and order
                // update.
                it.isEnabled = false
                CoroutineScope(Dispatchers.Main).launch {
                    // This mutates priceTaxIncluded in place, so the button is disabled after the
                    // first tap: base 5.0 with a 1.5 option gives 6.5.
                    calculatefinalPrice(p)
                    // join suspends until addSimpleProductToOrder and the following one-second
                    // delay have both finished, so the result is returned only afterwards.
                    val job = updateOrder(p, loyalty)
                    job.join()
                    returnResult()
                }
            }
        }
    }

    /**
     * Launches on the main dispatcher and returns the Job so the caller can wait; it completes one
     * second after addSimpleProductToOrder returns.
     */
    fun updateOrder(product: Product, isLoyalty: Boolean = false): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            viewModel.addSimpleProductToOrder(product, isLoyalty)
            delay(1000)
        }
    }

    fun returnResult() {
        setResult(RESULT_OK, Intent())
        finish()
    }

    /**
     * Value ids are matched across all groups. In a single-select group the tapped value becomes
     * the only selected one whatever state says: with A selected, tapping B clears A and selects
     * B. In a multiselect group the value takes the given state.
     */
    fun changeVariantState(product: Product, variantId: Int, state: Boolean) {
        product.variants.forEach {variant ->
            variant.values.forEach { value ->
                if (value.id == variantId) {
                    if (!variant.isMultiselect) {
                        variant.values.forEach { it.isSelected = false }
                        value.isSelected = true
                    }
                    else value.isSelected = state
                }
            }
        }
        // The whole grid is redrawn because one tap can change several values in a single-select
        // group.
        variantAdapter.notifyDataSetChanged()
    }

    /**
     * Adds each selected value's after-tax impact, e.g. 4.0 with options of 0.5 and 1.0 selected
     * gives 5.5; unselected values add nothing.
     */
    fun calculatefinalPrice(product: Product) {
        product.variants.forEach { variant ->
            variant.values.forEach { value ->
                if (value.isSelected) product.priceTaxIncluded += value.impactAmountAfterTax
            }
        }
    }

    companion object {
        private const val PRODUCT = "PRODUCT"
        private const val GIFT = "GIFT"
        /**
         * Intent for a normal purchase carrying only the product id.
         */
        fun run(context: Context, productId: String): Intent {
            val i = Intent(context, VariantActivity::class.java)
            i.putExtra(PRODUCT ,productId)
            return i
        }

        /**
         * Like run but with GIFT set, which makes the product and its options free and shows
         * OFFERT instead of a price.
         */
        fun getGift(context: Context, productId: String): Intent {
            val i = Intent(context, VariantActivity::class.java)
            i.putExtra(GIFT, true)
            i.putExtra(PRODUCT ,productId)
            return i
        }
    }
}
