/*
 * Binds each product of a category into a view_products row showing the name, price, photo, an
 * info icon, a sold-out marker and an optional label card. Texts are styled from the configuration
 * entity, and fonts are loaded from the assets fonts folder. Taps on the picture or title call
 * pictureListener only for available products, while taps on the info icon call infoListener with
 * the bound product.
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
import com.brirolin.appwards.utils.Utils.twoDecimalAfterEuro
import com.bumptech.glide.Glide


/**
 * Used to display all available products in a category
 *
 * @param configSetUpEntity [ConfigSetUpEntity]: provides design values
 * @param assets [AssetManager]: to retrieve fonts
 * @param filesDir [String]: to retrieve custom icons added by user
 * @param pictureListener [listener]: to notify that product picture or title has been clicked by an user
 * @param infoListener [listener]: to notify that product description has been asked by an user
 */
class ProductsAdapter(
    private val configSetUpEntity: ConfigSetUpEntity,
    private val assets: AssetManager,
    private val filesDir: String,
    private val pictureListener: (Product) -> Unit,
    private val infoListener: (Product) -> Unit
) : BaseListAdapter<Product>() {

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater.inflate(R.layout.view_products, parent, false))
    }

    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        with(holder.itemView) {
            val cardLabel = findViewById<androidx.cardview.widget.CardView>(R.id.cardLabel)
            val labelTxt = findViewById<TextView>(R.id.labelTxt)
            val view_product_info = findViewById<ImageView>(R.id.view_product_info)
            val view_product_picture = findViewById<ImageView>(R.id.view_product_picture)
            val view_product_price = findViewById<TextView>(R.id.view_product_price)
            val view_product_sold_out = findViewById<ImageView>(R.id.view_product_sold_out)
            val view_product_title = findViewById<TextView>(R.id.view_product_title)

            view_product_title.text = item.name

            // The photo comes from the app files directory by product id. The info and sold-out
            // icons come from the constructor's icons directory, and the info icon shows info_icon
            // while it loads.
            Glide.with(this)
                .asBitmap()
                .load("${context.filesDir.absolutePath}/${item.id}")
                .into(view_product_picture)

            Glide.with(this)
                .asBitmap()
                .load("$filesDir/ProductInformationImage")
                .placeholder(R.drawable.info_icon)
                .into(view_product_info)

            Glide.with(this)
                .asBitmap()
                .load("$filesDir/UnavailableProdutImage")
                .into(view_product_sold_out)

            if(configSetUpEntity.productTextColor.isNotEmpty())
                view_product_title.setTextColor(Color.parseColor(configSetUpEntity.productTextColor))

            // When a product font is set it is applied. Two specific font files then get adjusted
            // text sizes: 14sp with a normal style for Hanson-Bold.ttf and 30sp for Blluebong.ttf,
            // while every other font keeps the layout size. A missing font file throws inside
            // createFromAsset and only logs a warning.
            try {
                if(configSetUpEntity.productFont.isNotEmpty()) {
                    view_product_title.setTypeface(Typeface.createFromAsset(
                        assets,"fonts/"+ configSetUpEntity.productFont))
                    if (configSetUpEntity.productFont.equals("Hanson-Bold.ttf")) {
                        view_product_title.setTypeface(Typeface.createFromAsset(
                            assets, "fonts/" + configSetUpEntity.productFont), Typeface.NORMAL)
                        view_product_title.textSize = 14f
                    } else if (configSetUpEntity.productFont.equals("Blluebong.ttf")) {
                        view_product_title.textSize = 30f
                    }
                }
            }catch (e: Exception){
                Log.w("exception", "Font not found")
            }

            val price = twoDecimalAfterEuro(item.priceTaxIncluded)
            view_product_price.text = price

            if(configSetUpEntity.productPriceTextColor.isNotEmpty())
                view_product_price.setTextColor(Color.parseColor(configSetUpEntity.productPriceTextColor))

            try {
                if(configSetUpEntity.productPriceFont.isNotEmpty())
                    view_product_price.setTypeface(Typeface.createFromAsset(
                        assets,"fonts/"+ configSetUpEntity.productPriceFont))
            }catch (e: Exception){
                Log.w("exception", "Font not found")
            }

            // For the product that is free
            if (item.priceTaxIncluded == 0.0)
                // INVISIBLE rather than GONE keeps the space the price takes in the layout.
                view_product_price.visibility = View.INVISIBLE
            else
                view_product_price.visibility = View.VISIBLE

            // The label card appears only for a non-null, non-empty label.
            if (item.label.isNullOrEmpty()) {
                cardLabel.visibility = View.GONE
            } else {
                cardLabel.visibility = View.VISIBLE
                labelTxt.text = item.label.toString()
            }

            // Sold-out products show the marker and have their picture and title listeners
            // cleared, because a reused holder may still carry listeners from an available
            // product. Any other value of isAvailable makes both views clickable.
            if (item.isAvailable == false) {
                view_product_sold_out.visibility = View.VISIBLE
                view_product_picture.setOnClickListener(null)
                view_product_title.setOnClickListener(null)
            } else {
                view_product_sold_out.visibility = View.GONE

                view_product_picture.setOnClickListener {
                    pictureListener(item)
                }

                view_product_title.setOnClickListener {
                    pictureListener(item)
                }
            }

            // The info icon is hidden when there is no description, but its listener is attached
            // in every case.
            if (item.description.isNullOrEmpty()) {
                view_product_info.visibility = View.GONE
            } else {
                view_product_info.visibility = View.VISIBLE
            }

            view_product_info.setOnClickListener {
                infoListener(item)
            }
        }
    }
}
