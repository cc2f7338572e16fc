/** Stand-in for the card terminal SDK's XPDE message class GetDataRequest (simple-xml): a query of a server view (sessions, transactions), paged and filtered. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class GetDataRequest {
    @Element(required = false)
    public String viewName;
    @Element(required = false)
    public Integer startRecordNumber;
    @Element(required = false)
    public Integer maxRecords;
    @Element(required = false)
    public FilterData filterData;
}
