/*
 * Pairs an ilot's id with the label shown for it; both fields are public and only the constructor
 * sets them here.
 */
package com.sylavex;

/**
 * One ilot (a group of points of sale) of the merchant's account: the login answers with the list
 * when the account has several, and the cashier picks one by its label.
 */
public final class IlotEntry {

    public String ilotId;
    public String ilotLabel;

    public IlotEntry(String ilotId, String ilotLabel) {
        this.ilotId = ilotId;
        this.ilotLabel = ilotLabel;
    }
}
