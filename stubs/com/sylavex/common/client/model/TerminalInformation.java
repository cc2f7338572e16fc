/** Stand-in for the card terminal SDK's TerminalInformation: what a terminal tells about itself. */
package com.sylavex.common.client.model;

public class TerminalInformation {
    private final String supplier;
    private final String model;
    private final String serialNumber;
    private final String clientVersion;
    private final String firmwareVersion;
    private final int offlineTransactionsCount;

    /** @param offlineTransactionsCount transactions kept on the terminal, -1 when unknown */
    public TerminalInformation(String supplier, String model, String serialNumber, String clientVersion,
            String firmwareVersion, int offlineTransactionsCount) {
        this.supplier = supplier;
        this.model = model;
        this.serialNumber = serialNumber;
        this.clientVersion = clientVersion;
        this.firmwareVersion = firmwareVersion;
        this.offlineTransactionsCount = offlineTransactionsCount;
    }

    @Override
    public String toString() {
        return "TerminalInformation{supplier='" + supplier + "', model='" + model + "', serialNumber='" + serialNumber
                + "', clientVersion='" + clientVersion + "', firmwareVersion='" + firmwareVersion
                + "', offlineTransactionsCount=" + offlineTransactionsCount + '}';
    }
}
