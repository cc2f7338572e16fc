/*
 * SylavexResponse that adds an integer status code, set once in the constructor and read through
 * getStatusCode or the public field.
 */
package com.sylavex;

import com.sylavex.common.client.model.SylavexResponse;

import java.util.List;

public final class StatusResponse extends SylavexResponse {
    public int statusCode;
    public int getStatusCode() {
        return this.statusCode;
    }

    public StatusResponse(final String msg, final List<Integer> actions, final int code) {
        super(msg, actions);
        this.statusCode = code;
    }
}
