/** Stand-in for the card terminal SDK's XPDE message class MeanOfPaymentComplementaryData (simple-xml): extra data of a mean of payment (the chip card data). */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class MeanOfPaymentComplementaryData {
    @Element(required = false)
    private CardData cardData;

    public void setCardData(CardData cardData) {
        this.cardData = cardData;
    }
}
