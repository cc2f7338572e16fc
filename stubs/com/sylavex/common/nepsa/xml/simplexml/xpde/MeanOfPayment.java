/** Stand-in for the card terminal SDK's XPDE message class MeanOfPayment (simple-xml): a card or QR code and how it was entered. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class MeanOfPayment {
    /** "Card" or "QRCode". */
    @Element(required = false)
    public String type;
    /** An EntryModeEnumeration name. */
    @Element(required = false)
    public String entryMode;
    @Element(required = false)
    public String accountIdentifier;
    @Element(required = false)
    public String expirationDate;
    @Element(required = false)
    public MeanOfPaymentComplementaryData complementaryData;
}
