/*
 * Closes a StandAloneClient transaction on the device. finalizeTransaction clears the terminal's
 * aborted mark so it does not carry into the next transaction, then logs the response at INFO.
 */
package com.sylavex;

import android.content.Context;

import com.sylavex.common.client.callback.UICallback;
import com.sylavex.common.client.model.TransactionRequest;
import com.sylavex.common.client.model.TransactionResponse;

import java.util.logging.Level;

/**
 * Last step of a transaction of StandAloneClient, before the POS is told its response.
 */
public final class TransactionFinalizer {

    /**
     * Only the static method is meant to be called.
     */
    private TransactionFinalizer() {
    }

    /**
     * Ends the transaction on the device: the POS's cancel mark no longer holds for the next one,
     * and the response the POS gets is logged.
     */
    public static void finalizeTransaction(TransactionRequest request, TransactionResponse response,
            ConfigProvider terminal, Context context, UICallback callback) {
        terminal.setAborted(false);
        // The isLoggable check skips building the message, including the response's toString, when
        // INFO is off.
        if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
            AppLogger.INSTANCE.info("Transaction ended: " + response);
        }
    }
}
