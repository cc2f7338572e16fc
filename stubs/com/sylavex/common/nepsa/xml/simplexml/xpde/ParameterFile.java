/** Stand-in for the card terminal SDK's XPDE message class ParameterFile (simple-xml): one parameter table sent or asked for. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ParameterFile {
    @Element(required = false)
    public HeaderParameterFile headerParameterFile;
}
