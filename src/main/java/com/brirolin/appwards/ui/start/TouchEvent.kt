/*
 * Marks a touch flow as loading, failed or successful.
 */
package com.brirolin.appwards.ui.start

sealed class TouchEvent {
    object Loading : TouchEvent()
    object Failed : TouchEvent()
    object Success : TouchEvent()
}
