/*
 * One value, LF, whose enum name is the text sent.
 */
package com.sylavex;

/**
 * Line separator asked of the server for receipt text, sent by name.
 */
public enum LineSeparator {
	LF
}
