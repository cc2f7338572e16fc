/*
 * Binds each order line into a view_order row showing quantity, name, amount, photo and a variant
 * or combo description, plus increment and decrement buttons. Button clicks go to the caller as
 * the row position paired with true for plus and false for minus. Styling comes from the
 * configuration entity: each text's specific color falls back to the shared primary text color,
 * and fonts are loaded from the assets fonts folder. Rows read the inherited items list, and the
 * line under the name comes from the combo builder when the line carries combo products, otherwise
 * from the variant builder.
 */
package com.brirolin.appwards.ui.adapters

import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brirolin.appwards.R
import com.brirolin.appwards.entities.ComboProducts
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.entities.OrderLine
import com.brirolin.appwards.entities.ProductOrderLine
import com.brirolin.appwards.utils.BaseListAdapter
import com.brirolin.appwards.utils.Utils.twoDecimalAfterEuro
import com.bumptech.glide.Glide


/**
 * Used to display the order list (product of payment)
 *
 * @param configSetUpEntity [ConfigSetUpEntity]: provides design values
 * @param assets [AssetManager]: to retrieve fonts
 * @param filesDir [String]: to retrieve custom icons added by user
 * @param clickListener [listener]: to notify view that "+" or "-" button has been clicked
 */
class OrderAdapter (
    private val configSetUpEntity: ConfigSetUpEntity,
    private val assets: AssetManager,
    private val filesDir: String,
    private val clickListener: (Pair<Int,Boolean>) -> Unit
) : BaseListAdapter<OrderLine>() {

    /**
     * Inflates view_order without attaching it to the parent, since RecyclerView attaches rows
     * itself.
     */
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater.inflate(R.layout.view_order, parent, false))
    }

    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        with(holder.itemView) {
            val order_item_count = findViewById<TextView>(R.id.order_item_count)
            val order_item_moinsBtn = findViewById<ImageView>(R.id.order_item_moinsBtn)
            val order_item_photo = findViewById<ImageView>(R.id.order_item_photo)
            val order_item_plusBtn = findViewById<ImageView>(R.id.order_item_plusBtn)
            val order_item_price = findViewById<TextView>(R.id.order_item_price)
            val order_item_text = findViewById<TextView>(R.id.order_item_text)
            val order_item_variant = findViewById<TextView>(R.id.order_item_variant)

            // The plus and minus icons are read from the icons directory given to the constructor,
            // not from the app files directory used for the product photo below.
            Glide.with(this)
                .asBitmap()
                .load("$filesDir/PlusButtonImage")
                .into(order_item_plusBtn)

            Glide.with(this)
                .asBitmap()
                .load("$filesDir/MinusButtonImage")
                .into(order_item_moinsBtn)

            order_item_count.text = item.quantity.toString()

            // The specific quantity color wins; when it is empty the primary text color is used,
            // and when both are empty the color is left as it is. The amount and name below follow
            // the same fallback.
            if(configSetUpEntity.orderSummaryProductQuantityColor.isNotEmpty())
                order_item_count.setTextColor(Color.parseColor(configSetUpEntity.orderSummaryProductQuantityColor))
            else if(configSetUpEntity.orderSummaryPrimaryTextColor.isNotEmpty())
                order_item_count.setTextColor(Color.parseColor(configSetUpEntity.orderSummaryPrimaryTextColor))

            // createFromAsset throws when the font file is absent; the catch only logs, so the
            // current typeface stays and the row still binds.
            try {
                if (configSetUpEntity.orderSummaryProductQuantityFont.isNotEmpty())
                    order_item_count.typeface = Typeface.createFromAsset(assets,"fonts/"+ configSetUpEntity.orderSummaryProductQuantityFont)

            }catch (e: Exception){
                Log.w("exception", "Font not found")
            }

            if(configSetUpEntity.orderSummaryProductAmountColor.isNotEmpty())
                order_item_price.setTextColor(Color.parseColor(configSetUpEntity.orderSummaryProductAmountColor))
            else if(configSetUpEntity.orderSummaryPrimaryTextColor.isNotEmpty())
                order_item_price.setTextColor(Color.parseColor(configSetUpEntity.orderSummaryPrimaryTextColor))

            try {
                if (configSetUpEntity.orderSummaryProductAmountFont.isNotEmpty())
                    order_item_price.typeface = Typeface.createFromAsset(assets,"fonts/"+ configSetUpEntity.orderSummaryProductAmountFont)

            }catch (e: Exception){
                Log.w("exception", "Font not found")
            }

            if(configSetUpEntity.orderSummaryProductColor.isNotEmpty())
                order_item_text.setTextColor(Color.parseColor(configSetUpEntity.orderSummaryProductColor))
            else if(configSetUpEntity.orderSummaryPrimaryTextColor.isNotEmpty())
                order_item_text.setTextColor(Color.parseColor(configSetUpEntity.orderSummaryPrimaryTextColor))

            try {
                if(configSetUpEntity.orderSummaryProductFont.isNotEmpty())
                    order_item_text.typeface = Typeface.createFromAsset(assets,"fonts/"+ configSetUpEntity.orderSummaryProductFont)
            }catch (e:Exception){
                Log.w("exception", "Font not found")
            }

            // A line without a productOrderLine shows an empty name.
            order_item_text.text = item.productOrderLine?.name ?: ""
            order_item_price.text = twoDecimalAfterEuro(item.amountAfterTax)

            // Lines whose amount is exactly 0.0 and loyalty lines cannot be incremented, while the
            // minus button stays visible in every case. Both branches set visibility because a
            // holder is reused for other rows.
            if (item.amountAfterTax == 0.0 || item.isLoyalty) {
                order_item_plusBtn.visibility = View.GONE
            } else {
                order_item_plusBtn.visibility = View.VISIBLE
            }

            // Product photos are files named by product id in the app's own files directory.
            Glide.with(this).asBitmap().load("${context.filesDir.absolutePath}/${item.productId}")
                .into(order_item_photo)

            if (configSetUpEntity.orderSummaryPrimaryTextColor.isNotEmpty())
                order_item_variant.setTextColor(Color.parseColor(configSetUpEntity.orderSummaryPrimaryTextColor))

            // A non-empty combo list takes priority over variants; the combo text is set as
            // SPANNABLE so its price color spans are kept.
            if (item.comboProducts != null && item.comboProducts.isNotEmpty()) {
                //define combo title
                order_item_variant.setText(defineComboTitle(item.quantity,item.comboProducts), TextView.BufferType.SPANNABLE)
            } else {
                //define variants title
                order_item_variant.text = defineVariantTitle(item.productOrderLine)
            }

            // The position is captured at bind time and sent with false for minus and true for
            // plus.
            order_item_moinsBtn.setOnClickListener {
                clickListener(position to false)
            }

            order_item_plusBtn.setOnClickListener {
                clickListener(position to true)
            }
        }
    }

    /**
     * Formats the string that describes the different variants of a product
     *
     * Exemple:
     * Vert (+0,30€)
     *
     * @param productOrderLine used to get variants
     *
     * @return formated [String]
     */
    private fun defineVariantTitle (productOrderLine: ProductOrderLine?): String {
        // Appends each selected variant's value, then its price impact in parentheses only when
        // non-zero, then a newline after every variant, so any non-empty result ends with a
        // newline. Example: value Vert with impact 0.3 gives "Vert (+", the formatted 0.3, ")" and
        // a newline; with impact 0.0 it gives just Vert and a newline. A null line or null variant
        // list yields an empty string.
        val res = StringBuilder()
        productOrderLine?.selectedVariants?.forEach { variant ->
            res.append(variant.value)
            if (variant.impactAmountAfterTax!=0.00)
                res.append(" (+")
                    .append(twoDecimalAfterEuro(variant.impactAmountAfterTax))
                    .append(")")
                res.append("\n")
        }

        return res.toString()
    }

    /**
     * Formats the string that describes the different variants and combo products
     *
     * Exemple:
     *   Impossible Burger
     *   Impossible Whooper +1,00€
     *   Coca-Cola 30cl +0,60€
     *
     * @param quantity [Int], number of combo
     * @param comboProducts [List<ComboProducts>], products in combo
     *
     * @return formated [SpannableStringBuilder]
     */
    private fun defineComboTitle (quantity: Int, comboProducts: List<ComboProducts>): SpannableStringBuilder {
        // Each combo product name is indented by two spaces, and every name after the first starts
        // on a new line. A price suffix is added only when the first selected variant's value is
        // the literal #PRICE# marker. Its impact is multiplied by the combo quantity, so impact
        // 0.5 with quantity 2 appends " +" and the formatted 1.0. Zero, negative or null results
        // add nothing.
        val res = SpannableStringBuilder()
        comboProducts.forEachIndexed { index, products ->
            if (index == 0) {
                res.append("  " + comboProducts[index].name)
            } else {
                res.append("\n  " + comboProducts[index].name)
            }
            if (comboProducts[index].selectedVariants.isNotEmpty() && comboProducts[index].selectedVariants.first()?.value == "#PRICE#") {
                val value = comboProducts[index].selectedVariants.first()?.impactAmountAfterTax?.times(quantity)
                Log.d("Variants", "new variants " + comboProducts[index].name + " " + value)
                if (value != null) {
                    if(value > 0) {
                        if (configSetUpEntity.orderSummaryProductColor.isNotEmpty()) {
                            val colorRes = Color.parseColor(configSetUpEntity.orderSummaryProductColor)
                            val comboPrice = ForegroundColorSpan(colorRes)
                            // The span runs from the length before appending to the new length, so
                            // it covers only the price suffix and leaves the name uncolored.
                            val start = res.length
                            res.append(" +" + twoDecimalAfterEuro(value))
                            res.setSpan(comboPrice, start, res.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        } else {
                            res.append(" +" + twoDecimalAfterEuro(value))
                        }
                    }
                }
            }
        }

        return res
    }
}
