/*
 * Request describing a notification to send: a host name and path, an array of hosts with a
 * load-balancing algorithm, a label, a token and the DeliveryChannel. The constructor fixes these
 * values. The setters are private, so outside code can change them only through the public fields.
 */
package com.sylavex;

import com.sylavex.common.client.model.LoadBalancingAlgorithm;
import com.sylavex.common.client.model.SylavexRequest;

public final class DeliveryRequest implements SylavexRequest {
    public String hostName;
    public String path;
    public String token;
    public DeliveryChannel channel;
    public String[] hosts;
    public String label;
    public LoadBalancingAlgorithm algorithm;

    /**
     * Parameter order differs from field order: hosts and algorithm come third and fourth, label
     * comes before token, and channel is last, so calls must follow this signature.
     */
    public DeliveryRequest(String hostName, String path, String[] hosts, LoadBalancingAlgorithm algorithm, String label, String token, DeliveryChannel channel) {
        this.hostName = hostName;
        this.path = path;
        this.hosts = hosts;
        this.algorithm = algorithm;
        this.label = label;
        this.token = token;
        this.channel = channel;
    }

    private void setChannel(final DeliveryChannel theChannel) {
        this.channel = theChannel;
    }
    private void setAlgorithm(final LoadBalancingAlgorithm theAlgorithm) {
        this.algorithm = theAlgorithm;
    }
    private void setHostName(final String hostname) {
        this.hostName = hostname;
    }
    private void setHosts(final String[] hostlist) {
        this.hosts = hostlist;
    }
    private void setPath(final String requestPath) {
        this.path = requestPath;
    }
    private void setLabel(final String requestLabel) {
        this.label = requestLabel;
    }
    private void setToken(final String requestToken) {
        this.token = requestToken;
    }
    public String getHostName() {
        return this.hostName;
    }
    public String getPath() {
        return this.path;
    }
    public String getLabel() {
        return this.label;
    }
    public String getToken() {
        return this.token;
    }
    public DeliveryChannel getChannel() {
        return this.channel;
    }
    /**
     * Returns the stored array itself, so any change the caller makes shows up in this request.
     */
    public String[] getHosts() {
        return this.hosts;
    }
    public LoadBalancingAlgorithm getAlgorithm() {
        return this.algorithm;
    }
}
