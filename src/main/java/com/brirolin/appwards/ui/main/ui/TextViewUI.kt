/*
 * Text view that reads display options from layout attributes and rewrites its own text to match:
 * optional HTML tag stripping, then upper-case, lower-case or capital-first-letter styling, plus
 * one of the asset fonts. The attribute flags are read first, then the text is set through
 * setValue, which reruns the styling each time it is called. Each styling step writes back into
 * text, so each one reads the result of the step before it.
 */
package com.brirolin.appwards.ui.main.ui

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.brirolin.appwards.R
import com.brirolin.appwards.utils.Constants
import com.brirolin.appwards.utils.Utils
import java.util.Locale

class TextViewUI : AppCompatTextView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initController(attrs, defStyleAttr)
    }

    /**
     * Called by the constructors, so styled attributes from the layout are applied on creation.
     */
    fun initController(attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.TextViewUI, defStyleAttr, 0)
            try {
                // indices into R.styleable.TextViewUI
                if (array.hasValue(3)) {
                    isModeHtml = array.getBoolean(3, false)
                }
                if (array.hasValue(4)) {
                    toUpperCase = array.getBoolean(4, false)
                }
                if (array.hasValue(2)) {
                    lowerCase = array.getBoolean(2, false)
                }
                if (array.hasValue(0)) {
                    isCapFirstLetter = array.getBoolean(0, false)
                }
                // Flags are read before the text so that setValue styles it with them, and the
                // styling runs once more at the end after the font is chosen.
                if (array.hasValue(5)) {
                    setValue(array.getString(5))
                }
                if (array.hasValue(1)) {
                    // Font value 2 selects bold and 3 selects light, while 1, any other number or
                    // a missing value falls back to regular, so setFontMedium is never chosen from
                    // attributes.
                    when (array.getInt(1, 1)) {
                        2 -> setFontBold()
                        3 -> setFontLight()
                        else -> setFontRegular()
                    }
                } else {
                    setFontRegular()
                }
                initStyleText()
            } finally {
                // the TypedArray obtained from obtainStyledAttributes must be recycled
                array.recycle()
            }
        } else {
            // Without attributes no flags are set, the text is left unstyled and only the regular
            // font is applied.
            setFontRegular()
        }
    }

    /**
     * Recomputed from the current text on every read, so every styling step sees what the previous
     * one wrote.
     */
    val textValue: String?
        get() = hasValueWithModeHtml(text.toString())

    private fun initStyleText() {
        // Upper-case runs first and, when on, blocks the other two steps; otherwise lower-casing
        // runs before the first-letter step. Example with HTML mode and upper-case on: the text
        // <b>Hi</b> reads as Hi and is stored as HI.
        initWithUpperCase(textValue)
        initWithLowerCase(textValue)
        initWithCapFirstLetter(textValue)
    }

    fun initWithCapFirstLetter(value: String?) {
        if (!toUpperCase) {
            text = if (isCapFirstLetter) Utils.toUppercaseFirstLetter(value) else value
        }
    }

    fun initWithUpperCase(value: String?) {
        // Even with upper-case off, this writes the value back, which in HTML mode replaces the
        // markup with its plain text.
        text = if (toUpperCase) Utils.checkNotNull(
            value
        ).uppercase(Locale.getDefault()) else Utils.checkNotNull(
            value
        )
    }

    fun hasValueWithModeHtml(value: String?): String? {
        var value = value
        if (isModeHtml) {
            var allWords: Spanned? = null
            // FROM_HTML_MODE_COMPACT exists only from API 24, so older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                allWords = Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT)
            } else {
                allWords = Html.fromHtml(value)
            }
            // A null result becomes an empty string, and outside HTML mode the value passes
            // through unchanged.
            value = allWords?.let { it.toString() } ?: ""
        }
        return value
    }

    fun initWithLowerCase(value: String?) {
        if (!toUpperCase) {
            text = if (lowerCase) Utils.checkNotNull(
                value
            ).lowercase(Locale.getDefault()) else Utils.checkNotNull(
                value
            )
        }
    }

    fun setValue(value: String?) {
        text = Utils.checkNotNull(value)
        // Styles the new value with the flags read from the layout attributes.
        initStyleText()
    }

    fun setFontRegular() {
        // Each font setter builds a new Typeface from the asset on every call.
        typeface = Typeface.createFromAsset(context.assets, Constants.FACE_TYPE_FONT_REGULAR)
    }

    fun setFontLight() {
        typeface = Typeface.createFromAsset(context.assets, Constants.FACE_TYPE_FONT_LIGHT)
    }

    fun setFontMedium() {
        typeface = Typeface.createFromAsset(context.assets, Constants.FACE_TYPE_FONT_MEDIUM)
    }

    fun setFontBold() {
        typeface = Typeface.createFromAsset(context.assets, Constants.FACE_TYPE_FONT_BOLD)
    }

    private var isModeHtml = false
    private var toUpperCase = false
    private var lowerCase = false
    private var isCapFirstLetter = false
}
