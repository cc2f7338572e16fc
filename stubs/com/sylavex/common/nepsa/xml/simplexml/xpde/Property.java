/** Stand-in for the card terminal SDK's XPDE message class Property (simple-xml): a key/value pair. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Property {
    @Element(required = false)
    public String key;
    @Element(required = false)
    public String value;
}
