package com.sylavex;

import com.sylavex.allpos.controller.AllPosClient;

import java.util.ArrayList;

public final class CodeList106 extends ArrayList<Integer> {

    private AllPosClient client;

    /**
     * Creates a code list containing 106.
     *
     * @param client
     */
    public CodeList106(AllPosClient client) {
        // The list starts with the single element 106.
        this.add(106);
    }
}
