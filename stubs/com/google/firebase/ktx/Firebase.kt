/** Stand-in for Firebase's Kotlin entry point: the receiver of the per-product extensions (Firebase.crashlytics). */
package com.google.firebase.ktx

object Firebase
