/** Stand-in for the card terminal SDK's XPDE message class Status (simple-xml): a result (a ResultEnumeration value) and its extended result codes. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Status {
    /** "Success", "Refused", "Error" or "Intermediate". */
    @Element(required = false)
    public String result;
    /** Decimal codes, e.g. "100" for an interaction with the cashier. */
    @ElementList(entry = "extendedResult", required = false)
    public List<String> extendedResultList;
}
