package com.sylavex;

import com.sylavex.allpos.controller.AllPosClient;

/**
 * A session of a client with a label.
 *
 */
public final class ClientSession {

    /**
     * The client.
     */
    private AllPosClient client;

    /**
     * The label of the session.
     */
    private String label;

    /**
     * Constructor
     *
     * @param client
     * @param label
     */
    public ClientSession(AllPosClient client, String label) {
    }
}
