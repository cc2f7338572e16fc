/*
 * Binds each order line of the main order summary to a row built from view_main_order, and wires
 * that row's minus, plus and info buttons. On every bind the adapter loads the three button images
 * from files under filesDir with Glide. It then styles the text with colours and fonts from the
 * shared configSetUpEntity and fills in the name, the variant or combo text, the quantity and the
 * price. The minus and plus buttons update the shown quantity in place, pass the line's
 * orderLineId to the matching listener, and then redraw the price from the same captured
 * OrderLine. The info button passes the whole OrderLine to infosListener.
 */
package com.brirolin.appwards.ui.adapters

import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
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
import com.brirolin.appwards.utils.Utils
import com.bumptech.glide.Glide

/**
 * The colours and fonts come only from configSetUpEntity, so every row is styled the same way.
 * Font file names are resolved under "fonts/" in assets. lessListener and plusListener receive an
 * orderLineId, while infosListener receives the OrderLine itself.
 */
class MainOrderAdapter

    (
        private val configSetUpEntity: ConfigSetUpEntity,
        private val assets: AssetManager,
        private val filesDir : String,
        private val lessListener: (Int) -> Unit,
        private val plusListener: (Int) -> Unit,
        private val infosListener: (OrderLine) -> Unit
    ) :
    BaseListAdapter<OrderLine>() {

    // The row is inflated without attaching it to parent, because RecyclerView attaches the view
    // itself.
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_main_order, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each item is cast to OrderLine, so this adapter's list must contain only OrderLine
        // items.
        val orderLine = items[position] as OrderLine

        // All of this runs again on every bind, so a recycled row is restyled and refilled from
        // the current OrderLine.
        holder.itemView.apply {
/*** Find resource in app folder */
            Glide
                .with(holder.itemView)
                .asBitmap()
                .load(filesDir + "/EditButtonImage")
                .into(findViewById<ImageView>(R.id.view_orderline_info_btn))

            Glide
                .with(holder.itemView)
                .asBitmap()
                .load(filesDir + "/PlusButtonImage")
                .into(findViewById<ImageView>(R.id.view_orderline_plus))

            Glide
                .with(holder.itemView)
                .asBitmap()
                .load(filesDir + "/MinusButtonImage")
                .into(findViewById<ImageView>(R.id.view_orderline_less))

/*** Set colors and font */
            if (configSetUpEntity.orderProductColor.isNotEmpty()) {
                findViewById<TextView>(R.id.view_orderline_description).apply {
                    setTextColor(Color.parseColor(configSetUpEntity.orderProductColor))
                }
            } else if (configSetUpEntity.mainScreenOrderSummaryPrimaryTextColor.isNotEmpty()) {
                findViewById<TextView>(R.id.view_orderline_description).apply {
                    setTextColor(Color.parseColor(configSetUpEntity.mainScreenOrderSummaryPrimaryTextColor))
                }
            }
            // Typeface.createFromAsset throws if the named font is not in assets/fonts. The catch
            // logs a warning and keeps the current typeface, so a missing font does not stop the
            // bind.
            try {
                if (configSetUpEntity.orderProductFont.isNotEmpty()) {
                    findViewById<TextView>(R.id.view_orderline_description).apply {
                        /*** Set font */
                        typeface = Typeface.createFromAsset(assets, "fonts/${configSetUpEntity.orderProductFont}")
                    }
                }
            } catch (e : Exception){
                Log.w("exception","Font not found")
            }

            if (configSetUpEntity.orderProductQuantityColor.isNotEmpty()) {
                findViewById<TextView>(R.id.view_orderline_qty).apply {
                    setTextColor(Color.parseColor(configSetUpEntity.orderProductQuantityColor))
                }
            } else if (configSetUpEntity.mainScreenOrderSummaryPrimaryTextColor.isNotEmpty()) {
                findViewById<TextView>(R.id.view_orderline_qty).apply {
                    setTextColor(Color.parseColor(configSetUpEntity.mainScreenOrderSummaryPrimaryTextColor))
                }
            }
            try {
                if (configSetUpEntity.orderProductQuantityFont.isNotEmpty()) {
                    findViewById<TextView>(R.id.view_orderline_qty).apply {
                        /*** Set font */
                        typeface = Typeface.createFromAsset(assets, "fonts/${configSetUpEntity.orderProductQuantityFont}")
                    }
                }
            }catch (e : Exception){
                Log.w("exception","Font not found")
            }

            findViewById<TextView>(R.id.view_orderline_variante).apply {
                // As for the other fields, an empty colour keeps the default text colour.
                if (configSetUpEntity.mainScreenOrderSummaryPrimaryTextColor.isNotEmpty())
                    setTextColor(Color.parseColor(configSetUpEntity.mainScreenOrderSummaryPrimaryTextColor))
            }

            if (configSetUpEntity.orderProductAmountColor.isNotEmpty()) {
                findViewById<TextView>(R.id.view_orderline_price).apply {
                    setTextColor(Color.parseColor(configSetUpEntity.orderProductAmountColor))
                }
            } else if (configSetUpEntity.mainScreenOrderSummaryPrimaryTextColor.isNotEmpty()) {
                findViewById<TextView>(R.id.view_orderline_price).apply {
                    setTextColor(Color.parseColor(configSetUpEntity.mainScreenOrderSummaryPrimaryTextColor))
                }
            }
            try {
                if (configSetUpEntity.orderProductAmountFont.isNotEmpty()) {
                    findViewById<TextView>(R.id.view_orderline_price).apply {
                        /*** Set font */
                        typeface = Typeface.createFromAsset(assets, "fonts/${configSetUpEntity.orderProductAmountFont}")
                    }
                }
            } catch (e : Exception){
                Log.w("exception","Font not found")
            }

            // The separator always takes its colour from the summary secondary colour, with no
            // fallback.
            findViewById<ImageView>(R.id.view_orderline_separator).apply {
                setBackgroundColor(Color.parseColor(configSetUpEntity.mainScreenOrderSummarySecondaryTextColor))
            }

            // Visibility is set to INVISIBLE here and to VISIBLE below for combo lines and lines
            // with variants. Order matters: a combo line with no variants is hidden first and
            // then shown again.
            if (orderLine.productOrderLine?.selectedVariants.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.view_orderline_info_btn).apply {
                    visibility = View.INVISIBLE
                }
                findViewById<TextView>(R.id.view_orderline_variante).apply {
                    visibility = View.INVISIBLE
                }
                findViewById<ImageView>(R.id.view_orderline_separator).apply {
                    visibility = View.INVISIBLE
                }
            }
            if (!orderLine.comboProducts.isNullOrEmpty() || !orderLine.productOrderLine?.selectedVariants.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.view_orderline_info_btn).apply {
                    visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.view_orderline_variante).apply {
                    visibility = View.VISIBLE
                }
                findViewById<ImageView>(R.id.view_orderline_separator).apply {
                    visibility = View.VISIBLE
                }
            }
