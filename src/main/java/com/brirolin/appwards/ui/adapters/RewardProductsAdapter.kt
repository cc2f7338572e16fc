/*
 * Shows each Reward as a row with a title and a button, both colored from one shared
 * ConfigSetUpEntity. Tapping the button passes the reward's id to clickListener.
 * onCreateChildViewHolder inflates view_reward for a row, and onBindChildViewHolder fills that row
 * from the item at the given position.
 */
package com.brirolin.appwards.ui.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirolin.appwards.R
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.entities.Reward
import com.brirolin.appwards.utils.BaseListAdapter
import com.brirolin.appwards.utils.Utils

class RewardProductsAdapter(
    private val configSetUpEntity: ConfigSetUpEntity,
    private val clickListener: (String?) -> Unit
): BaseListAdapter<Reward>() {
    override fun onCreateChildViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ViewHolder(
        LayoutInflater.from(
            parent.context
        ).inflate(
            R.layout.view_reward,
            parent,
            false
        )
    )

    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This unchecked cast needs every entry in items to be a Reward, or binding throws
        // ClassCastException.
        val element = items[position] as Reward
        holder.itemView.apply {
            val view_reward_button = findViewById<androidx.appcompat.widget.AppCompatButton>(R.id.view_reward_button)
            val view_reward_title = findViewById<TextView>(R.id.view_reward_title)
            view_reward_title.text = element.name
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, so
            // secondaryColor must be a color string such as "#1A2B3C". The same holds for
            // primaryButtonTextColor below.
            view_reward_title.setTextColor(Color.parseColor(configSetUpEntity.secondaryColor))
            // rewardId may be null, and the listener's String? parameter passes that null through
            // unchanged.
            view_reward_button.setOnClickListener { clickListener(element.rewardId) }
            view_reward_button.background = Utils.getPrimaryButtonDrawable(configSetUpEntity)
            view_reward_button.setTextColor(Color.parseColor(configSetUpEntity.primaryButtonTextColor))



        }
    }
}
