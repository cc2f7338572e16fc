/*
 * Runs as a foreground service that posts a MessageEvent on the default EventBus every 5 seconds
 * from a background HandlerThread. onStartCommand creates the channel and ongoing notification,
 * enters the foreground, and then starts the repeating loop. onDestroy stops the loop by quitting
 * that thread's looper, which drops the pending post. Subscribers in EventBus's default posting
 * mode receive the events on this background thread.
 */
package com.brirolin.appwards.utils

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.brirolin.appwards.R
import org.greenrobot.eventbus.EventBus

class ForegroundService : Service() {

    private val delay = 5000L // 5 seconds
    private lateinit var handlerThread: HandlerThread
    private lateinit var handler: Handler

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The channel the notification names must exist (API 26+), or startForeground fails.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder("orders_service", NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName("Orders service").build())
        val notification = NotificationCompat.Builder(this, "orders_service")
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle("Orders service is running in background")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .build()

        // The current time in milliseconds, truncated to Int, serves as the notification id, so
        // each start command passes a different value.
        startForeground(System.currentTimeMillis().toInt(), notification)

        // Each start command replaces the previous thread and loop; onDestroy quits the latest.
        if (::handlerThread.isInitialized) handlerThread.quit()
        handlerThread = HandlerThread("MyLocationThread")
        // As a daemon, this thread does not keep the JVM alive.
        handlerThread.isDaemon = true
        handlerThread.start()
        handler = Handler(handlerThread.looper)
        val loopHandler = handler
        // The first event fires after 5 seconds, not immediately.
        handler.postDelayed(object : Runnable {
            override fun run() {
                // Code to be executed repeatedly
                EventBus.getDefault().post(MessageEvent())

                println("myHandler: here!")
                // Re-posts through loopHandler, captured before a later start can replace handler,
                // so each loop stays on its own thread's looper and ends when that thread quits.
                loopHandler.postDelayed(this, delay)
            }
        }, delay)



        return START_STICKY // the system restarts the service if it gets terminated while in foreground
    }

    override fun onDestroy() {
        super.onDestroy()
        handlerThread.quit()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

}
