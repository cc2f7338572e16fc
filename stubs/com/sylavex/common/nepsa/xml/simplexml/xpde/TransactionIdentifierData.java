/** Stand-in for the card terminal SDK's XPDE message class TransactionIdentifierData (simple-xml): the merchant's and the payment system's ids of a transaction. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class TransactionIdentifierData {
    @Element(required = false)
    public SystemTransactionIdentifier merchantTransactionIdentifier;
    @Element(required = false)
    public SystemTransactionIdentifier paymentTransactionIdentifier;
}
