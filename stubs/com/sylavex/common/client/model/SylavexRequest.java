/** Stand-in for the card terminal SDK's SylavexRequest: the common type of everything queued for a NepClient. */
package com.sylavex.common.client.model;

public interface SylavexRequest {
}
