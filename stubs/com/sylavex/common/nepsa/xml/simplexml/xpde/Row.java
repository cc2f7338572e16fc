/** Stand-in for the card terminal SDK's XPDE message class Row (simple-xml): one row of a data query: its fields. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Row {
    @ElementList(entry = "field", required = false)
    public List<RowField> fieldList;
}
