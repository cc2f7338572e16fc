/*
 * Holds a mutable connection flag and an optional message that defaults to an empty string.
 */
package com.brirolin.appwards.socket

class ConnectionEvent (var isConnected : Boolean, var message : String = ""){

}
