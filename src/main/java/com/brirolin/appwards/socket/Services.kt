/*
 * Turns orders, pings and acks into SocketMessage JSON and writes them with writeUTF to a socket
 * stream held in shared public fields. Other code must set the socket, the output stream and the
 * working flag before a write can succeed. While working is false, every attempt returns false.
 * Orders and acks go through a single-thread executor that retries every 10 seconds until a write
 * succeeds, so queued messages leave one at a time in submission order. pingServer writes at once
 * on the caller's thread instead.
 */
package com.brirolin.appwards.socket

import com.brirolin.appwards.entities.Order
import com.google.gson.Gson
import com.gartavio.HyperLog
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.Socket
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

object Services {
    const val serviceType = "_AppwardsPOS._tcp"
    const val serviceName = "AppwardsPOS"
    const val PORT_NUMBER = "PORT_NUMBER"
    private const val SOCKET_TAG = "TcpServerService"
    const val DEFAULT_SOCKET_PORT = 9876
    /**
     * Set from outside the object. While it is null, every send or ping attempt returns false
     * without writing.
     */
    var socket: Socket? = null
    /**
     * Must be non-null whenever working is true and socket is set, because both the writes and the
     * error handling dereference it with !!.
     */
    var dataOutputStream: DataOutputStream? = null
    /**
     * There is only one worker thread, so a message stuck retrying holds back every message queued
     * after it.
     */
    private val executorService = Executors.newSingleThreadExecutor()
    var dataInputStream: DataInputStream? = null
    /**
     * Gates all writes: while it is false, each attempt fails without touching the socket.
     */
    val working = AtomicBoolean(false)

    fun sendMessage(messageType: MessageType, orderDetail: Order) {

        // Each order message gets a fresh id, whereas sendAck reuses the id of the message it
        // confirms.
        val messageId = UUID.randomUUID().toString()
        val message = SocketMessage(messageType, orderDetail, messageId)
        HyperLog.d("sendMessage","sending message "+ orderDetail)

        //gen Json
        val gson = Gson()
        val jsonString = gson.toJson(message)
        sendMessage(jsonString)
    }

    private fun sendMessage(orderJson: String) {

        executorService.execute {
            // There is no retry limit, so the loop ends only when a write succeeds. Each failed
            // try can take up to 60 s in isReachable plus the 10 s sleep.
            while (!sendMessageToServer(orderJson)) {
                HyperLog.i(SOCKET_TAG, "can t send message")
                Thread.sleep(10000)
                HyperLog.i(SOCKET_TAG, "message sent")
            }

        }
    }

    /**
     * Try a connection on server, if terminal is reachable, send message otherwise not
     */
    internal fun sendMessageToServer(message: String): Boolean {
        try {
            if (working.get()) {
                try {

                    HyperLog.i(SOCKET_TAG, "sendMessage sending")
                    socket?.let {
                        // isReachable can block for up to 60 000 ms before any write is made.
                        if (it.inetAddress != null && it.inetAddress.isReachable(60000)) {
                            // Locks on Services so that pingServer and executor writes cannot
                            // interleave. writeUTF adds a two-byte length prefix, so an encoded
                            // message over 65535 bytes throws UTFDataFormatException, which is
                            // caught below as an IOException.
                            synchronized(Services) { dataOutputStream!!.writeUTF(message) }
                            HyperLog.i(SOCKET_TAG, "sendMessage sent")
                            return true
                        }
                    }
                } catch (e: IOException) {
                    HyperLog.e(SOCKET_TAG, "socket client error " + e.message)
                    try {
                        // The field is not cleared here, so it keeps pointing at the closed
                        // stream.
                        dataOutputStream!!.close()
                    } catch (closeException: IOException) {
                        HyperLog.e(SOCKET_TAG, "socket client error " + e.message)
                    }

                } catch (e: InterruptedException) {
                    HyperLog.e(SOCKET_TAG, "socket client error " + e.message)
                    try {
                        dataOutputStream!!.close()
                    } catch (closeException: IOException) {
                        HyperLog.e(SOCKET_TAG, "socket client error " + e.message)
                    }

                }

            }
        } catch (e: IOException) {
            HyperLog.e(SOCKET_TAG, "socket client error " + e.message)
        }
        // Reached when working is false, the socket or its address is null, the peer is
        // unreachable, or the write threw.
        return false
    }

    /**
     * Runs the same checks and synchronized write as sendMessageToServer, but with a PING message
     * that carries no order data. It runs on the caller's thread without retrying, so it can block
     * for up to 60 s and returns whether the ping was written.
     */
    fun pingServer():Boolean{
        try{
            val message = SocketMessage(MessageType.PING,null,UUID.randomUUID().toString())

            //gen Json
            val gson = Gson()
            val jsonString = gson.toJson(message)
            if (working.get()) {
                try {
                    socket?.let {
                        if (it.inetAddress != null && it.inetAddress.isReachable(60000)) {
                            HyperLog.e(SOCKET_TAG, "FUNCTION pingServer before WRITE_UTF")
                            HyperLog.e(SOCKET_TAG, "DATA_OUTPUT_STREAM != null => ${dataOutputStream != null}")
                            synchronized(Services) { dataOutputStream!!.writeUTF(jsonString) }
                            HyperLog.i(SOCKET_TAG, "ping sent")
                            return true
                        }
                    }
                } catch (e: IOException) {
                    HyperLog.e(SOCKET_TAG, "FUNCTION pingServer in FIRST_CATCH")
                    HyperLog.e(SOCKET_TAG, "socket client error " + e.message)
                    try {
                        dataOutputStream!!.close()
                    } catch (closeException: IOException) {
                        HyperLog.e(SOCKET_TAG, "FUNCTION pingServer in SECOND_CATCH")
                        HyperLog.e(SOCKET_TAG, "socket client error " + e.message)
                    }

                } catch (e: InterruptedException) {
                    HyperLog.e(SOCKET_TAG, "FUNCTION pingServer in INTERUPTED_EXCEPTION")
                    HyperLog.e(SOCKET_TAG, "socket client error " + e.message)
                    try {
                        dataOutputStream!!.close()
                    } catch (closeException: IOException) {
                        HyperLog.e(SOCKET_TAG, "FUNCTION pingServer in INTERUPTED_EXCEPTION in CATCH")
                        HyperLog.e(SOCKET_TAG, "socket client error " + e.message)
                    }

                }

            }

        }catch (e: IOException) {
            HyperLog.e(SOCKET_TAG, "FUNCTION pingServer in LAST CATCH")
            HyperLog.e(SOCKET_TAG, "socket client error " + e.message)
        }
        return false
    }
    /**
     * Only logs the id, because no pending message is tracked or removed here.
     */
    fun ackReceived(messageId : String) {

        HyperLog.i(SOCKET_TAG, "ackReceived " + messageId)
    }
    fun sendAck(messageId : String) {
        HyperLog.i(SOCKET_TAG, "send message ack messageId : $messageId")

        // Reuses the received message's id so the peer can match the ACK to it, and the order data
        // is null.
        val ack = SocketMessage(MessageType.ACK , null,messageId)
        //gen Json
        val gson = Gson()
        val jsonOrderAck = gson.toJson(ack)
        // Queued on the same executor as orders, so the ack waits behind any message that is still
        // retrying.
        sendMessage(jsonOrderAck)
        HyperLog.i(SOCKET_TAG, "ack sent messageId : $messageId")
    }

}
