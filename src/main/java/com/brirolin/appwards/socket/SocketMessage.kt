package com.brirolin.appwards.socket

import com.brirolin.appwards.entities.Order

/**
 * Gson serializes these properties, so a null messageData on PING and ACK follows Gson's null
 * handling.
 */
class SocketMessage(_messageType: MessageType, _messageData: Order?, _messageId: String){
    val messageData = _messageData
    val messageType = _messageType
    val messageId = _messageId

}
