/** Stand-in for the card terminal SDK's XPDE message class GetDataResponse (simple-xml): the result of a data query. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class GetDataResponse {
    @Element(required = false)
    public GetDataBody body;
}
