/** Stand-in for the card terminal SDK's XPDE message class RetrievalReferenceData (simple-xml): the reservation reference of a transaction. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class RetrievalReferenceData {
    @Element(required = false)
    public String reservationReference;
}
