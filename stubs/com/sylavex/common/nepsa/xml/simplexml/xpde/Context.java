/** Stand-in for the card terminal SDK's XPDE message class Context (simple-xml): where a transaction takes place (merchant, store, POS, card application). */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Context {
    @Element(required = false)
    public String merchantIdentifier;
    @Element(required = false)
    public String storeIdentifier;
    @Element(required = false)
    public String posNumber;
    @Element(required = false)
    public String applicationIdentifier;
}
