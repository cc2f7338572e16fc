/*
 * Mutable holder for one log message string.
 */
package com.brirolin.appwards.entities

data class AppwardsLog(
    var message: String
)
