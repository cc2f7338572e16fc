/** Stand-in for the card terminal SDK's XPDE message class ResponseBody (simple-xml): the status, receipt and transactions of an answer, or a data query result. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ResponseBody {
    @Element(required = false)
    public Status globalStatus;
    @Element(required = false)
    public PrintOutput printOutput;
    @ElementList(entry = "transactionData", required = false)
    public List<TransactionData> transactionDataList;
    @Element(required = false)
    public GetDataResponse getDataResponse;
}
