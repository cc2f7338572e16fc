/*
 * Pairs a country's id with its name as an immutable value.
 */
package com.brirolin.appwards.entities

data class Country(val id: String, val name:String)
