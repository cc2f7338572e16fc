package com.brirolin.appwards.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.entities.Product
import com.brirolin.appwards.entities.ProductsResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.random.Random

object Utils {
    var isRefreshingCatalog: Boolean = false
    var refreshCatalogRequired: Boolean = false
    var lastInteraction: Boolean = false
    var touchOrScanActivityInTop: Boolean = false
    var cachedTimeOut: Long = 120
    var kioskId: String = ""
    var kioskReference: String = ""
    var publicApiKey: String? = null
    var currentOrderPrivateId: String? = null
    var lastConfigTimestamp: Int = 0
    var product : Product? = null
    var productsResponse : List<ProductsResponse>? = null
    var ticketTemplate: String? = null
    var showCustomerNameScreen: Boolean? = false
    var showBipperScreen: Boolean? = false
    var configSetUpEntity: ConfigSetUpEntity? = null

    /**
     * Trims leading and trailing control and space characters; returns an empty string for null.
     */
    fun checkNotNull( string:String?) : String {
        // Trims every character at or below a space, so tabs and newlines go too; null yields "".
        return string?.trim { it <= ' ' }?: ""
    }
    fun toUppercaseFirstLetter(text: String?): String {
        // Only the first letter is uppercased; all the rest is lowercased, so "mcDONALD" becomes
        // "Mcdonald". Case rules follow the device locale.
        val string= ( checkNotNull(text).trim { it <= ' ' })
            return if (checkNotNull(string).isNotEmpty())
                string.substring(0, 1).uppercase(Locale.getDefault()) + string.substring(1).lowercase(Locale.getDefault())
            else ""
    }
    fun generateRandomID(): Int {
        // Inclusive range, so 1000001 possible values; collisions are possible and nothing checks
        // for them.
        return (0..1000000).random(Random)
    }
    fun twoDecimalAfterEuro(double: Double): String {
        // Uses the default locale, so the separator may be a comma or a dot. With a comma locale
        // 3.5 gives "3,50", which becomes "3€50"; with a dot locale the text stays "3.50".
        var priceString = String.format("%.2f", double)
        priceString = priceString.replace(',', '€')
        return priceString
    }
    /**
     * Color.parseColor throws IllegalArgumentException when a configured color string is
     * malformed.
     */
    fun getPrimaryButtonDrawable(configSetUpEntity: ConfigSetUpEntity): StateListDrawable {
        // The pressed state must be added before the empty default state, because the first
        // matching state wins and an empty set matches everything.
        val drawable = StateListDrawable()
        // Define the pressed state (enlarged corner radius)
        val pressedDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.parseColor(configSetUpEntity.primaryButtonTopGradientColor),
                Color.parseColor(configSetUpEntity.primaryButtonTopGradientColor)
            )
        )
        pressedDrawable.cornerRadius = 30f // Enlarged corner radius when pressed

        // Define the default state (no change)
        val defaultDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.parseColor(configSetUpEntity.primaryButtonTopGradientColor),
                Color.parseColor(configSetUpEntity.primaryButtonBottomGradientColor)
            )
        )
        defaultDrawable.cornerRadius = 20f // Default corner radius

        // Add the pressed state to the StateListDrawable
        drawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)

        // Add the default state to the StateListDrawable
        drawable.addState(intArrayOf(), defaultDrawable)
        return drawable
    }
    fun getSecondaryButtonDrawable(configSetUpEntity: ConfigSetUpEntity,isStepper: Boolean = false): StateListDrawable {
        var  secondaryButtonColor : String = configSetUpEntity.secondaryButtonColor

        // Stepper buttons take their border color from stepperButtonColor instead.
        if (isStepper) secondaryButtonColor = configSetUpEntity.stepperButtonColor

        val drawable = StateListDrawable()
        // Define the pressed state (enlarged corner radius)
        val pressedDrawable = GradientDrawable().apply {
            cornerRadius = 30f // Enlarged corner radius when pressed
            // The stroke width is in pixels, not dp, so it looks thinner on denser screens.
            setStroke(4, Color.parseColor(secondaryButtonColor)) // Set border
        }
        // Define the default state (no change)
        val defaultDrawable = GradientDrawable().apply {
            cornerRadius = 20f // Default corner radius
            setStroke(2, Color.parseColor(secondaryButtonColor)) // Set border
        }
        // Add the pressed state to the StateListDrawable
        drawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        // Add the default state to the StateListDrawable
        drawable.addState(intArrayOf(), defaultDrawable)
        return drawable
    }
    fun getEditTextDrawable(configSetUpEntity: ConfigSetUpEntity): StateListDrawable {
        val secondaryButtonColor: String = configSetUpEntity.secondaryButtonColor
        val drawable = StateListDrawable()
        // Define the default state (no change)
        val defaultDrawable = GradientDrawable().apply {
            cornerRadius = 20f // Default corner radius
            setStroke(2, Color.parseColor(secondaryButtonColor)) // Set border
            // Only this variant has a fill; the button drawables leave the inside transparent.
            setColor(Color.parseColor("#ffffff")) // Set the fill color
        }

        // Add the default state to the StateListDrawable
        drawable.addState(intArrayOf(), defaultDrawable)
        return drawable
    }

    /**
     * Same as the config overload, but takes the border color directly.
     */
    fun getSecondaryButtonDrawable(color: String): StateListDrawable {
        val drawable = StateListDrawable()

        // Define the pressed state (enlarged corner radius)
        val pressedDrawable = GradientDrawable().apply {
            cornerRadius = 30f // Enlarged corner radius when pressed
            setStroke(4, Color.parseColor(color)) // Set border
        }
        // Define the default state (no change)
        val defaultDrawable = GradientDrawable().apply {
            cornerRadius = 20f // Default corner radius
            setStroke(2, Color.parseColor(color)) // Set border
        }
        // Add the pressed state to the StateListDrawable
        drawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        // Add the default state to the StateListDrawable
        drawable.addState(intArrayOf(), defaultDrawable)
        return drawable
    }

    /**
     * Get the current date
     * dateFormat // yyyy-MM-dd, hh:mm:ss a, E MMM dd yyyy
     */
    fun getCurrentDate(dateFormat: String): String {
        val calendar = Calendar.getInstance()
        val dateAsText = calendar.time
        // Uses the default locale for month and day names and for AM/PM. A malformed pattern
        // throws IllegalArgumentException.
        return SimpleDateFormat(dateFormat).format(dateAsText)
    }
}