/*** Complete fields */
            findViewById<TextView>(R.id.view_orderline_description).apply {
                // When productOrderLine is null the name is set to null, and the TextView then
                // shows no text.
                text = orderLine.productOrderLine?.name
            }

            // Combo text takes priority over variant text. BufferType.SPANNABLE keeps the coloured
            // price spans that defineComboTitle adds.
            if (!orderLine.comboProducts.isNullOrEmpty()) {
                findViewById<TextView>(R.id.view_orderline_variante).apply {
                    setText(
                        defineComboTitle(orderLine.quantity, orderLine.comboProducts),
                        TextView.BufferType.SPANNABLE
                    )
                }
            } else {
                findViewById<TextView>(R.id.view_orderline_variante).apply {
                    text = defineVariantTitle(orderLine.productOrderLine)
                }
            }

            findViewById<TextView>(R.id.view_orderline_qty).apply {
                text = orderLine.quantity.toString()
            }

            findViewById<TextView>(R.id.view_orderline_price).apply {
                // The price shown is the line's amountAfterTax as a whole, formatted by
                // Utils.twoDecimalAfterEuro.
                text = Utils.twoDecimalAfterEuro(orderLine.amountAfterTax)
            }

            // The plus button is hidden for free or loyalty lines and shown for other lines, so a
            // recycled row does not keep it hidden.
            if (orderLine.amountAfterTax == 0.0 || orderLine.isLoyalty) {
                findViewById<ImageView>(R.id.view_orderline_plus).apply {
                    visibility = View.INVISIBLE
                }
            } else {
                findViewById<ImageView>(R.id.view_orderline_plus).visibility = View.VISIBLE
            }

