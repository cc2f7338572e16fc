/** Stand-in for the card terminal SDK's LoginRequest: who logs in, to which merchant and servers, over which terminal. */
package com.sylavex.common.client.model;

import java.util.Arrays;

public class LoginRequest implements SylavexRequest {
    private final String merchantId;
    private final String[] nepwebUrlList;
    private final LoadBalancingAlgorithm loadBalancingAlgorithm;
    private final ConnectedTerminal connectedTerminal;
    private String username;
    private String password;
    private String token;
    private String terminalIp;
    private String cashierID;
    private String appTheme;
    private Integer terminalType;
    /** No terminal-side prompts (the link is driven without its screens). */
    public boolean silentMode;
    /** Prompts for the POS user are dropped. */
    public boolean silentPrompts;
    /** The terminal may update its software during the login. */
    public boolean updateActivated;

    /**
     * @param nepwebUrlList     the payment web-service URLs, used as loadBalancingAlgorithm says
     * @param connectedTerminal the terminal to reach, or null for the default link
     */
    public LoginRequest(String merchantId, String[] nepwebUrlList, LoadBalancingAlgorithm loadBalancingAlgorithm,
            ConnectedTerminal connectedTerminal) {
        this.merchantId = merchantId;
        this.nepwebUrlList = nepwebUrlList;
        this.loadBalancingAlgorithm = loadBalancingAlgorithm;
        this.connectedTerminal = connectedTerminal;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String[] getNepwebUrlList() {
        return nepwebUrlList;
    }

    public LoadBalancingAlgorithm getLoadBalancingAlgorithm() {
        return loadBalancingAlgorithm;
    }

    public ConnectedTerminal getConnectedTerminal() {
        return connectedTerminal;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public String getTerminalIp() {
        return terminalIp;
    }

    /** The terminal's network address, for a terminal reached over TCP. */
    public void setTerminalIp(String terminalIp) {
        this.terminalIp = terminalIp;
    }

    public String getCashierID() {
        return cashierID;
    }

    public String getAppTheme() {
        return appTheme;
    }

    public Integer getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(Integer terminalType) {
        this.terminalType = terminalType;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public void setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
    }

    @Override
    public String toString() {
        // the password is not written out
        return "LoginRequest{merchantId='" + merchantId + "', nepwebUrlList=" + Arrays.toString(nepwebUrlList)
                + ", loadBalancingAlgorithm=" + loadBalancingAlgorithm + ", connectedTerminal=" + connectedTerminal
                + ", username='" + username + "', terminalIp='" + terminalIp + "', cashierID='" + cashierID
                + "', appTheme='" + appTheme + "', terminalType=" + terminalType + ", silentMode=" + silentMode
                + ", silentPrompts=" + silentPrompts + ", updateActivated=" + updateActivated + '}';
    }
}
