/** Stand-in for the card terminal SDK's XPDE message class RequestBody (simple-xml): the transactions of a request, or a data query. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class RequestBody {
    @ElementList(entry = "transactionData", required = false)
    public List<TransactionData> transactionDataList = new ArrayList<>();
    @Element(required = false)
    public GetDataRequest getDataRequest;
}
