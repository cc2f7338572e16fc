/*
 * Two values; the constant's name is what goes to the server.
 */
package com.sylavex;

/**
 * Form asked of the server for receipts, sent by name.
 */
public enum OutputFormat {
	TEXT,
	HTML
}
