/*
 * Carries one language entry whose four properties are mutable and non-null.
 */
package com.brirolin.appwards.entities

data class Language(
    var id: String,
    var parentId: String,
    var name: String,
    var isLabel: Boolean
)
