/** Stand-in for the card terminal SDK's XPDE message class MessageHeader (simple-xml): what a request is (type, protocol, merchant, sequence number). */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class MessageHeader {
    @Element(required = false)
    public String messageType;
    @Element(required = false)
    public String subMessageType;
    @Element(required = false)
    public String protocolVersion;
    /** "Production" or a test mode. */
    @Element(required = false)
    public String protocolMode;
    @Element(required = false)
    public String merchantIdentifier;
    @Element(required = false)
    public String serviceSequenceNumber;
}
