package com.sylavex;

import com.sylavex.common.client.model.Currency;
import com.sylavex.common.client.model.SylavexRequest;
import com.sylavex.common.client.model.TransactionRequest;

/**
 * This utility carries helper methods for amount and message formatting.
 *
 */
public final class AmountFormatter {

    /**
     * Returns the value of decimal amount formatted with the specified currency code.
     *
     * @param value         The amount value.
     * @param currencyCode  The currency code.
     * @param decimal   The number of digits displayed after the comma.
     * @param shortName The short name.
     * @return The text representing with the specified currency code.
     */
    private static String formatWithCurrency(final long value, final int currencyCode, int decimal,
                                             final String shortName) {
        String symbol;
        // Only these numeric codes map to a symbol; any other code shows the alphabetic short name
        // instead.
        switch (currencyCode) {
            case 978:
                symbol = " \u20ac";
                break;
            case 392:
                symbol = " \u00a5";
                break;
            case 756:
                symbol = " Fr";
                break;
            case 826:
                symbol = " \u00a3";
                break;
            case 840:
                symbol = " $";
                break;
            default:
                symbol = " " + shortName;
        }
        String str0 = Long.toString(value);
        String str = "";
        String strComa = ",";
        // Amounts with no more digits than the fraction get a leading "0," plus zero padding, e.g.
        // 5 with 2 decimals gives "0,05".
        if (str0.length() <= decimal) {
            strComa = "0"+strComa;
            // Each pass adds one zero and lowers decimal until it matches the digit count, so the
            // digits fill the rest of the fraction.
            while (decimal > str0.length()) {
                strComa = strComa+"0";
                decimal--;
            }
            str = strComa + value;
        } else if (decimal == 0) {
            str = str0;
        } else {
            // Splits the digits so the last decimal of them follow the comma, e.g. 12345 with 2
            // decimals gives "123,45".
            str = str0.substring(0, str0.length() - decimal)
                    + strComa
                    + str0.substring(str0.length() - decimal, str0.length());
        }
        // The symbol already starts with a space, so the result reads like "1,00 €".
        str += symbol;
        return str;
    }
    
    /**
     * Returns the value of amount formatted for display (ex: convert 100 to "1,00 €").
     *
     * @param value    The value of the amount to format
     * @param currency The currency of the amount to format
     * @return A string representing the amount
     */
    public static String formatAmount(final long value, final Currency currency) {
        String textToDisplay;
        if (currency != null) {
            final int currencyCode = currency.getNumericalCode();
            final int decimal = currency.getFraction();
            final String shortName = currency.getAlphaCode();
            textToDisplay = formatWithCurrency(value, currencyCode, decimal, shortName);
        }else {
            // With no currency, amounts are formatted as euros with two decimals.
            final int currencyCode = 978;
            final int decimal = 2;
            final String shortName = "EUR";
            textToDisplay = formatWithCurrency(value, currencyCode, decimal, shortName);
        }
        return textToDisplay;
    }
    
    /**
     * Returns the formatted amount of the specified transaction request.
     *
     * @param request The request to format.
     * @return The amount.
     */
    private static String formatRequestAmount(final SylavexRequest request) {
        String result = "";
        // Other request types have no amount, so they give an empty string.
        if (request instanceof TransactionRequest) {
            TransactionRequest transactionRequest = (TransactionRequest) request;
            result = formatAmount(transactionRequest.getAmount(), transactionRequest.getCurrency());
        }
        return result;
    }
    
    /**
     * Returns the pre tag formatted html representing the specified string.
     *
     * @param message A text
     * @return The text surrounded by pre html tag
     */
    private static String toPreHtml(final String message) {
        final String cr = "\r";
        final String lf = "\n";
        final String lfMarker = "<br/>";
        final String preTag = "<pre>";
        String txt = message;
        // A null message is returned as null.
        if (txt != null) {
            // Carriage returns are dropped first so a CRLF pair becomes a single break, not two.
            txt = txt.replaceAll(cr, "");
            txt = txt.replaceAll(lf, lfMarker);
            // Text that already contains a pre tag is not wrapped again.
            if(!txt.contains(preTag)) {
                txt = preTag + txt + "</pre>";
            }
        }
        return txt;
    }
    
    
    
}
