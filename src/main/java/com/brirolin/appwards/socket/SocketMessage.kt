package com.brirolin.appwards.socket

import com.brirolin.appwards.entities.Order

/**
 * Gson serializes these properties, so a null messageData on PING and ACK follows Gson's null
 * handling.
 */
class SocketMessage(_messageType: MessageType, _messageData: Order?, _messageId: String){
    val messageData = _messageData
    // Gson leaves it null when a received message's type is missing or unknown.
    val messageType: MessageType? = _messageType
    val messageId = _messageId

}
