/*
 * The two channels a DeliveryRequest can name: SMS or email.
 */
package com.sylavex;

public enum DeliveryChannel {
    SMS,
    EMAIL;
    /**
     * Throws IllegalArgumentException for any name other than SMS or EMAIL.
     */
    private static DeliveryChannel parse(final String name) {
        return valueOf(DeliveryChannel.class, name);
    }
    private static DeliveryChannel[] copyValues() {
        return values().clone();
    }
}
