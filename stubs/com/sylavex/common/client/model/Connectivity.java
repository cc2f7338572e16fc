/** Stand-in for the card terminal SDK's Connectivity: how a connected terminal is reached. */
package com.sylavex.common.client.model;

public enum Connectivity {
    USB
}
