/** Stand-in for the card terminal SDK's XPDE message class ADF (simple-xml): one card application (AID, label, priority, language). */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ADF {
    @Element(required = false)
    public String aid;
    @Element(required = false)
    public String label;
    @Element(required = false)
    public String preferredName;
    @Element(required = false)
    public String priorityIndicator;
    @Element(required = false)
    public String languagePreference;
    @Element(required = false)
    public String issuerCodeTableIndex;
}
