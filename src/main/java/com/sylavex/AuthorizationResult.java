/*
 * Integer codes for the server's answer to an authorisation; callers compare them as plain ints,
 * so each value must stay distinct and unchanged.
 */
package com.sylavex;

/**
 * How the server answered an authorisation call, as the flows read it from the extended TVR.
 */
public final class AuthorizationResult {

    public static final int APPROVED = 0;
    public static final int REFUSED = 1;
    public static final int FORBIDDEN = 2;
    public static final int INCIDENT = 3;
    public static final int PARTIAL = 4;
    public static final int REFERRAL = 5;

    private AuthorizationResult() {
    }
}
