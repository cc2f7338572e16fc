/*
 * Walks the user through a product's steps one at a time, showing each step's products in a
 * three-column grid and collecting the picks into two temporary lists, then hands the product and
 * those lists to MainViewModel to add a new order line or update an existing one. The PRODUCT
 * extra is looked up in getStyleConfiguration, and the productFound observer calls showProduct,
 * which wires the Before and Validate buttons and fills the grid through createStep. Adapter
 * clicks go through selectProduct, which keeps the per-step count and the temporary lists in step.
 * mStepId, firstLoopStepper and the selection counters are shared across these calls. When
 * viewModel.order emits, the screen returns RESULT_OK and finishes.
 */
package com.brirolin.appwards.ui.order

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.brirolin.appwards.R
import com.brirolin.appwards.databinding.ActivityStepperBinding
import com.brirolin.appwards.entities.ComboProducts
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.entities.Order
import com.brirolin.appwards.entities.Product
import com.brirolin.appwards.entities.SelectedVariants
import com.brirolin.appwards.entities.Steps
import com.brirolin.appwards.ui.adapters.StepperAdapter
import com.brirolin.appwards.ui.main.MainActivity
import com.brirolin.appwards.ui.main.MainViewModel
import com.brirolin.appwards.utils.Utils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StepperActivity : Hilt_StepperActivity() {

    private lateinit var binding: ActivityStepperBinding
    private lateinit var stepperAdapter: StepperAdapter
    /**
     * Set in getStyleConfiguration; showProduct and selectProduct read it, so they must not run
     * before that call.
     */
    private lateinit var configSetUpEntity: ConfigSetUpEntity
    private val viewModel: MainViewModel by viewModels()
    /**
     * The product added most recently, used in single-choice mode to swap the old pick for the new
     * one.
     */
    private var lastSelectedProduct: Product? = null
    /**
     * How many products the current step accepts: 1 when the step is not multiselect, otherwise
     * the step's maxSelection.
     */
    private var rangeSelection = 0
    /**
     * Number of picks made in the current step; reset to 0 only when a step is entered with
     * firstLoopStepper set.
     */
    private var maxSelectionNumber = 0
    /**
     * Zero-based index into product.steps of the step on screen; getComboProduct also stores it as
     * the combo's step.
     */
    internal var mStepId = 0
    private var isMultiSelect = false
    private var separateProducts = false
    /**
     * Set once a stored pick from the edited order line is found; nothing resets it, so later
     * steps also start with Validate enabled.
     */
    private var isUpdateSelection = false
    /**
     * Read with a default of -1, so it is never null after onCreate; it is -1 when the screen was
     * opened through run or getGift.
     */
    private var orderLineSelected: Int? = null
    /**
     * Blocks repeated Validate taps while a step change or the order submission runs; showProduct
     * clears it each time it sets up a step.
     */
    internal var lockClick = false
    private var orderSelected: Order? = null
    private val mStepper = mutableListOf<Steps>()
    /**
     * Picks from steps without separateProducts, stored as ComboProducts tagged with their step
     * index.
     */
    internal val mTempCombo = mutableListOf<ComboProducts>()
    /**
     * Whole Product objects picked in steps flagged separateProducts; they carry no step tag.
     */
    internal val mTempComboSeparateProducts = mutableListOf<Product>()

    /**
     * Uses binding, so it relies on onCreate having inflated it. Color.parseColor throws on a
     * malformed color string, and these calls sit outside the try blocks.
     */
    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {

        this.configSetUpEntity = configSetUpEntity
        binding.stepperStepName.setTextColor(Color.parseColor(configSetUpEntity.primaryColor))

        // createFromAsset throws when the font asset is missing, and the catch only logs. A
        // failure on the first button therefore leaves the later buttons with their default
        // typeface.
        try {
            if (configSetUpEntity.buttonFont.isNotEmpty()) {
                binding.stepperBefore.typeface = Typeface.createFromAsset(
                    this.assets,
                    "fonts/" + configSetUpEntity.buttonFont
                )
                binding.stepperValidate.typeface = Typeface.createFromAsset(
                    this.assets,
                    "fonts/" + configSetUpEntity.buttonFont
                )
                binding.stepperDelete.typeface = Typeface.createFromAsset(
                    this.assets,
                    "fonts/" + configSetUpEntity.buttonFont
                )
            }
        } catch (t: Exception) {
            Log.w("exception", "Font not found")
        }


        try {
            if (configSetUpEntity.productFont.isNotEmpty()) {
                binding.stepperName.typeface = Typeface.createFromAsset(
                    this.assets,
                    "fonts/" + configSetUpEntity.productFont
                )
                binding.stepperStepName.typeface = Typeface.createFromAsset(
                    this.assets,
                    "fonts/" + configSetUpEntity.productFont
                )
            }
        } catch (t: Exception) {
            Log.w("exception", "Font not found")
        }

        binding.stepperName.setTextColor(Color.parseColor(configSetUpEntity.primaryColor))
        binding.stepperDescription.setTextColor(Color.parseColor(configSetUpEntity.primaryColor))
        binding.stepperBefore.background =
            Utils.getSecondaryButtonDrawable(configSetUpEntity, true)
        binding.stepperBefore.setTextColor(Color.parseColor(configSetUpEntity.stepperButtonColor))
        binding.stepperDelete.background =
            Utils.getSecondaryButtonDrawable(configSetUpEntity, true)
        binding.stepperDelete.setTextColor(Color.parseColor(configSetUpEntity.stepperButtonColor))
        binding.stepperValidate.background =
            Utils.getPrimaryButtonDrawable(configSetUpEntity)
        binding.stepperValidate.setTextColor(Color.parseColor(configSetUpEntity.primaryButtonTextColor))


        // Delete behaves like Back: it returns to MainActivity and the current picks are dropped.
        binding.stepperDelete.setOnClickListener {
            onBackPressed()
        }

        mStepper.clear()
        // When the PRODUCT extra is missing, no lookup is requested.
        intent.getStringExtra(PRODUCT)?.let { this.viewModel.findProductById(it) }

        this.viewModel.productFound.observe(this) {
            it?.let { product ->
                var isLoyalty = false
                if (!intent.getBooleanExtra(GIFT, false)) {
                    showProduct(configSetUpEntity.primaryColor, configSetUpEntity.secondaryColor, product)
                } else {
                    // In gift mode the base price is set to zero. The first value of each step
                    // product's first variant is zeroed too, and that is the only value
                    // getComboProduct copies. A product of 8.50 with a #PRICE# option of 1.00
                    // therefore totals 0.
                    isLoyalty = true
                    product.priceTaxIncluded = 0.0
                    product.steps.forEach { productStep ->
                        productStep.products.mapNotNull { it.product }.forEach { product ->
                            if (product.variants.isNotEmpty() && product.variants.first().values.isNotEmpty()) {
                                product.variants.first().values.first().impactAmountAfterTax = 0.0
                            }
                        }
                    }
                    showProduct(configSetUpEntity.primaryColor, configSetUpEntity.secondaryColor, product, isLoyalty)
                }
            }
        }
    }

    override fun getMemoryImageName(): List<String> = listOf("HeaderImage")

    override fun getImageViewId(): List<ImageView> = listOf(findViewById(R.id.stepper_header))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStepperBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Present only when the screen was opened through update(); getSelectedProductByStep reads
        // it to preselect earlier picks.
        this.orderSelected = intent.getParcelableExtra(UPDATE_ORDER)
        this.orderLineSelected = intent.getIntExtra(ORDER_LINE_ID, -1)

        // Any emission closes the screen with RESULT_OK, so this is the exit path after
        // addStepperToOrder or updateStepperToOrder.
        this.viewModel.order.observe(this, {
            returnResult()
        })
    }

    /**
     * Starts MainActivity and finishes without setting a result.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Sets up the step at mStepId and calls itself again after a button changes mStepId. A new
     * adapter is built on every call. Only when firstLoopStepper is set does it refill the grid
     * and reset the count. The default for isLoyalty is false, and gift mode passes true.
     */
    internal fun showProduct(primaryColor: String, secondaryColor: String, product: Product?, isLoyalty: Boolean = false) {

        if (product != null && product.steps.isNotEmpty()) {
            // This reads steps[mStepId] only for a product that has at least one step.
            this.isMultiSelect = product.steps[mStepId].isMultiselect
            this.separateProducts = product.steps[mStepId].separateProducts
            lockClick = false

            // A single-select step gives 1. A multiselect step with maxSelection 3 gives 3.
            this.rangeSelection =
                if (!product.steps[mStepId].isMultiselect) 1 else product.steps[mStepId].maxSelection

            if (product.steps.isNotEmpty()) {
                product.hasVariants = false

                if (mStepId == 0) {
                    binding.stepperBefore.visibility = View.GONE
                } else {
                    binding.stepperBefore.visibility = View.VISIBLE
                    // Before clears the picks of both the current and the previous step, so the
                    // previous step is rebuilt from scratch when it is shown again.
                    binding.stepperBefore.setOnClickListener {
                        removeAllInTempComboStep(product, mStepId)

                        removeAllInTempComboStep(product, mStepId - 1)

                        this.rangeSelection =
                            if (!product.steps[mStepId - 1].isMultiselect) 1 else product.steps[mStepId].maxSelection

                        firstLoopStepper = true
                        mStepId -= 1
                        // The recursive call recomputes rangeSelection from steps[mStepId] at its
                        // start.
                        showProduct(primaryColor, secondaryColor, product, isLoyalty)
                    }
                }

                // Advances while a next step exists; on the last step it prices the product and
                // submits it. lockClick stays set after submission until viewModel.order finishes
                // the screen, so calculateFinalPrice runs only once.
                binding.stepperValidate.setOnClickListener {
                    if (!lockClick) {
                        lockClick = true
                        // With 3 steps and mStepId 1, 3 > 2 moves to step 2. At mStepId 2, 3 > 3
                        // is false and the order is submitted.
                        if (product.steps.size > this.mStepId + 1) {

                            this.rangeSelection =
                                if (!product.steps[mStepId + 1].isMultiselect) 1 else product.steps[mStepId].maxSelection

                            mStepId += 1
                            firstLoopStepper = true
                            showProduct(primaryColor, secondaryColor, product, isLoyalty)
                        } else {
                            // Adds to product.priceTaxIncluded in place.
                            calculateFinalPrice(product)
                            if (isUpdateSelection) {
                                // orderLineSelected is never null here. This branch is reached
                                // only after a stored pick was found, and that requires the
                                // UPDATE_ORDER order.
                                orderLineSelected?.let {
                                    viewModel.updateStepperToOrder(
                                        it,
                                        product,
                                        mTempCombo,
                                        mTempComboSeparateProducts,
                                            isLoyalty
                                    )
                                }
                            } else {
                                viewModel.addStepperToOrder(product, mTempCombo, mTempComboSeparateProducts, isLoyalty)
                            }
                        }
                    }
                }

                // The first callback routes grid taps to selectProduct with refresh on. The second
                // shows the product name in a short toast.
                stepperAdapter = StepperAdapter(
                    configSetUpEntity,
                    assets,
                    { stepProduct: Product, selection: Boolean ->
                        selectProduct(selection, stepProduct, true)
                    },
                    {
                        Toast.makeText(
                            this@StepperActivity,
                            "INFO : " + it.name,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                )
                binding.stepperRecyclerview.adapter = stepperAdapter
                binding.stepperRecyclerview.layoutManager =
                    GridLayoutManager(this@StepperActivity, 3)


                // firstLoopStepper is true on first display and after Before or Validate. Any
                // selection clears it, so later calls leave the grid contents and the count alone.
                if (firstLoopStepper) {
                    maxSelectionNumber = 0
                    findViewById<TextView>(R.id.stepper_stop).visibility =
                        View.INVISIBLE
                    createStep(
                        product.steps[mStepId],
                        product.name ?: ""
                    )

                    // A multiselect step may be validated with no pick, and an edit starts from
                    // stored picks, so Validate starts enabled. A single-select step waits for a
                    // pick.
                    if (isMultiSelect || isUpdateSelection) {
                        binding.stepperValidate.background =
                            Utils.getPrimaryButtonDrawable(configSetUpEntity)
                        binding.stepperValidate.setTextColor(Color.parseColor(configSetUpEntity.primaryButtonTextColor))
                        binding.stepperValidate.isEnabled = true
                    } else {
                        binding.stepperValidate.background =
                            resources.getDrawable(R.drawable.gradient_button_grey)
                        binding.stepperValidate.isEnabled = false
                    }
                } else {
                    // On later passes only single-select steps get Validate enabled again.
                    if (!isMultiSelect) {
                        binding.stepperValidate.background =
                            Utils.getPrimaryButtonDrawable(configSetUpEntity)
                        binding.stepperValidate.setTextColor(Color.parseColor(configSetUpEntity.primaryButtonTextColor))
                        binding.stepperValidate.isEnabled = true
                    }
                }
            }
        }
    }

    /**
     * With rangeSelection 2 on a multiselect step, picking A and then B brings the count to 2 and
     * shows the stop hint. A third pick C matches no branch and is not recorded. In single-select
     * mode a second pick replaces the first in the temporary list.
     */
    private fun selectProduct(selection: Boolean, stepProduct: Product, refresh: Boolean) {
        if (selection) {
            if (maxSelectionNumber + 1 <= rangeSelection) {
                stepProduct.isSelected = true
                addToTempCombo(stepProduct)
                lastSelectedProduct = stepProduct
                maxSelectionNumber += 1

                if (maxSelectionNumber == rangeSelection) {
                    findViewById<TextView>(R.id.stepper_stop).visibility =
                        View.VISIBLE
                }

            } else if (maxSelectionNumber == rangeSelection) {
                // Covers single-select steps as well as multiselect steps whose maxSelection is 1.
                if (rangeSelection == 1 || !isMultiSelect) {
                    lastSelectedProduct?.let {
                        it.isSelected = false
                    }
                    stepProduct.isSelected = true
                    removeInTempCombo(lastSelectedProduct)
                    addToTempCombo(stepProduct)
                    lastSelectedProduct = stepProduct
                    findViewById<TextView>(R.id.stepper_stop).visibility =
                        View.VISIBLE
                }
            }

            if (!isMultiSelect) {
                binding.stepperValidate.background =
                    Utils.getPrimaryButtonDrawable(configSetUpEntity)
                binding.stepperValidate.setTextColor(Color.parseColor(configSetUpEntity.primaryButtonTextColor))
                binding.stepperValidate.isEnabled = true
            }
        } else {
            // removeInTempCombo matches by name, so every entry with that name is removed, while
            // the count drops by one.
            stepProduct.isSelected = false
            if (!isMultiSelect) {
                binding.stepperValidate.background =
                    resources.getDrawable(R.drawable.gradient_button_grey)
                binding.stepperValidate.isEnabled = false
            }
            removeInTempCombo(stepProduct)
            maxSelectionNumber -= 1

            findViewById<TextView>(R.id.stepper_stop).visibility =
                View.INVISIBLE

        }

        // createStep passes false because it notifies the adapter once after filling it.
        if (refresh) {
            stepperAdapter.notifyDataSetChanged()
        }

        // From here on, showProduct keeps the grid and the count instead of rebuilding the step.
        firstLoopStepper = false
    }

    /**
     * Collects the ids of products stored on the edited order line for the given 1-based step
     * number. It sets isUpdateSelection when any match is found.
     */
    private fun getSelectedProductByStep(step: Int): MutableList<String> {
        val idList = mutableListOf<String>()
        orderSelected?.let {
            for (orderLine in it.orderLines.filter { line -> line.orderLineId == orderLineSelected }) {
                for (comboProducts in orderLine.comboProducts) {
                    // Stored combo steps come from mStepId, which starts at 0, while the step
                    // passed in starts at 1. Only the edited line is scanned, so nothing is
                    // found unless an order was passed through update().
                    if (comboProducts.step == step - 1) {
                        idList.add(comboProducts.id)
                        isUpdateSelection = true
                    }
                }
            }
        }
        return idList
    }

    /**
     * Adds the impact of each combo whose first selected variant carries the literal value
     * "#PRICE#". A base of 8.50 with such combos at 1.00 and 0.50 gives 10.00. Picks held in
     * mTempComboSeparateProducts add nothing.
     */
    internal fun calculateFinalPrice(product: Product) {
        for (comboProducts in mTempCombo) {
            if (!comboProducts.selectedVariants.isNullOrEmpty() && comboProducts.selectedVariants.first().value == "#PRICE#") {
                product.priceTaxIncluded += comboProducts.selectedVariants.first().impactAmountAfterTax
            }
        }
    }

    /**
     * Starts as true so the first showProduct call fills step 0.
     */
    private var firstLoopStepper = true

    /**
     * Clears the grid, sets the titles and lists every product of the step. Products stored on the
     * edited order line are preselected through selectProduct, which adds them to the temporary
     * lists and counts them toward rangeSelection.
     */
    private fun createStep(step: Steps, productName: String) {
        stepperAdapter.clear()
        binding.stepperName.text = productName
        binding.stepperStepName.text = getStepTitle(step.step, step.name ?: "")
        if (step.description.isNullOrEmpty()) {
            binding.stepperDescription.visibility = View.GONE
        } else {
            binding.stepperDescription.text = step.description
        }

        val list = mutableListOf<Pair<Product, Boolean>>()
        step.products.forEach {
            it.product?.let { it1 ->
                it1.isSelected = false
                // step.step is the 1-based number shown in the title, which
                // getSelectedProductByStep expects.
                for (productId in getSelectedProductByStep(step.step)) {
                    if (productId == it1.id) {
                        isUpdateSelection = true
                        selectProduct(true, it1, false)
                        it1.isSelected = true
                    }
                }
                list.add(Pair(it1, true))
            }
        }
        stepperAdapter.addAll(list)
        stepperAdapter.notifyDataSetChanged()
    }

    /**
     * For step 2 named Drinks this builds the stepper_step string followed by " 2 - Drinks".
     */
    private fun getStepTitle(stepNumber: Int, stepName: String): String {
        return getString(R.string.stepper_step) + " " + stepNumber.toString() + " - " + stepName
    }

    private fun returnResult() {
        setResult(RESULT_OK, Intent())
        finish()
    }

    /**
     * The current step's separateProducts flag decides which list receives the pick.
     */
    private fun addToTempCombo(stepProduct: Product) {
        if (separateProducts) {
            mTempComboSeparateProducts.add(stepProduct)
        } else {
            mTempCombo.add(getComboProduct(stepProduct))
        }
    }

    /**
     * Matches by name, not by id. Below API 24 (N), removeIf is skipped and nothing is removed.
     */
    private fun removeInTempCombo(comboProducts: Product?) {
        if (separateProducts) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mTempComboSeparateProducts.removeIf {
                    it.name == comboProducts?.name
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTempCombo.removeIf {
                it.name == comboProducts?.name
            }
        }
    }

    /**
     * Separate products are matched by equality with any product of the given step, and combo
     * entries by their stored step index. Both removals run only on API 24 or later.
     */
    internal fun removeAllInTempComboStep(product: Product, step: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTempComboSeparateProducts.removeIf {
                product.steps[step].products.any { stepProduct -> stepProduct.product == it }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTempCombo.removeIf {
                it.step == step
            }
        }
    }

    /**
     * Captures the current mStepId and only the first value of the first variant. Without variants
     * it stores a placeholder with id 0, a null value and 0.0 impact, which calculateFinalPrice
     * skips because its value is not "#PRICE#".
     */
    private fun getComboProduct(selectedProduct: Product): ComboProducts {
        return ComboProducts(
            id = selectedProduct.id,
            step = mStepId,
            name = selectedProduct.name ?: "",
            selectedVariants = if (selectedProduct.variants.size != 0 && selectedProduct.variants.first().values.isNotEmpty()) mutableListOf(
                SelectedVariants(
                    id = selectedProduct.variants.first().values.first().id,
                    value = selectedProduct.variants.first().values.first().value,
                    impactAmountAfterTax = selectedProduct.variants.first().values.first().impactAmountAfterTax
                )
            ) as ArrayList<SelectedVariants> else mutableListOf(
                SelectedVariants(id = 0, value = null, impactAmountAfterTax = 0.0)
            ) as ArrayList<SelectedVariants>
        )
    }

    /**
     * The intent factories share these extra keys with onCreate and getStyleConfiguration.
     */
    companion object {

        private const val PRODUCT = "PRODUCT"
        private const val UPDATE_ORDER = "UPDATE_ORDER"
        private const val ORDER_LINE_ID = "ORDER_LINE_ID"
        private const val GIFT = "GIFT"

        /**
         * Opens the steps for a new order line with no preselection.
         */
        fun run(context: Context, productId: String): Intent {
            return Intent(context, StepperActivity::class.java).apply {
                putExtra(PRODUCT, productId)
            }
        }

        /**
         * Opens the steps to edit an existing line; the order travels as a Parcelable extra, and
         * the line id selects which stored picks are preselected.
         */
        fun update(context: Context, productId: String, order: Order, orderLineId: Int): Intent {
            return Intent(context, StepperActivity::class.java).apply {
                putExtra(PRODUCT, productId)
                putExtra(UPDATE_ORDER, order)
                putExtra(ORDER_LINE_ID, orderLineId)
            }
        }

        /**
         * Opens the steps in gift mode, where the product and its first variant impacts are priced
         * at zero.
         */
        fun getGift(context: Context, productId: String): Intent {
            return Intent(context, StepperActivity::class.java).apply {
                putExtra(GIFT, true)
                putExtra(PRODUCT, productId)
            }
        }
    }
}
