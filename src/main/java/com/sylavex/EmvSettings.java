/*
 * Plain holder with public fields and no logic; each table is stored as a header and its data text
 * in two fields, next to the terminal id.
 */
package com.sylavex;

import com.sylavex.common.nepsa.xml.simplexml.xpde.HeaderParameterFile;

/**
 * The parameter tables the server sends at login (EMV AIDs, keys, contactless parameters,
 * forbidden products, currencies), kept between logins with the header of each.
 */
public final class EmvSettings {

    public String terminalId;
    public HeaderParameterFile aidHeader;
    public String aidData;
    public HeaderParameterFile keyHeader;
    public String keyData;
    public HeaderParameterFile ctclHeader;
    public String ctclData;
    public HeaderParameterFile forbiddenProductsHeader;
    public String forbiddenProductsData;
    public HeaderParameterFile currencyHeader;
    public String currencyList;
}
