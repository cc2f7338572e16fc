/*
 * Binds a list of product categories into rows, styling each title with a configured font and
 * on/off colors while tracking one selected row. Tapping a row's button, title or picture records
 * its position, redraws every row so only the selected one shows its toggle bar and "on" color,
 * then reports the category name to the caller. Each bind also tells the caller whether the bound
 * row is the last one.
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
import com.brirolin.appwards.entities.ProductsResponse
import com.brirolin.appwards.utils.BaseListAdapter
import com.bumptech.glide.Glide

class CategoriesAdapter(
    private val configSetUpEntity: ConfigSetUpEntity,
    private val assets: AssetManager,
    private val clickListener: (category : String) -> Unit,
    private val shaderState: (visibility : Boolean) -> Unit,
) :  BaseListAdapter<ProductsResponse>() {

    /**
     * Position of the highlighted row; starting at 0 makes the first category appear selected
     * before any tap.
     */
    private var itemSelected = 0

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BaseListAdapter.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_categories, parent, false))
    }

    @Suppress("DEPRECATION")
    override fun onBindChildViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val category = getItems()[position]
        with(viewHolder.itemView) {
            try{

                // categoryFont takes precedence over fontName, and the size overrides apply only
                // in the categoryFont branch. A missing font asset throws, is caught below and
                // leaves the current typeface, so the title text, colors and click handlers are
                // still set.
                if( configSetUpEntity.categoryFont.isNotEmpty() )
                {
                    findViewById<TextView>(R.id.title).typeface = Typeface.createFromAsset(assets, "fonts/" + configSetUpEntity.categoryFont);
                    if(configSetUpEntity.categoryFont == "publica_play_bold.ttf")
                    {
                        findViewById<TextView>(R.id.title).textSize = 20F
                    }
                    else if(configSetUpEntity.productFont == "Blluebong.ttf")
                    {
                        findViewById<TextView>(R.id.title).textSize = 25F
                    }
                }
                else if( configSetUpEntity.fontName.isNotEmpty() )
                {
                    findViewById<TextView>(R.id.title).typeface = Typeface.createFromAsset(assets, "fonts/" + configSetUpEntity.fontName);
                }

            }
            catch ( e: Exception)
            {
                Log.w("exception", "Font not found");
            }

            findViewById<TextView>(R.id.title).text = category.name

            if(configSetUpEntity.categoryOnTextColor.isNotEmpty()){
                findViewById<ImageView>(R.id.togglebar).setBackgroundColor(Color.parseColor(configSetUpEntity.categoryOnTextColor))
            }

            // Category images are cached in the app's files directory under the category id
            Glide.with(this).asBitmap().load(context.filesDir.absolutePath + "/" + category.id).into(findViewById<ImageView>(R.id.picture))

            // An empty color string skips setTextColor, leaving the title's current color in
            // place, which on a recycled view can be the color from its previous binding.
            if (itemSelected == position) {
                if(configSetUpEntity.categoryOnTextColor.isNotEmpty()){
                    findViewById<TextView>(R.id.title).setTextColor(Color.parseColor(configSetUpEntity.categoryOnTextColor))
                }
                findViewById<ImageView>(R.id.togglebar).setVisibility(View.VISIBLE);

            } else {
                if(configSetUpEntity.categoryOffTextColor.isNotEmpty()){
                    findViewById<TextView>(R.id.title).setTextColor(Color.parseColor(configSetUpEntity.categoryOffTextColor))
                }
                findViewById<ImageView>(R.id.togglebar).setVisibility(View.INVISIBLE);
            }

            findViewById<ImageView>(R.id.view_categories_button).setOnClickListener {
                categoryActivation(position, category.name)
            }
            findViewById<TextView>(R.id.title).setOnClickListener() {
                categoryActivation(position, category.name)
            }
            findViewById<ImageView>(R.id.picture).setOnClickListener {
                categoryActivation(position, category.name)
            }

            // Passes true only when this holder sits at the final adapter position; with 5 items,
            // binding position 4 passes true and positions 0 to 3 pass false.
            shaderState((viewHolder.absoluteAdapterPosition == itemCount - 1))
        }
    }

    /**
     * Uses the position captured when the row was bound. Rebinding everything clears the old row's
     * highlight, and the listener is invoked only for a non-null name.
     */
    private fun categoryActivation(position : Int, categoryName : String?) {
        itemSelected = position
        notifyDataSetChanged()
        if (categoryName != null) {
            clickListener.invoke(categoryName)
        }
    }
}
