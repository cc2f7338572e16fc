/** Stand-in for the card terminal SDK's XPDE message class EntryModeEnumeration (simple-xml): how a card or code was read; the name is what a mean of payment carries. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

public enum EntryModeEnumeration {
    ENTRY_MODE_MANUAL,
    ENTRY_MODE_KEYED,
    ENTRY_MODE_FILE,
    ENTRY_MODE_SCANNED,
    ENTRY_MODE_MAGSTRIPE,
    ENTRY_MODE_MAGSTRIPE_FALLBACK,
    ENTRY_MODE_ICC,
    ENTRY_MODE_SYNC_ICC,
    ENTRY_MODE_NFC,
    ENTRY_MODE_TAPPED,
    ENTRY_MODE_EMV_CONTACTLESS,
    ENTRY_MODE_MOBILE,
    ENTRY_MODE_RFID,
    ENTRY_MODE_QR_CODE_GENERATION;

    /** All entry modes, in declaration order. */
    public static EntryModeEnumeration[] a() {
        return values();
    }
}
