/** Stand-in for the card terminal SDK's XPDE message class HeaderParameterFile (simple-xml): a parameter table's name, creation time and checksum. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class HeaderParameterFile {
    @Element(required = false)
    public String tableName;
    @Element(required = false)
    public String creationTimestamp;
    @Element(required = false)
    public String checksum;
}
