/*
 * Runs an Android service that holds one TCP client connection, reads length-prefixed JSON
 * messages from it, dispatches them over EventBus and sends acknowledgements and outgoing
 * messages. A start intent carrying server_ip and PORT_NUMBER stores the target, puts the service
 * in the foreground and starts the runnable on its own thread when no connection is working. The
 * runnable connects, publishes the socket and both streams in the shared Services object, sets
 * Services.working and then loops reading messages. A send intent hands its text to sendMessage,
 * which writes it on a fresh thread. onDestroy clears working and closes the socket so the read
 * thread can finish.
 */
package com.brirolin.appwards.socket

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.CATEGORY_SERVICE
import com.brirolin.appwards.R
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.gartavio.HyperLog
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import org.greenrobot.eventbus.EventBus

class TcpClientService : Service() {
    /**
     * Port to connect to; the PORT_NUMBER extra replaces it before the runnable is started.
     */
    private var socketPort: Int = Services.DEFAULT_SOCKET_PORT

    /**
     * Host name or address text for InetAddress.getByName; empty until a start intent supplies
     * server_ip.
     */
    private var IP = ""

    /**
     * One Gson instance reused to parse every incoming message.
     */
    private var gson: Gson = Gson()

    companion object {
        const val SOCKET_CLIENT = "ClientSocket"
    }

