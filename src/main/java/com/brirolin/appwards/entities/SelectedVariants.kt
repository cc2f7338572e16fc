package com.brirolin.appwards.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties. impactAmountAfterTax
 * defaults to 0.0 when not given.
 */
@Parcelize
data class SelectedVariants(var id:Int, var value:String?, var impactAmountAfterTax:Double =0.0 ) :
    Parcelable {}
