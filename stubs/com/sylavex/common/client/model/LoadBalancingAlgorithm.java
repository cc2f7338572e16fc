/** Stand-in for the card terminal SDK's LoadBalancingAlgorithm: how the web-service URL list is used; code is what the web client takes. */
package com.sylavex.common.client.model;

public enum LoadBalancingAlgorithm {
    /** The URLs are tried in order and the first that answers is used. */
    FIRST_ALIVE(0);

    public final int code;

    LoadBalancingAlgorithm(int code) {
        this.code = code;
    }
}
