/*
 * The six language values run from 0 with no gaps, so they can index the per-language texts
 * directly; 90 and 91 lie outside that range.
 */
package com.sylavex;

/**
 * Indexes that localize the texts shown to the cashier (the "errorCode" of UiDialogs and the
 * language of a transaction): one per language, in the order of DisplayState's texts. INCIDENT and
 * PROCESSING_ERROR index no language, so the texts they localize fall back to French.
 */
public final class ErrorCodes {

    public static final int FRENCH = 0;
    public static final int ENGLISH = 1;
    public static final int GERMAN = 2;
    public static final int SPANISH = 3;
    public static final int ITALIAN = 4;
    public static final int DUTCH = 5;

    public static final int INCIDENT = 90;
    public static final int PROCESSING_ERROR = 91;

    private ErrorCodes() {
    }
}
