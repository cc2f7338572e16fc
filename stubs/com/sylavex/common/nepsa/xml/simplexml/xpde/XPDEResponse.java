/** Stand-in for the card terminal SDK's XPDE message class XPDEResponse (simple-xml): the payment web service's answer. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "XPDEResponse", strict = false)
public class XPDEResponse {
    @Element(required = false)
    public ResponseBody responseBody;
}
