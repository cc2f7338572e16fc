/*
 * An empty class with no members or constructor parameters.
 */
package com.brirolin.appwards.utils

class MessageEvent
