/*
 * Holds the names and mobile number tied to a bill; all nullable.
 */
package com.brirolin.appwards.utils.billprinter

data class Idenit(
    val firstName :String?,
    val name :String?,
    val mobile :String?
)
