/** Stand-in for the card terminal SDK's NepClientHelper: hands out the SDK's logger. */
package com.sylavex.common.client.helper;

import java.util.logging.Logger;

public final class NepClientHelper {
    private static final Logger LOGGER = Logger.getLogger("com.sylavex.common.client");

    private NepClientHelper() {
    }

    /** The SDK's logger. */
    public static Logger a() {
        return LOGGER;
    }
}
