/**
 * Stand-in for the card terminal SDK's ExtendedResult: named extended result codes of a login or
 * session. The numbers are this stand-in's own (9 is the forced update the app reacts to); they
 * keep clear of the codes the client library sets itself (7, 13, 30, 100-117).
 */
package com.sylavex.common.client.model;

public enum ExtendedResult {
    INCORRECT_PASSWORD(1),
    LOCKED_ACCOUNT(2),
    SESSION_TIMEOUT(3),
    AUTHENTICATION_ERROR(4),
    UNKNOWN_ACCOUNT(5),
    NO_ACCESS(6),
    EXPIRED_PASSWORD(8),
    SYS_UPDATE_NEEDED(9),
    MAC_ERROR(10);

    private final int code;

    ExtendedResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
