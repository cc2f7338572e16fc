/** Stand-in for the card terminal SDK's XPDE message class TransactionData (simple-xml): one transaction: its context, customer, amounts, identifiers and tag lists. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class TransactionData {
    @Element(required = false)
    public String sessionNumber;
    @Element(required = false)
    public Context context;
    @Element(required = false)
    public User user;
    @Element(required = false)
    public Customer customer;
    @Element(required = false)
    public AmountData transactionAmount;
    @Element(required = false)
    public TransactionIdentifierData transactionIdentifierData;
    @Element(required = false)
    public TransactionIdentifierData referenceTransactionIdentifierData;
    @Element(required = false)
    public RetrievalReferenceData retrievalReferenceData;
    @ElementList(entry = "parameterFile", required = false)
    public List<ParameterFile> parameterFileList;
    /** Application tags, a TLV list as text. */
    @Element(required = false)
    public String appTags;
    /** EMV tags, a TLV list as text. */
    @Element(required = false)
    public String emvTags;
}
