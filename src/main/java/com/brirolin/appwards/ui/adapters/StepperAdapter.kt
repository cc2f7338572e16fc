/*
 * Lists products as selectable rows, where each item pairs a Product with a Boolean flag that
 * decides whether tapping the picture or title does anything. Binding loads the product picture
 * and a shared sold-out overlay from the app's files directory. It styles the title and price from
 * ConfigSetUpEntity, shows a checkmark for selected products, and takes a different path for
 * sold-out products. Selection taps go to pictureListener with the state being asked for, and info
 * taps always go to infoListener. The adapter never changes isSelected itself, so a row only
 * changes when it is bound again.
 */
package com.brirolin.appwards.ui.adapters

import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirolin.appwards.R
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.entities.Product
import com.brirolin.appwards.utils.BaseListAdapter
import com.brirolin.appwards.utils.Utils
import com.bumptech.glide.Glide

class StepperAdapter(
    private val configSetUpEntity: ConfigSetUpEntity,
    private val assets: AssetManager,
    private val pictureListener: (Product, Boolean) -> Unit,
    private val infoListener: (Product) -> Unit
): BaseListAdapter<Pair<Product, Boolean>>() {

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(
                R.layout.view_products,
                parent,
                false
            )
        )

    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This unchecked cast needs the items to be Pair<Product, Boolean>. Otherwise the first
        // access to element.first throws.
        val element = items[position] as Pair<Product, Boolean>

        holder.itemView.apply {
            val view_product_info = findViewById<ImageView>(R.id.view_product_info)
            val view_product_picture = findViewById<ImageView>(R.id.view_product_picture)
            val view_product_price = findViewById<TextView>(R.id.view_product_price)
            val view_product_sold_out = findViewById<ImageView>(R.id.view_product_sold_out)
            val view_product_title = findViewById<TextView>(R.id.view_product_title)
            val view_product_validation = findViewById<ImageView>(R.id.view_product_validation)
            view_product_validation.background = Utils.getSecondaryButtonDrawable(configSetUpEntity.primaryColor)
            view_product_title.text = element.first.name

            // Glide loads the picture asynchronously from a file named after the product id in
            // internal storage. If the file is missing, Glide reports the failure itself and
            // nothing is thrown here.
            Glide.with(this)
                .asBitmap()
                .load(
                    "${context.filesDir.absolutePath}/${element.first.id}"
                )
                .into(
                    view_product_picture
                )

            view_product_title.setTextColor(Color.parseColor(configSetUpEntity.primaryColor))
            // An empty productPriceTextColor leaves the price in the color set by the layout.
            if (configSetUpEntity.productPriceTextColor.isNotEmpty()) {
                view_product_price.setTextColor(Color.parseColor(configSetUpEntity.productPriceTextColor))
            }
            Glide.with(this)
                .asBitmap()
                .load(
                    "${context.filesDir.absolutePath}/UnavailableProdutImage"
                )
                .into(
                    view_product_sold_out
                )
            // Typeface.createFromAsset throws when the font file is missing under assets/fonts.
            // The catch logs the error and leaves the current typeface in place.
            try {
                if (configSetUpEntity.productPriceFont.isNotEmpty()) {
                    view_product_price.typeface = Typeface.createFromAsset(assets, "fonts/" + configSetUpEntity.productPriceFont)
                }
            }catch (e: Exception){
                Log.w("exception", "Font not found")
            }


            // A price is shown only when the first variant is named "#PRICE#" and its first value
            // has a positive after-tax amount; a variant with no values shows no price. INVISIBLE
            // keeps the row height the same either way.
            if (element.first.variants.isNotEmpty()
                && element.first.variants.first().name == "#PRICE#"
                && element.first.variants.first().values.isNotEmpty()
                && element.first.variants.first().values.first().impactAmountAfterTax > 0) {
                view_product_price.visibility = View.VISIBLE
                val price = Utils.twoDecimalAfterEuro(element.first.variants.first().values.first().impactAmountAfterTax)
                // The "+" prefix shows the amount as an addition to the product, not as a
                // standalone price.
                view_product_price.text = "+$price"
            } else {
                view_product_price.visibility = View.INVISIBLE
            }

            // For an available product this is overridden below, where isSelected sets the
            // checkmark again. It only has lasting effect on sold-out rows.
            if (element.second) {
                view_product_validation.visibility = View.INVISIBLE
            }

            // A sold-out product skips the font and checkmark setup, and its picture and title
            // listeners are cleared.
            if(element.first.isAvailable == false){
                view_product_sold_out.visibility = View.VISIBLE
                view_product_picture.setOnClickListener(null)
                view_product_title.setOnClickListener(null)


            }else{
                view_product_sold_out.visibility = View.GONE

                // A selected product gets a visible checkmark and a bold title in productFont. An
                // unselected product gets a regular-weight title with the checkmark hidden.
                if (element.first.isSelected) {
                    view_product_validation.visibility = View.VISIBLE
                    try {
                        if (configSetUpEntity.productFont.isNotEmpty()) {
                            view_product_title.setTypeface(
                                Typeface.createFromAsset(
                                    assets,
                                    "fonts/" + configSetUpEntity.productFont
                                ), Typeface.BOLD
                            ) // bold
                            // For "Hanson-Bold.ttf" the same typeface and style are applied a
                            // second time before the size is set to 14sp. "Blluebong.ttf" gets
                            // 30sp, and any other font keeps the size from the layout.
                            if(configSetUpEntity.productFont == "Hanson-Bold.ttf"){
                                view_product_title.setTypeface(
                                    Typeface.createFromAsset(
                                        assets,
                                        "fonts/" + configSetUpEntity.productFont
                                    ), Typeface.BOLD
                                ) // bold
                                view_product_title.setTextSize(14f);
                            }else if(configSetUpEntity.productFont == "Blluebong.ttf"){
                                view_product_title.setTextSize(30f);
                            }
                        }
                    }catch (e: Exception){
                        Log.w("exception", "Font not found")
                    }
                } else {
                    // The font steps below mirror the selected branch, except that they use
                    // Typeface.NORMAL instead of BOLD.
                    view_product_validation.visibility = View.INVISIBLE
                    try {
                        if (configSetUpEntity.productFont.isNotEmpty()) {
                            view_product_title.setTypeface(
                                Typeface.createFromAsset(
                                    assets,
                                    "fonts/" + configSetUpEntity.productFont
                                ), Typeface.NORMAL
                            ) // regular

                            if(configSetUpEntity.productFont == "Hanson-Bold.ttf"){
                                view_product_title.setTypeface(
                                    Typeface.createFromAsset(
                                        assets,
                                        "fonts/" + configSetUpEntity.productFont
                                    ), Typeface.NORMAL
                                ) // regular
                                view_product_title.setTextSize(14f);
                            }else if(configSetUpEntity.productFont == "Blluebong.ttf"){
                                view_product_title.setTextSize(30f);
                            }
                        }
                    }catch (e: Exception){
                        Log.w("exception", "Font not found")
                    }
                }
                // Taps do nothing unless element.second is true. When it is, the checkmark's
                // current visibility picks the argument: INVISIBLE, meaning not selected, sends
                // true to ask for selection, and VISIBLE sends false to ask for deselection. For
                // example, tapping an unselected product sends (product, true).
                view_product_picture.setOnClickListener {
                    if (element.second) {
                        if (view_product_validation.visibility == View.INVISIBLE) {
                            pictureListener(element.first, true)
                        } else if (view_product_validation.visibility == View.VISIBLE) {
                            pictureListener(element.first, false)
                        }
                    }
                }
                // The title repeats the picture's logic so that either one toggles the product the
                // same way.
                view_product_title.setOnClickListener {
                    if (element.second) {
                        if (view_product_validation.visibility == View.INVISIBLE) {
                            pictureListener(element.first, true)
                        } else if (view_product_validation.visibility == View.VISIBLE) {
                            pictureListener(element.first, false)
                        }
                    }
                }



            }

            // This is set outside the availability branches, so the info button works on sold-out
            // products too.
            view_product_info.setOnClickListener { infoListener(element.first) }
        }
    }

}
