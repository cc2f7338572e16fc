/** Stand-in for the card terminal SDK's XPDE message class GetDataBody (simple-xml): the rows a data query returned. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class GetDataBody {
    @ElementList(entry = "row", required = false)
    public List<Row> rowList;
}
