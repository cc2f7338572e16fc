/** Stand-in for the card terminal SDK's XPDE message class AmountData (simple-xml): an amount in minor units, its currency and fraction digits. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class AmountData {
    @Element(required = false)
    public BigDecimal amount;
    @Element(required = false)
    public BigDecimal currencyFraction;
    @Element(required = false)
    public String currencyAlpha;
}
