/*
 * Shows a loyalty customer's name, points and rewards, and turns a chosen reward into a discount
 * or a gift product on the current order. The override getStyleConfiguration receives a
 * ConfigSetUpEntity. It styles the views and wires the cancel button, and on its first call only
 * it registers the FidelityViewModel observers and asks for the current customer. When the
 * customer arrives, the profile and reward list are built. Tapping a reward either adds a discount
 * and opens MyOrderActivity, or launches a product-picking screen through getResult. The view
 * model's LiveData then decide whether a variant screen, a stepper screen or the order screen
 * opens next.
 */
package com.brirolin.appwards.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirolin.appwards.R
import com.brirolin.appwards.databinding.ActivityCustomerBinding
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.entities.CustomerResponse
import com.brirolin.appwards.entities.Product
import com.brirolin.appwards.entities.Reward
import com.brirolin.appwards.ui.adapters.RewardProductsAdapter
import com.brirolin.appwards.ui.main.MainActivity
import com.brirolin.appwards.ui.order.MyOrderActivity
import com.brirolin.appwards.ui.order.StepperActivity
import com.brirolin.appwards.ui.order.VariantActivity
import com.brirolin.appwards.ui.payement.InOrAwayActivity
import com.brirolin.appwards.ui.user.ClientNameActivity
import com.brirolin.appwards.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CustomerActivity : Hilt_CustomerActivity() {
    private lateinit var binding: ActivityCustomerBinding
    private val viewModel: FidelityViewModel by viewModels()
    private val userViewModel: LoginOrInscriptionViewModel by viewModels()

    /**
     * Set once StepperActivity has been launched, so later loadStepper emissions in this activity
     * do not launch it again; nothing here resets it.
     */
    var stepperStarted = false

    /**
     * Keeps observers from being registered twice, and the customer from being requested twice, if
     * getStyleConfiguration runs more than once.
     */
    private var observersAdded = false
    private lateinit var styleConfig: ConfigSetUpEntity

    /**
     * Receives results from MainActivity, StepperActivity and VariantActivity; results that are
     * not RESULT_OK are ignored. An OK result carrying CUSTOMER_ID is recorded as a fidelity
     * discount with price 0.0 and type "AUTRE", with missing reward ids sent as empty strings. An
     * OK result without it returns to the order screen.
     */
    private val getResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result?.resultCode == Activity.RESULT_OK) {
                if (result?.data?.getStringExtra("CUSTOMER_ID") != null) {
                    val customerId = result?.data?.getStringExtra("CUSTOMER_ID")
                    val productId = result?.data?.getStringExtra("PRODUCT_ID")
                    val rewardId = result?.data?.getStringExtra("REWARD_ID")
                    val pointRewardId = result?.data?.getStringExtra("POINT_REWARD_ID")
                    val productPrice = 0.0
                    val discountType = "AUTRE"
                    val emptyId = ""
                    // With a customer id but no PRODUCT_ID, the result is dropped: no discount is
                    // added and no screen opens.
                    if (customerId != null && productId != null) {
                        viewModel.addCustomerDiscountFidelity(
                            productId,
                            productPrice,
                            discountType,
                            customerId,
                            rewardId ?: emptyId,
                            pointRewardId ?: emptyId
                        )
                    }
                } else {
                    reloadMyOrder()
                }
            }
        }

    /**
     * Only builds the Intent; the caller starts it.
     */
    companion object {
        fun run(context: Context): Intent = Intent(context, CustomerActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Four views in the same order as the four names from getMemoryImageName; reordering one list
     * without the other changes which name sits beside which view.
     */
    override fun getImageViewId(): List<ImageView> {
        return listOf(
            findViewById(R.id.customer_profile_header),
            findViewById(R.id.customer_profile_cb_logo),
            findViewById(R.id.customer_congrat_logo2),
            findViewById(R.id.customer_gift_logo)
        )
    }

    override fun getMemoryImageName(): List<String> {
        return listOf("HeaderImage", "CustomerProfileImage", "CustomerPointsImage", "CustomerGiftImage")
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a color string it cannot parse, so each
     * configured color must be well formed.
     */
    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {
        findViewById<TextView>(R.id.customer_name).setTextColor(
            Color.parseColor(
                configSetUpEntity.secondaryColor
            )
        )
        findViewById<TextView>(R.id.customer_score).setTextColor(
            Color.parseColor(
                configSetUpEntity.secondaryColor
            )
        )
        findViewById<AppCompatButton>(R.id.customer_profile_cancel)
            .background = (Utils.getSecondaryButtonDrawable(configSetUpEntity))
        findViewById<AppCompatButton>(R.id.customer_profile_cancel).setTextColor(
            Color.parseColor(
                configSetUpEntity.secondaryButtonColor
            )
        )

        findViewById<ConstraintLayout>(R.id.constraintLayout).setBackgroundColor(
            Color.parseColor(
                configSetUpEntity.backgroundColor
            )
        )

        // The bipper screen takes precedence over the customer-name screen, and the in-or-away
        // screen is the fallback. Comparing with == true treats a null flag as false. Every branch
        // finishes this activity.
        findViewById<AppCompatButton>(R.id.customer_profile_cancel).setOnClickListener {
            if (Utils.showBipperScreen == true) {
                startActivity(ClientNameActivity.run(this, true))
                finish()
            } else if (Utils.showCustomerNameScreen == true) {
                startActivity(ClientNameActivity.run(this, false))
                finish()

            } else {
                startActivity(InOrAwayActivity.run(this))
                finish()

            }
        }

        // Assigned before the guard so that the customer observer, which reads styleConfig only
        // when it fires, uses the latest configuration.
        styleConfig = configSetUpEntity
        if (observersAdded) return
        observersAdded = true

        viewModel.customer.observe(this) {
            createProfile(styleConfig, it)
        }

        viewModel.loadVariant.observe(this) {
            displayProductWithVariants(it)
        }

        viewModel.loadStepper.observe(this) {
            displayProductWithSteps(it)
        }

        viewModel.singleProductAdd.observe(this) {
            reloadMyOrder()

        }

        // Requested after the customer observer is registered, so the loaded customer reaches
        // createProfile.
        viewModel.getCurrentCustomer()

        // After getResult adds a fidelity discount, the emitted value is passed back to
        // validateSingleChoiceProduct.
        viewModel.fidelityAddedInOrder.observe(this) {
            viewModel.validateSingleChoiceProduct(it)
        }

    }

    /**
     * Runs on every customer emission. Each time, it rewrites the texts, rebuilds the reward list
     * if rewards are non-null and adds the customer to the order again.
     */
    private fun createProfile(design: ConfigSetUpEntity, customerResponse: CustomerResponse) {
        findViewById<TextView>(R.id.customer_name).text =
            getFullName(customerResponse.firstname, customerResponse.lastname)
        findViewById<TextView>(R.id.customer_score).text =
            getScore(customerResponse.currentPoints.toString())


        customerResponse.rewards?.let {
            createRewardsList(design, it, customerResponse.id)
        }
        viewModel.addCustomerToOrder(customerResponse)
    }

    /**
     * A null name is printed by the string template as the text "null", giving "<welcome> <first>
     * null" when the last name is missing.
     */
    private fun getFullName(firstName: String?, lastName: String?): String {
        return StringBuilder().apply {
            append(applicationContext.getString(R.string.customer_welcome))
                .append(" $firstName")
                .append(" $lastName")
        }.toString()
    }

    /**
     * For example, 120 points gives "120 " followed by the customer_score string.
     */
    private fun getScore(scoreToString: String): String {
        return StringBuilder().apply {
            append("$scoreToString ")
                .append(applicationContext.getString(R.string.customer_score))
        }.toString()
    }

    /**
     * The adapter reports a reward id, which is matched against rewardId using the first match. If
     * nothing matches, a null reward is passed on and nothing happens. customerId is captured for
     * every tap.
     */
    private fun createRewardsList(design: ConfigSetUpEntity, rewards: List<Reward>,customerId: String?) {
        val rewardProductsAdapter = RewardProductsAdapter(design) { id ->
            val reward = rewards.find { p -> p.rewardId == id }
            dealWithSelectedReward(reward,customerId)
        }

        rewardProductsAdapter.addAll(rewards)
        findViewById<RecyclerView>(R.id.customer_rewards_list).apply {
            adapter = rewardProductsAdapter
            layoutManager = LinearLayoutManager(
                this@CustomerActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
        }

    }


    /**
     * The checks run in order, so amount wins over percentage and both win over products. An
     * amount becomes a "SUBSTRACTION" discount and a percentage becomes a "DIVISION" discount. A
     * first product with no category becomes an "AUTRE" discount of 0.0 and is validated directly.
     * A first product with a category opens a product picker. Only the first product is ever used,
     * and a reward matching none of these cases is ignored.
     */
    private fun dealWithSelectedReward(reward: Reward?,customerId: String?) {
        reward?.let {
            when {
                it.amount != null -> {
                    viewModel.addCustomerDiscount(
                        it.amount ?: 0.0, "SUBSTRACTION", customerId ?: "", it.id, it.rewardId ?: ""
                    )
                    timeToSave()
                }
                it.percentage != null -> {
                    viewModel.addCustomerDiscount(
                        it.percentage ?: 0.0, "DIVISION", customerId ?: "", it.id, it.rewardId ?: ""
                    )
                    timeToSave()
                }
                it.products.isNotEmpty() && it.products.first().productCategoryId == null -> {
                    viewModel.addCustomerDiscount(
                        0.0, "AUTRE", customerId ?: "", it.id, it.rewardId ?: ""
                    )
                    justTimer()
                    viewModel.validateSingleChoiceProduct(it.products.first().productId)
                }
                it.products.isNotEmpty() && it.products.first().productCategoryId != null -> {
                    displayProductIntoCategory(it.products.first().productCategoryId, customerId, it.id, it.rewardId ?: "")
                }
                else -> {}
            }
        }
    }

    // Waits one second before opening the order screen
    private fun timeToSave() {
            CoroutineScope(Dispatchers.Main).launch {
                delay(1000L)
                startActivity(MyOrderActivity.run(this@CustomerActivity))
                finish()
            }

    }

    private fun justTimer() {
            CoroutineScope(Dispatchers.Main).launch {
                delay(1000L)
            }
    }

    /**
     * Opens MainActivity for the given category; null category and customer ids become "". The
     * pick comes back through getResult.
     */
    private fun displayProductIntoCategory(productCategoryId: String?, customerId: String?, rewardId: String?, pointRewardId: String) {
        Log.d("MyOrderActivity", "start MainActivity")
        getResult.launch(MainActivity.getGift(this,productCategoryId ?: "", customerId ?: "", rewardId ?: "", pointRewardId))

    }


    /**
     * Stores the product in the shared Utils.product before launching, and launches at most once
     * per activity instance because of stepperStarted.
     */
    private fun displayProductWithSteps(product: Product) {
        Utils.product = product
        Log.d("MyOrderActivity", "start StepperActivity")
        if (!stepperStarted) {
            stepperStarted = true
            getResult.launch(StepperActivity.getGift(this,product.id))

        }
    }

    /**
     * Unlike the stepper, this has no guard, so each loadVariant emission launches VariantActivity
     * again.
     */
    private fun displayProductWithVariants(product: Product) {
        Utils.product = product
        Log.d("MyOrderActivity", "start VariantActivity")
        getResult.launch(VariantActivity.getGift(this,product.id))

    }
    /**
     * Replaces this screen with the order screen, so it is not left on the back stack.
     */
    private fun reloadMyOrder() {
        startActivity(MyOrderActivity.run(this))
        finish()
    }

    /**
     * Back always goes to LoginOrInscriptionActivity and closes this screen, instead of returning
     * to whatever opened it.
     */
    override fun onBackPressed() {
        startActivity(LoginOrInscriptionActivity.run(this))
        finish()
    }
}
