/**
 * Stand-in for the Sunmi printer SDK's InnerPrinterManager: binds to the built-in printer. Here the
 * printer is StandInPrinterService, handed to the callback at once.
 */
package com.sunmi.peripheral.printer;

import android.content.Context;

public class InnerPrinterManager {
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();

    private InnerPrinterManager() {
    }

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    /** Connects the callback to the printer; true when the printer service is there. */
    public boolean bindService(Context context, InnerPrinterCallback callback) {
        if (callback == null) {
            return false;
        }
        callback.onConnected(StandInPrinterService.getInstance());
        return true;
    }
}
