/*
 * Application class set up for Hilt injection, holding a mutable socket-connected flag that starts
 * false.
 */
package com.brirolin.appwards.ui.main

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class MyApplication : Hilt_MyApplication(){
    // global variable
    var isSocketConnected: Boolean = false

    override fun onCreate() {
        super.onCreate()
    }
}
