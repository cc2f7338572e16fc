/** Stand-in for the card terminal SDK's XPDE message class SystemTransactionIdentifier (simple-xml): an id and the local time it was given. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class SystemTransactionIdentifier {
    @Element(required = false)
    public String transactionIdentifier;
    @Element(required = false)
    public String transactionLocalTime;
}
