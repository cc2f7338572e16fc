/** Stand-in for the card terminal SDK's XPDE message class CardData (simple-xml): the chip card's applications. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CardData {
    @ElementList(entry = "adf", required = false)
    public List<ADF> adfList;
}
