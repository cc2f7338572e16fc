/** Stand-in for the card terminal SDK's XPDE message class FilterValue (simple-xml): one filter: a condition on row fields. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class FilterValue {
    @Element(required = false)
    public FilterCriteriaEnumeration condition;
    @ElementList(entry = "field", required = false)
    public List<RowField> fieldList = new ArrayList<>();
}
