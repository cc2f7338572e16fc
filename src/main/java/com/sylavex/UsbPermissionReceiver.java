/*
 * Logs whether USB permission was granted for the device in the intent, then wakes one thread, if
 * any, waiting on this receiver.
 */
package com.sylavex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

import com.sylavex.common.client.helper.NepClientHelper;

import java.util.logging.Logger;

public final class UsbPermissionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // An intent with no action makes getAction return null, and this call then throws
        // NullPointerException.
        if (intent.getAction().equals("com.sylavex.mpos.USB_PERMISSION")) {
            synchronized (this) {
                final UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
                Logger logger;
                String message;
                // A missing "permission" extra counts as denied.
                if (intent.getBooleanExtra("permission", false)) {
                    logger = NepClientHelper.a();
                    message = "permission granted for USB device: " + device;
                }
                else {
                    logger = NepClientHelper.a();
                    message = "permission denied for USB device: " + device;
                }
                logger.info(message);
                // notify needs this object's lock, which the synchronized block holds; without it,
                // notify throws IllegalMonitorStateException.
                this.notify();
            }
        }
    }
}
