/** Stand-in for the card terminal SDK's XPDE message class User (simple-xml): who sends a request (uid, password or token, details, properties). */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class User {
    @Element(required = false)
    public String uid;
    @Element(required = false)
    public String passwd;
    @Element(required = false)
    public String token;
    @Element(required = false)
    public PersonDetails personDetails;
    @ElementList(entry = "property", required = false)
    public List<Property> propertyList = new ArrayList<>();
}
