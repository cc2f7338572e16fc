package com.sylavex;

import com.sylavex.allpos.controller.AllPosClient;

import java.util.ArrayList;

public final class CodeList105 extends ArrayList<Integer> {

    private AllPosClient client;

    /**
     * Creates a code list containing 105.
     *
     * @param client
     */
    public CodeList105(AllPosClient client) {
        // The list starts with the single element 105.
        this.add(105);
    }
}
