/** Stand-in for the card terminal SDK's XPDE message class ResultEnumeration (simple-xml): the global result of an answer; value is its wording in messages. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

public enum ResultEnumeration {
    SUCCESS("Success"),
    REFUSED("Refused"),
    ERROR("Error"),
    /** The server waits for an interaction before it answers. */
    INTERMEDIATE("Intermediate");

    public final String value;

    ResultEnumeration(String value) {
        this.value = value;
    }
}
