/*
 * Shows the order summary screen, styling its views from a ConfigSetUpEntity and listing the
 * current order's lines from PaymentViewModel. getStyleConfiguration applies colors and fonts,
 * then registers observers on viewModel.order and viewModel.isLoyalty and asks for the current
 * order and loyalty state. Each emitted order goes through buildMyOrder, which rebuilds the
 * adapter, totals and discount area. Taps on a line go through changeOrder. A decrement that would
 * reach zero slides in a CancelProductBSDF sheet, whose confirmation and hide callbacks finish the
 * removal and slide the sheet away. Two flags shared across these methods decide whether the
 * validate button is rebound and whether a discount check is requested.
 */
package com.brirolin.appwards.ui.order

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirolin.appwards.R
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.entities.Order
import com.brirolin.appwards.ui.adapters.OrderAdapter
import com.brirolin.appwards.ui.login.LoginOrInscriptionActivity
import com.brirolin.appwards.ui.login.LoginOrInscriptionViewModel
import com.brirolin.appwards.ui.main.MainActivity
import com.brirolin.appwards.ui.payement.InOrAwayActivity
import com.brirolin.appwards.ui.payement.PaymentViewModel
import com.brirolin.appwards.ui.start.TouchOrScanActivity
import com.brirolin.appwards.ui.user.ClientNameActivity
import com.brirolin.appwards.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MyOrderActivity : Hilt_MyOrderActivity(), CancelProductBSDF.CancelProductInterface {
    private val viewModel by viewModels<PaymentViewModel>()
    private val userViewModel by viewModels<LoginOrInscriptionViewModel>()
    private lateinit var orderAdapter: OrderAdapter
    /**
     * Once true, later isLoyalty emissions no longer replace the validate button's click listener.
     * buildMyOrder sets it for loyalty orders, and any line tap sets it too.
     */
    var lockNoLogin: Boolean = false
    /**
     * Keeps checkDiscount from being requested again for each order emission. Any quantity change
     * clears it so the next loyalty order triggers one new check.
     */
    private var lockDiscountCheck: Boolean = false

    /**
     * The four views are listed in the same sequence as the image names from getMemoryImageName:
     * header, top, central background, bottom.
     */
    override fun getImageViewId(): List<ImageView?>{
        return listOf<ImageView>(
        findViewById(R.id.my_order_header),
        findViewById(R.id.my_order_top_recycler),
        findViewById(R.id.my_order_recycler_background),
        findViewById(R.id.my_order_bottom_recycler)
        )
    }

    override fun getMemoryImageName(): List<String> {
        return listOf<String>("HeaderImage",
            "OrderSummaryScreenTopImage",
            "OrderSummaryScreenCentralImage",
            "OrderSummaryScreenBottomImage",
        )
    }

    /**
     * Besides styling, this is where the screen starts loading data: observers and the
     * getCurrentOrder and checkLoyalty requests are set up at its end, after every view has been
     * styled.
     */
    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, and these
        // calls sit outside any try block. The color fields used here must therefore hold valid
        // color strings.
        findViewById<TextView>(R.id.my_order_order_title).setTextColor(
            Color.parseColor(
                configSetUpEntity.secondaryColor
            )
        )
        findViewById<TextView>(R.id.my_order_discount_title).setTextColor(
            Color.parseColor(
                configSetUpEntity.secondaryColor
            )
        )
        findViewById<TextView>(R.id.my_order_new_sum_title).setTextColor(
            Color.parseColor(
                configSetUpEntity.secondaryColor
            )
        )
        findViewById<TextView>(R.id.my_order_discount_number).setTextColor(
            Color.parseColor(
                configSetUpEntity.orderSummarySecondaryTextColor
            )
        )
        findViewById<TextView>(R.id.my_order_new_sum_number).setTextColor(
            Color.parseColor(
                configSetUpEntity.orderSummarySecondaryTextColor
            )
        )

        findViewById<AppCompatButton>(R.id.my_order_validate).background = Utils.getPrimaryButtonDrawable(configSetUpEntity)

        findViewById<AppCompatButton>(R.id.my_order_validate).setTextColor(
            Color.parseColor(
                configSetUpEntity.primaryButtonTextColor
            )
        )

        findViewById<AppCompatButton>(R.id.my_order_cancel).background = Utils.getSecondaryButtonDrawable(configSetUpEntity)

        findViewById<AppCompatButton>(R.id.my_order_cancel).setTextColor(
            Color.parseColor(
                configSetUpEntity.secondaryButtonColor
            )
        )

        findViewById<ConstraintLayout>(R.id.constraintLayout).setBackgroundColor(
            Color.parseColor(
                configSetUpEntity.backgroundColor
            )
        )

        // The product count label takes its dedicated color when set, else the primary summary
        // text color; with both empty it keeps its layout color.
        if(configSetUpEntity.orderSummaryProductCountLabelColor.isNotEmpty()){
            findViewById<TextView>(R.id.my_order_product_number).setTextColor(
                Color.parseColor(
                    configSetUpEntity.orderSummaryProductCountLabelColor
                )
            )
            findViewById<TextView>(R.id.my_order_product).setTextColor(
                Color.parseColor(
                    configSetUpEntity.orderSummaryProductCountLabelColor
                )
            )
        }else if (configSetUpEntity.orderSummaryPrimaryTextColor.isNotEmpty()){
            findViewById<TextView>(R.id.my_order_product_number).setTextColor(
                Color.parseColor(
                    configSetUpEntity.orderSummaryPrimaryTextColor
                )
            )
            findViewById<TextView>(R.id.my_order_product).setTextColor(
                Color.parseColor(
                    configSetUpEntity.orderSummaryPrimaryTextColor
                )
            )
        }

        // Typeface.createFromAsset throws when the asset path does not exist, so each font block
        // is wrapped to log a warning and keep the default typeface instead of crashing.
        try {
            if(configSetUpEntity.orderSummaryProductCountLabelFont.isNotEmpty()){
                findViewById<TextView>(R.id.my_order_product_number)?.let { productNumber ->
                    Typeface.createFromAsset(
                        this@MyOrderActivity.assets,
                        "fonts/${configSetUpEntity.orderProductFont}"
                    )?.also {
                        productNumber.typeface = it
                    }
                }
            }
        } catch (exception: Exception) {
            Log.w("exception", "Font not found")
        }

        // Falls back to secondaryColor when no dedicated total label color is configured.
        if(configSetUpEntity.orderSummaryTotalLabelColor.isNotEmpty()){
            findViewById<TextView>(R.id.my_order_sum).setTextColor(
                Color.parseColor(
                    configSetUpEntity.orderSummaryTotalLabelColor
                )
            )
        }else if (configSetUpEntity.secondaryColor.isNotEmpty()){
            findViewById<TextView>(R.id.my_order_sum).setTextColor(
                Color.parseColor(
                    configSetUpEntity.secondaryColor
                )
            )
        }

        try {
            if(configSetUpEntity.orderSummaryTotalLabelFont.isNotEmpty()){
                findViewById<TextView>(R.id.my_order_sum)?.let { productNumber ->
                    Typeface.createFromAsset(
                        this@MyOrderActivity.assets,
                        "fonts/${configSetUpEntity.orderProductFont}"
                    )?.also {
                        productNumber.typeface = it
                    }
                }
            }
        } catch (exception: Exception) {
            Log.w("exception", "Font not found")
        }

        if(configSetUpEntity.orderSummaryTotalAmountColor.isNotEmpty()){
            findViewById<TextView>(R.id.my_order_sum_number).setTextColor(
                Color.parseColor(
                    configSetUpEntity.orderSummaryTotalAmountColor
                )
            )
        }

        try {
            if(configSetUpEntity.orderSummaryTotalAmountFont.isNotEmpty()){
                findViewById<TextView>(R.id.my_order_sum_number)?.let { productNumber ->
                    Typeface.createFromAsset(
                        this@MyOrderActivity.assets,
                        "fonts/${configSetUpEntity.orderProductFont}"
                    )?.also {
                        productNumber.typeface = it
                    }
                }
            }else if(configSetUpEntity.orderSummarySecondaryTextColor.isNotEmpty()){
                findViewById<TextView>(R.id.my_order_sum_number)?.let { productNumber ->
                    Typeface.createFromAsset(
                        this@MyOrderActivity.assets,
                        "fonts/${configSetUpEntity.orderSummarySecondaryTextColor}"
                    )?.also {
                        productNumber.typeface = it
                    }
                }
            }
        } catch (exception: Exception) {
            Log.w("exception", "Font not found")
        }


        try {
            if(configSetUpEntity.buttonFont.isNotEmpty()){
                findViewById<AppCompatButton>(R.id.my_order_validate)?.let { productNumber ->
                    Typeface.createFromAsset(
                        this@MyOrderActivity.assets,
                        "fonts/${configSetUpEntity.orderProductFont}"
                    )?.also {
                        productNumber.typeface = it
                    }
                }
                findViewById<AppCompatButton>(R.id.my_order_cancel)?.let { productNumber ->
                    Typeface.createFromAsset(
                        this@MyOrderActivity.assets,
                        "fonts/${configSetUpEntity.orderProductFont}"
                    )?.also {
                        productNumber.typeface = it
                    }
                }
            }
        } catch (exception: Exception) {
            Log.w("exception", "Font not found")
        }

        if(configSetUpEntity.backButtonColor.isNotEmpty()){
            findViewById<ImageView>(R.id.my_order_back).setColorFilter(Color.parseColor(configSetUpEntity.backButtonColor))
        }

        // Every order emission rebuilds the whole list and totals with the same configuration
        // captured here.
        viewModel.order.observe(this) {
            buildMyOrder(configSetUpEntity = configSetUpEntity, it)
        }

        viewModel.getCurrentOrder()

        viewModel.checkLoyalty()

        findViewById<ImageView>(R.id.my_order_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatButton>(R.id.my_order_cancel).setOnClickListener {
            startActivity(Intent(this, TouchOrScanActivity::class.java))
            finish()
        }
        // Each emission installs a fresh listener that replaces the previous one, unless
        // lockNoLogin is already set. The two checks on hasLoyalty exclude each other, so at most
        // one navigation happens per tap. When the displayed sum text equals "0.0", a tap does
        // nothing.
        viewModel.isLoyalty.observe(this) { hasLoyalty ->
            if (!lockNoLogin) {
                findViewById<AppCompatButton>(R.id.my_order_validate).setOnClickListener {
                    if (findViewById<TextView>(R.id.my_order_sum_number).text != "0.0" && hasLoyalty) {
                        startActivity(LoginOrInscriptionActivity.run(this))
                        finish()
                    }
                    if (findViewById<TextView>(R.id.my_order_sum_number).text != "0.0" && !hasLoyalty) {
                        // Screen choice: showBipperScreen true opens ClientNameActivity with true;
                        // otherwise showCustomerNameScreen true opens it with false; otherwise
                        // InOrAwayActivity. A null or false flag falls through to the next case.
                        if(Utils.showBipperScreen == true) {
                            startActivity(ClientNameActivity.run(this, true))
                            finish()
                        }else if(Utils.showCustomerNameScreen == true) {
                            startActivity(ClientNameActivity.run(this, false))
                            finish()
                        }else {
                            startActivity(InOrAwayActivity.run(this))
                            finish()
                        }
                    }

                }
            }
        }
    }

    /**
     * Only inflates the layout; it must run before any findViewById call in the overrides, which
     * otherwise find no views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_order)
    }

    /**
     * Despite its name, position receives the order line id from changeOrder. The sheet later
     * hands it back through confirmation as pos.
     */
    private fun configureFragment(name: String?, src: String?, position: Int) {
        // Grows the bottom guideline from 0.29 toward 0.83 in 0.03 steps every 20 ms, about 18
        // steps or roughly a third of a second. Only after the slide does it look up the sheet. By
        // then the committed replace below has normally run, so the fragment and its view exist.
        CoroutineScope(Dispatchers.Main).launch {
            var value = 0.29F
            while (value < 0.83F) {
                value += 0.03F
                findViewById<Guideline>(R.id.my_order_guide_fragment_bottom).setGuidelinePercent(
                    value
                )
                delay(20L)
            }
            val fragment = supportFragmentManager.findFragmentById(R.id.cancel_fragment_product) as CancelProductBSDF
            if (fragment.view != null) {
                fragment.showCancelProduct()
            }
        }
        // Runs before the launched coroutine's body, because launch on Dispatchers.Main dispatches
        // its block for later.
        supportFragmentManager.beginTransaction().replace(
            R.id.cancel_fragment_product,
            CancelProductBSDF.newInstance(name, src, position),
        ).commit()
    }

    /**
     * Loyalty orders bind validate directly to the next screen, skipping the login branch. Setting
     * lockNoLogin stops the isLoyalty observer from rebinding it afterwards.
     */
    private fun buildMyOrder(configSetUpEntity: ConfigSetUpEntity, order: Order) {
        if (order.loyalty.isNotEmpty()) {
            findViewById<AppCompatButton>(R.id.my_order_validate).setOnClickListener {
                if(Utils.showBipperScreen == true) {
                    startActivity(ClientNameActivity.run(this, true))
                    finish()
                }else if(Utils.showCustomerNameScreen == true) {
                    startActivity(ClientNameActivity.run(this, false))
                    finish()
                }else {
                    startActivity(InOrAwayActivity.run(this))
                    finish()
                }
            }
            lockNoLogin = true
        }
        // The adapter reports a tap as a pair of line index and increment flag. The tap handler
        // closes over this order, so changeOrder always sees the order from the build that created
        // the adapter.
        orderAdapter = OrderAdapter(
            configSetUpEntity,
            assets,
            this.filesDir.absolutePath,
            clickListener = {
                changeOrder(order, it.first, it.second)
                lockNoLogin = true
            }
        )
        orderAdapter.clear()
        orderAdapter.addAll(order.orderLines)

        // A non-zero discount moves guideline10 to 0.80 and shrinks the button and sum text to
        // make room for the discount and new-sum rows. The new sum is floored at zero, e.g.
        // amountAfterTax 12.0 with discount 15.0 shows 0.0, while 20.0 with 5.0 shows 15.0.
        if (order.discount != .0) {
            findViewById<Guideline>(R.id.my_order_guide10).setGuidelinePercent(0.80F)
            findViewById<AppCompatButton>(R.id.my_order_validate).textSize = 10F
            findViewById<AppCompatButton>(R.id.my_order_cancel).textSize = 10F
            findViewById<TextView>(R.id.my_order_sum).textSize = 25F
            findViewById<TextView>(R.id.my_order_discount_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.my_order_new_sum_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.my_order_discount_number).visibility = View.VISIBLE
            findViewById<TextView>(R.id.my_order_new_sum_number).visibility = View.VISIBLE
            findViewById<TextView>(R.id.my_order_discount_number).text =
                Utils.twoDecimalAfterEuro(order.discount)
            findViewById<TextView>(R.id.my_order_new_sum_number).text =
                if (order.amountAfterTax - order.discount > 0) Utils.twoDecimalAfterEuro(
                    order.amountAfterTax - order.discount
                )
                else Utils.twoDecimalAfterEuro(0.0)
        }

        findViewById<TextView>(R.id.my_order_sum_number).text = Utils.twoDecimalAfterEuro(order.amountAfterTax)
        findViewById<TextView>(R.id.my_order_product_number).text = defineProductNumber(order)


        orderAdapter.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.recyclerProductsOrder).adapter = orderAdapter
        findViewById<RecyclerView>(R.id.recyclerProductsOrder).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // An order with no lines leaves the summary for the start screen. All the work above still
        // runs first.
        if (order.orderLines.isEmpty()) {
            startActivity(Intent(this, TouchOrScanActivity::class.java))
            finish()
        }

        // Requests a discount check once per loyalty order; changeOrder and confirmation clear the
        // flag so a quantity change triggers a new check.
        if (order.loyalty.isNotEmpty() && lockDiscountCheck == false) {
            lockDiscountCheck = true
            viewModel.checkDiscount()
        }
    }


    /**
     * Back always goes to MainActivity and finishes this screen, rather than returning to whatever
     * screen came before.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * position indexes order.orderLines; the view model is called with the line's orderLineId.
     * Increments are skipped for lines with a zero amount and for loyalty lines. A decrement from
     * quantity 1 opens the confirmation sheet instead of updating, so the line is only removed
     * after confirmation.
     */
    private fun changeOrder(order: Order, position: Int, inc: Boolean) {
        val orderLineId = order.orderLines[position].orderLineId
        if (inc) {
            if (order.orderLines[position].amountAfterTax != 0.0 && !order.orderLines[position].isLoyalty) {
                lockDiscountCheck = false
                viewModel.updateOrderPlusLinesQuantity(orderLineId)
            }
        } else {
            if (order.orderLines[position].quantity - 1 == 0) {
                configureFragment(
                    order.orderLines[position].productOrderLine?.name,
                    order.orderLines[position].productId,
                    order.orderLines[position].orderLineId
                )
            } else {
                lockDiscountCheck = false
                viewModel.updateOrderMoinsLinesQuantity(orderLineId)
            }
        }

        // These totals come from the order captured when the adapter was built, not from any
        // updated order. A new order reaching viewModel.order rewrites them through buildMyOrder.
        findViewById<TextView>(R.id.my_order_sum_number).text = Utils.twoDecimalAfterEuro(order.amountAfterTax)
        findViewById<TextView>(R.id.my_order_product_number).text = defineProductNumber(order)
    }

    /**
     * Adds up every line's quantity, so lines with quantities 2 and 3 give "5" and an empty order
     * gives "0".
     */
    private fun defineProductNumber(order: Order): String {
        var qty = 0
        order.orderLines.forEach { line ->
            qty += line.quantity
        }
        return qty.toString()
    }

    /**
     * Called by the sheet when removal is confirmed. pos is the order line id passed in
     * configureFragment, and a null pos only slides the sheet away.
     */
    override fun confirmation(pos: Int?) {
        hide()
        lockDiscountCheck = false
        pos?.let { viewModel.updateOrderMoinsLinesQuantity(it) }
    }

    /**
     * Reverse of the slide in configureFragment: lowers the guideline from 0.83 back toward 0.29
     * in 0.03 steps every 20 ms.
     */
    override fun hide() {
        CoroutineScope(Dispatchers.Main).launch {
            var value = 0.83F
            while (value > 0.29F) {
                value -= 0.03F
                findViewById<Guideline>(R.id.my_order_guide_fragment_bottom).setGuidelinePercent(
                    value
                )
                delay(20L)
            }
        }
    }

    companion object {
        /**
         * Builds the intent that opens this screen; callers start it themselves.
         */
        fun run(context: Context): Intent {
            return Intent(context, MyOrderActivity::class.java)
        }
    }
}
