/*
 * Builds three lookup tables when the class loads. The first turns the ordinal of each
 * EntryModeEnumeration constant into a small case number from 1 to 13. The other two hold the
 * values 1–2 and 1–3 in fixed slots, once ServiceLevel and TerminalMode have been initialized.
 * Each entry is written inside its own try block that catches NoSuchFieldError. If a named
 * constant or field is missing from the class present at run time, only that slot stays 0 and the
 * remaining slots are still filled.
 */
package com.sylavex;

import com.sylavex.common.nepsa.xml.simplexml.xpde.EntryModeEnumeration;

final class EntryModeMapping {

    /**
     * The length follows the array returned by EntryModeEnumeration.a(), and slots are indexed by
     * ordinal. Reordering the enum therefore changes which slot a constant uses but not its case
     * number.
     */
    static final int[] $SwitchMap$com$sylavex$common$nepsa$xml$simplexml$xpde$EntryModeEnumeration = new int[EntryModeEnumeration.a().length];
    static final int[] serviceLevelMap;
    static final int[] terminalModeMap;

    static {
        try {
            // Any slot not assigned below keeps Java's default 0, so 0 stands for a constant that
            // has no case number.
            $SwitchMap$com$sylavex$common$nepsa$xml$simplexml$xpde$EntryModeEnumeration[EntryModeEnumeration.ENTRY_MODE_MANUAL.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {
            ;
        }
        try {
            $SwitchMap$com$sylavex$common$nepsa$xml$simplexml$xpde$EntryModeEnumeration[EntryModeEnumeration.ENTRY_MODE_KEYED.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError) {
            ;
        }
        try {
            $SwitchMap$com$sylavex$common$nepsa$xml$simplexml$xpde$EntryModeEnumeration[EntryModeEnumeration.ENTRY_MODE_FILE.ordinal()] = 3;
        } catch (NoSuchFieldError noSuchFieldError) {
            ;
        }
        try {
            $SwitchMap$com$sylavex$common$nepsa$xml$simplexml$xpde$EntryModeEnumeration[EntryModeEnumeration.ENTRY_MODE_SCANNED.ordinal()] = 4;
        } catch (NoSuchFieldError noSuchFieldError) {
            ;
        }
        try {
            $SwitchMap$com$sylavex$common$nepsa$xml$simplexml$xpde$EntryModeEnumeration[EntryModeEnumeration.ENTRY_MODE_MAGSTRIPE.ordinal()] = 5;
        } catch (NoSuchFieldError noSuchFieldError) {
            ;
        }
        try {
            $SwitchMap$com$sylavex$common$nepsa$xml$simplexml$xpde$EntryModeEnumeration[EntryModeEnumeration.ENTRY_MODE_MAGSTRIPE_FALLBACK.ordinal()] = 6;
        } catch (NoSuchFieldError noSuchFieldError) {
            ;
        }
        try {
            $SwitchMap$com$sylavex$common$nepsa$xml$simplexml$xpde$EntryModeEnumeration[EntryModeEnumeration.ENTRY_MODE_ICC.ordinal()] = 7;
        } catch (NoSuchFieldError noSuchFieldError) {
            ;
        }
        try {
            $SwitchMap$com$sylavex$common$nepsa$xml$simplexml$xpde$EntryModeEnumeration[EntryModeEnumeration.ENTRY_MODE_SYNC_ICC.ordinal()] = 8;
        } catch (NoSuchFieldError noSuchFieldError) {
            ;
        }
        try {
            $SwitchMap$com$sylavex$common$nepsa$xml$simplexml$xpde$EntryModeEnumeration[EntryModeEnumeration.ENTRY_MODE_NFC.ordinal()] = 9;
        } catch (NoSuchFieldError noSuchFieldError) {
            ;
        }
        try {
            $SwitchMap$com$sylavex$common$nepsa$xml$simplexml$xpde$EntryModeEnumeration[EntryModeEnumeration.ENTRY_MODE_TAPPED.ordinal()] = 10;
        } catch (NoSuchFieldError noSuchFieldError) {
            ;
        }
        try {
            // Example: ENTRY_MODE_EMV_CONTACTLESS gets 11, stored in the slot at its own ordinal,
            // wherever that ordinal falls.
            $SwitchMap$com$sylavex$common$nepsa$xml$simplexml$xpde$EntryModeEnumeration[EntryModeEnumeration.ENTRY_MODE_EMV_CONTACTLESS.ordinal()] = 11;
        } catch (NoSuchFieldError noSuchFieldError) {
            ;
        }
        try {
            $SwitchMap$com$sylavex$common$nepsa$xml$simplexml$xpde$EntryModeEnumeration[EntryModeEnumeration.ENTRY_MODE_MOBILE.ordinal()] = 12;
        } catch (NoSuchFieldError noSuchFieldError) {
            ;
        }
        try {
            $SwitchMap$com$sylavex$common$nepsa$xml$simplexml$xpde$EntryModeEnumeration[EntryModeEnumeration.ENTRY_MODE_RFID.ordinal()] = 13;
        } catch (NoSuchFieldError noSuchFieldError) {
            ;
        }

        // Calling copyValues() makes ServiceLevel's static initializer run before its fields are
        // read; the returned copy is discarded.
        ServiceLevel.copyValues();
        serviceLevelMap = new int[2];
        try {
            // Reading the field inside the try means a missing field skips just this slot. Slot 0
            // holds 1 and slot 1 holds 2, matching LEVEL_ONE and LEVEL_TWO.
            int levelOne = ServiceLevel.LEVEL_ONE;
            serviceLevelMap[0] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {
            ;
        }
        try {
            int levelTwo = ServiceLevel.LEVEL_TWO;
            serviceLevelMap[1] = 2;
        } catch (NoSuchFieldError noSuchFieldError) {
            ;
        }

        // Same pattern for TerminalMode: slots 0, 1 and 2 receive 1, 2 and 3, matching TYPE_ONE,
        // TYPE_TWO and TYPE_THREE.
        TerminalMode.copyValues();
        terminalModeMap = new int[3];
        try {
            int typeOne = TerminalMode.TYPE_ONE;
            terminalModeMap[0] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {
            ;
        }
        try {
            int typeTwo = TerminalMode.TYPE_TWO;
            terminalModeMap[1] = 2;
        } catch (NoSuchFieldError noSuchFieldError) {
            ;
        }
        try {
            int typeThree = TerminalMode.TYPE_THREE;
            terminalModeMap[2] = 3;
        } catch (NoSuchFieldError noSuchFieldError) {
            ;
        }

    }
}