    /**
     * A lookup or connect failure is an IOException that reaches the outer catch, which reports
     * "Can't connect to server" and stops the service; read errors after connecting are handled
     * inside the loop.
     */
    private val runnable = object : Runnable {
        override fun run() {
            try {
                HyperLog.d(SOCKET_CLIENT, "start socket client @IP : $IP port : $socketPort")
                val serverAddr = InetAddress.getByName(IP)

                // Any socket left from an earlier run is closed before being replaced, and a
                // failure to close is only logged.
                try {
                    Services.socket?.close()
                } catch (e: Exception) {
                    HyperLog.d(SOCKET_CLIENT, "error close socket")
                }

                Services.socket = Socket()
                Services.socket?.connect(InetSocketAddress(serverAddr, socketPort))
                // sendMessage drops messages until this flag is true, and onStartCommand starts no
                // new read thread while it stays true.
                Services.working.set(true)

                // The BufferedInputStream supplies the mark and reset support the loop relies on,
                // since DataInputStream passes those calls to it.
                Services.dataInputStream = DataInputStream(BufferedInputStream(Services.socket!!.getInputStream()))
                Services.dataOutputStream = DataOutputStream(Services.socket!!.getOutputStream())

                // Subscribers hear of the connection only after both streams are in place.
                EventBus.getDefault().post(ConnectionEvent(true, "socket connected"))

                HyperLog.d(
                    SOCKET_CLIENT,
                    "started socket client ${Services.socket?.localAddress} ${Services.socket?.localPort}"
                )

                // poll the input stream for incoming messages while the client is working
                while (Services.working.get()) {
                    try {
                        // available() lets the loop go straight to readUTF when bytes are
                        // buffered; when none are, a one-byte read waits for data so that a
                        // closed connection is seen as end of stream, and the byte is put back.
                        // A null stream is skipped and the loop spins until working turns false.
                        val messageRead = Services.dataInputStream?.available()
                        if (messageRead != null) {
                            // Example: with nothing buffered, available() returns 0, read() blocks
                            // until a byte arrives, and reset() puts it back, so this pass reads
                            // no message; on the next pass available() is at least 1 and readUTF
                            // runs.
                            if (messageRead == 0) {
                                Services.dataInputStream!!.mark(1)
                                if (Services.dataInputStream!!.read() == -1) {
                                    throw EOFException("connection closed by server")
                                }
                                Services.dataInputStream!!.reset()
                            }
                            if (messageRead > 0) {
                                // readUTF reads a two-byte unsigned length followed by that many
                                // bytes of modified UTF-8, blocking until all of them arrive; a
                                // stream that ends partway raises EOFException, which is an
                                // IOException.
                                val message = Services.dataInputStream!!.readUTF()
                                HyperLog.d(SOCKET_CLIENT, "message received $message")

                                // Text that is not valid JSON becomes null, so the message is
                                // dropped and never acknowledged.
                                val socketMessage = try {
                                    gson.fromJson(message, SocketMessage::class.java)
                                } catch (e: JsonSyntaxException) {
                                    HyperLog.d(SOCKET_CLIENT, "message received not a valid json")
                                    null
                                }

                                if (socketMessage != null)
                                    // REQUEST_ORDER_TO_BOARD posts only messageData while
                                    // REFRESH_BOARD_CATALOGUE posts the whole SocketMessage, so
                                    // subscribers must listen for different types; every matched
                                    // type except ACK is answered with an ack that carries the
                                    // same messageId.
                                    when (socketMessage.messageType) {
                                        MessageType.REQUEST_ORDER_TO_BOARD -> {
                                            EventBus.getDefault().post(socketMessage.messageData)
                                            Services.sendAck(socketMessage.messageId)
                                        }

                                        MessageType.ACK -> {
                                            // An incoming ACK is passed to Services.ackReceived
                                            // and is not answered.
                                            Services.ackReceived(socketMessage.messageId)
                                        }

                                        MessageType.SEND_ORDER_TO_KITCHEN -> {
                                            // This type is acknowledged, but nothing is posted to
                                            // subscribers.
                                            Services.sendAck(socketMessage.messageId)
                                        }

                                        MessageType.REFRESH_BOARD_CATALOGUE -> {
                                            EventBus.getDefault().post(socketMessage)
                                            Services.sendAck(socketMessage.messageId)
                                        }

                                        else -> {
                                            // Unrecognised types are neither posted nor
                                            // acknowledged.
                                            HyperLog.d(SOCKET_CLIENT, "message type unsupported")
                                        }
                                    }
                            }
                        }
                    } catch (e: IOException) {
                        // Read failures, including the EOFException thrown above, close the input
                        // stream, report the lost connection and stop the service; the loop itself
                        // ends once onDestroy, run because of stopSelf, clears working.
                        HyperLog.e(SOCKET_CLIENT, "socket client error ${e.message}")
                        try {
                            Services.dataInputStream!!.close()
                        } catch (e: IOException) {
                            HyperLog.e(SOCKET_CLIENT, "socket client error ${e.message}")
                        }
                        EventBus.getDefault()
                            .post(ConnectionEvent(false, "Error receiving data"))
                        stopSelf()
                    } catch (e: InterruptedException) {
                        HyperLog.e(SOCKET_CLIENT, "socket client error ${e.message}")
                        try {
                            Services.dataInputStream!!.close()
                        } catch (e: IOException) {
                            HyperLog.e(SOCKET_CLIENT, "socket client error ${e.message}")
                        }
                        EventBus.getDefault()
                            .post(ConnectionEvent(false, "Error receiving data"))
                        stopSelf()
                    }
                }
            } catch (e: IOException) {
                HyperLog.e(SOCKET_CLIENT, "socket client error")
                EventBus.getDefault().post(ConnectionEvent(false, "Can't connect to server"))
                stopSelf()
            }
        }
    }

