/*
 * Custom view whose drawing state lives in colors and angle. move() updates both and invalidates
 * the view, and onDraw paints from that state.
 */
package com.brirolin.appwards.utils.canavas

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The start screen's animated circle: each move() turns three arcs one degree further.
 */
class StartRound @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 12f }
    private val colors = IntArray(3) { Color.TRANSPARENT }
    private val bounds = RectF()
    private var angle = 0f

    fun move(color1: String, color2: String, color3: String) {
        colors[0] = Color.parseColor(color1)
        colors[1] = Color.parseColor(color2)
        colors[2] = Color.parseColor(color3)
        // The angle wraps to 0 after 359, so it always stays between 0 and 359.
        angle = (angle + 1f) % 360f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The bounds are inset by the stroke width so the 12-pixel stroke, which is centred on the
        // arc's path, stays inside the view.
        val inset = paint.strokeWidth
        bounds.set(inset, inset, width - inset, height - inset)
        colors.forEachIndexed { index, color ->
            paint.color = color
            // Start angles sit 120 degrees apart with 90-degree sweeps, leaving 30-degree gaps
            // between arcs. At an angle of 10, the arcs cover 10 to 100, 130 to 220 and 250 to
            // 340.
            canvas.drawArc(bounds, angle + index * 120f, 90f, false, paint)
        }
    }
}
