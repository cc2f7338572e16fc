/** Stand-in for the card terminal SDK's XPDE message class XPDERequest (simple-xml): a request to the payment web service. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "XPDERequest", strict = false)
public class XPDERequest {
    @Element(required = false)
    public MessageHeader messageHeader;
    @Element(required = false)
    public RequestBody requestBody;
}
