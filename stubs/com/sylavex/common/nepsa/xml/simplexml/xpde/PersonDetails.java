/** Stand-in for the card terminal SDK's XPDE message class PersonDetails (simple-xml): contact and language of a person. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PersonDetails {
    @Element(required = false)
    public String email;
    @Element(required = false)
    public String primaryPhone;
    @Element(required = false)
    public String language;
}
