/** Stand-in for the card terminal SDK's LoginResponse: the outcome of a login and what the terminal or server told about the merchant. */
package com.sylavex.common.client.model;

import java.util.List;
import java.util.Map;

public class LoginResponse extends SylavexResponse {
    private final String token;
    private final String merchantName;
    private final List<Currency> currencyList;
    private final int accessLevel;
    private final Map<String, String> parameters;
    private final String merchantLabel;
    private final int offlineTransactionsCount;
    private final String terminalSerialNumber;

    /**
     * @param globalStatus             "Success", "Refused" or "Error"
     * @param parameters               key/value settings sent with the login
     * @param offlineTransactionsCount transactions kept on the terminal, -1 when unknown
     */
    public LoginResponse(String globalStatus, List<Integer> extendedResultList, String token, String merchantName,
            List<Currency> currencyList, int accessLevel, Map<String, String> parameters, String merchantLabel,
            int offlineTransactionsCount, String terminalSerialNumber) {
        super(globalStatus, extendedResultList);
        this.token = token;
        this.merchantName = merchantName;
        this.currencyList = currencyList;
        this.accessLevel = accessLevel;
        this.parameters = parameters;
        this.merchantLabel = merchantLabel;
        this.offlineTransactionsCount = offlineTransactionsCount;
        this.terminalSerialNumber = terminalSerialNumber;
    }

    @Override
    public String toString() {
        return "LoginResponse{globalStatus=" + globalStatus + ", extendedResultList=" + extendedResultList
                + ", token=" + (token == null ? "null" : "***") + ", merchantName='" + merchantName
                + "', currencyList=" + currencyList + ", accessLevel=" + accessLevel + ", parameters=" + parameters
                + ", merchantLabel='" + merchantLabel + "', offlineTransactionsCount=" + offlineTransactionsCount
                + ", terminalSerialNumber='" + terminalSerialNumber + "'}";
    }
}
