/*
 * A RelativeLayout that inflates the loader_view layout into itself from every constructor and
 * lets callers switch it between visible and gone. isShow is true only for VISIBLE, so an
 * INVISIBLE loader also counts as hidden.
 */
package com.brirolin.appwards.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.brirolin.appwards.R

class LoaderView : RelativeLayout {

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle)
    }


    fun init(attrs: AttributeSet?, defStyle: Int) {
        View.inflate(context, R.layout.loader_view, this)
    }

    fun show(show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden loader takes no layout space.
        visibility = if (show) VISIBLE else GONE
    }

    fun isShow(): Boolean {
        return visibility == VISIBLE
    }

}
