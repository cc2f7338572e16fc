/*
 * Holds a postal address for a bill; every part may be null.
 */
package com.brirolin.appwards.utils.billprinter

data class Adress(
    val street :String?,
    val zipCode :String?,
    val city :String?
)
