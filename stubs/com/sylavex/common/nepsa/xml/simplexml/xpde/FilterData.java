/** Stand-in for the card terminal SDK's XPDE message class FilterData (simple-xml): the filters of a data query. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class FilterData {
    @ElementList(entry = "filterValue", required = false)
    public List<FilterValue> filterValueList = new ArrayList<>();
}
