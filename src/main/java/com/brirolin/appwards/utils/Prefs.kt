/*
 * Exposes typed properties over one private SharedPreferences file. Each getter reads its key on
 * every access, and each setter writes at once through apply.
 */
package com.brirolin.appwards.utils

import android.content.Context
import android.content.SharedPreferences

class Prefs(context: Context) {
    private val NUMBER_PAID_ORDERS = "NUMBER_PAID_ORDERS"
    private val DATE_LAST_UPDATE_ELEMENTS_PREF = "DATE_LAST_UPDATE_ELEMENTS_PREF"
    private val DATE_LAST_UPDATE_PRODUCTS_PREF = "DATE_LAST_UPDATE_PRODUCTS_PREF"
    private val AppWards = "AppWards"
    /**
     * Opened once per instance, and all properties below share this file.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(AppWards, Context.MODE_PRIVATE)

    /**
     * Reads 0 when the key has never been written.
     */
    var numberPaidOrders: Int
        get() = preferences.getInt(NUMBER_PAID_ORDERS, 0)
        set(value) = preferences.edit().putInt(NUMBER_PAID_ORDERS, value).apply()

    /**
     * A missing key falls back to the blank default, and toString turns the nullable result into a
     * non-null String.
     */
    var dateLastUpdateElements: String
        get() = preferences.getString(DATE_LAST_UPDATE_ELEMENTS_PREF, "").toString()
        set(value) = preferences.edit().putString(DATE_LAST_UPDATE_ELEMENTS_PREF, value).apply()

    /** The POS as "host[:port]" where network service discovery cannot find it; null: discovery only. */
    val posAddress: String?
        get() = preferences.getString("POS_ADDRESS", null)

    /**
     * Same read and write pattern as dateLastUpdateElements, under its own key.
     */
    var dateLastUpdateProducts: String
        get() = preferences.getString(DATE_LAST_UPDATE_PRODUCTS_PREF, "").toString()
        set(value) = preferences.edit().putString(DATE_LAST_UPDATE_PRODUCTS_PREF, value).apply()
}
