/*
 * Image view whose tint and picture are set from code. The colour filter from changeColor stays on
 * the view across later setImageResource calls.
 */
package com.brirolin.appwards.utils.canavas

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The start screen's hand icon: tinted with the design's colour, and swapped for a state picture
 * (hourglass, paper roll) shown faded.
 */
class StartIcon @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun changeColor(color: String) {
        // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException for
        // text it cannot read.
        setColorFilter(Color.parseColor(color))
    }

    /**
     * Shows [drawableId] with the given alpha (0 transparent to 255 opaque).
     */
    fun decreaseAlpha(alpha: Int, drawableId: Int) {
        setImageResource(drawableId)
        imageAlpha = alpha
    }
}
