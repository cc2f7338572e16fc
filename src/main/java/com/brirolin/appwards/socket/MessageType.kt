/*
 * Lists the kinds of socket message, which Gson writes by constant name inside SocketMessage. The
 * shown sending code creates only PING and ACK directly, and other types come from callers.
 */
package com.brirolin.appwards.socket

enum class MessageType {

    KITCHEN_START_PREPARATION,
    KITCHEN_END_PREPARATION,
    SEND_ORDER_TO_KITCHEN,
    ORDER_IN_KITCHEN,
    RECEIVE_ORDER_FROM_BOARD,
    REQUEST_ORDER_TO_BOARD,
    REFRESH_BOARD_CATALOGUE,
    PING,
    ACK

}
