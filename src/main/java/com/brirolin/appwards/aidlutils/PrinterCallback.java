/*
 * Declares two methods: onReturnString takes a String value, and getResult returns a String.
 */
package com.brirolin.appwards.aidlutils;

public interface PrinterCallback {
    void onReturnString(final String value);
    public String getResult();
}