    /**
     * Each call starts its own thread, so the blocking write stays off the thread that runs
     * onStartCommand. When no connection is working, the message is dropped without any event.
     * Locking Services keeps writes from concurrent send threads from mixing their length prefixes
     * and bytes.
     */
    private fun sendMessage(message: String) {
        HyperLog.d(SOCKET_CLIENT, "Sending message")
        Thread(Runnable {
            try {
                if (Services.working.get()) {
                    try {
                        HyperLog.d(SOCKET_CLIENT, "Sending message $message")
                        synchronized(Services) { Services.dataOutputStream!!.writeUTF(message) }
                        HyperLog.d(SOCKET_CLIENT, "Message sent $message")
                    } catch (e: IOException) {
                        // A failed write closes the output stream but posts no event and leaves
                        // the service running.
                        HyperLog.d(SOCKET_CLIENT, "Message sending error ${e.message}")
                        try {
                            Services.dataOutputStream!!.close()
                        } catch (e: IOException) {
                            HyperLog.d(SOCKET_CLIENT, "Message sending error ${e.message}")
                        }
                    } catch (e: InterruptedException) {
                        HyperLog.d(SOCKET_CLIENT, "Message sending error ${e.message}")
                        try {
                            Services.dataOutputStream!!.close()
                        } catch (e: IOException) {
                            HyperLog.d(SOCKET_CLIENT, "Message sending error ${e.message}")
                        }
                    }
                }
            } catch (e: IOException) {
                HyperLog.d(SOCKET_CLIENT, "Message sending error ${e.message}")
                EventBus.getDefault().post(ConnectionEvent(false, "Error sending data"))
                stopSelf()
            }
        }).start()
    }

    override fun onCreate() {
        super.onCreate()
        HyperLog.i(SOCKET_CLIENT, "sendMessage service created")
    }

    /**
     * Two intent shapes are handled: send_message true with a message_data string, or server_ip
     * together with a PORT_NUMBER other than -1, the default that marks a missing port. Any other
     * intent only reaches the super call.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.getBooleanExtra("send_message", false) == true) {//send a message over the open connection
            HyperLog.d(SOCKET_CLIENT, "Sending message")
            sendMessage(intent.getStringExtra("message_data")!!)
        } else if (intent?.getStringExtra("server_ip") != null && intent.getIntExtra(
                "PORT_NUMBER", -1
            ) != -1
        ) {//start service with ip and port
            HyperLog.d(SOCKET_CLIENT, "Start service with $IP")
            // The non-null assertion holds because the branch condition already checked server_ip.
            IP = intent.getStringExtra("server_ip")!!
            socketPort = intent.getIntExtra("PORT_NUMBER", -1)
            startMeForeground()
            // While a connection is working, a new address is stored but not used until the read
            // thread is started again.
            if (!Services.working.get()) {
                Thread(runnable).start()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // Clearing the flag lets the read loop exit on its next check; closing the socket ends a
        // read that is waiting for data.
        Services.working.set(false)
        try {
            Services.socket?.close()
        } catch (e: IOException) {
            HyperLog.d(SOCKET_CLIENT, "error close socket")
        }
    }

    /**
     * From Android O a notification channel must exist before the notification is posted; the
     * channel id is the package name. Any exception here is logged and the service keeps running
     * without foreground status.
     */
    private fun startMeForeground() {
        HyperLog.d(SOCKET_CLIENT, "Start service startMeForeground ")
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val NOTIFICATION_CHANNEL_ID = packageName
                val channelName = "Tcp Client Background Service"
                val chan = NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    channelName,
                    NotificationManager.IMPORTANCE_NONE
                )
                chan.lightColor = Color.BLUE
                chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                val manager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                manager.createNotificationChannel(chan)
                val notificationBuilder =
                    NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                val notification: Notification = notificationBuilder.setOngoing(true)
                    .setSmallIcon(R.drawable.ic_launcher_foreground)
                    .setContentTitle("Tcp Client is running in background")
                    .setPriority(NotificationManager.IMPORTANCE_MIN)
                    .setCategory(CATEGORY_SERVICE)
                    .build()
                startForeground(2, notification)
            } else {
                // Before Android O no channel is needed, so an empty Notification is passed.
                startForeground(1, Notification())
            }
        } catch (e: Exception) {
            HyperLog.e(SOCKET_CLIENT, "startForeground failed: ${e.message}")
        }
    }

    /**
     * Binding is not supported, so clients reach the service only through start intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
