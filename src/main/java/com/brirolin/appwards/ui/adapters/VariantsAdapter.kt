/*
 * Shows the values of one product's variant as rows with a picture, a title and a price. Selected
 * values are drawn in primaryColor at full opacity, and unselected ones are dimmed. The optional
 * product only decides whether a price is shown as a full amount or as a "+" surcharge. A tap on
 * the picture or title sends clickListener the opposite of the value's current selection together
 * with the value id.
 */
package com.brirolin.appwards.ui.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brirolin.appwards.R
import com.brirolin.appwards.entities.Product
import com.brirolin.appwards.entities.Value
import com.brirolin.appwards.utils.BaseListAdapter
import com.brirolin.appwards.utils.Utils
import com.bumptech.glide.Glide

class VariantsAdapter(
    private val product: Product?,
    private val primaryColor: String,
    private val secondaryColor: String,
    private val clickListener: (Pair<Boolean, Int>) -> Unit
): BaseListAdapter<Value>() {
    override fun onCreateChildViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ViewHolder(
        LayoutInflater.from(
            parent.context
        ).inflate(
            R.layout.view_variants,
            parent,
            false
        )
    )

    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This unchecked cast needs every entry in items to be a Value.
        val element = items[position] as Value
        holder.itemView.apply {
            val variant_picture = findViewById<ImageView>(R.id.variant_picture)
            val variant_price = findViewById<TextView>(R.id.variant_price)
            val variant_title = findViewById<TextView>(R.id.variant_title)
            variant_title.text = element.value
            variant_title.setTextColor(Color.parseColor(primaryColor))
            variant_title.setTextSize(16f);
            variant_price.setTextColor(Color.parseColor(secondaryColor))
            // A product whose tax-included price is exactly 0.0 shows the bare amount, since the
            // value carries the whole price. A null product, or any nonzero price, shows the
            // amount with a "+" prefix.
            if(product!=null && product.priceTaxIncluded == 0.0){
                variant_price.text = Utils.twoDecimalAfterEuro(element.impactAmountAfterTax)
                variant_title.setTextSize(16f);
            }else{
                variant_price.text = "+${Utils.twoDecimalAfterEuro(element.impactAmountAfterTax)}"
            }
            // The picture is loaded asynchronously from a file named after the value id in the
            // app's internal files directory.
            Glide.with(this)
                .asBitmap()
                .load(
                    "${context.filesDir.absolutePath}/${element.id}"
                )
                .into(
                    variant_picture
                )
            // A zero amount hides the price; any other amount shows it.
            if(element.impactAmountAfterTax == 0.0){
                variant_price.visibility = View.INVISIBLE
            }else{
                variant_price.visibility = View.VISIBLE
            }

            // For an unselected value, the color set earlier is replaced with
            // R.color.icon_gradient_light and the picture is faded to 20% opacity.
            if (!element.isSelected) {


                variant_title.setTextColor(ContextCompat.getColor(context, R.color.icon_gradient_light))
                variant_picture.alpha = 0.2f
            } else {


                variant_title.setTextColor(Color.parseColor(primaryColor))
                variant_picture.alpha = 1f
            }
            // This sends the requested state, not the current one. For example, tapping an
            // unselected value with id 7 sends (true, 7). isSelected is not changed here, so the
            // row keeps its look until it is bound again with updated data.
            variant_picture.setOnClickListener { clickListener(!element.isSelected to element.id) }

            variant_title.setOnClickListener { clickListener(!element.isSelected to element.id) }

        }
    }
}
