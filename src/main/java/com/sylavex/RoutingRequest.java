/*
 * Request describing a call to route: a host name and path, a host array with a load-balancing
 * algorithm, a timeout, a label and a NepConstants configuration. The constructor sets every
 * field. The setters are private, so later changes go through the public fields.
 */
package com.sylavex;

import com.sylavex.common.client.model.LoadBalancingAlgorithm;
import com.sylavex.common.client.model.SylavexRequest;

public final class RoutingRequest implements SylavexRequest {
    public String[] hosts;
    public String hostName;
    public NepConstants config;
    public String label;
    public String path;
    public LoadBalancingAlgorithm algorithm;
    public String getHostName() {
        return this.hostName;
    }
    public String getPath() {
        return this.path;
    }
    /**
     * Returns the stored array, not a copy, so changes the caller makes reach this request.
     */
    public String[] getHosts() {
        return this.hosts;
    }
    public LoadBalancingAlgorithm getAlgorithm() {
        return this.algorithm;
    }
    private void setAlgorithm(final LoadBalancingAlgorithm algo) {
        this.algorithm = algo;
    }
    private void setConfig(final NepConstants params) {
        this.config = params;
    }
    private void setHostName(final String hostname) {
        this.hostName = hostname;
    }
    private void setHosts(final String[] hostlist) {
        this.hosts = hostlist;
    }
    private void setPath(final String targetPath) {
        this.path = targetPath;
    }
    private void setLabel(final String requestLabel) {
        this.label = requestLabel;
    }
    public String getLabel() {
        return this.label;
    }
    public NepConstants getConfig() {
        return this.config;
    }
    /**
     * Returns the value exactly as passed to the constructor; no unit conversion happens here.
     */
    public int getTimeout() {
        return this.timeout;
    }
    private void setTimeout(final int timeout) {
        this.timeout = timeout;
    }
    public int timeout;

    /**
     * Maps api to path and arrhost to hosts. The order here differs from field order, with timeout
     * fifth, before label and config.
     */
    public RoutingRequest(final String hostname, final String api, final String[] arrhost, final LoadBalancingAlgorithm algo, final int timeout, final String label, final NepConstants config) {
        this.hostName = hostname;
        this.path = api;
        this.hosts = arrhost;
        this.algorithm = algo;
        this.timeout = timeout;
        this.label = label;
        this.config = config;
    }
}
