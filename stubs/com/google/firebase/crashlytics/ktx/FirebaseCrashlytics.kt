/** Stand-in for Crashlytics' Kotlin extension: Firebase.crashlytics, the FirebaseCrashlytics instance. */
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