/*** check click */
            findViewById<ImageView>(R.id.view_orderline_info_btn).apply {
                // The listener captures this bind's OrderLine, so a tap reports the line currently
                // shown in the row.
                setOnClickListener {
                    infosListener.invoke(orderLine)
                }
            }

            // The quantity is lowered by editing the displayed number directly, with no rebind.
            // For example, a shown "2" becomes "1" and then the orderLineId is passed on. Both the
            // captured quantity and the shown number must be above zero, so a tap at zero changes
            // nothing.
            findViewById<ImageView>(R.id.view_orderline_less).setOnClickListener {
                if (orderLine.quantity > 0 && findViewById<TextView>(R.id.view_orderline_qty).text.toString().toInt() > 0) {
                    findViewById<TextView>(R.id.view_orderline_qty).text =
                        (findViewById<TextView>(R.id.view_orderline_qty).text.toString().toInt() - 1).toString()
                    lessListener.invoke(orderLine.orderLineId)
                    findViewById<TextView>(R.id.view_orderline_price).apply {
                        // This writes the captured orderLine's amount in the same euro format
                        // used at bind time, read after the listener was called.
                        text = Utils.twoDecimalAfterEuro(orderLine.amountAfterTax)
                    }
                }
            }
            // This uses the same free or loyalty test that hides the button, so a hidden plus can
            // never add anything. For example, a shown "1" becomes "2" before plusListener is
            // called with the orderLineId.
            findViewById<ImageView>(R.id.view_orderline_plus).setOnClickListener {
                if (orderLine.amountAfterTax != 0.0 && !orderLine.isLoyalty) {
                    findViewById<TextView>(R.id.view_orderline_qty).text =
                        (findViewById<TextView>(R.id.view_orderline_qty).text.toString().toInt() + 1).toString()
                    plusListener.invoke(orderLine.orderLineId)
                    findViewById<TextView>(R.id.view_orderline_price).apply {
                        text = Utils.twoDecimalAfterEuro(orderLine.amountAfterTax)
                    }
                }
            }
        }
    }

    // Builds one line per selected variant, each ending in a newline, so the result has a trailing
    // newline. A null line or an empty variant list gives "". For example, "Large" with impact 1.5
    // and "Plain" with impact 0 become "Large (+…)\nPlain\n", where the bracket holds the
    // formatted 1.5.
    private fun defineVariantTitle(productOrderLine: ProductOrderLine?): String {
        val buffer = StringBuilder()
        productOrderLine?.selectedVariants?.forEach { variants ->
            buffer
                .append(variants.value).apply {
                    // Only an impact of exactly zero is left out. Any other value, including a
                    // negative one, is appended.
                    if (variants.impactAmountAfterTax != 0.0000)
                        append(" (+").append(Utils.twoDecimalAfterEuro(variants.impactAmountAfterTax)).append(")")
                }
                .append("\n")
        }

        return buffer.toString()
    }

    // Lists each combo product on its own line, each indented by two spaces, with no trailing
    // newline. A price is added only when the product's first selected variant holds the "#PRICE#"
    // marker. That price is the variant's impact multiplied by the line quantity, so quantity 3
    // with impact 0.5 appends " +" and the formatted 1.5. Zero or negative totals are not shown.
    private fun defineComboTitle(quantity: Int, comboProducts: List<ComboProducts>): SpannableStringBuilder {
        val buffer = SpannableStringBuilder()
        comboProducts.forEachIndexed { index, comboProduct ->
            if (index == 0) {
                buffer
                    .append("  " + comboProduct.name)
            } else {
                buffer
                    .append("\n  " + comboProduct.name)
            }
            // Only the first selected variant is checked for the marker. A product with no
            // variants gets just its name.
            if (comboProduct.selectedVariants.isNotEmpty() && "#PRICE#" == comboProduct.selectedVariants.first().value) {
                val newImpactAmountAfterTax =
                    quantity * comboProduct.selectedVariants.first().impactAmountAfterTax
                Log.d("Variants","new variants ${comboProduct.name} ${newImpactAmountAfterTax}")


                if (newImpactAmountAfterTax > 0) {
                    if (configSetUpEntity.mainScreenOrderSummaryPrimaryTextColor.isNotEmpty()) {
                        val colorSpan = ForegroundColorSpan(Color.parseColor(configSetUpEntity.mainScreenOrderSummaryPrimaryTextColor))
                        // The start is recorded before the append, so the colour span covers only
                        // the appended price and not the product name.
                        val stringLenght = buffer.length
                        buffer.append(" +" + Utils.twoDecimalAfterEuro(newImpactAmountAfterTax))
                        buffer.setSpan(colorSpan, stringLenght, buffer.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {

                        buffer.append(" +" + Utils.twoDecimalAfterEuro(newImpactAmountAfterTax))
                    }
                }
            }
        }
        return buffer
    }
}
