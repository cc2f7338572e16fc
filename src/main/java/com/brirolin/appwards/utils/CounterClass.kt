/*
 * A countdown timer bound to a FullScreenActivity. Its ticks do nothing, and when it finishes it
 * opens a TimerDialogClass dialog over that activity. The dialog shows on the first finish, and
 * afterwards only when the current time formatted to the second differs from the value stored at
 * the previous finish. That way two finishes within the same second produce a single dialog.
 */
package com.brirolin.appwards.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager.LayoutParams
import com.brirolin.appwards.ui.dialogs.TimerDialogClass
import com.brirolin.appwards.ui.fullscreen.FullScreenActivity
import java.text.SimpleDateFormat
import java.util.Date

class CounterClass(
    millisInFuture: Long,
    countDownInterval: Long,
    var fullScreenActivity: FullScreenActivity,
) :

    CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * Holds the formatted time of the last onFinish; null until the first one.
     */
    var previousDate: String? = null

    fun displayDialog(fullScreenActivity: FullScreenActivity) {

        // Skips the dialog once the activity is finishing, since a dialog cannot be shown in a
        // window that is going away.
        if (fullScreenActivity.isFinishing == false) {
            val tdc = TimerDialogClass(fullScreenActivity)
            tdc.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            tdc.setCanceledOnTouchOutside(true)
            tdc.show()

            tdc.window!!.setFlags(
                LayoutParams.FLAG_NOT_FOCUSABLE,
                LayoutParams.FLAG_NOT_TOUCH_MODAL
            );

            // Set the dialog to immersive sticky mode
            tdc.window!!.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);


            tdc.show()

        }
    }

    override fun onTick(millisUntilFinished: Long) {

    }

    override fun onFinish() {
        val sdf = SimpleDateFormat("dd/M/yyyy hh:mm:ss")

        val currentDate = sdf.format(Date())
        // Example: finishes at 10:15:03 and again at 10:15:03 show one dialog; a finish at
        // 10:15:04 shows another.
        if (previousDate == null) {
            displayDialog(fullScreenActivity)
        } else if (currentDate != previousDate) {
            displayDialog(fullScreenActivity)
        }
        // Stored whether or not a dialog was shown, so the next comparison is always against the
        // latest finish.
        previousDate = currentDate
    }



}
