/*
 * Inactivity dialog: opening it starts a 10 second CountDownTimer. On expiry, or when cancel is
 * pressed, it sets Utils.lastInteraction, finishes the host activity and starts
 * TouchOrScanActivity. Continue cancels the timer and dismisses, and onStop cancels the timer
 * again so nothing fires after the dialog closes.
 */
package com.brirolin.appwards.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.Window

import androidx.appcompat.widget.AppCompatButton

import com.brirolin.appwards.R
import com.brirolin.appwards.ui.start.TouchOrScanActivity
import com.brirolin.appwards.utils.Utils

/**
 * Boite de dialogue d'inactivité :
 * revient à TouchOrScanActivity après un compte à rebours de 10 secondes, sauf si l'utilisateur continue
 */
class TimerDialogClass(var myActivity : Activity)  :  Dialog( myActivity) {

   var continuerButton:AppCompatButton?=null
   var annulerButton:AppCompatButton?=null
    private var countDownTimer: CountDownTimer? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dlg_dismiss)
         continuerButton =  findViewById<View>(R.id.continuerButton) as AppCompatButton

         annulerButton =  findViewById<View>(R.id.annulerButton) as AppCompatButton
        // With no configuration loaded yet, both buttons keep their layout styling.
        if (Utils.configSetUpEntity!=null){
            continuerButton!!.background = Utils.getPrimaryButtonDrawable(Utils.configSetUpEntity!!)
            continuerButton!!.setTextColor(Color.parseColor(Utils.configSetUpEntity!!.primaryButtonTextColor))
            annulerButton!!.background = Utils.getPrimaryButtonDrawable(Utils.configSetUpEntity!!)
            annulerButton!!.setTextColor(Color.parseColor(Utils.configSetUpEntity!!.primaryButtonTextColor))
        }

        // Declare a new CountDownTimer, the first argument
        // is the countdownFuture time, second is
        // the
        // interval of countdown time
        countDownTimer =
            object : CountDownTimer(10 * 1000.toLong(), 1 * 1000.toLong()) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    // After finish, move on to the next activity
                    Utils.lastInteraction=true
                    myActivity.finish()
                    myActivity.startActivity(Intent(myActivity, TouchOrScanActivity::class.java))
                }
            }.start()
        annulerButton!!.setOnClickListener {
            Utils.lastInteraction=true
            countDownTimer!!.cancel()
            myActivity.finish()
            myActivity.startActivity(Intent(myActivity, TouchOrScanActivity::class.java))
        }
        continuerButton!!.setOnClickListener {
            countDownTimer!!.cancel()
            // When the host is a FullScreenActivity and the flag is clear, this restarts its
            // inactivity counter from the full timeout.
            myActivity.onUserInteraction()
            dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        // Every dismissal reaches onStop, so the timer is stopped however the dialog closes, and
        // the host is then told of a user interaction.
        countDownTimer!!.cancel()
        myActivity.onUserInteraction()
    }

}
