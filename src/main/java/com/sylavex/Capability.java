/*
 * Flags for what the client can display; bit is the position of each flag in the mask, counted
 * from 0.
 */
package com.sylavex;

/**
 * Server interactions this client can show, each its bit in the capability mask it sends.
 */
public enum Capability {
    MENU_CAPABLE(0),
    KEY_ENTRY_CAPABLE(1),
    DISPLAY_TEXT_CAPABLE(2);

    public final int bit;

    Capability(int bit) {
        this.bit = bit;
    }
}
