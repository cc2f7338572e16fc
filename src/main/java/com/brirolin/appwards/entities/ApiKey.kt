package com.brirolin.appwards.entities

/**
 * The public API key handed out at activation; table ApiKey holds at most this one row.
 */
data class ApiKey(val key: String)
