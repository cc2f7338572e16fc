/** Stand-in for the card terminal SDK's XPDE message class RowField (simple-xml): a named value of a row or filter. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "field", strict = false)
public class RowField {
    @Attribute(required = false)
    public String id;
    @Text(required = false)
    public String val;
}
