/*
 * Drives the main ordering screen: a horizontal category strip, a three-column product grid and a
 * vertical order summary with its total, all fed by MainViewModel LiveData. getStyleConfiguration
 * applies colours and fonts from a ConfigSetUpEntity, then starts the order and product loads and
 * attaches the observers, so the lists appear only after that call. A product tap either adds a
 * simple item to the order or opens VariantActivity or StepperActivity through one result
 * launcher, whose OK result reloads the order. When launched through getGift, the screen instead
 * shows one category at zero price, and a tap returns the chosen product to the caller and closes.
 */
package com.brirolin.appwards.ui.main

import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirolin.appwards.R
import com.brirolin.appwards.databinding.ActivityMainBinding
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.entities.Order
import com.brirolin.appwards.entities.Product
import com.brirolin.appwards.ui.adapters.CategoriesAdapter
import com.brirolin.appwards.ui.adapters.MainOrderAdapter
import com.brirolin.appwards.ui.adapters.ProductsAdapter
import com.brirolin.appwards.ui.dialogs.InfoDialogClass
import com.brirolin.appwards.ui.order.MyOrderActivity
import com.brirolin.appwards.ui.order.StepperActivity
import com.brirolin.appwards.ui.order.VariantActivity
import com.brirolin.appwards.ui.start.TouchOrScanActivity
import com.brirolin.appwards.utils.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import java.lang.reflect.Type

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private lateinit var binding: ActivityMainBinding

    private val viewModel: MainViewModel by viewModels()

    private lateinit var categoriesAdapter: CategoriesAdapter
    private var configSetUpEntity : ConfigSetUpEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Lists five views in the same index order as the five names returned by getMemoryImageName.
     */
    override fun getImageViewId(): List<ImageView> {
        return listOf(
            findViewById(R.id.main_header),
            findViewById(R.id.main_top_background_menu),
            findViewById(R.id.main_top_panel),
            findViewById(R.id.main_background_panel),
            findViewById(R.id.main_bottom_panel)
        )
    }

    override fun getMemoryImageName(): List<String> {
        return listOf(
            "HeaderImage",
            "CategoriesBackgroundImage",
            "MainScreenOrderSummaryTopImage",
            "MainScreenOrderSummaryCentralImage",
            "MainScreenOrderSummaryBottomImage"
        )
    }

    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {
        this.configSetUpEntity = configSetUpEntity
        // Color.parseColor throws IllegalArgumentException on a malformed string, and these colour
        // calls are not wrapped; only the font loads are caught, and a missing asset just logs a
        // warning.
        findViewById<ImageView>(R.id.main_panel_separator).setBackgroundColor(Color.parseColor(configSetUpEntity.mainScreenOrderSummarySecondaryTextColor))
        findViewById<TextView>(R.id.main_order_title).setTextColor(Color.parseColor(configSetUpEntity.mainScreenOrderSummaryPrimaryTextColor))
        try {
            // Fonts are read from the assets folder under fonts/, using the configured file name
            // as given.
            findViewById<TextView>(R.id.main_order_title).typeface = Typeface.createFromAsset(assets, "fonts/" + configSetUpEntity.fontName)
        } catch (e: Exception) {
            Log.w("exception", "Font not found")
        }

        // An empty string for these optional colours and fonts leaves the layout's own style in
        // place and never reaches parseColor or createFromAsset.
        if (configSetUpEntity.orderTotalLabelColor.isNotEmpty()) findViewById<TextView>(R.id.main_sum_title).setTextColor(Color.parseColor(configSetUpEntity.orderTotalLabelColor))
        try {
            if (configSetUpEntity.orderTotalLabelFont.isNotEmpty()) findViewById<TextView>(R.id.main_sum_title).typeface = Typeface.createFromAsset(assets, "fonts/" + configSetUpEntity.orderTotalLabelFont)
        } catch (e: Exception) {
            Log.w("exception", "Font not found")
        }

        if (configSetUpEntity.orderTotalAmountColor.isNotEmpty()) findViewById<TextView>(R.id.main_order_price).setTextColor(Color.parseColor(configSetUpEntity.orderTotalAmountColor))
        try {
            if (configSetUpEntity.orderTotalAmountFont.isNotEmpty()) findViewById<TextView>(R.id.main_order_price).typeface = Typeface.createFromAsset(assets, "fonts/" + configSetUpEntity.orderTotalAmountFont)
        } catch (e: Exception) { Log.w("exception", "Font not found") }

        findViewById<AppCompatButton>(R.id.main_order_validate).background = Utils.getPrimaryButtonDrawable(configSetUpEntity)
        findViewById<AppCompatButton>(R.id.main_order_validate).setTextColor(Color.parseColor(configSetUpEntity.primaryButtonTextColor))
        try {
            if (configSetUpEntity.buttonFont.isNotEmpty()) findViewById<AppCompatButton>(R.id.main_order_validate).typeface = Typeface.createFromAsset(assets, "fonts/" + configSetUpEntity.buttonFont)
        } catch (e: Exception) { Log.w("exception", "Font not found") }
        findViewById<AppCompatButton>(R.id.main_order_cancel).background = Utils.getSecondaryButtonDrawable(configSetUpEntity)
        findViewById<AppCompatButton>(R.id.main_order_cancel).setTextColor(Color.parseColor(configSetUpEntity.secondaryButtonColor))
        findViewById<AppCompatButton>(R.id.main_order_validate).setOnClickListener {
            Log.d("MyOrderActivity", "start MyOrderActivity")
            startActivity(MyOrderActivity.run(this))
            finish()
        }

        // Loading starts only here, after styling, and the observers below are attached again on
        // each call of this method.
        viewModel.loadOrder()
        viewModel.loadProductsResponse()

        // Each new Order rebuilds the order list through updateOrder.
        viewModel.order.observe(this) {
            updateOrder(configSetUpEntity, it)
        }

        viewModel.totalSum.observe(this) {
            binding.mainOrderPrice.text = Utils.twoDecimalAfterEuro(it)
        }


        // Gift mode applies whenever the launching intent carries a GIFT extra, which getGift
        // fills with a category id; otherwise the full category strip is built.
        viewModel.productsResponse.observe(this) {
            if(intent.getStringExtra(GIFT) != null) {
                val categories = it
                // Matches the category by id; if none matches, products is null and updateProducts
                // changes nothing, so no products are shown.
                val category = categories.firstOrNull{ cat ->
                    cat.id == intent.getStringExtra(
                        GIFT
                    )
                }
                var products = category?.products
                val type: Type = object : TypeToken<List<Product?>?>() {}.type
                // Round-trips the list through JSON to get new Product objects, so zeroing
                // priceTaxIncluded below does not alter the products held in the view model's
                // response.
                products = Gson().fromJson(Gson().toJson(products),type)
                products?.forEach { product ->
                    product.priceTaxIncluded = 0.0
                }
                updateProducts(configSetUpEntity, assets, products)
                // Gift mode moves these guidelines to fixed fractions of the parent (0.13 and
                // 0.99); normal mode keeps the values from the layout XML.
                findViewById<androidx.constraintlayout.widget.Guideline>(R.id.main_guide3).setGuidelinePercent(0.13f)
                findViewById<androidx.constraintlayout.widget.Guideline>(R.id.main_guide4).setGuidelinePercent(0.99f)
                findViewById<androidx.constraintlayout.widget.Guideline>(R.id.main_guide5).setGuidelinePercent(0.99f)
                findViewById<androidx.constraintlayout.widget.Guideline>(R.id.main_guide12).setGuidelinePercent(0.99f)
                findViewById<androidx.constraintlayout.widget.Guideline>(R.id.main_guide13).setGuidelinePercent(0.99f)
                findViewById<androidx.constraintlayout.widget.Guideline>(R.id.main_guide14).setGuidelinePercent(0.99f)
                findViewById<androidx.constraintlayout.widget.Guideline>(R.id.main_guide15).setGuidelinePercent(0.99f)
                findViewById<androidx.constraintlayout.widget.Guideline>(R.id.main_guide16).setGuidelinePercent(0.99f)
                findViewById<androidx.constraintlayout.widget.Guideline>(R.id.main_guide17).setGuidelinePercent(0.99f)
            } else {
                // The first callback receives a category name and shows its products; the second
                // toggles the right-edge overlay image, hiding it when the flag is true and
                // showing it when false.
                categoriesAdapter =
                    CategoriesAdapter(configSetUpEntity, assets, { onCategClick ->
                        val categories = it
                        // Looks the category up by name in the list from this emission; with
                        // duplicate names the first one wins, and an unknown name yields null
                        // products, which updateProducts ignores.
                        val newCategory = categories.firstOrNull { cat -> cat.name == onCategClick }
                        val products = newCategory?.products
                        updateProducts(configSetUpEntity, assets, products)
                    }, { bool ->
                        findViewById<ImageView>(R.id.main_categories_right_top_alpha).visibility =
                            if (bool) View.INVISIBLE else View.VISIBLE
                    })
                // Categories appear sorted by ascending displayOrder.
                categoriesAdapter.addAll(it?.sortedWith(compareBy { product -> product.displayOrder }))
                binding.recyclerCategories.adapter = categoriesAdapter
                binding.recyclerCategories.layoutManager =
                    LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

                // Fills the grid at once with the products of element 0 of the response list,
                // without waiting for a category tap.
                if (it?.isNotEmpty() == true) {
                    val categories = it
                    val firstCatProducts = categories[0]?.products
                    if (firstCatProducts != null) {
                        updateProducts(configSetUpEntity, assets, firstCatProducts)
                    }
                }
            }
        }

        // A view keeps one click listener, so this assignment is the one that handles validate
        // taps from here on.
        binding.mainOrderValidate.setOnClickListener {
            startActivity(Intent(this, MyOrderActivity::class.java))
            finish()
        }

        // Stays hidden until updateOrder sees at least one order line.
        binding.mainOrderCancel.visibility = View.GONE
        binding.mainOrderCancel.setOnClickListener {
            startActivity(Intent(this, TouchOrScanActivity::class.java))
            finish()
        }

    }

    /**
     * No call to super, so the back key neither finishes this screen nor returns to the previous
     * one.
     */
    override fun onBackPressed() {}

    /**
     * Registered as a property initializer because registerForActivityResult must run before the
     * activity reaches STARTED; it serves the variant and stepper screens and order-line edits,
     * and any OK result reloads the order.
     */
    private val getResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == RESULT_OK) {
            // refresh list
            viewModel.loadOrder()
        }
    }

    private fun displayProductWithSteps(product: Product) {
        getResult.launch(StepperActivity.run(this, product.id))
    }

    private fun displayProductWithVariants(product: Product) {
        getResult.launch(VariantActivity.run(this, product.id))
    }

    /**
     * Builds a fresh ProductsAdapter for each list instead of reusing one; a null list leaves the
     * grid untouched.
     */
    private fun updateProducts(configSetUpEntity: ConfigSetUpEntity, assets: AssetManager, products: List<Product>?) {
        if(products != null) {
            binding.recyclerProducts.adapter = null
            val path = this.filesDir.absolutePath
            val adapter =
                ProductsAdapter(configSetUpEntity, assets, path, { onProductClick ->
                    if(intent.getStringExtra(GIFT) != null) {
                        // Missing reward ids are sent back as empty strings, while a missing
                        // customer id stays null.
                        getActivityForResultRewards(onProductClick,intent.getStringExtra(CUSTOMER_ID),intent.getStringExtra(REWARD_ID) ?: "", intent.getStringExtra(POINT_REWARD_ID) ?: "")
                    } else {
                        // Only explicit Boolean values count: false/false adds directly and
                        // true/false opens variants, while every other combination, for example
                        // hasVariants null with isCombo false, goes to the stepper.
                        if (onProductClick.hasVariants == false && onProductClick.isCombo == false) {
                            // pas d'info
                            viewModel.addSimpleProductToOrder(onProductClick)
                        } else if (onProductClick.hasVariants == true && onProductClick.isCombo == false) {
                            displayProductWithVariants(onProductClick)
                        } else {
                            // uniquement les combos
                            displayProductWithSteps(onProductClick)
                        }
                    }
                }) { onProductInfo ->
                    val idc = InfoDialogClass(this, onProductInfo,configSetUpEntity)
                    // Tapping outside closes the dialog, and its window background is made
                    // transparent so only the dialog layout itself is drawn.
                    idc.setCanceledOnTouchOutside(true)
                    idc.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    idc.show()
                    // After the first show, the window gets these flags and its decor view gets
                    // immersive full-screen UI flags, then show is called again on the already
                    // showing dialog.
                    idc.window!!.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    )
                    idc.window!!.decorView.systemUiVisibility =
                        SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                SYSTEM_UI_FLAG_FULLSCREEN or
                                SYSTEM_UI_FLAG_IMMERSIVE_STICKY

                    idc.show()
                }

            adapter.clear()
            // Products display in ascending displayOrder, three per row from the GridLayoutManager
            // set below.
            adapter.addAll(products.sortedWith(compareBy { product -> product.displayOrder }))
            adapter.notifyDataSetChanged()
            binding.recyclerProducts.adapter?.notifyDataSetChanged()
            binding.recyclerProducts.adapter = adapter
            binding.recyclerProducts.layoutManager = GridLayoutManager(this, 3)
        }
    }

    /**
     * Hands the product id and the reward extras back to whatever started this activity for a
     * result, then closes; the keys match those getGift put in.
     */
    private fun getActivityForResultRewards(product: Product, customerId: String?, rewardId: String,pointRewardId: String) {
        val intent = Intent()
        intent.putExtra(PRODUCT_ID, product.id)
        intent.putExtra(CUSTOMER_ID, customerId)
        intent.putExtra(REWARD_ID, rewardId)
        intent.putExtra(POINT_REWARD_ID, pointRewardId)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Rebuilt on each order emission: a new MainOrderAdapter whose minus and plus callbacks change
     * quantities in the view model, and whose line tap reopens StepperActivity in update mode for
     * that line through getResult.
     */
    private fun updateOrder(configSetUpEntity: ConfigSetUpEntity, order: Order) {
        binding.recyclerOrder.adapter = null
        val path = this.filesDir.absolutePath
        val adapter =  MainOrderAdapter(configSetUpEntity, assets, path, { onMinus ->
            viewModel.updateOrderMoinsLinesQuantity(onMinus)
        }, { onPlus ->
            viewModel.updateOrderPlusLinesQuantity(onPlus)
        }, { onOrderLineClick ->
            getResult.launch(StepperActivity.update(this, onOrderLineClick.productId, order, onOrderLineClick.orderLineId))
        })

        // The cancel button is visible only while the order has at least one line.
        binding.mainOrderCancel.visibility = if(order.orderLines.isEmpty()) View.GONE else View.VISIBLE
        adapter.clear()
        adapter.addAll(order.orderLines)
        adapter.notifyDataSetChanged()
        binding.recyclerOrder.adapter?.notifyDataSetChanged()
        binding.recyclerOrder.adapter = adapter
        binding.recyclerOrder.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Scrolls toward the end of the list so the most recently added lines come into view.
        binding.recyclerOrder.smoothScrollToPosition(order.orderLines.size)
        // Asks the view model for a new total; the totalSum observer formats it with
        // Utils.twoDecimalAfterEuro.
        viewModel.updateSum()
    }

    companion object {
        /**
         * Private, so gift mode can only be requested through getGift; the other keys are public.
         */
        private const val GIFT = "GIFT"
        const val CUSTOMER_ID = "CUSTOMER_ID"
        const val REWARD_ID = "REWARD_ID"
        const val POINT_REWARD_ID = "POINT_REWARD_ID"
        const val PRODUCT_ID = "PRODUCT_ID"

        /**
         * Builds the intent that opens this screen in gift mode for categoryId; the customer and
         * reward values come back unchanged in the result when a product is tapped.
         */
        fun getGift(context: Context, categoryId: String, customerId: String, rewardId: String, pointRewardId: String): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(GIFT,categoryId)
            intent.putExtra(CUSTOMER_ID,customerId)
            intent.putExtra(REWARD_ID,rewardId)
            intent.putExtra(POINT_REWARD_ID,pointRewardId)
            return intent
        }
    }
}
