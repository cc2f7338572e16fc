/*
 * Forwards each click to BlueScreenActivity.uploadLogsFile, which uploads HyperLog files to
 * Firebase Storage.
 */
package com.brirolin.appwards.ui.start

import android.view.View

internal class UploadLogsClickListener(private val activity: BlueScreenActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.uploadLogsFile()
    }
}
