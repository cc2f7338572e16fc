/** Stand-in for the card terminal SDK's descriptor of the terminal a LoginRequest connects to: its label and link. */
package com.sylavex.common.client.model;

public class ConnectedTerminal {
    private final String label;
    private final Connectivity connectivity;

    public ConnectedTerminal(String label, Connectivity connectivity) {
        this.label = label;
        this.connectivity = connectivity;
    }

    /** The terminal's name on its link (e.g. its Bluetooth name). */
    public String getLabel() {
        return label;
    }

    public Connectivity getConnectivity() {
        return connectivity;
    }

    @Override
    public String toString() {
        return "ConnectedTerminal{label='" + label + "', connectivity=" + connectivity + '}';
    }
}
