/** Stand-in for the card terminal SDK's GlobalStatus: the outcome of a login or transaction. */
package com.sylavex.common.client.model;

public enum GlobalStatus {
    SUCCESS,
    REFUSED,
    ERROR;

    /** Reads a status as worded in responses ("Success", "Refused", "Error"); anything else is ERROR, null stays null. */
    static GlobalStatus fromValue(String value) {
        if (value == null) {
            return null;
        }
        for (GlobalStatus status : values()) {
            if (status.name().equalsIgnoreCase(value.trim())) {
                return status;
            }
        }
        return ERROR;
    }
}
