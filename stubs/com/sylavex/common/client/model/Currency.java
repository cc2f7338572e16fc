/** Stand-in for the card terminal SDK's Currency: ISO 4217 alpha code, minor-unit digits and numeric code. */
package com.sylavex.common.client.model;

public class Currency {
    private final String alphaCode;
    private final int fraction;
    private final int numericalCode;

    /** e.g. new Currency("EUR", 2, 978). */
    public Currency(String alphaCode, int fraction, int numericalCode) {
        this.alphaCode = alphaCode;
        this.fraction = fraction;
        this.numericalCode = numericalCode;
    }

    public String getAlphaCode() {
        return alphaCode;
    }

    public int getFraction() {
        return fraction;
    }

    public int getNumericalCode() {
        return numericalCode;
    }

    @Override
    public String toString() {
        return alphaCode + "(" + numericalCode + ", " + fraction + ")";
    }
}
