/** Stand-in for the card terminal SDK's XPDE message class Customer (simple-xml): the card holder: person details and means of payment. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Customer {
    @Element(required = false)
    public PersonDetails personDetails;
    @ElementList(entry = "meanOfPayment", required = false)
    public List<MeanOfPayment> meanOfPaymentList;
}
